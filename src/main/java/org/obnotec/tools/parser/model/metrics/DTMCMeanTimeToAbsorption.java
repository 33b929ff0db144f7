package org.obnotec.tools.parser.model.metrics;

import java.util.LinkedHashMap;

import org.obnotec.tools.MercuryFacade;
import org.obnotec.tools.dtmc.model.DTMC;
import org.obnotec.tools.parser.model.DTMCModel;
import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.NumericExpression;
import org.obnotec.tools.parser.model.exceptions.IncorrectParametersException;

/**
 * Mean time to absorption of a DTMC, taken from the start distribution given in
 * "initialProbabilities".
 */
public class DTMCMeanTimeToAbsorption extends Metric {
	private DTMCModel model;
	private DTMC dtmc;

	public DTMCMeanTimeToAbsorption(String id, Dictionary dic,
			DTMCModel dtmcModel) {
		super(id, dic);
		this.model = dtmcModel;
	}

	@Override
	public double solve() {
		// Bad initial probabilities are rethrown; any other failure is printed and rethrown.
		try {
			dtmc = model.convertToDTMCObject();

			MercuryFacade _facade = MercuryFacade.getInstance();
			LinkedHashMap<String, Double> initialStates = this
					.getInitialStates(getDictionary());
			// The result is read back from the shared facade instance, so the compute call must
			// run just before the getter.
			_facade.computeMeanTimeToAbsorption(dtmc, initialStates, maxError);
			return _facade.getMeanTimetoAbsorptionDTMC();
		} catch (IncorrectParametersException ex) {
			throw ex;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Gets the initial states.
	 * 
	 * @return the initial states.
	 */
	protected LinkedHashMap<String, Double> getInitialStates(
			Dictionary dictionary) {
		// Every model state starts at 0, and listed states override that value. An unknown state,
		// a non-numeric value or a sum that differs from 1 by more than 1e-8 throws. For example,
		// {s0: 0.5, s1: 0.5} passes, while {s0: 0.5} fails.
		Dictionary dict = null;
		try {
			dict = (Dictionary) dictionary.getValue("initialProbabilities");
		} catch (Exception e) {
			throw new IncorrectParametersException(getErrorMessage(),
					e.getMessage());
		}

		// get all states and their state probabilities
		LinkedHashMap<String, Double> initialProbabilities = new LinkedHashMap<String, Double>();
		// default value is zero
		for (String state : model.getStates()) {
			initialProbabilities.put(state, 0.0);
		}
		// now get the ones specified (if not found is an error)
		double total = 0;
		for (String state : dict.getValues().keySet()) {
			// state exists?
			if (!model.containsState(state)) {
				throw new IncorrectParametersException(getErrorMessage(),
						"State not found \"" + state + "\".");
			}

			// state probability
			double probability = 0;

			try {
				NumericExpression nexp = (NumericExpression) dict
						.getValue(state);
				probability = nexp.evaluate();
			} catch (Exception e) {
				throw new IncorrectParametersException(getErrorMessage(),
						"Incorrect probability value for state \"" + state
								+ "\".");
			}

			total += probability;
			initialProbabilities.put(state, probability);
		}

		// the total should be equal 1?
		if (Math.abs(1.0 - total) > 0.00000001) {
			throw new IncorrectParametersException(getErrorMessage(),
					"Sum of all initial probabilities should be equals to 1.");
		}

		return initialProbabilities;
	}

	/**
	 * Gets the error message.
	 * 
	 * @return the error message.
	 */
	private String getErrorMessage() {
		return "Incorrect parameters for CTMC.transientProbability metric \""
				+ model.getId() + "." + getId() + "\". ";
	}

}
