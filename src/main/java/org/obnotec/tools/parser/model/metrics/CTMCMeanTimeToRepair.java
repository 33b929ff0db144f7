/*
 * Derives mean time to repair of a CTMC from its mean time to failure and its availability. Both
 * helper metrics are built with empty dictionaries, so this metric's own dictionary does not
 * affect them.
 */
package org.obnotec.tools.parser.model.metrics;

import org.obnotec.tools.parser.model.CTMCModel;
import org.obnotec.tools.parser.model.Dictionary;

public class CTMCMeanTimeToRepair extends Metric {

	private final CTMCModel model;

	public CTMCMeanTimeToRepair(String id, Dictionary dic, CTMCModel model) {
		super(id, dic);
		this.model = model;
	}

	@Override
	public double solve() {
		CTMCMeanTimeToFailure mttfMet = new CTMCMeanTimeToFailure("mttr_",
				new Dictionary(), model);
		CTMCAvailabilityMetric avalMet = new CTMCAvailabilityMetric("avail_",
				new Dictionary(), model);

		double mttf = mttfMet.solve();
		double aval = avalMet.solve();

		// This follows from A = MTTF / (MTTF + MTTR). For example, MTTF 900 and A 0.9 give 1000 -
		// 900 = 100.
		return (mttf / aval) - mttf;
	}

}
