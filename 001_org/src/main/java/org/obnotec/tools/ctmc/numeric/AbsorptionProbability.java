/*
 * Computes absorption quantities for a continuous-time Markov chain, given either as a CTMC model
 * or as a bare GenericMatrix. Time-dependent probabilities come from UniformizationParallel: the
 * shared TransientParameters get the requested time and a clone of the chain matrix, and the
 * resulting probability vector is summed over absorbing or transient states. The chain matrix is
 * matched to the model through the index order of ctmc.getSpaces(). Mean time to absorption is
 * found either by a Gauss-Seidel solve on the transient-to-transient submatrix, or by
 * uniformization over a growing time horizon.
 */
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

public class AbsorptionProbability implements UnivariateFunction {

    /**
     * Only the two constructors that take TransientParameters set this, and only
     * uniformization-based methods read it; each call overwrites its time and matrix, so one
     * instance should not be used by concurrent callers.
     */
    private TransientParameters parameters;
    private CTMC ctmc;
    private GenericMatrix matrix;
    private double error;
    /**
     * Iteration order matters: both Gauss-Seidel methods pair entries with states by position, not
     * by a lookup in this map.
     */
    private LinkedHashMap<String, Double> initialStatesProbs;

    /**
     * With this constructor both the uniformization methods and getMeanTimeToAbsorptionExact have
     * their inputs except initialStatesProbs, so the exact MTTA route also needs that map set.
     */
    public AbsorptionProbability(CTMC ctmc, TransientParameters parameter) {
        this.ctmc = ctmc;
	parameters = parameter;
        this.error = parameter.getError();
    }

    public AbsorptionProbability(CTMC ctmc, LinkedHashMap<String, Double> initialStatesProbs, double error) {
        this.ctmc = ctmc;
        this.initialStatesProbs = initialStatesProbs;
        this.error = error;
    }

    public AbsorptionProbability(GenericMatrix matrix, LinkedHashMap<String, Double> initialStatesProbs, double error) {
        this.matrix = matrix;
        this.initialStatesProbs = initialStatesProbs;
        this.error = error;
    }

    public AbsorptionProbability(GenericMatrix matrix, TransientParameters parameter) {
        this.matrix = matrix;
	parameters = parameter;
        this.error = parameter.getError();
    }

    /**
     * Lets Apache Commons Math integrators or solvers treat the probability of not yet being
     * absorbed at a given time as a function of time.
     */
    @Override
    public double value(double time) {
        return getNonAbsorptionProbability(time, false);
    }

    public double getAbsorptionProbability(double time) {
        double sum = 0.0;
        parameters.setTime(time);
        // A clone is handed over, so the uniformization run works on its own matrix instance, not
        // on the one held by ctmc.
        parameters.setMatrix(ctmc.getMarkovChainMatrix().clone());
        HashSet<String> absorbing = new HashSet<>();
        for (MarkovSpace s : ctmc.getAbsorbingStates()) {
            absorbing.add(s.getName());
        }

        try {
            UniformizationParallel unif = new UniformizationParallel(parameters);
            double[] probs = unif.computeTransientProbs(false);
            ArrayList<MarkovSpace> states = ctmc.getSpaces();
            // probs[i] belongs to the state at index i of ctmc.getSpaces(), so both must use the
            // same state order.
            for (int i = 0; i < probs.length; i++) {
                if (absorbing.contains(states.get(i).getName())) {
                    sum += probs[i];
                }
            }
        } catch (Exception ex) {
            Logger.getLogger(AbsorptionProbability.class.getName()).log(Level.SEVERE, null, ex);
            throw new IllegalStateException(ex);
        }

        return sum;
    }

    public double getNonAbsorptionProbability(double time, boolean cumulative){
        double sum = 0.0;
        parameters.setTime(time);
        parameters.setMatrix(ctmc.getMarkovChainMatrix().clone());
        HashSet<String> nonabsorbing = new HashSet<>();
        for (MarkovSpace s : ctmc.getTransientStates()) {
            nonabsorbing.add(s.getName());
        }

        try {
            UniformizationParallel unif = new UniformizationParallel(parameters);
            // With cumulative true, the vector holds accumulated values over [0, time] rather than
            // point probabilities; getMeanTimeToAbsorption relies on this to integrate the
            // non-absorption probability.
            double[] probs = unif.computeTransientProbs(cumulative);
            ArrayList<MarkovSpace> states = ctmc.getSpaces();
            for (int i = 0; i < probs.length; i++) {
                if (nonabsorbing.contains(states.get(i).getName())) {
                    sum += probs[i];
                }
            }
        } catch (Exception ex) {
            Logger.getLogger(AbsorptionProbability.class.getName()).log(Level.SEVERE, null, ex);
            throw new IllegalStateException(ex);
        }
        return sum;

    }

    public double getNonAbsorptionProbability(double time){
        return getNonAbsorptionProbability(time, false);
    }

    public double getMeanTimeToAbsorptionExact() {
        HashSet<String> nonabsorbing = new HashSet<>();
        for (MarkovSpace s : ctmc.getTransientStates()) {
            nonabsorbing.add(s.getName());
        }

        int numNonAbsorbing = nonabsorbing.size();
        GenericMatrix mat = ctmc.getMarkovChainMatrix().clone();
        // The submatrix keeps the original relative order of transient states: row i of the chain
        // maps to row "line", column j to column "col".
        GenericMatrix nonAbsMatrix = new SparseMatrix(numNonAbsorbing, numNonAbsorbing);
        // matrix of transitions between non absorbing states
        ArrayList<MarkovSpace> states = ctmc.getSpaces();
        int line = 0;
        for (int i = 0; i < mat.columns(); i++) {
            if (nonabsorbing.contains(states.get(i).getName())) {
                int col = 0;
                for (int j = 0; j < mat.columns(); j++) {
                   if (nonabsorbing.contains(states.get(j).getName())) {
                        nonAbsMatrix.set(line, col, mat.get(i,j));
                        col++;
                    }
                }
                line++;
            }
        }

        // negated initial probs of non absorbing states
        double[] nonAbsInitial = new double[nonabsorbing.size()];
        int k = 0;
        // k advances only for transient entries, so the map's transient entries must come in the
        // same order as the transient states in ctmc.getSpaces(); a transient state missing from
        // the map leaves its slot at 0.0.
        for (Map.Entry<String, Double> stateProb : initialStatesProbs.entrySet()) {
            if (nonabsorbing.contains(stateProb.getKey())) {
                nonAbsInitial[k] = -1.0 * stateProb.getValue();
                k++;
            }
        }

        //computes the times for each non absorbing state
        GaussSeidelMethod matrixMultiplier = new GaussSeidelMethod(nonAbsMatrix, nonAbsInitial, error, -1, -1);
        double[] cumulativeTime = matrixMultiplier.performGaussSeidel();

        // sum the times
        double mtta = 0.0;
        for (int i = 0; i < cumulativeTime.length; i++) {
            mtta += cumulativeTime[i];
        }

        // correct the mtta to be a multiple of the error value
        mtta = Math.round(mtta * 1.0 / error) * error;
        return mtta;
    }

    /**
     * Calculates the Mean Time To Absorption by Gauss Seidel method using the
     * matrix directly
     *
     * @return the mean time to absorption
     */
    public double getMeanTimeToAbsorptionWithMatrix() {
        int numNonAbsorbing = 0;

        HashSet<Integer> nonAbsorbing = new HashSet<>();

        // rows with any non-zero entry are non absorbing states
        for (int i = 0; i < matrix.rows(); i++) {
            if (matrix.getElementsNonZeroRow(i).hasNext())
            {
                numNonAbsorbing++;
                nonAbsorbing.add(i);
            }
        }
        System.out.println("Num NonAbsorbing: " + numNonAbsorbing);

        GenericMatrix mat = matrix.clone();
        GenericMatrix nonAbsMatrix = new SparseMatrix(numNonAbsorbing, numNonAbsorbing);

        int line = 0;

        for (int i = 0; i < mat.rows(); i++) {
            if (nonAbsorbing.contains(i))
            {
                int col = 0;
                for (int j = 0; j < mat.columns(); j++) {
                    if (nonAbsorbing.contains(j))
                    {
                        nonAbsMatrix.set(line, col, mat.get(i,j));
                        col++;
                    }
                }
                line++;
            }
        }

        // negated initial probs of the non absorbing states
        double[] nonAbsInitial = new double[numNonAbsorbing];
        int k = 0;
        int idx = 0;
        // Here the map's iteration position stands for the matrix row index, so its entries must
        // be ordered exactly like the matrix rows, one per row.
        for (Map.Entry<String, Double> stateProb : initialStatesProbs.entrySet()) {
            if (nonAbsorbing.contains(idx)) {
                nonAbsInitial[k] = -1.0 * stateProb.getValue();
                k++;
            }
            idx++;
        }

        GaussSeidelMethod matrixMultiplier = new GaussSeidelMethod(nonAbsMatrix, nonAbsInitial, error, -1, -1);
        double[] cumulativeTime = matrixMultiplier.performGaussSeidel();

        //Sum Mean Times
        double mtta = 0.0;
        for (int i = 0; i < cumulativeTime.length; i++) {
            mtta += cumulativeTime[i];
        }

        // correct the mtta to be a multiple of the error value
        mtta = Math.round(mtta * 1.0 / error) * error;
        return mtta;
    }

    public double getMTTA() {
        // The ctmc route is tried first; 0.0 is returned when neither a chain nor a matrix was
        // given.
        if (ctmc != null) {
            return getMeanTimeToAbsorptionExact();
        }
        else if (matrix != null) {
            return getMeanTimeToAbsorptionWithMatrix();
        }
        else {
            return 0.0;
        }
    }

    // Approximation of Mean Time to Absorption with the Uniformization Method
    public double getMeanTimeToAbsorption(){
        double infinityApproximation = 1e3;
        double precision = 1e-4;
        double reliability = 0.0;
        // Starting at MAX_VALUE means the first horizon can never trigger the -1 result.
        double lastReliability = Double.MAX_VALUE;
        // Horizons tried are 1e3, 1e4, 1e5 and so on, until the probability of not being absorbed
        // drops below 1e-4. If it no longer falls from one horizon to the next, no absorbing state
        // can be reached and the result is -1.
        while(true){
            reliability = getNonAbsorptionProbability(infinityApproximation);
            if(reliability < precision){
                // The internal step stays at 1.0 on the shared parameters after this call, so
                // later uniformization runs also use it.
                parameters.setInternalStep(1.0);
                // The integral of the non-absorption probability over [0, horizon] approximates
                // the mean time to absorption once almost no probability mass remains transient.
                return getNonAbsorptionProbability(infinityApproximation,true);
            }
            // Example: 0.5 at horizon 1e3 and again 0.5 at 1e4 gives -1; 0.5 then 0.2 moves on to
            // 1e5.
            if(reliability >= lastReliability){
                return -1; // cannot reach absorbing state
            }
            lastReliability = reliability;
            infinityApproximation *= 10.0;
        }
    }

}
