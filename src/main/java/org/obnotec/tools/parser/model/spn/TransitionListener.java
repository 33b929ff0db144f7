package org.obnotec.tools.parser.model.spn;

import org.obnotec.tools.parser.model.SPNModel.Transition;

/**
 * Listener for transitions in the token game.
 */
public interface TransitionListener {
	/**
	 * This method is invoked after the given transition has fired.
	 * 
	 * @param trans
	 *            the transition that fired.
	 */
	public void transitionFired(Transition trans);
}
