package org.obnotec.tools.spn.parser;

import org.obnotec.tools.spn.model.State;

/**
 * The part of a reward measure that depends on the states of the net: it looks at each state of
 * the state space once, in the order of the stationary or transient probability vector, and then
 * weighs the probabilities of those states.
 */
public abstract class Evaluator {

	/** The number of states seen so far, which is the index of the next one. */
	protected int count;

	public abstract void checkState(State state);

	public abstract double calculate(double[] pi);
}
