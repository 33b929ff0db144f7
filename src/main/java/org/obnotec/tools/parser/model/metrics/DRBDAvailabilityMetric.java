/*
 * Computes DRBD availability as the probability that the top block's up place holds exactly one
 * token. The work is delegated to an SPN stationary simulation or analysis metric according to
 * isSimulation(). The static factories build throwaway instances with "method" preset to
 * "analysis" or "simulation".
 */
package org.obnotec.tools.parser.model.metrics;

import org.obnotec.tools.parser.model.DRBDModel;
import org.obnotec.tools.parser.model.Dictionary;

public class DRBDAvailabilityMetric extends DRBDMetric {

	public DRBDAvailabilityMetric(String id, Dictionary dic,
			DRBDModel rbdModel) {
		super(id, dic, rbdModel);
		
	}
	
	private static DRBDAvailabilityMetric getMetric(DRBDModel model, String method){
		
		Dictionary dic = new Dictionary();
		dic.putString("method", method);
		
		return new DRBDAvailabilityMetric("tempAvailability", dic, model);
	}
	
	public static DRBDAvailabilityMetric getAnalysisMetric(DRBDModel model){
		return getMetric(model, "analysis");
	}
	
	public static DRBDAvailabilityMetric getSimulationMetric(DRBDModel model){
		return getMetric(model, "simulation");
	}
	

	@Override
	public double solve() {
		
		boolean isSimulation = isSimulation();
		// For top block "S" the expression is "P{#S_up=1}".
		String expression = "P{#" + getModel().getTopBlock() + "_up=1}";
		Metric metric = isSimulation ? 
				SPNStationarySimulationMetric.getMetric(getModel(), expression) : 
					SPNStationaryAnalysisMetric.getMetric(getModel(), expression);
		return metric.solve();
	}

	

}
