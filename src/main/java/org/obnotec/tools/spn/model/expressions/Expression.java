/*
 * Parses arithmetic text into a tree and evaluates it as a double. Each node has one of three
 * shapes, set by its constructor: a RealValue leaf, a negation of one subexpression, or a binary
 * node with left operand, operator and right operand. parse tries the leaf first. Otherwise it
 * splits the text at the root operator that MarkingFunction.getRootOperatorPosition finds and
 * recurses on each side. evaluate and updateMetrics walk the same tree, and updateMetrics passes
 * the time down to the RealValue leaves.
 */
package org.obnotec.tools.spn.model.expressions;

import java.io.Serializable;

import org.obnotec.tools.Util.Util;

public class Expression implements Serializable {
    private static final long serialVersionUID = -7962725348020384236L;
    
    RealValue realValue;
    
    Expression negativeExpression;
    
    Expression leftExpression;
    NumericOperator numericOperator;
    Expression rigthExpression;

    public Expression(RealValue realValue){
        this.realValue = realValue;
    }
    
    /**
     * Builds a negation node. The operator is stored too, because evaluate and updateMetrics treat
     * a node as a negation only when both fields are set.
     */
    public Expression(Expression negativeExpression, NumericOperator num) {
        this.negativeExpression = negativeExpression;
        numericOperator = num;
    }

    public Expression(Expression leftExpressionOperator, NumericOperator numericOperator, Expression rigthExpressionOperator) {
        this.leftExpression = leftExpressionOperator;
        this.numericOperator = numericOperator;
        this.rigthExpression = rigthExpressionOperator;
    }

    public static Expression parse(String text) {
        Expression expression;

        // Trimming lets surrounding spaces pass and turns a blank string into the empty case,
        // which yields null.
        text = text.trim();
        if (text.isEmpty()) {
            return null;
        }

        //Caso base
        RealValue realValue = RealValue.parse(text);

        if (realValue != null) {
            expression = new Expression(realValue);
            return expression;
        } 

        //Caso recursivo
        if (Util.checkParentheses(text) == false) {
            return null;
        }
        
        // The root is the loosest-binding operator at depth zero, the rightmost of equals, or
        // Integer.MIN_VALUE when none exists.
        int rootIndex = MarkingFunction.getRootOperatorPosition(text);
        // With no depth-zero operator but enclosing parentheses, one pair is stripped and the
        // parse retries. For example, "(2+3)" finds no root because its '+' is at depth one, so it
        // becomes "2+3". "(1)+(2)" also starts and ends with parentheses, but it has a root and is
        // split instead.
        if (rootIndex == Integer.MIN_VALUE && text.charAt(0) == '(' && text.charAt(text.length() - 1) == ')') {
            text = text.substring(1, text.length() - 1);
            return parse(text);
        }
        if (rootIndex == Integer.MIN_VALUE){
            return null;
        }

        NumericOperator numericOperator = new NumericOperator(text.charAt(rootIndex));
        
        // A root '-' at index 0 is a leading minus. In "-2^2" the '-' ranks looser than '^', so
        // the text parses as the negation of 2^2 and evaluates to -4.
        if (text.charAt(rootIndex) == '-' && rootIndex == 0) {
            String text1 = text.substring(rootIndex + 1);
            Expression notExpression = parse(text1);
            if (notExpression == null) {
                return null;
            }
            expression = new Expression(notExpression, numericOperator);
            return expression;
        }

        // Otherwise the text is split around the root, and a null from either side fails the whole
        // parse.
        String text1 = text.substring(0, rootIndex);
        Expression leftExpression = parse(text1);
        if (leftExpression == null) {
            return null;
        }
        String text2 = text.substring(rootIndex + 1);
        Expression rigthExpression = parse(text2);
        if (rigthExpression == null) {
            return null;
        }

        return new Expression(leftExpression, numericOperator, rigthExpression);
    }

    public RealValue getRealValue(){
        return realValue;
    }

    public Expression getLeftExpression() {
        return leftExpression;
    }

    public Expression getRightExpression() {
        return rigthExpression;
    }
    
    public double evaluate() throws Exception {

        if (this.realValue != null) {
            return this.realValue.evaluate();
        }

        if (this.negativeExpression != null && this.numericOperator != null) {
            return -this.negativeExpression.evaluate();
        }

        // Past the leaf and negation checks, a node that lacks any binary part cannot be
        // evaluated.
        if (this.numericOperator == null || this.leftExpression == null || this.rigthExpression == null) {
            throw new Exception("Error: Evaluate Expressions");
        }


        if (this.numericOperator.getOperator() == '+') {
            return this.leftExpression.evaluate() + this.rigthExpression.evaluate();
        }
        if (this.numericOperator.getOperator() == '-') {
            return this.leftExpression.evaluate() - this.rigthExpression.evaluate();
        }
        if (this.numericOperator.getOperator() == '*') {
            return this.leftExpression.evaluate() * this.rigthExpression.evaluate();
        }
        if (this.numericOperator.getOperator() == '/') {
            // This is double division, so a zero divisor gives infinity or NaN rather than an
            // exception.
            return this.leftExpression.evaluate() / this.rigthExpression.evaluate();
        }
        if (this.numericOperator.getOperator() == '^') {
            return Math.pow(this.leftExpression.evaluate(), this.rigthExpression.evaluate());
        }

        throw new Exception("Error: Evaluate Expressions");


    }

    public void updateMetrics(double time) throws Exception {

        if (this.realValue != null) {
            this.realValue.updateMetrics(time);
        }

        if (this.negativeExpression != null && this.numericOperator != null) {
            this.negativeExpression.updateMetrics(time);
        }

        // Only a complete binary node forwards to its children. A negation node has an operator
        // but no left operand, so it skips this branch.
        if (this.numericOperator == null || this.leftExpression == null || this.rigthExpression == null) {
        }else{
            this.leftExpression.updateMetrics(time);
            this.rigthExpression.updateMetrics(time);
        }

    }
    
}
