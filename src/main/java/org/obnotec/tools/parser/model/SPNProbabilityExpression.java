/*
 * Indicator of a boolean condition on the current marking: it evaluates to 1 when the condition
 * holds and 0 otherwise. Weighting it by state probabilities and summing therefore gives the
 * probability of the condition, which it prints as P{...}.
 */
package org.obnotec.tools.parser.model;

public class SPNProbabilityExpression extends NumericExpression {

    private final BooleanExpression expression;

    public SPNProbabilityExpression(BooleanExpression bexp) {
        expression = bexp;
    }

    public BooleanExpression getExpression() {
        return expression;
    }

    @Override
    public double evaluate() {
        if (expression.evaluate()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public boolean isMarkingDependent() {
        return true;
    }

    @Override
    public String stringRepresentation() {
        return "P{" + expression.toString() + "}";
    }

    @Override
    protected boolean isVariableDependent() {
        return true;
    }
}
