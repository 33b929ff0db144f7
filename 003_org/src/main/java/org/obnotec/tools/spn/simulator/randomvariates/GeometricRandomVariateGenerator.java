package org.obnotec.tools.spn.simulator.randomvariates;

/**
 * <code>GeometricRandomVariateGenerator</code>
 */

public class GeometricRandomVariateGenerator implements RandomVariateGenerator {
	private double sucessProbability;
	private double denominator;

	/**
	 * Constructor method <code>GeometricRandomVariateGenerator</code>
	 * 
	 * @param sucessProbability
	 *            The success probability of the distribution
	 */

	public GeometricRandomVariateGenerator(double sucessProbability)
			throws IllegalArgumentException {
		// Only values above 1 are rejected. Exactly 1 makes the logarithm below -Infinity, and
		// negative values pass.
		if (sucessProbability > 1) {
			throw new IllegalArgumentException("The parameter must be less than 1");
		}
		this.sucessProbability = sucessProbability;
		this.denominator = Math.log(1 - sucessProbability);
	}

	/**
	 * Method <code>generateRandomNumber</code> called to generate a new random
	 * number
	 */
	@Override
	public double generateRandomNumber(double delay) {
		// Sampling is not supported, so every call throws.
		throw new UnsupportedOperationException();
	}

	/**
	 * Method <code>getValue</code> called to return the value in a especific
	 * position.
	 * 
	 * @param x
	 *            The position to get the value of the distribution.
	 * @return The value of the distribution.
	 */
	@Override
	public double getValue(double x) {
		// x is rounded to the nearest integer and read as the number of failures before the first
		// success. For example, p = 0.5 and x = 2 give 0.25 * 0.5 = 0.125.
		int intx = (int) Math.rint(x);
		return Math.pow(1 - sucessProbability, intx) * sucessProbability;
	}

	/**
	 * Verify is the distribution is discrete or continuous overriding the
	 * isDiscrete() method of the super class.
	 * 
	 * @return if discrete distribution or not.
	 */
	@Override
	public boolean isDiscrete() {
		return true;
	}

	/**
	 * Method <code>getDelay</code> called to return the value of the delay.
	 */
	public double getDelay() {
		throw new UnsupportedOperationException();
	}
}
