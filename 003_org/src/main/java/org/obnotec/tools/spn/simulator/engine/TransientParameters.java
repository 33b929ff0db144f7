/*
 * Holds the settings of a transient simulation: confidence level, target relative error, a
 * wall-clock limit, the simulated time horizon, the number of sampling points, an output file and
 * whether MTTF is computed. The slot size between sampling points is derived once in the
 * constructor and has no setter.
 */
package org.obnotec.tools.spn.simulator.engine;

import java.io.File;

/**
 * SPN Analizer Project (SPNA)
 *
 * TransientParameters default object parameters of transient mode
 */
public class TransientParameters {

    private double confidenceLevel;
    private double maxRelativeError;
    /**
     * Wall-clock limit stored as an int, unlike maxSimulationTime, which is a long in simulated
     * time units.
     */
    private int maxTimeMilliseconds;
    private long maxSimulationTime;
    private long samplingPoints;
    private File file;
    private double slotSize;
    private boolean calculateMTTF;

    /**
     * Creates a new instance of TransientParameters
     */
    public TransientParameters(double confidenceLevel, double maxRelativeError,
            int maxTimeMilliseconds, long simulationTime, long maxSamplingPoints, File file, boolean calculateMTTF) {
        this.confidenceLevel = confidenceLevel;
        this.maxRelativeError = maxRelativeError;
        this.maxTimeMilliseconds = maxTimeMilliseconds;
        this.maxSimulationTime = simulationTime;
        this.samplingPoints = maxSamplingPoints;
        this.file = file;
        this.calculateMTTF = calculateMTTF;
        // Uses the horizon and the point count just assigned, e.g. 1000 over 100 points gives
        // 10.0; zero points yields an infinite or NaN slot size.
        this.slotSize = (double) maxSimulationTime / samplingPoints;
    }

    public boolean getCalculateMTTF() {
        return calculateMTTF;
    }

    public double getConfidenceLevel() {
        return confidenceLevel;
    }

    public void setConfidenceLevel(double confidenceLevel) {
        this.confidenceLevel = confidenceLevel;
    }

    public double getMaxRelativeError() {
        return maxRelativeError;
    }

    public void setMaxRelativeError(double maxRelativeError) {
        this.maxRelativeError = maxRelativeError;
    }

    public long getSamplingPoints() {
        return samplingPoints;
    }

    public void setSamplingPoints(long samplingPoints) {
        // The slot size is not recomputed here, so it keeps its constructor value.
        this.samplingPoints = samplingPoints;
    }

    public int getMaxTimeMilliseconds() {
        return maxTimeMilliseconds;
    }

    public void setMaxTimeMilliseconds(int maxTimeMilliseconds) {
        this.maxTimeMilliseconds = maxTimeMilliseconds;
    }

    public long getMaxSimulationTime() {
        return maxSimulationTime;
    }

    public void setMaxSimulationTime(long simulationTime) {
        // Like setSamplingPoints, this leaves slotSize unchanged.
        this.maxSimulationTime = simulationTime;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public double getSlotSize() {
        return slotSize;
    }
}
