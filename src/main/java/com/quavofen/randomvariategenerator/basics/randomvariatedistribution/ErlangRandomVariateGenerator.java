/*
 * Draws Erlang variates as the sum of shapes exponential draws from the parent class. It evaluates
 * the Erlang density and distribution with the parent's rate.
 */
package com.quavofen.randomvariategenerator.basics.randomvariatedistribution;

import org.obnotec.tools.Util.Util;

public class ErlangRandomVariateGenerator extends ExponentialRandomVariateGenerator {
    /*the shaper (K) of the ERLANG*/

    private int shapes = 0;

    public ErlangRandomVariateGenerator(double minValue, double maxValue, double rate, int shapes) {
        super(minValue, maxValue, rate);
        this.shapes = shapes;
    }

    @Override
    public double generateRandomNumber() {
        double sum = 0.0;
        //runs through the shapers
        for (int i = 0; i < shapes; i++) {
            // The parent clamps each draw to its min/max, so the sum of k draws lies between k*min
            // and k*max.
            sum += super.generateRandomNumber();
        }
        return sum;
    }

    @Override
    public double getValue(double x) {
        double result = 0.0;
        if (x < 0) {
            throw new IllegalArgumentException("The Argument must be bigger than 0");
        }
        double rate = this.getRateParameter();
        // The density is (rate*x)^(k-1)/(k-1)! times the parent's rate*exp(-rate*x).
        result = Math.pow(rate, this.shapes - 1) * Math.pow(x, this.shapes - 1) * super.getValue(x) / Util.factorial(this.shapes - 1);
        return result;
    }

    @Override
    public double getCumulativeDistributionFunction(double x) {
        double cdf = 0.0;
        if (x < 0) {
            return 0.0;
        }
        double rate = this.getRateParameter();
        double num = this.shapes;
        // Sums the first k Poisson terms. For example, k 2, rate 1 and x 1 give e^-1*(1+1) ≈
        // 0.736, so the CDF is about 0.264. With shapes 0 the sum stays 0 and the result is 1.
        for (double i = 0; i < num; i++) {
            double factorial = Util.factorial((int) i);
            cdf += (Math.exp(-rate * x) * Math.pow(rate * x, i)) / factorial;
        }
        cdf = 1 - cdf;
        return cdf;
    }
}
