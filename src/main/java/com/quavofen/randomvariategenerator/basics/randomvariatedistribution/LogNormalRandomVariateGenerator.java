/*
 * Maps the parent normal distribution through exp. Draws exponentiate normal draws, and the
 * density and distribution take ln x, with the density divided by x for the change of variable.
 */
package com.quavofen.randomvariategenerator.basics.randomvariatedistribution;

public class LogNormalRandomVariateGenerator extends NormalRandomVariateGenerator {
    
    /**
     * average and variance describe ln X, not X itself.
     */
    public LogNormalRandomVariateGenerator(double minValue, double maxValue, double average, double variance) {
        super(minValue, maxValue, average, variance);
    }
    
    @Override
    public double getValue(double x) {
        return super.getValue(Math.log(x)) / x;
    }
    
    /* Exponentiates a normal random value.
     * @return lognormal random number
     */
    @Override
    public double generateRandomNumber() {
        return Math.exp(super.generateRandomNumber());
    }

    @Override
    public double getCumulativeDistributionFunction(double x) {
        return super.getCumulativeDistributionFunction(Math.log(x));
    }
}//class
