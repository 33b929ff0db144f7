/*
 * Keeps the DTMC model given at construction; solve returns zero without reading the model, the
 * dictionary or the unassigned chain field.
 */
package org.obnotec.tools.parser.model.metrics;

import org.obnotec.tools.dtmc.model.DTMC;
import org.obnotec.tools.parser.model.DTMCModel;
import org.obnotec.tools.parser.model.Dictionary;

public class DTMCAbsorptionProbability extends Metric {
	private DTMCModel model;
	private DTMC dtmc;

	public DTMCAbsorptionProbability(String id, Dictionary dic,
			DTMCModel dtmcModel) {
		super(id, dic);
		this.model = dtmcModel;
	}

	@Override
	public double solve() {
		return 0;
	}

}
