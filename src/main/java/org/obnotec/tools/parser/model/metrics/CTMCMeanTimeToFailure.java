/*
 * Computes mean time to failure of a CTMC by solving a modified copy of the model, leaving the
 * original untouched. The copy gets an extra state, DOWN_STATE, that every non-up state feeds into
 * at rate Double.MAX_VALUE. The result is then delegated to CTMCMeanTimeToAbsorption, with the
 * starting probability spread evenly over the up states.
 */
package org.obnotec.tools.parser.model.metrics;

import org.obnotec.tools.parser.model.CTMCModel;
import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.NumberLiteral;

public class CTMCMeanTimeToFailure extends Metric {

	private final CTMCModel model;
	private CTMCModel modelClone;

	public CTMCMeanTimeToFailure(String id, Dictionary dic,
			CTMCModel model) {
		super(id, dic);
		this.model = model;
	}

	@Override
	public double solve() {
		modelClone = getClone(model);
		CTMCMeanTimeToAbsorption metric = getMetric(modelClone);
		return metric.solve();
	}

	private CTMCModel getClone(CTMCModel original) {

		CTMCModel copy = (CTMCModel) original.clone();
		copy.addState("DOWN_STATE");
		for (String s : copy.getStates()) {
			// DOWN_STATE is itself not up, so it is excluded to avoid a transition from the state
			// to itself.
			if (!copy.isUp(s) && !s.equals("DOWN_STATE")) {
				copy.addTransition(s, "DOWN_STATE", Double.MAX_VALUE);
			}
		}
		return copy;
	}

	private CTMCMeanTimeToAbsorption getMetric(CTMCModel mod) {

		Dictionary dic = new Dictionary();
		Dictionary initialProbs = new Dictionary();
		// Each up state gets an equal share of the starting probability; with 4 up states each
		// starts at 0.25.
		double prob = 1.0 / mod.getUpStates().size();
		for (String s : mod.getUpStates()) {
			initialProbs.putValue(s, new NumberLiteral(prob));
		}
		dic.putValue("initialProbabilities", initialProbs);

		CTMCMeanTimeToAbsorption m = new CTMCMeanTimeToAbsorption("mttf", dic,
				mod);
		return m;
	}
}
