/*
 * Returns the mean time to failure of a freshly converted block model; the metric's dictionary is
 * not read.
 */
package org.obnotec.tools.parser.model.metrics;

import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.RBDModel;

/**
 * Model class for the metric RBD.mttf
 */

public class RBDMTTFMetric extends RBDMetric {

	public RBDMTTFMetric(String id, Dictionary dic, RBDModel rbdModel) {
		super(id, dic, rbdModel);
	}

	@Override
	public double solve() {
		return getModel().getMeanTimeToFailure();
	}
}
