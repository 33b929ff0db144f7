/*
 * Solves a DTMC for its steady state and returns the value of a metric expression over it. Solve
 * converts the model to a chain, gathers metric expressions, runs the stationary analysis through
 * the MercuryFacade singleton and feeds the resulting probability vector back into the metrics. It
 * then takes per-state recurrence and hold times from the same facade. Each metric, recurrence
 * time and hold time is written into the model's variable table and cached in a map that the
 * getters expose. The getters throw until solve has run at least once.
 */
package org.obnotec.tools.parser.model.metrics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.obnotec.model.ProgressListener;
import org.obnotec.tools.MercuryFacade;
import org.obnotec.tools.ctmc.numeric.GenericMatrix;
import org.obnotec.tools.dtmc.model.DTMC;
import org.obnotec.tools.dtmc.model.MarkovMetric;
import org.obnotec.tools.dtmc.model.MarkovSpace;
import org.obnotec.tools.dtmc.model.expressions.MetricExpression;
import org.obnotec.tools.parser.model.DTMCModel;
import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.StringExpression;

/**
 * Implementation of the DTMC stationary analysis metric.
 */
public class DTMCStationaryAnalysis extends Metric {
	private final DTMCModel dtmcModel;
	private Map<String, Double> metrics, recurrenceTimes, holdTimes;

	public DTMCStationaryAnalysis(String id, Dictionary dic,
			DTMCModel dtmcModel) {
		super(id, dic);
		this.dtmcModel = dtmcModel;
	}

	@Override
	public double solve() {
		try {
			// The maps are rebuilt at the start of every solve, so values from an earlier run
			// never carry over; because this happens before anything can fail, the getters return
			// these maps, possibly partly filled, even after a failed solve.
			metrics = new LinkedHashMap<String, Double>();
			recurrenceTimes = new LinkedHashMap<String, Double>();
			holdTimes = new LinkedHashMap<String, Double>();
			DTMC dtmc = dtmcModel.convertToDTMCObject();
			ArrayList<MarkovMetric> list = new ArrayList<MarkovMetric>();

			// add metrics from metric specs
			if (this.getDictionary() != null
					&& this.getDictionary().hasValue("expression")) {
				// This metric's own expression takes precedence and is stored under this metric's
				// id; only without it are the model's metrics gathered.
				addMetric(getDictionary(), list, this.getId());
			} else {
				// add metrics from model specs
				for (Metric _met : dtmcModel.getMetrics().values()) {
					// Model metrics with no dictionary or no "expression" key are skipped, so the
					// list can end up empty.
					if (_met.getDictionary() != null
							&& _met.getDictionary().hasValue("expression")) {
						addMetric(_met.getDictionary(), list, _met.getId());
					}
				}
			}
			dtmc.setMetricList(list);
			MercuryFacade _facade = MercuryFacade.getInstance();
			GenericMatrix matrix = dtmc.getMarkovChainMatrix();
			// progress is not reported
			ProgressListener listener = new ProgressListener() {

				@Override
				public void update(Object... object) {
				}

				@Override
				public void finish(Object... object) {
				}
			};

			// The tolerance, iteration limit and iterative-method choice come from the inherited
			// Metric settings; the no-op listener fills both listener slots.
			_facade.executeDTMCStationaryAnalysis(isMethodIterative(),
					maxError, maxIterations, listener, listener, matrix,
					false, "");
			// update metrics value
			double[] probs = _facade.getDTMCVetorPi();
			// The vector is read from the facade right after the analysis, and the metric values
			// are filled from it before any metric value is used below.
			dtmc.updateMetricValues(probs);

			// store recurrence
			ArrayList<MarkovSpace> states = dtmc.getSpaces();
			// get recurrence times
					double[] recurrenceTime = MercuryFacade.getInstance()
							.getDTMCRecurrenceTimes(
									dtmc.getSparseMatrix(dtmc));
					// Entry i is paired with the i-th state from getSpaces, so both arrays must
					// follow the same state order; a state "up" gets the variable
					// "up_recurrenceTime".
					for (int i = 0; i < recurrenceTime.length; i++) {
						dtmcModel.getVariableTable().setValue(
								states.get(i).getName() + "_recurrenceTime",
								recurrenceTime[i]);
						this.recurrenceTimes.put(states.get(i).getName(),
								recurrenceTime[i]);
					}

			// get hold times
					double[] sojournTimes = MercuryFacade.getInstance()
							.getDTMCSojournTime(dtmc);
					// Hold times use the same index pairing, under names such as "up_holdTime".
					for (int i = 0; i < sojournTimes.length; i++) {
						dtmcModel.getVariableTable().setValue(
								states.get(i).getName() + "_holdTime",
								sojournTimes[i]);
						this.holdTimes.put(states.get(i).getName(),
								sojournTimes[i]);
					}

			// update variables
			for (MarkovMetric metric : list) {
				// Each metric value is stored under its name so later expressions in the model can
				// refer to it.
				this.metrics.put(metric.getName(), metric.getValue());
				dtmcModel.getVariableTable().setValue(metric.getName(),
						metric.getValue());
			}

			// Only the first metric's value is returned; with an empty list get(0) throws and the
			// catch below turns that into NaN.
			return list.get(0).getValue();
		} catch (Exception ex) {
			// Every failure, including bad expressions, is logged and reported as NaN rather than
			// thrown.
			Logger.getLogger(DTMCStationaryAnalysis.class.getName()).log(
					Level.SEVERE, null, ex);
			return Double.NaN;
		}
	}

	private void addMetric(Dictionary dic, ArrayList<MarkovMetric> list,
			String name) {
		// The "expression" value must be a StringExpression; any other type fails the cast, and in
		// solve that is caught and returned as NaN.
		String expression = ((StringExpression) dic.getValue("expression"))
				.evaluate();
		MarkovMetric metric = new MarkovMetric(name);
		MetricExpression me = MetricExpression.parse(expression);
		metric.setMetric(me);
		list.add(metric);
	}

	public Map<String, Double> getMetrics() {
		if (metrics == null) {
			throw new RuntimeException("Model not solved.");
		}
		return metrics;
	}

	public Map<String, Double> getHoldTimes() {
		if (holdTimes == null) {
			throw new RuntimeException("Model not solved.");
		}
		return holdTimes;
	}

	public Map<String, Double> getRecurrenceTimes() {
		if (recurrenceTimes == null) {
			throw new RuntimeException("Model not solved.");
		}
		return recurrenceTimes;
	}

}
