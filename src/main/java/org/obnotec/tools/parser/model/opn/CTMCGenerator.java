/*
 * Builds a CTMC from a stochastic Petri net's reachability graph. generate runs a breadth-first
 * search from the initial marking with a TokenGame. It keys each marking by its string form and
 * adds one edge per enabled transition. A marking with enabled immediate transitions is vanishing
 * and gets only weight-rated edges; any other marking gets timed edges with rate 1/delay. Markings
 * where the boolean expression holds are recorded. Vanishing markings are then removed by
 * rerouting their parents' arcs, parallel arcs are merged, and the graph becomes a CTMCModel with
 * a stationary metric "m". getScript, getGraph and getCTMCModel return data only after generate.
 */
package org.obnotec.tools.parser.model.opn;

import java.util.ArrayList;
import java.util.Collections;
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
import org.obnotec.tools.parser.model.spn.TokenGame;

public class CTMCGenerator {
	
	/**
	 * Holds the string forms of the markings where the expression held. It is refilled by each bfs
	 * run.
	 */
	private Set<String> trueStates;
	/**
	 * Holds the tangible graph after vanishing removal and arc merging, keyed by marking string.
	 */
	private Map<String, List<Edge>> graph;
	private ExecutionRuntime runtime;
	private SPNModel model;
	private String expression;
	private String modelName;
	private CTMCModel ctmcModel;
	/**
	 * Maps marking strings to labels "s0", "s1", and so on. The labels are assigned before
	 * vanishing states are removed, so the surviving labels can skip numbers.
	 */
	private Map<String, String> labels;

	public CTMCGenerator(SPNModel model, String expression, String modelName) {
		this.model = model;
		this.expression = expression;
		this.modelName = modelName;
		this.runtime = model.getRuntime();
	}

	private CTMCModel bfs() {
		// The expression is evaluated against the runtime's marking, which is why setMarking
		// updates the runtime as well as the TokenGame.
		BooleanExpression be = getRuntime().getScript().convertBooleanExpression(expression);
		TokenGame tg = new TokenGame(model, model.getScript());
		Queue<Map<String, Integer>> queue = new LinkedList<Map<String, Integer>>();
		queue.add(tg.getMarking());
		
		Set<String> visited = new HashSet<String>();
		// Markings are compared by their toString form, both here and as graph keys.
		visited.add(tg.getMarking().toString());
		
		Set<String> vanishing = new HashSet<String>();
		Map<String, List<Edge>> edges = new HashMap<String, List<Edge>>();
		trueStates = new HashSet<String>();
		
		
		while (!queue.isEmpty()) {
			final Map<String, Integer> st = queue.poll();
			// Registers the marking even when nothing fires from it, so an absorbing marking still
			// becomes a state.
			if (!edges.containsKey(st.toString())) {
				edges.put(st.toString(), new ArrayList<Edge>());
			}
			// Both the token game and the runtime must hold this marking before the expression is
			// evaluated and enabled transitions are queried.
			setMarking(tg, st);
			if (be.evaluate()) {
				trueStates.add(st.toString());
			}
			// Immediate transitions take priority. When any is enabled, timed transitions are not
			// explored from this marking, and the marking is treated as vanishing.
			if (tg.getActivatedImmediateTransitions().size() > 0) {
				vanishing.add(st.toString());
				for (SPNModel.Transition t : tg.getActivatedImmediateTransitions()) {
					SPNModel.ImmediateTransition tt = (SPNModel.ImmediateTransition) t;
					Map<String, Integer> sold = tg.getMarking();
					Map<String, Integer> s = tg.fireWithoutModify(t);
					if (!visited.contains(s.toString())) {
						queue.add(s);
						visited.add(s.toString());
					}
					// The raw weight is used as the edge rate; removeVanishingState later turns it
					// into a probability by dividing by the sum of the state's outgoing weights.
					NumericExpression rate = new NumberLiteral(tt.getWeightValue());
					Edge e = new Edge(sold.toString(), s.toString(), rate);
					addEdge(edges, e);
				}
			} else {
				if (tg.getActivatedTimedTransitions().size() > 0) {
					for (SPNModel.Transition t : tg.getActivatedTimedTransitions()) {
						SPNModel.TimedTransition tt = (SPNModel.TimedTransition) t;
						Map<String, Integer> sold = tg.getMarking();
						Map<String, Integer> s = tg.fireWithoutModify(t);
						if (!visited.contains(s.toString())) {
							queue.add(s);
							visited.add(s.toString());
						}
						// The rate is kept as the expression 1/delay, so a delay of 4 gives rate
						// 0.25 once evaluated.
						NumericExpression rate = new BinaryOpExpression(new NumberLiteral(1.0), Operator.DIV,
								tt.getDelay());
						Edge e = new Edge(sold.toString(), s.toString(), rate);
						addEdge(edges, e);
					}
				}
			}
		}
		
		// Labels follow the HashMap's iteration order over every explored marking.
		int i = 0;
		labels = new HashMap<String, String>();
		for (String s : edges.keySet()) {
			labels.put(s, "s" + i);
			i++;
		}
		
		// Elimination works on a copy, so the local edges map is not changed.
		this.graph = removeVanishingStates(edges, vanishing);
		this.ctmcModel = graphToCTMC(this.graph);
		return this.ctmcModel;
	}

	/**
	 * Renders the CTMC as text: states, then one transition line per arc, then a metric summing
	 * P{label} over the true states. The trailing "0" keeps the sum valid when no true state
	 * remains, as in "P{s0}+P{s3}+0".
	 */
	public String getScript() {
		StringBuilder b = new StringBuilder();
		b.append("CTMC Model{\n");
		for (String s : graph.keySet()) {
			b.append("\tstate ").append(labels.get(s)).append(";\n");
		}
		b.append("\n");
		for (List<Edge> list : graph.values()) {
			for (Edge e : list) {
				b.append("\ttransition ").append(getStateLabel(e.getSt1())).append(" -> ")
						.append(getStateLabel(e.getSt2())).append("( rate = ").append(e.getRate().stringRepresentation())
						.append(" );").append("\n");
			}
		}
		b.append("\n");
		b.append("\tmetric m = stationaryAnalysis( expression = \"");
		for (String s : trueStates) {
			// True states that were vanishing are no longer in the graph and are skipped.
			if (graph.keySet().contains(s)) {
				b.append("P{"+getStateLabel(s)+"}+");
			}
		}
		b.append("0\" );");
		b.append("\n}\n");
		b.append("\n");
		return b.toString();
	}

	

	private void setMarking(TokenGame tg, Map<String, Integer> st) {
		tg.setMarking(st);
		getRuntime().setMarking(st);
	}

	public ExecutionRuntime getRuntime() {
		return runtime;
	}

	

	private String getStateLabel(String state) {
		return labels.get(state);
	}

	/**
	 * Creates the source's edge list on first use. Duplicates are kept here; removeRepeatedArcs
	 * merges them later.
	 */
	private void addEdge(Map<String, List<Edge>> edges, Edge e) {
		if (!edges.containsKey(e.st1)) {
			edges.put(e.st1, new ArrayList<Edge>());
		}
		edges.get(e.st1).add(e);
	}

	/**
	 * Steps: copy the graph, index each state's parents, remove the vanishing states, then merge
	 * parallel arcs.
	 */
	private Map<String, List<Edge>> removeVanishingStates(Map<String, List<Edge>> edges, Set<String> vanishing) {
		Map<String, List<Edge>> g = copyGraph(edges);
		Map<String, Set<String>> parentNodes = getParentNodes(g);
		removeVanishingStatesRec(g, parentNodes, vanishing);
		return removeRepeatedArcs(g);
	}
	
	/**
	 * Sums the rates of arcs that share the same source and target into one expression, without
	 * simplifying. For example, two arcs s1->s2 with rates 0.5 and 0.25 become one arc with rate
	 * 0.5+0.25.
	 */
	private Map<String, List<Edge>> removeRepeatedArcs(Map<String, List<Edge>> g) {
    Map<String, List<Edge>> gnew = new HashMap<String, List<Edge>>();

		for (String key : g.keySet()) {
			Map<String, NumericExpression> rates = new HashMap<String, NumericExpression>();
			for (Edge e : g.get(key)) {
				if (rates.containsKey(e.st2)) {
					rates.put(e.st2, new BinaryOpExpression(rates.get(e.st2), Operator.PLUS, e.rate));
				} else {
					rates.put(e.st2, e.rate);
				}
			}
			List<Edge> l = new ArrayList<Edge>();
			for (String st : rates.keySet()) {
				NumericExpression rate = rates.get(st);
				l.add(new Edge(key, st, rate));
			}
			gnew.put(key, l);
		}
		return gnew;
	}

	/**
	 * Repeatedly removes one vanishing state none of whose parents is vanishing. A state with no
	 * parents has an empty parent set and qualifies. The recursion stops when no vanishing state
	 * qualifies, and any vanishing states still left stay in the graph. Recursion depth equals the
	 * number of removed states.
	 */
	private void removeVanishingStatesRec(Map<String, List<Edge>> g, Map<String, Set<String>> parentNodes, Set<String> vanishing) {
		String stateToRemove = null;
		for (String state : g.keySet()) {
			if (vanishing.contains(state)
					&& !containsAny(parentNodes.get(state), vanishing)) {
				stateToRemove = state;
				break;
			}
		}
		if (stateToRemove == null)
			return;
		removeVanishingState(stateToRemove, g, parentNodes, vanishing);
		removeVanishingStatesRec(g, parentNodes, vanishing);
	}

	/**
	 * Reroutes flow around one vanishing state. Each parent's total rate into it, prate, is spread
	 * over the state's outgoing arcs in proportion to their weights. For example, a parent rate of
	 * 2 and weights 1 to a and 3 to b give arcs parent->a of 2*1/4 = 0.5 and parent->b of 2*3/4 =
	 * 1.5. The parent index is updated along the way, and the state is then deleted.
	 */
	private void removeVanishingState(String state, Map<String, List<Edge>> g, Map<String, Set<String>> parentNodes, Set<String> vanishing) {
		NumericExpression sum = null;
		for (Edge e : g.get(state)) {
			if (sum == null) {
				sum = e.rate;
			} else {
				sum = new BinaryOpExpression(sum, Operator.PLUS, e.rate).simplify();
			}
		}

		for (String parent : parentNodes.get(state)) {
			// Edge equality ignores the rate, so this probe finds the parent's existing arcs to the
			// state.
			Edge pe = new Edge(parent, state, null);
			NumericExpression prate = null;
			for (Edge e : g.get(parent)) {
				if (e.equals(pe)) {
					if (prate == null) {
						prate = e.rate;
					} else {
						prate = new BinaryOpExpression(prate, Operator.PLUS, e.rate).simplify();
					}
				}
			}
			
			List<Edge> l = new ArrayList<Edge>();
			for (Edge e : g.get(state)) {
				NumericExpression prob = new BinaryOpExpression(e.rate,Operator.DIV,sum).simplify();
				NumericExpression rt = new BinaryOpExpression(prate,Operator.TIMES,prob).simplify();
				Edge enew = new Edge(pe.st1, e.st2, rt);
				// The target's parent set swaps the removed state for this parent, so later
				// candidate checks see the rerouted arcs.
				parentNodes.get(e.st2).remove(e.st1);
				parentNodes.get(e.st2).add(parent);
				l.add(enew);
			}
			// Because Edge equality ignores the rate, this removes every parent->state arc at
			// once.
			g.get(parent).removeAll(Collections.singleton(pe));
			g.get(parent).addAll(l);
		}
		// Detaches the removed state from the parent sets of its targets.
		for (Edge e : g.get(state)) {
			parentNodes.get(e.st2).remove(state);
		}
		vanishing.remove(state);
		g.remove(state);
	}

	private boolean containsAny(Set<String> s1, Set<String> s2) {
		for (String s : s1) {
			if (s2.contains(s))
				return true;
		}
		return false;
	}

	/**
	 * Maps each state to the states with an arc into it. A state with no incoming arc maps to
	 * an empty set.
	 */
	private Map<String, Set<String>> getParentNodes(Map<String, List<Edge>> g) {
		Map<String, Set<String>> m = new HashMap<String, Set<String>>();
		for (String s : g.keySet()) {
			if (!m.containsKey(s)) {
				m.put(s, new HashSet<String>());
			}
			for (Edge e : g.get(s)) {
				Set<String> set = null;
				if (!m.containsKey(e.st2)) {
					set = new HashSet<String>();
					m.put(e.st2, set);
				} else {
					set = m.get(e.st2);
				}
				set.add(e.st1);
			}
		}
		return m;
	}

	/**
	 * Makes new Edge objects and lists, but the rate expressions are shared with the original
	 * graph.
	 */
	private Map<String, List<Edge>> copyGraph(Map<String, List<Edge>> edges) {
		Map<String, List<Edge>> g = new HashMap<String, List<Edge>>();
		for (String s : edges.keySet()) {
			List<Edge> l = new ArrayList<Edge>();
			for (Edge e : edges.get(s)) {
				l.add(new Edge(e.st1, e.st2, e.rate));
			}
			g.put(s, l);
		}
		return g;
	}

	/**
	 * Creates a sub-table under the CTMC's id, adds one state per remaining marking and one
	 * transition per arc, copies the net's input parameters into a sorted set, and attaches the
	 * stationary metric "m".
	 */
	private CTMCModel graphToCTMC(Map<String, List<Edge>> g) {
		CTMCModel ctmc = new CTMCModel(runtime, this.modelName);
		getRuntime().getVariableTable().newSubTable(ctmc.getId());
		for (String s : g.keySet()) {
			ctmc.addState(getStateLabel(s));
		}
		for (List<Edge> list : g.values()) {
			for (Edge e : list) {
				ctmc.addTransition(getStateLabel(e.st1), getStateLabel(e.st2), e.rate);
			}
		}
		
		StringBuilder b = new StringBuilder();
		for (String s : trueStates) {
			if (g.keySet().contains(s)) {
				b.append("P{"+getStateLabel(s)+"}+");
			}
		}
		// The trailing "0" gives a valid expression even when no true state remains.
		b.append("0");
		
		Set<String> parameters = new TreeSet<String>();
		parameters.addAll(model.getInputParameters());
		ctmc.setInputParameters(parameters);
		Dictionary dic = new Dictionary();
		dic.putString("expression",b.toString());
		ctmc.addMetric(new CTMCStationaryAnalysis("m", dic, ctmc));
		return ctmc;
	}
	
	public CTMCModel generate() {
		return bfs();
	}
	
	public CTMCModel getCTMCModel() {
		return ctmcModel;
	}
	
	public Map<String, List<Edge>> getGraph() {
		return graph;
	}

	/**
	 * An arc between two marking strings. equals and hashCode use only the endpoints and ignore
	 * the rate; removeVanishingState relies on this to probe for and remove a parent's arcs to a
	 * state.
	 */
	public static class Edge {
		private String st1;
		private String st2;
		private NumericExpression rate;

		public Edge(String st1, String st2, NumericExpression rate) {
			this.st1 = st1;
			this.st2 = st2;
			this.rate = rate;
		}

		@Override
		public String toString() {
			// Prints the raw marking strings, not the labels used by getScript.
			return "\ttransition " + st1 + " -> " + st2 + "( rate = "
					+ rate.stringRepresentation() + " );";
		}

		@Override
		public boolean equals(Object obj) {
			if (obj instanceof Edge) {
				Edge e2 = (Edge) obj;
				return st1.equals(e2.st1) && st2.equals(e2.st2);
			}
			return false;
		}
		
		@Override
		public int hashCode() {
			return Objects.hash(st1,st2);
		}

		public String getSt1() {
			return st1;
		}

		public String getSt2() {
			return st2;
		}

		public NumericExpression getRate() {
			return rate;
		}
	}
	
}
