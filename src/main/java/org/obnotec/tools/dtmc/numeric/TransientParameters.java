/*
 * Holds the settings of a transient DTMC run: the transition matrix, step count, internal step,
 * error limit and named initial probabilities, plus the source DTMC when built from one.
 */
package org.obnotec.tools.dtmc.numeric;

import java.util.LinkedHashMap;

import org.obnotec.tools.ctmc.numeric.GenericMatrix;
import org.obnotec.tools.dtmc.model.DTMC;

public class TransientParameters {
  protected LinkedHashMap<String,Double> initialStates;
  private GenericMatrix matrix;
  private double steps;
  private double internalStep;
  private double error;
  private DTMC dtmc;
	
  public TransientParameters(DTMC dtmc, double steps, double internalStep, 
  	double error, LinkedHashMap<String,Double> initialStates) {
  	this.matrix = dtmc.getMarkovChainMatrix().clone();
  	this.initialStates = initialStates;
  	this.steps = steps;
  	this.internalStep = internalStep;
  	this.error = error;
  	this.dtmc = dtmc;
  }
  
  public TransientParameters(GenericMatrix matrix, double time, double internalStep, 
  	double error, LinkedHashMap<String,Double> initialStates) {
  	// No DTMC is kept here, so getDTMC returns null, and the matrix is stored as given rather than
  	// cloned.
  	this.matrix = matrix;
  	this.initialStates = initialStates;
  	this.steps = time;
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
	public GenericMatrix getMatrix() {
		return matrix;
	}
	public void setMatrix(GenericMatrix matrix) {
		this.matrix = matrix;
	}
	public double getSteps() {
		return steps;
	}
	/**
	 * The parameter is named time but sets steps, the same field the matrix constructor fills from
	 * its time argument.
	 */
	public void setSteps(double time) {
		this.steps = time;
	}
	
	public LinkedHashMap<String,Double> getInitialStates() {
		return initialStates;
	}

	public void setInitialStates(LinkedHashMap<String,Double> initialStates) {
		this.initialStates = initialStates;
	}
	
	/**
	 * Values come out in the map's insertion order, the same order getStatesNames gives the keys,
	 * so pi0[i] belongs to name i; a null value throws on unboxing.
	 */
	public double[] getPI0(){
		if (initialStates == null)
			return null;
		Double[] vector = initialStates.values().toArray(new Double[0]);
		double[] pi0 = new double[vector.length];
		for (int i=0; i<vector.length; i++) {
			pi0[i] = vector[i].doubleValue();
		}
			return pi0;
	}
	
	public String[] getStatesNames() {
		if(initialStates != null)
			return initialStates.keySet().toArray(new String[0]);
		return null;
	}

	public DTMC getDTMC(){
		return this.dtmc;
	}
	

}
