/*
 * Computes an EFM model's initial cost by evaluating the dictionary's electricity cost and passing
 * it, with the converted model, to a Cost engine.
 */
package org.obnotec.tools.parser.model.metrics;

import org.obnotec.tools.efm.analisys.engine.Cost;
import org.obnotec.tools.efm.entities.ApplicationEFM;
import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.EFMModel;

public class EFMInitialCostMetric extends Metric {
	
	private EFMModel model;

	public EFMInitialCostMetric(String id, Dictionary dic, EFMModel model) {
		super(id, dic);
		this.model = model;
	}

	@Override
	public double solve() {
		// The key is spelled "eletricityCost"; the dictionary must use that exact spelling.
		double eletricityCost = getDictionary().getNumericExpression("eletricityCost").evaluate();
		ApplicationEFM app = model.convertToApplicationEFM();
		// Each solve builds a new Cost from the current cost value and a freshly converted model,
		// so changes to either show on the next call.
		Cost cost = new Cost(eletricityCost, app);
		return cost.computeInitialCost();		
	}

}
