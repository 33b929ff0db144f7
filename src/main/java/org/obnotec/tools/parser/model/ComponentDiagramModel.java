/*
 * Builds a stochastic Petri net from a component diagram. Each component becomes an up/down place
 * pair with timed fail and repair transitions. Parallel, series, k-out-of-n and warm-redundancy
 * blocks add their own up/down places plus immediate transitions that read the children's places.
 * Places and arcs refer to each other only by name strings ("<name>_up", "<name>_down"), so every
 * name a block or dependency mentions must match one built earlier. Methods that look up
 * transitions with getTransition need the referenced component added first.
 */
package org.obnotec.tools.parser.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.tuple.Pair;

public class ComponentDiagramModel extends SPNModel {
	
	/**
	 * Holds one component's failure and repair timing. Each of MTTF and MTTR is either a
	 * NumericExpression (exponential) or a Dictionary (a non-exponential distribution), and a flag
	 * records which field is in effect. Setters flip the flag but leave the other field as it was.
	 */
	public static class Component {
		private String name;
		private NumericExpression MTTR;
		private NumericExpression MTTF;
		private Dictionary nonExponentialMTTF;
		private Dictionary nonExponentialMTTR;
		private boolean exponentialMTTF;
		private boolean exponentialMTTR;
		
		/**
		 * Defaults both MTTF and MTTR to the exponential value 1.0.
		 */
		public Component(String name) {
			this(name, new NumberLiteral(1.0), new NumberLiteral(1.0));
		}
		
		public Component(String name, NumericExpression MTTF, NumericExpression MTTR) {
			this.name = name;
			this.MTTR = MTTR;
			this.MTTF = MTTF;
			exponentialMTTF = true;
			exponentialMTTR = true;
		}
		
		public Component(String name, Dictionary MTTF, NumericExpression MTTR) {
			this.name = name;
			this.MTTR = MTTR;
			nonExponentialMTTF = MTTF;
			exponentialMTTF = false;
			exponentialMTTR = true;
		}
		
		public Component(String name, NumericExpression MTTF, Dictionary MTTR) {
			this.name = name;
			this.MTTF = MTTF;
			nonExponentialMTTR = MTTR;
			exponentialMTTF = true;
			exponentialMTTR = false;
		}
		
		public Component(String name, Dictionary MTTF, Dictionary MTTR) {
			this.name = name;
			nonExponentialMTTF = MTTF;
			nonExponentialMTTR = MTTR;
			exponentialMTTF = false;
			exponentialMTTR = false;
		}
		
		public NumericExpression getMTTF() {
			return MTTF;
		}
		
		public NumericExpression getMTTR() {
			return MTTR;
		}
		
		public Dictionary getNonExponentialMTTF() {
			return nonExponentialMTTF;
		}
		
		public Dictionary getNonExponentialMTTR() {
			return nonExponentialMTTR;
		}
		
		public boolean isExponentialMTTF() {
			return exponentialMTTF;
		}
		
		public boolean isExponentialMTTR() {
			return exponentialMTTR;
		}

		public String getName() {
			return name;
		}
		
		public void setNonExponentialMTTF(Dictionary nonExponentialMTTF) {
			this.nonExponentialMTTF = nonExponentialMTTF;
			exponentialMTTF = false;
		}
		
		public void setNonExponentialMTTR(Dictionary nonExponentialMTTR) {
			this.nonExponentialMTTR = nonExponentialMTTR;
			exponentialMTTR = false;
		}
		
		public void setMTTF(NumericExpression MTTF) {
			this.MTTF = MTTF;
			exponentialMTTF = true;
		}
		
		public void setMTTR(NumericExpression MTTR) {
			this.MTTR = MTTR;
			exponentialMTTR = true;
		}
		
		/**
		 * Any Value that is not a Dictionary is cast to NumericExpression, so other Value kinds
		 * throw ClassCastException.
		 */
		public void setMTTFValue(Value mttf) {
			if (mttf instanceof Dictionary) {
				setNonExponentialMTTF((Dictionary)mttf);
			} else {
				setMTTF((NumericExpression)mttf);
			}
		}
		
		public void setMTTRValue(Value mttr) {
			if (mttr instanceof Dictionary) {
				setNonExponentialMTTR((Dictionary)mttr);
			} else {
				setMTTR((NumericExpression)mttr);
			}
		}
	}
	
	/**
	 * Keyed by component name, so adding a second component with the same name replaces the map
	 * entry.
	 */
	private Map<String, Component> components;
	/**
	 * Only records (left, right) pairs; the net changes for a dependency are made directly in
	 * addDependency.
	 */
	private List<Pair<String, String>> dependencies;
	private String topBlock;
	
	/**
	 * Shared by series and parallel blocks; addTopTransition lowers it by one after each block, so
	 * every later block gets a smaller priority number.
	 */
	int priority = 1000;
	public ComponentDiagramModel(Script script, String id) {
		super(script, id);
		components = new HashMap<>();
		dependencies = new ArrayList<>();
	}
	
	/**
	 * Example: a component "cpu" yields places cpu_up (one token) and cpu_down, plus timed
	 * transitions cpu_fail (up to down) and cpu_repair (down to up).
	 */
	public void addComponent(Component comp) {
		components.put(comp.getName(), comp);
		Place pup = new Place(comp.getName() + "_up", new NumberLiteral(1.0));
		Place pdown = new Place(comp.getName() + "_down");
		TimedTransition tfail = new TimedTransition(comp.getName() + "_fail", this);
		Arc ain = new Arc(pup.getName());
		Arc aout = new Arc(pdown.getName());
		tfail.addInputArc(ain);
		tfail.addOutputArc(aout);
		// The flag chooses between a plain delay and a random-variate delay built from the
		// Dictionary.
		if (comp.isExponentialMTTF()) {
			tfail.setDelay(comp.getMTTF());
		} else {
			tfail.setRandomVariateDelay(comp.getNonExponentialMTTF());
		}
		
		
		TimedTransition trepair = new TimedTransition(comp.getName() + "_repair", this);
		Arc ain2 = new Arc(pdown.getName());
		Arc aout2 = new Arc(pup.getName());
		trepair.addInputArc(ain2);
		trepair.addOutputArc(aout2);
		if (comp.isExponentialMTTR()) {
			trepair.setDelay(comp.getMTTR());
		} else {
			trepair.setRandomVariateDelay(comp.getNonExponentialMTTR());
		}
		
		addPlace(pdown);
		addPlace(pup);
		addTransition(tfail);
		addTransition(trepair);
		
	}
	
	/**
	 * Links cleft to cright. The inhibitor on cleft_up lets cright_itfail fire only while cleft is
	 * not up, forcing cright from up to down. The inhibitor on cleft_down blocks cright_repair
	 * while cleft is down. cright must already be added, because its repair transition is fetched
	 * by name.
	 */
	public void addDependency(String cleft, String cright) {
		Pair p = Pair.of(cleft, cright);
		dependencies.add(p);
		
		//Creating the immediate transition
		String itfailName = cright + "_itfail";
		ImmediateTransition itrepair = new ImmediateTransition(itfailName, this);
		Arc inb1 = new Arc(cleft + "_up");
		Arc inb2 = new Arc(cleft + "_down");
		Arc inputArc = new Arc(cright + "_up");
		Arc outputArc = new Arc(cright + "_down");
		itrepair.addInhibitorArc(inb1);
		itrepair.addInputArc(inputArc);
		itrepair.addOutputArc(outputArc);
		
		addTransition(itrepair);
		
		Transition trepair = this.getTransition(cright + "_repair");
		trepair.addInhibitorArc(inb2);
		
	}
	
	/**
	 * Each child gets an input and an output arc on the same place, so the child's marking is
	 * tested but not changed. itfail fires only when every child_down is marked. Each itrepair_i
	 * fires when child i is up.
	 */
	public void addParallelBlock(String name, List<String> blocks) {
		Place pup = new Place(name + "_up", new NumberLiteral(1.0));
		Place pdown = new Place(name + "_down");
		addPlace(pdown);
		addPlace(pup);
		ImmediateTransition itfail = new ImmediateTransition(name + "_itfail", this);
		itfail.setPriority(new NumberLiteral(priority));
		addTransition(itfail);
		int i = 0;
		for (String s: blocks) {
			Arc ain = new Arc(s + "_down");
			Arc aout = new Arc(s + "_down");
			itfail.addInputArc(ain);
			itfail.addOutputArc(aout);
			
			ImmediateTransition itrepair = new ImmediateTransition(name + "_itrepair_" + i, this);
			itrepair.setPriority(new NumberLiteral(priority));
			addTransition(itrepair);
			i++;
			Arc ain2 = new Arc(s + "_up");
			Arc aout2 = new Arc(s + "_up");
			itrepair.addInputArc(ain2);
			itrepair.addOutputArc(aout2);
			
			// itrepair_i adds a token to name_up without taking one anywhere; the inhibitor stops
			// it from firing again while name_up is already marked.
			Arc aout3 = new Arc(name + "_up");
			Arc aib = new Arc(name + "_up");
			itrepair.addOutputArc(aout3);
			itrepair.addInhibitorArc(aib);
		}
		// Like repair, itfail adds to name_down without emptying name_up. The pair of tokens left
		// behind is removed by the top transition.
		Arc out = new Arc(name + "_down");
		Arc aib = new Arc(name + "_down");
		itfail.addInhibitorArc(aib);;
		itfail.addOutputArc(out);
		
		addTopTransition(name);
	}
	
	/**
	 * Mirror of the parallel block. A single itrepair fires only when every child_up is marked,
	 * while one itfail_i per child fires as soon as that child is down.
	 */
	public void addSeriesBlock(String name, List<String> blocks) {
		Place pup = new Place(name + "_up", new NumberLiteral(1.0));
		Place pdown = new Place(name + "_down");
		addPlace(pdown);
		addPlace(pup);
		ImmediateTransition itrepair = new ImmediateTransition(name + "_itrepair", this);
		itrepair.setPriority(new NumberLiteral(priority));
		addTransition(itrepair);
		int i = 0;
		for (String s: blocks) {
			Arc ain = new Arc(s + "_up");
			Arc aout = new Arc(s + "_up");
			itrepair.addInputArc(ain);
			itrepair.addOutputArc(aout);
			
			ImmediateTransition itfail = new ImmediateTransition(name + "_itfail_" + i, this);
			itfail.setPriority(new NumberLiteral(priority));
			addTransition(itfail);
			i++;
			Arc ain2 = new Arc(s + "_down");
			Arc aout2 = new Arc(s + "_down");
			itfail.addInputArc(ain2);
			itfail.addOutputArc(aout2);
			
			Arc aout3 = new Arc(name + "_down");
			Arc aib = new Arc(name + "_down");
			itfail.addOutputArc(aout3);
			itfail.addInhibitorArc(aib);
			
			
		}
		Arc out = new Arc(name + "_up");
		Arc aib = new Arc(name + "_up");
	
		itrepair.addInhibitorArc(aib);
		itrepair.addOutputArc(out);
		addTopTransition(name);
	}
	
	/**
	 * name_top consumes one token from name_up and one from name_down when both are marked. Trace:
	 * parallel block up (1,0), all children fail, itfail gives (1,1), top gives (0,0), itfail
	 * fires again giving (0,1). The block's own transitions refill the correct place, and the
	 * stale one ends empty.
	 */
	private void addTopTransition(String name) {
		ImmediateTransition trans = new ImmediateTransition(name + "_top", this);
		trans.setPriority(new NumberLiteral(priority));
		priority--;
		Arc ain1 = new Arc(name + "_up");
		Arc ain2 = new Arc(name + "_down");
		trans.addInputArc(ain1);
		trans.addInputArc(ain2);
		addTransition(trans);
	}

	public void setTopBlock(String topBlock) {
		this.topBlock = topBlock;
	}
	
	public String getTopBlock() {
		return topBlock;
	}
	
	/**
	 * Extends existing child fail/repair transitions so that id_downs counts failed children. Each
	 * child fail adds a token there, and each child repair consumes one.
	 */
	public void addKOutOfNBlock(String id, int k, List<String> blocks) {
		Place pup = new Place(id + "_up", 1);
		Place pdown = new Place(id + "_down");
		Place pdowns = new Place(id + "_downs");
		
		for (String blockName: blocks) {
			Arc ain = new Arc(pdowns.getName());
			Arc aout = new Arc(pdowns.getName());
			
			Transition tfail = getTransition(blockName + "_fail");
			Transition trepair = getTransition(blockName + "_repair");
			
			tfail.addOutputArc(aout);
			trepair.addInputArc(ain);
		}
		
		addPlace(pup);
		addPlace(pdown);
		addPlace(pdowns);
		
		ImmediateTransition tfail = new ImmediateTransition(id + "_fail", this);
		ImmediateTransition trepair = new ImmediateTransition(id + "_repair", this);
		
		// Example: 5 blocks with k=3 gives min 2 and the guard "#id_downs>2", so the block fails
		// once 3 or more children are down, leaving fewer than 3 up.
		int min = blocks.size() - k;
		String expression = "#" + pdowns.getName() + ">" + min;
		tfail.setEnablingFunction(expression);
		trepair.setEnablingFunction("NOT(" + expression + ")");
		// The guard text is also printed to standard output.
		System.out.println("Exp: " + expression);
		
		
		Arc ain = new Arc(pup.getName());
		Arc aout = new Arc(pdown.getName());
		
		tfail.addInputArc(ain);
		tfail.addOutputArc(aout);
		
		Arc ain2 = new Arc(pdown.getName());
		Arc aout2 = new Arc(pup.getName());
		
		trepair.addInputArc(ain2);
		trepair.addOutputArc(aout2);
		
		addTransition(tfail);
		addTransition(trepair);
		
	}
	
	/**
	 * n, k and repairStations are evaluated and truncated to int. A missing repairStations becomes
	 * Integer.MAX_VALUE, which the builder treats as unlimited repair. A non-numeric entry throws
	 * ClassCastException.
	 */
	public void addKOutOfNBlock(String id, Dictionary dict) {
		//K and N needed to be evaluated to numbers 
		int n = (int)((NumericExpression)dict.getValue("n")).evaluate();
		int k = (int)((NumericExpression)dict.getValue("k")).evaluate();
		
		//default repair stations is infinity
		int repairStations = dict.hasValue("repairStations") ? (int)((NumericExpression)dict.getValue("repairStations")).evaluate() : Integer.MAX_VALUE;
		
		//MTTR e MTTF may be analytical fuctions
		NumericExpression mttf = (NumericExpression)dict.getValue("mttf");
		NumericExpression mttr = (NumericExpression)dict.getValue("mttr");
		
		addKoutOfNBlock(id, k, n, repairStations, mttf, mttr);
	}
	
	/**
	 * Models n identical units as tokens rather than separate components. id_ups starts with n
	 * tokens, and an infinite-server timed transition moves failed units to id_downs using mttf.
	 */
	private void addKoutOfNBlock(String id, int k, int n, int repairStations, NumericExpression mttf, NumericExpression mttr) {
		
		Place pups = new Place(id + "_ups", n);
		Place pdowns = new Place(id + "_downs");
		addPlace(pups);
		addPlace(pdowns);
		Place pup = new Place(id + "_up", 1);
		Place pdown = new Place(id + "_down");
		
		addPlace(pup);
		addPlace(pdown);
		
		TimedTransition tfail = new TimedTransition(id + "_tfail", this);
		tfail.setServerType(Transition.INFINITE_SERVER);
		tfail.setDelay(mttf);
		addTransition(tfail);
		Arc ain = new Arc(pups.getName());
		Arc aout = new Arc(pdowns.getName());
		tfail.addInputArc(ain);
		tfail.addOutputArc(aout);
		
		
		// The MAX_VALUE sentinel means one infinite-server repair transition serves every down
		// unit at once.
		if (Integer.compare(repairStations, Integer.MAX_VALUE) == 0) {
			TimedTransition trepair = new TimedTransition(id + "_trepair", this);
			trepair.setServerType(Transition.INFINITE_SERVER);
			trepair.setDelay(mttr);
			Arc ain2 = new Arc(pdowns.getName());
			Arc aout2 = new Arc(pups.getName());
			trepair.addInputArc(ain2);
			trepair.addOutputArc(aout2);
			addTransition(trepair);
		} else {
			// Builds one repair station per index. The immediate transition pulls one unit into
			// prepair_i only while that place is empty, as enforced by the inhibitor. So at most
			// repairStations units are under repair at once; with 2 stations, prepair_0 and
			// prepair_1 are created.
			for (int i = 0; i < repairStations; i++) {				
				Place prepair = new Place(id + "_prepair_" + i);
				addPlace(prepair);
				ImmediateTransition itrepair = new ImmediateTransition(id + "_itrepair_" + i, this);
				addTransition(itrepair);
				
				TimedTransition trepair = new TimedTransition(id + "_trepair_" + i, this);
				trepair.setDelay(mttr);
				addTransition(trepair);
				
				Arc ain2 = new Arc(pdowns.getName());
				Arc aout2 = new Arc(prepair.getName());
				
				itrepair.addInputArc(ain2);
				itrepair.addOutputArc(aout2);
				
				Arc ain3 = new Arc(prepair.getName());
				Arc aout3 = new Arc(pups.getName());
				trepair.addInputArc(ain3);
				trepair.addOutputArc(aout3);
				
				Arc ib = new Arc(prepair.getName());
				itrepair.addInhibitorArc(ib);
			}
		}
		

		Arc ain3 = new Arc(pup.getName());
		Arc aout3 = new Arc(pdown.getName());
		
		Arc ain4 = new Arc(pdown.getName());
		Arc aout4 = new Arc(pup.getName());
		
		
		ImmediateTransition tfail2 = new ImmediateTransition(id + "_fail", this);
		ImmediateTransition trepair2 = new ImmediateTransition(id + "_repair", this);
		
		// Example: n=3, k=2 gives "#id_ups<2", so the block goes down when 0 or 1 units are up and
		// comes back when 2 or more are.
		String expression = "#" + pups.getName() + "<" + k; 
		tfail2.setEnablingFunction(expression);
		trepair2.setEnablingFunction("NOT(" + expression + ")");
		
		
		
		addTransition(tfail2);
		addTransition(trepair2);
		
		tfail2.addInputArc(ain3);
		tfail2.addOutputArc(aout3);
		
		trepair2.addInputArc(ain4);
		trepair2.addOutputArc(aout4);
	}
	
	/**
	 * Only a two-element list adds anything: the first name is the primary and the second the
	 * spare. Any other size leaves the net unchanged.
	 */
	public void addWarmRedundancy(String id, List<String> blocks, NumericExpression exp) {
		//Assume 2 blocks
		if (blocks.size() == 2) {
			String primary = blocks.get(0);
			String spare = blocks.get(1);
			addWarmRedundancy(id, primary, spare, exp);
		}
	}
	
	/**
	 * A token in id_pa means the primary is active, and a token in id_sa means the spare is.
	 * activateS, a timed transition with delay exp, fires only while primary_up is empty and
	 * spare_down is empty. activateP fires once primary_down is empty, returning activity to the
	 * primary.
	 */
	private void addWarmRedundancy(String id, String primary, String spare, NumericExpression exp) {
		Place pa = new Place(id + "_pa", 1);
		Place sa = new Place(id + "_sa");
		addPlace(pa);
		addPlace(sa);
		
		ImmediateTransition actP = new ImmediateTransition(id + "_activateP", this);
		TimedTransition	actS = new TimedTransition(id + "_activateS", this);
		actS.setDelay(exp);
		addTransition(actS);
		addTransition(actP);
		
		Arc inb1 = new Arc(primary + "_up");
		Arc inb2 = new Arc(spare + "_down");
		Arc input1 = new Arc(pa.getName());
		Arc output1 = new Arc(sa.getName());
		actS.addInhibitorArc(inb1);
		actS.addInhibitorArc(inb2);
		actS.addInputArc(input1);
		actS.addOutputArc(output1);
		
		
		Arc input2 = new Arc(sa.getName());
		Arc output2 = new Arc(pa.getName());
		Arc inb3 = new Arc(primary + "_down");
		actP.addInputArc(input2);
		actP.addOutputArc(output2);
		actP.addInhibitorArc(inb3);
		
		Place pup = new Place(id + "_up", 1);
		Place pdown = new Place(id + "_down");
		addPlace(pup);
		addPlace(pdown);
		//Transition fail/repair
		ImmediateTransition itfail = new ImmediateTransition(id + "_fail", this);
		ImmediateTransition itrepair = new ImmediateTransition(id + "_repair", this);
		addTransition(itrepair);
		addTransition(itfail);
		
		Arc in1 = new Arc(pup.getName());
		Arc out1 = new Arc(pdown.getName());
		itfail.addInputArc(in1);
		itfail.addOutputArc(out1);
		
		Arc in2 = new Arc(pdown.getName());
		Arc out2 = new Arc(pup.getName());
		itrepair.addInputArc(in2);
		itrepair.addOutputArc(out2);
		
		// For id "w", primary "a" and spare "b", this yields
		// "((#a_up=1)AND(#w_pa=1))OR((#b_up=1)AND(#w_sa=1))". The block is up only when the active
		// unit is itself up.
		StringBuilder guardExp = new StringBuilder();
		guardExp.append("(")
				.append("(#").append(primary).append("_up=1)AND(#").append(pa.getName()).append("=1))")
				.append("OR(")
				.append("(#").append(spare).append("_up=1)AND(#").append(sa.getName()).append("=1)")
				.append(")");
		itfail.setEnablingFunction("NOT(" + guardExp + ")");		
		itrepair.setEnablingFunction(guardExp.toString());
	}
	
	/**
	 * Block entries become names through stringRepresentation. Only the type "warm" builds
	 * anything; other types are read and ignored.
	 */
	public void addRedundancyComponent(String id, Dictionary dict) {
		String type = dict.getValue("type").toString();
		ValuesList blocks = (ValuesList)dict.getValue("blocks");
		List<String> list = new ArrayList<>();
		for (int i = 0; i < blocks.size(); i++) {
			list.add(blocks.getValue(i).stringRepresentation());
		}
		NumericExpression rate = (NumericExpression)dict.getValue("activationTime");
		
		switch (type) {
		case "warm":
			addWarmRedundancy(id, list, rate);
			break;
		}
	}
}
