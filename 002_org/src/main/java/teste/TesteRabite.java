/*
 * Sets the static simulation settings used by SPN stationary metrics, then loads a script file
 * from a relative path and runs it through a new execution runtime.
 */
package teste;

import java.io.File;

import org.obnotec.tools.parser.model.ExecutionRuntime;
import org.obnotec.tools.parser.model.Script;
import org.obnotec.tools.parser.model.metrics.SPNStationarySimulationMetric;

public class TesteRabite {

	public static void main(String[] args) {
		
		double confidenceLevel      = 0.999;
		double maxRelativeError     = 1.0;
		int    minFiringTransitions = 50;
		int    warmup               = 50;
		int    run                  = 100;
		long   maxTimeMilliseconds  = 0; 
		int    batchSize            = 500;
		
		// The settings are set through a static call before the runtime exists, so they are
		// already in place when the script runs.
		SPNStationarySimulationMetric.setParameters( confidenceLevel, maxRelativeError, minFiringTransitions, warmup, run, maxTimeMilliseconds, batchSize );
		
		ExecutionRuntime runtime = new ExecutionRuntime();
		
		Script scrpt = new Script( new File("models/test.mry") );
		
		runtime.runScript(scrpt);
		
	}

}
