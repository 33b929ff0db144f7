package org.obnotec.tools.spn.simulator.randomvariates;

import org.obnotec.tools.Util.Util;

/**
 * <code>PoissonRandomVariateGenerator</code>
 */

public class PoissonRandomVariateGenerator implements RandomVariateGenerator {
	private double rate;

	/**
	 * Constructor method <code>PoissonRandomVariateGenerator</code>
	 * 
	 * @param rate
	 *            The rate of the distribution; negative values are replaced by 1
	 */

	public PoissonRandomVariateGenerator(double rate) {
		// A negative rate becomes 1, while zero is accepted.
		if (rate < 0) {
			rate = 1;
		}
		this.rate = rate;
	}

	/**
	 * Method <code>generateRandomNumber</code> called to generate random
	 * numbers.
	 * 
	 * @param delay
	 *            The delay between the generations.
	 * @return the generated number
	 */
	@Override
	public double generateRandomNumber(double delay) {
		// This counts unit-rate exponential arrivals whose running sum stays within 1/delay, which
		// gives a Poisson count with mean 1/delay. It also overwrites the rate that getValue uses.
		rate = 1 / delay;
		int arrivals = 0;
		double sum = -1.0 * Math.log(1 - Math.random());
		while (sum <= rate) {
			++arrivals;
			sum += -1.0 * Math.log(1 - Math.random());
		}
		return arrivals;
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
	 * Method <code>getValue</code> called to get a value of the distribution.
	 * 
	 * @param x
	 *            The value to get a value of the distribution
	 * @return the value of the distribution
	 */
	@Override
	public double getValue(double x) {
		int k = (int) Math.rint(x);
		if (rate == 0) {
			// With rate 0, all probability sits at k = 0.
			return ((k == 0) ? 1 : 0);
		}
		if (k < 0) {
			return 0;
		}
		// Working in log space avoids overflow in rate^k and k! for large k.
		return Math.exp(-rate + k * Math.log(rate) - Util.logGamma(k + 1));
	}

	/**
	 * Method <code>getDelay</code> called to return the value of the delay.
	 */
	public double getDelay() {
		throw new UnsupportedOperationException("Not supported yet.");
	}
}
