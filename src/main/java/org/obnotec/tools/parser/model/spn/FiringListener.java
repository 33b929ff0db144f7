/*
 * Callback notified with each transition that fires and its firing time.
 */
package org.obnotec.tools.parser.model.spn;

import org.obnotec.tools.parser.model.SPNModel;

public interface FiringListener {

	void transitionFired(SPNModel.Transition t, double firingTime);
	
}
