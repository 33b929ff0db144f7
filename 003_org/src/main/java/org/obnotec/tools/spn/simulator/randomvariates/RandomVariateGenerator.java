package org.obnotec.tools.spn.simulator.randomvariates;

/**
 * The mother interface of all the RandomVariateGenerators
 * 
 * @param generateRandomNumber()
 *            - Generates a new random number for the chosen distribution
 * @param isDiscrete()
 *            - determines if a probability distribution is discrete or not
 * @param getValue(double x)
 *            - returns a probability distribution value for a given x parameter
 */

public interface RandomVariateGenerator {

	/**
	 * How delay is read depends on the implementation. Exponential and Poisson generators treat it
	 * as a mean interval, normal as the mean, and some implementations throw
	 * UnsupportedOperationException.
	 */
	public double generateRandomNumber(double delay);

	public boolean isDiscrete();

	public double getValue(double x);
}
