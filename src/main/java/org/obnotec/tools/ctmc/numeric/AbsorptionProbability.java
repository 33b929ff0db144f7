package org.obnotec.tools.ctmc.numeric;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.math3.analysis.UnivariateFunction;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.ctmc.model.MarkovSpace;
import org.obnotec.tools.spn.model.SparseMatrix;

/**
 * This class contain methods to compute the absorption probability
 * 
 * 
 * 
 */
public class AbsorptionProbability implements UnivariateFunction {

	private TransientParameters parameters;
	private CTMC ctmc;
	private GenericMatrix matrix;
	private double error;
	private LinkedHashMap<String, Double> initialStatesProbs;

	/**
	 * Constructor
	 * 
	 * @param ctmc
	 * @param parameter
	 */
	public AbsorptionProbability(CTMC ctmc, TransientParameters parameter) {
		super();
		this.ctmc = ctmc;
		this.parameters = parameter;
		this.error = parameter.getError();
	}

	/**
	 * Constructor
	 * 
	 * @param ctmc
	 * @param initialStatesProbs
	 *            List of probability states
	 * @param error
	 */
	public AbsorptionProbability(CTMC ctmc,
			LinkedHashMap<String, Double> initialStatesProbs, double error) {
		super();
		this.ctmc = ctmc;
		this.initialStatesProbs = initialStatesProbs;
		this.error = error;
	}

	/**
	 * Constructor
	 * 
	 * @param matrix
	 *            Termx before absorption
	 * @param initialStatesProbs
	 *            List of probability states
	 * @param error
	 */
	public AbsorptionProbability(GenericMatrix matrix,
			LinkedHashMap<String, Double> initialStatesProbs, double error) {
		super();
		this.matrix = matrix;
		this.initialStatesProbs = initialStatesProbs;
		this.error = error;
	}

	/**
	 * Constructor
	 * 
	 * @param matrix
	 * @param parameter
	 */
	public AbsorptionProbability(GenericMatrix matrix, TransientParameters parameter) {
		super();
		this.matrix = matrix;
		this.parameters = parameter;
		this.error = parameter.getError();
	}

	/**
	 * Probability non absorption
	 * 
	 */
	public double value(double time) {
		// As a UnivariateFunction, this returns the probability of still being in a transient
		// state at the given time.
		return getNonAbsorptionProbability(time, false);
	}

	/**
	 * Get Absorption Probability
	 * 
	 * @param time
	 * @return
	 */
	public double getAbsorptionProbability(double time) {
		double probAbsorption = 0;
		this.parameters.setTime(time);
		// Overwrites time and matrix in the shared parameters. Both ctmc and parameters must be
		// set, which only the (CTMC, TransientParameters) constructor does.
		this.parameters.setMatrix(this.ctmc.getMarkovChainMatrix().clone());

		HashSet<String> absorbing = new HashSet<String>();
		for (MarkovSpace s : this.ctmc.getAbsorbingStates()) {
			absorbing.add(s.getName());
		}

		try {

			UniformizationParallel unif = new UniformizationParallel(
					this.parameters);
			double[] probs = unif.computeTransientProbs(false);

			ArrayList<MarkovSpace> states = this.ctmc.getSpaces();

			// Relies on the solver's probabilities following the order of getSpaces(). If the
			// solver throws, the error is logged and rethrown.
			for (int i = 0; i < probs.length; i++) {
				if (absorbing.contains(states.get(i).getName()))
					probAbsorption += probs[i];
			}

		} catch (Exception ex) {
			Logger.getLogger(AbsorptionProbability.class.getName()).log(
					Level.SEVERE, null, ex);
			throw new IllegalStateException(ex);
		}

		return probAbsorption;
	}

	/**
	 * get Non Absorption Probability
	 * 
	 * @param time
	 * @param cumulative
	 * @return
	 */
	public double getNonAbsorptionProbability(double time, boolean cumulative) {
		double probAbsorption = 0;
		this.parameters.setTime(time);
		this.parameters.setMatrix(this.ctmc.getMarkovChainMatrix().clone());

		HashSet<String> nonabsorbing = new HashSet<String>();
		for (MarkovSpace s : this.ctmc.getTransientStates()) {
			nonabsorbing.add(s.getName());
		}

		try {

			UniformizationParallel unif = new UniformizationParallel(
					this.parameters);
			double[] probs = unif.computeTransientProbs(cumulative);

			ArrayList<MarkovSpace> states = this.ctmc.getSpaces();

			for (int i = 0; i < probs.length; i++) {
				if (nonabsorbing.contains(states.get(i).getName())) {

					probAbsorption += probs[i];
				}

			}

		} catch (Exception ex) {
			Logger.getLogger(AbsorptionProbability.class.getName()).log(
					Level.SEVERE, null, ex);
			throw new IllegalStateException(ex);
		}

		return probAbsorption;
	}

	/**
	 * Get Non Absorption Probability
	 * 
	 * @param time
	 * @return
	 */
	public double getNonAbsorptionProbability(double time) {
		return this.getNonAbsorptionProbability(time, false);
	}

	/**
	 * Get Mean Time to Absorption
	 * 
	 * @return Exact method
	 */
	public double getMeanTimeToAbsorptionExact() {
		HashSet<String> nonabsorbing = new HashSet<String>();
		for (MarkovSpace s : this.ctmc.getTransientStates()) {
			nonabsorbing.add(s.getName());
		}

		int numNonAbsorbing = nonabsorbing.size();

		// Returns -1 when every state is transient.
		if (numNonAbsorbing == this.ctmc.getSpaces().size())
			return -1;// cannot reach absorbing state

		GenericMatrix mat = this.ctmc.getMarkovChainMatrix().clone();
		GenericMatrix nonAbsMatrix = new SparseMatrix(numNonAbsorbing,
				numNonAbsorbing);
		ArrayList<MarkovSpace> states = this.ctmc.getSpaces();

		int line = 0;

		// Keeps only transient rows and columns, in state order. With states A, B (absorbing) and
		// C, the 2x2 result holds the entries AA, AC, CA and CC.
		for (int i = 0; i < mat.columns(); i++) {

			if (nonabsorbing.contains(states.get(i).getName())) {
				int col = 0;

				for (int j = 0; j < mat.columns(); j++) {
					if (nonabsorbing.contains(states.get(j).getName())) {
						nonAbsMatrix.set(line, col, mat.get(i, j));
						col++;
					}
				}
				line++;
			}
		}

		double[] nonAbsInitial = new double[nonabsorbing.size()];

		int k = 0;
		for (Map.Entry<String, Double> stateProb : this.initialStatesProbs
				.entrySet()) {
			if (nonabsorbing.contains(stateProb.getKey())) {
				// Negated so the transient block is solved with right side -pi0. The map must
				// iterate transient states in the same order as getSpaces().
				nonAbsInitial[k] = stateProb.getValue() * -1;
				k++;
			}
		}

		GaussSeidelMethod matrixMultiplier = new GaussSeidelMethod(nonAbsMatrix,
				nonAbsInitial, this.error, -1, -1);
		double[] cumulativeTime = matrixMultiplier.performGaussSeidel();

		double mtta = 0;
		for (int i = 0; i < cumulativeTime.length; i++) {
			mtta += cumulativeTime[i];
		}

		// Rounds to the nearest multiple of error: with error 0.001, 12.34567 becomes 12.346.
		mtta = (double) Math.round(mtta * 1.0 / this.error) * this.error;

		return mtta;

	}

	/**
	 * Get Mean Time to Absorption with matrix
	 * 
	 * @return
	 */
	public double getMeanTimeToAbsorptionWithMatrix() {

		int numNonAbsorbing = 0;

		HashSet<Integer> nonAbsorbing = new HashSet<Integer>();

		// A row with no nonzero entry is taken as absorbing.
		for (int i = 0; i < this.matrix.rows(); i++) {

			if (this.matrix.getElementsNonZeroRow(i).hasNext()) {
				numNonAbsorbing++;
				nonAbsorbing.add(i);
			}

		}

		GenericMatrix mat = matrix.clone();
		GenericMatrix nonAbsMatrix = new SparseMatrix(numNonAbsorbing,
				numNonAbsorbing);

		int line = 0;
		for (int i = 0; i < mat.rows(); i++) {
			if (nonAbsorbing.contains(i)) {
				int col = 0;
				for (int j = 0; j < mat.columns(); j++) {
					if (nonAbsorbing.contains(j)) {
						nonAbsMatrix.set(line, col, mat.get(i, j));
						col++;
					}
				}
				line++;
			}
		}

		if (numNonAbsorbing == mat.rows())
			return -1;// There are no absorbing states.

		double[] nonAbsInitial = new double[numNonAbsorbing]; // Computed to build
															// the vector pi0
															// for the vector
															// Cpi0 = -pi0

		int k = 0;
		int idx = 0;
		for (Map.Entry<String, Double> stateProb : this.initialStatesProbs
				.entrySet()) {
			if (nonAbsorbing.contains(idx)) {
				nonAbsInitial[k] = (stateProb.getValue()) * -1;
				k++;
			}
			idx++;
		}

		GaussSeidelMethod matrixMultiplier = new GaussSeidelMethod(nonAbsMatrix,
				nonAbsInitial, this.error, -1, -1);
		double[] cumulativeTime = matrixMultiplier.performGaussSeidel();

		double mtta = 0;
		for (int i = 0; i < cumulativeTime.length; i++) {
			mtta += cumulativeTime[i];
		}

		mtta = (double) Math.round(mtta * 1.0 / this.error) * this.error;

		return mtta;

	}

	/**
	 * Get MTTA
	 * 
	 * @return
	 */
	public double getMTTA() {

		// The CTMC path wins when both a chain and a matrix are set. With neither, the result is
		// 0.
		if (this.ctmc != null)
			return this.getMeanTimeToAbsorptionExact();
		else if (matrix != null)
			return this.getMeanTimeToAbsorptionWithMatrix();
		else
			return 0.0;
	}

	/**
	 * Get Mean Time to Absorption
	 * 
	 * @return
	 */
	public double getMeanTimeToAbsorption() {
		double infinityApproximation = 1000;
		double precision = 0.0001;

		double reliability = 0;
		double lastReliability = Double.MAX_VALUE;
		// Grows the horizon tenfold from 1000 until the chance of not being absorbed is below
		// 0.0001. If that chance no longer falls from one horizon to the next, the chain cannot
		// reach an absorbing state and the result is -1, as in getMeanTimeToAbsorptionExact.
		while (true) {
			reliability = this.getNonAbsorptionProbability(
					infinityApproximation, false);
			if (reliability < precision)
				break;
			if (reliability >= lastReliability)
				return -1;// cannot reach absorbing state
			lastReliability = reliability;
			infinityApproximation *= 10;
		}
		// Integrates that probability with step 1 up to the horizon, which approximates the mean
		// time to absorption. The step stays 1 in the shared parameters afterwards.
		this.parameters.setInternalStep(1);
		return this.getNonAbsorptionProbability(infinityApproximation, true);
	}

}
