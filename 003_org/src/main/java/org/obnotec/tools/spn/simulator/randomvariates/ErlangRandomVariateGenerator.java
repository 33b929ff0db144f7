package org.obnotec.tools.spn.simulator.randomvariates;

import org.obnotec.tools.Util.Util;

/**
 * <code>ErlangRandomVariateGenerator</code>
 */
public class ErlangRandomVariateGenerator extends
		ExponentialRandomVariateGenerator {

	private int shapes = 0;

	/**
	 * Method <code>getShapes</code> called to get the shapes
	 * 
	 * @return shapes
	 */
	public int getShapes() {
		return shapes;
	}

	/**
	 * Method <code>setShapes</code> set a new shape
	 * 
	 * @param shapes
	 *            The shapes of the distribution.
	 */
	public void setShapes(int shapes) {
		this.shapes = shapes;
	}

	/**
	 * Constructor method <code>ErlangRandomVariateGenerator</code>
	 * 
	 * @param shapes
	 *            The shapes of the distribution.
	 */
	public ErlangRandomVariateGenerator(int shapes) {
		// The parent no-arg constructor runs first, so the rate starts at 0.
		this.shapes = shapes;
	}

	/**
	 * Method <code>generateRandomNumber</code> generates a number randomly
	 * 
	 * @param delay
	 * @return The generated number
	 */
	@Override
	public double generateRandomNumber(double delay) {

		// Generated as the sum of exponential variates.
		double sum = 0;
		// Each parent call sets the rate to 1/delay, so delay is the mean of one phase. For
		// example, 3 shapes with delay 2 give mean 6, and shapes <= 0 return 0.
		for (int i = 0; i < shapes; i++) {
			sum += super.generateRandomNumber(delay);
		}

		return sum;
	}

	/**
	 * Method <code>getValue</code> called to get the value of the distribution
	 * for a specific x;
	 * 
	 * @param x
	 *            The value to get the distribution
	 * @return The distribution.
	 */
	@Override
	public double getValue(double x) {

		double result = 0;

		if (x < 0) {
			throw new IllegalArgumentException("The Argument must be bigger than 0");
		}

		double rate = this.getRateParameter();

		// This uses the rate left by the last generateRandomNumber or setRateParameter call.
		result = (Math.pow(rate, shapes - 1) * Math.pow(x, shapes - 1)
				* super.getValue(x)) / (Util.factorial(shapes - 1));

		return result;
	}

	/**
	 * Verify is the distribution is discrete or continuous overriding the isDiscrete() method of the super class.
	 * 
	 * @return if discrete distribution or not.
	 */
	@Override
	public boolean isDiscrete() {
		return false;
	}
}
