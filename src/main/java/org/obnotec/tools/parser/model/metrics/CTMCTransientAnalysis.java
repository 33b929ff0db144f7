/*
 * Computes a CTMC metric at a given time point by transient analysis through MercuryFacade, using
 * uniformization, and evaluates the dictionary's "expression" on the resulting probabilities. The
 * starting distribution comes from the dictionary's "initialProbabilities" entry: every model
 * state starts at 0, listed states take their given values, and the total must be within 1e-8 of
 * 1. Parameter errors surface as IncorrectParametersException. Any other exception is printed and
 * yields NaN. Like the stationary metric, it sets the static GraphViewCTMC.ctmc before building
 * its single MarkovMetric.
 */
package org.obnotec.tools.parser.model.metrics;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.obnotec.model.ProgressListener;
import org.obnotec.tools.MercuryFacade;
import org.obnotec.tools.ctmc.gui.graphview.GraphViewCTMC;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.ctmc.model.MarkovMetric;
import org.obnotec.tools.parser.model.CTMCModel;
import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.NumericExpression;
import org.obnotec.tools.parser.model.StringExpression;
import org.obnotec.tools.parser.model.exceptions.IncorrectParametersException;
import org.obnotec.tools.spn.FileHandler;

public class CTMCTransientAnalysis extends Metric {

	private CTMCModel model;
	
	public CTMCTransientAnalysis(String id, Dictionary dic, CTMCModel ctmcModel) {
		super(id, dic);
		this.model = ctmcModel;
	}

	@Override
	public double solve() {
		try {
			String expression = ((StringExpression) (getDictionary().getValue("expression")))
					.evaluate();

			// update ctmc metric list
			CTMC ctmc = model.getCTMCObject();
			GraphViewCTMC.ctmc = ctmc;
			
			ArrayList<MarkovMetric> list = new ArrayList<MarkovMetric>();
			MarkovMetric metric = new MarkovMetric("metric");
			metric.setStringExpression(expression);
			list.add(metric);
			ctmc.setMetricList(list);
			
			MercuryFacade _facade = MercuryFacade.getInstance();
			ProgressListener progListener = new ProgressListener(){
				public void update(Object... object) {
				}
				public void finish(Object... object) {
				}
			};
		
			// Initial states and time are validated before the analysis runs, so bad parameters
			// fail fast with a descriptive message.
			LinkedHashMap<String, Double> initialStates = getInitialStates(getDictionary());
			double time = getTime(getDictionary(), getErrorMessage());
			
			// The time and the fixed solver settings "0.1" and "0.0000000001" are passed as
			// strings along with the method name "Uniformization".
			_facade.executeCTMCTransientAnalysis(Double.toString(time), "0.1", "0.0000000001",
					"Uniformization", initialStates, progListener,
					progListener, false, FileHandler.getNullFileHandler(),
					false, ctmc, false, null);
			
			double[] probs = _facade.getCTMCVetorPi();
			ctmc.updateMetricValues(probs);
			return metric.getValue();
		}catch(IncorrectParametersException ex)
		{
			// Rethrown so callers see what was wrong with the parameters instead of a silent NaN.
			throw ex;
		}catch(Exception ex)
		{
			ex.printStackTrace( );
			return Double.NaN;
		}
		
	}
	
	
	protected LinkedHashMap<String, Double> getInitialStates(Dictionary dictionary){
		Dictionary dict = null;
		try{
			// A lookup that throws, or a value that is not a Dictionary, is reported as a
			// parameter error carrying the original message.
			dict = (Dictionary) dictionary.getValue("initialProbabilities");
		}catch(Exception e) {
			throw new IncorrectParametersException(getErrorMessage(), e.getMessage());
		}
		
		LinkedHashMap<String, Double> initialProbabilities = new LinkedHashMap<String, Double>();
		// Zero-filling first makes the map cover every model state, in the model's order, even
		// when only some are listed.
		for (String state : model.getStates()) {
			initialProbabilities.put(state, 0d);
		}
		
		double total = 0d;
		for(String state: dict.getValues().keySet()){
			// A name that is not a model state is rejected before its value is read.
			if (! model.containsState(state))
				throw new IncorrectParametersException(getErrorMessage(), "State not found \"" + state + "\".");
			double probability = 0d;
			try{
				NumericExpression nexp = (NumericExpression) dict.getValue(state);
				probability = nexp.evaluate();
			}catch(Exception e) {
				throw new IncorrectParametersException(getErrorMessage(), "Incorrect probability value for state \"" + state + "\".");
			}
			total += probability;
			initialProbabilities.put(state, probability);
		}
		// {UP:0.7, DOWN:0.3} passes; {UP:0.7} alone sums to 0.7 and is rejected.
		if(Math.abs(1 - total) > 1e-8)
			throw new IncorrectParametersException(getErrorMessage(), "Sum of all initial probabilities " +
					"should be equals to 1.");
		
		return initialProbabilities;
	}
	
	private String getErrorMessage(){
		return "Incorrect parameters for CTMC.transientProbability metric " +
				"\"" + model.getId() + "." + getId()+ "\". ";
	}
	
}
