/*
 * Callback notified with the transition that led to a newly reached marking.
 */
package org.obnotec.tools.parser.model.spn;

import org.obnotec.tools.parser.model.SPNModel;

public interface MarkingListener {

	void markingReached(SPNModel.Transition t);
	
}
