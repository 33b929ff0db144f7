/*
 * Holds one of the keywords NOT, OR or AND. The constructor stores the text only on an exact,
 * case-sensitive match, otherwise operator stays null. LogicCondition scans the static list in the
 * order NOT, OR, AND.
 */
package org.obnotec.tools.spn.model.expressions;

import java.io.Serializable;

public class LogicOperator implements Serializable {

	private static final long serialVersionUID = -8264367745019693349L;
	private static String[] operators = { "NOT", "OR", "AND", };
	private String operator;

	public LogicOperator(String operator) {

		if (isValid(operator)) {
			this.operator = operator;
		}
	}

	public static String[] getOperators() {
		return operators;
	}

	public String getOperator() {
		return operator;
	}

	public boolean isValid(String c) {

		for (int i = 0; i < operators.length; i++) {
			if (c.equals(operators[i])) {
				return true;
			}
		}

		return false;

	}
}
