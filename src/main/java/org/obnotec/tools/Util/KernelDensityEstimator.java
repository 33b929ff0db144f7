package org.obnotec.tools.Util;

import java.util.List;

import org.apache.commons.math3.distribution.NormalDistribution;

/**
 * Gaussian kernel estimate of the distribution of a sample, with Silverman's bandwidth
 * 1.06 * (standard deviation) * n^(-1/5).
 */
public class KernelDensityEstimator {

	private final double[] samples;

	private final double bandwidth;

	private final NormalDistribution standardNormal = new NormalDistribution(0, 1);

	public KernelDensityEstimator(double[] samples) {
		this.samples = samples.clone();
		double mean = 0;
		for (double s : samples) {
			mean += s;
		}
		mean /= samples.length;
		double variance = 0;
		for (double s : samples) {
			variance += (s - mean) * (s - mean);
		}
		double deviation = samples.length > 1 ? Math.sqrt(variance / (samples.length - 1)) : 0;
		this.bandwidth = 1.06 * deviation * Math.pow(samples.length, -0.2);
	}

	/**
	 * Estimated F(x) = (1/n) * sum of Phi((x - sample) / bandwidth). With a bandwidth of 0 (all
	 * samples equal) it is the sample's own step function.
	 */
	private double cumulativeProbability(double x) {
		double sum = 0;
		for (double s : samples) {
			if (bandwidth > 0) {
				sum += standardNormal.cumulativeProbability((x - s) / bandwidth);
			} else if (s <= x) {
				sum += 1;
			}
		}
		return sum / samples.length;
	}

	/**
	 * Appends to x the points min, min + step, ... up to max, and to y the estimated F at each; a
	 * step of 0 or less gives the point min alone.
	 */
	public void createCumulativeDataSet(List<Double> x, List<Double> y, double min, double max, double step) {
		long points = step > 0 ? (long) Math.floor((max - min) / step + 1e-9) : 0;
		for (long i = 0; i <= points; i++) {
			double value = min + i * step;
			x.add(value);
			y.add(cumulativeProbability(value));
		}
	}
}
