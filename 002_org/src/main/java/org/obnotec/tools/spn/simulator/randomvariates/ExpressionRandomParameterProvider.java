package org.obnotec.tools.spn.simulator.randomvariates;

import org.obnotec.tools.spn.model.expressions.IfElseExpression;

/**
 * Parameter whose value comes from a parsed if/else expression, evaluated again on every read.
 */
public class ExpressionRandomParameterProvider implements IRandomParameterProvider {

    private IfElseExpression ifelse;

    public ExpressionRandomParameterProvider(String exp) {
        ifelse = IfElseExpression.parse(exp);
    }

    @Override
    public double getParameterValue() {
        // A failed evaluation prints the message to stderr and yields 0 instead of throwing.
        try {
            return ifelse.evaluate();
        } catch (Exception ex) {
            System.err.println(ex.getMessage());
        }
        return 0;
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
