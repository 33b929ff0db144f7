package org.obnotec.tools.spn.parser;

import org.obnotec.tools.spn.model.State;

/**
 * E{expression}: the mean of an expression over the token counts of the states.
 */
public class MeanValueEvaluator extends Evaluator {

	private final ParsedRewardMeasure.Node expression;
	private final ParsedRewardMeasure.MeanValue metric;
	/** The expression's value in each state seen, by the state's index in the probability vector. */
	private final java.util.Map<Integer, Double> values = new java.util.HashMap<Integer, Double>();

	MeanValueEvaluator(ParsedRewardMeasure.Node expression, ParsedRewardMeasure.MeanValue metric) {
		this.expression = expression;
		this.metric = metric;
	}

	@Override
	public void checkState(State state) {
		values.put(state.getIndex(), expression.value(state.getMarking()));
	}

	@Override
	public double calculate(double[] pi) {
		double sum = 0;
		for (java.util.Map.Entry<Integer, Double> e : values.entrySet()) {
			sum += pi[e.getKey()] * e.getValue();
		}
		return sum;
	}

	public ParsedRewardMeasure.MeanValue getMeanValueMetric() {
		return metric;
	}
}
