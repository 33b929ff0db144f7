/*
 * Names a real-valued parameter by one Identifier. parse succeeds exactly when Identifier.parse
 * returns non-null, and evaluate returns the identifier's value unchanged.
 */
package org.obnotec.tools.spn.model.expressions;

import java.io.Serializable;

public class RealParameter  implements Serializable {

	private static final long serialVersionUID = 1160271566321575114L;
	private Identifier identifier;

	public RealParameter(Identifier identifier) {
		this.identifier = identifier;
	}

	public Identifier getIdentifier() {
		return identifier;
	}

	public void setIdentifier(Identifier identifier) {
		this.identifier = identifier;
	}

	@Override
	public String toString() {

		return identifier.toString();
	}

	/**
	 * RealValue.parse calls this before RealConstant.parse, so any text Identifier.parse accepts
	 * becomes a parameter there.
	 */
	public static RealParameter parse(String array) {

		RealParameter realParameter = null;

		Identifier id = Identifier.parse(array);

		if (id != null) {

			realParameter = new RealParameter(id);

		}

		return realParameter;
	}

	public double evaluate() {
		return identifier.evaluate();
	}

}
