/*
 * Holds protected constants for parentheses and the AND and OR keywords, plus a raw Map field,
 * next to a method for minimising guard expressions.
 */
package org.obnotec.tools.spn.model.expressions;

import java.util.Map;

public class BooleanMinimizing {

	private Map mapComponentCode;

	protected static final String LP = "(";
	protected static final String RP = ")";

	protected static final String AND = "AND";
	protected static final String OR = "OR";
	protected static final char FIRST_CHAR = 0x100;


	public BooleanMinimizing() {

	}

	public String minimizeGuardExpression(String expressionInput) {

		String result = "";
		for (int i = 0; i < expressionInput.length(); i++) {
			expressionInput.charAt(i);
		}

		return result;
	}


}
