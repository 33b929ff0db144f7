/*
 * Parses and evaluates integer arithmetic over +, -, *, / and ^ as a binary tree whose leaves hold
 * an IntegerValue and whose inner nodes hold a NumericOperator. parse first tries the whole text
 * as an IntegerValue, then checks bracket balance, then splits at the position from
 * getRootOperatorPosition and recurses into both sides. Any side that fails makes the whole parse
 * return null. evaluate walks the tree bottom-up with int arithmetic.
 */
package org.obnotec.tools.spn.model.expressions;

import java.io.Serializable;

import org.obnotec.tools.Util.Util;
import org.obnotec.tools.ctmc.model.expressions.impl.ExpressionImpl;

public class MarkingFunction implements Serializable {

	private static final long serialVersionUID = -5187561612912794844L;

	public MarkingFunction markingFunctionLeft;

	public NumericOperator numericOperator;

	public MarkingFunction markingFunctionRight;

	public IntegerValue integerValue;

	public MarkingFunction(MarkingFunction markingFunctionLeft,
			NumericOperator numericOperator, MarkingFunction markingFunctionRight) {

		this.markingFunctionLeft = markingFunctionLeft;
		this.numericOperator = numericOperator;
		this.markingFunctionRight = markingFunctionRight;
	}

	public MarkingFunction(IntegerValue integerValue) {

		this.integerValue = integerValue;
	}

	/**
	 * Returns the operator that binds loosest at parenthesis and brace depth zero, or
	 * Integer.MIN_VALUE: the rightmost of equals, but the leftmost '^', so "2*3+4" splits at '+'
	 * into (2*3)+4 = 10. A leading '-' binds looser than '^' only; a sign after another operator
	 * or in an exponent such as "1e-3" is never the root.
	 */
	public static int getRootOperatorPosition(String marking) {

		int parentheses = 0;
		int position = Integer.MIN_VALUE;
		// rank starts at MAX_VALUE so the first eligible operator is always taken; position stays
		// MIN_VALUE when none is found.
		int rank = Integer.MAX_VALUE;

		for (int i = 0; i < marking.length(); i++) {

			char c = marking.charAt(i);

			if (c == '(' || c == '{') {
				parentheses++;
			} else if (c == ')' || c == '}') {
				parentheses--;
			}

			if (NumericOperator.isValid(c) && parentheses == 0 && !isSign(marking, i)) {
				int r = precedence(marking, i);
				// Taking later equal ranks gives left grouping: "8-3-2" splits at the second '-'
				// into (8-3)-2 = 3. Keeping the first '^' gives "2^3^2" = 2^(3^2) = 512.
				if (r < rank || (r == rank && c != '^')) {
					position = i;
					rank = r;
				}
			}
		}

		return position;
	}

	private static int precedence(String marking, int i) {

		char c = marking.charAt(i);

		// "-2+3" ranks the leading '-' at 3 and the '+' at 1, so the root is '+', giving (-2)+3.
		if (c == '-' && i == 0) {
			return 3;
		}
		if (c == '+' || c == '-') {
			return 1;
		}
		return c == '^' ? 4 : 2;
	}

	// a sign after another operator, as in "2 * -3", or of an exponent, as in "1e-3"
	private static boolean isSign(String marking, int i) {

		char c = marking.charAt(i);
		int j = i - 1;

		// Skips blanks backwards so that "2 * -3" sees '*' as the previous character.
		while (j >= 0 && Character.isWhitespace(marking.charAt(j))) {
			j--;
		}
		return (c == '-' || c == '+') && j >= 0
				&& (NumericOperator.isValid(marking.charAt(j)) || ExpressionImpl.isExponentSign(marking, i));
	}

	public static MarkingFunction parse(String array) {

		IntegerValue integerValue = IntegerValue.parse(array);

		if (integerValue != null) {

			return new MarkingFunction(integerValue);
		}

		if (!Util.checkParentheses(array)) {

			return null;
		}

		int opPosition = getRootOperatorPosition(array);

		// "(2+3)" has its '+' at depth 1, so no root is found; the outer pair is stripped and
		// "2+3" is reparsed. "(1)+(2)" keeps its top-level '+' and is not stripped.
		if (opPosition == Integer.MIN_VALUE && array.charAt(0) == '('
				&& array.charAt(array.length() - 1) == ')') {

			array = array.substring(1, array.length() - 1);

			return parse(array);
		}

		if (opPosition == Integer.MIN_VALUE) {

			return null;
		}

		NumericOperator numericOperator = new NumericOperator(
				array.charAt(opPosition));

		String LeftArray = array.substring(0, opPosition);

		MarkingFunction leftFunction = parse(LeftArray);

		if (leftFunction == null) {
			return null;
		}

		String rigthArray = array.substring(opPosition + 1);

		MarkingFunction rigthFunction = parse(rigthArray);

		if (rigthFunction == null) {
			return null;
		}

		return new MarkingFunction(leftFunction, numericOperator, rigthFunction);

	}

	public int evaluate() throws Exception {

		int result = 0;

		if (numericOperator != null && markingFunctionLeft != null
				&& markingFunctionRight != null) {

			if (numericOperator.getOperator() == '+') {

				// Sums, differences and products wrap around on int overflow, following Java int
				// arithmetic.
				return (markingFunctionLeft.evaluate() + markingFunctionRight
						.evaluate());

			} else if (numericOperator.getOperator() == '-') {

				return (markingFunctionLeft.evaluate() - markingFunctionRight
						.evaluate());

			} else if (numericOperator.getOperator() == '*') {

				return (markingFunctionLeft.evaluate() * markingFunctionRight
						.evaluate());

			} else if (numericOperator.getOperator() == '/') {

				// Integer division truncates toward zero (7/2 gives 3), and a zero divisor throws
				// ArithmeticException.
				return (markingFunctionLeft.evaluate() / markingFunctionRight
						.evaluate());
			} else if (numericOperator.getOperator() == '^') {

				// Computed in double and cast back: 2^-1 = 0.5 becomes 0, and results above the
				// int range clamp to Integer.MAX_VALUE.
				return (int) Math.pow(markingFunctionLeft.evaluate(),
						markingFunctionRight.evaluate());
			}
		}

		if (integerValue != null) {

			return integerValue.evaluate();

		}

		// Reached by a leaf without an IntegerValue, or by an inner node whose operator is none of
		// the five handled above.
		throw new Exception("Error evaluate Marking Function");
	}

}
