/*
 * Holds numeric text and accepts it whenever Double.parseDouble does, so "3", "-0.5" and "1e-3"
 * are valid. getInteger and setInteger read and replace that same text. evaluate parses again on
 * each call and throws NumberFormatException for text that does not parse.
 */
package org.obnotec.tools.dtmc.model.expressions;

import java.io.Serializable;

public class RealConstant implements Serializable {

	private static final long serialVersionUID = 2177273203293918667L;

	private String real;

    public String getInteger() {
        return real;
    }

    public void setInteger(String integer) {
        this.real = integer;
    }

    public RealConstant(String real) {
        this.real = real;
     }

    public String toString(){
        return this.real.toString();
    }

    public boolean isValid() {
        try {
            Double.parseDouble(real);

        }	catch (Exception e) {
        return false;
            }
        return true;
        }

    public double evaluate() {
         if (isValid()) {
             return Double.parseDouble(real);
        }else {
        throw new NumberFormatException();
     }
 }

    public static RealConstant parse(String text) {
        RealConstant realConstant = new RealConstant(text);
        if (realConstant.isValid()) return realConstant;
        return null;
    }

}
