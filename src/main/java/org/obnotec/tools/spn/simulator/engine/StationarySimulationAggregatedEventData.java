/*
 * Record of one event logged during a stationary run: its batch, index, period, delay, firing
 * transition and a list of metric values. toString formats it as a semicolon-separated row. The
 * fields are public and final, but metricsList holds the caller's own list, so later changes to
 * that list appear in the row.
 */
package org.obnotec.tools.spn.simulator.engine;

import java.util.List;

import org.obnotec.tools.spn.model.Transition;

public class StationarySimulationAggregatedEventData {
    
    public final int batch;
    
    public final int index;
    public final double period;
    public final double eventDelay;
    public final Transition transition;
    
    public final List<Double> metricsList;
    
    public StationarySimulationAggregatedEventData(int batch, int index, double period, double delay,
            Transition transition, List<Double> metrics) {
        this.batch = batch;
        this.index = index;
        this.period = period;
        this.eventDelay = delay;
        this.transition = transition;
        this.metricsList = metrics;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // A negative batch number marks the warm-up phase and prints as the word warmup. Batch -1
        // gives "warmup;" and batch 2 gives "2;".
        sb.append(getBatch()<0?"warmup":getBatch()).append(";");
        sb.append(getIndex()).append(";");
        sb.append(getPeriod()).append(";");
        // Transition name comes before the delay, unlike the constructor's argument order. A null
        // metrics list simply drops the metric columns.
        sb.append(getTransition().getName()).append(";");
        sb.append(getEventDelay()).append(";");
        if (getMetricsList() != null) {
            for (Double measure : getMetricsList()) {
                sb.append(measure).append(";");
            }
        }
        sb.append("\n");
        return sb.toString();
    }

    public int getBatch() {
        return batch;
    }
    
    public int getIndex() {
        return this.index;
    }

    public double getPeriod() {
        return this.period;
    }

    public double getEventDelay() {
        return this.eventDelay;
    }

    public Transition getTransition() {
        return this.transition;
    }

    public List<Double> getMetricsList() {
        return metricsList;
    }
}
