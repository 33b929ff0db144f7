/*
 * Computes availability by conditioning on the blocks that repeat in the diagram. For each of the
 * 2^n up/down combinations of the n repeated blocks, it fixes each of those blocks' availability
 * to 1 or 0 and evaluates the top block. That result is weighted by the probability of the
 * combination, computed from the blocks' own availabilities, and the weighted terms are summed.
 */
package org.obnotec.tools.parser.model.metrics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.RBDModel;

/**
 * Model class for the metric RBD.availability2
 */

public class RBDAvailabilityMetric2 extends Metric{

	private RBDModel model;
	public RBDAvailabilityMetric2(String id, Dictionary dic, RBDModel model) {
		super(id, dic);
		this.model=model;
	}
	
	@Override
	public double solve() {
		Map<String,Boolean> map=new HashMap<String,Boolean>();
		List<Double> list=new ArrayList<Double>();
		Set<String> components=model.getRepeatedBlocks();
		Map<String,Double> avals=new HashMap<String,Double>();
		// The fixed availabilities are cleared first, so the availabilities captured below are the
		// blocks' own and not values left over from an earlier run.
		this.model.clearFixedAvailabilities();
		for(String s : components) {		
			avals.put(s, model.getBlock(s).availability());
		}
		
		// evaluates the top block for one up/down combination of the repeated blocks, weighted by its probability
		Command com=new Command() {
			
			@Override
			public void run() {
				double factor=1.;
				for(String s:components) {
					boolean b=map.get(s);
					double compAval=b?1:0.;
					model.setAvailability(s, compAval);
					double compAval2=avals.get(s);
					// A block fixed up contributes its availability a to the weight, and a block
					// fixed down contributes 1-a. For example, one repeated block with a=0.9 gives
					// 0.9·A(top|up) + 0.1·A(top|down).
					compAval2=b?compAval2:1-compAval2;
					factor*=compAval2;
				}
				double aval=factor*model.getTopBlock().availability();
				list.add(aval);
				
			}
		};
		
		// Each wrapper runs everything inside it twice, once with its block up and once with it
		// down, so n wrappers call the inner command 2^n times. All of them share one map, which
		// holds the current combination.
		for(String s:components) {
			com=new BlockCommand(com,s,map);
		}
		com.run();
		double aval=0;
		for(Double d:list)
			aval+=d;
		// Clearing again restores the model, so later evaluations do not see the last forced 0 or
		// 1.
		this.model.clearFixedAvailabilities();
		return aval;
	}

	private abstract class Command{
		public abstract void run();
	}
	
	private class BlockCommand extends Command{
		private Command command;
		private String parameterName;
		private Map<String,Boolean> map;
		
		public BlockCommand(Command command, String parameterName, Map<String,Boolean> map) {
			this.command=command;
			this.parameterName=parameterName;
			this.map=map;
		}

		@Override
		public void run() {
			map.put(parameterName,true);
			command.run();
			map.put(parameterName,false);
			command.run();
		}
		
		
	}

}
