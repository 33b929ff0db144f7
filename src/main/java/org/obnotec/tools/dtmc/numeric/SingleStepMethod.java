/*
 * Abstract base holding the shared inputs of a single-step transient solver: the chain matrix,
 * state names, initial probabilities, step settings and error limit, filled either from explicit
 * arguments or from a TransientParameters object.
 */
package org.obnotec.tools.dtmc.numeric;

import java.io.OutputStream;
import java.io.PrintWriter;

import org.obnotec.tools.ctmc.numeric.GenericMatrix;

public abstract class SingleStepMethod {
	
	protected final GenericMatrix matrix;	//matriz da cadeia de Markov
	protected final double h; 				// passo interno
	protected final int steps; 				// numero de intervalos (de tempo) de '0' ate 'step'
	protected final double error; 			// limite de erro 
	protected final int resultVectorLength;	// número de estados
	protected final String[] statesNames;	// estados
	protected double[] pi; 					// vetor de probabilidades iniciais
	protected boolean improveStepSize;
	private PrintWriter writer; 
	private OutputStream out;
	
	private boolean isSPN = false;
	
	public SingleStepMethod(GenericMatrix matrixQ, String[] statesNames, double[] pi0, double h,
			int steps, double error, boolean isSPN) {
		this.matrix = matrixQ;
		this.h = h;
		this.steps = steps;
		this.pi = pi0;
		this.error = error;
		this.statesNames = statesNames;
		// The state count comes from the length of pi0, not from the matrix.
		this.resultVectorLength = pi.length;
		this.isSPN = isSPN;
	}

	public SingleStepMethod(TransientParameters parameters, boolean isSPN) {
		this.matrix = parameters.getMatrix();
		this.statesNames = parameters.getStatesNames();
		this.isSPN = isSPN;
		if (!isSPN) {
			// getPI0 returns null when no initial states are set, and pi.length below then throws,
			// so non-SPN runs need initial states.
			this.pi = parameters.getPI0();
		} else {
			// para SPN, toda a probabilidade inicial fica no primeiro estado
			this.pi = new double[matrix.rows()];
			this.pi[0] = 1.0;
		}
		this.h = parameters.getInternalStep();
		// Truncates toward zero, so 10.7 steps become 10.
		this.steps = (int) parameters.getSteps();
		this.error = parameters.getError();
		this.resultVectorLength = pi.length;
	}
	
	public GenericMatrix getMatrixQ() {
		return matrix;
	}

	public String[] getStates() {
		return statesNames;
	}
	
	public boolean assertPIsumToAcceptableInterval (){
		boolean result = false;
		double sumOfProbabilities = 0;
		for (int i = 0; i < pi.length; i++) {
			sumOfProbabilities += pi[i];
		}
		// True when the sum of pi lies outside [0.9, 1.1]: a sum of 0.95 gives false, 1.2 gives
		// true.
		result = !(sumOfProbabilities >= (1 - 0.1) && sumOfProbabilities <= (1 + 0.1));
		return result;
	} 
}
