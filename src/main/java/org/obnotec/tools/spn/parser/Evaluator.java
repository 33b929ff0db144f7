package org.obnotec.tools.spn.parser;

import org.obnotec.tools.spn.model.State;

/**
 * The part of a reward measure that depends on the states of the net: it looks at each state of
 * the state space once and then weighs the probabilities of those states, read from the
 * stationary or transient probability vector at each state's index.
 */
public abstract class Evaluator {

	public abstract void checkState(State state);

	public abstract double calculate(double[] pi);
}
