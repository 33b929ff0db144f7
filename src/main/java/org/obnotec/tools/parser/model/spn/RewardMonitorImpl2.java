/*
 * For each reward condition, tracks how much simulated time it was true. Every update re-evaluates
 * all conditions before adding the interval to those that hold. calculateValue sums each rate
 * times that condition's share of the time. Several conditions that are true together all
 * contribute.
 */
package org.obnotec.tools.parser.model.spn;

import java.util.Map;

import org.apache.commons.lang3.tuple.Pair;
import org.obnotec.tools.parser.model.BooleanExpression;
import org.obnotec.tools.parser.model.NumericExpression;
import org.obnotec.tools.parser.model.SPNReward;

/**
 * Accumulates, for each reward condition, the time during which it holds,
 * and weights its rate by the fraction of the total time.
 */
class RewardMonitorImpl2 extends RewardMonitor {

	private double[] time;
	private boolean[] condition;
	private double tTime;

	RewardMonitorImpl2(SPNReward reward) {

		super(reward);
		int size = reward.getRewards().size();
		time = new double[size];
		condition = new boolean[size];
		tTime = 0;
		updateConditions();
	}

	@Override
	public void update(Map<String, Integer> marking, double interval) {

		tTime += interval;
		updateConditions();
		for (int i = 0; i < time.length; i++)
			if (condition[i])
				time[i] += interval;
	}

	private void updateConditions() {
		for (int i = 0; i < condition.length; i++)
			condition[i] = getReward().getRewards().get(i).getKey().evaluate();
	}

	@Override
	public double calculateValue(double totalTime) {
		double result = 0;
		for (int i = 0; i < time.length; i++) {
			double rate = getReward().getRewards().get(i).getValue().evaluate();
			// The share is taken over tTime, the sum of the update intervals, and totalTime is
			// ignored. A condition true for 4 of 8 units with rate 3 adds 1.5. With tTime still 0
			// the division gives NaN.
			result += rate * (time[i] / tTime);
		}
		return result;
	}

	@Override
	public void reset() {
		for (int i = 0; i < time.length; i++)
			time[i] = 0;
		tTime = 0;
		updateConditions();
	}

}
