package org.obnotec.tools.parser.model.spn;

/**
 * Callback through which simulators report each metric value by name.
 */
public interface SimulationListener
{
	/**
	 * Simulators must call this method to dump the result of a metric evaluation
	 * 
	 * @param variableName
	 * @param value
	 *            the result of the metric computation
	 */
	public void sendMetricResult(String variableName, double value);
}
