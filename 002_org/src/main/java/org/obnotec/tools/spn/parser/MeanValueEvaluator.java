package org.obnotec.tools.spn.parser;

import java.util.ArrayList;
import java.util.List;

import org.obnotec.tools.spn.model.State;

/**
 * E{expression}: the mean of an expression over the token counts of the states.
 */
public class MeanValueEvaluator extends Evaluator {

	private final ParsedRewardMeasure.Node expression;
	private final ParsedRewardMeasure.MeanValue metric;
	private final List<Double> values = new ArrayList<Double>();

	MeanValueEvaluator(ParsedRewardMeasure.Node expression, ParsedRewardMeasure.MeanValue metric) {
		this.expression = expression;
		this.metric = metric;
	}

	@Override
	public void checkState(State state) {
		values.add(expression.value(state.getMarking()));
		count++;
	}

	@Override
	public double calculate(double[] pi) {
		double sum = 0;
		for (int i = 0; i < values.size() && i < pi.length; i++) {
			sum += pi[i] * values.get(i);
		}
		return sum;
	}

	public ParsedRewardMeasure.MeanValue getMeanValueMetric() {
		return metric;
	}
}
