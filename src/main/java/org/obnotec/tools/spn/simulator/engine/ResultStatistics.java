/*
 * Declares the summary of one sample: its size, mean, error and confidence bounds, spread,
 * quartiles, sum terms, and shape measures, each read as a double except the integer sample size.
 */
package org.obnotec.tools.spn.simulator.engine;

/**<font color="#0000ff">
 * Statistic result of the sample.<br>
 **/
public interface ResultStatistics {
	public int getSampleSize();
	public double getMean();
	public double getError();
	public double getRelativeError();
	public double getLowerBoundConfidenceInterval();
	public double getUpperBoundConfidenceInterval();
	public double getStandardDeviation();
	public double getVariance();
	public double getCv();
	public double getRange();
	public double getMidrange();
	public double getRms();
	public double getMad();
	public double getMin();
	public double	getQ1();
	public double	getQ3();
	public double	getMax();
	public double	getSum();
	public double	getSumOfSquares();
	public double	getMedian();
	public double	getSkewness();
	public double	getKurtosis();
	public double	getIqr();
}
