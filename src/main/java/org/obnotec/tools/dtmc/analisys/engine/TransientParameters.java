/*
 * Holds the inputs of a transient DTMC run: the transition matrix, the time horizon, the internal
 * step, the error tolerance, and the initial distribution keyed by state name. Because
 * initialStates is a LinkedHashMap, getPI0 and getStatesNames both follow insertion order, so
 * entry i of the initial vector belongs to name i. The getter and setter pass the same map object
 * through, so later changes to it show up in both arrays.
 */
package org.obnotec.tools.dtmc.analisys.engine;

import cern.colt.matrix.DoubleMatrix2D;

import java.util.LinkedHashMap;

import org.obnotec.tools.ctmc.numeric.GenericMatrix;

public class TransientParameters {

    protected LinkedHashMap<String, Double> initialStates;

    private GenericMatrix<DoubleMatrix2D> matrix;
    private double time;
    private double internalStep;
    private double error;

    public TransientParameters(GenericMatrix matrix, double time, double internalStep, double error, LinkedHashMap<String, Double> initialStates) {
        this.matrix = matrix;
        this.initialStates = initialStates;
        this.time = time;
        this.internalStep = internalStep;
        this.error = error;
    }

    public double getError() {
        return error;
    }

    public void setError(double error) {
        this.error = error;
    }

    public double getInternalStep() {
        return internalStep;
    }

    public void setInternalStep(double internalStep) {
        this.internalStep = internalStep;
    }

    public GenericMatrix<DoubleMatrix2D> getMatrix() {
        return matrix;
    }

    public void setMatrix(GenericMatrix<DoubleMatrix2D> matrix) {
        this.matrix = matrix;
    }

    public double getTime() {
        return time;
    }

    public void setTime(double time) {
        this.time = time;
    }

    public LinkedHashMap<String, Double> getInitialStates() {
        return initialStates;
    }

    public void setInitialStates(LinkedHashMap<String, Double> initialStates) {
        this.initialStates = initialStates;
    }

    /**
     * Unboxes the map's values in insertion order, so {"s0": 1.0, "s1": 0.0} gives [1.0, 0.0]. A
     * null value throws NullPointerException during unboxing.
     */
    public double[] getPI0() {
        Double[] vector = initialStates.values().toArray(new Double[0]);
        double[] pi0 = new double[vector.length];
        for (int i = 0; i < vector.length; i++) {
            pi0[i] = vector[i];
        }
        return pi0;
    }

    /**
     * Returns names in the same order as getPI0, so for the example above it gives ["s0", "s1"].
     */
    public String[] getStatesNames() {
        return initialStates.keySet().toArray(new String[0]);
    }
}
