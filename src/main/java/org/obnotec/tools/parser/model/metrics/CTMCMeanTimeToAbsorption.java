/*
 * Reads the initial state probabilities from the dictionary and fills unlisted model states with
 * zero. It checks the values, then passes them with the inherited maxError and the model's CTMC to
 * the facade singleton. The result is read back from the facade, so the compute call must precede
 * the getter.
 */
package org.obnotec.tools.parser.model.metrics;

import java.util.LinkedHashMap;

import org.obnotec.tools.MercuryFacade;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.parser.model.CTMCModel;
import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.NumericExpression;
import org.obnotec.tools.parser.model.exceptions.IncorrectParametersException;

/**
 * Computes the mean time to absorption of a CTMC from the given initial
 * state probabilities.
 *
 */
public class CTMCMeanTimeToAbsorption extends Metric {

    private final CTMCModel model;
    private CTMC ctmc;

    public CTMCMeanTimeToAbsorption(String id, Dictionary dic, CTMCModel model) {
        super(id, dic);
        this.model = model;
    }

    @Override
    public double solve() {
         ctmc = model.getCTMCObject();
         MercuryFacade _facade = MercuryFacade.getInstance();
         LinkedHashMap<String, Double> initialStates = getInitialStates(getDictionary());
         
         // The facade keeps the computed value itself; it is fetched on the next line.
         _facade.computeMeanTimeToAbsorption(ctmc,initialStates,this.maxError);
         return _facade.getMeanTimetoAbsorption();
        
    }
    
    
    /**
     * Returns every model state mapped to 0.0, except the states listed under
     * initialProbabilities, which take their evaluated values. Example: states A, B, C with {A:
     * 0.25, C: 0.75} gives {A=0.25, B=0.0, C=0.75}, while {A: 0.5} alone fails the sum check.
     */
    protected LinkedHashMap<String, Double> getInitialStates(Dictionary dictionary) {
		Dictionary dict;
		try {
			// Any exception from the lookup or from the cast to Dictionary is rewrapped as
			// IncorrectParametersException carrying the original message.
			dict = (Dictionary) dictionary.getValue("initialProbabilities");
		} catch (Exception e) {
			throw new IncorrectParametersException(getErrorMessage(), e.getMessage());
		}
		LinkedHashMap<String, Double> initialProbabilities = new LinkedHashMap<String, Double>();
		// Pre-filling with zeros keeps every state in the map, in the order getStates yields them,
		// even when the dictionary omits it.
		for (String state : model.getStates()) {
			initialProbabilities.put(state, 0.0);
		}

		double total = 0.0;
		for (String state : dict.getValues().keySet()) {
			if (!model.containsState(state)) {
				throw new IncorrectParametersException(getErrorMessage(), "State not found \"" + state + "\".");
			}

			double probability = 0.0;
			try {
				NumericExpression nexp = (NumericExpression) dict.getValue(state);
				probability = nexp.evaluate();
			} catch (Exception e) {
				throw new IncorrectParametersException(getErrorMessage(), "Incorrect probability value for state \"" + state + "\".");
			}

			total += probability;
			initialProbabilities.put(state, probability);
		}

		// Allows rounding up to 1e-8, so 0.1 + 0.2 + 0.7 passes although its double sum is not
		// exactly 1.
		if (Math.abs(1 - total) > 1e-8) {
			throw new IncorrectParametersException(getErrorMessage(), "Sum of all initial probabilities should be equals to 1.");
		}

		return initialProbabilities;
	}

	/**
	 * Prefix for every error raised here, built from the model id and the metric id joined by a
	 * dot.
	 */
	private String getErrorMessage() {
        return "Incorrect parameters for CTMC.transientProbability metric \""+model.getId()+"."+getId()+"\". ";
    }
	
}
