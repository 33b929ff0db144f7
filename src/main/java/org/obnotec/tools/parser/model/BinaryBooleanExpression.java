/*
 * Combines two boolean subexpressions with AND or OR, evaluating lazily and rendering each side in
 * parentheses.
 */
package org.obnotec.tools.parser.model;

import org.obnotec.tools.parser.abstract_syntax.Operator;

public class BinaryBooleanExpression extends BooleanExpression {
    private BooleanExpression left;
    private BooleanExpression right;
    private Operator operator;
    
    public BinaryBooleanExpression(BooleanExpression exp1, BooleanExpression exp2, Operator operator) {
        left = exp1; right = exp2;
        this.operator = operator;
    }

    /**
     * @return the left
     */
    public BooleanExpression getLeft() {
        return left;
    }

    /**
     * @return the right
     */
    public BooleanExpression getRight() {
        return right;
    }

    @Override
    public boolean evaluate() {
        // && and || short-circuit, so for AND with a false left side the right side is never
        // evaluated; any other operator yields false.
        switch(operator) {
            case AND:
                return left.evaluate() && right.evaluate();
            case OR:
                return left.evaluate() || right.evaluate();
            default:
                return false;
        }
    }

    /**
     * @return the operator
     */
    public Operator getOperator() {
        return operator;
    }

    @Override
    public String stringRepresentation() {
        // Produces "(L) op (R)", with each side rendered recursively and the operator's toString
        // between them.
        return "(" + left.stringRepresentation() + ") " + operator.toString()
                + " (" + right.stringRepresentation() + ")";
    }
}
