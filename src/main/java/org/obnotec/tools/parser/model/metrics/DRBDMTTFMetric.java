/*
 * Computes DRBD mean time to failure, either analytically or by distributed simulation. Analysis
 * solves mean time to absorption on a clone from getDRBDClone(true). Simulation runs the whole
 * runtime script with "TIME" as both the measured and the control metric. It stores the mean,
 * confidence bounds and error in the model's variable sub-table as TIME, TIME_low, TIME_high and
 * TIME_error, and returns the mean.
 */
package org.obnotec.tools.parser.model.metrics;

import org.obnotec.tools.parser.model.DRBDModel;
import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.EvaluateFunctionExpression;
import org.obnotec.tools.parser.model.VariableTable;
import org.obnotec.tools.parser.model.spn.DistributedSimulation;
import org.obnotec.tools.parser.model.spn.Sample;

public class DRBDMTTFMetric extends DRBDMetric {

	public DRBDMTTFMetric(String id, Dictionary dic, DRBDModel model) {
		super(id, dic, model);
	}

	@Override
	public double solve() {
		// A null dictionary, or any method other than exactly "simulation", takes the analytic
		// path.
		String method = "analysis";
		if(getDictionary() != null){
			method = getDictionary().getString("method", "analysis");
		}
		
		if(! method.equals("simulation")){
			DRBDModel clone = getDRBDClone(true);
			SPNMeanTimeToAbsorptionMetric met = new SPNMeanTimeToAbsorptionMetric("mtta", getDictionary(), clone);
			return met.solve();
		}
		else
			return solveBySimulation();
	}

	private double solveBySimulation(){
		
		String variable = "TIME";
		
		String modelName = getModel().getId();
		// The simulation gets all runtime scripts as one string plus the model name, so it can
		// rebuild the model on its own.
		String script = getModel().getRuntime().getScriptsAsString();
		
		DistributedSimulation dss = new DistributedSimulation(script, modelName, getModel().getRuntime());
		dss.addMetric(variable);
		dss.setControlMetric(variable);
		
		// onInit, onFinish, timeInSeconds and error are applied only when present; otherwise the
		// simulation keeps its own settings. This path assumes a non-null dictionary, which holds
		// because "simulation" was read from it.
		if(getDictionary().hasValue("onInit")){
			EvaluateFunctionExpression initF = (EvaluateFunctionExpression) getDictionary().getValue("onInit");
			dss.setInitFunction(initF);
		}
		if(getDictionary().hasValue("onFinish")){
			EvaluateFunctionExpression finishF = (EvaluateFunctionExpression) getDictionary().getValue("onFinish");
			dss.setFinalizeFunction(finishF);
		}
		
		if(getDictionary().hasValue("timeInSeconds")){
			double time = getDictionary().getDoubleValue("timeInSeconds");
			dss.setTimeInSeconds(time);
		}
		
		if(getDictionary().hasValue("error")){
			double error = getDictionary().getDoubleValue("error");
			dss.setError(error);
		}
		
		// Non-stationary mode with DRBD cloning is used because TIME is measured per run rather
		// than at steady state.
		dss.setStationary(false);
		dss.setCloneDRBD(true);
		dss.run();
		
		Sample av = dss.getMetrics().get(variable);
		
		// A "confidenceInterval" entry overrides the 0.95 level; index 0 of the interval is the
		// lower bound and index 1 the upper.
		double confidenceLevel = 0.95; // 95% confidence level by default
		if(getDictionary().hasValue("confidenceInterval")){
			confidenceLevel = getDictionary().getDoubleValue("confidenceInterval");
		}
		
		double ciLow = av.getConfidenceInterval(confidenceLevel)[0];
		double ciHigh = av.getConfidenceInterval(confidenceLevel)[1];
		
		// The results are written to the model's sub-table so later script statements can read
		// TIME and its bounds by name.
		VariableTable vt = getModel().getRuntime().getVariableTable().getSubTable(modelName);
		double result = av.getAverage();
		vt.setValue(variable, result);
		vt.setValue(variable+"_low", ciLow);
		vt.setValue(variable+"_high", ciHigh);
		vt.setValue(variable+"_error", av.getError());
		return result;
	}
}
