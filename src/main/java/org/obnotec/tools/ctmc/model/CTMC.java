/*
 * Holds a continuous-time Markov chain as a list of states with outgoing rate arcs, plus label
 * models, parameters and metrics, and derives its generator matrix from those arcs.
 * getSymbolicMatrix builds that matrix as text and generateMatrix builds it as numbers in a
 * SparseMatrix. In both, rows and columns follow the order of spaces, off-diagonal cells hold
 * rates to a target and the diagonal holds minus the state's total outflow. A static INSTANCE lets
 * other code share one chain. Metric values are computed from a probability vector by
 * updateMetricValues and then read back by name.
 */
package org.obnotec.tools.ctmc.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import org.obnotec.tools.ctmc.numeric.GenericMatrix;
import org.obnotec.tools.spn.model.SparseMatrix;

public class CTMC implements Serializable, Cloneable {

    /**
     * The list constructors set this from spaces.size(), but setSpaces does not. getSymbolicMatrix
     * sizes its array from this count, so it must match the list.
     */
    private int numberSpaces;
    private int numberLabelModels;
    /**
     * Each arc target must be an element of this list, because its column is found with indexOf
     * and -1 would fail as an array index.
     */
    private ArrayList<MarkovSpace> spaces;
    private ArrayList<MarkovLabelModel> labelModels;
    private ArrayList<MarkovParameter> parametersList;
    private ArrayList<MarkovMetric> metricList;
    private GenericMatrix markovChainMatrix;
    /**
     * Static, so it is shared by all code in the JVM and is not serialized.
     * getINSTANCE/setINSTANCE and getInstance/setInstance read and write this same field.
     */
    private static CTMC INSTANCE;

    public GenericMatrix getMarkovChainMatrix() {
        return markovChainMatrix;
    }

    public void setMarkovChainMatrix(GenericMatrix markovChainMatrix) {
        this.markovChainMatrix = markovChainMatrix;
    }

    public ArrayList<MarkovLabelModel> getLabelModels() {
        return labelModels;
    }

    public void setLabelModels(ArrayList<MarkovLabelModel> labelModels) {
        this.labelModels = labelModels;
    }

    public int getNumberLabelModels() {
        return numberLabelModels;
    }

    public void setNumberLabelModels(int numberLabelModels) {
        this.numberLabelModels = numberLabelModels;
    }

    public static CTMC getINSTANCE() {
        return CTMC.INSTANCE;
    }

    public static void setINSTANCE(CTMC INSTANCE) {
        CTMC.INSTANCE = INSTANCE;
    }

    public int getNumberSpaces() {
        return numberSpaces;
    }

    public void setNumberSpaces(int numberSpaces) {
        this.numberSpaces = numberSpaces;
    }

    public static CTMC getInstance() {
        return INSTANCE;
    }

    public static void setInstance(CTMC instance) {
        INSTANCE = instance;
    }

    /**
     * Shallow copy from Object.clone: both copies share the same lists and matrix, so a change
     * made through one is seen by the other.
     */
    @Override
    public CTMC clone() throws CloneNotSupportedException {
        return (CTMC) super.clone();
    }

    /**
     * Leaves spaces null, so setSpaces must be called before any method that walks the states, or
     * that method throws NullPointerException.
     */
    public CTMC(int numberSpaces, int numberLabelModels) {
        this.numberSpaces = numberSpaces;
        this.numberLabelModels = numberLabelModels;
    }

    public CTMC(ArrayList<MarkovSpace> spaces) {
        this.spaces = spaces;
        this.numberSpaces = spaces.size();
    }

    public CTMC(ArrayList<MarkovSpace> spaces, ArrayList<MarkovLabelModel> labelModels) {
        this(spaces);
        this.labelModels = labelModels;
    }

    public CTMC(ArrayList<MarkovSpace> spaces, ArrayList<MarkovLabelModel> labelModels, ArrayList<MarkovParameter> paramList) {
        this(spaces);
        this.labelModels = labelModels;
        this.parametersList = paramList;
    }

    public CTMC(ArrayList<MarkovSpace> spaces, ArrayList<MarkovLabelModel> labelModels, ArrayList<MarkovParameter> paramList, ArrayList<MarkovMetric> metricList) {
        this(spaces, labelModels, paramList);
        this.metricList = metricList;
    }

    public ArrayList<MarkovSpace> getSpaces() {
        return spaces;
    }

    public void setSpaces(ArrayList<MarkovSpace> spaces) {
        this.spaces = spaces;
    }

    public CTMC(int numberSpaces, int numberLabelModels, ArrayList<MarkovSpace> spaces, ArrayList<MarkovLabelModel> labelModels) {
        this.numberSpaces = numberSpaces;
        this.numberLabelModels = numberLabelModels;
        this.spaces = spaces;
        this.labelModels = labelModels;
    }

    public CTMC(int numberSpaces, int numberLabelModels, ArrayList<MarkovSpace> spaces, ArrayList<MarkovLabelModel> labelModels, ArrayList<MarkovParameter> paramList) {
        this.numberSpaces = numberSpaces;
        this.numberLabelModels = numberLabelModels;
        this.spaces = spaces;
        this.labelModels = labelModels;
        this.parametersList = paramList;
    }

    /**
     * Puts all probability in the first state; for example, states A, B, C give {A=1.0, B=0.0,
     * C=0.0} in list order. A null state is named "S" plus its index, and a repeated name keeps a
     * single key holding the last value put.
     */
    public LinkedHashMap<String, Double> generateInitialStateProbMap() {
        LinkedHashMap<String, Double> map = new LinkedHashMap<String, Double>();
        for (int i = 0; i < spaces.size(); i++) {
            String stateName;

            if (spaces.get(i) != null) {
                stateName = spaces.get(i).getName();
            } else {
                stateName = "S" + i;
            }

            if (i == 0) {
                map.put(stateName, 1.0d);
            } else {
                map.put(stateName, 0.0d);
            }

        }

        return map;

    }

    public ArrayList<MarkovParameter> getParameters() {
        return parametersList;
    }

    public void setParameters(ArrayList<MarkovParameter> paramList) {
        parametersList = paramList;
    }

    /**
     * A state with a null or empty arc list counts as absorbing. getTransientStates takes exactly
     * the others, so the two lists split the states between them, each in list order.
     */
    public ArrayList<MarkovSpace> getAbsorbingStates() {
        ArrayList<MarkovSpace> states = getSpaces();
        ArrayList<MarkovSpace> absorbing = new ArrayList<MarkovSpace>();

        for (MarkovSpace s : states) {
            if (s.getArcOutputs() != null && !s.getArcOutputs().isEmpty()) {
                continue;
            }
            absorbing.add(s);
        }

        return absorbing;
    }

    public ArrayList<MarkovSpace> getTransientStates() {
        ArrayList<MarkovSpace> states = getSpaces();
        ArrayList<MarkovSpace> transients = new ArrayList<MarkovSpace>();

        for (MarkovSpace s : states) {
            if (s.getArcOutputs() != null && !s.getArcOutputs().isEmpty()) {
                transients.add(s);
            }

        }

        return transients;
    }

    /**
     * For state A with arc "l" to B and arc "m" to C, row A is ["-(l+m)", "l", "m"]. A state
     * without arcs gets the diagonal "-()".
     */
    public String[][] getSymbolicMatrix() {
        String[][] symbMatrix = new String[this.numberSpaces][this.numberSpaces];
        int column;
        ArrayList<MarkovSpace> statesList = this.getSpaces();

        //fazer iteracao sobre todos o conjunto de estados
        for (int row = 0; row < this.numberSpaces; row++) {
            MarkovSpace currentState = statesList.get(row);
            ArrayList<MarkovArc> currentArcs = currentState.getArcOutputs();
            Arrays.fill(symbMatrix[row], "0");
            StringBuilder sumRow = new StringBuilder();

            if (currentArcs == null || currentArcs.isEmpty()) {
            } else {

                for (MarkovArc arc : currentArcs) {
                    column = statesList.indexOf(arc.getPlaceTarget());
                    // A second arc to the same target adds its rate to the cell.
                    symbMatrix[row][column] = "0".equals(symbMatrix[row][column]) ? arc.getSymbolicRate()
                            : symbMatrix[row][column] + "+" + arc.getSymbolicRate();
                    if (sumRow.length() != 0) {
                        sumRow.append("+");
                    }
                    sumRow.append(arc.getSymbolicRate());

                }
            }
            // Written last, so it replaces anything an arc from a state back to itself put on the
            // diagonal.
            symbMatrix[row][row] = "-(" + sumRow.toString() + ")";
        }
        return symbMatrix;
    }

    /**
     * For arcs from A with rate 2 to B and 3 to C, row A becomes [-5, 2, 3], so a row sums to zero
     * unless the state has an arc to itself. The result is only stored, through
     * setMarkovChainMatrix.
     */
    public void generateMatrix() {

        ArrayList<MarkovSpace> places = this.getSpaces();
        int rowsAndColumns = places.size();
        GenericMatrix matrix = new SparseMatrix(rowsAndColumns, rowsAndColumns);
        for (int row = 0; row < rowsAndColumns; row++) {
            MarkovSpace current = places.get(row);
            double currentSum = 0d;

            if (current.getArcOutputs() != null) {
                for (MarkovArc arc : current.getArcOutputs()) {
                    currentSum += arc.getRate();
                    int index = places.indexOf(arc.getPlaceTarget());
                    // Adds to the current cell, so several arcs to the same target sum their
                    // rates.
                    matrix.set(row, index, matrix.get(row, index) + arc.getRate());
                }
            }
            matrix.set(row, row, -1.0d * currentSum);
        }

        this.setMarkovChainMatrix(matrix);

    }

    /**
     * A linear search that returns the first index whose name matches. It returns -1 when nothing
     * matches or there are no states. The index found is the state's row in both matrices.
     */
    public int getStateID(String stateName) {
        ArrayList<MarkovSpace> spaceList = this.getSpaces();

        if (spaceList == null || spaceList.isEmpty()) {
            return -1;
        } else {
            for (int i = 0; i < spaceList.size(); i++) {
                if (spaceList.get(i).getName().equals(stateName)) {
                    return i;
                }
            }
            return -1;
        }

    }

    public ArrayList<MarkovMetric> getMetricList() {
        return metricList;
    }

    public void setMetricList(ArrayList<MarkovMetric> metricList) {
        this.metricList = metricList;
    }

    /**
     * Recomputes each metric from probs. getMetricValue and getMetricByName only read the stored
     * results, so this must run first.
     */
    public void updateMetricValues(double[] probs) throws Exception {
        for (MarkovMetric m : metricList) {
            m.updateMetricValue(probs);
        }
    }

    /**
     * Returns 0 both for a metric whose value is zero and for an unknown name. getMetricByName
     * returns null for an unknown name, which tells the two cases apart.
     */
    public double getMetricValue(String metricName) {
        for (MarkovMetric m : metricList) {
            if (m.getName().equals(metricName)) {
                return m.getValue();
            }
        }

        return 0d;
    }

    /**
     * Get the metric object by name
     * @param metricName Metric name
     * @return Metric by name, or null when none has it
     */
    public MarkovMetric getMetricByName(String metricName) {
        for (MarkovMetric m : metricList) {
            if (m.getName().equals(metricName)) {
                return m;
            }
        }
        return null;
    }

}
