/*
 * Metric term of the form P{state}. parse looks the state name up once in the static
 * GraphViewCTMC.ctmc model and keeps its id. evaluate reads that id's entry of the probability
 * vector and keeps the last read in value.
 */
package org.obnotec.tools.ctmc.model.expressions.impl;

import java.io.Serializable;

import org.obnotec.tools.ctmc.gui.graphview.GraphViewCTMC;
import org.obnotec.tools.ctmc.model.CTMC;

class Probability implements Serializable {

    private static final long serialVersionUID = 5546018279037087660L;
    private int stateID;
    private double value;

    public Probability(int _stateID) {
        stateID = _stateID;
        value = 0.0;
    }

    public double getValue() {
        return value;
    }

    public int getStateID() {
        return stateID;
    }

    public static Probability parse(String text) {
        // At least four characters are required, so "P{}" with an empty state name is refused
        // before the lookup.
        if (text.length() < 4 || !text.substring(0, 2).equals("P{") || !text.substring(text.length() - 1).equals("}")) {
            return null;
        }
        String state = text.substring(2, text.length() - 1);
        CTMC ctmc = GraphViewCTMC.ctmc;
        int id = ctmc.getStateID(state);
        if (id != -1) {
            return new Probability(id);
        } else {
            return null;
        }
    }

    double evaluate(double[] prob) {
        this.value = prob[stateID];
        return this.value;
    }
}
