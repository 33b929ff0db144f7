/*
 * Solves linear systems over a sparse Markov chain matrix by relaxed Gauss-Seidel iteration, in
 * three variants. perform finds a stationary vector, performGaussSeidel solves the matrix against
 * _vector with optional normalization, and performForSensitivity does the same with a relaxation
 * weight scaled to the diagonal and a sum-to-zero normalization. Each variant first copies the
 * non-zero elements of every row into a local array and then sweeps in place, so entries already
 * updated in a sweep feed the later rows. Sweeps stop once the largest change drops below errorMax
 * or the iteration cap is reached, and currentError and currentIteration stay readable afterward.
 */
package org.obnotec.tools.dtmc.numeric;

import java.util.Iterator;

import org.obnotec.model.ProgressListener;
import org.obnotec.tools.ctmc.numeric.GenericMatrix;
import org.obnotec.tools.ctmc.numeric.javaml.Element;

public class GaussSeidelMethod {

	private GenericMatrix _matrixQ; // matrix de taxa de transicao

	private ProgressListener _listener;

	/**
	 * Convergence threshold on the per-sweep error; perform also uses it in place of a zero
	 * diagonal so the division stays finite.
	 */
	private double errorMax;

	/**
	 * Iteration cap; -1 disables it, leaving the error threshold as the only stop, and 0 makes
	 * every solver return its starting vector without a sweep.
	 */
	private int itMax;

	public double currentError;

	private int currentIteration;

	private String _text;

	private boolean strictlyDiagonallyDominant;

	/**
	 * Right-hand side of the transient systems and also their starting guess; only the
	 * constructors taking a vector set it, so the two transient solvers need one of those.
	 */
	private double _vector[];

	/**
	 * Relaxation weight: each new entry is 0.8 of the freshly computed value plus 0.2 of the
	 * previous one.
	 */
	private double SOR = 0.8;

	/**
	 * Computed once from the initial SOR, so any change to SOR must recompute it, as adjustSOR
	 * does.
	 */
	private double SOR_COMPLEMENT = 1 - SOR;

	public final static int SUM_TO_ZERO = 0;

	public final static int SUM_TO_ONE = 1;

	public final static int DONT_NORMALIZE = -1;

	/**
	 * Chooses the normalization performGaussSeidel applies after each sweep; the default matches
	 * neither constant, so the sweep result is kept as is.
	 */
	private int normalization = DONT_NORMALIZE;

	public double getCurrentError(){
		return this.currentError;
	}

	public int getCurrentIteration(){
		return this.currentIteration;
	}
	/**
	 * Use this constructor to perform the Stationary Analysis
	 */
	public GaussSeidelMethod(GenericMatrix matrizQ, double error, int it, ProgressListener listener) {
		this(matrizQ, error, it, listener, false);
	}
	/**
	 * Use this constructor to perform the Transient Analysis
	 */
	public GaussSeidelMethod(GenericMatrix matrizQ, double[] vector, double error, int it) {
		this(matrizQ, error, it, null, false); 
		_vector = vector;
	}
	/**
	 * Use this constructor to perform the Transient Sensitivity Analysis
	 */
	public GaussSeidelMethod(GenericMatrix matrizQ, double[] vector, double error, int it, int normalization) {
		this(matrizQ, error, it, null, false);
		_vector = vector;
		this.normalization = normalization;
	}

	/**
	 * Every other constructor funnels here; the matrix is put into transposed form before any
	 * solver reads it row by row.
	 */
	public GaussSeidelMethod(GenericMatrix matrizQ, double error, int it, ProgressListener listener, boolean isSPN) {
		_matrixQ = matrizQ; // matriz de transicoes
		if (!_matrixQ.isTransposed())
			matrizQ.transpose();

		_listener = listener;
		_matrixQ.rows();
		errorMax = error;
		itMax = it;
		currentError = 0.0;
		currentIteration = 0;
		_text = "";
	}

	/**
	 * Stationary Analysis
	 */
	public double[] perform() {
		currentIteration = 0;
		// Starting the error at Double.MAX_VALUE guarantees at least one sweep unless itMax is 0.
		currentError = Double.MAX_VALUE;
		int resultVectorLength = _matrixQ.rows(); // tamanho do vector global
													// estacionário
		double[] pi = new double[resultVectorLength]; // vector global
														// estacionário
		// criando o vector inicial global estacionário
		double[] tempPi = new double[resultVectorLength];
		// Uniform start: with 4 states every entry begins at 0.25.
		for (int i = 0; i < resultVectorLength; i++)
			pi[i] = 1 / (double) resultVectorLength;

		// copia as linhas esparsas, dividindo pelo elemento da diagonal
		int size = _matrixQ.rows();
		Element[][] matrix = new Element[size][0];

		Iterator<Element> iterator = null;
		Element e = null;
		for (int i = 0; i < size; i++) {
			matrix[i] = new Element[_matrixQ.getSizeSparseRow(i)];
			double diagonal = _matrixQ.get(i, i);
			// With errorMax 1e-6, a zero diagonal makes the off-diagonal entries of that row
			// scaled by -1e6.
			if (diagonal == 0){
				diagonal = errorMax;
			}
			int j = 0;
			iterator = _matrixQ.getElementsNonZeroRow(i);
			while (iterator.hasNext()) {
				e = iterator.next();
				// Off-diagonal entries become -value/diagonal, written into the Element itself;
				// the diagonal element keeps its value and the sweep skips it.
				if (e.index != i)
					e.value = -1.0 * e.value / diagonal;
				matrix[i][j++] = e;
			}
			_matrixQ.removeRow(i);
		}
		boolean contemplaErro = currentError < errorMax;
		boolean contemplaIteracao = itMax != -1;
		boolean chegouIteracao = currentIteration == itMax;

		// Keeps iterating while the error is at least errorMax and, when a cap is set, the cap is
		// not yet reached; e.g. itMax 500 with errorMax never met stops after 500 sweeps.
		boolean continuar = (contemplaIteracao && !contemplaErro && !chegouIteracao) || (!contemplaIteracao && !contemplaErro);

		while (continuar) {
			double auxiliar = 0.0;
			double erro = 0.0;
			iterator = null;
			e = null;
			for (int i = 0; i < resultVectorLength; i++) {
				double calculoTemp = 0;
				// pi already holds this sweep's values for lower indices, so they feed the sum for
				// row i.
				for (int j = 0; j < matrix[i].length; j++) {
					e = matrix[i][j];
					if (e.index != i)
						calculoTemp += e.value * pi[e.index];
				}
				tempPi[i] = pi[i];
				// With an old pi[i] of 0.5 and calculoTemp 0.3, the new value is 0.2*0.5 + 0.8*0.3
				// = 0.34.
				pi[i] = SOR_COMPLEMENT * tempPi[i] + SOR * calculoTemp;
				auxiliar += pi[i];
			}

			for (int i = 0; i < resultVectorLength; i++) {
				// Rescales the sweep to sum to one before comparing, so the error is the largest
				// absolute change of the normalized vector against the values held before the
				// sweep.
				pi[i] = pi[i] / auxiliar;
				double diferenca = Math.abs(pi[i] - tempPi[i]);
				if (diferenca > erro)
					erro = diferenca;
			}

			currentError = erro;
			currentIteration++;
			// Progress goes out every 100 sweeps and once after the loop, which needs the listener
			// given by the stationary constructor; the transient constructors pass null.
			if (currentIteration % 100 == 0)
				_listener.update(currentIteration, currentError);

			contemplaErro = currentError < errorMax;
			chegouIteracao = currentIteration == itMax;
			continuar = (contemplaIteracao && !contemplaErro && !chegouIteracao) || (!contemplaIteracao && !contemplaErro);
		}
		_listener.update(currentIteration, currentError);
		return pi;
	}

	/**
	 * Transient Analysis
	 */
	public double[] performGaussSeidel() {
		currentIteration = 0;
		currentError = Double.MAX_VALUE;
		int resultVectorLength = _matrixQ.rows();
		double[] pi = new double[resultVectorLength];
		double[] tempPi = new double[resultVectorLength];
		// Diagonal values are kept unscaled; unlike perform, rows are copied as is and the
		// division happens in each sweep.
		double[] diagonal = new double[resultVectorLength];

		// pi = _vector
		System.arraycopy(_vector, 0, pi, 0, resultVectorLength);

		// copia as linhas esparsas e guarda a diagonal
		int size = _matrixQ.rows();
		Element[][] matrix = new Element[size][0];

		Iterator<Element> iterator = null;
		Element e = null;
		for (int i = 0; i < size; i++) {
			matrix[i] = new Element[_matrixQ.getSizeSparseRow(i)];
			diagonal[i] = _matrixQ.get(i, i);
			int j = 0;
			iterator = _matrixQ.getElementsNonZeroRow(i);
			while (iterator.hasNext()) {
				e = iterator.next();
				matrix[i][j++] = e;
			}
			_matrixQ.removeRow(i);
		}

		boolean contemplaErro = currentError < errorMax;
		boolean contemplaIteracao = itMax != -1;
		boolean chegouIteracao = currentIteration == itMax;

		boolean continuar = (contemplaIteracao && !contemplaErro && !chegouIteracao) || (!contemplaIteracao && !contemplaErro);

		while (continuar) {
			double erro = 0.0;

			for (int i = 0; i < resultVectorLength; i++) {
				double calculoTemp = 0;
				tempPi[i] = pi[i];
				for (int j = 0; j < matrix[i].length; j++) {
					e = matrix[i][j];
					if (e.index != i)
						calculoTemp += e.value * pi[e.index];
				}
				// Solves row i for its own unknown, (b_i minus the sum of a_ij*x_j over j != i) /
				// a_ii with b = _vector; e.g. b_i 1, sum 0.4, a_ii 2 gives 0.3.
				calculoTemp = (_vector[i] - calculoTemp) / diagonal[i];
				pi[i] = SOR_COMPLEMENT * tempPi[i] + SOR * calculoTemp;
			}
			// Normalization runs before the error check, so the error measures the change of the
			// normalized vector.
			if (normalization == SUM_TO_ZERO) {
				pi = this.normalizeSumToZero(pi);
			}
			if (normalization == SUM_TO_ONE) {
				pi = this.normalizeSumToOne(pi);
			}
			for (int i = 0; i < resultVectorLength; i++) {
				double diferenca = 0;
				diferenca = Math.abs(pi[i] - tempPi[i]);
				if (diferenca > erro)
					erro = diferenca;
			}

			currentError = erro;
			currentIteration++;
			contemplaErro = currentError < errorMax;
			chegouIteracao = currentIteration == itMax;
			continuar = (contemplaIteracao && !contemplaErro && !chegouIteracao) || (!contemplaIteracao && !contemplaErro);
		}
		return pi;
	}

	/**
	 * Like performGaussSeidel, but first scales the relaxation weight to the smallest diagonal
	 * magnitude, always shifts the result to sum to zero, and measures relative change.
	 */
	public double[] performForSensitivity() {
		currentIteration = 0;
		currentError = Double.MAX_VALUE;
		int resultVectorLength = _matrixQ.rows();
		double[] pi = new double[resultVectorLength];
		double[] tempPi = new double[resultVectorLength];
		double[] diagonal = new double[resultVectorLength];

		// pi = _vector
		for (int i = 0; i < resultVectorLength; i++) {
			pi[i] = _vector[i];
		}

		// copia as linhas esparsas e guarda a diagonal
		int size = _matrixQ.rows();
		Element[][] matrix = new Element[size][0];

		Iterator<Element> iterator = null;
		Element e = null;
		for (int i = 0; i < size; i++) {
			matrix[i] = new Element[_matrixQ.getSizeSparseRow(i)];
			diagonal[i] = _matrixQ.get(i, i);
			int j = 0;
			iterator = _matrixQ.getElementsNonZeroRow(i);
			while (iterator.hasNext()) {
				e = iterator.next();
				matrix[i][j++] = e;
			}
			_matrixQ.removeRow(i);
		}
		// adjustSOR changes SOR and SOR_COMPLEMENT on this instance, so a later call scales the
		// already reduced weight again.
		this.adjustSOR(diagonal);
		boolean contemplaErro = currentError < errorMax;
		boolean contemplaIteracao = itMax != -1;
		boolean chegouIteracao = currentIteration == itMax;

		boolean continuar = (contemplaIteracao && !contemplaErro && !chegouIteracao) || (!contemplaIteracao && !contemplaErro);

		while (continuar) {
			double erro = 0.0;

			for (int i = 0; i < resultVectorLength; i++) {
				tempPi[i] = pi[i];
				double calculoTemp = 0;
				for (int j = 0; j < matrix[i].length; j++) {
					e = matrix[i][j];
					if (e.index != i)
						calculoTemp += e.value * pi[e.index];
				}
				// Same relaxed update as performGaussSeidel in one expression: (1-SOR)*old +
				// SOR*(b_i - sum)/a_ii.
				pi[i] = (1 - SOR) * pi[i] + (SOR / diagonal[i]) * (_vector[i] - calculoTemp);
			}
			pi = this.normalizeSumToZero(pi);

			for (int i = 0; i < resultVectorLength; i++) {
				double diferenca = 0;
				// Relative change: old 0.2 and new 0.21 give 0.05; a zero previous entry makes
				// this infinite or NaN, which never compares below errorMax.
				diferenca = Math.abs(pi[i] - tempPi[i]) / Math.abs(tempPi[i]);
				if (diferenca > erro)
					erro = diferenca;
			}

			currentError = erro;
			currentIteration++;
			contemplaErro = currentError < errorMax;
			chegouIteracao = currentIteration == itMax;
			continuar = (contemplaIteracao && !contemplaErro && !chegouIteracao) || (!contemplaIteracao && !contemplaErro);
		}
		return pi;
	}

	/**
	 * Shifts every entry by the same amount, in place, so the sum becomes zero: [1, 2, 3] sums to
	 * 6, each entry drops by 2, giving [-1, 0, 1].
	 */
	private double[] normalizeSumToZero(double[] pi) {
		double total = 0.0;
		for (int i = 0; i < pi.length; i++) {
			total += pi[i];
		}
		double diff = (0 - total) / pi.length;
		for (int i = 0; i < pi.length; i++) {
			pi[i] += diff;
		}
		return pi;
	}

	/**
	 * Divides each entry by the total, in place: [1, 3] becomes [0.25, 0.75]; a zero total yields
	 * infinite or NaN entries.
	 */
	private double[] normalizeSumToOne(double[] pi) {
		double total = 0.0;
		for (int i = 0; i < pi.length; i++) {
			total += pi[i];
		}
		for (int i = 0; i < pi.length; i++) {
			pi[i] = pi[i] / total;
		}
		return pi;
	}

	/**
	 * Finds the smallest absolute diagonal value and scales SOR down only when its binary exponent
	 * is negative; a smallest magnitude of 1 or more leaves SOR as is.
	 */
	private void adjustSOR(double[] diagonal) {
		double min = Double.MAX_VALUE;
		for (int i = 0; i < diagonal.length; i++) {
			if (Math.abs(diagonal[i]) < min)
				min = Math.abs(diagonal[i]);
		}
		// getExponent returns the base-2 exponent, so SOR is scaled by that power of two: min 0.1
		// gives -4, so SOR becomes 0.05. A zero diagonal gives -1023 and SOR underflows to 0; an
		// empty array leaves SOR unchanged.
		int exp = Math.getExponent(min);
		if (exp < 0) {
			SOR = SOR * Math.pow(2, exp);
			SOR_COMPLEMENT = 1 - SOR;
		}
	}
}
