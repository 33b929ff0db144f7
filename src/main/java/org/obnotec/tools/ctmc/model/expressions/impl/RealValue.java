/*
 * Holds either a parameter reference or a number literal, chosen by parse; toString and evaluate
 * forward to whichever one is set.
 */
package org.obnotec.tools.ctmc.model.expressions.impl;

import java.io.Serializable;

class RealValue implements Serializable {

    private static final long serialVersionUID = 8205459080920552443L;
    private RealConstant realConstant;
    private RealParameter realParameter;

    public RealValue(RealConstant realConstant) {
        this.realConstant = realConstant;
        this.realParameter = null;
    }

    public RealValue(RealParameter realParameter) {
        this.realParameter = realParameter;
        this.realConstant = null;
    }

    public String toString() {
        if (realConstant != null) {
            return realConstant.toString();
        } else if (realParameter != null) {
            return realParameter.toString();
        } else {
            return "";
        }
    }

    public static RealValue parse(String text) {
        RealValue result = null;
        // The parameter form is tried first, so text that is both a valid identifier and accepted
        // by Double.parseDouble, such as "NaN" or "Infinity", becomes a parameter lookup.
        RealParameter realParameter = RealParameter.parse(text);
        if (realParameter != null) {
            return new RealValue(realParameter);
        }
        // Empty text fails in RealParameter.parse before reaching this point, because
        // Identifier.isValid reads its first character.
        RealConstant realConstant = RealConstant.parse(text);
        if (realConstant != null) {
            return new RealValue(realConstant);
        }
        return result;
    }

    public double evaluate() throws Exception {
        if (realConstant != null) {
            return realConstant.evaluate();
        } else if (realParameter != null) {
            return realParameter.evaluate();
        }
        // Reached only when the constructor received null.
        throw new Exception("Evaluate Real Value");
    }
}
