/*
 * Estimates the mean of the runtime variable "TIME" for an object Petri net by running 10000
 * simulations and averaging the value read after each one. Each run fetches the net from the
 * model, creates a new simulator, registers it on the model's runtime, and adds every nested net
 * found by a depth-first walk before the simulator runs.
 */
package org.obnotec.tools.parser.model.metrics;

import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.ExecutionRuntime;
import org.obnotec.tools.parser.model.OPNModel;
import org.obnotec.tools.parser.model.opn.OPNNet;
import org.obnotec.tools.parser.model.opn.OPNObject;
import org.obnotec.tools.parser.model.opn.OPNSimulator;
import org.obnotec.tools.parser.model.spn.Sample;

/**
 * Model class for the metric OPN.variableMetric
 */

public class OPNVariableMetric extends Metric{

	private OPNModel model;
	private OPNNet net;


	public OPNVariableMetric(String id, Dictionary dic, OPNModel model) {
		super(id, dic);
		this.model=model;
		
	}

	@Override
	public double solve() {
		
		
		Sample s=new Sample();
		//Execute 10000 times
		for(int i=0;i<10000;i++) {
			
			net= getNet();
			OPNSimulator sim = new OPNSimulator(net, getRuntime());
			// The simulator is registered on the runtime before the nested nets are added and
			// before the run.
			getRuntime().setOpnSimulator(sim);
			dfs(net,sim);
			
			sim.run();
			double d = getRuntime().getVariable("TIME");
			
			s.add(d);
			
		}
		return s.getAverage();
		
		
	}
	
	private OPNNet getNet() {
		return model.getNet();
	}
	private ExecutionRuntime getRuntime() {
		return model.getRuntime();
	}
	
	/**
	 * Post-order walk: children are visited before their parent. Every OPNNet in the tree except
	 * the root net is added to the simulator.
	 */
	private void dfs(OPNObject o, OPNSimulator sim) {
		if(o.getChildren()!=null && !o.getChildren().isEmpty()) {
			for(OPNObject c : o.getChildren().values())
				dfs(c,sim);
		}
		if(o!=net && o instanceof OPNNet)
			sim.addNet((OPNNet) o);
		
	}
	
	

	

}
