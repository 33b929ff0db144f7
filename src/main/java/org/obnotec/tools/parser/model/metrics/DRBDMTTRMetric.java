/*
 * Derives DRBD mean time to repair from availability and mean time to failure, MTTR = MTTF/A -
 * MTTF. Both helpers share this metric's dictionary, so the method choice applies to both. For
 * example, A 0.99 and MTTF 99 give 100 - 99 = 1.
 */
package org.obnotec.tools.parser.model.metrics;

import org.obnotec.tools.parser.model.DRBDModel;
import org.obnotec.tools.parser.model.Dictionary;

public class DRBDMTTRMetric extends DRBDMetric {

	public DRBDMTTRMetric(String id, Dictionary dic, DRBDModel model) {
		super(id, dic, model);
	}

	@Override
	public double solve() {
		DRBDAvailabilityMetric aMet = new DRBDAvailabilityMetric("tempAv", getDictionary(), getModel());
		DRBDMTTFMetric aMTTF = new DRBDMTTFMetric("tempMTTR", getDictionary(), getModel());
		
		double a = aMet.solve();
		double mttf = aMTTF.solve();
		
		double mttr = (mttf/a) - mttf;
		
		return mttr;
	}

}
