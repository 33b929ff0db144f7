/*
 * Parses arithmetic text into a tree and evaluates it to a double. Each node is a leaf holding a
 * RealValue (a numeric constant or a named parameter), a negation holding one child with the '-'
 * operator, or a binary node holding left and right children with an operator. parse tries a leaf
 * first, then unwraps enclosing parentheses, then splits at the position found by
 * getRootOperatorPosition and recurses on each side. evaluate walks the finished tree from the
 * leaves up.
 */
package org.obnotec.tools.dtmc.model.expressions;

import java.io.Serializable;

import org.obnotec.tools.Util.Util;
import org.obnotec.tools.ctmc.model.expressions.impl.ExpressionImpl;

public class Expression implements Serializable {
	private static final long serialVersionUID = 5071263672377064361L;
	/**
	 * Each constructor sets only its own shape's fields, and evaluate picks the shape by testing
	 * which fields are non-null.
	 */
	RealValue realValue;
    Expression negativeExpression;
    Expression leftExpression;
    NumericOperator numericOperator;
    Expression rigthExpression;


    public Expression(RealValue realValue) {
        this.realValue = realValue;
    }
    public Expression(Expression negativeExpression,NumericOperator num) {
        this.negativeExpression = negativeExpression;
        this.numericOperator=num;
    }
    public Expression(Expression leftExpressionOperator, NumericOperator numericOperator,
                       Expression rigthExpressionOperator) {
        this.leftExpression=leftExpressionOperator;
        this.numericOperator = numericOperator;
        this.rigthExpression=rigthExpressionOperator;
    }
    /**
     * Returns null when the text is not a valid expression. Leaves are tried first, so a number
     * such as "1e-3" is never split at its '-'.
     */
    public static Expression parse(String text) {
        if (text.isEmpty()) return null;
        RealValue realValue = RealValue.parse(text);
        if(realValue != null) {
            return new Expression(realValue);
        }
        if (!Util.checkParentheses(text)  ) return null;
        int rootIndex = getRootOperatorPosition(text);

        // When there is no depth-zero operator but the text is wrapped, as in "(1+2)", the wrapper
        // is dropped and "1+2" is parsed again. "(1)+(2)" has a '+' at depth zero, so it is split
        // instead.
        if (rootIndex== Integer.MIN_VALUE && text.charAt(0)=='(' && text.charAt(text.length()-1)==')')
        {
            text= text.substring(1,text.length()-1);
             return parse(text);

        }
        if (rootIndex== Integer.MIN_VALUE)  return null;
        NumericOperator numericOperator = new NumericOperator(text.charAt(rootIndex));

        // A root '-' at index 0 is a leading minus, since any later depth-zero '+' or '-' that is
        // not a sign would have replaced it. "-3*2" roots at 0 and becomes the negation of "3*2",
        // which is -6.
        if (text.charAt(rootIndex)=='-' && rootIndex == 0)
        {
            String text1= text.substring(rootIndex+1);
            Expression notExpression = parse(text1);
            return new Expression(notExpression,numericOperator);
        }
        String text1= text.substring(0, rootIndex);
        Expression leftExpression = parse(text1);
        // If either side fails, the whole text fails, so "2*" returns null rather than a partial
        // tree.
        if (leftExpression==null)  return null;
        String text2= text.substring(rootIndex+1);
        Expression rigthExpression = parse(text2);
        if (rigthExpression==null)  return null;
        return new Expression(leftExpression, numericOperator, rigthExpression);

    }

    public RealValue getRealValue() {
        return realValue;
    }
    /**
     * Division by zero follows double arithmetic and gives Infinity or NaN rather than throwing. A
     * parameter leaf throws when its name is not defined in the loaded model.
     */
    public double evaluate() throws Exception
    {
        if (realValue != null )
        {
            return realValue.evaluate();
        }
        if (negativeExpression != null && numericOperator != null)
        {
            return - negativeExpression.evaluate();
        }
        if (numericOperator != null && leftExpression != null && rigthExpression!= null)
        {
            if (numericOperator.getOperator()=='+')
                return leftExpression.evaluate()  + rigthExpression.evaluate();
            if (numericOperator.getOperator()=='-')
                return leftExpression.evaluate() - rigthExpression.evaluate();
            if (numericOperator.getOperator()=='*')
                return leftExpression.evaluate() * rigthExpression.evaluate();
            if (numericOperator.getOperator()=='/')
                return leftExpression.evaluate() / rigthExpression.evaluate();
            if (numericOperator.getOperator()=='^')
                return Math.pow(leftExpression.evaluate(), rigthExpression.evaluate());


        }
        // Reached when a node's operator is none of the five handled characters or its fields
        // match no shape.
        throw new Exception("Error: Evaluate Expressions");
    }
    /**
     * Index of the root operator at parenthesis depth zero: the last one of lowest precedence
     * (the first for '^'; a leading '-' counts as '-'), or Integer.MIN_VALUE when there is none.
     * For "(1+2)*3" this is 5, giving left "(1+2)" and right "3".
     */
    public static int getRootOperatorPosition(String text){
        int delta = 0;
        int position = Integer.MIN_VALUE;
        int best = Integer.MAX_VALUE;
        for(int i = 0; i < text.length(); ++i) {
            char c = text.charAt(i);
            if(c == '(') {
                ++delta;
            } else if(c == ')') {
                --delta;
            }

            if(NumericOperator.isValid(c) && delta == 0) {
                if(isSign(text, i)) {
                    continue;
                }
                int p = precedence(c);
                // Examples: "8-2-1" roots at index 3 and evaluates as (8-2)-1 = 5, while "2^3^2"
                // roots at index 1 and evaluates as 2^(3^2) = 512.
                if(p < best || (p == best && c != '^')) {
                    best = p;
                    position = i;
                }
            }
        }
        return position;

    }

    /**
     * Any operator character beyond + - * / ranks 3, together with '^'.
     */
    private static int precedence(char c) {
        if (c == '+' || c == '-') return 1;
        if (c == '*' || c == '/') return 2;
        return 3;
    }

    // the sign of an exponent, as in 1e-3, or a unary sign after an operator
    private static boolean isSign(String text, int i) {
        char c = text.charAt(i);
        if (i == 0 || (c != '-' && c != '+')) return false;
        return ExpressionImpl.isExponentSign(text, i) || NumericOperator.isValid(text.charAt(i - 1));
    }




}
