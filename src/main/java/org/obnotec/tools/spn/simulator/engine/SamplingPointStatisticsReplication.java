/*
 * Collects the values that one time slot receives across replications and formats their statistics
 * as semicolon-separated rows. Each addValue appends a sample and records the replication it came
 * from. getValues gives AggregatedData the same list, and toString and getBasicStatistics read the
 * inherited statistics from it. Unlike SamplingPointStatistics it keeps no run counter; the slot,
 * parameters and reward measure are fixed at construction.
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
public class SamplingPointStatisticsReplication extends
        AggregatedData  {

    private TransientParameters parameter;
    private RewardMeasure rewardMeasure;
    /**
     * Returned by getValues without copying, so appended samples are visible to AggregatedData
     * straight away.
     */
    private List<Double> values;
    
    /**
     * Starts at 1 and is overwritten by every addValue. It holds the replication number passed
     * with the latest sample, not a count: after calls for replications 1, 2 and 5 it reads 5.
     */
    private int replication = 1;
    
    public int getReplication() {
        return replication;
    }

    private int slot;
    
    public int getSlot() {
        return slot;
    }

    public SamplingPointStatisticsReplication(int slot,
            TransientParameters parameter, RewardMeasure rewardMeasure) {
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

    /**
     * Samples are appended in call order whatever replication is given. A repeated replication
     * number adds another value rather than replacing the earlier one.
     */
    public void addValue(int replication, double value) {
        this.replication = replication;
        this.values.add(value);
    }
    
    @Override
    public String toString() {
        // Row layout: slot, slot times getSlotSize(), sample count, then the statistics, each
        // followed by ';'. A NaN relative error prints as 0.0.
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
        sb.append(Double.isNaN(getRelativeError())? 0.0 : getRelativeError()).append(";");
        sb.append("\n");
        return sb.toString();
    }
    
    public String getBasicStatistics() {
        // Mean comes first here but after the confidence bounds in toString, so the column
        // positions differ between the two formats.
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
