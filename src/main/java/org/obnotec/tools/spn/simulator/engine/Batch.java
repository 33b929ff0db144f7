/*
 * Batch gathers event measures for one metric up to a fixed count and, once that count is reached,
 * has AggregatedData compute its statistics at the confidence level held by the parent metric's
 * parameters. The inherited computeStatistics pulls the sample through getValues, which reads the
 * measure of each stored event in arrival order. The simulation error and its percentage are set
 * by callers and are only kept and exported. toString writes one semicolon-separated row per
 * batch, led by the reward measure name and the batch index.
 */
package org.obnotec.tools.spn.simulator.engine;

import java.util.ArrayList;
import java.util.List;

import org.obnotec.tools.spn.model.Transition;
import org.obnotec.tools.spn.simulator.outputanalisys.StudentTDistribution;

public class Batch extends AggregatedData {
    private final int index; // batch index
    private final int size; // batch size (values of the metric data)
    /**
     * Set from outside through its setter and only written out by toString.
     */
    private double simulationError;
    private double simulationErrorPerc;
    private boolean batchFull; //Indicates that the batch is full (true= batch is full, false = batch is waiting for the metric measure data
    /**
     * Set only after computeStatistics returns, so it reads false until the batch first fills.
     */
    private boolean statisticsComputed; // Indicates that all the statistics data has been computed
    private final List<StationarySimulationEventData> eventsDataList;
    private final StationarySimulationMetric parent;

    /**
     * size is the event count that makes the batch full and triggers the statistics; index only
     * labels the batch in the exported row.
     */
    public Batch(StationarySimulationMetric parent, int index, int size) {
        this.parent = parent;
        this.index = index;
        this.size = size;
        this.eventsDataList = new ArrayList<StationarySimulationEventData>();
    }

    /**
     * Events get 1-based sequence numbers from the current list size, so the first stored event is
     * number 1. A call on a full batch adds nothing, but because the count still equals size it
     * computes the statistics again.
     */
    public void addMetricMeasure(double period, double measure, double eventDelay, Transition transition) {
        if (!this.batchFull) {
            this.eventsDataList.add(new StationarySimulationEventData(this.eventsDataList.size() + 1, period, measure,
                    eventDelay, transition));
        }
        if (this.eventsDataList.size() == this.size) {
            this.batchFull = true;
            // Compute the statistics of this batch
            double confidenceLevel = parent.getParameters().getConfidenceLevel();
            computeStatistics(confidenceLevel);
            this.statisticsComputed = true;
        }
    }

    @Override
    protected List<Double> getValues() {
        // Builds a fresh list of the measures in event order each time computeStatistics asks for
        // the sample.
        List<Double> valuesList = new ArrayList<Double>();
        for (StationarySimulationEventData event : this.eventsDataList) {
            valuesList.add(Double.valueOf(event.getMeasure()));
        }
        return valuesList;
    }

    public boolean isStatisticsComputed() {
        return statisticsComputed;
    }

    public int getIndex() {
        return index;
    }

    public boolean isFull() {
        return batchFull;
    }

    /**
     * Returns how many events are held so far, which stays below the constructor's size until the
     * batch is full.
     */
    public int getSize() {
        return eventsDataList.size();
    }

    /**
     * Prints a t-based half-width for 99 degrees of freedom: the inverse t CDF at 0.975 times a
     * value divided by the square root of 100. Unlike computeConfidenceInterval, which passes the
     * lower tail (1 - level) / 2 and takes the absolute value, this passes the upper point
     * directly.
     */
    public static void main(String[] args) {
        StudentTDistribution student = new StudentTDistribution(99);
        double param = 0.975;
        System.out.println("param=" + param);
        double tValue = student.inverseCDF(param);
        System.out.println("tValue=" + tValue);
        double error = 0.480270217921284 / Math.sqrt(100);
        double temp = tValue * error;
        System.out.println("error=" + error);
        System.out.println("tStudent=" + temp);
    }

    public double getSimulationError() {
        return simulationError;
    }

    public void setSimulationError(double error) {
        this.simulationError = error;
    }

    public double getSimulationErrorPerc() {
        return simulationErrorPerc;
    }

    public void setSimulationErrorPerc(double errorPerc) {
        this.simulationErrorPerc = errorPerc;
    }

    @Override
    public String toString() {
        // Exported batches statistics
        StringBuilder sb = new StringBuilder();
        // The inherited row runs from sample size to standard error, so it sits between the batch
        // index and the two simulation error fields.
        String batchStatistics = super.toString();
        // Reward measure;Batch;Sample size;Lower bound;Upper bound;Mean;Midrange;Min;Q1; Median;Q3;Max;IQR;Range;RMS;Variance;Std Deviation;MAD;CV;Sum;Sum squares;Skewness;Kurtosis;Error
        sb.append(this.parent.getRewardMeasure().getName()).append(";");
        sb.append(this.getIndex()).append(";"); //Batch index
        sb.append(batchStatistics).append(";");
        // Simulation error
        sb.append(getSimulationError()).append(";");
        // The row ends with a semicolon and a newline so batch rows can be appended one after
        // another.
        sb.append(getSimulationErrorPerc()).append(";\n");
        return sb.toString();
    }
}
