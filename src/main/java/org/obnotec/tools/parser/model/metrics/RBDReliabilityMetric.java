/*
 * Requires a non-negative "time" parameter in the dictionary and returns the block model's
 * reliability at that time.
 */
package org.obnotec.tools.parser.model.metrics;

import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.RBDModel;

/**
 * Model class for the metric RBD.reliability
 */

public class RBDReliabilityMetric extends RBDMetric{

	public RBDReliabilityMetric(String id, Dictionary dic, RBDModel rbdModel) {
		super(id, dic, rbdModel);
	}

	@Override
	public double solve() {
		double time = getTime(getDictionary(), getErrorMessage());
		return getModel().getReliability(time);
	}
}
