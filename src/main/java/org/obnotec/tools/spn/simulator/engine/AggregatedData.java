package org.obnotec.tools.spn.simulator.engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.obnotec.tools.spn.simulator.outputanalisys.StudentTDistribution;

/**
 * Aggregated information about stationary simulation data
 */
public abstract class AggregatedData implements ResultStatistics {
    private boolean statisticsComputed; // Indicates that all the statistics of this aggregated data has been computed
    private double mean;
    private double error;
    private double relativeError;
    private double upperBoundConfidenceInterval;
    private double lowerBoundConfidenceInterval;
    private double standardDeviation;
    private double variance;
    private double cv;
    private double range;
    private double midrange;
    private double rms; // root mean square
    private double mad; // mean absolute deviation
    private double min;
    private double q1;
    private double q3;
    private double max;
    private double sum;
    private double sumOfSquares;
    private double median;
    private double skewness;
    private double kurtosis;
    private double iqr;

    /**
     * Assigned by computeStatistics from getValues(). It is null until then unless a subclass sets
     * it first, as BatchTest does.
     */
    List<Double> values; // List of values to compute the stadistics. The size of this list is the sample size.
    List<Double> sortedValues; // List of values sorted in ascending order

    protected abstract List<Double> getValues();

    /**
     * Copies before sorting so values keeps its original order for the loops that read it. A null
     * element makes Collections.sort throw.
     */
    private List<Double> sortValues(List<Double> values) {
        List<Double> newValues = new ArrayList<Double>();
        for (Double value : values) {
            newValues.add(value);
        }
        Collections.sort(newValues);
        return newValues;
    }

    /***********************************************
     *                COMPUTE FUNCTIONS
     ***********************************************
     */

    protected void computeStatistics(double confidenceLevel) {
        // Obtain the data values
        this.values = getValues();
        this.sortedValues = sortValues(this.values);
        //compute all the statistics
        computeMean();
        computeStandardDeviation();
        computeCV();
        computeError();
        computeRelativeError();
        computeConfidenceInterval(confidenceLevel);
        computeRange();
        computeMidrange();
        computeRMS();
        computeMAD();
        computeMin();
        computeQ1();
        computeMedian();
        computeQ3();
        computeMax();
        computeSum();
        computeSumOfSquares();
        computeSkewness();
        computeKurtosis();
        computeIQR();
        this.statisticsComputed = true;
    }

    /*
     * Compute the coefficient variation
     */
    private double computeCV() {
        // A zero mean gives an infinite or NaN CV under double division.
        cv = getStandardDeviation() / getMean();
        return cv;
    }

    /**
     * Compute the Student confidence interval for the given confidence level
     *
     * @param confidenceLevel for example 0,95
     */
    private void computeConfidenceInterval(double confidenceLevel) {
        // Uses n - 1 degrees of freedom, so it needs at least two values.
        StudentTDistribution student = new StudentTDistribution(this.values.size() - 1);
        // For 0.95 this is 0.025, a lower tail point whose t quantile is negative, hence the abs
        // below. The half-width is |t| times the standard error.
        double param = (1 - confidenceLevel) / 2;
        double tValue = student.inverseCDF(param);
        tValue = Math.abs(tValue);
        double temp = tValue * getError();
        this.lowerBoundConfidenceInterval = getMean() - temp;
        this.upperBoundConfidenceInterval = getMean() + temp;
    }

    /**
     * Calculate the standard error of the metric
     */
    private double computeError() {
        // Standard error of the mean, s / sqrt(n): s = 0.48 and n = 100 give 0.048.
        error = getStandardDeviation() / Math.sqrt(this.values.size());
        return error;
    }

    /**
     * Calculate the relative error of the metric
     */
    private double computeRelativeError() {
        relativeError = 100 * getError() / getMean();
        return relativeError;
    }

    /**
     * Compute the mean absolute deviation
     */
    private double computeMAD() {
        // Reads the mean computed earlier. For 1, 2, 6 the mean is 3 and MAD is (2 + 1 + 3) / 3 =
        // 2.
        double sumOfDistances = 0;
        for (Double value : this.values) {
            sumOfDistances += (Math.abs(value - getMean()));
        }
        mad = sumOfDistances / (this.values.size());
        return mad;
    }

    /**
     * Compute the maximum value of the metric
     */
    private double computeMax() {
        // Get the higher value
        double higherValue = -Double.MAX_VALUE;
        // Starting below every finite double lets a single value, even a negative one, become the
        // max. An empty list leaves -Double.MAX_VALUE.
        for (Double value : this.values) {
            if (value > higherValue) {
                higherValue = value;
            }
        }
        max = higherValue;
        return max;
    }

    /**
     * Calculate the mean
     */
    private double computeMean() {
        double sum = 0;
        for (Double value : this.values) {
            sum += value;
        }
        mean = sum / this.values.size();
        return mean;
    }

    /*
     * Compute the median of the sorted values in the range [start, end)
     */
    private double computeMedian(int start, int end) {
        // Median over the half-open slice [start, end) of sortedValues, used for the quartiles.
        // Both odd branches pick the same index: [3, 8) has size 5 and gives index 5 either way.
        int size = end - start;
        if (size % 2 == 1) { //Odd number of values
            // Sample size = 2k+1 => median =(k+1)-th value
            if (start == 0)
                return this.sortedValues.get(start + (size / 2));
            else
                return this.sortedValues.get((start + end) / 2);
        } else { // Even number of values
            // Sample size = 2*k => median = (k-th value + (k+1)-th value) /2
            double valueA = this.sortedValues.get(start + (size / 2) - 1);
            double valueB = this.sortedValues.get(start + (size / 2));
            return (valueA + valueB) / 2;
        }
    }

    /*
     * Compute the median of the metric
     */
    private double computeMedian() {
        double median = 0;
        // An empty list reaches get(-1) here and throws.
        if (this.sortedValues.size() % 2 == 0) { // Even number of values
            // Sample size = 2*k => median = (k-th value + (k+1)-th value) /2
            int idx = this.sortedValues.size() / 2;
            double valueA = this.sortedValues.get(idx - 1);
            double valueB = this.sortedValues.get(idx);
            median = (valueA + valueB) / 2;
        } else { //Odd number of values
            // Sample size = 2*k+1 => median =(k+1)-th value
            int idx = (this.sortedValues.size() - 1) / 2;
            median = this.sortedValues.get(idx);
        }
        this.median = median;
        return this.median;
    }

    /*
     * Compute the midrange of the metric
     */
    private double computeMidrange() {
        // Get the higher and lower values
        double lowerValue = Double.MAX_VALUE;
        double higherValue = -Double.MAX_VALUE;
        for (Double value : this.values) {
            if (value > higherValue) {
                higherValue = value;
            }
            if (value < lowerValue) {
                lowerValue = value;
            }
        }
        midrange = (higherValue + lowerValue) / 2;
        return midrange;
    }

    /*
     * Compute the minimum value of the metric
     */
    private double computeMin() {
        // Get the lower value
        double lowerValue = Double.MAX_VALUE;
        // An empty list leaves Double.MAX_VALUE.
        for (Double value : this.values) {
            if (value < lowerValue) {
                lowerValue = value;
            }
        }
        min = lowerValue;
        return min;
    }

    /**
     * Compute the first quartile (Median of the values below the median)
     */
    private double computeQ1() {
        double q1 = 0;
        // For odd n the lower half includes the median: n = 7 uses indices 0..3, so Q1 = (v1 + v2)
        // / 2. Even n = 8 also uses 0..3. With n = 1, Q1 is the only value.
        if (this.sortedValues.size() % 2 == 1) {
            // Sample size = 2*k+1 => Q1 = computeMedian(0, (int)(n/2)+1);
            if (this.sortedValues.size() > 1) {
                q1 = computeMedian(0, this.sortedValues.size() / 2 + 1);
            } else // one value
                q1 = computeMedian(0, 1);
        } else {
            // Sample size = 2*k => Q1 = computeMedian(0, (int)(this.sortedValues.size()/2));
            q1 = computeMedian(0, this.sortedValues.size() / 2);
        }
        this.q1 = q1;
        return this.q1;
    }

    /**
     * Compute the third quartile (Median of the values above the median)
     */
    private double computeQ3() {
        double q3 = 0;
        // For odd n the upper half includes the median: n = 7 uses indices 3..6, so Q3 = (v4 + v5)
        // / 2. Even n = 8 uses 4..7.
        if (this.sortedValues.size() % 2 == 1) {
            // Sample size = 2*k+1 => Q3 = computeMedian((int)(this.sortedValues.size()/2), this.sortedValues.size());
            if (this.sortedValues.size() > 1) {
                q3 = computeMedian(this.sortedValues.size() / 2, this.sortedValues.size());
            } else // one value
                q3 = computeMedian(0, 1);
        } else {
            // Sample size = 2*k => Q3=computeMedian((int)(this.sortedValues.size()/2), this.sortedValues.size());
            q3 = computeMedian(this.sortedValues.size() / 2, this.sortedValues.size());
        }
        this.q3 = q3;
        return this.q3;
    }

    /*
     * Compute the RMS (root mean square)
     */
    private double computeRMS() {
        double sumOfSquares = 0;
        for (Double value : values) {
            sumOfSquares += Math.pow(value, 2);
        }
        // This is the mean of the squares, not of the values. For 3 and 4 it is 12.5, giving an
        // RMS of about 3.54.
        double mean = (sumOfSquares / values.size());
        rms = Math.sqrt(mean);
        return rms;
    }

    /*
     * Compute the range of the metric
     */
    private double computeRange() {
        // Get the higher and lower values
        double lowerValue = Double.MAX_VALUE;
        double higherValue = -Double.MAX_VALUE;
        for (Double value : values) {
            if (value > higherValue) {
                higherValue = value;
            }
            if (value < lowerValue) {
                lowerValue = value;
            }
        }
        range = higherValue - lowerValue;
        return range;
    }

    /**
     * Calculate the Standard Deviation
     */
    private double computeStandardDeviation() {
        double temp = 0;
        for (Double value : this.values) {
            double squrt = Math.pow(value - getMean(), 2);
            temp = temp + squrt;
        }
        // Sample variance with n - 1 in the denominator. A single value gives infinity times 0,
        // which is NaN.
        double variance = 1 / (double) (this.values.size() - 1) * temp;
        standardDeviation = Math.sqrt(variance);
        this.variance = variance;
        return standardDeviation;
    }

    /**
     * Compute the sum of values
     */
    private double computeSum() {
        double sum = 0;
        for (Double value : values) {
            sum += value;
        }
        this.sum = sum;
        return this.sum;
    }

    /**
     * Compute the sum of squares.
     */
    private double computeSumOfSquares() {
        double tmp = 0;
        for (Double value : values) {
            tmp += Math.pow(value, 2);
        }
        this.sumOfSquares = tmp;
        return this.sumOfSquares;
    }

    /*
     *
     * Calculate the skewness value of this data serie
     *
     */
    private double computeSkewness() {
        double temp = 0;
        for (Double value : this.values) {
            double meanLimit = getMean();
            temp += Math.pow((value - meanLimit) / standardDeviation, 3);
        }
        int size = this.values.size();
        // Adjusted sample skewness: n / ((n-1)(n-2)) times the sum of cubed standardized
        // deviations. It reads the standardDeviation field directly, so that field must already be
        // computed.
        double N = size / (double) ((size - 1) * (size - 2));
        N = N * temp;
        skewness = N;
        // A NaN result, for example when all values are equal and the standard deviation is zero,
        // is reported as 0. Infinite results are kept.
        if (Double.isNaN(skewness)) {
            skewness = 0;
        }
        return skewness;
    }

    /**
     * Compute the excess kurtosis of the metric
     */
    private double computeKurtosis() {
        double tempA = 0;
        for (Double value : this.values) {
            double meanLimit = getMean();
            tempA += Math.pow((value - meanLimit) / standardDeviation, 4);
        }
        int n = this.values.size();
        // Sample excess kurtosis. The denominators are zero for n of 3 or less.
        double N = n * (n + 1) / ((double) (n - 1) * (n - 2) * (n - 3));
        double tempB = 3 * (Math.pow(n - 1, 2)) / ((double) (n - 2) * (n - 3));
        kurtosis = N * tempA - tempB;
        // As with skewness, only NaN is replaced by 0.
        if (Double.isNaN(kurtosis)) {
            kurtosis = 0;
        }
        return kurtosis;
    }

    /*
     * Compute the interquartil range
     */
    private double computeIQR() {
        // IQR = Q3 - Q1
        iqr = this.q3 - this.q1;
        return iqr;
    }

    /***********************************************
     *          INTERFACE ResultStatistics
     ***********************************************
     */
    @Override
    public int getSampleSize() {
        // Throws if called before values is assigned.
        return this.values.size();
    }

    @Override
    public double getMean() {
        return mean;
    }

    @Override
    public double getError() {
        return error;
    }

    @Override
    public double getRelativeError() {
        return relativeError;
    }

    @Override
    public double getUpperBoundConfidenceInterval() {
        return upperBoundConfidenceInterval;
    }

    @Override
    public double getLowerBoundConfidenceInterval() {
        return lowerBoundConfidenceInterval;
    }

    @Override
    public double getStandardDeviation() {
        return standardDeviation;
    }

    @Override
    public double getVariance() {
        return variance;
    }

    @Override
    public double getCv() {
        return cv;
    }

    @Override
    public double getRange() {
        return range;
    }

    @Override
    public double getMidrange() {
        return midrange;
    }

    @Override
    public double getRms() {
        return rms;
    }

    @Override
    public double getMad() {
        return mad;
    }

    @Override
    public double getMin() {
        return min;
    }

    @Override
    public double getQ1() {
        return q1;
    }

    @Override
    public double getQ3() {
        return q3;
    }

    @Override
    public double getMax() {
        return max;
    }

    @Override
    public double getSum() {
        return sum;
    }

    @Override
    public double getSumOfSquares() {
        return sumOfSquares;
    }

    @Override
    public double getMedian() {
        return median;
    }

    @Override
    public double getSkewness() {
        return skewness;
    }

    @Override
    public double getKurtosis() {
        return kurtosis;
    }

    @Override
    public double getIqr() {
        return iqr;
    }

    @Override
    public String toString() {
        // Semicolon-separated, in the order of the header written in Batch.toString. There is no
        // trailing separator; the caller adds one.
        StringBuilder sb = new StringBuilder();
        sb.append(getSampleSize()).append(";");
        sb.append(getLowerBoundConfidenceInterval()).append(";");
        sb.append(getUpperBoundConfidenceInterval()).append(";");
        sb.append(getMean()).append(";");
        sb.append(getMidrange()).append(";");
        sb.append(getMin()).append(";");
        sb.append(getQ1()).append(";");
        sb.append(getMedian()).append(";");
        sb.append(getQ3()).append(";");
        sb.append(getMax()).append(";");
        sb.append(getIqr()).append(";");
        sb.append(getRange()).append(";");
        sb.append(getRms()).append(";");
        sb.append(getVariance()).append(";");
        sb.append(getStandardDeviation()).append(";");
        sb.append(getMad()).append(";");
        sb.append(getCv()).append(";");
        sb.append(getSum()).append(";");
        sb.append(getSumOfSquares()).append(";");
        sb.append(getSkewness()).append(";");
        sb.append(getKurtosis()).append(";");
        sb.append(getError());
        return sb.toString();
    }
}
