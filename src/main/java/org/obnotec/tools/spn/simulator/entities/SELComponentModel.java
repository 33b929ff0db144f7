package org.obnotec.tools.spn.simulator.entities;

import org.obnotec.tools.spn.model.Transition;
import org.obnotec.tools.spn.model.TransitionExponential;
import org.obnotec.tools.spn.model.TransitionImmediate;

/**
 * The transition and the respective execution time is represented in this class
 * 
 */
public class SELComponentModel implements Comparable<SELComponentModel> {

	double time;

	Transition transition;

	/**
	 * Constructor method called when the user wants to create a new SELComponentModel.
	 * 
	 * @param transition
	 *            The transition that compose the SELComponentModel
	 * @param time
	 *            The executio time
	 */
	public SELComponentModel(Transition transition, double time) {
		this.transition = transition;
		this.time = time;
	}

	/**
	 * Method <code>setTime</code> called to set a new time to the SELComponentModel
	 * 
	 * @param time
	 *            The execution time
	 */
	public void setTime(double time) {
		this.time = time;
	}

	/**
	 * Method <code>getTransition</code> called to return the transition of the SELComponentModel.
	 * 
	 * @return The transition of this SELComponentModel
	 */
	public Transition getTransition() {
		return transition;
	}

	/**
	 * Method <code>compareTo</code> called to put the SELComponentModel on the list Ordered by time.
	 * Immediate transitions come before exponential ones; immediate transitions
	 * are ordered by priority.
	 * 
	 * @param param
	 *            SELComponentModel to be compared
	 */
	@Override
	public int compareTo(SELComponentModel param) {
		int result = 0;
		if ((this.getTransition() instanceof TransitionExponential)
				&& (param.getTransition() instanceof TransitionExponential)) {
			// Two exponential entries order by ascending time. Signum keeps the sign of small gaps
			// that an int cast of the raw difference would drop, so 0.3 - 0.5 = -0.2 gives -1
			// rather than 0.
			result = (int) Math.signum(this.getTime() - param.getTime());
		}
		if ((this.getTransition() instanceof TransitionImmediate)
				&& (param.getTransition() instanceof TransitionImmediate)) {
			TransitionImmediate tThis = (TransitionImmediate) this
					.getTransition();
			TransitionImmediate tParam = (TransitionImmediate) param
					.getTransition();
			// Two immediate entries order by descending priority: this at 2 against param at 5
			// gives signum(3) = 1, so the higher priority sorts first.
			result = (int) Math.signum(tParam.getPriority()
					- tThis.getPriority());
		} else if ((this.getTransition() instanceof TransitionExponential)
				&& (param.getTransition() instanceof TransitionImmediate)) {
			// Any immediate entry sorts before any exponential one. Pairs of other transition
			// types compare as equal.
			result = 1;
		}
		if ((this.getTransition() instanceof TransitionImmediate)
				&& (param.getTransition() instanceof TransitionExponential)) {
			result = -1;
		}
		return result;
	}

	/**
	 * Method <code>equals</code> verify if the two parameters are equals and
	 * return true or false
	 * 
	 * @param eventTime
	 *            The object to be comparable.
	 */
	public boolean equals(SELComponentModel eventTime) {
		boolean result = false;
		// Entries match by transition name alone, and the time is ignored.
		if (eventTime.getTransition().getName().equals(transition.getName())) {
			result = true;
		}
		return (result);
	}

	/**
	 * Method <code>getTime</code> get the transition time.
	 */
	public double getTime() {
		return time;
	}

	/**
	 * Method <code>clone</code> creates and returns a copy of the
	 * SELComponentModel
	 */

	@Override
	public SELComponentModel clone() throws CloneNotSupportedException {
		// The copy shares the same Transition object; only its time can change independently.
		return new SELComponentModel(this.transition, this.time);
	}
}
