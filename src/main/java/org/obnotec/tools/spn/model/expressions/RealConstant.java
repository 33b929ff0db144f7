/*
 * Keeps numeric text as a string and reparses it with Double.parseDouble on every isValid and
 * evaluate call. getInteger and setInteger read and write that text. parse returns the constant
 * only when the text parses, and null otherwise.
 */
package org.obnotec.tools.spn.model.expressions;

import java.io.Serializable;

public class RealConstant  implements Serializable {

	private static final long serialVersionUID = 4941770881381092371L;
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

	@Override
	public String toString() {

		return real.toString();
	}

	public boolean isValid() {

		try {

			// Accepts whatever Double.parseDouble does, such as surrounding blanks, "1e-3", "NaN"
			// and "Infinity". Null text throws NullPointerException, which is caught and reported
			// as invalid.
			Double.parseDouble(real);

		} catch (Exception e) {
			return false;
		}

		return true;
	}

	public double evaluate() {

		if (isValid()) {

			return Double.parseDouble(real);

		}else{
			
			throw new NumberFormatException();
			 
		}
	}

	public static RealConstant parse(String array) {

		RealConstant realConstant = new RealConstant(array);

		if (realConstant.isValid()) {

			return realConstant;

		} else {

			return null;
		}

	}

}
