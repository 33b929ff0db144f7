/*
 * Mutable record of one stationary-simulation event: index, period, measured value, delay and
 * firing transition. It is written out as a semicolon-separated row.
 */
package org.obnotec.tools.spn.simulator.engine;

import java.util.ArrayList;
import java.util.List;

import org.obnotec.tools.spn.model.Transition;

public class StationarySimulationEventData {

    private int index;
    private double period;
    private double eventDelay;
    private double measure;
    private Transition transition;

    /**
     * Takes measure before delay, while both output formats write delay third and measure last.
     * Swapping the two double arguments still compiles.
     */
    public StationarySimulationEventData(int index, double period, double measure, double delay, Transition transition) {
        this.index = index;
        this.period = period;
        this.measure = measure;
        this.eventDelay = delay;
        this.transition = transition;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public double getPeriod() {
        return period;
    }

    public void setPeriod(double period) {
        this.period = period;
    }

    public double getMeasure() {
        return measure;
    }

    public void setMeasure(double measure) {
        this.measure = measure;
    }

    public double getEventDelay() {
        return eventDelay;
    }

    public void setEventDelay(double delay) {
        this.eventDelay = delay;
    }

    public Transition getTransition() {
        return transition;
    }

    public void setTransition(Transition transition) {
        this.transition = transition;
    }

    @Override
    public String toString() {
        // Row is index;period;eventDelay;transition name;measure; followed by a newline. A null
        // transition throws NullPointerException here and in toList.
        return index + ";" + period + ";" + eventDelay + ";" + transition.getName() + ";" + measure + ";\n";
    }

    public List<String> toList() {
        // One-element list holding the same row as toString, without the newline.
        List<String> list = new ArrayList<String>();
        list.add(index + ";" + period + ";" + eventDelay + ";" + transition.getName() + ";" + measure + ";");
        return list;
    }
}
