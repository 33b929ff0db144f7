/*
 * Leaf value holding either a constant or a parameter reference; each constructor sets only one of
 * the two.
 */
package org.obnotec.tools.dtmc.model.expressions;

import java.io.Serializable;

public class RealValue implements Serializable {

	private static final long serialVersionUID = 8205459080920552443L;

	private RealConstant realConstant;
    private RealParameter realParameter;

    public RealValue(RealConstant realConstant) {
        this.realConstant = realConstant;
    }

    public RealValue(RealParameter realParameter) {
        this.realParameter = realParameter;
    }
    public String toString() {
        if(realConstant != null)
            return realConstant.toString();
        if(realParameter != null)
            return realParameter.toString();

        // Reached only when the field given to the constructor was null.
        return "";
    }


    public static RealValue parse(String text) {

         // The parameter form is tried first. Text that is both a valid identifier and a valid
         // double, such as "NaN" or "Infinity", therefore becomes a parameter looked up by name
         // rather than a constant.
         RealParameter realParameter = RealParameter.parse(text);
        if (realParameter != null) {
            return new RealValue(realParameter);
        }
        RealConstant realConstant = RealConstant.parse(text);
        if (realConstant != null) {
            return new RealValue(realConstant);
        }

        return null;
    }
    public double evaluate() throws Exception {
        if(realConstant !=null) {
             return  realConstant.evaluate();
        }

        if (realParameter !=null) {
            return realParameter.evaluate();
        }
         throw new Exception("Evaluate Real Value");
    }

}
