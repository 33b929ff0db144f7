/*
 * Carries the settings of a stationary simulation: confidence level, maximum relative error,
 * warm-up length, batch sizing, minimum firings per transition, and real-time limits. It is a
 * plain mutable bean: the constructors fill most fields and the setters can change any of them
 * later. It is Serializable, and main writes a sample instance to XML through XStream. By default
 * XStream names elements after fields, so renaming a field changes the XML layout.
 */
package org.obnotec.tools.spn.simulator.engine;

import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.Serializable;

/**
 *
 * Parameters for stationary simulation
 */
public class StationaryParameters implements Serializable {

    private boolean experiment;
    private double confidenceLevel;
    private double maxRelativeError;
    /**
     * Read and written by getMaxRealSimulationTime and setMaxRealSimulationTime despite the
     * different name. Renaming it would also rename its XML element.
     */
    private long maxTimeMilliseconds;
    private long minRealSimulationTime;
    private int  batchSize;
    private int  warmUpPeriod;
    private int  numberOfBatches;
    private int  minNumberOfBatches;

    /**
     * Min number of firings for each transition
     * to be performed in stationary simulation
     */
    private int minFiringForEachTransition;

    /**
     * No constructor sets this, so it stays false until setIsEstimatingBatchSize is called.
     */
    private boolean isEstimatingBatchSize;

    /**
     * Leaves minRealSimulationTime, batchSize, numberOfBatches and minNumberOfBatches at 0.
     * Callers must set them through the setters before anything relies on them.
     */
    @Deprecated
    public StationaryParameters(double confidenceLevel, double maxRelativeError,
            int minFiringForEachTransition, int warmup, 
            int run, long maxRealSimulationTime, boolean isExperiment) {
        this.confidenceLevel = confidenceLevel;
        this.maxRelativeError = maxRelativeError;
        this.minFiringForEachTransition = minFiringForEachTransition;
        this.warmUpPeriod = warmup;
        this.maxTimeMilliseconds = maxRealSimulationTime;
        this.experiment = isExperiment;
    }
    
    public StationaryParameters(double confidenceLevel, double maxRelativeError,
            int minFiringForEachTransition, int warmUpPeriod,
            long maxRealSimulationTime, long minRealSimulationTime, 
            boolean isExperiment, int batchSize, int numberOfBatches, 
            int minNumberOfBatches) {
        this.confidenceLevel = confidenceLevel;
        this.maxRelativeError = maxRelativeError;
        this.minFiringForEachTransition = minFiringForEachTransition;
        this.warmUpPeriod = warmUpPeriod;
        this.maxTimeMilliseconds = maxRealSimulationTime;
        this.minRealSimulationTime = minRealSimulationTime;
        this.experiment = isExperiment;
        this.batchSize = batchSize;
        this.numberOfBatches = numberOfBatches;
        this.minNumberOfBatches = minNumberOfBatches;
    }

    /**
     * Batch size
     * @return
     */
    public int getBatchSize() {
        return batchSize;
    }

    public void setBatchSize(int batchSize) {
        this.batchSize = batchSize;
    }

    /**
     * batch number
     * @return
     */
    public int getNumberOfBatches() {
        return numberOfBatches;
    }

    public void setNumberOfBatches(int numberOfBatches) {
        this.numberOfBatches = numberOfBatches;
    }

    
    public boolean isExperiment() {
        return experiment;
    }

    public void setExperiment(boolean isExperiment) {
        this.experiment = isExperiment;
    }

    public long getMaxRealSimulationTime() {
        return maxTimeMilliseconds;
    }

    public void setMaxRealSimulationTime(long maxRealSimulationTime) {
        this.maxTimeMilliseconds = maxRealSimulationTime;
    }

    public long getMinRealSimulationTime() {
        return minRealSimulationTime;
    }

    public void setMinRealSimulationTime(long minRealSimulationTime) {
        this.minRealSimulationTime = minRealSimulationTime;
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

    public int getMinFiringForEachTransition() {
        return minFiringForEachTransition;
    }

    public void setMinFiringForEachTransition(int minFiringForEachTransition) {
        this.minFiringForEachTransition = minFiringForEachTransition;
    }

    public static void main(String[] args) {
        // Arguments map in order to: confidence 0.95, max relative error 0.1, 50 minimum firings
        // per transition, 50 warm-up, max real time 1000, min real time 0, not an experiment,
        // batch size 30, 10 batches, and at least 10 batches.
        StationaryParameters stationaryParameters = new StationaryParameters(
                0.95D, 0.1D, 50, 50, 1000, 0, false, 30, 10, 10);
        // A relative path, so the XML is written to the working directory and replaces any
        // existing file with that name.
        File file = new File("StationaryParameters.xml");
        XStream xstream = new XStream();
        // Try-with-resources closes the stream even if writing fails. An IOException from opening
        // or closing the file is only printed, and main then returns normally.
        try (FileOutputStream fs = new FileOutputStream(file)) {
            xstream.toXML(stationaryParameters, fs);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        
    }

    /**
     * Min batch number
     * @return
     */
    public boolean isIsEstimatingBatchSize() {
        return isEstimatingBatchSize;
    }

    public void setIsEstimatingBatchSize(boolean isEstimatingBatchSize) {
        this.isEstimatingBatchSize = isEstimatingBatchSize;
    }

    public int getMinNumberOfBatches() {
        return minNumberOfBatches;
    }

    public void setMinNumberOfBatches(int minNumberOfBatches) {
        this.minNumberOfBatches = minNumberOfBatches;
    }
    
    
}
