package org.obnotec.tools.ctmc.analisys.engine;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.math3.linear.DecompositionSolver;
import org.apache.commons.math3.linear.MatrixUtils;
import org.apache.commons.math3.linear.QRDecomposition;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.linear.RealVector;
import org.obnotec.model.ProgressListener;
import org.obnotec.tools.MercuryFacade;
import org.obnotec.tools.Util.SensitivityAnalysis;
import org.obnotec.tools.Util.SensitivityValue;
import org.obnotec.tools.Util.Util;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.ctmc.model.MarkovMetric;
import org.obnotec.tools.ctmc.model.MarkovParameter;
import org.obnotec.tools.ctmc.model.expressions.Expression;
import org.obnotec.tools.ctmc.model.expressions.ExpressionParser;
import org.obnotec.tools.ctmc.model.expressions.RateExpressionParser;
import org.obnotec.tools.ctmc.numeric.GaussSeidelMethod;
import org.obnotec.tools.ctmc.numeric.GenericMatrix;

/**
 * Computes how the steady-state probabilities of a CTMC, and its non-reward metrics, change with
 * respect to one model parameter.
 */
public class SensitivityAnalysisCTMC extends SensitivityAnalysis {

    private CTMC ctmcModel;
    double[] currentProb;
    LinkedHashMap<String, Double> listOfParameters;
    StringBuilder paramAssignments;
    StringBuilder clearAssignment;

    public SensitivityAnalysisCTMC(CTMC model) {
        ctmcModel = model;
        // Must run before the two assignment builders below, which both read listOfParameters.
        fillParametersList();
        paramAssignments = getTextualAssignments(listOfParameters);//Receive a String to replace the variables for values
        clearAssignment = getClearAssignments(listOfParameters);//Receive a String to clear all listOfParameters
    }

    private void fillParametersList() {
        // Fills the map only once per instance. A parameter whose value fails to parse is printed
        // and left out, so it has no entry here.
        if (listOfParameters == null) {
            listOfParameters = new LinkedHashMap<String, Double>();
            for (MarkovParameter p : ctmcModel.getParameters()) {
                try {
                    ExpressionParser parser = new RateExpressionParser();
                    Expression exp = parser.parse(p.getValue());
                    double paramValue = exp.evaluate();
                    listOfParameters.put(p.getName(), paramValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Using Gauss Seidel and adapted formula Multiplies the vector of derivatives by the matrix
     * and using Gauss Seidel with multiplication of a vector by a matrix.
     *
     * @param param  the name of a parameter
     * @param scaled indicates if the sensitivity is scaled or not
     * @return A vector with values from sensitivity of parameter in each state
     */
    @Deprecated
    public double[] getSensitivityVectorGaussSeidel(String param, boolean scaled) throws Exception {
        String[][] symbMatrix = ctmcModel.getSymbolicMatrix();
        GenericMatrix matQ = ctmcModel.getMarkovChainMatrix().clone();
        // currentProb is kept for the metric step, so a sensitivity vector must be computed before
        // any metric value is taken.
        double[] prob = MercuryFacade.getInstance().performGaussSeidel(matQ, 1e-9, -1, getGaussSeidelListener());
        currentProb = prob;

        //Keep the original probabilities; prob is negated in place
        double[] realProb = new double[prob.length];
        System.arraycopy(prob, 0, realProb, 0, prob.length);
        for (int i = 0; i < prob.length; i++) {
            prob[i] = -prob[i];
        }

        //Used to fill all Expressions to be derivate
        String[][] symbDerivMatrix = getDerivativeMatrix(symbMatrix, param);

        //Convert the matrix from symbolic values to numeric values. It means:
        //First replace the parameters by values;
        //Second replace the symbolic expressions by the correspondent values.
        double[][] numDerivMatrix = convertMatrixSymbToNum(symbDerivMatrix, paramAssignments);

        //Removing some variables
        clearVariables(clearAssignment);

        double[] vector = Util.multiplyVectorbyMatrix(prob, numDerivMatrix);

        //Solving the linear system using Gauss Seidel (now with numerical values)
        matQ = ctmcModel.getMarkovChainMatrix().clone();
        GaussSeidelMethod matrixMultiplier = new GaussSeidelMethod(matQ, vector, 1e-7, -1);
        double[] sensitivityVector = matrixMultiplier.performForSensitivity();

        if (scaled) {
            for (int i = 0; i < sensitivityVector.length; i++) {
                // Uses realProb because prob now holds negated values.
                sensitivityVector[i] *= listOfParameters.get(param) / realProb[i];
            }
        }

        for (int i = 0; i < vector.length; i++) {
        }

        return sensitivityVector;
    }

    /**
     * Multiplies the negated steady-state probabilities by the derivative matrix
     * and solves the resulting linear system by QR decomposition.
     *
     * @param param  the name of a parameter
     * @param scaled indicates if the sensitivity is scaled or not
     * @return A vector with values from sensitivity of parameter in each state
     */
    public double[] getSensitivityVector(String param, boolean scaled) throws Exception {
        String[][] symbMatrix = ctmcModel.getSymbolicMatrix();
        GenericMatrix matQ = ctmcModel.getMarkovChainMatrix().clone();
        double[] prob = MercuryFacade.getInstance().performGaussSeidel(matQ, 1e-9, -1, getGaussSeidelListener());
        currentProb = prob;

        //Negated copy of the steady-state probabilities
        double[] pi = new double[prob.length];
        System.arraycopy(prob, 0, pi, 0, prob.length);
        for (int i = 0; i < prob.length; i++) {
            pi[i] = -pi[i];
        }

        //Used to fill all Expressions to be derivate
        String[][] symbDerivMatrix = getDerivativeMatrix(symbMatrix, param);

        //Convert the matrix from symbolic values to numeric values. It means:
        //First replace the parameters by values;
        //Second replace the symbolic expressions by the correspondent values.
        double[][] numDerivMatrix = convertMatrixSymbToNum(symbDerivMatrix, paramAssignments);

        //Removing some variables
        clearVariables(clearAssignment);

        // Differentiating pi*Q = 0 gives s*Q = -pi*dQ, so this right-hand side is the negated
        // probabilities times the derivative matrix.
        double[] vector = Util.multiplyVectorbyMatrix(pi, numDerivMatrix);
        double[] pidQ = new double[vector.length + 1]; //inclui coluna dos 1s
        System.arraycopy(vector, 0, pidQ, 0, vector.length);
        // The probabilities always sum to 1, so their derivatives sum to 0. This extra equation
        // pins down the otherwise singular system.
        pidQ[vector.length] = 0.0;

        //Solving the linear system using Orthogonal Decomposition (now with numerical values)
        matQ = ctmcModel.getMarkovChainMatrix().clone();
        double[][] mat = matQ.toArray();
        // Reading mat[0] requires at least one state.
        int numCols = mat[0].length;
        // Appends a column of ones to Q. After transposing, the ones form the extra row that pairs
        // with the trailing 0 in pidQ.
        double[][] matQnorm = new double[matQ.rows()][numCols + 1];
        for (int i = 0; i < matQ.rows(); i++) {
            System.arraycopy(mat[i], 0, matQnorm[i], 0, numCols);
            matQnorm[i][numCols] = 1.0;
        }

        // s*Q is a row-vector product, so the solver gets Q transposed. This matrix has one more
        // row than columns, and QR gives its least-squares solution.
        RealMatrix m = MatrixUtils.createRealMatrix(matQnorm).transpose();
        RealVector v = MatrixUtils.createRealVector(pidQ);
        DecompositionSolver solver = new QRDecomposition(m).getSolver();
        double[] sensitivityVector = solver.solve(v).toArray();

        if (scaled) {
            for (int i = 0; i < sensitivityVector.length; i++) {
                // Scaled sensitivity is (theta / pi_i) * d pi_i / d theta. For example, theta = 2,
                // pi_i = 0.25 and a raw value of 0.1 give 0.8. A state with zero probability
                // yields an infinite or NaN result.
                sensitivityVector[i] *= listOfParameters.get(param) / prob[i];
            }
            System.out.println("Scaled");
        }

        return sensitivityVector;
    }

    /**
     * Builds the symbolic partial derivative of each generator entry. symbMatrix must be at least
     * numStates by numStates.
     */
    private String[][] getDerivativeMatrix(String[][] symbMatrix, String param) throws Exception {
        int numStates = ctmcModel.getNumberSpaces();
        String[][] derivMatrix = new String[numStates][numStates];

        for (int i = 0; i < numStates; i++) {
            for (int j = 0; j < numStates; j++) {
                derivMatrix[i][j] = getDerivativeFunction(symbMatrix[i][j], param);
            }
        }
        return derivMatrix;
    }

    private double[][] convertMatrixSymbToNum(String[][] symbDerivMatrix, StringBuilder paramAssignments) throws Exception {
        int numStates = ctmcModel.getNumberSpaces();
        double[][] numericDerivMatrix = new double[numStates][numStates];

        for (int i = 0; i < numStates; i++) {
            for (int j = 0; j < numStates; j++) {
                numericDerivMatrix[i][j] = getDerivativeValue(paramAssignments, symbDerivMatrix[i][j]);
            }
        }
        return numericDerivMatrix;
    }

    public List<SensitivityValue> getSensitivityValuesList(String paramName, boolean isScaled) throws Exception {
        List<SensitivityValue> ranking = new ArrayList<>();
        double[] result = getSensitivityVector(paramName, isScaled);

        // Index i of the result follows the order of getSpaces(). The metric step relies on the
        // same order.
        for (int i = 0; i < result.length; i++) {
            String stateName = ctmcModel.getSpaces().get(i).getName();
            ranking.add(new SensitivityValue(stateName, paramName, result[i]));
        }

        //Consider here the sensitivity value of each metric of the steady state variable.
        if (ctmcModel.getMetricList() != null) {
            double[] rawResult = isScaled ? getSensitivityVector(paramName, false) : result;
            for (MarkovMetric m : ctmcModel.getMetricList()) {
                // Metrics containing R{ are left out. Only P{...} terms get state derivatives
                // below.
                if (m.getStringExpression().contains("R{")) {
                    continue;
                }
                String metricName = m.getName();
                String metricExpressionDerivative = getMetricExpressionDerivative(m.getStringExpression(), paramName);
                double metricSensitivity = getValueMetricDerivative(metricExpressionDerivative, rawResult, paramName);
                ranking.add(new SensitivityValue(metricName, paramName, metricSensitivity));
                // Resets the state-probability and D assignments so the next metric starts without
                // values from this one.
                clearProbSensAssignments(paramName);
            }
        }

        return ranking;
    }

    public List<SensitivityValue> getSensitivityValuesList(MarkovMetric metric, String paramName, boolean isScaled) throws Exception {
        List<SensitivityValue> ranking = new ArrayList<SensitivityValue>();
        double result[] = getSensitivityVector(paramName, isScaled);

        for (int i = 0; i < result.length; i++) {
            String stateName = ctmcModel.getSpaces().get(i).getName();
            ranking.add(new SensitivityValue(stateName, paramName, result[i]));
        }

        String metricExpressionDerivative = getMetricExpressionDerivative(metric.getStringExpression(), paramName);
        double[] rawResult = isScaled ? getSensitivityVector(paramName, false) : result;
        double metricSensitivity = getValueMetricDerivative(metricExpressionDerivative, rawResult, paramName);
        ranking.add(new SensitivityValue(metric.getName(), paramName, metricSensitivity));
        clearProbSensAssignments(paramName);

        return ranking;
    }

    /**
     * A new listener on each call. It ignores every progress event, so the Gauss-Seidel runs
     * report nothing.
     */
    public static ProgressListener getGaussSeidelListener() {
        return new ProgressListener() {
            @Override
            public void update(Object... object) {
                //Do nothing
            }

            @Override
            public void finish(Object... object) {
                //Do nothing 
            }

            public void writeMessage(String message) {
                //Do nothing 
            }
        };
    }

    private String getMetricExpressionDerivative(String stringExpression, String paramName) throws RuntimeException, Exception {
        // Turns each probability term into a differentiable variable. With param lambda,
        // "P{s0}+P{s1}" becomes "$s0[lambda]+$s1[lambda]". Every closing brace is replaced, not
        // only those of P{.
        String newExpression = stringExpression.replace("P{", "$").replace("}",
                "[" + paramName + "]");
        clearVariables(clearAssignment);
        clearProbSensAssignments(paramName);

        return getDerivativeFunction(newExpression, paramName);
    }

    private double getValueMetricDerivative(String metricExpressionDerivative, double[] sensitivityResult, String paramName) throws Exception {
        LinkedHashMap<String, Double> mapProb = new LinkedHashMap<String, Double>();
        LinkedHashMap<String, Double> mapSens = new LinkedHashMap<String, Double>();

        for (int i = 0; i < ctmcModel.getSpaces().size(); i++) {
            String stateName = ctmcModel.getSpaces().get(i).getName();
            // These keys must match the text that names each state variable and its derivative in
            // the derivative expression. Otherwise that term gets no value.
            mapSens.put("$" + stateName + "'[" + paramName + "]", sensitivityResult[i]);
            mapProb.put("$" + stateName + "[" + paramName + "]", currentProb[i]);
        }

        System.out.println("metric expression derivative: " + metricExpressionDerivative);

        StringBuilder statesProbAssignment = getTextualAssignments(mapProb);
        StringBuilder statesSensAssignment = getTextualAssignments(mapSens);

        System.out.println("prob assignment: " + statesProbAssignment);
        System.out.println("sens assignment: " + statesSensAssignment);

        // The expression is evaluated with all three sets of assignments in place: sensitivities,
        // probabilities and parameter values.
        double derivativeMetricValue = getExpressionValueThreeParses(statesSensAssignment, statesProbAssignment, paramAssignments, metricExpressionDerivative);

        System.out.printf("%s: %.8f\n", "derivative metric value: ", derivativeMetricValue);

        clearVariables(clearAssignment);

        return derivativeMetricValue;
    }

    /**
     * Value of the metric derivative: the state sensitivities and probabilities are put in place of
     * the terms that name them (the evaluator keeps Derivative protected, so they cannot be
     * assigned), then the expression is evaluated with the parameter values.
     */
    private static Double getExpressionValueThreeParses(StringBuilder valueAssignment, StringBuilder value2Assignment,
            StringBuilder value3Assignment, String derivString) throws Exception {
        for (StringBuilder assignments : new StringBuilder[]{valueAssignment, value2Assignment}) {
            for (String assignment : assignments.toString().split(";")) {
                int equals = assignment.lastIndexOf('=');
                if (equals > 0) {
                    derivString = derivString.replace(assignment.substring(0, equals),
                            "(" + assignment.substring(equals + 1) + ")");
                }
            }
        }
        return getDerivativeValue(value3Assignment, derivString);
    }

    private void clearProbSensAssignments(String paramName) throws Exception {
        LinkedHashMap<String, Double> mapProb = new LinkedHashMap<String, Double>();
        LinkedHashMap<String, Double> mapSens = new LinkedHashMap<String, Double>();

        // Clears the D name and every $state name left by the previous metric evaluation.
        mapSens.put("D", 0.0);
        for (int i = 0; i < ctmcModel.getSpaces().size(); i++) {
            String stateName = ctmcModel.getSpaces().get(i).getName();
            mapProb.put("$" + stateName, 0.0);
        }

        StringBuilder clearProbAssignment = getClearAssignments(mapProb);
        StringBuilder clearSensAssignment = getClearAssignments(mapSens);

        clearVariables(clearSensAssignment);
        clearVariables(clearProbAssignment);
    }

}
