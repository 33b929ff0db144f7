/*
 * Number literal kept as its text. It is valid when Double.parseDouble accepts the text, which is
 * parsed again on every evaluation.
 */
package org.obnotec.tools.ctmc.model.expressions.impl;

import java.io.Serializable;

class RealConstant implements Serializable {

    private static final long serialVersionUID = 2177273203293918667L;
    private String real;

    public String getInteger() {
        return real;
    }

    public void setInteger(String real) {
        this.real = real;
    }

    public RealConstant(String real) {
        this.real = real;
    }

    public String toString() {
        return real.toString();
    }

    public boolean isValid() {
        try {
            // parseDouble also accepts a sign, an exponent such as "1e-3", surrounding whitespace
            // and a trailing d or f, so "-2" and " 3 " are constants.
            Double.parseDouble(real);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public double evaluate() {
        if (isValid()) {
            return Double.parseDouble(real);
        } else {
            // Reached only if setInteger replaced the text with something unparseable; parse never
            // builds an invalid constant.
            throw new NumberFormatException();
        }
    }

    public static RealConstant parse(String text) {
        RealConstant realConstant = new RealConstant(text);
        if (realConstant.isValid()) {
            return realConstant;
        }
        return null;
    }
}
