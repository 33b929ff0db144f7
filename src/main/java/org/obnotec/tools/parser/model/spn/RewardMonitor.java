/*
 * Base type for monitors that accumulate an SPNReward over a simulation. Subclasses receive each
 * marking with its time, compute the reward value at a given time, and reset between runs.
 * createRewardMonitor always returns RewardMonitorImpl1.
 */
package org.obnotec.tools.parser.model.spn;

import java.util.Map;

import org.obnotec.tools.parser.model.ExecutionRuntime;
import org.obnotec.tools.parser.model.SPNReward;

public abstract class RewardMonitor {
	
	private SPNReward reward;
	private ExecutionRuntime runtime;
	
	public static RewardMonitor createRewardMonitor(SPNReward reward) {
		return new RewardMonitorImpl1(reward);
	}
	
	protected RewardMonitor(SPNReward reward) {
		this.reward = reward;
	}

	
	public SPNReward getReward(){
		return this.reward;
	}
	
	public ExecutionRuntime getRuntime(){
		return this.runtime;
	}
	
	
	public abstract void update(Map<String, Integer> marking, double time);
	
	public abstract double calculateValue(double time);
	
	public abstract void reset();

}
