package org.obnotec.tools.ctmc.model.expressions;

import org.obnotec.tools.ctmc.model.expressions.impl.MetricExpression;

/**
 * An expression that contains metric references instead of number references. It
 * is a wrapper for MetricExpression.
 */
public class MetricExpressionWrapper extends Expression {

    /**
     * Held by reference, so changes to the caller's array show up in the next evaluation.
     */
    private double[] probs;
    private MetricExpression expression;
    private boolean valid;

    public MetricExpressionWrapper(double[] probs, MetricExpression expression) {
        this.probs = probs;
        this.expression = expression;
        // Nothing in this class sets valid to false.
        this.valid = true;
    }

    public boolean isValid() {
        return this.valid;
    }

    protected double evaluateExpression() {
        try {
            return expression.evaluate(probs);
        } catch (Exception ex) {
            // Any failure, such as a state ID past the end of probs, becomes NaN instead of an
            // exception.
            return Double.NaN;
        }
    }
}
