/*
 * With no dictionary, or an empty one, returns the model's time-independent availability;
 * otherwise returns the availability at the dictionary's "time", which must be present and
 * non-negative.
 */
package org.obnotec.tools.parser.model.metrics;

import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.RBDModel;

/**
 * Model class for the metric RBD.availability
 */

public class RBDAvailabilityMetric extends RBDMetric {

	public RBDAvailabilityMetric(String id, Dictionary dic, RBDModel rbdModel) {
		super(id, dic, rbdModel);
	}

	@Override
	public double solve() {
		if ((getDictionary() == null) || getDictionary().isEmpty()) {
			return getModel().getAvailability();
		} else { 
			return getModel().getAvailability(getTime(getDictionary(), getErrorMessage()));
		}
	}
}
