/*
 * Holds the settings of a stationary simulation: confidence level, target relative error, minimum
 * fires per transition, warm-up and run sizes, a wall-clock limit, and the experiment and
 * transient-removal flags. The values are kept exactly as given, with no checks, and can be
 * changed through setters.
 */
package org.obnotec.tools.spn.simulator.engine;

/**
 * SPN Analizer Project (SPNA)
 *
 *  StationaryParameters object with default settings stationary
 */
public class StationaryParameters {

    private double confidenceLevel;
    private double maxRelativeError;
    /**
     * Minimum number of fires every transition needs before a run may close; zero turns that
     * requirement off in FireCounter.
     */
    private int minFiringTransitions;
    /**
     * Number of completed runs that must pass before the engine starts testing the error.
     */
    private int warmUpPeriod;
    /**
     * Number of steps counted inside one run before the run may close.
     */
    private int runSize;
    /**
     * Wall-clock limit in milliseconds; zero or less means no limit in the stop check.
     */
    private long maxTimeMilliseconds;
    private boolean experiment;
    /**
     * Chooses the transient-removal engine; the seven-argument constructor leaves it false.
     */
    private boolean removeTransient;

    /**
     * Creates a new instance of StationaryParameters
     */
    public StationaryParameters(double confidenceLevel, double maxRelativeError,
            int minFiringTransitions, int warmup, int run, long maxTimeMilliseconds, boolean Experiment) {
        this.confidenceLevel = confidenceLevel;
        this.maxRelativeError = maxRelativeError;
        this.minFiringTransitions = minFiringTransitions;
        this.warmUpPeriod = warmup;
        this.runSize = run;
        this.maxTimeMilliseconds = maxTimeMilliseconds;
        this.experiment = Experiment;
    }

    public StationaryParameters(double confidenceLevel, double maxRelativeError,
            int minFiringTransitions, int warmup, int run, long maxTimeMilliseconds,
            boolean Experiment, boolean removeTransient) {
        // Delegates the common fields so only the transient flag is set here.
        this(confidenceLevel, maxRelativeError, minFiringTransitions, warmup, run, maxTimeMilliseconds, Experiment);
        this.removeTransient = removeTransient;
    }

    public boolean getExperiment() {
        return experiment;
    }

    public void setExperiment(boolean experiment) {
        this.experiment = experiment;
    }

    public int getRunSize() {
        return runSize;
    }

    public void setRunSize(int runSize) {
        this.runSize = runSize;
    }

    public long getMaxTimeMilliseconds() {
        return maxTimeMilliseconds;
    }

    public void setMaxTimeMilliseconds(long maxTimeMilliseconds) {
        this.maxTimeMilliseconds = maxTimeMilliseconds;
    }

    public int getWarmUpPeriod() {
        return warmUpPeriod;
    }

    public void setWarmUpPeriod(int warmUpPeriod) {
        this.warmUpPeriod = warmUpPeriod;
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

    public int getMinFiringTransitions() {
        return minFiringTransitions;
    }

    public void setMinFiringTransitions(int minFiringTransitions) {
        this.minFiringTransitions = minFiringTransitions;
    }

    public boolean isRemoveTransient() {
        return removeTransient;
    }

    public void setRemoveTransient(boolean removeTransient) {
        this.removeTransient = removeTransient;
    }
}
