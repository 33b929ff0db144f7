/*
 * Collects, for one reward measure, the per-replication means at each sampling point of a
 * transient simulation and turns them into confidence-interval statistics across replications.
 * addList is called once per replication with that run's per-point statistics.
 * computeStatisticsForSamplingPoints has to run before the getters read any results. The summary
 * getters all read the last sampling point, and getNumberOfRequiredReplications uses those results
 * to estimate how many replications would meet the maximum relative error.
 */
package org.obnotec.tools.spn.simulator.engine;

import java.util.ArrayList;
import java.util.List;

import org.obnotec.tools.spn.model.RewardMeasure;
import org.obnotec.tools.spn.simulator.outputanalisys.StudentTDistribution;

/**
 * Statistic of each slot used by simulator to store the samples (rewards) of each execution time.
 *
 */
public class ReplicationStatisticsMetric {

    RewardMeasure rm;
    List<SamplingPointStatisticsReplication> pointsStatisticsList = new ArrayList<SamplingPointStatisticsReplication>();
    TransientParameters parameters;
    private int lastReplication;

    public ReplicationStatisticsMetric(TransientParameters parameters, RewardMeasure rm) {
        super();
        this.pointsStatisticsList = new ArrayList<SamplingPointStatisticsReplication>();
        // The loop uses <=, so the list gets samplingPoints + 1 entries, indices 0 through
        // samplingPoints; 10 sampling points give 11 entries.
        for (int i = 0; i <= parameters.getSamplingPoints(); i++) {
            SamplingPointStatisticsReplication sps = new SamplingPointStatisticsReplication(i, parameters, rm);
            this.pointsStatisticsList.add(sps);
        }
        this.parameters = parameters;
        this.rm = rm;
    }


    public void addList(int replication, List<SamplingPointStatistics> statistics) {
        this.lastReplication = replication;
        // Only the mean of each run's point is kept, as one replication sample; statistics.size()
        // must not exceed the number of points, and points beyond a shorter list get no value for
        // this replication.
        for (int i = 0; i < statistics.size(); i++) {
            this.pointsStatisticsList.get(i).addValue(replication, statistics.get(i).getMean());
        }
    }

    public RewardMeasure getRewardMeasure() {
        return rm;
    }


    public String getBasicStatistics() {
        StringBuilder sb = new StringBuilder();
        sb.append("Time;Mean;CIMinValue;CIMaxValue;Error;Relative Error(%);\n");
        for (SamplingPointStatisticsReplication sp : this.pointsStatisticsList) {
            // Time is the slot index times the slot size, rounded to two decimals, e.g. slot 3
            // with a slot size of 0.125 gives 0.375, which rounds to 0.38.
            double slotSize = sp.getSlot() * this.parameters.getSlotSize();
            double value = Math.round(slotSize * 100) / 100d;
            sb.append(value + ";");
            sb.append(sp.getBasicStatistics());
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        double CI = this.parameters.getConfidenceLevel();
        sb.append("Metric;Slot;SlotTime;Sample Size, n;").append("CI LB(").append(CI).append(");CI UB(").append(CI).append(");Mean;Midrange;Minimum;").append("1st Quartile;2nd Quartile;3rd Quartile;Maximum;IQR;Range;RMS;Variance, s^2;St Dev, s;Mean Abs Dev;").append("Coeff Of Var;Sum;Sum Sq;Skewness;Kurtosis;Std Error;Relative Error (%)\n");
        // Each row after the header is the measure name, a semicolon and then the point's own
        // text.
        for (SamplingPointStatisticsReplication event : this.pointsStatisticsList) {
            sb.append(this.rm.getName());
            sb.append(";");
            sb.append(event.toString());
        }
        return sb.toString();
    }


    public void computeStatisticsForSamplingPoints() {
        for (SamplingPointStatisticsReplication point : pointsStatisticsList) {
            // Must run after the last addList and before the getters, which read the values
            // computed here.
            point.computeStatistics(this.parameters.getConfidenceLevel());
        }
    }

    public SamplingPointStatisticsReplication getSamplingPointsSimulation() {
        // Every summary getter below reads this last point, the one with the largest slot index
        // and therefore the latest time.
        return this.pointsStatisticsList.get(this.pointsStatisticsList.size() - 1);
    }

    public double getErrorPerc() {
        return this.pointsStatisticsList.get(this.pointsStatisticsList.size() - 1).getRelativeError();
    }

    public double getRealError() {
        return this.pointsStatisticsList.get(this.pointsStatisticsList.size() - 1).getError();
    }

    public double getStandardDeviation() {
        return this.pointsStatisticsList.get(this.pointsStatisticsList.size() - 1).getStandardDeviation();
    }

    public double getMean() {
        return this.pointsStatisticsList.get(this.pointsStatisticsList.size() - 1).getMean();
    }

    public double getLowerBoundConfidenceInterval() {
        return this.pointsStatisticsList.get(this.pointsStatisticsList.size() - 1).getLowerBoundConfidenceInterval();
    }

    public double getUpperBoundConfidenceInterval() {
        return this.pointsStatisticsList.get(this.pointsStatisticsList.size() - 1).getUpperBoundConfidenceInterval();
    }

    public int getSampleSize() {
        return this.pointsStatisticsList.get(this.pointsStatisticsList.size() - 1).getSampleSize();
    }

    public List<SamplingPointStatisticsReplication> getStatisticsPoints() {
        return this.pointsStatisticsList;
    }

    public double getNumberOfRequiredReplications() {
        // Degrees of freedom are the sample size minus one, so 10 replications give 9.
        StudentTDistribution student = new StudentTDistribution(this.getSampleSize() - 1);
        // (1 - confidence) / 2 is the lower tail probability, e.g. 0.95 gives 0.025; the t
        // quantile there is negative, which is why the absolute value is taken next.
        double param = ((1 - parameters.getConfidenceLevel()) / 2);
        double tValue = student.inverseCDF(param);
        tValue = Math.abs(tValue);
        double error_perc = 100 * parameters.getMaxRelativeError();
        // m = (t * s / (maxRelativeError * mean))^2. With t = 2, s = 3, mean 10 and a maximum
        // relative error of 0.15: error_perc = 15 and m = (600/150)^2 = 16. A zero mean divides
        // by zero.
        double m = Math.pow(((tValue * getStandardDeviation() * 100) / (error_perc * getMean())), 2);
        return m;
    }
}
