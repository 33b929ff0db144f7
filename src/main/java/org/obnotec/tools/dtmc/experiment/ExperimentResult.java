package org.obnotec.tools.dtmc.experiment;

/**
 * Holds one experiment point: the parameter value tried and the metric obtained. createSeries
 * places these in rows 0 and 1.
 */
public class ExperimentResult {

	private double parameterValue;
	private double result;

	public ExperimentResult(double parameterValue, double result) {
		this.parameterValue = parameterValue;
		this.result = result;
	}

	/**
	 * @return the parameterValue
	 */
	public double getParameterValue() {
		return parameterValue;
	}

	/**
	 * @param delayParameterValue the parameterValue to set
	 */
	public void setParameterValue(double delayParameterValue) {
		this.parameterValue = delayParameterValue;
	}

	/**
	 * @return the result
	 */
	public double getResult() {
		return result;
	}

	/**
	 * @param result the result to set
	 */
	public void setResult(double result) {
		this.result = result;
	}

}
