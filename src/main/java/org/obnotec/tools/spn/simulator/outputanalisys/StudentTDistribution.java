package org.obnotec.tools.spn.simulator.outputanalisys;

import org.apache.commons.math3.distribution.TDistribution;

/**
 * Student's t distribution with a given number of degrees of freedom, used for the
 * confidence intervals of the simulation output. Hands on to commons-math3. With no degree of
 * freedom (a single sample) the interval is unbounded: the upper quantiles are infinite.
 */
public class StudentTDistribution {

    private final TDistribution distribution;

    public StudentTDistribution(int degreesOfFreedom) {
        this.distribution = degreesOfFreedom > 0 ? new TDistribution(degreesOfFreedom) : null;
    }

    /** Quantile: the value t with P(T <= t) = p. */
    public double inverseCDF(double p) {
        if (distribution == null) {
            return p > 0.5 ? Double.POSITIVE_INFINITY : (p < 0.5 ? Double.NEGATIVE_INFINITY : 0.0);
        }
        return distribution.inverseCumulativeProbability(p);
    }
}
