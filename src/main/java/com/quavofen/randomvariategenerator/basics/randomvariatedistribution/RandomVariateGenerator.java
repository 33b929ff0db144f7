package com.quavofen.randomvariategenerator.basics.randomvariatedistribution;

/**
 * Base of the distributions of the random variate generator tool. Each distribution draws values
 * (generateRandomNumber) and gives its density or probability (getValue) and its cumulative
 * distribution function. The minimum and maximum are the bounds a distribution may clamp its
 * values to.
 */
public abstract class RandomVariateGenerator {

    private double minValue;
    private double maxValue;

    /**
     * @param minValue smallest value a draw may give.
     * @param maxValue largest value a draw may give.
     */
    public RandomVariateGenerator(double minValue, double maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public double getMinValue() {
        return minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }

    /**
     * @return a value drawn from the distribution.
     */
    public abstract double generateRandomNumber();

    /**
     * @return the density (or, for a discrete distribution, the probability) at x.
     */
    public abstract double getValue(double x);

    /**
     * @return the probability of a value at most x.
     */
    public abstract double getCumulativeDistributionFunction(double x);

    /**
     * @return true if the distribution takes whole values only.
     */
    public abstract boolean isDiscrete();
}
