package org.obnotec.tools.spn.simulator.outputanalisys;

import org.apache.commons.math3.distribution.TDistribution;

/**
 * Student's t distribution with a given number of degrees of freedom, used for the
 * confidence intervals of the simulation output. Hands on to commons-math3.
 */
public class StudentTDistribution {

    private final TDistribution distribution;

    public StudentTDistribution(int degreesOfFreedom) {
        this.distribution = new TDistribution(degreesOfFreedom);
    }

    /** Quantile: the value t with P(T <= t) = p. */
    public double inverseCDF(double p) {
        return distribution.inverseCumulativeProbability(p);
    }
}
