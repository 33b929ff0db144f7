/*
 * Builds the same arithmetic tree as Expression, with one more leaf kind: a Metric such as a state
 * probability, a reward or MTTA. parse tries a Metric leaf, then a RealValue leaf, then splits at
 * the root operator and recurses. evaluate passes the caller's per-state probability array down to
 * every Metric leaf, so the result depends on the solved chain given. The two-argument parse also
 * gathers the text of non-numeric leaves into a set supplied by the caller.
 */
package org.obnotec.tools.dtmc.model.expressions;

import java.io.Serializable;
import java.util.Set;

import org.obnotec.tools.Util.Util;
import org.obnotec.tools.ctmc.model.expressions.impl.ExpressionImpl;

public class MetricExpression implements Serializable {
	private static final long serialVersionUID = 5071263672377064361L;
	/**
	 * Each constructor sets only one shape's fields. evaluate tests them in the order metric,
	 * realValue, negation, then binary node.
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
    public MetricExpression (MetricExpression negativeExpression,NumericOperator num) {
        this.negativeExpression = negativeExpression;
        this.numericOperator=num;
    }
    public MetricExpression (MetricExpression leftExpressionOperator, NumericOperator numericOperator,
                       MetricExpression rigthExpressionOperator) {
        this.leftExpression=leftExpressionOperator;
        this.numericOperator = numericOperator;
        this.rigthExpression=rigthExpressionOperator;
    }
    /**
     * Metric is tried before RealValue, so "MTTA", which is also a valid identifier, becomes a
     * metric rather than a parameter.
     */
    public static MetricExpression parse(String text )  {
        if (text.isEmpty()) return null;
        Metric metric =  Metric.parse(text);
        if(metric != null) {
            return new MetricExpression(metric);
        }
        RealValue realValue = RealValue.parse(text);
        if (realValue != null) {
            String str =realValue.toString();
            if( !Character.isDigit(str.charAt(0)) ) {
            }
        }

        if(realValue != null) {
            return new MetricExpression(realValue);
        }
        if (!Util.checkParentheses(text)  ) return null;
        int rootIndex = getRootOperatorPosition(text);

        // A group with no depth-zero operator, such as "(P{a}+1)", is unwrapped and parsed again.
        if (rootIndex== Integer.MIN_VALUE && text.charAt(0)=='(' && text.charAt(text.length()-1)==')')
        {
            text= text.substring(1,text.length()-1);
             return parse(text);

        }
        if (rootIndex== Integer.MIN_VALUE)  return null;
        NumericOperator numericOperator = new NumericOperator(text.charAt(rootIndex));

        // A '-' root at index 0 is a leading minus: the rest of the text is parsed and negated.
        if (text.charAt(rootIndex)=='-' && rootIndex == 0)
        {
            String text1= text.substring(rootIndex+1);
            MetricExpression notExpression = parse(text1);
            return new MetricExpression(notExpression,numericOperator);
        }
        String text1= text.substring(0, rootIndex);
        MetricExpression leftExpression = parse(text1);
        if (leftExpression==null)  return null;
        String text2= text.substring(rootIndex+1);
        MetricExpression rigthExpression = parse(text2);
        if (rigthExpression==null)  return null;
        return new MetricExpression(leftExpression, numericOperator, rigthExpression);

    }

    public RealValue getRealValue() {
        return this.realValue;
    }
    /**
     * Probability leaves index prob by state ID, so the array must cover every ID they hold.
     * Constant and operator nodes only pass it on.
     */
    public double evaluate(double[] prob) throws Exception {
        if(metric!=null) {
            return metric.evaluate(prob);
        }
        if (realValue != null ) {
            return realValue.evaluate();
        }
        if (negativeExpression != null && numericOperator != null) {
            return - negativeExpression.evaluate(prob);
        }
        if (numericOperator != null && leftExpression != null && rigthExpression!= null) {
            if (numericOperator.getOperator()=='+') {
                return leftExpression.evaluate(prob)  + rigthExpression.evaluate(prob);
            }
            if (numericOperator.getOperator()=='-') {
                return leftExpression.evaluate(prob) - rigthExpression.evaluate(prob);
            }
            if (numericOperator.getOperator()=='*') {
                return leftExpression.evaluate(prob) * rigthExpression.evaluate(prob);
            }
            if (numericOperator.getOperator()=='/') {
                return leftExpression.evaluate(prob) / rigthExpression.evaluate(prob);
            }
            if (numericOperator.getOperator()=='^') {
                return Math.pow(leftExpression.evaluate(prob), rigthExpression.evaluate(prob));
            }

        }
        // Thrown for an unhandled operator character or a node whose fields match no shape.
        throw new Exception("Error: Evaluate Expressions");
    }
    /**
     * Index of the root operator at parenthesis depth zero (lowest precedence, rightmost except
     * for '^'), or Integer.MIN_VALUE if there is none. For "x*(y+1)" this is 1.
     */
    public static int getRootOperatorPosition(String text){
        int delta = 0;
        int position = Integer.MIN_VALUE;
        int rank = Integer.MAX_VALUE;
        for(int i = 0; i < text.length(); ++i) {
            char c = text.charAt(i);
            // braces count too, so a state name such as the one in P{a-b} is never split
            if(c == '(' || c == '{') {
                ++delta;
            } else if(c == ')' || c == '}') {
                --delta;
            }

            if(NumericOperator.isValid(c) && delta == 0) {
                // A '+' or '-' right after another operator, or taken as an exponent sign, is a
                // sign and not a root. In "2*-1" the root is the '*' at index 1.
                if ((c == '-' || c == '+') && i > 0 && (NumericOperator.isValid(text.charAt(i - 1)) || ExpressionImpl.isExponentSign(text, i))) {
                    continue;
                }
                int p = precedence(c);
                // Equal rank moves the root to the right except for '^', so "a-b-c" groups as
                // (a-b)-c and "a^b^c" as a^(b^c).
                if (p < rank || (p == rank && c != '^')) {
                    rank = p;
                    position = i;
                }
            }
        }
        return position;

    }

    /**
     * Unlike Expression.precedence, characters other than + - ^ rank 2, together with '*' and '/'.
     */
    private static int precedence(char c) {
        if (c == '+' || c == '-') return 1;
        if (c == '^') return 3;
        return 2;
    }

    /**
     * Works like parse(String) and also adds to inputs the text of each RealValue leaf that does
     * not start with a digit. A parameter leaf "lambda" adds "lambda", and a constant leaf such as
     * ".5" is added as well. Metric leaves are never added. inputs must be a non-null, mutable
     * set. The same set is passed down every recursive call, so names from all nesting levels
     * collect in it and repeats collapse.
     */
    public static MetricExpression parse(String text, Set<String> inputs)  {
        if (text.isEmpty()) return null;
        Metric metric =  Metric.parse(text);
        if(metric != null) {
            return new MetricExpression(metric);
        }
        RealValue realValue = RealValue.parse(text);
        if (realValue != null) {
            String str =realValue.toString();
            if( !Character.isDigit(str.charAt(0)) ) {
                 inputs.add(str);
            }
        }

        if(realValue != null) {
            return new MetricExpression(realValue);
        }
        if (!Util.checkParentheses(text)  ) return null;
        int rootIndex = getRootOperatorPosition(text);

        if (rootIndex== Integer.MIN_VALUE && text.charAt(0)=='(' && text.charAt(text.length()-1)==')')
        {
            text= text.substring(1,text.length()-1);
             return parse(text, inputs);

        }
        if (rootIndex== Integer.MIN_VALUE)  return null;
        NumericOperator numericOperator = new NumericOperator(text.charAt(rootIndex));

        if (text.charAt(rootIndex)=='-' && rootIndex == 0)
        {
            String text1= text.substring(rootIndex+1);
            MetricExpression notExpression = parse(text1, inputs);
            return new MetricExpression(notExpression,numericOperator);
        }
        String text1= text.substring(0, rootIndex);
        MetricExpression leftExpression = parse(text1, inputs);
        if (leftExpression==null)  return null;
        String text2= text.substring(rootIndex+1);
        MetricExpression rigthExpression = parse(text2, inputs);
        if (rigthExpression==null)  return null;
        return new MetricExpression(leftExpression, numericOperator, rigthExpression);

    }



}
