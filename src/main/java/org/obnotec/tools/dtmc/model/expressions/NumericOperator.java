package org.obnotec.tools.dtmc.model.expressions;

import java.io.Serializable;

/**
 * Arithmetic operator of an expression: one of + - * / ^.
 */
public class NumericOperator implements Serializable {
	private static final long serialVersionUID = 1L;

	private static final char[] operators = {'+', '-', '*', '/', '^'};

	private char operator;

	/**
	 * An unlisted character leaves the operator unset ('\0'), which no evaluation accepts.
	 */
	public NumericOperator(char operatorParam) {
		if (isValid(operatorParam)) this.operator = operatorParam;
	}

	public char getOperator() {
		return operator;
	}

	public static boolean isValid(char c) {
		for (int i = 0; i < operators.length; i++) {
			if (c == operators[i]) {
				return true;
			}
		}
		return false;
	}
}
