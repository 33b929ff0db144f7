package org.obnotec.tools.ctmc.numeric;

import java.util.LinkedHashMap;

import org.obnotec.tools.ctmc.model.CTMC;

/**
 * Set transient parameters in a CTMC
 * 
 * 
 * 
 */
public class TransientParameters {

	protected LinkedHashMap<String, Double> initialStates;
	private GenericMatrix matrix;
	private double time;
	private double internalStep;
	private double error;
	private CTMC ctmc;

	/**
	 * Constructor
	 * 
	 * @param ctmc
	 * @param time
	 * @param internalStep
	 * @param error
	 * @param initialStates
	 */
	public TransientParameters(CTMC ctmc, double time, double internalStep,
			double error, LinkedHashMap<String, Double> initialStates) {
		super();
		// This constructor keeps a clone of the chain matrix. The matrix constructor keeps the
		// given object and leaves the CTMC null.
		this.matrix = ctmc.getMarkovChainMatrix().clone();
		this.initialStates = initialStates;
		this.time = time;
		this.internalStep = internalStep;
		this.error = error;
		this.ctmc = ctmc;
	}

	/**
	 * Constructor
	 * 
	 * @param matrix
	 * @param time
	 * @param internalStep
	 * @param error
	 * @param initialStates
	 */
	public TransientParameters(GenericMatrix matrix, double time,
			double internalStep, double error,
			LinkedHashMap<String, Double> initialStates) {
		super();
		this.matrix = matrix;
		this.initialStates = initialStates;
		this.time = time;
		this.internalStep = internalStep;
		this.error = error;
	}

	/**
	 * get error
	 * 
	 * @return
	 */
	public double getError() {
		return error;
	}

	/**
	 * set error
	 * 
	 * @param error
	 */
	public void setError(double error) {
		this.error = error;
	}

	/**
	 * get internal step
	 * 
	 * @return
	 */
	public double getInternalStep() {
		return internalStep;
	}

	/**
	 * set internal step
	 * 
	 * @param internalStep
	 */
	public void setInternalStep(double internalStep) {
		this.internalStep = internalStep;
	}

	/**
	 * get matrix
	 * 
	 * @return
	 */
	public GenericMatrix getMatrix() {
		return matrix;
	}

	/**
	 * set matrix
	 * 
	 * @param matrix
	 */
	public void setMatrix(GenericMatrix matrix) {
		this.matrix = matrix;
	}

	/**
	 * get time
	 * 
	 * @return
	 */
	public double getTime() {
		return time;
	}

	/**
	 * set time
	 * 
	 * @param time
	 */
	public void setTime(double time) {
		this.time = time;
	}

	/**
	 * get initial states
	 * 
	 * @return
	 */
	public LinkedHashMap<String, Double> getInitialStates() {
		return initialStates;
	}

	/**
	 * set initial states
	 * 
	 * @param initialStates
	 */
	public void setInitialStates(LinkedHashMap<String, Double> initialStates) {
		this.initialStates = initialStates;
	}

	/**
	 * get PI0
	 * 
	 * @return
	 */
	public double[] getPI0() {
		// Returns null when no initial states are set. Values follow the map's insertion order, so
		// pi0[i] belongs to getStatesNames()[i]. A null value in the map throws
		// NullPointerException.
		if (this.initialStates == null)
			return null;

		Double[] vector = this.initialStates.values().toArray(new Double[0]);
		double[] pi0 = new double[vector.length];

		for (int i = 0; i < vector.length; i++) {
			pi0[i] = vector[i].doubleValue();
		}

		return pi0;
	}

	/**
	 * get states names
	 * 
	 * @return
	 */
	public String[] getStatesNames() {
		// Names come in the same insertion order as getPI0(), or null when no initial states are
		// set.
		if (this.initialStates != null)
			return this.initialStates.keySet().toArray(new String[0]);

		return null;
	}

	/**
	 * get CTMC
	 * 
	 * @return
	 */
	public CTMC getCTMC() {
		return (this.ctmc);
	}

}
