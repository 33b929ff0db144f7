/*
 * Holds the figures of one RBD evaluation: single values for availability, MTTR, MTTF, total time
 * and number of sampling points, plus three per-point series for reliability, reliability
 * expressed as nines and instantaneous availability. Nothing here computes or checks values;
 * numbers stay 0 and lists stay null until their setters run, and each list setter keeps the
 * caller's list reference rather than a copy.
 */
package org.obnotec.tools.faulttree.rbd.evaluatorrbd;

import java.util.ArrayList;

/**
 *
 *  Class that represents the parameters for the graph.
 */
public class ParametersResultsRBD {

    private double availability;

    private double mttr;

    private double mttf;

    private double totaltime;

    private int samplingPoints;

    /**
     * These list fields have package access, so classes in the same package can read or replace
     * them without going through the setters.
     */
    ArrayList<Double> reliabilityValuesAsNines;

    ArrayList<Double> reliabilityValues;

    // data structure to store instantaneous availability values
    ArrayList<Double> instantAvailabilityValues;


    /**
     * Returns null if setInstantAvailabilityValues has not been called.
     */
    public ArrayList<Double> getInstantAvailabilityValues() {
        return instantAvailabilityValues;
    }

    public void setInstantAvailabilityValues(ArrayList<Double> instantAvailabilityValues) {
        this.instantAvailabilityValues = instantAvailabilityValues;
    }

    public ArrayList<Double> getReliabilityValuesAsNines() {
        return reliabilityValuesAsNines;
    }

    public ArrayList<Double> getReliabilityValues() {
        return reliabilityValues;
    }

   
    public void setReliabilityValuesAsNines(ArrayList<Double> realValues) {
        this.reliabilityValuesAsNines = realValues;
    }

    
    public void setReliabilityValues(ArrayList<Double> realValues) {
        this.reliabilityValues = realValues;
    }

    // Getters and Setters
    
    public double getTotaltime() {
        return totaltime;
    }

    
    public void setTotaltime(double totaltime) {
        this.totaltime = totaltime;
    }

    
    public double getAvailability() {
        return availability;
    }

    
    public void setAvailability(double availability) {
        this.availability = availability;
    }


    
    public double getMttf() {
        return mttf;
    }


    
    public void setMttf(double mttf) {
        this.mttf = mttf;
    }

    
    public double getMttr() {
        return mttr;
    }

    
    public void setMttr(double mttr) {
        this.mttr = mttr;
    }

    
    /**
     * samplingPoints is stored on its own; nothing here ties it to the sizes of the lists.
     */
    public int getSamplingPoints() {
        return samplingPoints;
    }

    
    public void setSamplingPoints(int samplingPoints) {
        this.samplingPoints = samplingPoints;
    }

}
