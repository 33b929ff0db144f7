/*
 * Holds one simulation result: a mean, a nines value, high and low confidence values, an error and
 * a number of runs. All six are doubles, set together by the constructor and changeable one by one
 * through setters. Nothing is computed here; every getter returns the value last stored. The class
 * is Serializable, so its fields travel with any serialized instance.
 */
package org.obnotec.tools.spn.simulator.engine;

import java.io.Serializable;

public class ResultsSimulation implements Serializable {
    private double meanValue;
    private double nines;
    private double confidenceLevelHighValue;
    private double confidenceLevelLowValue;
    private double error;
    /**
     * Stored as a double, even though it counts runs.
     */
    private double numberRuns;

    /**
     * The high confidence value comes before the low one in the argument list, so callers must not
     * swap the two bounds.
     */
    public ResultsSimulation(double meanValue, double nines, double confidenceLevelHighValue, double confidenceLevelLowValue, double error, double numberRuns) {
        this.meanValue = meanValue;
        this.nines = nines;
        this.confidenceLevelHighValue = confidenceLevelHighValue;
        this.confidenceLevelLowValue = confidenceLevelLowValue;
        this.error = error;
        this.numberRuns = numberRuns;
    }

    public double getNumberRuns() {
        return numberRuns;
    }

    public void setNumberRuns(double numberRuns) {
        this.numberRuns = numberRuns;
    }

    public double getError() {
        return error;
    }

    public void setError(double error) {
        this.error = error;
    }

    public double getConfidenceLevelLowValue() {
        return confidenceLevelLowValue;
    }

    public void setConfidenceLevelLowValue(double confidenceLevelLowValue) {
        this.confidenceLevelLowValue = confidenceLevelLowValue;
    }

    public double getConfidenceLevelHighValue() {
        return confidenceLevelHighValue;
    }

    public void setConfidenceLevelHighValue(double confidenceLevelHighValue) {
        this.confidenceLevelHighValue = confidenceLevelHighValue;
    }

    public double getMeanValue() {
        return meanValue;
    }

    public void setMeanValue(double meanValue) {
        this.meanValue = meanValue;
    }

    public double getNines() {
        return nines;
    }

    public void setNines(double nines) {
        this.nines = nines;
    }

}
