/*
 * Returns the probability of being in one named state at a given time. The initial distribution,
 * the time and the state name are read from the dictionary and checked. A uniformization transient
 * analysis then runs through the facade singleton on the model's CTMC. The result is the pi-vector
 * entry whose space has that name. The pi vector and CTMC stay in fields after solve, so the
 * absorption-probability metric can reuse them; both getters return null until solve has run.
 */
package org.obnotec.tools.parser.model.metrics;

import java.util.LinkedHashMap;

import org.obnotec.model.ProgressListener;
import org.obnotec.tools.MercuryFacade;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.parser.model.CTMCModel;
import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.GetVariableExpression;
import org.obnotec.tools.parser.model.NumericExpression;
import org.obnotec.tools.parser.model.Value;
import org.obnotec.tools.parser.model.exceptions.IncorrectParametersException;
import org.obnotec.tools.spn.FileHandler;

public class CTMCTransientProbability extends Metric {
	private final CTMCModel model;
	/**
	 * Set by solve to the facade's pi vector; null before the first solve.
	 */
	private double pi[];
	private CTMC ctmc;

	public CTMCTransientProbability(String id, Dictionary dic, CTMCModel model) {
		super(id, dic);
		this.model = model;
	}

	@Override
	public double solve() {
		// Ignores all callbacks; the same instance is passed for both listener arguments.
		ProgressListener progListener = new ProgressListener() {
			@Override
			public void update(Object... object) {
			}

			@Override
			public void finish(Object... object) {
			}
			
		};
		MercuryFacade _facade = MercuryFacade.getInstance();
		// Parameters are read before the analysis, so an invalid distribution or state name throws
		// before the solver runs.
		LinkedHashMap<String, Double> initialStates = getInitialStates(getDictionary());
		double time = getTime(getDictionary(), getErrorMessage());
		String stateName = getStateName(getDictionary());
		ctmc = model.getCTMCObject();
		
		// The time goes in as its Double.toString text, so 2.5 becomes "2.5"; the result is kept
		// in the facade, not returned.
		_facade.executeCTMCTransientAnalysis(Double.toString(time), "0.1", "0.0000000001", "Uniformization", initialStates, progListener, progListener, false, FileHandler.getNullFileHandler(), false, ctmc, false, null);
		pi = _facade.getCTMCVetorPi();
		// Entry i of the pi vector is matched with ctmc.getSpaces().get(i), and null spaces are
		// skipped. Example: spaces [up, down] and pi [0.9, 0.1] with st=down returns 0.1.
		for (int i = 0 ; i < _facade.getCTMCVetorPi().length ; i++){
			if((ctmc.getSpaces().get(i) != null) && ctmc.getSpaces().get(i).getName().equals(stateName)){
				return _facade.getCTMCVetorPi()[i];
			}

		}
		
		// Reached when no non-null space within the pi vector's length has the requested name; 0
		// is returned rather than an error.
		return 0;
	}

	/**
	 * Builds a distribution over all model states, with unlisted states at 0.0. An unknown state,
	 * a non-numeric value or a sum that differs from 1 by more than 1e-8 throws
	 * IncorrectParametersException with this metric's message.
	 */
	protected LinkedHashMap<String, Double> getInitialStates(Dictionary dictionary) {
		Dictionary dict;
		try {
			dict = (Dictionary) dictionary.getValue("initialProbabilities");
		} catch (Exception e) {
			throw new IncorrectParametersException(getErrorMessage(), e.getMessage());
		}
		LinkedHashMap<String, Double> initialProbabilities = new LinkedHashMap<String, Double>();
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

		if (Math.abs(1 - total) > 1e-8) {
			throw new IncorrectParametersException(getErrorMessage(), "Sum of all initial probabilities should be equals to 1.");
		}

		return initialProbabilities;
	}

	/**
	 * Requires st to be a variable reference to a state the model contains. A failed cast is
	 * reported as an incorrect st parameter, and an unknown name as a state not found.
	 */
	private String getStateName(Dictionary dictionary) {
		Value val;
		try {
			val = dictionary.getValue("st");
		} catch (Exception e) {
			throw new IncorrectParametersException(getErrorMessage(), e.getMessage());
		}
		GetVariableExpression variable;
		try {
			variable = (GetVariableExpression) val;
		} catch (Exception e) {
			throw new IncorrectParametersException(getErrorMessage(), "Incorrect parameter \"st\".");
		}
		if (!model.containsState(variable.getId())) {
			throw new IncorrectParametersException(getErrorMessage(), "State not found \"" + variable.getId() + "\".");
		}
		return variable.getId();
	}

	private String getErrorMessage() {
		return "Incorrect parameters for CTMC.transientProbability metric \"" + model.getId() + "." + getId() + "\". ";
	}
	
	/**
	 * Null until solve has run; afterwards it holds the vector taken from the facade in the last
	 * solve.
	 */
	public double[] getPi(){
		return this.pi;
	}
	
	public CTMC getCTMC(){
		return this.ctmc;
	}
}
