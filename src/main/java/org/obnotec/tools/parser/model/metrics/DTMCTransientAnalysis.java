/*
 * Computes a DTMC metric after a given number of steps from a given initial distribution. Solve
 * reads the metric expression, converts the model into a chain, wraps the expression in one
 * MarkovMetric, then reads initial probabilities and the step count. It runs the transient
 * analysis through the MercuryFacade singleton, applies the returned probability vector to the
 * metric and returns its value. Parameter problems surface as IncorrectParametersException with a
 * prefix naming the model and metric; any other failure is printed and yields NaN.
 */
package org.obnotec.tools.parser.model.metrics;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.obnotec.model.ProgressListener;
import org.obnotec.tools.MercuryFacade;
import org.obnotec.tools.dtmc.DTMCFileHandler;
import org.obnotec.tools.dtmc.gui.graphview.GraphViewDTMC;
import org.obnotec.tools.dtmc.model.DTMC;
import org.obnotec.tools.dtmc.model.MarkovMetric;
import org.obnotec.tools.dtmc.model.expressions.MetricExpression;
import org.obnotec.tools.parser.model.DTMCModel;
import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.NumericExpression;
import org.obnotec.tools.parser.model.StringExpression;
import org.obnotec.tools.parser.model.Value;
import org.obnotec.tools.parser.model.exceptions.IncorrectParametersException;

/**
 * Implementation of the DTMC transient analysis metric.
 */
public class DTMCTransientAnalysis extends Metric {
	private final DTMCModel model;

	public DTMCTransientAnalysis(String id, Dictionary dic, DTMCModel dtmcModel) {
		super(id, dic);
		this.model = dtmcModel;
	}

	@Override
	public double solve() {
		try {
			// get metric expression
			String expression = ((StringExpression) getDictionary().getValue(
					"expression")).evaluate();

			// create DTMC chain
			DTMC dtmc = model.convertToDTMCObject();

			// The converted chain is assigned to a static field of GraphViewDTMC, so this shared
			// state remains after the call returns.
			GraphViewDTMC.dtmc = dtmc;

			ArrayList<MarkovMetric> list = new ArrayList<MarkovMetric>();
			MarkovMetric metric = new MarkovMetric("metric");
			MetricExpression me = MetricExpression.parse(expression);
			metric.setMetric(me);
			list.add(metric);
			dtmc.setMetricList(list);
			MercuryFacade _facade = MercuryFacade.getInstance();
			ProgressListener progListener = new ProgressListener() {

				@Override
				public void update(Object... object) {
				}

				@Override
				public void finish(Object... object) {
				}
			};
			LinkedHashMap<String, Double> initialStates = this
					.getInitialStates(getDictionary());
			// getSteps has already truncated the count, so "" + steps below renders 10.7 as
			// "10.0".
			double steps = this.getSteps(getDictionary(), getErrorMessage());

			// The Gauss-Seidel flag is inherited from Metric; the expression text is passed along
			// with the chain that already holds its parsed metric.
			_facade.executeDTMCTransientAnalysis("" + steps, initialStates,
					progListener, progListener, false,
					DTMCFileHandler.getNullFileHandler(), false, dtmc,
					isGausSeidelNumericalTechnique, expression);

			double[] probs = _facade.getDTMCVetorPi();
			// The metric's value is only set by this update, so it must run before
			// metric.getValue().
			dtmc.updateMetricValues(probs);
			return metric.getValue();
		} catch (IncorrectParametersException ex) {
			// Parameter errors are rethrown as they are, so the generic catch below never turns
			// them into NaN.
			throw ex;
		} catch (Exception ex) {
			// Any other failure is printed, and the method returns NaN.
			ex.printStackTrace();
			return Double.NaN;
		}
	}

	/**
	 * Gets the initial states.
	 * 
	 * @return the initial states.
	 */
	protected LinkedHashMap<String, Double> getInitialStates(
			Dictionary dictionary) {
		// Every state of the model starts at probability 0 and only the states listed in the
		// dictionary are overwritten, so the listed values alone must add up to 1.
		Dictionary dict = null;
		try {
			// A missing key or a value that is not a Dictionary fails the cast or lookup and is
			// reported as a parameter error.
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
		// A name that is not a model state stops the whole read at the first such name.
		for (String state : dict.getValues().keySet()) {
			// state exists?
			if (!model.containsState(state)) {
				throw new IncorrectParametersException(getErrorMessage(),
						"State not found \"" + state + "\".");
			}

			// state probability
			double probability = 0;

			try {
				// A non-numeric value and a failing evaluation both end up in the same per-state
				// error message.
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
			// Sums within 1e-8 of 1 pass: {s0: 0.5, s1: 0.5} gives 1.0 and passes, {s0: 0.6}
			// leaves a gap of 0.4 and fails.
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
		// The prefix names the model id and the metric id, separated by a dot, and opens every
		// parameter error raised here.
		return "Incorrect parameters for DTMC.transientProbability metric \""
				+ model.getId() + "." + getId() + "\". ";
	}

	protected double getSteps(Dictionary dictionary, String errorMessage) {
		// steps value
		Value val = null;
		NumericExpression nexp;
		try {
			// A missing "steps" key is reported with the lookup's own message.
			val = dictionary.getValue("steps");
		} catch (Exception e) {
			throw new IncorrectParametersException(errorMessage,
					e.getMessage());
		}

		try {
			// Wrapping the cast in try turns a non-numeric "steps" value into a parameter error.
			nexp = (NumericExpression) val;
		} catch (Exception e) {
			throw new IncorrectParametersException(errorMessage,
					"Incorrect parameter \"time\".");
		}

		double value = nexp.evaluate();

		// The sign check runs before truncation, so -0.5 is rejected and 0 is accepted.
		if (value < 0) {
			throw new IncorrectParametersException(errorMessage,
					"Negative \"time\" parameter .");
		}
		// The cast truncates toward zero, so 3.9 steps becomes 3, returned as the double 3.0.
		return (int) value;
	}

}
