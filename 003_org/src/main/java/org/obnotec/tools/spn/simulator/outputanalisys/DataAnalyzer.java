package org.obnotec.tools.spn.simulator.outputanalisys;

import java.util.ArrayList;

/**
 * <code>DataAnalyzer</code> is a class to be used to analyze the simulation
 * output data
 * 
 */

public class DataAnalyzer {

	private double sum;
	private int samples;
	private double mean;
	private double std;
	private double lowerBoundConfidenceInterval;
	private double upperBoundConfidenceInterval;
	private double error;
	private double variance;
	// Sample mean
	private double M;
	// Sum of squared deviations from the mean
	private double Q;

	/**
	 * Constructor method <code>DataAnalyzer</code>
	 */
	public DataAnalyzer() {
		this.reset();
	}

	/**
	 * Method <code>getMean</code> get average, updating the value
	 */
	public double getMean() {
		updateMean();
		return mean;
	}

	/**
	 * Method <code>getStd</code> get standard deviation updating the value
	 */
	public double getStd() {
		updateStd();
		return std;
	}

	/**
	 * Method <code>getVariance</code> get variance, updating the value
	 */
	public double getVariance() {
		// updateVariance squares std, so std must be recomputed first.
		updateStd();
		updateVariance();
		return variance;
	}

	/**
	 * Method <code>reset</code> set all values to zero again.
	 */
	public void reset() {
		sum = 0;
		samples = 0;
		mean = 0;
		// std stays NaN until two samples exist, because with one sample Q / (samples - 1) is 0/0.
		std = Double.NaN;
		variance = 0;
		lowerBoundConfidenceInterval = 0;
		upperBoundConfidenceInterval = 0;
		error = 0;
		Q = 0;
		M = 0;
	}

	/**
	 * Method <code>updateQ</code> updates the sum of squared deviations using a
	 * recursive algorithm.
	 */
	public void updateQ(double sample) {
		if (samples == 1)
			Q = 0;
		else {
			// The mean M is obtained from previous step.
			// By the formula: Q = Q+(x_n - M_n-1)(x_n -Mn)
			// But in order to avoid underflow errors, the divide is done
			// previously:
			// Q = Q+((x_n - M_n-1)^2) ((n-1)/n)
			Q += ((samples - 1) * Math.pow(sample - M, 2)) / samples;
		}
		// The varaince s^2 is equal to Q/(n-1)
	}

	/**
	 * Method <code>updateM</code> update the mean
	 */
	public void updateM(double sample) {
		if (samples == 1)
			M = sample;
		else
			M = M + (sample - M) / samples;
	}

	/**
	 * Method <code>updateMean</code> update the mean
	 */
	public void updateMean() {
		// With no samples this is 0/0, which gives NaN.
		mean = sum / samples;
	}

	/**
	 * Method <code>update</code> update the sum and samples parameters
	 */
	public void update(double value) {
		sum += value;
		samples++;
		// Order matters here. samples is incremented first, and updateQ must see M from before
		// this sample, so it runs before updateM. Samples 2 then 4 give M = 2, Q = 0, then Q =
		// 1*(4-2)^2/2 = 2 and M = 3.
		updateQ(value); 
		updateM(value);
	}

	/**
	 * Method <code>RemovePeriodTransient</code> remove the period transient
	 */
	public void RemovePeriodTransient(double value) {
		// sum, samples, M and Q all restart from this sample.
		sum = value;
		samples = 1;
		M = value;
		Q = 0;
	}

	/**
	 * Method <code>applyBatchMeans</code> apply the batch means
	 */
	public void applyBatchMeans(ArrayList<Double> batchMeans) {
		sum = 0;
		for (Double currentMean : batchMeans) {
			sum += currentMean;
		}
		// Q and M are recomputed from the batch means, so std comes from the batches.
		samples = batchMeans.size();
		mean = sum / samples;
		M = mean;
		Q = 0;
		for (Double currentMean : batchMeans) {
			Q += Math.pow(currentMean - M, 2);
		}
	}

	/**
	 * Method <code>updateStd</code> update the standard deviation
	 */
	public void updateStd() {
		// The sqrt is calculated here so it is called only once.
		std = Math.sqrt(Q / (samples - 1));
}

	/**
	 * Method <code>updateVariance</code> update the variance
	 */
	public void updateVariance() {
		variance = std * std;
	}

	/**
	 * Method <code>updateConfidenceInterval</code> update the values of the
	 * confidence intervals
	 */
	double updateConfidenceInterval(double confidenceLevel) {
		double tValue;
		updateMean();
		updateStd();
		StudentTDistribution student = new StudentTDistribution(samples - 1);
		// This is a two-sided interval, so a confidence of 0.95 gives 0.975, looked up with
		// samples - 1 degrees of freedom.
		double param = 1 - (1 - confidenceLevel) / 2;
		// The t-value
		tValue = student.inverseCDF(param);
		double temp = tValue * std / Math.sqrt(samples);
		lowerBoundConfidenceInterval = mean - temp;
		upperBoundConfidenceInterval = mean + temp;
		// The error is the half-width relative to the mean, and a zero mean makes it infinite or
		// NaN.
		error = temp / mean;
		return tValue;
	}

	/**
	 * Method <code>getError</code> get the error
	 */
	public double getError(double confidenceLevel) {
		updateConfidenceInterval(confidenceLevel);
		return error;
	}

	/**
	 * Method <code>getReplications</code> get the number of replications
	 */
	public double getReplications(double confidenceLevel, double desiredError) {
		double tValue = 0;
		double replications = 0;
		tValue = updateConfidenceInterval(confidenceLevel);
		// This relies on std set by updateConfidenceInterval. With t = 2, std = 10, mean = 100 and
		// desiredError = 0.05, it gives (20 / 5)^2 = 16.
		replications = Math.pow(tValue * std / (desiredError * mean), 2);
		return replications;
	}

	/**
	 * Method <code>getLowerBoundConfidenceInterval</code> get the lower bound
	 * of the confidence interval
	 */
	public double getLowerBoundConfidenceInterval() {
		return lowerBoundConfidenceInterval;
	}

	/**
	 * Method <code>getUpperBoundConfidenceInterval</code> get the upper bound
	 * of the confidence interval
	 */
	public double getUpperBoundConfidenceInterval() {
		return upperBoundConfidenceInterval;
	}
}
