/*
 * Parses and evaluates metric expressions: arithmetic over probability, reward and MTTA metrics,
 * numeric constants and named parameters, computed against one state probability vector. Parsing
 * follows ExpressionImpl: a whole-text Metric is tried first, then a RealValue, then the removal
 * of one enclosing pair of parentheses. Otherwise the text splits at the root operator, both sides
 * are parsed recursively, and any failure returns null. The two-argument parse also collects names
 * into the caller's set, and evaluate passes the same array down the whole tree.
 */
package org.obnotec.tools.ctmc.model.expressions.impl;

import java.io.Serializable;
import java.util.Set;

import org.obnotec.tools.Util.Util;

public class MetricExpression implements Serializable {

    private static final long serialVersionUID = 5071263672377064361L;
    /**
     * Each constructor sets one node shape; evaluate tests metric first, then value, then
     * negation, then binary.
     */
    Metric metric;
    RealValue realValue;
    MetricExpression negativeExpression;
    MetricExpression leftExpression;
    NumericOperator numericOperator;
    MetricExpression rigthExpression;

    public MetricExpression(Metric metric) {
        this.metric = metric;
    }

    public MetricExpression(RealValue realValue) {
        this.realValue = realValue;
    }

    public MetricExpression(MetricExpression negativeExpression, NumericOperator num) {
        this.negativeExpression = negativeExpression;
        this.numericOperator = num;
    }

    public MetricExpression(MetricExpression leftExpressionOperator, NumericOperator numericOperator, MetricExpression rigthExpressionOperator) {
        this.leftExpression = leftExpressionOperator;
        this.numericOperator = numericOperator;
        this.rigthExpression = rigthExpressionOperator;
    }

    public static MetricExpression parse(String text) {
        // Metric is tried before RealValue, so a whole text such as "MTTA" becomes a metric and
        // not a parameter lookup.
        Metric metric = Metric.parse(text);
        if (metric != null) {
            return new MetricExpression(metric);
        }

        RealValue realValue = RealValue.parse(text);
        if (realValue != null) {
            String str = realValue.toString();
            if (!Character.isDigit(str.charAt(0))) {
            }
        }
        if (realValue != null) {
            return new MetricExpression(realValue);
        }
        if (!Util.checkParentheses(text)) {
            return null;
        }
        int rootIndex = getRootOperatorPosition(text);
        if (rootIndex == Integer.MIN_VALUE && text.charAt(0) == '(' && text.charAt(text.length() - 1) == ')') {
            text = text.substring(1, text.length() - 1);
            return parse(text);
        }
        if (rootIndex == Integer.MIN_VALUE) {
            return null;
        }
        // The root character becomes the node's operator; for a leading '-' it marks the negation
        // node.
        NumericOperator numericOperator = new NumericOperator(text.charAt(rootIndex));
        // A leading '-' with no looser operator after it negates the rest; "-0.5" was already taken
        // as a constant above.
        if (text.charAt(rootIndex) == '-' && rootIndex == 0) {
            String text1 = text.substring(rootIndex + 1);
            MetricExpression notExpression = parse(text1);
            if (notExpression == null) {
                return null;
            }
            return new MetricExpression(notExpression, numericOperator);
        }

        String text1 = text.substring(0, rootIndex);
        MetricExpression leftExpression = parse(text1);
        if (leftExpression == null) {
            return null;
        }
        String text2 = text.substring(rootIndex + 1);
        MetricExpression rigthExpression = parse(text2);
        if (rigthExpression == null) {
            return null;
        }
        return new MetricExpression(leftExpression, numericOperator, rigthExpression);
    }

    public RealValue getRealValue() {
        return realValue;
    }

    /**
     * The same prob array reaches every metric in the tree. A Probability reads prob[stateID], so
     * the array must cover every state id that is referenced.
     */
    public double evaluate(double[] prob) throws Exception {
        if (metric != null) {
            return metric.evaluate(prob);
        }
        if (realValue != null) {
            return realValue.evaluate();
        }
        if (negativeExpression != null && numericOperator != null) {
            return (-negativeExpression.evaluate(prob));
        }
        // Same arithmetic as ExpressionImpl.evaluate: division by zero gives Infinity or NaN and
        // does not throw.
        if (numericOperator != null && leftExpression != null && rigthExpression != null) {
            if (numericOperator.getOperator() == '+') {
                return leftExpression.evaluate(prob) + rigthExpression.evaluate(prob);
            } else if (numericOperator.getOperator() == '-') {
                return leftExpression.evaluate(prob) - rigthExpression.evaluate(prob);
            } else if (numericOperator.getOperator() == '*') {
                return leftExpression.evaluate(prob) * rigthExpression.evaluate(prob);
            } else if (numericOperator.getOperator() == '/') {
                return leftExpression.evaluate(prob) / rigthExpression.evaluate(prob);
            } else if (numericOperator.getOperator() == '^') {
                return Math.pow(leftExpression.evaluate(prob), rigthExpression.evaluate(prob));
            }
        }
        throw new Exception("Error: Evaluate Expressions");
    }

    /**
     * The loosest-binding operator at parenthesis depth zero (rightmost among equals, leftmost for
     * '^'), or Integer.MIN_VALUE; the sign of an exponent such as "1e-3" is skipped. Braces are not
     * counted, so an operator inside P{...} splits the text unless that metric is the whole text.
     */
    public static int getRootOperatorPosition(String text) {
        int delta = 0;
        int position = Integer.MIN_VALUE;
        // Starts above every rank, so the first operator found always takes the position.
        int rank = Integer.MAX_VALUE;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '(') {
                delta++;
            } else if (c == ')') {
                delta--;
            }
            if (NumericOperator.isValid(c) && delta == 0 && !ExpressionImpl.isExponentSign(text, i)) {
                int r = operatorRank(text, i);
                // An equal rank moves the root right only below rank 4, so + - * / associate to
                // the left while the first '^' stays the root: "2^3^2" is 2^(3^2).
                if (r < rank || (r == rank && r < 4)) {
                    rank = r;
                    position = i;
                }
            }
        }
        return position;
    }

    private static int operatorRank(String text, int i) {
        char c = text.charAt(i);
        // A '-' at index 0 ranks 3, below '^' but above the binary operators, so "-x^2" is -(x^2)
        // while "-x+1" splits at '+'. A '-' directly after another operator ranks 5, so in "2*-3"
        // the root stays '*'.
        if (c == '-' && (i == 0 || NumericOperator.isValid(text.charAt(i - 1)))) {
            return i == 0 ? 3 : 5;
        }
        if (c == '+' || c == '-') {
            return 1;
        }
        if (c == '*' || c == '/') {
            return 2;
        }
        // Rank 4 covers '^' and any other character NumericOperator accepts besides + - * /.
        return 4;
    }

    /**
     * Uses the same parse rules as the one-argument form. Each RealValue whose text does not begin
     * with a digit, such as the parameter name "lambda", is added to input, and the Set keeps each
     * name once.
     */
    public static MetricExpression parse(String text, Set<String> input) {
        Metric metric = Metric.parse(text);
        if (metric != null) {
            return new MetricExpression(metric);
        }
        RealValue realValue = RealValue.parse(text);
        if (realValue != null) {
            String str = realValue.toString();
            if (!Character.isDigit(str.charAt(0))) {
                // The set fills as the recursion runs, so a parse that later returns null may
                // already have added names.
                input.add(str);
            }
        }
        if (realValue != null) {
            return new MetricExpression(realValue);
        }
        if (!Util.checkParentheses(text)) {
            return null;
        }
        int rootIndex = getRootOperatorPosition(text);
        if (rootIndex == Integer.MIN_VALUE && text.charAt(0) == '(' && text.charAt(text.length() - 1) == ')') {
            text = text.substring(1, text.length() - 1);
            return parse(text, input);
        }
        if (rootIndex == Integer.MIN_VALUE) {
            return null;
        }
        NumericOperator numericOperator = new NumericOperator(text.charAt(rootIndex));
        if (text.charAt(rootIndex) == '-' && rootIndex == 0) {
            String text1 = text.substring(rootIndex + 1);
            MetricExpression notExpression = parse(text1, input);
            if (notExpression == null) {
                return null;
            }
            return new MetricExpression(notExpression, numericOperator);
        }

        String text1 = text.substring(0, rootIndex);
        MetricExpression leftExpression = parse(text1, input);
        if (leftExpression == null) {
            return null;
        }
        String text2 = text.substring(rootIndex + 1);
        MetricExpression rigthExpression = parse(text2, input);
        if (rigthExpression == null) {
            return null;
        }
        return new MetricExpression(leftExpression, numericOperator, rigthExpression);
    }
}
