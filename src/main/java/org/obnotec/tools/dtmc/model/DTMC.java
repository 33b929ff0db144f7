package org.obnotec.tools.dtmc.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.obnotec.tools.ctmc.numeric.GenericMatrix;
import org.obnotec.tools.dtmc.gui.graphview.GraphViewDTMC;
import org.obnotec.tools.spn.model.SparseMatrix;

public class DTMC implements Serializable, Cloneable {
    /**
     * Single instant of the model
     */
    private static DTMC instance;

    /**
     * Spaces list of DTMC
     */
    private ArrayList<MarkovSpace> spaces;

    /**
     * Labels of DTMC model.
     */
    private ArrayList<MarkovLabelModel> labelModels;

    /**
     * List of parameters of DTMC
     */
    private ArrayList<MarkovParameter> parametersList;

    /**
     * List of metrics of DTMC
     */
    private ArrayList<MarkovMetric> metricList;

    /**
     * The markov chain matrix
     */
    private GenericMatrix markovChainMatrix;

    /**
     * The number of spaces of DTMC
     */
    private int numberSpaces;

    /**
     * The number of labels of DTMC
     */
    private int numberLabelModels;

    //=========== Builders ==================

    public DTMC(int numberSpaces, int numberLabelModels) {
        // numberSpaces is not checked against spaces. The matrix builders size their matrices from
        // it, so it must equal spaces.size() before they run.
        this.numberSpaces = numberSpaces;
        this.numberLabelModels = numberLabelModels;
    }

    /**
     * The count is taken once here. Adding or removing states later does not update it.
     */
    public DTMC(ArrayList<MarkovSpace> spaces) {
        this.spaces = spaces;
        this.numberSpaces = spaces.size();
    }

    public DTMC(ArrayList<MarkovSpace> spaces, ArrayList<MarkovLabelModel> labelModels) {
        this(spaces);
        this.labelModels = labelModels;
    }

    public DTMC(ArrayList<MarkovSpace> spaces, ArrayList<MarkovLabelModel> labelModels, ArrayList<MarkovParameter> paramList) {
        this(spaces);
        this.labelModels = labelModels;
        this.parametersList = paramList;
    }

    public DTMC(ArrayList<MarkovSpace> spaces, ArrayList<MarkovLabelModel> labelModels, ArrayList<MarkovParameter> paramList, ArrayList<MarkovMetric> metricList) {
        this(spaces, labelModels, paramList);
        this.metricList = metricList;
    }

    public DTMC(int numberSpaces, int numberLabelModels, ArrayList<MarkovSpace> spaces, ArrayList<MarkovLabelModel> labelModels) {
        this.numberSpaces = numberSpaces;
        this.numberLabelModels = numberLabelModels;
        this.spaces = spaces;
        this.labelModels = labelModels;
    }

    public DTMC(int numberSpaces, int numberLabelModels, ArrayList<MarkovSpace> spaces, ArrayList<MarkovLabelModel> labelModels, ArrayList<MarkovParameter> paramList) {
        this.numberSpaces = numberSpaces;
        this.numberLabelModels = numberLabelModels;
        this.spaces = spaces;
        this.labelModels = labelModels;
        this.parametersList = paramList;
    }

    /**
     * @return List of spaces of DTMC
     */
    public ArrayList<MarkovSpace> getSpaces() {
        return spaces;
    }

    /**
     * @return List of spaces ordered by name
     */
    public List<MarkovSpace> getOrderedSpaces() {
        // A shallow copy is sorted so that spaces keeps its order, which the matrix indices depend
        // on. The state objects themselves are shared.
        List<MarkovSpace> orderedSpaces = (List<MarkovSpace>) spaces.clone();
        Collections.sort(orderedSpaces, new Comparator<MarkovSpace>() {
            @Override
            public int compare(MarkovSpace s1, MarkovSpace s2) {
                return s1.getName().compareTo(s2.getName());
            }
        });
        return orderedSpaces;
    }

    /**
     * Set the List of spaces of DTMC
     * @param spaces List of Markov spaces
     */
    public void setSpaces(ArrayList<MarkovSpace> spaces) {
        this.spaces = spaces;
    }

    /**
     * @return Markov Chain matrix
     */
    public GenericMatrix getMarkovChainMatrix() {
        return markovChainMatrix;
    }

    /**
     * Set the markov chain matrix
     * @param markovChainMatrix Matrix
     */
    public void setMarkovChainMatrix(GenericMatrix markovChainMatrix) {
        this.markovChainMatrix = markovChainMatrix;
    }

    /**
     * @return List of label models
     */
    public ArrayList<MarkovLabelModel> getLabelModels() {
        return labelModels;
    }

    /**
     * Set List of label models of DTMC
     * @param labelModels List of label models
     */
    public void setLabelModels(ArrayList<MarkovLabelModel> labelModels) {
        this.labelModels = labelModels;
    }

    public int getNumberLabelModels() {
        return numberLabelModels;
    }

    public void setNumberLabelModels(int numberLabelModels) {
        this.numberLabelModels = numberLabelModels;
    }

    /**
     * @return Number of spaces of DTMC
     */
    public int getNumberSpaces() {
        return numberSpaces;
    }

    public void setNumberSpaces(int numberSpaces) {
        this.numberSpaces = numberSpaces;
    }

    /**
     * Get DTMC instance
     * @return Single DTMC instance
     */
    public static DTMC getInstance() {
        return instance;
    }

    /**
     * Set Single instance of DTMC
     * @param dtmc Markov Chain
     */
    public static void setInstance(DTMC dtmc) {
        DTMC.instance = dtmc;
    }

    /**
     * @return List of model parameters
     */
    public ArrayList<MarkovParameter> getParameters() {
        return parametersList;
    }

    /**
     * @return List of parameters ordered by name
     */
    public List<MarkovParameter> getOrderedParameters() {
        List<MarkovParameter> orderedParameters = (List<MarkovParameter>) parametersList.clone();
        Collections.sort(orderedParameters, new Comparator<MarkovParameter>() {
            @Override
            public int compare(MarkovParameter p1, MarkovParameter p2) {
                return p1.getName().compareTo(p2.getName());
            }
        });
        return orderedParameters;
    }

    /**
     * Set list of model parameters
     * @param paramList List of model parameters
     */
    public void setParameters(ArrayList<MarkovParameter> paramList) {
        this.parametersList = paramList;
    }

    @Override
    public DTMC clone() throws CloneNotSupportedException {
        // Shallow copy: the clone shares the same lists and matrix objects with this instance.
        return (DTMC) super.clone();
    }

    /**
     * Creates a map with the probability of each state to 0.0.
     * The first state gets 1.0
     * @return The LinkedHashMap with state probabilities
     */
    public LinkedHashMap<String, Double> generateInitialStateProbMap() {
        // LinkedHashMap keeps the spaces order, so keys follow the matrix row order. For example,
        // states A, B, C give {A=1.0, B=0.0, C=0.0}, and a null state at index 2 gets the key
        // "S2". States with the same name share one key, and the later value wins.
        LinkedHashMap<String, Double> map = new LinkedHashMap<String, Double>();
        for (int i = 0; i < this.spaces.size(); i++) {
            String stateName = null;
            if (this.spaces.get(i) != null) {
                stateName = this.spaces.get(i).getName();
            } else {
                stateName = "S" + i;
            }
            if (i == 0)
                map.put(stateName, 1.0);
            else
                map.put(stateName, 0.0);
        }
        return map;
    }

    /**
     * Get the absorbing states of DTMC
     * @return Absorbing states list
     */
    public ArrayList<MarkovSpace> getAbsorbingStates() {
        // A state is absorbing only if it has exactly one output arc, that arc targets itself, and
        // its rate compares exactly equal to 1.0. States with null or empty output lists appear in
        // neither this list nor the transient list.
        ArrayList<MarkovSpace> states = this.getSpaces();
        ArrayList<MarkovSpace> absorbing = new ArrayList<MarkovSpace>();
        for (MarkovSpace s : states) {
            if (s.getArcOutputs() != null && !s.getArcOutputs().isEmpty()) {
                boolean isAbsorbing = false;
                // If there is an loop arc (rate = 1.0), this space is absorbing
                if (s.getArcOutputs().size() == 1) {
                    if (s.getArcOutputs().get(0).getPlaceTarget() == s && s.getArcOutputs().get(0).getRate() == 1.0) {
                        isAbsorbing = true;
                    }
                }
                if (isAbsorbing) {
                    absorbing.add(s);
                }
            }
        }
        return absorbing;
    }

    /**
     * Get the transient states of DTMC
     * @return Transient states list
     */
    public ArrayList<MarkovSpace> getTransientStates() {
        // This is the complement of getAbsorbingStates, but only among states that have at least
        // one output arc.
        ArrayList<MarkovSpace> states = this.getSpaces();
        ArrayList<MarkovSpace> transients = new ArrayList<MarkovSpace>();
        for (MarkovSpace s : states) {
            if (s.getArcOutputs() != null && !s.getArcOutputs().isEmpty()) {
                boolean isTransient = true;
                // If there is an self loop (rate = 1.0), this space is absorbing
                if (s.getArcOutputs().size() == 1) {
                    if (s.getArcOutputs().get(0).getPlaceTarget() == s && s.getArcOutputs().get(0).getRate() == 1.0) {
                        isTransient = false;
                    }
                }
                if (isTransient) {
                    transients.add(s);
                }
            }
        }
        return transients;
    }

    /**
     * Calculate the percent house time spent on each state.
     * The percent house time are calculate by multiplying each probability in pi by the holdValue
     * of the state and dividing by the sum (the returned array is normalized)
     * @param pi Array with steady state probabilities
     * @return Array with percent housing times, or null when the sum is 0.0
     */
    public double[] getHoudingTimes(double[] pi) {
        // For example, pi = {0.5, 0.5} with hold values {2, 6} gives a sum of 4 and a result of
        // {0.25, 0.75}. pi.length must not exceed spaces.size().
        double sumHoldTimes = 0.0;
        for (int i = 0; i < pi.length; i++) {
            sumHoldTimes += pi[i] * spaces.get(i).getHoldValue();
        }
        if (sumHoldTimes == 0.0) {
            return null;
        }
        double[] holdTimes = new double[pi.length];
        for (int i = 0; i < pi.length; i++) {
            holdTimes[i] = (pi[i] * spaces.get(i).getHoldValue()) / sumHoldTimes;
        }
        return holdTimes;
    }

    /**
     * @return Transition probability matrix
     */
    public GenericMatrix getSparseMatrix(DTMC dtmc) {
        // Works on the given dtmc, not on this instance. When a row has no self-loop, the diagonal
        // gets 1 minus the row's outgoing rates. For example, arcs of 0.3 and 0.5 to other states
        // leave 0.2 on the diagonal.
        ArrayList<MarkovSpace> places = dtmc.getSpaces();
        int rowsAndColumns = dtmc.getNumberSpaces();
        GenericMatrix matrix = new SparseMatrix(rowsAndColumns, rowsAndColumns);
        for (int row = 0; row < rowsAndColumns; row++) {
            MarkovSpace current = places.get(row);
            double currentSum = 1.0;
            boolean hasSelfLoop = false;
            if (current.getArcOutputs() != null) {
                for (MarkovArc arc : current.getArcOutputs()) {
                    // When an arc's source equals its target, the diagonal keeps that arc's own
                    // rate instead of the computed remainder.
                    if (arc.getPlaceTarget() == arc.getPlaceSource()) {
                        hasSelfLoop = true;
                    }
                    currentSum -= arc.getRate();
                    int index = places.indexOf(arc.getPlaceTarget());
                    matrix.set(row, index, arc.getRate());
                }
            }
            if (!hasSelfLoop) {
                matrix.set(row, row, currentSum);
            }
        }
        return matrix;
    }

    public String[][] getSymbolicMatrix() {
        String[][] symbMatrix = new String[this.numberSpaces][this.numberSpaces];
        ArrayList<MarkovSpace> statesList = this.getSpaces();
        for (int row = 0; row < this.numberSpaces; row++) {
            MarkovSpace currentState = statesList.get(row);
            ArrayList<MarkovArc> currentArcs = currentState.getArcOutputs();

            Arrays.fill(symbMatrix[row], "0");
            StringBuilder sumRow = new StringBuilder();
            boolean hasSelfLoop = false;

            if (currentArcs != null) {
                if (!currentArcs.isEmpty()) {
                    for (MarkovArc arc : currentArcs) {
                        int column = statesList.indexOf(arc.getPlaceTarget());
                        // The symbolic text is used when present, otherwise the numeric rate as
                        // text, so a row can mix both forms.
                        symbMatrix[row][column] = (arc.getSymbolicRate() != null) ? (arc.getSymbolicRate()) : ("" + arc.getRate());
                        if (column == row) {
                            hasSelfLoop = true;
                            continue;
                        }
                        if (sumRow.length() != 0) {
                            sumRow.append("+");
                        }
                        sumRow.append(symbMatrix[row][column]);
                    }
                }
            }

            // When the state has no self-loop, the diagonal gets 1 minus the other outgoing rates.
            // For example, arcs "a" and "0.5" to other states give "1-(a+0.5)", and a row with no
            // arcs gives "1".
            if (!hasSelfLoop) {
                symbMatrix[row][row] = (sumRow.length() == 0) ? "1" : "1-(" + sumRow.toString() + ")";
            }
        }

        return symbMatrix;
    }

    /**
     * Generate Markov Chain matrix
     *
     * @throws Exception when the output arcs of a state do not sum to 1
     */
    public void generateMatrix() throws Exception {
        // Reads and writes the shared GraphViewDTMC.dtmc rather than this instance. The matrix is
        // stored only after every state passes the row-sum check, so a failed call leaves the
        // previous matrix in place.
        ArrayList<MarkovSpace> places = GraphViewDTMC.dtmc.getSpaces();
        int rowsAndColumns = GraphViewDTMC.dtmc.getNumberSpaces();
        GenericMatrix matrix = new SparseMatrix(rowsAndColumns, rowsAndColumns);
        Map<String, Double> placesRates = new HashMap<String, Double>();

        //Will be added the rates to summarize the output arcs of each place and will be checked possible places with values different than 1, which will indicate possible transient places or self-loops
        for (MarkovSpace m : places) {
            String placeName = m.getName();
            double cumulativePlaceRate = 0.0;
            // Rates are summed by state name, so states that share a name are checked as one
            // entry. For example, two states named X whose arcs each sum to 1.0 give 2.0 here and
            // fail the check.
            if (placesRates.containsKey(placeName)) {
                cumulativePlaceRate = placesRates.get(placeName);
            }
            // Every state needs a non-null output arc list here, or this loop throws
            // NullPointerException.
            for (MarkovArc outputArc : m.getArcOutputs()) {
                cumulativePlaceRate += outputArc.getRate();

                if (outputArc.getPlaceTarget() == m) {
                    m.setSelfLooped(true);
                }
            }
            placesRates.put(placeName, cumulativePlaceRate);
        }

        //It will be checkeed places with values different than 1, which will indicate possible transient places
        StringBuilder sb = new StringBuilder(); // for a message with possible transient states
        int countErrorPlaces = 0; // to number of possible transient states
        for (Map.Entry<String, Double> p : placesRates.entrySet()) {
            // The 1e-9 tolerance accepts rows such as 0.1 + 0.2 + 0.7, which do not add up to
            // exactly 1.0 in double arithmetic.
            if (Math.abs(p.getValue() - 1.0) > 1e-9) {
                countErrorPlaces++;
                sb.append(p.getKey().concat(" = ").concat(p.getValue().toString()));
            }
        }
        if (countErrorPlaces >= 1) {
            throw new Exception("The sum of the output arcs must be equal to 1.");
        } else {
            // Unlike getSparseMatrix, no diagonal is filled in. The passed check means each row's
            // arcs, including any self-loop, already sum to 1.
            for (int row = 0; row < rowsAndColumns; row++) {
                MarkovSpace current = places.get(row);
                if (current.getArcOutputs() != null) {
                    for (MarkovArc arc : current.getArcOutputs()) {
                        int index = places.indexOf(arc.getPlaceTarget());
                        matrix.set(row, index, arc.getRate());
                    }
                }
            }
            GraphViewDTMC.dtmc.setMarkovChainMatrix(matrix);
        }
    }

    /**
     * Get the space id by name. if name not found on spaces array, then return -1
     * @param stateName Space name
     * @return The space id on spaces array
     */
    public int getStateID(String stateName) {
        // The first state whose name matches wins, so duplicate names resolve to the lowest index.
        ArrayList<MarkovSpace> spaceList = this.getSpaces();
        if (spaceList == null || spaceList.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < spaceList.size(); i++) {
            if (spaceList.get(i).getName().equals(stateName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @return Model metric list
     */
    public ArrayList<MarkovMetric> getMetricList() {
        return metricList;
    }

    /**
     * @return List of metric ordered by name
     */
    public List<MarkovMetric> getOrderedMetricList() {
        List<MarkovMetric> orderedMetricList = (List<MarkovMetric>) metricList.clone();
        Collections.sort(orderedMetricList, new Comparator<MarkovMetric>() {
            @Override
            public int compare(MarkovMetric m1, MarkovMetric m2) {
                return m1.getName().compareTo(m2.getName());
            }
        });
        return orderedMetricList;
    }

    /**
     * Set metric list
     * @param metricList Metric list
     */
    public void setMetricList(ArrayList<MarkovMetric> metricList) {
        this.metricList = metricList;
    }

    /**
     * Calculate new metric values based on result probabilities
     * @param probs Result probabilities
     * @throws Exception Possible exceptions of methods
     */
    public void updateMetricValues(double[] probs) throws Exception {
        // Metrics are evaluated in list order. An exception stops the loop and leaves the earlier
        // metrics already updated.
        for (MarkovMetric m : metricList) {
            m.updateMetricValue(probs);
        }
    }

    /**
     * @param metricName Metric name
     * @return Metric value by name
     */
    public double getMetricValue(String metricName) {
        // A missing metric yields 0.0, which looks the same as a metric whose value is 0.0. Use
        // getMetricByName to tell the two apart.
        for (MarkovMetric m : metricList) {
            if (m.getName().equals(metricName)) {
                return m.getValue();
            }
        }
        return 0.0;
    }

    /**
     * Get the metric object by name
     * @param metricName Metric name
     * @return Metric by name
     */
    public MarkovMetric getMetricByName(String metricName) {
        for (MarkovMetric m : metricList) {
            if (m.getName().equals(metricName)) {
                return m;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // All four lists must be non-null here. A matrix that was never generated is printed as
        // "null".
        StringBuilder sb = new StringBuilder();
        sb.append("Markov Spaces:\n");
        for (MarkovSpace s : this.spaces) {
            sb.append(s.toString().concat("\n"));
        }

        sb.append("\nMarkov Labels:\n");
        for (MarkovLabelModel l : this.labelModels) {
            sb.append(l.toString().concat("\n"));
        }

        sb.append("\nMarkov Parameters:\n");
        for (MarkovParameter p : this.parametersList) {
            sb.append(p.toString().concat("\n"));
        }

        sb.append("\nMetric List:\n");
        for (MarkovMetric m : this.metricList) {
            sb.append(m.toString().concat("\n"));
        }

        sb.append("\nGenericMatrix:\n");
        sb.append(this.markovChainMatrix);

        return sb.toString();
    }
}
