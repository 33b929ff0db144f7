/*
 * Computes an EFM model's operational exergy from a time and an availability read from the
 * dictionary, passed with the converted model to an Exergy engine.
 */
package org.obnotec.tools.parser.model.metrics;

import org.obnotec.tools.efm.analisys.engine.Exergy;
import org.obnotec.tools.efm.entities.ApplicationEFM;
import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.EFMModel;

public class EFMOperationalExergyMetric extends Metric {
	
	private EFMModel model;

	public EFMOperationalExergyMetric(String id, Dictionary dic, EFMModel model) {
		super(id, dic);
		this.model = model;
	}

	@Override
	public double solve() {
		
		// Both parameters are numeric expressions evaluated on every solve, so each call uses
		// their current values.
		double time = getDictionary().getNumericExpression("time").evaluate();
		// Here the key is "availability", unlike "avail" in EFMOperationalCostMetric.
		double availability = getDictionary().getNumericExpression("availability").evaluate();
		
		ApplicationEFM app = model.convertToApplicationEFM();
		Exergy exergy = new Exergy(app);
		return exergy.computeOperationalExergy(time, availability);
	}

}
