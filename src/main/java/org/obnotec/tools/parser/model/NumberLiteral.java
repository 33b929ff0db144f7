package org.obnotec.tools.parser.model;

/**
 * A number written in a script, or a value a model stores as a constant.
 */
public class NumberLiteral extends NumericExpression implements NumericValue {

    private double value;

    public NumberLiteral(double value) {
        this.value = value;
    }

    @Override
    public double evaluate() {
        return value;
    }

    @Override
    public String stringRepresentation() {
        return "" + value;
    }
}
