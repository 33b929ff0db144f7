/*
 * Sums the stationary probabilities of every state the model marks as up, giving availability as
 * one number.
 */
package org.obnotec.tools.parser.model.metrics;

import java.util.Map;

import org.obnotec.tools.parser.model.CTMCModel;
import org.obnotec.tools.parser.model.Dictionary;

public class CTMCAvailabilityMetric extends Metric {
	private CTMCModel ctmcModel;

	public CTMCAvailabilityMetric(String id, Dictionary dictionary, CTMCModel ctmcModel) {
		super(id, dictionary);
		this.ctmcModel = ctmcModel;
	}

	@Override
	public double solve() {
		Map<String, Double> vectorPi = ctmcModel.getPiVector();
		double availability = 0.0;
		for (String state : ctmcModel.getStates()) {
			if (ctmcModel.isUp(state)) {
				// The Double from the map is unboxed here, so an up state with no entry in the pi
				// vector raises a NullPointerException.
				availability += vectorPi.get(state);
			}
		}
		return availability;
	}
}
