/*
 * Parses and evaluates boolean conditions built from Comparison leaves joined by the keywords NOT,
 * AND and OR. parse first tries the whole text as a Comparison, then checks bracket balance, then
 * splits at the leftmost keyword outside parentheses and recurses. NOT takes only the text after
 * it as its operand, while AND and OR split into a left and a right side. The three constructors
 * build leaf, NOT and binary nodes, and evaluate tells them apart by which fields are non-null.
 */
package org.obnotec.tools.spn.model.expressions;

import java.io.Serializable;

import org.obnotec.tools.Util.Util;

public class LogicCondition implements Serializable {

	private static final long serialVersionUID = 6259192353445359120L;

	private Comparison comparison;

	private LogicCondition notLogicCondition;

	private LogicCondition logicConditionLeft;

	private LogicOperator logicOperator;

	private LogicCondition logicConditionRight;

	public LogicCondition(LogicCondition notLogicCondition,
			LogicOperator operator) {

		this.notLogicCondition = notLogicCondition;
		this.logicOperator = operator;
	}

	public LogicCondition(Comparison Comparison) {

		this.comparison = Comparison;
	}

	public LogicCondition(LogicCondition logicConditionLeft,
			LogicOperator operator, LogicCondition logicConditionRight) {

		this.logicConditionLeft = logicConditionLeft;
		this.logicOperator = operator;
		this.logicConditionRight = logicConditionRight;
	}

	/**
	 * Tests every keyword at the given position. A substring that runs past the end throws, is
	 * caught, and counts as no match.
	 */
	private static LogicOperator getLogicOperator(String array, int position) {

		LogicOperator logicExpression = null;

		for (int i = 0; i < LogicOperator.getOperators().length; i++) {

			String Comparison = LogicOperator.getOperators()[i];

			try {

				if (array.substring(position, position + Comparison.length())
						.equals(Comparison)) {

					logicExpression = new LogicOperator(Comparison);
                                }
			} catch (Exception exception) {

			}
		}

		return logicExpression;
	}

	/**
	 * Returns the leftmost keyword outside parentheses and hands the matched operator back through
	 * the one-element array. With no precedence between AND and OR, "a AND b OR c" splits at AND
	 * into a AND (b OR c).
	 */
	private static int getRootOperator(String array, LogicOperator[] logicExpression) {

		int parentheses = 0;
		int logicalOperator = Integer.MIN_VALUE;
		char character;

		for (int i = 0; i < array.length(); i++) {

			character = array.charAt(i);

			if (character == '(') {
				parentheses++;
			} else if (character == ')') {
				parentheses--;
			}

			// The depth is updated before the test, so a keyword right after a closing ')' that
			// returns the depth to zero is already at depth zero.
			logicExpression[0] = getLogicOperator(array, i);

			if (logicExpression[0] != null && parentheses == 0) {
				logicalOperator = i;
				break;
			}
		}

		return logicalOperator;
	}

	public static LogicCondition parse(String array) {

		Comparison comparison = Comparison.parse(array);
		LogicOperator[] logicExpressionRoot = new LogicOperator[1];

		if (comparison != null) {

			return new LogicCondition(comparison);

		} else {

			if (!Util.checkParentheses(array)) {

				return null;
			}

			int logicalOperator = getRootOperator(array, logicExpressionRoot);

			// A condition wrapped in one outer pair of parentheses with no top-level keyword is
			// stripped and reparsed.
			if (logicalOperator == Integer.MIN_VALUE && array.charAt(0) == '('
					&& array.charAt(array.length() - 1) == ')') {

				array = array.substring(1, array.length() - 1);

				return parse(array);
			}

			if (logicalOperator == Integer.MIN_VALUE) {

				return null;
			}

			if (logicExpressionRoot[0].getOperator().equals("NOT")) {

				// Skips the keyword's length, three characters for NOT.
				String notArray = array.substring(logicalOperator
						+ logicExpressionRoot[0].getOperator().length());

				LogicCondition notCondition = parse(notArray);

				if (notCondition == null) {
					return null;
				}

				return new LogicCondition(notCondition, logicExpressionRoot[0]);

			} else {

				String LeftArray = array.substring(0, logicalOperator);

				LogicCondition leftCondition = parse(LeftArray);

				if (leftCondition == null) {
					return null;
				}

				// Skips two characters for OR and three for AND.
				String rigthArray = array.substring(logicalOperator
						+ logicExpressionRoot[0].getOperator().length());

				LogicCondition rigthCondition = parse(rigthArray);

				if (rigthCondition == null) {
					return null;
				}

				return new LogicCondition(leftCondition,
						logicExpressionRoot[0], rigthCondition);
			}
		}
	}

	/**
	 * Checks leaf, NOT and binary nodes in that order. && and || short-circuit, so the right side
	 * is not evaluated when the left already decides the result.
	 */
	public boolean evaluate() throws Exception {

		if (comparison != null) {

			return comparison.evaluate();

		} else if (notLogicCondition != null && logicOperator != null) {

			if (logicOperator.getOperator().equals("NOT")) {

				return !notLogicCondition.evaluate();

			} else {

				// A single-operand node built with AND or OR ends up here.
				throw new Exception(
						"Evaluation Error: Logic expressions diferent NOT");
			}

		} else if (logicOperator != null && logicConditionLeft != null
				&& logicConditionRight != null) {

			if (logicOperator.getOperator().equals("AND")) {

				return (logicConditionLeft.evaluate() && logicConditionRight
						.evaluate());

			} else if (logicOperator.getOperator().equals("OR")) {

				return (logicConditionLeft.evaluate() || logicConditionRight
						.evaluate());
			}
		}

		throw new Exception("Evaluation Error: Logic expressions Undefined");
	}
}
