/*
 * Base for every parsed expression. evaluate() is a guard that runs evaluateExpression() only when
 * isValid() is true and otherwise throws the unchecked InvalidExpressionException.
 */
package org.obnotec.tools.ctmc.model.expressions;

public abstract class Expression {

    public double evaluate() throws Exception {
        if (isValid()) {
            return evaluateExpression();
        } else {
            throw new InvalidExpressionException();
        }
    }

    public abstract boolean isValid();

    protected abstract double evaluateExpression() throws Exception;

    /**
     * Shared instance that invalid() returns for every failed parse. Its NaN body is never reached
     * through evaluate().
     */
    private static final Expression INVALID = new Expression() {

        public boolean isValid() {
            return false;
        }

        protected double evaluateExpression() {
            return Double.NaN;
        }
    };

    public static Expression invalid() {
        return INVALID;
    }
}
