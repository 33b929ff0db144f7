/*
 * Metric leaf for "P{state}". parse looks the state name up in the DTMC held by GraphViewDTMC.dtmc
 * and keeps its ID. evaluate reads that state's entry from the probability array it is given and
 * caches it in value.
 */
package org.obnotec.tools.dtmc.model.expressions;

import java.io.Serializable;

import org.obnotec.tools.dtmc.gui.graphview.GraphViewDTMC;
import org.obnotec.tools.dtmc.model.DTMC;

public class Probability  implements Serializable{
	private static final long serialVersionUID = 5546018279037087660L;
	

    private int stateID;
    private double value;

    public Probability (int _stateID) {
        this.stateID= _stateID;
        this.value=0;

    }
    public double getValue() {
        return value;
    }
    public int getStateID() {
        return stateID;
    }
    public static Probability parse(String text)  {

        // At least one character must sit between the braces: "P{}" has length 3 and is rejected.
        // The name is taken as written, spaces included.
        if (text.length()< 4 || !text.substring(0, 2).equals("P{")
            || !text.substring(text.length()-1).equals("}") ) return null;

        String state= text.substring(2, text.length()-1);
        DTMC dtmc = GraphViewDTMC.dtmc;
        int id =dtmc.getStateID(state);
        if (id !=-1) {
            return new Probability(id);
        }
        return null;
    }
     double evaluate(double[] prob) {
        this.value= prob[this.stateID];
        return value;
     }
    
  }
