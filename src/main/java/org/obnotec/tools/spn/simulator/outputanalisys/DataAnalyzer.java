package org.obnotec.tools.spn.simulator.outputanalisys;

import java.util.ArrayList;

/**
 * This class implements data analizer.
 *
 */
public class DataAnalyzer {

    private double sum; // sum
    private int samples; // number of samples
    private double mean; // mean
    private double std; // standard deviation;
    private double lowerBoundConfidenceInterval;
    private double upperBoundConfidenceInterval;
    private double error;
    private double variance;
    /**
     * M is the running mean and Q the running sum of squared deviations from it. update() advances
     * both one sample at a time, and std and variance are derived from Q.
     */
    private double M, Q;

    /**
     * Constructor
     */
    public DataAnalyzer() {
        reset();
    }

    /**
     * This method returns the mean value.
     *
     * @return the mean value
     */
    public double getMean() {
        // If there are no samples, updateMean leaves mean unchanged, so this returns 0.0 after
        // reset.
        updateMean();
        return mean;
    }

    /**
     * This method returns the standard deviation.
     *
     * @return the standard deviation
     */
    public double getStd() {
        updateStd();
        return std;
    }

    /**
     * This method returns the variance.
     *
     * @return the variance
     */
    public double getVariance() {
        // std must be refreshed first because variance is computed as its square.
        updateStd();
        updateVariance();
        return variance;
    }

    /**
     * This method resets all variables; the standard deviation becomes NaN.
     */
    public void reset() {
        sum = 0.0;
        samples = 0;
        mean = 0.0;
        std = Double.NaN;
        variance = 0.0;
        lowerBoundConfidenceInterval = 0.0;
        upperBoundConfidenceInterval = 0.0;
        error = 0.0;
        Q = 0.0;
        M = 0.0;
    }

    /**
     * This method updates the Q values.
     *
     * @param x
     */
    public void updateQ(double x) {
        if (samples == 1) {
            Q = 0.0;
        } else {
            // This uses the new sample count and the M from before this sample, so it must run
            // before updateM. Example: samples 2 then 4 give Q = 0 + 1 * (4 - 2)^2 / 2 = 2.
            Q = Q + (samples - 1) * Math.pow((x - M), 2) / samples;
        }
    }

    /**
     * Method that updates the M value.
     *
     * @param x
     */
    public void updateM(double x) {
        if (samples == 1) {
            M = x;
        } else {
            // Example: M = 2, x = 4 and samples = 2 give M = 3.
            M = M + (x - M) / samples;
        }
    }

    /**
     * This method impdates the mean value.
     */
    public void updateMean() {
        // To prevent exceptions
        if (samples != 0) {
            this.mean = sum / samples;
        }
    }

    /**
     * samples is incremented first because updateQ and updateM read the new count. updateQ runs
     * before updateM because it needs the mean from before this sample.
     */
    public void update(double x) {
        sum += x;
        samples++;
        updateQ(x);
        updateM(x);
    }

    /**
     * sum, samples, M and Q all restart from result, so the next mean is result.
     */
    public void RemovePeriodTransient(double result) {
        sum = result;
        samples = 1;
        M = result;
        Q = 0;
    }

    public void applyBatchMeans(ArrayList<Double> batchMeans) {
        sum = 0.0;
        for (Double currentMean : batchMeans) {
            sum += currentMean;
        }
        samples = batchMeans.size();
        // An empty list divides 0.0 by 0, so mean becomes NaN. M and Q are recomputed from the
        // batch means, so std comes from the batches.
        this.mean = sum/samples;
        M = mean;
        Q = 0;
        for (Double currentMean : batchMeans) {
            Q += Math.pow(currentMean - M, 2);
        }
    }

    public void updateStd() {
        // With one sample this is 0/0, which is NaN, the same value reset leaves. Example: Q = 2
        // with 2 samples gives sqrt(2), about 1.414.
        this.std = Math.sqrt(Q / (samples - 1));
    }

    public void updateVariance() {
        this.variance = std * std;
    }

    /**
     * Compute the confidence interval
     *
     * @param confidenceLevel
     * @return
     */
    double updateConfidenceInterval(double confidenceLevel) {
        double tValue;
        updateMean();
        updateStd();
        StudentTDistribution student = new StudentTDistribution(samples - 1);
        // Two-sided quantile: a confidence level of 0.95 gives 0.975.
        double param = 1. - (1 - confidenceLevel) / 2;
        tValue = student.inverseCDF(param);
        // Half-width of the interval: t * std / sqrt(n).
        double temp = tValue * (this.std / Math.sqrt(samples));
        lowerBoundConfidenceInterval = mean - temp;
        upperBoundConfidenceInterval = mean + temp;
        // Dividing by std leaves t / sqrt(n), which does not depend on the spread of the data.
        error = temp / this.std;
        return tValue;
    }

    /**
     * This method returns the error for the confidence interaval.
     *
     * @param confidenceLevel
     * @return error
     */
    public double getError(double confidenceLevel) {
        updateConfidenceInterval(confidenceLevel);
        return error;
    }

    /**
     * This method is used to calculate the error
     *
     * @param confidenceLevel
     * @return
     */
    public double getErrorFinal(double confidenceLevel) {
        // This does not refresh mean or std. It uses the values from the last updateMean and
        // updateStd calls and divides by the mean, giving an error relative to the mean.
        double tValue;
        StudentTDistribution student = new StudentTDistribution(samples - 1);
        double param = 1. - (1 - confidenceLevel) / 2;
        tValue = student.inverseCDF(param);
        double temp = tValue * (this.std / Math.sqrt(samples));
        error = temp / mean;
        return error;
    }

    /**
     * This method returns the replications of the confidence interval.
     *
     * @param confidenceLevel
     * @param desiredError
     * @return replications
     */
    public double getReplications(double confidenceLevel, double desiredError) {
        double tValue = 0;
        double replications = 0;
        tValue = updateConfidenceInterval(confidenceLevel);
        double temp = tValue * this.std / (desiredError * mean);
        // Replications whose half-width is desiredError relative to the mean.
        replications = Math.pow(temp, 2);
        return replications;
    }

    /**
     * This method returns the bound lower limit.
     *
     * @return lowerBoundConfidenceInterval
     */
    public double getLowerBoundConfidenceInterval() {
        return lowerBoundConfidenceInterval;
    }

    /**
     * This method returns the bound upper limit.
     *
     * @return upperBoundConfidenceInterval
     */
    public double getUpperBoundConfidenceInterval() {
        return upperBoundConfidenceInterval;
    }
}
