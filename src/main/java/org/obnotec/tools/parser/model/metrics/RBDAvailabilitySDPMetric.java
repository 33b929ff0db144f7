/*
 * Computes RBD availability with the sum-of-disjoint-products method on a freshly built model: the
 * time-independent value when the dictionary is null or empty, otherwise the value at the
 * non-negative "time" parameter.
 */
package org.obnotec.tools.parser.model.metrics;

import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.RBDModel;
import org.obnotec.tools.rbd.sdp.SumOfDisjointProducts;

/**
 * Model class for the metric RBD.availabilitySDP
 */

public class RBDAvailabilitySDPMetric extends RBDMetric {

	
	public RBDAvailabilitySDPMetric(String id, Dictionary dic, RBDModel rbdModel) {
		super(id, dic, rbdModel);
	}

	@Override
	public double solve() {
		if ((getDictionary() == null) || getDictionary().isEmpty()) {
			return new SumOfDisjointProducts(getModel()).getAvailability();
		} else { 
			return new SumOfDisjointProducts(getModel()).getAvailability(getTime(getDictionary(), getErrorMessage()));
		}
	}
	
	

}
