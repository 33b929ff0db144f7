/*
 * Turns text of the form "R{}" or "R{state}" into a reward, then evaluates it against the CTMC
 * held in the static GraphViewCTMC.ctmc field, which must be set before parse or evaluate runs.
 */
package org.obnotec.tools.ctmc.model.expressions.impl;

import org.obnotec.tools.ctmc.gui.graphview.GraphViewCTMC;
import org.obnotec.tools.ctmc.model.CTMC;

class Reward {
	private double value;
	private int stateID;
	private boolean isSystemReward = false;

	public Reward() {
		this.value = 0.0d;
		this.isSystemReward = true;
	}

	public Reward(int id) {
		this.value = 0.0d;
		this.isSystemReward = false;
		this.stateID = id;
	}

	/**
	 * Returns null when the text is shorter than 3 characters, is not wrapped in "R{" and "}", or
	 * names a state for which getStateID gives -1.
	 */
	public static Reward parse(String text) {
		if (text.length() < 3)
			return null;

		if (text.substring(0, 2).equals("R{")
				&& text.substring(text.length() - 1).equals("}")) {

			if (text.equals("R{}"))
				return (new Reward());

			String state = text.substring(2, text.length() - 1);

			CTMC ctmc = GraphViewCTMC.ctmc;

			int id = ctmc.getStateID(state);

			if (id != -1)
				return (new Reward(id));
			else
				return null;
		} else
			return null;
	}

	double evaluate(double[] stateProbs) {

		CTMC ctmc = GraphViewCTMC.ctmc;

		if (this.isSystemReward) {

			double sum = 0;
			// Entries of stateProbs pair with getSpaces() by index; probabilities {0.5, 0.5} with
			// rewards {2, 4} give 3.0.
			for (int i = 0; i < stateProbs.length; i++) {
				sum += stateProbs[i]
						* ctmc.getSpaces().get(i).getReward();
			}

			this.value = sum;

		} else
			this.value = ctmc.getSpaces().get(this.stateID)
					.getReward();

		return this.value;
	}
}
