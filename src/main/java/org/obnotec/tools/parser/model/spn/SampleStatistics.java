package org.obnotec.tools.parser.model.spn;

import java.util.List;

import org.obnotec.tools.spn.simulator.engine.AggregatedData;

/**
 * A finite sample (data set) is simply a set of numerical values. The values are typically of
 * the same type (physical quantity). Samples are used for the purpose of aggregation,
 * that is, to summarize data. Aggregated data includes the size, mean, standard deviation,
 * five-number summary (minimum, first quartile, second quartile, third quartile, maximum),
 * root mean square, midrange, mean absolute deviation, coefficient of variation, confidence
 * interval, relative error, skewness, kurtosis, and sums (sum, sum square).
 * 
 */
public class SampleStatistics extends AggregatedData
{
	/** Raw data. */
	private final Sample sample;

	private final double confidenceLevel;

	/**
	 * Constructor for the historic sample.
	 * 
	 * @param sample
	 *            the sample of data.
	 * @param confidenceLevel
	 *            the confidence level.
	 */
	public SampleStatistics(final Sample sample, final double confidenceLevel)
	{
		super();
		this.sample = sample;
		this.confidenceLevel = confidenceLevel;
		// sample must be assigned before this call, because computeStatistics reads the values
		// through getValues.
		computeStatistics(confidenceLevel);
	}

	@Override
	protected List<Double> getValues()
	{
		// Copies the sample's saved values; if the sample does not save values, this list is
		// empty.
		return sample.getItemsList();
	}

	@Override
	public String toString()
	{
		return getResults();
	}

	public String getResults()
	{
		final StringBuilder sb = new StringBuilder();

		sb.append("TRANSIENT SIMULATION RESULT").append("\n---------------------------------------");
		sb.append("\nSample Size, n: ").append(this.getSampleSize());
		sb.append("\nMean: ").append(this.getMean());
		// Equal to -log10(1 - mean), treating the mean as a fraction. A mean of 0.999 gives 3, a
		// mean of 1 gives Infinity, and a mean above 1 gives NaN.
		sb.append("\nNines: ").append((2. - (Math.log(100. - this.getMean() * 100.) / Math.log(10.))));
		// The level is printed as a percentage: 0.95 prints as 95.0.
		sb.append("\nConfidence Interval (").append(confidenceLevel * 100.).append("%): ").append("[").append(this.getLowerBoundConfidenceInterval()).append(",").append(this.getUpperBoundConfidenceInterval()).append("]");
		sb.append("\nStandard Error: ").append(this.getError());
		sb.append("\nRelative Error (%): ").append(this.getRelativeError());
		sb.append("\nMidrange: ").append(this.getMidrange());
		sb.append("\nMinimum: ").append(this.getMin());
		sb.append("\n1st Quartile: ").append(this.getQ1());
		sb.append("\n2nd Quartile: ").append(this.getMedian());
		sb.append("\n3rd Quartile: ").append(this.getQ3());
		sb.append("\nMaximum: ").append(this.getMax());
		sb.append("\nIQR: ").append(this.getIqr());
		sb.append("\nRange: ").append(this.getRange());
		sb.append("\nRMS: ").append(this.getRms());
		sb.append("\nVariance, s^2: ").append(this.getVariance());
		sb.append("\nStandard Deviation, s: ").append(this.getStandardDeviation());
		sb.append("\nMean Absolute Deviation: ").append(this.getMad());
		sb.append("\nCoeff. Of Variation: ").append(this.getCv());
		sb.append("\nSum: ").append(this.getSum());
		sb.append("\nSum Sq: ").append(this.getSumOfSquares());
		sb.append("\nSkewness: ").append(this.getSkewness());
		sb.append("\nKurtosis: ").append(this.getKurtosis());

		return sb.toString();
	}
}
