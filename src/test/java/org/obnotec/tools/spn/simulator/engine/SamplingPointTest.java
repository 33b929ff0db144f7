/*
 * Checks the error fields of a SamplingPoint computed from a list of values. The test sets the
 * values, then calls computeMean, computeStandardDeviation with that mean, and
 * updateConfidenceInterval, in that order, before reading error and error_perc.
 */
package org.obnotec.tools.spn.simulator.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class SamplingPointTest {

    /** The relative error is the standard error over the mean; identical samples have none. */
    @Test
    void relativeErrorIsTakenAgainstTheMean() {
        SamplingPoint point = new SamplingPoint(null, null, 1, 1.0, 1.0);
        point.values = Arrays.asList(2.0, 4.0, 6.0);
        point.computeStandardDeviation(point.computeMean());
        point.updateConfidenceInterval(0.95);
        // For 2, 4 and 6, the sample standard deviation is 2 and the standard error 2/sqrt(3) ≈
        // 1.155; over the mean 4 that is about 28.87 percent.
        assertEquals(100 * (2 / Math.sqrt(3)) / 4, point.error_perc, 1e-9);
        assertEquals(2 / Math.sqrt(3), point.error, 1e-9);

        // Equal values have standard deviation 0, so both errors must come out as exactly 0.
        point.values = Arrays.asList(5.0, 5.0, 5.0);
        point.computeStandardDeviation(point.computeMean());
        point.updateConfidenceInterval(0.95);
        assertEquals(0.0, point.error_perc);
        assertEquals(0.0, point.error);
    }
}
