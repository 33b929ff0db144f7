/*
 * Parses and evaluates rate arithmetic over numeric constants and named CTMC parameters by
 * recursive splitting at a root operator. parse first tries the whole text as one RealValue, then
 * removes a single pair of enclosing parentheses. Otherwise it splits at getRootOperatorPosition
 * and parses both sides, returning null as soon as any part fails. Each node is a value, a negated
 * subtree or a binary operator with two subtrees; parameters are resolved when evaluate runs, not
 * at parse time.
 */
package org.obnotec.tools.ctmc.model.expressions.impl;

import java.io.Serializable;

import org.obnotec.tools.Util.Util;

public class ExpressionImpl implements Serializable {

    private static final long serialVersionUID = 5071263672377064361L;
    RealValue realValue;
    ExpressionImpl negativeExpression;
    ExpressionImpl leftExpression;
    NumericOperator numericOperator;
    ExpressionImpl rigthExpression;

    public ExpressionImpl(RealValue realValue) {
        this.realValue = realValue;
    }

    public ExpressionImpl(ExpressionImpl negativeExpression, NumericOperator num) {
        this.negativeExpression = negativeExpression;
        this.numericOperator = num;
    }

    public ExpressionImpl(ExpressionImpl leftExpressionOperator, NumericOperator numericOperator, ExpressionImpl rigthExpressionOperator) {
        this.leftExpression = leftExpressionOperator;
        this.numericOperator = numericOperator;
        this.rigthExpression = rigthExpressionOperator;
    }

    public static ExpressionImpl parse(String text) {
        RealValue realValue = RealValue.parse(text);
        if (realValue != null) {
            return new ExpressionImpl(realValue);
        }
        if (!Util.checkParentheses(text)) {
            return null;
        }
        int rootIndex = getRootOperatorPosition(text);
        // Example: "(1+2)" has no operator at depth zero, so the outer pair is removed and "1+2"
        // is parsed. "(1)+(2)" has a root '+' and is split instead.
        if (rootIndex == Integer.MIN_VALUE && text.charAt(0) == '(' && text.charAt(text.length() - 1) == ')') {
            text = text.substring(1, text.length() - 1);
            return parse(text);
        }
        if (rootIndex == Integer.MIN_VALUE) {
            return null;
        }
        NumericOperator numericOperator = new NumericOperator(text.charAt(rootIndex));
        // A leading '-' with no top-level operator after it but '^' negates the rest. "-2" never
        // gets here because RealConstant already accepts it.
        if (text.charAt(rootIndex) == '-' && rootIndex == 0) {
            String text1 = text.substring(rootIndex + 1);
            ExpressionImpl notExpression = parse(text1);
            if (notExpression == null) {
                return null;
            }
            return new ExpressionImpl(notExpression, numericOperator);
        }

        // Example: "2*3+4" splits at '+' into "2*3" and "4"; the left side later splits at '*'.
        String text1 = text.substring(0, rootIndex);
        ExpressionImpl leftExpression = parse(text1);
        if (leftExpression == null) {
            return null;
        }
        String text2 = text.substring(rootIndex + 1);
        ExpressionImpl rigthExpression = parse(text2);
        if (rigthExpression == null) {
            return null;
        }
        return new ExpressionImpl(leftExpression, numericOperator, rigthExpression);
    }

    public RealValue getRealValue() {
        return realValue;
    }

    public double evaluate() throws Exception {
        if (realValue != null) {
            return realValue.evaluate();
        }
        if (negativeExpression != null && numericOperator != null) {
            return (-negativeExpression.evaluate());
        }
        if (numericOperator != null && leftExpression != null && rigthExpression != null) {
            if (numericOperator.getOperator() == '+') {
                return leftExpression.evaluate() + rigthExpression.evaluate();
            } else if (numericOperator.getOperator() == '-') {
                return leftExpression.evaluate() - rigthExpression.evaluate();
            } else if (numericOperator.getOperator() == '*') {
                return leftExpression.evaluate() * rigthExpression.evaluate();
            } else if (numericOperator.getOperator() == '/') {
                // Plain double division: a zero divisor yields Infinity or NaN, not an exception.
                return leftExpression.evaluate() / rigthExpression.evaluate();
            } else if (numericOperator.getOperator() == '^') {
                return Math.pow(leftExpression.evaluate(), rigthExpression.evaluate());
            }
        }
        throw new Exception("Error: Evaluate Expressions");
    }

    /**
     * Index of the root operator at parenthesis depth zero: the rightmost one of lowest precedence
     * (the leftmost for '^'), skipping a unary '-' after an operator and the sign of an exponent
     * such as "1e-3". A leading '-' binds looser than '^' only. Integer.MIN_VALUE if there is none.
     */
    public static int getRootOperatorPosition(String text) {
        int delta = 0;
        int position = Integer.MIN_VALUE;
        int rank = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '(') {
                delta++;
            } else if (c == ')') {
                delta--;
            }
            // Example: in "2*-3" the '-' follows '*' and is skipped as unary, so the root is '*'
            // and the right side "-3" parses as a constant.
            if (NumericOperator.isValid(c) && delta == 0 && !isExponentSign(text, i)) {
                boolean unary = c == '-' && (i == 0 || NumericOperator.isValid(text.charAt(i - 1)));
                int r = unary ? 3 : precedence(c);
                // A later operator wins on a lower rank, or on an equal rank, which picks the
                // rightmost one, so "8-2-1" splits at the second '-' as (8-2)-1. For '^' the first
                // one is kept, so "2^3^2" is 2^(3^2).
                if ((!unary || i == 0) && (position == Integer.MIN_VALUE || r < rank || (r == rank && c != '^'))) {
                    position = i;
                    rank = r;
                }
            }
        }
        return position;
    }

    private static int precedence(char c) {
        if (c == '+' || c == '-') {
            return 1;
        }
        // Rank 1 for + and -, 4 for '^' and 2 for everything else, including '*' and '/'; rank 3
        // is reserved for a leading '-'.
        return c == '^' ? 4 : 2;
    }

    /**
     * True when the sign at i follows the 'e' or 'E' of a number, as in "1e-3" or "2.5E+4".
     */
    public static boolean isExponentSign(String text, int i) {
        int j = i - 1;
        // There must be at least one character before the 'e', so a sign at index 0 or 1 is never
        // an exponent sign.
        if (j < 1 || (text.charAt(i) != '-' && text.charAt(i) != '+') || (text.charAt(j) != 'e' && text.charAt(j) != 'E')) {
            return false;
        }
        int k = j - 1;
        while (k >= 0 && (Character.isDigit(text.charAt(k)) || text.charAt(k) == '.')) {
            k--;
        }
        // The mantissa needs at least one digit or dot and must not be the tail of a name. In
        // "x1e-3" the run "1" follows 'x', so the '-' subtracts 3 from the parameter x1e, while
        // "1e-3" stays one number.
        return k < j - 1 && (k < 0 || !(Character.isLetter(text.charAt(k)) || text.charAt(k) == '_'));
    }
}
