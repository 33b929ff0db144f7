/*
 * Adapts an ExpressionImpl tree to Expression. It is valid unconditionally, so callers must wrap
 * only a tree that parsed; evaluation errors propagate as exceptions.
 */
package org.obnotec.tools.ctmc.model.expressions;

import org.obnotec.tools.ctmc.model.expressions.impl.ExpressionImpl;

class ExpressionWrapper extends Expression {

    private ExpressionImpl exp;

    public ExpressionWrapper(ExpressionImpl exp) {
        this.exp = exp;
    }

    protected double evaluateExpression() throws Exception {
        return exp.evaluate();
    }

    public boolean isValid() {
        return true;
    }
}
