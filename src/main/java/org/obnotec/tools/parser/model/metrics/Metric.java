/*
 * Defines the shared base for every metric and the factory that builds one from a model, a metric
 * id, a metric name and a parameter dictionary. The factory picks a concrete subclass by the exact
 * name, such as "CTMC.availability", and casts the model to the type that subclass expects. Each
 * metric keeps its id and dictionary, and each subclass computes its value in solve(). Subclasses
 * read their parameters through the protected helpers: getTime for the non-negative "time" value,
 * and getAnalysisMethod or isMethodIterative for the "direct"/"iterative" choice. The numerical
 * settings are static, so every metric in the process shares them.
 */
package org.obnotec.tools.parser.model.metrics;

import org.obnotec.tools.parser.model.CTMCModel;
import org.obnotec.tools.parser.model.DRBDModel;
import org.obnotec.tools.parser.model.DTMCModel;
import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.EFMModel;
import org.obnotec.tools.parser.model.Model;
import org.obnotec.tools.parser.model.NumericExpression;
import org.obnotec.tools.parser.model.OPNModel;
import org.obnotec.tools.parser.model.RBDModel;
import org.obnotec.tools.parser.model.SPNModel;
import org.obnotec.tools.parser.model.Value;
import org.obnotec.tools.parser.model.exceptions.IncorrectParametersException;

/**
 * All the metric models must extend from this class Classes extended from this will implement the method {@link #solve()}
 */

public abstract class Metric {

	/**
	 * These settings are static, so one setParameters call changes them for all metric instances,
	 * both those already built and those built later, until the next call.
	 */
	protected static boolean isGausSeidelNumericalTechnique = false;
	protected static double maxError = 1.e-12;
	protected static int maxIterations = 1;

	/**
	 * Overwrites all three shared numerical settings at once; it does not check the error bound or
	 * the iteration count.
	 */
	public static void setParameters(boolean isGausSeidel, double error, int maxIt) {
		isGausSeidelNumericalTechnique = isGausSeidel;
		maxError = error;
		maxIterations = maxIt;
	}
	
	/**
	 * Dispatches on the exact, case-sensitive metric name and casts the model to the type the
	 * chosen subclass needs. If the model has another type, the cast throws ClassCastException.
	 * For example, "RBD.mttf" with a CTMCModel fails, while "RBD.mttf" with an RBDModel returns an
	 * RBDMTTFMetric.
	 */
	public static Metric getMetric(Model model, String id, String metricName, Dictionary dic) {

		switch (metricName) {
		// continuous time Markov chain
		case "CTMC.availability":
			return new CTMCAvailabilityMetric(id, dic, (CTMCModel)model);
		case "CTMC.ctmcReward":
			return new CTMCRewardMetric(id, dic, (CTMCModel)model);
		case "CTMC.stationaryProbability":
			return new CTMCStationaryProbabilityMetric(id, dic, (CTMCModel)model);
		case "CTMC.transientProbability":
			return new CTMCTransientProbability(id, dic, (CTMCModel)model);
		case "CTMC.absorptionProbability":
			return new CTMCAbsorptionProbability(id, dic, (CTMCModel)model);
		case "CTMC.meanTimeToAbsorption":
			return new CTMCMeanTimeToAbsorption(id, dic, (CTMCModel)model);
		case "CTMC.stationaryAnalysis":
			return new CTMCStationaryAnalysis(id, dic, (CTMCModel)model);
		case "CTMC.transientAnalysis":
			return new CTMCTransientAnalysis(id, dic, (CTMCModel)model);
		case "CTMC.mttf":
			return new CTMCMeanTimeToFailure(id, dic, (CTMCModel)model);
		case "CTMC.mttr":
			return new CTMCMeanTimeToRepair(id, dic, (CTMCModel)model);
		// discrete time Markov chain
		case "DTMC.stationaryAnalysis":
			return new DTMCStationaryAnalysis(id, dic, (DTMCModel)model);
		case "DTMC.transientAnalysis":
			return new DTMCTransientAnalysis(id, dic, (DTMCModel)model);
		case "DTMC.meanTimeToAbsorption":
			return new DTMCMeanTimeToAbsorption(id, dic, (DTMCModel)model);
			
		// reliability block diagram
		case "RBD.availability":
			return new RBDAvailabilityMetric(id, dic, (RBDModel)model);
		case "RBD.availability2":
			return new RBDAvailabilityMetric2(id, dic, (RBDModel)model);
		case "RBD.availabilitySDP":
			return new RBDAvailabilitySDPMetric(id, dic, (RBDModel)model);
		case "RBD.reliability":
			return new RBDReliabilityMetric(id, dic, (RBDModel)model);
		case "RBD.mttf":
			return new RBDMTTFMetric(id, dic, (RBDModel)model);
		case "RBD.mttr":
			return new RBDMTTRMetric(id, dic, (RBDModel)model);
		// stochastic petri net
		case "SPN.stationaryAnalysis": 
		// The DRBD-prefixed names in this group build the same SPN metric classes as their SPN
		// counterparts, so the model passed with them must be castable to SPNModel.
		case "DRBD.stationaryAnalysis":
			return new SPNStationaryAnalysisMetric(id, dic, (SPNModel)model);
		case "SPN.stationarySimulation": 
		case "DRBD.stationarySimulation":
			return new SPNStationarySimulationMetric(id, dic, (SPNModel)model);
		case "SPN.transientAnalysis":
		case "DRBD.transientAnalysis":
			return new SPNTransientAnalysisMetric(id, dic, (SPNModel)model);
		case "SPN.transientSimulation":
		case "DRBD.transientSimulation":
			return new SPNTransientSimulationMetric(id, dic, (SPNModel)model);
		case "SPN.meanTimeToAbsorption":
		case "DRBD.meanTimeToAbsorption":
			return new SPNMeanTimeToAbsorptionMetric(id, dic, (SPNModel)model);
		case "SPN.stationaryReward":
		case "DRBD.stationaryReward":
			return new SPNRewardMetric(id, dic, (SPNModel)model);
		case "SPN.variableMetric":
		case "DRBD.variableMetric":
			return new SPNVariableMetric(id, dic, (SPNModel)model);
		// dynamic RBD	
		case "DRBD.availability":  
			return new DRBDAvailabilityMetric(id, dic, (DRBDModel)model);
		case "DRBD.reliability":
			return new DRBDReliabilityMetric(id, dic, (DRBDModel)model);
		case "DRBD.mttf":
			return new DRBDMTTFMetric(id, dic, (DRBDModel)model);
		case "DRBD.mttr":
			return new DRBDMTTRMetric(id, dic, (DRBDModel)model);
		// EFM
		case "EFM.operationalExergy":
			return new EFMOperationalExergyMetric(id, dic, (EFMModel)model);
		case "EFM.embeddedExergy":
			return new EFMEmbeddedExergyMetric(id, dic, (EFMModel)model);
		case "EFM.initialCost":
			return new EFMInitialCostMetric(id, dic, (EFMModel)model);
		case "EFM.operationalCost":
			return new EFMOperationalCostMetric(id, dic, (EFMModel)model);
		// object petri net
		case "OPN.variableMetric":
			return new OPNVariableMetric(id,dic,(OPNModel)model);
			
		// Any name not listed above, including a differently cased one, ends here as an unchecked
		// exception.
		default:
			throw new RuntimeException("Metric \"" + metricName + "\" does not exist.");
		}
	}

	private final String id;
	private final Dictionary dictionary;

	public Metric(String id, Dictionary dic) {
		this.id = id;
		this.dictionary = dic;
	}

	public Dictionary getDictionary() {
		return dictionary;
	}

	public String getId() {
		return id;
	}

	/**
	 * Reads the "time" entry from the given dictionary, which need not be this metric's own. A
	 * lookup failure is rethrown as IncorrectParametersException with the caller's message prefix.
	 */
	protected double getTime(Dictionary dictionary, String errorMessage) {
		Value val = null;
		NumericExpression nexp;
		
		try {
			val = dictionary.getValue("time");
			nexp = null;
		} catch (Exception e) {
			throw new IncorrectParametersException(errorMessage, e.getMessage());
		}
				
		try {
			// A value that is not a NumericExpression fails this cast, and the failure is reported
			// as an incorrect "time" parameter instead of a ClassCastException.
			nexp = (NumericExpression)val;
		} catch (Exception e) {
			throw new IncorrectParametersException(errorMessage, "Incorrect parameter \"time\".");
		}		

		double value = nexp.evaluate();

		// Zero is accepted; only strictly negative results are rejected.
		if (value < 0) {
			throw new IncorrectParametersException(errorMessage, "Negative \"time\" parameter .");
		} else {
			return value;
		}
	}
	
	// Call this method to solve this metric.
	public abstract double solve();
	
	/**
	 * Returns the "method" string exactly as the user wrote it when it matches "direct" or
	 * "iterative" ignoring case, so "Iterative" comes back unchanged. Any other value throws. When
	 * the key is absent, the result is "direct".
	 */
	protected String getAnalysisMethod() {
		String m;
		if (dictionary.hasValue("method")) {
			m = dictionary.getString("method");
			if ( !m.equalsIgnoreCase("direct")) {
				if ( !m.equalsIgnoreCase("iterative")) {
					throw new IncorrectParametersException("", 
						"Invalid value for the parameter \"method\" of the stationaryAnalysis function." +
						" There are only two methods available for evaluation: \"direct\" and \"iterative\"." +
						" Please choose one of them and try again.");
				} 
			}
		}
		else { 
			m = "direct";
		}
		return m;
	}
	
	/**
	 * Compares ignoring case, because getAnalysisMethod keeps the user's spelling.
	 */
	protected boolean isMethodIterative() {
		return getAnalysisMethod().equalsIgnoreCase("iterative");
	}
}
