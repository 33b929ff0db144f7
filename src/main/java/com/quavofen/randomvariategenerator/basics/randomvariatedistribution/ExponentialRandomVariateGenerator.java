package com.quavofen.randomvariategenerator.basics.randomvariatedistribution;

public class ExponentialRandomVariateGenerator extends RandomVariateGenerator {
    /* the rate parameter (K) of the exponential distribution*/
    private double rateParameter;
    
    public double getRateParameter() {
        return rateParameter;
    }
    
    /**
     * Constructor to specify the rate parameter for the exponential distribution .
     * @param rate rate (1/mean) of the exponential distribution.
     */
    public ExponentialRandomVariateGenerator(double minValue, double maxValue, double rate) {
        super(minValue, maxValue);
        this.rateParameter = rate;
    }
    /**
     * Generate an exponential random variate.
     * @return exponential random variate.
     */
    @Override
    public double generateRandomNumber() {
        // Inverse transform; 1 - Math.random() lies in (0, 1], so log never sees zero. The result
        // is clamped to [min, max].
        double result = -(Math.log(1. - Math.random()) / rateParameter);
        if (result < getMinValue()) {
            result = getMinValue();
        } else if (result > getMaxValue()) {
            result = getMaxValue();
        }
        return result;
    }
    
    @Override
    public double getValue(double x) {
        // No cut-off at zero here, unlike the CDF below.
        return rateParameter * Math.pow(Math.E, -1 * rateParameter * x);
    }
    
    @Override
    public double getCumulativeDistributionFunction(double x) {
        // The distribution has no mass at or below zero.
        if (x <= 0.0) {
            return 0.0;
        }
        // compute F(x) = 1 - exp(-x*rate)
        return 1.0 - Math.exp(-x * rateParameter);
    }
    
    @Override
    public boolean isDiscrete() {
        return false;
    }
}
