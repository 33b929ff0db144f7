/*
 * Runs a two-sided Welch t test on two Sample summaries as soon as it is built, using only each
 * sample's average, variance and n, never the saved values. It stores the t statistic, the 95%
 * confidence interval for the difference of the averages (first minus second) and the p value, all
 * read back through the getters and toString.
 */
package org.obnotec.tools.parser.model.spn;

import org.apache.commons.math3.distribution.TDistribution;

public class TTest
{

	private Sample m1;

	private Sample m2;

	private double t;

	private double e;

	private double interval[];

	private double pValue;

	public TTest(Sample m1, Sample m2)
	{
		this.m1 = m1;
		this.m2 = m2;
		interval = new double[2];

		performTTest();
	}

	/**
	 * In: | tn1 -n2 | > t 1-a /2 (n1 + n2 - 2 )
	 */
	private void performTTest()
	{

		// H0: x1 - x2 == 0;
		// Ha: x1 - x2 != 0;

		// Welch test (unequal variance)
		double diff = m1.getAverage() - m2.getAverage();
		// Both samples need n of at least 2, because v1 and v2 divide in the degrees of freedom
		// below.
		double v1 = m1.getN() - 1;
		double v2 = m2.getN() - 1;
		// Welch–Satterthwaite degrees of freedom: s^4 / (n^2 * v) equals (s^2/n)^2 / v, so df = (a
		// + b)^2 / (a^2/v1 + b^2/v2) with a = s1^2/n1, b = s2^2/n2; df is usually not an integer.
		double df = Math.pow(((m1.getVariance() / m1.getN()) + (m2.getVariance() / m2.getN())), 2) / ((Math.pow(m1.getStandardDeviation(), 4) / (Math.pow(m1.getN(), 2) * v1)) + (Math.pow(m2.getStandardDeviation(), 4) / (Math.pow(m2.getN(), 2) * v2)));

		TDistribution s = new TDistribution(df);
		// The 0.975 quantile, fixed to the 95% level whatever the caller wants.
		double talfa = s.inverseCumulativeProbability(1 - (0.05 / 2)); // 0.05 -> 95% confidence

		e = talfa * Math.sqrt(((m1.getVariance() / m1.getN()) + (m2.getVariance() / m2.getN())));

		t = diff / Math.sqrt(((m1.getVariance() / m1.getN()) + (m2.getVariance() / m2.getN())));
		interval[0] = diff - e;
		interval[1] = diff + e;

		// The ternary always passes -|t|, so this is twice the lower tail; for t = 2.5 the p value
		// is 2 * P(T <= -2.5).
		pValue = 2 * s.cumulativeProbability(diff < 0 ? t : -t);

	}

	public double getpValue()
	{
		return pValue;
	}

	public double[] getInterval()
	{
		return interval;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("\t\tTwo sample test for equal means, t statistic: " + t + ", p value: " + pValue + ", 95% Confidence interval for the difference between the averages: " + interval[0] + ", " + interval[1]);
		return sb.toString();
	}

}
