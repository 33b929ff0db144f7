/*
 * Computes the transient state distribution of a continuous-time chain by uniformization. perform
 * loads the initial vector and takes the largest absolute diagonal rate as lambda. It sizes the
 * Poisson series with calculateK and rewrites the held matrix in place into P = Q/lambda + I. It
 * then walks time in internal steps, and each step sums the truncated series of pi times powers of
 * P, scales by e^(-lambda*step), rounds and renormalises. Because the matrix is rewritten in
 * place, a second perform on the same instance would convert the already converted P again.
 */
package org.obnotec.tools.dtmc.analisys.engine;

import java.math.BigDecimal;
import java.util.Iterator;

import org.obnotec.model.ProgressListener;
import org.obnotec.tools.MercuryFacade;
import org.obnotec.tools.ctmc.numeric.GenericMatrix;
import org.obnotec.tools.dtmc.numeric.DTMCMethodsUtil;
import org.obnotec.tools.spn.FileHandler;
import org.obnotec.tools.spn.parser.EDSPNRewardsParserManager;

public class Uniformization {
	private MercuryFacade _facade = MercuryFacade.getInstance();
	private TransientParameters transientParameters;
	private GenericMatrix matrix;
	private FileHandler fileHandler;

	private ProgressListener _listener;
	private boolean isSPN;
	/**
	 * Only read by writeFile when isSPN is true.
	 */
	EDSPNRewardsParserManager parsingManager;

	public Uniformization(TransientParameters transientParameters, ProgressListener listener, FileHandler fileHandler, boolean isSPN, EDSPNRewardsParserManager parsingManager) {

		this._listener = listener;
		this.transientParameters = transientParameters;
		matrix = transientParameters.getMatrix();
		this.fileHandler = fileHandler;
		this.isSPN = isSPN;
		this.parsingManager = parsingManager;
	}

	/**
	 * With curveAnalysis true a row is written after every step, otherwise only the final vector
	 * is written; the returned pi is the distribution at the requested time.
	 */
	public double[] perform(boolean curveAnalysis) throws Exception {
		int states = matrix.rows();
		double stepSize = transientParameters.getInternalStep();
		double time = transientParameters.getTime();
		double error = transientParameters.getError();
		BigDecimal currentTime = new BigDecimal(0);

		double[] pi = new double[states]; // output probability
		double[] y = new double[states]; // temp probability
		double[] multiplicationTemp = new double[states]; // temp
		// multiplication
		// of
		// probabilities

		// initializing vector of probability
		writeFile("Uniformization", currentTime.doubleValue(), pi, transientParameters.getStatesNames(), true);
		// pi and y both start as the initial vector, which is the i = 0 term of the series, so the
		// inner loop below starts at i = 1.
		updateProbabilities(pi);
		updateProbabilities(y);

		// without an internal step, advance to the final time in a single step
		if (stepSize == 0) {
			stepSize = time;
		}

		double lambda = getMaximumDiagonalElement(matrix);
		int K = calculateK(error, lambda, stepSize);
		_listener.update(currentTime, K);
		// Must follow getMaximumDiagonalElement and calculateK, because it overwrites the diagonal
		// that lambda is read from.
		translateQToP(lambda);

		while (currentTime.doubleValue() < time) {

			// Time is kept in BigDecimal built from strings: ten steps of 0.1 add up to exactly
			// 1.0, whereas a double sum gives 0.9999999999999999 and would run one more, near-zero
			// step.
			BigDecimal step = new BigDecimal(String.valueOf(stepSize));
			BigDecimal remaining = new BigDecimal(String.valueOf(time)).subtract(currentTime);
			if (remaining.compareTo(step) < 0) {
				// the last step is shortened so that it ends exactly at the requested time
				step = remaining;
				stepSize = remaining.doubleValue();
			}
			currentTime = currentTime.add(step);
			// The listener is only told about times that are whole multiples of 100.
			if (currentTime.doubleValue() % 100 == 0) {
				_listener.update(currentTime, K);
			}
			// Pass i turns y into y*P*(lambda*step)/i, so y holds pi0*P^i*(lambda*step)^i/i! and
			// pi gathers the partial sum. K comes from the full step and is reused for a shortened
			// last step.
			for (int i = 1; i <= K; i++) {
				// multiplicationTemp is a separate array because the multiplication zeroes each
				// output entry while it still reads the input vector.
				vectorMatrixMultiplication(y, matrix, multiplicationTemp);
				for (int j = 0; j < states; j++) {
					y[j] = (multiplicationTemp[j] * (lambda * stepSize)) / i;
					pi[j] += y[j];
				}
			}

			double normalization = 0;
			for (int h = 0; h < states; h++) {
				// The factor e^(-lambda*step) completes the Poisson weights; after rounding, the
				// vector is divided by its sum so that it adds up to 1 despite truncation and
				// rounding.
				pi[h] = DTMCMethodsUtil.roundDecimals(pi[h] * Math.pow(Math.E, (-1 * lambda * stepSize)), error);
				normalization += pi[h];
			}

			for (int i = 0; i < states; i++) {
				pi[i] = DTMCMethodsUtil.roundDecimals(pi[i] / normalization, error);
				// The normalised result becomes the starting term of the next step.
				y[i] = pi[i];
			}
			if (curveAnalysis) {
				writeFile("Uniformization", currentTime.doubleValue(), pi, transientParameters.getStatesNames(), false);
			}
		}
		if (!curveAnalysis) {
			writeFile("Uniformization", currentTime.doubleValue(), pi, transientParameters.getStatesNames(), false);
		}
		return pi;
	}

	/**
	 * The i-th key in the map's iteration order is written to index i, so that order must match
	 * the matrix's state order; more keys than states throws ArrayIndexOutOfBoundsException.
	 */
	private void updateProbabilities(double[] array) {
		Iterator<String> names = transientParameters.getInitialStates().keySet().iterator();
		int count = 0;
		while (names.hasNext()) {
			String name = names.next();
			array[count] = transientParameters.getInitialStates().get(name);
			count++;
		}
	}

	/**
	 * Only diagonal entries are compared. The result starts at Double.MIN_VALUE, so it is never
	 * zero, even for an all-zero diagonal.
	 */
	private static double getMaximumDiagonalElement(GenericMatrix Q) {
		double result = Double.MIN_VALUE;
		for (int i = 0; i < Q.rows(); i++) {
			for (int j = 0; j < Q.columns(); j++) {
				if (result < Math.abs(Q.get(i, i)))
					result = Math.abs(Q.get(i, i));
			}
		}
		return result;
	}

	/**
	 * Adds Poisson terms (lambda*t)^k/k! until the sum reaches (1 - error)*e^(lambda*t). For
	 * lambda*t = 1 and error = 0.01 the target is about 2.691; the sums run 1, 2, 2.5, 2.667,
	 * 2.708, so K = 4.
	 */
	private static int calculateK(double error, double maximum, double time) {
		int K = 0; // step used in calculation
		double xi = 1;
		double t = time;
		double lambda = maximum;
		double n = (1 - error) * Math.pow(Math.E, (lambda * t)); // equation to
		// stop
		// calculation

		for (double sigma = 1; sigma < n; sigma += xi) {
			K++;
			xi = (xi * (lambda * t)) / K;
		}
		return (int) Math.ceil(K);
	}

	/**
	 * Multiply vector and matrix, storing the result in the output vector
	 * result.
	 * 
	 * @param x
	 *            input vector
	 * @param y
	 *            input matrix
	 * @param result
	 *            output vector
	 */
	private static void vectorMatrixMultiplication(double[] x, GenericMatrix y, double[] result) {
		// Computes a row vector times a matrix, result[i] = sum over k of x[k]*y(k,i). The result
		// array must not be x itself.
		for (int i = 0; i < x.length; i++) {
			result[i] = 0;
			for (int k = 0; k < y.rows(); k++)
				result[i] = result[i] + x[k] * y.get(k, i);
		}
	}

	/**
	 * Turn the matrix Q into a stochastic matrix P.
	 * 
	 * @param maximumDiagonalElement
	 *            uniformization rate used to scale the matrix
	 */
	private void translateQToP(double maximumDiagonalElement) {

		// Dividing by lambda and adding 1 on the diagonal makes every row sum to 1. With lambda 4,
		// a row of -2 and 2 becomes 0.5 and 0.5.
		for (int i = 0; i < matrix.rows(); i++) {
			for (int j = 0; j < matrix.columns(); j++) {
				double value = matrix.get(i, j) / maximumDiagonalElement;
				matrix.set(i, j, value);
				if (i == j) {
					value = matrix.get(i, j) + 1;
					matrix.set(i, j, value);
				}

			}
		}
	}

	/**
	 * isMethodName is true only for the header row written at the start of perform.
	 */
	public void writeFile(String methodName, double currentTime, double[] pi, String[] statesNames, boolean isMethodName) {

		if (isSPN) {
			parsingManager.evaluate(pi);
			fileHandler.writeFileCTMC(methodName, currentTime, pi, statesNames, isMethodName, parsingManager.getListParsedMeasures());
		} else {
			fileHandler.writeFileCTMC(methodName, currentTime, pi, statesNames, isMethodName, null);
		}
	}
}
