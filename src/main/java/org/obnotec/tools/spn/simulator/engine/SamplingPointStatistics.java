/*
 * Holds the reward values sampled in one time slot of one simulation run and turns their
 * statistics into semicolon-separated rows. Values arrive one at a time through addValue.
 * getValues hands the same list to the AggregatedData superclass, and toString and
 * getBasicStatistics call its statistic getters. The run counter, slot index, parameters and
 * reward measure are all fixed at construction.
 */
package org.obnotec.tools.spn.simulator.engine;

import java.util.ArrayList;
import java.util.List;

import org.obnotec.tools.spn.model.RewardMeasure;

/**
 * This class collects the points
 * which then is used to 
 * compute the statistics
 */
public class SamplingPointStatistics extends
        AggregatedData {

    private TransientParameters parameter;
    private RewardMeasure rewardMeasure;
    /**
     * The live sample list. getValues returns it without copying, so each addValue changes what
     * AggregatedData sees.
     */
    private List<Double> values;
    
    private int runCounter;
    
    public int getRunCounter() {
        return runCounter;
    }

    private int slot;
    
    public int getSlot() {
        return slot;
    }

    public SamplingPointStatistics(int runCounter, int slot,
            TransientParameters parameter, RewardMeasure rewardMeasure) {
        this.runCounter = runCounter;
        this.slot = slot;
        this.parameter = parameter;
        this.rewardMeasure = rewardMeasure;
        this.values = new ArrayList<Double>();
    }

    public RewardMeasure getRewardMeasure() {
        return rewardMeasure;
    }

    @Override
    protected List<Double> getValues() {
        return this.values;
    }

    public void addValue(double value) {
        this.values.add(value);
    }
    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(slot).append(";");
        sb.append(slot*parameter.getSlotSize()).append(";");
        sb.append(values.size()).append(";");
        sb.append(getLowerBoundConfidenceInterval()).append(";");
        sb.append(getUpperBoundConfidenceInterval()).append(";");
        sb.append(getMean()).append(";");
        sb.append(getMidrange()).append(";");
        sb.append(getMin()).append(";");
        sb.append(getQ1()).append(";");
        sb.append(getMedian()).append(";");
        sb.append(getQ3()).append(";");
        sb.append(getMax()).append(";");
        sb.append(getIqr()).append(";");
        sb.append(getRange()).append(";");
        sb.append(getRms()).append(";");
        sb.append(getVariance()).append(";");
        sb.append(getStandardDeviation()).append(";");
        sb.append(getMad()).append(";");
        sb.append(getCv()).append(";");
        sb.append(getSum()).append(";");
        sb.append(getSumOfSquares()).append(";");
        sb.append(getSkewness()).append(";");
        sb.append(getKurtosis()).append(";");
        sb.append(getError()).append(";");
        // A NaN relative error is written as 0.0, so this column always parses as a number.
        sb.append(Double.isNaN(getRelativeError())? 0.0 : getRelativeError()).append(";");
        sb.append("\n");
        return sb.toString();
    }
    
    public String getBasicStatistics() {
        // Short row with the mean first, then the confidence bounds, error and relative error. In
        // toString the mean comes after the bounds, so the columns do not line up with toString's
        // columns by position.
        StringBuilder sb = new StringBuilder();
        sb.append(getMean()).append(";");
        sb.append(getLowerBoundConfidenceInterval()).append(";");
        sb.append(getUpperBoundConfidenceInterval()).append(";");
        sb.append(getError()).append(";");
        sb.append(Double.isNaN(getRelativeError())? 0.0 : getRelativeError()).append(";");
        sb.append("\n");
        return sb.toString();
    }
}
