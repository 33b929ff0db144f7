package org.obnotec.tools.dtmc.experiment;

import org.obnotec.tools.dtmc.model.MarkovMetric;
import org.obnotec.tools.dtmc.model.MarkovParameter;

/**
 * 
 * Parameters to do an experiment.
 * 
 */
public class ExperimentParameters {

	/**
	 * Parameter whose value is varied during the experiment.
	 */
	private MarkovParameter parameterHoldValue = new MarkovParameter("", "0");
	/**
	 * Metric to evaluate in the experiment.
	 */
	private MarkovMetric outputMetric;
	/**
	 * Minimum and maximum value of the parameter during the experiment.
	 */
	private double minValue, maxValue;
	/**
	 * Increment value of the parameter during the experiment.
	 */
	private double interval;

	/**
	 * Experiment Parameters Constructor.
	 * 
	 * @param minValue
	 * @param maxValue
	 * @param interVal
	 */
	public ExperimentParameters(double minValue, double maxValue, double interVal) {
		// parameterHoldValue starts as a placeholder with an empty name and value "0".
		// outputMetric starts as null, and ExperimentEngine dereferences it.
		this();
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.interval = interVal;
	}

    /**
     * Min, max and interval stay 0 here, so they must be set before getNumberPoints divides by the
     * interval.
     */
    public ExperimentParameters() {
    }

    /**
	 * @return the parameterHoldValue
	 */
	public MarkovParameter getParameterHoldValue() {
		return parameterHoldValue;
	}

	/**
	 * @param parameterHoldValue
	 *            the parameterHoldValue to set
	 */
	public void setParameterHoldValue(MarkovParameter parameterHoldValue) {
		// ExperimentEngine finds the model parameter by this one's name and clones this object to
		// restore the value.
		this.parameterHoldValue = parameterHoldValue;
	}

	/**
	 * @return the interval
	 */
	public double getInterval() {
		return interval;
	}

	/**
	 * @param interval
	 *            the interval to set
	 */
	public void setInterval(double interval) {
		this.interval = interval;
	}

	/**
	 * @return the maxValue
	 */
	public double getMaxValue() {
		return maxValue;
	}

	/**
	 * @param maxValue
	 *            the maxValue to set
	 */
	public void setMaxValue(double maxValue) {
		this.maxValue = maxValue;
	}

	/**
	 * @return the minValue
	 */
	public double getMinValue() {
		return minValue;
	}

	/**
	 * @param minValue
	 *            the minValue to set
	 */
	public void setMinValue(double minValue) {
		this.minValue = minValue;
	}

	/**
	 * @return the outputMetric
	 */
	public MarkovMetric getOutputMetric() {
		return outputMetric;
	}

	/**
	 * @param outputMetric
	 *            the outputMetric to set
	 */
	public void setOutputMetric(MarkovMetric outputMetric) {
		this.outputMetric = outputMetric;
	}
}
