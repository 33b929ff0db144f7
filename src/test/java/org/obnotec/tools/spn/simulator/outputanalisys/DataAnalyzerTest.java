/*
 * Checks that DataAnalyzer, fed samples one at a time through update, reports the replications
 * needed for a target relative error using the same formula as the transient metrics.
 */
package org.obnotec.tools.spn.simulator.outputanalisys;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DataAnalyzerTest {

    /** Samples 2, 4, 6 (mean 4, sd 2) need (t * 2 / (0.1 * 4))^2 replications for a 10% relative error. */
    @Test
    void replicationsReachTheDesiredRelativeError() {
        DataAnalyzer analyzer = new DataAnalyzer();
        analyzer.update(2);
        analyzer.update(4);
        analyzer.update(6);
        // With t ≈ 4.303 the expected value is about (4.303 * 2 / 0.4)^2 ≈ 462.9, a fractional
        // count compared within 1e-9.
        double t = new StudentTDistribution(2).inverseCDF(0.975);
        assertEquals(Math.pow(t * 2 / (0.1 * 4), 2), analyzer.getReplications(0.95, 0.1), 1e-9);
    }
}
