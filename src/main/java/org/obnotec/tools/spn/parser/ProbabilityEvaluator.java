package org.obnotec.tools.spn.parser;

import java.util.ArrayList;
import java.util.List;

import org.obnotec.tools.spn.model.State;

/**
 * P{condition}: the probability of the states whose marking satisfies the condition.
 */
public class ProbabilityEvaluator extends Evaluator {

	private final ParsedRewardMeasure.Condition condition;
	private final ParsedRewardMeasure.Probability metric;
	private final List<Integer> states = new ArrayList<Integer>();

	ProbabilityEvaluator(ParsedRewardMeasure.Condition condition, ParsedRewardMeasure.Probability metric) {
		this.condition = condition;
		this.metric = metric;
	}

	@Override
	public void checkState(State state) {
		if (condition.holds(state.getMarking())) {
			states.add(state.getIndex());
		}
	}

	/** The indexes (State.getIndex(), the position in the probability vector) of the states where the condition holds. */
	public List<Integer> getStates() {
		return states;
	}

	@Override
	public double calculate(double[] pi) {
		double sum = 0;
		for (int i : states) {
			sum += pi[i];
		}
		return sum;
	}

	public ParsedRewardMeasure.Probability getProbabilitymetric() {
		return metric;
	}
}
