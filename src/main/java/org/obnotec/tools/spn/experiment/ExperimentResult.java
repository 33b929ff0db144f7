package org.obnotec.tools.spn.experiment;

/**
 * Holds one experiment point: the definition (delay parameter) value tried and the metric
 * obtained. createSeries places these in rows 0 and 1.
 */
public class ExperimentResult {

	private double delayParameterValue;
	private double result;

	public ExperimentResult(double delayParameterValue, double result) {
		this.delayParameterValue = delayParameterValue;
		this.result = result;
	}

	public double getDelayParameterValue() {
		return delayParameterValue;
	}

	public double getResult() {
		return result;
	}
}
