/*
 * Negates one wrapped boolean expression, both when it is evaluated and when it is written as
 * text.
 */
package org.obnotec.tools.parser.model;

/**
 * "not (condition)"
 */
public class NotExpression extends BooleanExpression {

    private BooleanExpression exp;

    public NotExpression(BooleanExpression exp) {
        this.exp = exp;
    }

    public BooleanExpression getExp() {
        return exp;
    }

    @Override
    public boolean evaluate() {
        return !exp.evaluate();
    }

    @Override
    public String stringRepresentation() {
        // The inner text is wrapped unchanged, so an inner text of x gives NOT(x).
        return "NOT(" + exp.stringRepresentation() + ")";
    }
}
