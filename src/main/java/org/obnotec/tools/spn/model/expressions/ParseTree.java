/*
 * Wraps text in an Expression leaf. Text that Double.parseDouble accepts becomes a RealConstant.
 * Otherwise text that Identifier.isValid accepts becomes an IntegerParameter, wrapped in
 * IntegerValue and then RealValue. Anything else gives null.
 */
package org.obnotec.tools.spn.model.expressions;

import java.io.Serializable;

public class ParseTree implements Serializable {

	private static final long serialVersionUID = 2291565972686788269L;

	public static boolean isIdentifier(String identifier) {

		Identifier id = new Identifier(identifier);

		if (id.isValid()) {

			return true;
		}

		return false;
	}

	public static boolean isConstant(String constant) {

		RealConstant id = new RealConstant(constant);

		if (id.isValid()) {

			return true;
		}

		return false;
	}

	public static Expression parse(String array) {

		Expression expression = null;
		
		// Text that is both a number and a valid identifier becomes a constant, because this test
		// runs first.
		if (isConstant(array)) {
			
			return new Expression(new RealValue(new RealConstant(array)));

		} else if (isIdentifier(array)) {
			
			return new Expression(new RealValue(new IntegerValue(new IntegerParameter(new Identifier(array)))));
		}
		
		return expression;
	}
}
