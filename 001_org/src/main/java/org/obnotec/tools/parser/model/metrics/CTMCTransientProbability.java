/*
 * Computes the probability that a CTMC is in one state at a given time. solve reads three
 * dictionary entries, "initialProbabilities", "time" and "st", and checks them against the model.
 * It then runs a uniformization transient analysis through the shared facade singleton and scans
 * the resulting probability vector for the state named by "st". Validation failures raise
 * IncorrectParametersException, and each message is prefixed with the model and metric ids.
 */
package org.obnotec.tools.parser.model.metrics;

import java.util.LinkedHashMap;

import org.obnotec.model.ProgressListener;
import org.obnotec.tools.MercuryFacade;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.ctmc.model.MarkovSpace;
import org.obnotec.tools.parser.model.CTMCModel;
import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.GetVariableExpression;
import org.obnotec.tools.parser.model.NumericExpression;
import org.obnotec.tools.parser.model.Value;
import org.obnotec.tools.parser.model.exceptions.IncorrectParametersException;
import org.obnotec.tools.spn.FileHandler;

public class CTMCTransientProbability extends Metric {

    private final CTMCModel model;

    public CTMCTransientProbability(String id, Dictionary dic, CTMCModel model) {
        super(id, dic);
        this.model = model;
    }

    @Override
    public double solve() {
        // A single listener is passed for both progress arguments and ignores every callback.
        ProgressListener progListener = new ProgressListener() {
            @Override
            public void update(Object... object) {

            }

            @Override
            public void finish(Object... object) {
            }
        };
        MercuryFacade _facade = MercuryFacade.getInstance();
        // Parameters are read in this order, so a bad initial distribution is reported before a
        // bad time or state.
        LinkedHashMap<String, Double> initialStates = getInitialStates(getDictionary());
        double time = getTime(getDictionary(), getErrorMessage());
        String stateName = getStateName(getDictionary());

        CTMC ctmc = model.getCTMCObject();
        // Time is passed as text, together with a fixed step of 0.1 and an error of 1e-10 for
        // uniformization; the probability vector is read back from the facade afterwards rather
        // than returned by this call.
        _facade.executeCTMCTransientAnalysis(Double.toString(time), "0.1", "0.0000000001", "Uniformization", initialStates,
                progListener, progListener, false, FileHandler.getNullFileHandler(), false, ctmc, false, null);

        // Vector index i is matched to the i-th entry of ctmc.getSpaces(), and null entries are
        // skipped; if no space has the requested name, 0 is returned.
        for (int i = 0; i < _facade.getCTMCVetorPi().length; i++) {
            if (ctmc.getSpaces().get(i) == null) {
                continue;
            }
            if (((MarkovSpace) ctmc.getSpaces().get(i)).getName().equals(stateName)) {
                return _facade.getCTMCVetorPi()[i];
            }
        }
        return 0;
    }

    /**
     * Builds the initial distribution over all model states in getStates order. Every state starts
     * at 0, and each state named in the "initialProbabilities" dictionary gets its evaluated
     * value. Keys must be existing states, values must be numeric expressions, and the sum must be
     * within 1e-8 of 1. For example, {A: 0.7, B: 0.3} passes, while {A: 0.7, B: 0.2} fails with
     * the sum message.
     */
    private LinkedHashMap<String, Double> getInitialStates(Dictionary dictionary) {
        Dictionary dict = null;
        try {
            // The cast is inside the try, so a missing entry and a value that is not a Dictionary
            // both become IncorrectParametersException.
            dict = (Dictionary) dictionary.getValue("initialProbabilities");
        } catch (Exception e) {
            throw new IncorrectParametersException(getErrorMessage(), e.getMessage());
        }

        LinkedHashMap<String, Double> initialProbabilities = new LinkedHashMap<>();
        for (String state : model.getStates()) {
            initialProbabilities.put(state, 0d);
        }

        double total = 0;
        for (String state : dict.getValues().keySet()) {
            if (!model.containsState(state)) {
                throw new IncorrectParametersException(getErrorMessage(), "State not found \"" + state + "\".");
            }
            double probability = 0;
            try {
                NumericExpression nexp = (NumericExpression) dict.getValue(state);
                probability = nexp.evaluate();
            } catch (Exception e) {
                throw new IncorrectParametersException(getErrorMessage(), "Incorrect probability value for state \"" + state + "\".");
            }
            total += probability;
            initialProbabilities.put(state, probability);
        }

        if (Math.abs(1 - total) > 1.0e-8) {
            throw new IncorrectParametersException(getErrorMessage(), "Sum of all initial probabilities should be equals to 1.");
        }
        return initialProbabilities;
    }

    /**
     * Reads "st", which must be a GetVariableExpression whose id is a state of the model; that id
     * is returned as the state name.
     */
    private String getStateName(Dictionary dictionary) {
        Value val = null;
        try {
            val = dictionary.getValue("st");
        } catch (Exception e) {
            throw new IncorrectParametersException(getErrorMessage(), e.getMessage());
        }
        GetVariableExpression variable = null;
        try {
            // A ClassCastException from this cast is caught here and reported as an incorrect "st"
            // parameter.
            variable = (GetVariableExpression) val;
        } catch (Exception ex) {
            throw new IncorrectParametersException(getErrorMessage(), "Incorrect parameter \"st\".");
        }

        if (!model.containsState(variable.getId())) {
            throw new IncorrectParametersException(getErrorMessage(), "State not found \"" + variable.getId() + "\".");
        }

        return variable.getId();
    }

    /**
     * For model id m1 and metric id p, the prefix ends with "m1.p" in quotes plus a trailing
     * space, and the specific detail follows it.
     */
    private String getErrorMessage() {
        return "Incorrect parameters for CTMC.transientProbability metric \"" + model.getId() + "." + getId() + "\". ";
    }

}
