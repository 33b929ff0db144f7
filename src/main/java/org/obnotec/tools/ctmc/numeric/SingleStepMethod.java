/*
 * Holds the shared state of a step-by-step transient analysis: the matrix Q, state names, step
 * size h, target time, error bound and the probability vector pi that subclasses read and advance.
 * Both constructors fill the same final fields, either from explicit values or from a
 * TransientParameters object. The sum check lets a caller detect when pi has drifted away from a
 * probability distribution.
 */
package org.obnotec.tools.ctmc.numeric;

import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * Base class for single-step methods used in transient analysis.
 */
public abstract class SingleStepMethod {

    protected final GenericMatrix matrixQ;

    //interval between steps
    protected final double h;

    //time to estimate the probabilities
    protected final double time;

    protected final double error;
    
    protected final int resultVectorLength;

    protected double[] pi;

    protected boolean improveStepSize;

    protected final String[] statesNames;

    private PrintWriter writer;

    private OutputStream out;
    private boolean isSPN = false;

    public SingleStepMethod(GenericMatrix matrixQ, String[] statesNames,
                            double[] pi0, double h, int time, double error, boolean isSPN) {
        this.matrixQ = matrixQ;
        this.h = h;
        this.time = time;
        this.pi = pi0;
        this.error = error;
        this.statesNames = statesNames;
        // The length is taken from pi, so pi0 (or the built vector) must be non-null and fixes the
        // result size for the whole run.
        this.resultVectorLength = pi.length;
        this.isSPN = isSPN;
    }

    public SingleStepMethod(TransientParameters parameters, boolean isSPN) {
        this.matrixQ = parameters.getMatrix();
        this.statesNames = parameters.getStatesNames();
        this.isSPN = isSPN;

        // Without SPN mode the start vector comes from the parameters; in SPN mode it is built
        // with one entry per matrix row and all probability on state 0, e.g. 3 rows give {1, 0,
        // 0}, so the matrix needs at least one row.
        if (!isSPN) {
            this.pi = parameters.getPI0();
        } else {
            this.pi = new double[matrixQ.rows()];
            pi[0] = 1;
        }

        this.h = parameters.getInternalStep();
        this.time = parameters.getTime();
        this.error = parameters.getError();
        this.resultVectorLength = pi.length;
    }

    public GenericMatrix getMatrixQ() {
        return matrixQ;
    }

    public String[] getStates() {
        return statesNames;
    }

    /**
     * Utility method.
     *
     * @return {@code true} if the sum of probabilities (PI vector) lies outside
     *         the interval from 0.9 to 1.1. Otherwise {@code false}.
     */
    public boolean assertPIsumToAcceptableInterval() {
        double sumOfProbabilities = 0;
        for (int i = 0; i < pi.length; i++) {
            sumOfProbabilities += pi[i];
        }

        // The negated comparisons make NaN count as outside the interval: a sum of 0.95 gives
        // false, 1.2 gives true, and NaN gives true.
        return !(sumOfProbabilities >= 0.9) || !(sumOfProbabilities <= 1.1);
    }

}
