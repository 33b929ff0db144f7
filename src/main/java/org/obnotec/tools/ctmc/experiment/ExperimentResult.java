package org.obnotec.tools.ctmc.experiment;

/**
 * Holds one experiment point: the parameter value tried and the metric obtained. createSeries
 * places these in rows 0 and 1. The DTMC class under the name the CTMC experiment uses.
 */
public class ExperimentResult extends org.obnotec.tools.dtmc.experiment.ExperimentResult {

	public ExperimentResult(double parameterValue, double result) {
		super(parameterValue, result);
	}
}
