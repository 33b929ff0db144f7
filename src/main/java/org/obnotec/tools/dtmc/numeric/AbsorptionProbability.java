/*
 * Computes absorption measures for a discrete-time Markov chain: the probability mass still in
 * non-absorbing states after a number of steps, the mean time to absorption and the per-state
 * absorption probabilities. The step-based methods load TransientParameters with the step count
 * and a clone of the chain matrix, run UniformizationParallel and sum the entries of the wanted
 * states. getMeanTimeToAbsorptionExact works through the fundamental matrix, while
 * getMeanTimeToAbsorptionWithMatrix solves a linear system with GaussSeidelMethod on a bare
 * matrix. Each constructor fills only some of the fields, so a method works only with an instance
 * built by a constructor that sets the fields it reads.
 */
package org.obnotec.tools.dtmc.numeric;

import Jama.Matrix;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.math3.analysis.UnivariateFunction;
import org.obnotec.tools.ctmc.numeric.GenericMatrix;
import org.obnotec.tools.dtmc.model.DTMC;
import org.obnotec.tools.dtmc.model.MarkovArc;
import org.obnotec.tools.dtmc.model.MarkovSpace;
import org.obnotec.tools.spn.model.SparseMatrix;

public class AbsorptionProbability implements UnivariateFunction {

    private TransientParameters parameters;
    private DTMC dtmc;
    private GenericMatrix matrix;
    private double error;

    /**
     * Fills the chain and parameters that the step-based methods, getMeanTimeToAbsorption and
     * getMeanTimeToAbsorptionExact read.
     */
    public AbsorptionProbability(DTMC dtmc, TransientParameters parameter) {
        this.dtmc = dtmc;
        this.parameters = parameter;
        this.error = parameter.getError();
    }
    
    public AbsorptionProbability(DTMC dtmc, LinkedHashMap<String, Double> initialStatesProbs, double error) {
        this.dtmc = dtmc;
        this.initialStatesProbs = initialStatesProbs;
        this.error = error;
    }
    
    private LinkedHashMap<String, Double> initialStatesProbs;
    
    /**
     * Fills the matrix and initial vector that getMeanTimeToAbsorptionWithMatrix reads; the map's
     * iteration order must match the matrix rows.
     */
    public AbsorptionProbability(GenericMatrix matrix, LinkedHashMap<String, Double> initialStatesProbs, double error) {
        this.matrix = matrix;
        this.initialStatesProbs = initialStatesProbs;
        this.error = error;
    }    
    
    public AbsorptionProbability(GenericMatrix matrix, TransientParameters parameter) {
        this.matrix = matrix;
        this.parameters = parameter;
        this.error = parameter.getError();
    }

    /**
     * Lets the class act as a function of time: the value at t is the mass not yet absorbed after
     * t steps.
     */
    @Override
    public double value(double time) {        
        return getNonAbsorptionProbability(time);
    }

    public double getAbsorptionProbability(double time) {
        double sum = 0;
        parameters.setSteps(time);
        // The parameters object is changed on every call, and the solver is given a clone rather
        // than the chain's own matrix.
        parameters.setMatrix(dtmc.getMarkovChainMatrix().clone());
        HashSet<String> absorbing = new HashSet<>();
        for (MarkovSpace s : dtmc.getAbsorbingStates()) {
            absorbing.add(s.getName());
        }
        try {
            UniformizationParallel unif = new UniformizationParallel(parameters);
            double[] probs = unif.computeTransientProbs(false);
            // probs[i] is matched to getSpaces().get(i) by name, so the result vector follows the
            // chain's state order.
            ArrayList<MarkovSpace> states = dtmc.getSpaces();
            for (int i = 0; i < probs.length; i++) {
                if (absorbing.contains(states.get(i).getName())) {
                    sum += probs[i];
                }
            }
        } catch (Exception ex) {
            Logger.getLogger(AbsorptionProbability.class.getName()).log(Level.SEVERE, null, ex);
        }
        return sum;
    }

    public double getNonAbsorptionProbability(double time, boolean cumulative) {
        double sum = 0;
        parameters.setSteps(time);
        parameters.setMatrix(dtmc.getMarkovChainMatrix().clone());
        HashSet<String> nonabsorbing = new HashSet<>();
        for (MarkovSpace s : dtmc.getTransientStates()) {
            nonabsorbing.add(s.getName());
        }
        try {
            UniformizationParallel unif = new UniformizationParallel(parameters);
            // With cumulative true the solver is asked for the cumulative vector, which
            // getMeanTimeToAbsorption sums into a mean time.
            double[] probs = unif.computeTransientProbs(cumulative);
            ArrayList<MarkovSpace> states = dtmc.getSpaces();
            for (int i = 0; i < probs.length; i++) {
                if (nonabsorbing.contains(states.get(i).getName())) {
                    sum += probs[i];
                }
            }
        } catch (Exception ex) {
            Logger.getLogger(AbsorptionProbability.class.getName()).log(Level.SEVERE, null, ex);
        }
        return sum;
    }

    public double getNonAbsorptionProbability(double time) {
        return getNonAbsorptionProbability(time, false);
    }

    public AbsorptionResult getMeanTimeToAbsorptionExact() {
        AbsorptionResult result = new AbsorptionResult();
        Set<String> nonabsorbing = new HashSet<>();
        for (MarkovSpace s : dtmc.getTransientStates()) {
            nonabsorbing.add(s.getName());
        }
        List<String> absorbingSpacesList = new ArrayList<>();
        Set<String> absorbing = new HashSet<>();
        for (MarkovSpace s : dtmc.getAbsorbingStates()) {
            absorbing.add(s.getName());
            absorbingSpacesList.add(s.getName());
        }
        
        // With no absorbing state the time is -1 and the probabilities map stays empty.
        if(absorbing.isEmpty()) {
            result.setAbsorbingTime(-1);
            return result;
        }

        int counterNonAbsorbingStates = nonabsorbing.size();
        Matrix transientMatrixQ = new Matrix(new double[counterNonAbsorbingStates][counterNonAbsorbingStates]);
        List<MarkovSpace> markovSpaceList = dtmc.getSpaces();
        // line and col advance only on transient states, so Q[line][col] holds P[i][j] for the
        // line-th and col-th transient states in getSpaces order.
        int line = 0;
        GenericMatrix matrixP = dtmc.getSparseMatrix(dtmc).clone();

        // extract the transient-to-transient block Q of the transition matrix
        for (int i = 0; i < matrixP.columns(); i++) {
            if (nonabsorbing.contains(markovSpaceList.get(i).getName())) {
                int col = 0;
                for (int j = 0; j < matrixP.columns(); j++) {
                    if (nonabsorbing.contains(markovSpaceList.get(j).getName())) {
                        transientMatrixQ.set(line, col, matrixP.get(i, j));
                        col++;
                    }
                }
                line++;
            }
        }

        // fundamental matrix N = (I - Q)^-1
        Matrix matrixI = new Matrix(Matrix.identity(counterNonAbsorbingStates, counterNonAbsorbingStates).getArrayCopy());
        Matrix matrixQ = new Matrix(transientMatrixQ.getArray());
        // N[a][b] is the expected number of visits to transient state b when starting in a; e.g.
        // one transient state with a self-loop of 0.5 gives Q = [0.5] and N = [2].
        Matrix matrixFundamental = matrixI.minus(matrixQ).inverse();

        double absorptionTime = 0.0;
        // Only row 0 is summed, giving the expected steps to absorption from the first transient
        // state; with N = [2] the time is 2.
        for (int i = 0; i < matrixFundamental.getColumnDimension(); i++) {
            absorptionTime += matrixFundamental.get(0, i);
        }
        result.setAbsorbingTime(absorptionTime);

        // transient-to-absorbing block R
        double[][] matR = new double[matrixFundamental.getColumnDimension()][absorbingSpacesList.size()];
        line = 0;
        // Rows of R follow getTransientStates order and columns follow absorbingSpacesList; each
        // arc from a transient state to an absorbing one puts its probability in the matching
        // cell.
        for (MarkovSpace state : dtmc.getTransientStates()) {
            for (MarkovArc arc : state.getArcOutputs()) {
                if (absorbing.contains(arc.getPlaceTarget().getName())) {
                    for (int i = 0; i < absorbing.size(); i++) {
                        if (absorbingSpacesList.get(i).equals(arc.getPlaceTarget().getName())) {
                            matR[line][i] = arc.getRate();
                            break;
                        }
                    }
                }
            }
            line++;
        }

        Matrix matrixR = new Matrix(matR);
        // B = N R, and B[0][c] is the probability of ending in absorbing state c when starting
        // from the first transient state.
        Matrix matrixProbability = matrixFundamental.times(matrixR);

        for (int i = 0; i < absorbingSpacesList.size(); i++) {
            result.getAbsorbingProbabilitiesMap().put(absorbingSpacesList.get(i), matrixProbability.get(0, i));
        }

        return result;
    }

    public double getMeanTimeToAbsorptionWithMatrix() {
        int numNonAbsorbing = 0;
        HashSet<Integer> nonAbsorbing = new HashSet<>();
        // A row with any nonzero entry counts as non-absorbing; rows with none are treated as
        // absorbing and left out of the system.
        for (int i = 0; i < matrix.rows(); i++) {
            if (matrix.getElementsNonZeroRow(i).hasNext()) {
                numNonAbsorbing++;
                nonAbsorbing.add(i);
            }
        }

        GenericMatrix mat = matrix.clone();
        GenericMatrix nonAbsMatrix = new SparseMatrix(numNonAbsorbing, numNonAbsorbing);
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
        double[] nonAbsInitial = new double[numNonAbsorbing];
        int k = 0;
        int idx = 0;
        // The k-th map entry is taken as the initial probability of row k. Its value is negated to
        // form the right-hand side.
        for (Map.Entry<String, Double> stateProb : initialStatesProbs.entrySet()) {
            if (nonAbsorbing.contains(k)) {
                nonAbsInitial[idx] = stateProb.getValue() * -1;
                idx++;
            }
            k++;
        }

        GaussSeidelMethod matrixMultiplier = new GaussSeidelMethod(nonAbsMatrix, nonAbsInitial, error, -1, -1);
        // The entries of the solution are summed into the mean time.
        double[] cumulativeTime = matrixMultiplier.performGaussSeidel();

        double mtta = 0;
        for (int i = 0; i < cumulativeTime.length; i++) {
            mtta += cumulativeTime[i];
        }
        // Rounds to a multiple of error; with error 0.001, 3.14159 becomes round(3141.59) * 0.001
        // = 3.142.
        mtta = (Math.round(mtta * (1d / error)) * error);
        return mtta;
    }

    /**
     * Starts the horizon at 1000 steps and multiplies it by 10 until less than 1e-4 of the mass is
     * unabsorbed. The cumulative transient mass at that horizon is then returned. If the unabsorbed
     * mass no longer falls from one horizon to the next, no absorbing state can be reached and the
     * result is -1, the time getMeanTimeToAbsorptionExact gives without absorbing states.
     */
    public double getMeanTimeToAbsorption() {
        double infinityApproximation = 1000;
        double precision = 1e-4;
        double reliability = 0;
        double lastReliability = Double.MAX_VALUE;
        // grow the horizon until almost all probability mass is absorbed
        do {
            reliability = getNonAbsorptionProbability(infinityApproximation);
            if (reliability < precision) {
                parameters.setInternalStep(1.0);
                return getNonAbsorptionProbability(infinityApproximation, true);
            }
            if (reliability >= lastReliability) {
                return -1;
            }
            lastReliability = reliability;
            // e.g. 0.2 unabsorbed at 1000 steps and 0.00005 at 10000 ends the loop, returning the
            // cumulative mass at 10000.
            infinityApproximation *= 10;
        } while (true);
    }

}
