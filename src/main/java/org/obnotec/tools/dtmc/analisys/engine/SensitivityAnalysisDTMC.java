/*
 * Computes how the stationary state probabilities and metrics of a DTMC change with respect to one
 * model parameter. The constructor evaluates every parameter expression once and builds, through
 * inherited helpers, the text that assigns those values and the text that clears them.
 * getSensitivityVector finds the stationary vector by Gauss-Seidel and differentiates each matrix
 * entry symbolically by the parameter. It evaluates the derivative with the parameter values,
 * forms the right-hand side from the negated stationary vector, and solves the resulting linear
 * system with an extra normalization column by QR. The list methods turn that vector into one
 * SensitivityValue per state and add metric derivatives. Those derivatives read currentProb, which
 * getSensitivityVector stores, so the vector must be computed before any metric is evaluated.
 */
package org.obnotec.tools.dtmc.analisys.engine;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.math3.linear.DecompositionSolver;
import org.apache.commons.math3.linear.MatrixUtils;
import org.apache.commons.math3.linear.QRDecomposition;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.linear.RealVector;
import org.apache.log4j.Logger;
import org.obnotec.model.ProgressListener;
import org.obnotec.tools.MercuryFacade;
import org.obnotec.tools.Util.SensitivityAnalysis;
import org.obnotec.tools.Util.SensitivityValue;
import org.obnotec.tools.Util.Util;
import org.obnotec.tools.ctmc.numeric.GenericMatrix;
import org.obnotec.tools.dtmc.model.DTMC;
import org.obnotec.tools.dtmc.model.MarkovMetric;
import org.obnotec.tools.dtmc.model.MarkovParameter;
import org.obnotec.tools.dtmc.model.expressions.Expression;
import org.obnotec.tools.dtmc.numeric.GaussSeidelMethod;

public class SensitivityAnalysisDTMC extends SensitivityAnalysis {

    private DTMC dtmcModel;
    double[] currentProb;
    LinkedHashMap<String, Double> listOfParameters;
    StringBuilder paramAssignments;
    StringBuilder clearAssignment;

    public SensitivityAnalysisDTMC(DTMC model) {
        this.dtmcModel = model;
        fillParametersList();
        this.paramAssignments = getTextualAssignments(listOfParameters);
        this.clearAssignment = getClearAssignments(listOfParameters);
    }

    /**
     * Each parameter expression is evaluated once. A parameter that fails to parse or evaluate is
     * logged and reported as an error.
     */
    private void fillParametersList() {
        // The null check means the map is filled only once, during construction, so parameter
        // values changed in the model afterwards are not seen. Any parameter that fails to
        // evaluate makes the constructor throw IllegalArgumentException.
        if (null == listOfParameters) {
            listOfParameters = new LinkedHashMap<String, Double>();
            for (MarkovParameter p : dtmcModel.getParameters()) {
                try {
                    double paramValue = Expression.parse(p.getValue()).evaluate();
                    listOfParameters.put(p.getName(), paramValue);
                } catch (Exception e) {
                    Logger.getLogger(this.getClass().getName()).warn(e.getStackTrace());
                    throw new IllegalArgumentException("Cannot evaluate parameter " + p.getName(), e);
                }
            }
        }
    }

    /**
     * Gauss Seidel multiply vector by Inverse Matrix.
     */
    @Deprecated
    public double[] getSensitivityVectorGaussSeidel(String param, boolean scaled) throws Exception {
        // The negated copy in prob gives the right-hand side -(pi·dQ), and realProb keeps the
        // unnegated values for scaling. The resulting system is handed to GaussSeidelMethod with
        // tolerance 1e-7.
        String[][] symbMatrix = dtmcModel.getSymbolicMatrix();
        GenericMatrix matQ = dtmcModel.getMarkovChainMatrix().clone();
        double[] prob = MercuryFacade.getInstance().performGaussSeidel(matQ, 1e-9, -1, getGaussSeidelListener());
        currentProb = prob;
        double[] realProb = new double[prob.length];
        System.arraycopy(prob, 0, realProb, 0, prob.length);

        //OBS: In the matrix multiplication (pi . partial Matrix) it is in fact necessary just to change the signs 		once.
        for (int i = 0; i < prob.length; i++) {
            prob[i] *= -1;
        }
        String[][] symbDerivMatrix = getDerivativeMatrix(symbMatrix, param);
        double[][] numDerivMatrix = convertMatrixSymbToNum(symbDerivMatrix, paramAssignments);
        clearVariables(clearAssignment);
        double[] vector = Util.multiplyVectorbyMatrix(prob, numDerivMatrix);

        //solves x*matQ = pi . partial Matrix.
        matQ = dtmcModel.getMarkovChainMatrix().clone();
        GaussSeidelMethod matrixMultiplier = new GaussSeidelMethod(matQ, vector, 1e-7, -1);

        double[] sensitivityVector = matrixMultiplier.performForSensitivity();
        if (scaled) {
            for (int i = 0; i < sensitivityVector.length; i++) {
                sensitivityVector[i] *= (listOfParameters.get(param) / realProb[i]);
            }
        }

        for (int i = 0; i < vector.length; i++) {
        }

        return sensitivityVector;
    }

    /**
     * Hand entire equation system to a QR solver of Apache Commons Math.
     */
    public double[] getSensitivityVector(String param, boolean scaled) throws Exception {
        String[][] symbMatrix = dtmcModel.getSymbolicMatrix();
        // The stationary vector is computed from a clone so that the model's own matrix is not
        // altered by the solver.
        GenericMatrix matQ = dtmcModel.getMarkovChainMatrix().clone();

        double[] prob = MercuryFacade.getInstance().performGaussSeidel(matQ, 1e-9, -1, getGaussSeidelListener());

        // currentProb keeps the unnegated stationary vector that getValueMetricDerivative later
        // binds to the state probability variables. Only the copy pi is negated.
        currentProb = prob;
        double[] pi = new double[prob.length];
        System.arraycopy(prob, 0, pi, 0, prob.length);

        //OBS: In the matrix multiplication (pi . partial Matrix) it is in fact necessary just to change the signs 		once.
        for (int i = 0; i < prob.length; i++) {
            pi[i] *= -1;
        }
        String[][] symbDerivMatrix = getDerivativeMatrix(symbMatrix, param);
        double[][] numDerivMatrix = convertMatrixSymbToNum(symbDerivMatrix, paramAssignments);
        // The parameter variables are reset right after the derivative entries are evaluated,
        // using clearAssignment built from the same parameter map.
        clearVariables(clearAssignment);
        double[] vector = Util.multiplyVectorbyMatrix(pi, numDerivMatrix);
        // Example with two states: if -(pi·dQ) is [0.1, -0.1], then pidQ is [0.1, -0.1, 0.0]. The
        // trailing zero is the right-hand side of the normalization row. It requires the sum of
        // the sensitivities to be 0, because the probabilities always sum to 1.
        double[] pidQ = new double[vector.length + 1];	   		//restriction--row->spaces+1
        System.arraycopy(vector, 0, pidQ, 0, vector.length);
        pidQ[vector.length] = 0.0;

        //solves x*matQ = (pi . derivQ) using a QR decomposition.
        //copies the balanced matrix
        matQ = dtmcModel.getMarkovChainMatrix().clone();
        double[][] mat = matQ.toArray();
        int numCols = mat[0].length;
        // Each row of Q gets an extra column of 1.0. With n states this gives an n by n+1 matrix.
        double[][] matQnorm = new double[matQ.rows()][numCols + 1];

        // Criando a matriz Q expandida (resticao do somatorio = 1)
        for (int i = 0; i < matQ.rows(); i++) {
            System.arraycopy(mat[i], 0, matQnorm[i], 0, numCols);
            matQnorm[i][numCols] = 1.0;
        }

        // After transposing, m has n+1 rows and n columns, so solving m·x = v means x·Q = pidQ
        // together with the sum of x equal to 0. Apache's QR solver returns the least-squares
        // solution of this overdetermined system.
        RealMatrix m = MatrixUtils.createRealMatrix(matQnorm).transpose();
        RealVector v = MatrixUtils.createRealVector(pidQ);
        DecompositionSolver solver = new QRDecomposition(m).getSolver();
        double[] sensitivityVector = solver.solve(v).toArray();

        //multiplying result by beta/pi vector (scaling).
        if (scaled) {
            // Scaling multiplies each entry by the parameter value over that state's stationary
            // probability. With parameter 2.0, probability 0.5 and raw sensitivity 0.1, the result
            // is 0.4. A zero probability gives an infinite or NaN entry.
            for (int i = 0; i < sensitivityVector.length; i++) {
                sensitivityVector[i] *= (listOfParameters.get(param) / prob[i]);
            }
            System.out.println("Scaled");
        }
        return sensitivityVector;
    }

    /**
     * Differentiates every entry of the first numStates rows and columns of the symbolic matrix by
     * param, using the inherited getDerivativeFunction.
     */
    private String[][] getDerivativeMatrix(String[][] symbMatrix, String param) throws Exception {
        int numStates = dtmcModel.getNumberSpaces();
        String[][] derivMatrix = new String[numStates][numStates];

        for (int i = 0; i < numStates; i++) {
            for (int j = 0; j < numStates; j++) {
                derivMatrix[i][j] = getDerivativeFunction(symbMatrix[i][j], param);
            }
        }
        return derivMatrix;
    }

    /**
     * Evaluates each symbolic derivative to a number with the parameter assignments applied.
     */
    private double[][] convertMatrixSymbToNum(String[][] symbDerivMatrix, StringBuilder paramAssignments) throws Exception {
        int numStates = dtmcModel.getNumberSpaces();
        double[][] numericDerivMatrix = new double[numStates][numStates];

        for (int i = 0; i < numStates; i++) {
            for (int j = 0; j < numStates; j++) {
                numericDerivMatrix[i][j] = this.getDerivativeValue(paramAssignments, symbDerivMatrix[i][j]);
            }
        }
        return numericDerivMatrix;
    }

    /**
     * The first results are one entry per state, in the order of dtmcModel.getSpaces(), which must
     * match the order of the solved vector. Each metric then adds one entry named after the
     * metric.
     */
    public List<SensitivityValue> getSensitivityValuesList(String paramName, boolean isScaled) throws Exception {
        List<SensitivityValue> ranking = new ArrayList<SensitivityValue>();
        String stateName;
        double[] result = getSensitivityVector(paramName, isScaled);
        for (int i = 0; i < result.length; i++) {
            stateName = dtmcModel.getSpaces().get(i).getName();
            ranking.add(new SensitivityValue(stateName, paramName, Double.valueOf(result[i])));
        }

        if (dtmcModel.getMetricList() != null) {
            for (MarkovMetric m : dtmcModel.getMetricList()) {

                // StringExpression not implemented for different from P
                if (m.getStringExpression().contains("R{")) {
                    continue;
                }

                String metricName = m.getName();

                String metricExpressionDerivative = getMetricExpressionDerivative(m.getStringExpression(), paramName);

                double metricSensitivity = getValueMetricDerivative(metricExpressionDerivative, result, paramName);

                ranking.add(new SensitivityValue(metricName, paramName, Double.valueOf(metricSensitivity)));

                //putting metric derivative to zero
                clearProbSensAssignments(paramName);

            }
        }

        return ranking;
    }

    /**
     * Computes the same per-state entries as the other overload, but adds only the given metric.
     * This overload does not skip metrics containing "R{".
     */
    public List<SensitivityValue> getSensitivityValuesList(MarkovMetric metric, String paramName, boolean isScaled) throws Exception {
        List<SensitivityValue> ranking = new ArrayList<SensitivityValue>();
        String stateName;

        double[] result = getSensitivityVector(paramName, isScaled);
        for (int i = 0; i < result.length; i++) {
            stateName = dtmcModel.getSpaces().get(i).getName();
            ranking.add(new SensitivityValue(stateName, paramName, Double.valueOf(result[i])));
        }

        String metricName = metric.getName();
        String metricExpressionDerivative = getMetricExpressionDerivative(metric.getStringExpression(), paramName);
        double metricSensitivity = getValueMetricDerivative(metricExpressionDerivative, result, paramName);
        ranking.add(new SensitivityValue(metricName, paramName, Double.valueOf(metricSensitivity)));
        return ranking;
    }

    /**
     * Returns a listener whose methods do nothing, so Gauss-Seidel runs without reporting
     * progress.
     */
    public static ProgressListener getGaussSeidelListener() {
        return new ProgressListener() {
            public void update(Object... object) {
            }

            public void finish(Object... object) {
            }

            public void writeMessage(String message) {
            }
        };
    }

    private String getMetricExpressionDerivative(String stringExpression, String paramName) throws RuntimeException, Exception {
        // Turns each probability reference into a state variable tagged with the parameter. With
        // parameter a, "P{s1}+P{s2}" becomes "$s1[a]+$s2[a]", which is then differentiated by a.
        String newExpression = stringExpression.replace("P{", "$").replace("}", "[" + paramName + "]");
        clearVariables(clearAssignment);
        clearProbSensAssignments(paramName);

        return getDerivativeFunction(newExpression, paramName);
    }

    private double getValueMetricDerivative(String metricExpressionDerivative, double[] sensitivityResult, String paramName) throws Exception {
        // Create sensitivity and probability maps
        LinkedHashMap<String, Double> mapProb = new LinkedHashMap<String, Double>();
        LinkedHashMap<String, Double> mapSens = new LinkedHashMap<String, Double>();
        String stateName;
        for (int i = 0; i < dtmcModel.getSpaces().size(); i++) {
            stateName = dtmcModel.getSpaces().get(i).getName();
            // For state s1 and parameter a, the sensitivity key is "D[$s1[a],a]" and the
            // probability key is "$s1[a]". Values are taken by index from the solved vector and
            // from currentProb.
            mapSens.put("D[$" + stateName + "[" + paramName + "]," + paramName + "]", sensitivityResult[i]);
            mapProb.put("$" + stateName + "[" + paramName + "]", currentProb[i]);
        }

        StringBuilder statesProbAssignment = getTextualAssignments(mapProb);
        StringBuilder statesSensAssignment = getTextualAssignments(mapSens);

        // Both assignment sets are applied, sensitivities first and probabilities second, before
        // the derivative expression is evaluated.
        double derivativeMetricValue = getExpressionValueTwoParses(statesSensAssignment, statesProbAssignment, metricExpressionDerivative);
        System.out.printf("%s: %.8f\n", "derivative metric value: ", derivativeMetricValue);
        //after executing expression, it is necessary to clear all the states var. (sens and prob)
        clearProbSensAssignments(paramName);

        return derivativeMetricValue;
    }

    /**
     * Builds clear assignments for the name "D" and for "$" plus each state name, then applies the
     * sensitivity clears before the probability clears.
     */
    private void clearProbSensAssignments(String paramName) throws Exception {

        // Create sensitivity and probability maps
        LinkedHashMap<String, Double> mapProb = new LinkedHashMap<String, Double>();
        LinkedHashMap<String, Double> mapSens = new LinkedHashMap<String, Double>();
        mapSens.put("D", 0.0);
        String stateName;
        for (int i = 0; i < dtmcModel.getSpaces().size(); i++) {
            stateName = dtmcModel.getSpaces().get(i).getName();
            mapProb.put("$" + stateName, 0.0);
        }

        StringBuilder clearProbAssignment = getClearAssignments(mapProb);
        StringBuilder clearSensAssignment = getClearAssignments(mapSens);

        //clearing the sensitivity and probability variables
        clearVariables(clearSensAssignment);
        clearVariables(clearProbAssignment);
    }
}
