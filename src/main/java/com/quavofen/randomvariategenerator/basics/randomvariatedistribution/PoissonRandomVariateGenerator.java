/*
 * Draws Poisson counts by adding exponential gaps until their sum passes the rate. It evaluates
 * the probability mass in log space; the distribution function is not supported.
 */
package com.quavofen.randomvariategenerator.basics.randomvariatedistribution;

import org.obnotec.tools.Util.Util;

public class PoissonRandomVariateGenerator extends RandomVariateGenerator {
    private double rate;
    
    /**
     * 
     * @param rate mean number of arrivals; negative values are replaced by 1.0
     */
    public PoissonRandomVariateGenerator(double minValue, double maxValue, double rate) {
        super(minValue, maxValue);
        if (rate < 0.0) {
            rate = 1.0;
        }
        this.rate = rate;
    }
    
    /* generate a poisson random number
     * @return Poisson random number
     */
    @Override
    public double generateRandomNumber() {
        int arrivals = 0;
        // -ln(1-U) is a unit-mean exponential gap; 1-U lies in (0,1], so the log stays finite.
        double sum = -Math.log(1.0 - Math.random());
        // For example, rate 1 and gaps 0.4, 0.5, 0.3 give sums 0.4, 0.9, 1.2, so two arrivals are
        // counted.
        while (sum <= this.rate) {
            arrivals++;
            sum -= Math.log(1.0 - Math.random());
        }
        return arrivals;
    }
    
    @Override
    public boolean isDiscrete() {
        return true;
    }
    
    @Override
    public double getValue(double x) {
        int k = (int) Math.rint(x);
        // A zero rate puts all mass at k = 0, which also keeps log(rate) out of the formula below.
        if (rate == 0.0) {
            if (k == 0) {
                return 1.0;
            }
            return 0.0;
        }
        if (k < 0) {
            return 0.0;
        }
        // Equals rate^k e^-rate / k!, computed in log space with logGamma(k+1) in place of ln k!.
        return Math.exp(-rate + k * Math.log(rate) - Util.logGamma(k + 1));
    }

    @Override
    public double getCumulativeDistributionFunction(double x) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
