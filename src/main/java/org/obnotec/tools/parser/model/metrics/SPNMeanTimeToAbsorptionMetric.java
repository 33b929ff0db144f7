/*
 * Computes the mean time to absorption of a stochastic Petri net by generating its CTMC. The
 * "method" parameter defaults to "analysis". The value "simulation" throws, and any other value
 * uses the CTMC path. That path builds the net instance, parses its reward evaluators, generates
 * the infinitesimal generator matrix, sets up initial states sized to the matrix, and solves with
 * a fixed tolerance of 1e-7.
 */
package org.obnotec.tools.parser.model.metrics;

import java.util.LinkedHashMap;
import java.util.LinkedList;

import org.obnotec.model.ProgressListener;
import org.obnotec.tools.ctmc.CTMCServices;
import org.obnotec.tools.ctmc.numeric.GenericMatrix;
import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.SPNModel;
import org.obnotec.tools.spn.model.CTMCGenerator;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.parser.EDSPNRewardsParserManager;
import org.obnotec.tools.spn.parser.Evaluator;

// Model classes for the metric SPN.meanTimeToAbsorption

public class SPNMeanTimeToAbsorptionMetric extends SPNMetric {

	public SPNMeanTimeToAbsorptionMetric(String id, Dictionary dic,	SPNModel model) {
		super(id, dic, model);
		
	}

	/**
	 * Creates a metric with a null dictionary, so solve uses the default method, and no expression
	 * or other dictionary parameters apply.
	 */
	public static SPNMeanTimeToAbsorptionMetric getMetric(SPNModel model) {
		return new SPNMeanTimeToAbsorptionMetric("tempMetric", null, model);
	}

	@Override
	public double solve() {
		// A null dictionary falls back to "analysis", the same as an absent key.
		String method = getDictionary() != null ? getDictionary().getString("method", "analysis") : "analysis";
		
		if( method.equals("simulation") ){
			throw new RuntimeException("Not implemented yet.");
		}
		else{
			return solveByCTMC();
		}
	}
	
	private double solveByCTMC() {
		try {
			
			CTMCServices _CTMCServices = new CTMCServices();
			
			
			EDSPN edspn = getEDSPNInstance();
		
			EDSPNRewardsParserManager parsingManager = new EDSPNRewardsParserManager( edspn);
			LinkedList<LinkedList<Evaluator>> evaluators =  parsingManager.getEvaluators();
	
			ProgressListener listener = new ProgressListener() {
				@Override
				public void finish(Object... object) {}
				
				@Override
				public void update(Object... object) {}
			};
			 
			double error = 1E-7;
			GenericMatrix matrix = null;
	
			// getEDSPNInstance is called a second time here. That call fetches the net again and
			// resets the static EDSPN instance and its definitions, while the evaluators above
			// were parsed from the first instance.
			CTMCGenerator ctmcGenerator = new CTMCGenerator(getEDSPNInstance(),listener, evaluators,false);
			matrix = ctmcGenerator.generate(); // infinitesimal generator matrix
			// Dropping the generator reference before the solve lets it be garbage collected while
			// only the matrix is kept.
			ctmcGenerator=null;
					
			LinkedHashMap<String, Double> initialStates = _CTMCServices.initializeInitialStates(matrix.rows() );
			double mtta = _CTMCServices.computeMeanTimeToAbsorption( matrix, initialStates, new Double(error).doubleValue());
			
			return mtta;
		} 
		catch (Exception ex) {
			ex.printStackTrace();
		}

		return Double.NaN;
	}
	
}
