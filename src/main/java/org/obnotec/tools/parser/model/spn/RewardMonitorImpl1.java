/*
 * Keeps one entry per distinct marking seen, keyed by the marking's string form, and adds up the
 * simulated time spent in it. calculateValue then loads each stored marking into the shared
 * runtime so the reward's conditions and rates are evaluated against it. It puts the runtime's
 * previous marking back before returning.
 */
package org.obnotec.tools.parser.model.spn;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.tuple.Pair;
import org.obnotec.tools.parser.model.BooleanExpression;
import org.obnotec.tools.parser.model.ExecutionRuntime;
import org.obnotec.tools.parser.model.NumericExpression;
import org.obnotec.tools.parser.model.SPNReward;

/**
 * Accumulates the time spent in each marking and weights the rate of the
 * first matching reward condition by that time.
 */
@SuppressWarnings("unused")
class RewardMonitorImpl1 extends RewardMonitor {

	private Map<String, Double> times = new HashMap<>();
	private Map<String, Map<String, Integer>> markings = new HashMap<>();
	private ExecutionRuntime runtime;

	RewardMonitorImpl1(SPNReward reward) {
		super(reward);
		runtime = reward.getModel().getRuntime();
	}

	@Override
	public void update(Map<String, Integer> marking, double interval) {

		// Markings with equal contents give the same key, so repeated visits add up; the map
		// stored for a key is the one passed on the first visit.
		String key = marking.toString();
		if (!markings.containsKey(key)) {
			markings.put(key, marking);
			times.put(key, 0.0);
		}
		double value = times.get(key);
		value += interval;
		times.put(key, value);
	}

	@Override
	public double calculateValue(double totalTime) {
		double rewardRate = 0;
		Map<String, Integer> mk = runtime.getMarking();
		for (String k : times.keySet()) {
			double time = times.get(k);
			Map<String, Integer> marking = markings.get(k);
			// Only the first true condition counts for a marking. For example, 3 of 10 time units
			// in a marking whose first true condition has rate 2 adds 0.6.
			runtime.setMarking(marking);

			for (Pair<BooleanExpression, NumericExpression> r : getReward().getRewards()) {
				if (r.getLeft().evaluate()) {
					rewardRate += (time / totalTime) * r.getRight().evaluate();
					break;
				}
			}
		}
		runtime.setMarking(mk);
		return rewardRate;
	}

	@Override
	public void reset() {
		times.clear();
		markings.clear();
	}
}
