/*
 * Continuous-time Markov chain declared in a script. States and rated transitions are added one by
 * one, then turned into a generator matrix Q for stationary analysis through MercuryFacade, or
 * into a CTMC object. Rates are NumericExpressions that are evaluated only when the matrix or
 * object is built, so they reflect variable values at that moment. getMatrixQ rebuilds the index
 * maps that getPiVector uses to name the entries of the solved vector. The static converter goes
 * the other way, writing script text from an existing CTMC.
 */
package org.obnotec.tools.parser.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.obnotec.model.ProgressListener;
import org.obnotec.tools.MercuryFacade;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.ctmc.model.MarkovSpace;
import org.obnotec.tools.ctmc.numeric.GenericMatrix;
import org.obnotec.tools.spn.model.SparseMatrix;

public class CTMCModel extends Model {

    /**
     * Used for duplicate checks and matrix indexing, while statesList keeps declaration order.
     */
    private Set<String> states = new HashSet<String>();
    private List<String> statesList;
    private Set<String> upstates = new HashSet<String>();
    private List<Transition> transitions = new ArrayList<Transition>();
    private Map<Integer, String> indexToId;
    private Map<String, Integer> idToIndex;

    /**
     * Writes one "state" line per space, then one "transition" line per nonzero off-diagonal entry
     * of the symbolic matrix, taking names from the row and column indices. For example, spaces A
     * and B with mat[0][1] = "l" give "transition A -> B( rate = l);". The main block is left
     * empty.
     */
    static public String convertCTMCToScript(CTMC ctmc) {
        StringBuilder builder = new StringBuilder();
        String tab = "   ";
        builder.append("markov CTMCModel{\n\n");
        int cont = 0;
        Map<Integer, String> map = new HashMap<Integer, String>();
        for (MarkovSpace space: ctmc.getSpaces()) {
            builder.append(tab).append("state ").append(space.getName()).append(";\n");
            map.put(cont, space.getName());
            cont++;
        }
        builder.append("\n");
        String[][] mat = ctmc.getSymbolicMatrix();
        for (int i = 0; i < mat.length; i++) {
            for (int j = 0; j < mat[i].length; j++) {
                // Only the exact string "0" counts as no transition, and diagonal entries are
                // always skipped.
                if (i != j && !mat[i][j].equals("0")) {
                    String s1 = map.get(i);
                    String s2 = map.get(j);
                    builder.append(tab).append("transition ").append(s1).append(" -> ").append(s2).append("( rate = ").append(mat[i][j]).append(");\n");
                }
            }
        }
        builder.append("\n");
        builder.append("}\nmain{\n");

        builder.append("}");
        return builder.toString();
    }

    public CTMCModel(Script script, String id) {
        super(script, id);
        statesList = new ArrayList<String>();
        indexToId = new HashMap<Integer, String>();
        idToIndex = new HashMap<String, Integer>();
    }

    public Set<String> getStates() {
        return states;
    }

    public List<String> getStatesList(){
        return statesList;
    }

    public List<Transition> getTransitions() {
        return transitions;
    }

    public void addState(String state) {
        if (states.contains(state)) {
            throw new RuntimeException("State \"" + state + "\" already declared on model " + getId());
        }
        statesList.add(state);
        states.add(state);
    }

    public boolean containsState(String state) {
        return states.contains(state);
    }

    /**
     * Both endpoints must already be declared. Transitions are equal by their endpoints alone, so
     * a second A -> B is rejected even when its rate differs.
     */
    public void addTransition(String state1, String state2, NumericExpression rate) {
        checkStateDefined(state1);
        checkStateDefined(state2);
        Transition t = new Transition(state1, state2, rate);
        if (transitions.contains(t)) {
            throw new RuntimeException("Transition already set from state \"" + state1 + "\" from state \"" + state2 + "\".");
        }
        transitions.add(t);
    }

    private void checkStateDefined(String state) {
        if (!states.contains(state)) {
            throw new RuntimeException("State \"" + state + "\" not declared on model " + getId() + ".");
        }
    }

    /**
     * Indices follow the iteration order of the states HashSet, not declaration order, and are
     * written into indexToId and idToIndex on each call. Each row's diagonal becomes minus the row
     * sum. For example, A -> B at rate 2 and B -> A at rate 3, with A at index 0, give [[-2, 2],
     * [3, -3]].
     */
    private double[][] getMatrixQ() {
        double[][] matrix = new double[states.size()][states.size()];
        int i = 0;
        for (String state : states) {
            indexToId.put(i, state);
            idToIndex.put(state, i);
            i++;
        }
        for (Transition t : transitions) {
            int index1 = idToIndex.get(t.state1);
            int index2 = idToIndex.get(t.state2);
            matrix[index1][index2] = t.getRate().evaluate();
        }
        for (int j = 0; j < states.size(); j++) {
            double total = 0.0;
            for (int k = 0; k < states.size(); k++) {
                total += matrix[j][k];
            }
            matrix[j][j] = -total;
        }
        return matrix;
    }

    /**
     * getMatrixQ runs first so that indexToId matches the matrix rows. The solved vector is read
     * back with getCTMCVetorPi, and each entry is keyed by the state at that index.
     */
    public Map<String, Double> getPiVector() {
        Map<String, Double> piVector = new HashMap<String, Double>();
        double[][] matrixQ = getMatrixQ();
        // Ignores both callbacks; the same instance is passed in both listener slots.
        ProgressListener progListener = new ProgressListener() {
            @Override
            public void update(Object... object) {

            }

            @Override
            public void finish(Object... object) {

            }
        };
        MercuryFacade _facade = MercuryFacade.getInstance();
        GenericMatrix matrix = new SparseMatrix(matrixQ);
        _facade.executeCTMCStationaryAnalysis(true, 1e-12, 1000, progListener, progListener, matrix, false, "");
        double[] vec = _facade.getCTMCVetorPi();
        for (int i = 0; i < vec.length; i++) {
            piVector.put(indexToId.get(i), vec[i]);
        }
        return piVector;
    }

    public boolean isUp(String state) {
        return upstates.contains(state);
    }

    /**
     * The name is not checked against the declared states.
     */
    public void addUpState(String stateName) {
        upstates.add(stateName);
    }

    public class Transition {

        private String state1;
        private String state2;
        private NumericExpression rate;

        public Transition(String state1, String state2, NumericExpression rate) {
            this.state1 = state1;
            this.state2 = state2;
            this.rate = rate;
        }

        public NumericExpression getRate() {
            return rate;
        }

        public String getState1() {
            return state1;
        }

        public String getState2() {
            return state2;
        }

        /**
         * Hash and equality use only state1 and state2, which matches the duplicate rule in
         * addTransition.
         */
        @Override
        public int hashCode() {
            return new HashCodeBuilder(17, 31).append(state1).append(state2).toHashCode();
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Transition)) {
                return false;
            }
            Transition tother = (Transition) obj;
            return new EqualsBuilder().append(state1, tother.state1).append(state2, tother.state2).isEquals();
        }
    }

    public void printMatrix() {
        double[][] matrix = getMatrixQ();
        for (int i = 0; i < matrix.length; i++) {
            for (int j = 0; j < matrix.length; j++) {
                System.out.print(matrix[i][j] + " ");
            }
            System.out.print("\n");
        }
    }
    
    /**
     * Builds one MarkovSpace per state. For each transition it adds an output arc on the source
     * and an input arc on the target, both with the same evaluated rate, then has the CTMC
     * generate its matrix.
     */
    public CTMC getCTMCObject() {
        ArrayList<MarkovSpace> spaces = new ArrayList<MarkovSpace>();
        Map <String,MarkovSpace> map = new HashMap <String,MarkovSpace>();
        for (String state : states) {
            MarkovSpace space = new MarkovSpace(state);
            spaces.add(space);
            map.put(state, space);
        }
        for (Transition t : transitions) {
            MarkovSpace source = map.get(t.getState1());
            MarkovSpace target = map.get(t.getState2());
            double rate = t.getRate().evaluate();
            source.addOutputArc(target, rate);
            target.addInputArc(source, rate);
        }
        CTMC ctmc = new CTMC(spaces);
        ctmc.generateMatrix();
        return ctmc;
    }
}
