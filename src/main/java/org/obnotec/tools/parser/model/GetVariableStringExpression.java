package org.obnotec.tools.parser.model;

/**
 * A variable used as a string: its text value if it holds one, else its number.
 */
public class GetVariableStringExpression extends StringExpression {

    private GetVariableExpression exp;

    public GetVariableStringExpression(GetVariableExpression exp) {
        this.exp = exp;
    }

    @Override
    public String evaluate() {
        return "" + exp.evaluate();
    }

    @Override
    public String stringRepresentation() {
        return exp.stringRepresentation();
    }
}
