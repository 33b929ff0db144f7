/*
 * Wraps an if-else expression that is parsed once in the constructor and evaluated again on every
 * getParameterValue call, so the parameter can take a new value each time it is read; its label is
 * the expression's condition text.
 */
package org.obnotec.tools.spn.simulator.randomvariates;

import org.obnotec.tools.spn.model.expressions.IfElseExpression;

public class ExpressionRandomParameterProvider implements IRandomParameterProvider {

    private IfElseExpression ifelse;

    public ExpressionRandomParameterProvider(String exp) {
        ifelse = IfElseExpression.parse(exp);
    }

    @Override
    public double getParameterValue() {
        // A failed evaluation is reported as an unchecked exception carrying the original cause.
        try {
            return ifelse.evaluate();
        } catch (Exception ex) {
            throw new IllegalStateException(ex.getMessage(), ex);
        }
    }

    @Override
    public String getLabel() {
        return ifelse.getStringCondition();
    }

    private IRandomParameterProvider init(IfElseExpression ifelse) {
        this.ifelse = ifelse;
        return this;
    }

}
