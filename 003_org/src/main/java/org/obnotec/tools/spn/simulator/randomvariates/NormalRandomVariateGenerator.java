package org.obnotec.tools.spn.simulator.randomvariates;

/**
 * <code>NormalRandomVariateGenerator</code>
 */

public class NormalRandomVariateGenerator implements RandomVariateGenerator {

	/**
	 * standardDeviation is derived from variance in the constructor and in setVariance.
	 * setStandardDeviation does not update variance.
	 */
	public double average, variance, standardDeviation;

	// stats
	private double saved; // next generated normalized number
	private boolean isSaved; // is there "saved"

	/**
	 * Constructor method <code>NormalRandomVariateGenerator</code>
	 * 
	 * @param average
	 *            average statistic: 1st order moment a.k.a mathematical
	 *            expectation
	 * @param variance
	 *            central second moment of a probability distribution.
	 */

	public NormalRandomVariateGenerator(double average, double variance) {
		this(variance);
		this.average = average;
	}

	/**
	 * Constructor method <code>NormalRandomVariateGenerator</code>
	 * 
	 * @param variance
	 *            central second moment of a probability distribution.
	 */

	public NormalRandomVariateGenerator(double variance) {
		this.variance = variance;
		this.standardDeviation = Math.sqrt(this.variance);

		this.saved = 0.0;
		this.isSaved = false;
	}

	/**
	 * Method <code>setAverage</code> set the average
	 * 
	 * @param average
	 */

	public void setAverage(double average) {
		this.average = average;
	}

	/**
	 * Method <code>setVariance</code> set the variance.
	 * 
	 * @param variance
	 */

	public void setVariance(double variance) {
		this.variance = variance;
		this.standardDeviation = Math.sqrt(this.variance);
	}

	/**
	 * Method <code>setStandardDeviation</code> set the Standard Deviation
	 * 
	 * @param standardDeviation
	 */

	public void setStandardDeviation(double standardDeviation) {
		this.standardDeviation = standardDeviation;
	}

	/**
	 * Method <code>generateRandomNumber</code> called to generate a new random
	 * number
	 * 
	 * @return the generated number
	 * @param delay
	 */
	public double generateRandomNumber(double delay) {
		double u = 0.0, v = 0.0, w = 0.0;
		double result = 0.0;

		// delay becomes the mean on every call; a cached value is shifted from the mean in force
		// when it was produced.
		double previousAverage = this.average;
		this.setAverage(delay);

		if (this.isSaved) { // No need to recalculate
			result = this.saved - previousAverage + this.average;
			this.isSaved = false;

		} else { // 'Box-Muller transform'
			do {
				// Points are rejected until they fall inside the unit circle, which the polar
				// Box-Muller transform requires.
				u = 2 * Math.random() - 1;
				v = 2 * Math.random() - 1;
				w = u * u + v * v;
			} while (w > 1);

			// Each accepted point yields two independent normals: one is cached for the next call
			// and one is returned.
			w = Math.sqrt((-2 * Math.log(w)) / w);

			// Stats
			this.saved = u * w * this.standardDeviation + this.average;
			this.isSaved = true;

			// Return
			result = v * w * this.standardDeviation + this.average;
		}
		// Guarantee that it is never negative; a log-normal draw keeps its sign, as it is ln X
		if (result < 0 && !(this instanceof LogNormalRandomVariateGenerator)) {
			// Clamping piles the negative tail onto 0, which raises the sample mean above average
			// when average is small relative to the deviation.
			result = 0;
		}
		return result;
	}

	/**
	 * Method <code>getValue</code> called to get the value.
	 * 
	 * @param x
	 * @return the value of the distribution
	 */
	@Override
	public double getValue(double x) {
		// The density uses standardDeviation, not variance.
		return Math.exp(-1.0 * (x - average) * (x - average)
				/ (2 * standardDeviation * standardDeviation))
				/ Math.sqrt(2 * Math.PI * standardDeviation * standardDeviation);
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
	 * Method <code>getDelay</code> called to return the value of the delay.
	 */
	public double getDelay() {
		return average;
	}

	public double getVariance() {
		return variance;
	}

	public boolean isIsSaved() {
		return isSaved;
	}

	public void setIsSaved(boolean isSaved) {
		this.isSaved = isSaved;
	}

	public double getSaved() {
		return saved;
	}

	public void setSaved(double saved) {
		this.saved = saved;
	}
}
