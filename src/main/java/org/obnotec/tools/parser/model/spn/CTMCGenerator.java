/*
 * Turns the reachable markings of a stochastic Petri net into a continuous-time Markov chain
 * (CTMC) and builds a stationary-analysis metric for a boolean expression over markings. generate
 * runs a breadth-first token game from the initial marking. Immediate-transition weights and
 * timed-transition rates, taken as 1/delay, are recorded as edges keyed by the marking's toString.
 * Markings with enabled immediate transitions are vanishing; they are spliced out by redirecting
 * their parents' rates through their branching probabilities. Parallel arcs are merged and the
 * result becomes a CTMCModel. graph, labels and trueStates are filled only by generate, so
 * getScript and getGraph need it to have run first.
 */
package org.obnotec.tools.parser.model.spn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.TreeSet;

import org.obnotec.tools.parser.abstract_syntax.Operator;
import org.obnotec.tools.parser.model.BinaryOpExpression;
import org.obnotec.tools.parser.model.BooleanExpression;
import org.obnotec.tools.parser.model.CTMCModel;
import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.ExecutionRuntime;
import org.obnotec.tools.parser.model.NumberLiteral;
import org.obnotec.tools.parser.model.NumericExpression;
import org.obnotec.tools.parser.model.SPNModel;
import org.obnotec.tools.parser.model.metrics.CTMCStationaryAnalysis;

public class CTMCGenerator {
	
	/**
	 * Markings, in toString form, where the boolean expression held during exploration; vanishing
	 * ones among them are dropped from the metric once they leave the graph.
	 */
	private Set<String> trueStates;
	/**
	 * Reduced graph after vanishing elimination and arc merging: source marking to its outgoing
	 * edges, with at most one edge per target.
	 */
	private Map<String, List<Edge>> graph;
	private ExecutionRuntime runtime;
	private SPNModel model;
	private String expression;
	private String modelName;
	private CTMCModel ctmcModel;
	/**
	 * Marking string to state name "s0", "s1", and so on. Vanishing markings get labels too, so
	 * the final CTMC's names can have gaps such as s0, s2.
	 */
	private Map<String,String> labels;
	
	public CTMCGenerator(SPNModel model, String expression, String modelName){
		this.model = model;
		this.expression = expression;
		this.modelName = modelName;
		this.runtime = model.getRuntime();
	}
	
	/**
	 * Markings are deduplicated by their toString, which is used both as the visited key and as
	 * the node id. A marking is queued once, when first reached, so each one is expanded exactly
	 * once.
	 */
	private CTMCModel bfs(){
		BooleanExpression be = getRuntime().getScript().convertBooleanExpression(expression);
		TokenGame tg = new TokenGame(this.model, this.model.getScript());
		Queue<Map<String,Integer>> queue = new LinkedList<Map<String,Integer>>();
		queue.add(tg.getMarking());
		Set<String> visited = new HashSet<String>();
		visited.add(tg.getMarking().toString());
		Set<String> vanishing = new HashSet<String>();
		Map<String,List<Edge>> edges = new HashMap<String,List<Edge>>();
		this.trueStates = new HashSet<String>();
		while(!queue.isEmpty()){
			Map<String,Integer> st = queue.poll();
			// The marking is pushed into the shared runtime as well as the token game, because the
			// boolean expression is evaluated against the runtime on the next line.
			setMarking(tg,st);
			if(be.evaluate()) this.trueStates.add(st.toString());
			// Markings with nothing enabled still get an empty edge list, so absorbing markings
			// become CTMC states.
			if(!edges.containsKey(st.toString())) edges.put(st.toString(), new ArrayList<Edge>());
			// Immediate transitions take precedence: when any is enabled, timed transitions are
			// neither fired nor recorded from this marking.
			if(tg.getActivatedImmediateTransitions().size()>0){
				vanishing.add(st.toString());
				for(SPNModel.Transition t: tg.getActivatedImmediateTransitions()){
					SPNModel.ImmediateTransition tt = (SPNModel.ImmediateTransition) t;
					Map<String,Integer> sold = tg.getMarking();
					Map<String,Integer> s = tg.fireWithoutModify(t);
					if(!visited.contains(s.toString())) {
						queue.add(s);
						visited.add(s.toString());
					}	
					// The raw weight is stored here; removeVanishingState later divides it by the
					// sum of the state's outgoing weights to get a probability.
					NumericExpression rate = new NumberLiteral(tt.getWeightValue());
					Edge e = new Edge(sold.toString(),s.toString(),rate);
					addEdge(edges, e);
				}
			}else if(tg.getActivatedTimedTransitions().size()>0){
				for(SPNModel.Transition t: tg.getActivatedTimedTransitions()){
					SPNModel.TimedTransition tt = (SPNModel.TimedTransition) t;
					Map<String,Integer> sold = tg.getMarking();
					Map<String,Integer> s = tg.fireWithoutModify(t);
					if(!visited.contains(s.toString())) {
						queue.add(s);
						visited.add(s.toString());
					}	
					// The rate is built symbolically as 1/delay, so a delay of 4 gives 0.25, and
					// parameterised delays stay expressions.
					NumericExpression rate = new BinaryOpExpression(new NumberLiteral(1.0),Operator.DIV,tt.getDelay());
					Edge e = new Edge(sold.toString(),s.toString(),rate);
					addEdge(edges, e);
				}
			} 
		}
		// Every explored marking gets a label. Numbering follows HashMap
		// iteration order.
		int i=0;
		this.labels = new HashMap<String,String>();
		for(String s: edges.keySet()) {
			labels.put(s, "s"+i);
			i++;
		}
		this.graph = removeVanishingStates(edges,vanishing);
		this.ctmcModel = graphToCTMC(this.graph);
		return this.ctmcModel;
	}
	
	/**
	 * Renders the reduced graph as CTMC script text, using the same labels and the same
	 * "P{...}+...+0" expression that graphToCTMC builds.
	 */
	public String getScript(){
		
		StringBuilder b = new StringBuilder();
		b.append("CTMC Model{\n");
		for(String s : this.graph.keySet()){
			b.append("\tstate ").append(labels.get(s)).append(";\n");
		}
		b.append("\n");
		for(List<Edge> list : this.graph.values()){
			for(Edge e : list){
				b.append("\ttransition ").append(getStateLabel(e.getSt1())).append(" -> ").append(getStateLabel(e.getSt2())).
				append("( rate = ").append(e.getRate().stringRepresentation()).append(" );").append("\n");
			}
		}
		b.append("\n");
		b.append("\tmetric m = stationaryAnalysis( expression = \"");
		// Only true states that survived vanishing elimination are summed.
		for(String s : this.trueStates) {
			if(this.graph.keySet().contains(s))
				b.append("P{"+getStateLabel(s)+"}+");
		}
		
		// The closing 0 keeps the expression valid when no state qualifies, giving "0", and
		// absorbs the trailing '+', as in "P{s1}+P{s3}+0".
		b.append("0\" );");
		b.append("\n}\n");

		b.append("\n");
		
		return b.toString();
	}
	
	
	private void setMarking(TokenGame tg, Map<String,Integer> st){
		tg.setMarking(st);
		getRuntime().setMarking(st);
	}
	
	
	public ExecutionRuntime getRuntime(){
		return runtime;
	}
	
	private String getStateLabel(String str){
		return this.labels.get(str);
	}
	
	private void addEdge(Map<String,List<Edge>> edges, Edge e) {
		if(!edges.containsKey(e.st1)) edges.put(e.st1, new ArrayList<Edge>());
		edges.get(e.st1).add(e);
	}
	
	/**
	 * Works on a copy, so the exploration map is left intact. Vanishing states are eliminated
	 * first and parallel arcs merged last, because elimination can create several arcs between the
	 * same pair.
	 */
	private Map<String,List<Edge>> removeVanishingStates(Map<String,List<Edge>> edges, Set<String> vanishing) {
		Map<String,List<Edge>> g = copyGraph(edges);
		Map<String,Set<String>> parentNodes = getParentNodes(g);
		removeVanishingStatesRec(g, parentNodes, vanishing);
		return removeRepeatedArcs(g);
	}
	
	/**
	 * Sums the rates of edges sharing a source and target into one edge. Two edges A to B with
	 * rates r1 and r2 become one edge A to B with rate r1+r2.
	 */
	private Map<String,List<Edge>> removeRepeatedArcs(Map<String,List<Edge>> g){
		Map<String,List<Edge>> gnew = new HashMap<String,List<Edge>>();
		for(String key: g.keySet()){
			Map<String,NumericExpression> rates = new HashMap<String,NumericExpression>();
			for(Edge e: g.get(key)){
				if(rates.containsKey(e.st2)){
					rates.put(e.st2, new BinaryOpExpression(rates.get(e.st2),Operator.PLUS,e.rate));
				}else{
					rates.put(e.st2, e.rate);
				}
			}
			List<Edge> l= new ArrayList<Edge>();
			for(String st: rates.keySet()){
				NumericExpression rate = rates.get(st); 
				l.add(new Edge(key,st,rate));
			}
			gnew.put(key, l);
		}
		return gnew;
	}
	
	/**
	 * Repeatedly removes a vanishing state none of whose parents is vanishing, so each parent is
	 * already tangible when its rates are redistributed. It stops when no such state exists.
	 * Vanishing states whose parents are all vanishing, for example on a cycle of vanishing
	 * states, are never picked and stay in the graph. A vanishing state with no parents, such as
	 * an initial one, qualifies and is simply dropped.
	 */
	private void removeVanishingStatesRec(Map<String, List<Edge>> g, Map<String, Set<String>> parentNodes, Set<String> vanishing) {
		String stateToRemove = null;
		for (String state: g.keySet()) {
			if ((vanishing.contains(state)) && (!containsAny(parentNodes.getOrDefault(state, new HashSet<String>()),vanishing))) {
				stateToRemove = state;
				break;
			}
		}
		if (stateToRemove == null) {
			return;
		}
		removeVanishingState(stateToRemove, g, parentNodes, vanishing);
		removeVanishingStatesRec(g, parentNodes, vanishing);
	}

	
	/**
	 * For each parent P with total rate λ into vanishing state V, each edge V to X of weight w
	 * becomes P to X with rate λ·w/sum, where sum is V's total outgoing weight. With λ and weights
	 * 1 and 3, P gets λ·1/4 to the first target and λ·3/4 to the second. sum is non-null because a
	 * vanishing state always has at least one immediate edge.
	 */
	private void removeVanishingState(String state, Map<String, List<Edge>> g, Map<String, Set<String>> parentNodes, Set<String> vanishing) {
		NumericExpression sum = null;
		for(Edge e: g.get(state)){
			if(sum==null) sum = e.rate;
			else sum = new BinaryOpExpression(sum,Operator.PLUS,e.rate).simplify();
		}
		
		for(String parent: parentNodes.getOrDefault(state, new HashSet<String>())){
			// Edge equality ignores the rate, so this probe with a null rate finds the real edges
			// from parent to state, whose rates are summed.
			Edge pe = new Edge(parent,state,null); 
			NumericExpression prate = null;
			for(Edge e: g.get(parent)){
				if(e.equals(pe)) {
					if(prate==null) prate = e.rate;
					else prate = new BinaryOpExpression(prate,Operator.PLUS,e.rate).simplify();
				}
			}
			pe = new Edge(parent,state,prate);
			List<Edge> l = new ArrayList<Edge>();
			for(Edge e: g.get(state)){
				NumericExpression prob = new BinaryOpExpression(e.rate,Operator.DIV,sum).simplify();
				NumericExpression rt = new BinaryOpExpression(pe.rate,Operator.TIMES,prob).simplify();
				Edge enew = new Edge(pe.st1,e.st2,rt);
				// parentNodes is kept in step with the rewiring: the child's parent becomes P
				// instead of V. A child that was vanishing may thereby qualify on the next pass.
				parentNodes.get(e.st2).remove(e.st1);
				parentNodes.get(e.st2).add(parent);
				l.add(enew);
			}
			while(g.get(parent).remove(pe));
			g.get(parent).addAll(l);	
		}
		// Clears V from its children's parent sets. This also covers the case where V had no
		// parents and the loop above did nothing.
		for(Edge e: g.get(state)) parentNodes.get(e.st2).remove(state);
		vanishing.remove(state);
		g.remove(state);	
	}
	
	private boolean containsAny(Set<String> s1, Set<String> s2) {
		for(String s: s1) {
			if(s2.contains(s)) return true;
		}
		return false;
	}
	
	/**
	 * Inverts the adjacency into target to set of sources. States without incoming edges get no
	 * entry, hence the getOrDefault calls by its users.
	 */
	private Map<String,Set<String>> getParentNodes(Map<String,List<Edge>> g){
		Map<String,Set<String>> m = new HashMap<String,Set<String>>();
		for(String s: g.keySet()){
			for(Edge e: g.get(s)){
				Set<String> set = null;
				if(!m.containsKey(e.st2)){
					set = new HashSet<String>();
					m.put(e.st2, set);
				}else{
					set = m.get(e.st2);
				}
				set.add(e.st1);
			}
		}
		return m;
	}

	/**
	 * Copies lists and Edge objects so removals do not touch the original map; the rate
	 * expressions themselves are shared.
	 */
	private Map<String,List<Edge>> copyGraph(Map<String,List<Edge>> edges){
		Map<String,List<Edge>> g = new HashMap<String,List<Edge>>();
		for(String s : edges.keySet()) {
			List<Edge> l = new ArrayList<Edge>();
			for(Edge e : edges.get(s)) {
				l.add(new Edge(e.st1,e.st2,e.rate));
			}
			g.put(s, l);
		}
		return g;		
	}
	
	/**
	 * Builds the CTMCModel from the reduced graph using the state labels. It attaches a
	 * stationary-analysis metric "m" whose expression sums P{label} over the surviving true
	 * states.
	 */
	private CTMCModel graphToCTMC(Map<String,List<Edge>> g){
		CTMCModel ctmc = new CTMCModel(this.runtime,this.modelName);
		getRuntime().getVariableTable().newSubTable(ctmc.getId());
		for(String s : g.keySet()) ctmc.addState(getStateLabel(s));
		for(List<Edge> list : g.values()) {
			for(Edge e : list) {
				ctmc.addTransition(getStateLabel(e.st1),getStateLabel(e.st2),e.rate);
			}
		}
		StringBuilder b = new StringBuilder();
		for(String s : this.trueStates){
			if(g.keySet().contains(s)) b.append("P{"+getStateLabel(s)+"}+");
		}
		b.append("0");
		// The TreeSet stores the model's input parameters in sorted order.
		Set<String> parameters = new TreeSet<String>();
		parameters.addAll(this.model.getInputParameters());
		ctmc.setInputParameters(parameters );
		Dictionary dic = new Dictionary();
		dic.putString("expression",b.toString());
		ctmc.addMetric(new CTMCStationaryAnalysis("m",dic,ctmc));
		return ctmc;
	} 
	
	/**
	 * Must be called before getScript, getGraph or getCTMCModel return anything meaningful; each
	 * call re-explores and replaces the stored results.
	 */
	public CTMCModel generate(){
		return bfs();
	}
	
	public CTMCModel getCTMCModel() {
		return this.ctmcModel;
	}
	
	public Map<String,List<Edge>> getGraph(){
		return this.graph;
	}
	
	/**
	 * A directed arc between two markings in toString form, with a symbolic rate.
	 */
	public static class Edge{
		
		private String st1;
		private String st2;
		private NumericExpression rate;
		
		public Edge(String st1, String st2, NumericExpression rate){
			this.st1 = st1;
			this.st2 = st2;
			this.rate = rate;
		}
	
		@Override
		public String toString() {
			return "\ttransition "+this.st1+" -> "+this.st2+"( rate = "+this.rate.stringRepresentation()+" );";
		}
		
		/**
		 * Equality and hashCode use only the endpoints, never the rate; removeVanishingState
		 * relies on this to find and delete arcs.
		 */
		public boolean equals(Object obj) {
			if(obj instanceof Edge) {
				Edge e2 = (Edge)obj;
				return this.st1.equals(e2.st1) && this.st2.equals(e2.st2);
			}
			return false;
		}
		
		public int hashCode() {
			return Objects.hash(this.st1,this.st2);
		}
		
		public String getSt1() {
			return this.st1;
		}

		public String getSt2() {
			return this.st2;
		}

		public NumericExpression getRate() {
			return this.rate;
		}
	}
	
}
