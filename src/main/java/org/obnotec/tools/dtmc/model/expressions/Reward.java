/*
 * Parses a reward expression and evaluates it over a probability vector of the chain's states. The
 * text "R{}" gives a system reward and "R{name}" gives the reward of the named state. Both parse
 * and evaluate read the shared GraphViewDTMC.dtmc, so that chain must be set before either call.
 */
package org.obnotec.tools.dtmc.model.expressions;

import org.obnotec.tools.dtmc.gui.graphview.GraphViewDTMC;
import org.obnotec.tools.dtmc.model.DTMC;
import org.obnotec.tools.dtmc.model.MarkovSpace;

public class Reward {

    private double value;
    private int stateID;
    private boolean isSystemReward = false;

    public Reward() {
        value = 0;
        isSystemReward = true;
    }

    public Reward(int stateID) {
        value = 0;
        isSystemReward = false;
        this.stateID = stateID;
    }

    public static Reward parse(String propExpression) {
        // The length check of at least 3 keeps both substring calls in range. "R{S1}" yields the
        // inner text "S1"; text that fails the checks, or that names no known state, gives null.
        if (propExpression.length() >= 3
                && propExpression.substring(0, 2).equals("R{")
                && propExpression.substring(propExpression.length() - 1).equals("}")) {
            if (propExpression.equals("R{}")) {
                return new Reward();
            }
            
            final String state = propExpression.substring(2, propExpression.length() - 1);            
            final DTMC dtmc = GraphViewDTMC.dtmc;
            final int id = dtmc.getStateID(state);
            if (id != -1) {
                return new Reward(id);
            }
            
        }
        return null;
    }

    double evaluate(double[] stateProbs) {
        final DTMC dtmc = GraphViewDTMC.dtmc;
        if (isSystemReward) {
            // expected reward weighted by the state probabilities
            double sum = 0;
            for (int i = 0; i < stateProbs.length; i++) {
                // stateProbs[i] is paired with getSpaces().get(i), so the vector must follow that
                // order; e.g. probabilities 0.25 and 0.75 with rewards 4 and 0 give 1.0.
                sum += stateProbs[i] * dtmc.getSpaces().get(i).getReward();
            }
            value = sum;            
            
        } else {
            value = dtmc.getSpaces().get(stateID).getReward();
        }
        return value;
    }
}
