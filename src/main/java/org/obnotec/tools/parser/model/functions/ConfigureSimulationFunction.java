/*
 * Script function "configureSimulation" that reads named numeric arguments and builds stationary
 * simulation parameters from them. It stores them through a static setter of the stationary SPN
 * simulation metric class and returns 0.
 */
package org.obnotec.tools.parser.model.functions;

import org.obnotec.tools.parser.model.AbstractFunction;
import org.obnotec.tools.parser.model.Function;
import org.obnotec.tools.parser.model.metrics.SPNStationarySimulationMetric;
import org.obnotec.tools.spn.simulator.engine.StationaryParameters;

@Function(name = "configureSimulation")
public class ConfigureSimulationFunction extends AbstractFunction {

	public ConfigureSimulationFunction() {
		super("configureSimulation");
	}

	@Override
	public double execute() {
		// The integer arguments are truncated by the cast. The two real-time limits are cast
		// before being multiplied by 1000, so 2.7 becomes 2 and then 2000. The boolean argument is
		// always false here.
		SPNStationarySimulationMetric.setParameters(new StationaryParameters(getDoubleParameter("confidenceLevel"),
				getDoubleParameter("maxRelativeError"), (int) getDoubleParameter("minFiringForEachTransition"),
				(int) getDoubleParameter("warmupTime"), (int)getDoubleParameter("maxRealSimulationTime")*1000, (int)getDoubleParameter("minRealSimulationTime")*1000, false,
				(int) getDoubleParameter("batchSize"), (int) getDoubleParameter("numberOfBatches"),
				(int) getDoubleParameter("minNumberOfBatches")));
		return 0;
	}

}
