/*
 * Computes the embedded exergy of an EFM model: solve converts the model to an ApplicationEFM and
 * hands it to an Exergy engine, with no dictionary parameters.
 */
package org.obnotec.tools.parser.model.metrics;

import org.obnotec.tools.efm.analisys.engine.Exergy;
import org.obnotec.tools.efm.entities.ApplicationEFM;
import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.EFMModel;

public class EFMEmbeddedExergyMetric extends Metric {
	private EFMModel model;

	public EFMEmbeddedExergyMetric(String id, Dictionary dic, EFMModel model) {
		super(id, dic);
		this.model = model;
	}

	@Override
	public double solve() {
		
		// The model is converted again on every solve.
		ApplicationEFM app = model.convertToApplicationEFM();
		Exergy exergy = new Exergy(app);
		// Any exception from conversion or computation reaches the caller.
		return exergy.computeEmbeddedExergy();
	}

}
