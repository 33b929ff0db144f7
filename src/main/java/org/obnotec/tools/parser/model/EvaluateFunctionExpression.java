/*
 * Wraps a script function call as a numeric expression: every evaluation calls the function's
 * execute again, so results are not kept between calls.
 */
package org.obnotec.tools.parser.model;

import org.obnotec.tools.parser.abstract_syntax.EvaluateFunctionNode;

/**
 * A call of a script function; each evaluation runs the function again.
 */
public class EvaluateFunctionExpression extends NumericExpression {

    private AbstractFunction function;

    public EvaluateFunctionExpression(AbstractFunction function) {
        this.function = function;
    }

    public AbstractFunction getAbstractFunction() {
        return function;
    }

    public EvaluateFunctionNode getNode() {
        return function.getNode();
    }

    @Override
    public double evaluate() {
        return function.execute();
    }

    @Override
    public String stringRepresentation() {
        // Gives the name followed by the parameters' own form, or "()" when the function has no
        // parameters, e.g. "f()".
        return function.getName() + (function.getParameters() != null ? function.getParameters().stringRepresentation() : "()");
    }

    @Override
    protected boolean isVariableDependent() {
        return true;
    }
}
