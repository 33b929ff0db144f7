/*
 * Checks how many runs or replications the transient statistics ask for to reach a 10 percent
 * relative error at 95 percent confidence. Both tests feed three sequences ending at 2, 4 and 6,
 * and compare the result with (t * s / (0.1 * mean))^2, where t is the Student t quantile at 0.975
 * for two degrees of freedom. One test goes through TransientSimulationMetric events, and the
 * other through per-replication SamplingPointStatistics lists.
 */
package org.obnotec.tools.spn.simulator.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.obnotec.tools.spn.simulator.outputanalisys.StudentTDistribution;

class TransientSimulationMetricTest {

    /** Three runs end at 2, 4, 6 (mean 4, sd 2): a 10% relative error needs (t * 2 / (0.1 * 4))^2 runs. */
    @Test
    void requiredRunsFollowTheMaximumRelativeError() {
        // The first two arguments are the 95 percent confidence and the 10 percent relative error
        // that the expected value uses.
        TransientParameters parameters = new TransientParameters(0.95, 0.1, 0, 1.0, 1, null, false);
        TransientSimulationMetric metric = new TransientSimulationMetric(parameters, null);
        for (int run = 1; run <= 3; run++) {
            metric.addDiscretEvent(run, 0.0, 1.0, 0.0, null);
            // Each run adds two events, the second carrying 2 * run, so the three runs end at 2, 4
            // and 6.
            metric.addDiscretEvent(run, 1.0, 2.0 * run, 0.0, null);
        }
        // Three samples give two degrees of freedom, and 0.975 leaves 2.5 percent in each tail for
        // 95 percent two-sided; t ≈ 4.303, so the expected count is about (4.303 * 2 / 0.4)^2 ≈
        // 462.9.
        double t = new StudentTDistribution(2).inverseCDF(0.975);
        assertEquals(Math.pow(t * 2 / (0.1 * 4), 2), metric.getNumberOfRequiredRuns(true), 1e-9);
    }

    /** The same three replications, gathered per replication, need as many. */
    @Test
    void requiredReplicationsFollowTheMaximumRelativeError() {
        TransientParameters parameters = new TransientParameters(0.95, 0.1, 0, 1.0, 1, null, false);
        ReplicationStatisticsMetric metric = new ReplicationStatisticsMetric(parameters, null);
        for (int replication = 1; replication <= 3; replication++) {
            SamplingPointStatistics start = new SamplingPointStatistics(1, 0, parameters, null);
            SamplingPointStatistics end = new SamplingPointStatistics(1, 1, parameters, null);
            // Each point gets two equal values, so within a replication it has no spread and its
            // mean is 1 or 2 * replication.
            start.addValue(1.0);
            start.addValue(1.0);
            end.addValue(2.0 * replication);
            end.addValue(2.0 * replication);
            start.computeStatistics(0.95);
            end.computeStatistics(0.95);
            metric.addList(replication, List.of(start, end));
        }
        // Statistics across replications are computed once all three lists are in, before the
        // required count is read.
        metric.computeStatisticsForSamplingPoints();
        double t = new StudentTDistribution(2).inverseCDF(0.975);
        assertEquals(Math.pow(t * 2 / (0.1 * 4), 2), metric.getNumberOfRequiredReplications(), 1e-9);
    }
}
