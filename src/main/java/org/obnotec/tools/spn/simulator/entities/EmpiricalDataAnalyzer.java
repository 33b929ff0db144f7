/*
 * Summarizes a list of numeric samples. The constructor makes one pass that records the minimum,
 * maximum, sum and sum of squares. The mean, standard deviation and text summary are then computed
 * from those totals without scanning the list again.
 */
package org.obnotec.tools.spn.simulator.entities;

import java.util.ArrayList;

/**
 * Sample statistics of the data behind an empirical distribution.
 */
public class EmpiricalDataAnalyzer {

    private final ArrayList<Double> samples;
    /**
     * With an empty list, min stays +Infinity and max stays -Infinity, and getMean returns NaN
     * from 0.0 / 0.
     */
    private double minValue = Double.POSITIVE_INFINITY;
    private double maxValue = Double.NEGATIVE_INFINITY;
    private double sum;
    private double sumOfSquares;

    public EmpiricalDataAnalyzer(ArrayList<Double> samples) {
        this.samples = samples;
        for (double value : samples) {
            minValue = Math.min(minValue, value);
            maxValue = Math.max(maxValue, value);
            sum += value;
            sumOfSquares += value * value;
        }
    }

    public double getMinValue() {
        return minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public ArrayList<Double> getVectorSamples() {
        return samples;
    }

    public double getMean() {
        return sum / samples.size();
    }

    /** Sample standard deviation (n - 1 in the denominator). */
    public double getStandardDeviation() {
        int n = samples.size();
        if (n < 2) {
            return 0.0;
        }
        // This is the shortcut formula on the running totals. For 1, 2, 3 it gives (14 - 36 / 3) /
        // 2 = 1. Clamping at 0 stops a tiny negative from rounding from reaching sqrt.
        double variance = (sumOfSquares - sum * sum / n) / (n - 1);
        return Math.sqrt(Math.max(variance, 0.0));
    }

    public String statisticsResume() {
        StringBuilder sb = new StringBuilder();
        sb.append("Samples: ").append(samples.size()).append("\n");
        sb.append("Minimum: ").append(minValue).append("\n");
        sb.append("Maximum: ").append(maxValue).append("\n");
        sb.append("Mean: ").append(getMean()).append("\n");
        sb.append("Standard deviation: ").append(getStandardDeviation()).append("\n");
        return sb.toString();
    }
}
