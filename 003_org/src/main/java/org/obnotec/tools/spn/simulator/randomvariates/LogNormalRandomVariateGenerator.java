package org.obnotec.tools.spn.simulator.randomvariates;

/**
 * <code>LogNormalRandomVariateGenerator</code>
 */

public class LogNormalRandomVariateGenerator extends
		NormalRandomVariateGenerator {

	/**
	 * Constructor method <code>LogNormalRandomVariateGenerator</code>
	 */
	public LogNormalRandomVariateGenerator(double variance) {
		super(variance);
	}

	/**
	 * Method <code>getValue</code> called to get the value.
	 * 
	 * @param x
	 * @return the value of the distribution
	 */

	@Override
	public double getValue(double x) {
		// This is a change of variables: the normal density at ln x divided by x. x must be
		// positive.
		return super.getValue(Math.log(x)) / x;
	}

	/**
	 * Method <code>generateRandomNumber</code> called to generate a new random
	 * number
	 * 
	 * @param delay
	 * @return the generated number
	 */
	@Override
	public double generateRandomNumber(double delay) {
		// The parent leaves this draw unclamped, so results below 1 come from negative draws.
		return Math.exp(super.generateRandomNumber(delay));
	}
}
