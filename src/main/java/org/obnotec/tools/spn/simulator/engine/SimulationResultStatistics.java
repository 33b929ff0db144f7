/*
 * Adds an error percentage and two batch counts to ResultStatistics.
 */
package org.obnotec.tools.spn.simulator.engine;

public interface SimulationResultStatistics extends ResultStatistics {
    double getErrorPerc();
    int getNumberOfBatches();
    int getLastFullBatch();
}
