/*
 * Subtype of ResultsSimulation with no state or behaviour of its own; the constructor passes all
 * six values unchanged.
 */
package org.obnotec.tools.spn.simulator.engine;

public class ResultsStationary extends ResultsSimulation {

    public ResultsStationary(double meanValue, double nines, double confidenceLevelHighValue, double confidenceLevelLowValue, double error, double numberRuns) {
        super(meanValue, nines, confidenceLevelHighValue, confidenceLevelLowValue, error, numberRuns);
    }

}
