/*
 * Script function "configureStationaryAnalysis" that passes a solver flag, an error tolerance and
 * an iteration cap to Metric's static settings, and returns 0.
 */
package org.obnotec.tools.parser.model.functions;

import org.obnotec.tools.parser.model.AbstractFunction;
import org.obnotec.tools.parser.model.Function;
import org.obnotec.tools.parser.model.metrics.Metric;

@Function(name = "configureStationaryAnalysis")
public class ConfigureStationaryAnalysisFunction extends AbstractFunction {
	
	public ConfigureStationaryAnalysisFunction(){
		super("configureStationaryAnalysis");
	}

	@Override
	public double execute() {
		// Only the exact string "true" turns the isGausSeidel flag on; "True" or "1" leave it off.
		// maxIterations is truncated to an int.
		Metric.setParameters(getStringParameter("isGausSeidel").equals("true"), getDoubleParameter("maxError"), (int) getDoubleParameter("maxIterations"));
		return 0;
	}

}
