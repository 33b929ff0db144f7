package org.obnotec.tools.spn.simulator.randomvariates;

import java.util.Random;

/**
 * <code>ExponentialRandomVariateGenerator</code> is a class that deal with
 * operations related to the exponential distribution random variate generator.
 * 
 */

public class ExponentialRandomVariateGenerator implements
		RandomVariateGenerator {
	private double rateParameter;
	private Random random;
	/**
	 * One shared instance exists, and getInstance(rate) changes its rate for every holder.
	 */
	private static final ExponentialRandomVariateGenerator INSTANCE = new ExponentialRandomVariateGenerator();

	/**
	 * Method <code>getRateParameter</code> called to get the rate parameter
	 * 
	 * @return The rate parameter
	 */
	public double getRateParameter() {
		return rateParameter;
	}

	/**
	 * Method <code>getInstance</code> called to get the shared
	 * ExponentialRandomVariateGenerator with a especific rateParameter.
	 * 
	 * @return The shared ExponentialRandomVariateGenerator
	 */
	public static ExponentialRandomVariateGenerator getInstance(double rate) {
		INSTANCE.setRateParameter(rate);
		return INSTANCE;
	}

	/**
	 * Method <code>restartSeed</code> called to refresh the seed
	 */
	public void restartSeed() {
		random = new Random(System.currentTimeMillis());
	}

	/**
	 * Method <code>restartSeed</code> called to refresh the seed
	 */
	public void restartSeed(long value) {
		random = new Random(value);
	}

	/**
	 * Method <code>getInstance</code> called to get the shared
	 * ExponentialRandomVariateGenerator
	 * 
	 * @return the shared ExponentialRandomVariateGenerator
	 */
	public static ExponentialRandomVariateGenerator getInstance() {
		return INSTANCE;
	}

	/**
	 * Method <code>setRateParameter</code> called to set a new rate parameter.
	 * 
	 * @param rateParameter
	 *            The value to modify the rate parameter.
	 */
	public void setRateParameter(double rateParameter) {
		this.rateParameter = rateParameter;
	}

	/**
	 * Constructor method <code>ExponentialRandomVariateGenerator</code>
	 * 
	 * @param rate
	 *            The parameter rate.
	 */
	public ExponentialRandomVariateGenerator(double rate) {
		this.rateParameter = rate;
		random = new Random(System.currentTimeMillis());
	}

	/**
	 * Constructor method <code>ExponentialRandomVariateGenerator</code>
	 */
	public ExponentialRandomVariateGenerator() {
		// The default rate of 0 makes getDelay return Infinity until a rate is set.
		this(0);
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
		// delay is the mean, and each call overwrites the rate that getValue and getDelay later
		// use.
		this.rateParameter = 1 / delay;
		// This is inverse-transform sampling, and 1 - random.nextDouble() lies in (0, 1], so log never
		// sees 0. For example, 0.5 with delay 2 gives 2 * ln 2, about 1.386.
		double result = -1.0 * Math.log(1 - random.nextDouble()) / this.rateParameter;
		return result;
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
		// x is not range-checked here.
		return this.rateParameter * Math.pow(Math.E, -(rateParameter * x));
	}

	/**
	 * Verify is the distribution is discrete or continuous overriding the
	 * isDiscrete() method of the super class.
	 * 
	 * @return if discrete distribution or not.
	 */
	@Override
	public boolean isDiscrete() {
		return false;
	}

	/**
	 * Method <code>getDelay</code> called to get the delay
	 */
	public double getDelay() {
		// A zero rate gives Infinity.
		return (1 / rateParameter);
	}
}
