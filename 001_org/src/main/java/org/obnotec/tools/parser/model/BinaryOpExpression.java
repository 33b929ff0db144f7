/*
 * Numeric expression node that joins two subexpressions with an arithmetic operator. Both sides
 * are evaluated again on every call, with nothing cached.
 */
package org.obnotec.tools.parser.model;

import org.obnotec.tools.parser.abstract_syntax.Operator;

public class BinaryOpExpression extends NumericExpression {

    private NumericExpression expLeft;
    private Operator op;
    private NumericExpression expRight;

    public BinaryOpExpression(NumericExpression expLeft, Operator op, NumericExpression expRight) {
        this.expLeft = expLeft;
        this.op = op;
        this.expRight = expRight;
    }

    @Override
    public double evaluate() {
        // Operators outside the five handled cases evaluate to 0. Division follows double rules: 1
        // / 0 gives Infinity and 0 / 0 gives NaN, with no exception.
        switch (op) {
            case PLUS:
                return expLeft.evaluate() + expRight.evaluate();
            case MINUS:
                return expLeft.evaluate() - expRight.evaluate();
            case TIMES:
                return expLeft.evaluate() * expRight.evaluate();
            case DIV:
                return expLeft.evaluate() / expRight.evaluate();
            // Java's % on doubles keeps the dividend's sign, so -7 % 3 gives -1.
            case MOD:
                return expLeft.evaluate() % expRight.evaluate();
            default:
                return 0;
        }
    }

    @Override
    public String stringRepresentation() {
        // Operands are joined with spaces and no parentheses are added around nested nodes.
        return expLeft.stringRepresentation() + " " + op.toString() + " " + expRight.stringRepresentation();
    }
}
