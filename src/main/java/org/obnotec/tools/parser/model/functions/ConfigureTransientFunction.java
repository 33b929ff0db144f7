/*
 * Script function "configureTransientSimulation" that builds transient simulation parameters from
 * named arguments. It installs them through a static setter of the transient simulation metric
 * class and returns 0.
 */
package org.obnotec.tools.parser.model.functions;

import java.io.File;

import org.obnotec.tools.parser.model.AbstractFunction;
import org.obnotec.tools.parser.model.Function;
import org.obnotec.tools.parser.model.metrics.SPNTransientSimulationMetric;
import org.obnotec.tools.spn.simulator.engine.TransientParameters;

@Function(name = "configureTransientSimulation")
public class ConfigureTransientFunction extends AbstractFunction {

	public ConfigureTransientFunction() {
		super("configureTransientSimulation");
	}

	@Override
	public double execute() {
		// maxSimulationTime and samplingPoints are truncated to int, while simulationTime stays a
		// double. The output file is the fixed relative name outputsim.tmp, resolved against the
		// working directory, and the boolean argument is always false.
		SPNTransientSimulationMetric.setTransientParameters(new TransientParameters(getDoubleParameter("confidenceLevel"),
				getDoubleParameter("maxRelativeError"),(int) getDoubleParameter("maxSimulationTime"),
				getDoubleParameter("simulationTime"), (int) getDoubleParameter("samplingPoints"),
				new File("outputsim.tmp"), false));
		return 0;
	}

}
