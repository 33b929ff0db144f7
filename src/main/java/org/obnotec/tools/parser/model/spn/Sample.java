package org.obnotec.tools.parser.model.spn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.commons.math3.distribution.TDistribution;

/**
 * A summary statistic based on a simulation output.
 */
public class Sample
{
	public static void main(String[] args)
	{
	}

	/**
	 * Values are kept in insertion order. This is a LinkedList unless the sample was built with
	 * both saveValues and sync, in which case it is replaced by a ConcurrentLinkedQueue.
	 */
	private Queue<Double> list = new LinkedList<Double>();

	private double lastValue = Double.NaN;

	public double getLastValue()
	{
		return lastValue;
	}

	private double p_m, p_m_minus_one;

	private double average;

	private long n;

	private double variance;

	private double oldAverage;

	private double oldVariance;

	private boolean savingValues;

	/**
	 * Sample built from known statistics: no values are saved and lastValue stays NaN. A NaN
	 * average here makes the next add start a fresh sample.
	 */
	public Sample(double average, double variance, long n)
	{
		this.average = average;
		this.variance = variance;
		this.n = n;

	}

	public Sample()
	{
		this(true);
	}

	public Sample(boolean saveValues)
	{
		this(saveValues, false);
	}

	/**
	 * Creates an empty sample; with sync, saved values are kept in a thread-safe queue.
	 */
	public Sample(boolean saveValues, boolean sync)
	{
		this.savingValues = saveValues;

		average = Double.NaN;

		p_m = p_m_minus_one = Double.NaN;
		if (saveValues && sync)
		{
			list = new ConcurrentLinkedQueue<Double>();
		}
	}

	/**
	 * Add the whole array with values
	 */
	public void add(double[] d)
	{
		for (double val : d)
			add(val);

	}

	public void add(double d)
	{

		// A NaN average marks an empty sample. The first value sets n to 1 and variance to 0.
		if (!Double.isNaN(average))
		{
			p_m_minus_one = p_m;
			p_m = d;

			// n is incremented first so that both update formulas divide by the new count.
			n++;
			oldAverage = average;
			oldVariance = variance;

			// new average and variance:
			average = average + (p_m - average) / n;
			// Running unbiased sample variance. For the values 1 and 3: after the first, the
			// average is 1 and the variance 0; after the second, the average is 2 and the variance
			// is 0 + (3 - 1)^2 / 2 = 2.
			variance = (oldVariance * (n - 2) / (n - 1)) + (Math.pow(p_m - oldAverage, 2)) / n;

		}
		else
		{
			// No parameters yet
			p_m = d;
			average = d;
			n = 1;
			variance = 0;

		}

		lastValue = d;

		if (savingValues)
		{
			list.add(d);
		}
	}

	public double getAverage()
	{
		return average;
	}

	public double getVariance()
	{
		return variance;
	}

	public double getStandardDeviation()
	{

		return Math.sqrt(variance);
	}

	public long getN()
	{

		return n;
	}

	/**
	 * A (1 - alpha) * 100% confidence interval will be calculated = 1 - alpha = confidence
	 * a 1 - alpha confidence is given
	 * where 0.95 would be a 95% confidence
	 * 
	 */
	public double[] getConfidenceInterval(double confidence)
	{
		double[] d = new double[2];

		// For confidence 0.95, alpha_2 is 0.025, and the quantile is taken at 0.975.
		double alpha_2 = (1.0 - confidence) / 2.0;

		double t_n_minus_one_alpha_2 = getTQuantile(alpha_2);

		// interval: x barra +/- t(n-1, 1 - alfa/2 ) * (s / raiz (n))

		double val = (t_n_minus_one_alpha_2 * getStandardDeviation()) / Math.sqrt(getN());

		d[0] = getAverage() - val;
		d[1] = getAverage() + val;

		return d;

	}

	/**
	 * Returns the standard error or the sample
	 * 
	 * @return the standard error
	 */
	public double getError()
	{

		return getStandardDeviation() / Math.sqrt(n);
	}

	public double getRelativeError()
	{

		// The standard error as a percentage of the average. It is not finite when the average
		// is 0.
		return 100 * (getError() / getAverage());
	}

	public boolean isSavingValues()
	{
		return savingValues;
	}

	@Override
	public String toString()
	{
		double[] c = getN() > 1 ? this.getConfidenceInterval(0.95) : new double[] { Double.NaN, Double.NaN };

		return "{average: " + getAverage() + ", \nstandard deviation: " + getStandardDeviation() + ", \nn: " + getN() + ", \n95 ci: " + c[0] + ", " + c[1] + ", \nstandard Error: " + getError() + "}";
	}

	// PRIVATE METHODS

	/**
	 * Calculates the quantile of the t distribution with n - 1 degrees of freedom
	 * whose upper tail probability is alpha_2.
	 * 
	 * @param alpha_2
	 * @return
	 */
	private double getTQuantile(double alpha_2)
	{
		// Degrees of freedom are n - 1, so at least two values are needed; commons-math rejects
		// non-positive degrees of freedom. toString checks n before asking for an interval.
		TDistribution t = new TDistribution(this.getN() - 1);

		return t.inverseCumulativeProbability(1 - alpha_2);

	}

	// Observations: this ttest works with Samples collected troughout the simulation
	public TTest welchTTest(Sample m2)
	{
		Sample m1 = this;
		return new TTest(m1, m2);
	}

	public MannWhitneyTest mannWhitneyTest(Sample m2)
	{
		Sample m1 = this;
		return new MannWhitneyTest(m1, m2);
	}

	public double[] getValues()
	{
		double[] arr = new double[list.size()];
		int i = 0;
		for (double d : list)
		{
			arr[i] = d;
			i++;
		}
		return arr;
	}

	public Sample getSubset(int n)
	{
		// The parameter n shadows the field. When more values are requested than were added, this
		// same instance is returned.
		if (n > this.n)
		{
			return this;
		}
		// Takes the first n saved values, in insertion order.
		if (!savingValues)
		{
			throw new IllegalStateException("values were not saved");
		}
		double[] vals = Arrays.copyOf(getValues(), n);
		Sample s = new Sample(true);

		s.add(vals);
		return s;
	}

	/**
	 * Returns a new list on every call, so callers may modify it.
	 */
	List<Double> getItemsList()
	{
		List<Double> valuesList = new ArrayList<Double>();
		for (Double d : list)
		{
			valuesList.add(d);
		}

		return valuesList;
	}
}
