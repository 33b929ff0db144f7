/*
 * Gets an absorption probability by first solving a transient-probability metric built from the
 * same id, dictionary and model. It then passes that metric's CTMC to the facade singleton, which
 * reads its cached pi vector.
 */
package org.obnotec.tools.parser.model.metrics;

import org.obnotec.tools.MercuryFacade;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.parser.model.CTMCModel;
import org.obnotec.tools.parser.model.Dictionary;

public class CTMCAbsorptionProbability extends Metric {
	private final CTMCTransientProbability met;

	public CTMCAbsorptionProbability(String id, Dictionary dic, CTMCModel model) {
		super(id, dic);
		met = new CTMCTransientProbability(id, dic, model);
	}

	@Override
	public double solve() {
		// This must run first: it sets the CTMC that getCTMC returns and fills the facade's pi
		// vector read below; before it, getCTMC returns null.
		met.solve(); //obligatoire
		CTMC ctmc = met.getCTMC();
		
		return MercuryFacade.getInstance().computeAbsorptionProbabilityFromCachedVectorPi(ctmc);
		
	}
}
