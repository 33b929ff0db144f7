/*
 * A numeric node that applies an arithmetic operator to two numeric subexpressions. Evaluation
 * recurses into both sides, and the dependency checks OR the children's answers. simplify uses
 * those checks to fold constant subtrees and drop identity operands.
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

    /**
     * @return the op
     */
    public Operator getOp() {
        return op;
    }

    @Override
    public double evaluate() {
        // Plain double arithmetic: division by zero gives infinity or NaN instead of throwing, and
        // % keeps the dividend's sign, e.g. -7 % 3 is -1; unknown operators give 0.
        switch(op) {
            case PLUS:
                return expLeft.evaluate() + expRight.evaluate();
            case MINUS:
                return expLeft.evaluate() - expRight.evaluate();
            case TIMES:
                return expLeft.evaluate() * expRight.evaluate();
            case DIV:
                return expLeft.evaluate() / expRight.evaluate();
            case MOD:
                return expLeft.evaluate() % expRight.evaluate();
            default:
                return 0;
        }
    }

    @Override
    public String stringRepresentation() {
        return "(" + expLeft.stringRepresentation() + op.toString() + expRight.stringRepresentation() + ")";
    }

    /**
     * @return the expLeft
     */
    public NumericExpression getExpLeft() {
        return expLeft;
    }

    /**
     * @return the expRight
     */
    public NumericExpression getExpRight() {
        return expRight;
    }

    @Override
    public boolean isMarkingDependent() {
        return getExpLeft().isMarkingDependent() || getExpRight().isMarkingDependent();
    }

    @Override
    protected boolean isVariableDependent() {
        return getExpLeft().isVariableDependent() || getExpRight().isVariableDependent();
    }

    @Override
    public NumericExpression simplify() {
        // With neither side variable-dependent the node folds to a literal, e.g. (2*3) becomes
        // 6.0; children are not simplified in turn.
        if(!isVariableDependent()) {
            double val = evaluate();
            return new NumberLiteral(val);
        }
        // A constant left side of 0 under PLUS or 1 under TIMES leaves only the right side, e.g.
        // 1*x becomes x.
        if(!getExpLeft().isVariableDependent()) {
            double val = getExpLeft().evaluate();
            if(op == Operator.PLUS && compareDoubles(val,0,1.e-9)) {
                return getExpRight();
            }
            if(op == Operator.TIMES && compareDoubles(val,1.0,1.e-9)) {
                return getExpRight();
            }
        }
        // On the right, 0 under PLUS and 1 under TIMES or DIV are dropped, e.g. x/1 becomes x;
        // other cases return this node.
        if(!getExpRight().isVariableDependent()) {
            double val = getExpRight().evaluate();
            if(op == Operator.PLUS && compareDoubles(val,0,1.e-9)) {
                return getExpLeft();
            }
            if(op == Operator.TIMES && compareDoubles(val,1.0,1.e-9)) {
                return getExpLeft();
            }
            if(op == Operator.DIV && compareDoubles(val,1.0,1.e-9)) {
                return getExpLeft();                
            }
        }
        return this;
    }

    /**
     * True when the values differ by strictly less than err, e.g. 1e-10 against 0 with err 1e-9.
     */
    private boolean compareDoubles(double d1, double d2, double err) {
        return Math.abs(d1-d2) < err;
    }
}
