/*
 * Samples a geometric count of failures before the first success by inverting its distribution. It
 * also gives the probability mass at a rounded point; the distribution function is not supported.
 */
package com.quavofen.randomvariategenerator.basics.randomvariatedistribution;

public class GeometricRandomVariateGenerator extends RandomVariateGenerator {
    
    private double sucessProbability;
    /**
     * Holds ln(1 - p), computed once here and reused by every draw.
     */
    private double denominator;
    
    /**
     * 
     * @param sucessProbability probability of success of each trial
     * @throws IllegalArgumentException if the probability is greater than 1
     */
    public GeometricRandomVariateGenerator(double minValue, double maxValue, double sucessProbability) throws IllegalArgumentException {
        super(minValue, maxValue);
        if (sucessProbability > 1) {
            throw new IllegalArgumentException("The parameter must be less than 1");
        }
        this.sucessProbability = sucessProbability;
        this.denominator = Math.log(1 - sucessProbability);
    }
    
    @Override
    public double generateRandomNumber() {
        // floor(ln U / ln(1-p)) is the inverse-transform draw. For example, p 0.5 and U 0.3 give
        // floor(1.74) = 1.
        return Math.floor(Math.log(Math.random()) / this.denominator);
    }
    
    @Override
    public double getValue(double x) {
        // Rounds x to the nearest integer count. For example, p 0.5 and x 2.2 give 0.25*0.5 =
        // 0.125.
        int intx = (int) Math.rint(x);
        return Math.pow(1 - this.sucessProbability, intx) * this.sucessProbability;
    }
    
    @Override
    public boolean isDiscrete() {
        return true;
    }

    @Override
    public double getCumulativeDistributionFunction(double x) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
