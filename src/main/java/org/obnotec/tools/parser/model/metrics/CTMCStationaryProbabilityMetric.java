/*
 * Finds the stationary probability of one state by delegating to a reward metric. The st parameter
 * must be a variable reference, and its name is put alone, with reward 1.0, in a fresh dictionary.
 * That dictionary is handed to a CTMCRewardMetric, and its result is returned. Errors from that
 * metric are rewrapped under this metric's name.
 */
package org.obnotec.tools.parser.model.metrics;

import org.obnotec.tools.parser.model.CTMCModel;
import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.GetVariableExpression;
import org.obnotec.tools.parser.model.NumberLiteral;
import org.obnotec.tools.parser.model.exceptions.IncorrectParametersException;

public class CTMCStationaryProbabilityMetric extends Metric {
	private final CTMCModel model;

	public CTMCStationaryProbabilityMetric(String id, Dictionary dic, CTMCModel model) {
		super(id, dic);
		this.model = model;
	}

	@Override
	public double solve() {
		GetVariableExpression val = null;
		try {
			// A missing st key or an st value that is not a variable reference ends in
			// IncorrectParametersException naming this metric.
			val = (GetVariableExpression) getDictionary().getValue("st");
		} catch (Exception e) {
			throw new IncorrectParametersException("Incorrect parameters for CTMC.stationaryProbability metric \"" + model.getId() + "." + getId() + "\". ", e.getMessage());
		}
		String id = val.getId();

		if (id == null) {
			throw new RuntimeException();
		}

		// Holds only the chosen state, so none of the user's other parameters reach the reward
		// metric.
		Dictionary dic = new Dictionary();
		dic.putValue(id, new NumberLiteral(1.0));
		try {
			CTMCRewardMetric ctmcrm = new CTMCRewardMetric(getId(), dic, model);
			return ctmcrm.solve();
		} catch (IncorrectParametersException e) {
			throw new IncorrectParametersException("Incorrect parameters for CTMC.stationaryProbability metric \"" + model.getId() + "." + getId() + "\". ", e.getSubMessage());
		}
	}
}
