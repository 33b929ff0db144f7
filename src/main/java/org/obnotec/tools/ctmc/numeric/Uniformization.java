package org.obnotec.tools.ctmc.numeric;

import java.util.Iterator;

import org.obnotec.model.ProgressListener;
import org.obnotec.tools.MercuryFacade;
import org.obnotec.tools.ctmc.numeric.javaml.Element;
import org.obnotec.tools.spn.FileHandler;
import org.obnotec.tools.spn.parser.EDSPNRewardsParserManager;

/**
 * Computes the CTMC transient probability vector using a sequential implementation of uniformization Method.
 *
 * @see UniformizationParallel
 *
 */
public class Uniformization {

	private MercuryFacade _facade = MercuryFacade.getInstance();

	private TransientParameters transientParameters;
	private GenericMatrix matrix;
	private FileHandler fileHandler;
	private ProgressListener _listener;
	private boolean isSPN;
	EDSPNRewardsParserManager parsingManager;
	
	public Uniformization(TransientParameters transientParameters, ProgressListener listener, FileHandler fileHandler, boolean isSPN, 
			EDSPNRewardsParserManager parsingManager) {
		
		this._listener = listener;
		this.transientParameters = transientParameters;
		this.matrix = transientParameters.getMatrix();
		
		this.fileHandler = fileHandler;
		
		this.isSPN = isSPN;
		this.parsingManager = parsingManager;
	}

	
	/**
	 * When curveAnalysis is false, only writes the distribution reached at the hold time.
	 * Otherwise, writes all the distributions until the hold time specified by the user.
	 * 
	 */
	public double[] perform(boolean curveAnalysis) throws Exception {

		// *** Long-term Initializations
		int r = matrix.rows();
		double stepSize = this.transientParameters.getInternalStep(); // deltaT
		double time = this.transientParameters.getTime(); // holdTime
		double error = this.transientParameters.getError(); // E

		double currentTime = 0.0; // t

		double[] pi_t = new double[r]; // pi_t

		double[] y = new double[r];

		double[] multiplicationTemp = new double[r];
		
		// Progress is reported only when the whole part of currentTime is a multiple of interval.
		// For example, stepSize 0.01 gives 10 for up to 1000 states, and above that floor(0.1) =
		// 0, which is then raised to 1.
		int interval = (int) Math.floor(1000 * stepSize);
		if(r > 10000) {
			interval = (int) Math.floor(10 * stepSize);
		}
		else if(r > 1000) {
			interval = (int) Math.floor(10 * stepSize);
		}
		// A zero interval would make the modulo below throw ArithmeticException.
		if (interval == 0) {
			interval = 1;
		}
		
		this.writeFile("Uniformization", currentTime, pi_t, transientParameters.getStatesNames(), true);
			
		// *** Initialize guesses for initial probability

		if(!isSPN) {
			updateProbabilities(pi_t, y);

		} else {  // SPN: start with all the probability in the first state
			y[0] = 1;
			pi_t[0] = 1;
		}
		this.writeFile("Uniformization", currentTime, pi_t, transientParameters.getStatesNames(), false);
		
		// A zero internal step means one step spanning the whole hold time.
		if (stepSize == 0) {
			stepSize = time;
		}
		
		// Read before translateQToP rewrites the matrix in place. Starting from Double.MIN_VALUE
		// keeps the result positive on an all-zero diagonal, so the division in translateQToP
		// stays finite.
		double lambda = getMaximumDiagonalElement(matrix); // q
		// K depends on q·Δt, so it needs the final stepSize and must come after the zero-step
		// substitution.
		int K = calculateK(error, lambda, stepSize); // k

		_listener.update((long) currentTime, K);

		translateQToP(lambda);

		// Stops once currentTime is within error of time, so rounding in the repeated additions
		// adds no extra step. With time 1 and step 0.1, ten additions give 0.9999999999999999,
		// which would otherwise pass.
		while (currentTime + error <= time) {

			// The last step is shortened so it ends exactly at the hold time; K stays sufficient
			// because a smaller qΔt needs no more terms.
			if (currentTime + stepSize > time) {
				stepSize = time - currentTime;
			}

			currentTime += stepSize;

			// *** Give feedback: display the current t used for computation
			if ((long) currentTime % interval == 0) {
				_listener.update((long) currentTime, K);
			}

			// This sums the series π·Σ (qΔt)^i/i!·P^i. y carries the previous term, so term i is
			// y·P·qΔt/i, and pi_t already holds the i = 0 term.
			for (int i = 1; i <= K; i++) {

				vectorMatrixMultiplication(y, matrix, multiplicationTemp);
				printVector(currentTime +" i "+i+" multiplicationTemp" ,multiplicationTemp);

				for (int j = 0; j < r; j++) {

					y[j] = multiplicationTemp[j] * (lambda * stepSize) / i;
					
					pi_t[j] += y[j];
				}
			}

			// Weighting by e^(−qΔt) and rounding leaves a sum slightly off 1, so dividing by that
			// sum restores a distribution.
			double normalization = 0.0;

			for (int h = 0; h < r; h++) {

				// pi_t[h] * Math.pow(Math.E, -1.0 * lambda * stepSize) can result in 0 or Double.MIN_VALUE (depending on the error defined)
				pi_t[h] = CTMCMethodsUtil.roundDecimals(pi_t[h] * Math.pow(Math.E, -1.0 * lambda * stepSize), error);
				normalization += pi_t[h];
			}

			// Normalize for each state
			for (int i = 0; i < r; i++) {
				
				pi_t[i] = CTMCMethodsUtil.roundDecimals((pi_t[i] / normalization),
						error);

				// The normalized vector is the start vector of the next step
				y[i] = pi_t[i];
			}
			
			printVector(currentTime +" pi_t", pi_t);
			if(curveAnalysis) {
				this.writeFile("Uniformization", currentTime, pi_t, transientParameters.getStatesNames(), false);
			}

		}
		
		// Writes only the last (for NUM measure)
		if(!curveAnalysis) {
			this.writeFile("Uniformization", currentTime, pi_t, transientParameters.getStatesNames(), false);
		}
		
		_listener.update((long) currentTime, K, ("Results have been written into the file:\n"+fileHandler.getFile().getAbsolutePath()) + "\n");
		
		return pi_t;
	}
	
	/**
	 * Fills pi and y in the map's iteration order, so that order must match the state indices.
	 * States past the last entry start at 0, and more entries than rows overrun the arrays.
	 */
	private void updateProbabilities(double[] pi, double[] y) {

		Iterator<String> names = this.transientParameters.getInitialStates().keySet().iterator();

		int count = 0;
		while (names.hasNext()) {
			String name = names.next();

			pi[count] = y[count]= this.transientParameters.getInitialStates().get(name);
				
			count++;
		}

	}
	
	private static double getMaximumDiagonalElement(GenericMatrix q) {

		// Find the maximum diagonal element of the matrix.

		double result = Double.MIN_VALUE;

		Iterator<Element> iterator = null;

		for (int i = 0; i < q.rows(); i++) {
			if (result < Math.abs(q.get(i, i))) {
				result = Math.abs(q.get(i, i));
			}
		}

		return result;
	}

	/**
	 * Returns the smallest K with Σ_{k=0..K} (qt)^k/k! ≥ (1 − error)·e^(qt). With qt = 1 and error
	 * 0.01 the target is 2.691; the partial sums are 2, 2.5, 2.667 and 2.708, so K = 4.
	 */
	private static int calculateK(double error, double maximum, double time) {

		int K = 0; // k
		double xi = 1; // xi
		double t = time; // t
		double lambda = maximum; // q
		double n = (1.0 - error) * (Math.pow(Math.E, lambda * t)); // aux		
		
		
		for (double sigma = 1.0; sigma < n; sigma = sigma + xi) {

			K++;
			xi = (xi * (lambda * t) / K); // xi

		}

		return (int) Math.ceil(K);
	}
	
	/**
	 * Row-oriented sparse product: each non-zero P[i,j] adds x[i]·P[i,j] into result[j], which is
	 * why result is reset first.
	 */
	private void vectorMatrixMultiplication(double[] x, GenericMatrix y, double[] result) {

		// result = x * Y

		java.util.Arrays.fill(result, 0); // Just to reset the vector

		Iterator<Element> iterator = null;
		for (int i = 0; i < x.length; i++) {
			iterator = y.getElementsNonZeroRow(i);

			while (iterator.hasNext()) {
				// <j=index, value>
				Element e = iterator.next();
				result[e.index] += (x[i] * e.value);
			}
		}
	}
	
	/**
	 * Rewrites stored values in place: off-diagonals become Q[i,j]/q and the diagonal becomes 1 +
	 * Q[i,i]/q. For example, q = 3 and row (−2, 2) become (1/3, 2/3).
	 */
	private void translateQToP(double maximumDiagonalElement) {

		Iterator<Element> iterator = null;
		Element e = null;

		// Replace with equivalent probabilities (matrixD = I + (1/q)Q)
		for (int i = 0; i < matrix.rows(); i++) {
			
			boolean adjustedDiagonalElement = false; // the diagonal element may be absent from the sparse row
			iterator = matrix.getElementsNonZeroRow(i); // Gets non-zero elements of Q.i
			
			while (iterator.hasNext()) {
				
				e = iterator.next(); // Transition j Q[i,j]

				e.value = e.value / maximumDiagonalElement; // Q[i,j]/q
								
				if (i == e.index) { // If it is the diagonal element
										
					adjustedDiagonalElement = true;
					
					e.value = e.value + 1.0;
				}
			}
			
			// An absent diagonal means Q[i,i] = 0, so P[i,i] = 1.
			if(!adjustedDiagonalElement) { 
				matrix.set(i, i, 1.0);
			}
		}
	}
	
	/**
	 * Write states and/or parameters in files.
	 */
	public void writeFile(String methodName, double currentTime, double[] pi_t, String[] states_names, boolean isMethodName){
		// Rewards are evaluated on pi_t before the write, so the file gets the measures for this
		// instant.
		if (isSPN){
			// Evaluate all the rewards at this point of time and keep the result in memory
			parsingManager.evaluate(pi_t);
			fileHandler.writeFileCTMC(methodName, currentTime, pi_t, states_names, isMethodName, parsingManager.getListParsedMeasures());
		}
		else
			fileHandler.writeFileCTMC(methodName, currentTime, pi_t, states_names, isMethodName, null);
	}
	
	private void printVector(String a, double[] v) {
		
		System.out.print(a+":");
		
		for(int i = 0; i < v.length; i++) {
			System.out.print(v[i]+",");
		}
		System.out.println();
	}
}
