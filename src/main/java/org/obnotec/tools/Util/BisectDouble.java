package org.obnotec.tools.Util;

import java.util.Random;

/**
 * Random choices weighted by a list of weights.
 */
public class BisectDouble {

	/**
	 * Index i drawn with probability weights[i] / (sum of the weights): a uniform number below the
	 * sum is looked up by bisection in the cumulative sums.
	 */
	public static int getRandomWeightedNumber(double[] weights, Random random) {
		double[] cumulative = new double[weights.length];
		double sum = 0;
		for (int i = 0; i < weights.length; i++) {
			sum += weights[i];
			cumulative[i] = sum;
		}
		double u = random.nextDouble() * sum;
		int low = 0;
		int high = weights.length - 1;
		while (low < high) {
			int middle = (low + high) / 2;
			if (cumulative[middle] > u) {
				high = middle;
			} else {
				low = middle + 1;
			}
		}
		return low;
	}
}
