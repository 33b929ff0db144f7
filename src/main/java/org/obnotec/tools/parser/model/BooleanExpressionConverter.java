/*
 * Rebuilds a boolean expression tree so each marking reference reads the "n" property of a
 * same-named variable from the table on the given net. Not, comparison and binary nodes are
 * rebuilt with converted children, and the TRUE and FALSE constants pass through by identity. The
 * source tree is left unchanged.
 */
package org.obnotec.tools.parser.model;

import org.obnotec.tools.parser.model.opn.OPNNet;

public class BooleanExpressionConverter {
    private BooleanExpression exp;
    private OPNNet net;
    private VariableTable table;

    public BooleanExpressionConverter(BooleanExpression exp, OPNNet net,
            VariableTable table) {
        this.exp = exp;
        this.net = net;
        this.table = table;
    }

    public BooleanExpression convertBooleanExpression() {
        return convertBooleanExpression(exp);
    }
    private BooleanExpression convertBooleanExpression(BooleanExpression exp) {
        if(exp == BooleanExpression.FALSE) {
            return exp;
        }
        if(exp == BooleanExpression.TRUE) {
            return exp;
        }
        if(exp instanceof NotExpression) {
            NotExpression np = (NotExpression) exp;
            return new NotExpression(convertBooleanExpression(np.getExp()));
        }
        if(exp instanceof ComparisonExpression) {
            ComparisonExpression cp = (ComparisonExpression)exp;
            NumericExpression left = convertNumericExpression(cp.getExpleft());
            NumericExpression right = convertNumericExpression(cp.getExpright());
            return new ComparisonExpression(left, right, cp.getOperator());
        }
        if(exp instanceof BinaryBooleanExpression) {
            BinaryBooleanExpression bbe = (BinaryBooleanExpression)exp;
            BooleanExpression beleft = convertBooleanExpression(bbe.getLeft());
            BooleanExpression beright = convertBooleanExpression(bbe.getRight());
            return new BinaryBooleanExpression(beleft,beright, bbe.getOperator());
        }
        // Any other boolean node type, for example a BooleanProperty, becomes FALSE instead of
        // being copied.
        return BooleanExpression.FALSE;
    }
    private NumericExpression convertNumericExpression(NumericExpression exp) {
        // The marking id names both the variable to look up and the object whose "n" property is
        // read.
        if(exp instanceof MarkingExpression) {
            MarkingExpression me = (MarkingExpression)exp;
            GetVariableExpression gve = new GetVariableExpression(me.getId(), table);
            return new GetPropertyExpression(gve, net, me.getId(), "n");
        }
        if(exp instanceof BinaryOpExpression) {
            BinaryOpExpression be = (BinaryOpExpression)exp;
            NumericExpression expLeft = convertNumericExpression(be.getExpLeft());
            NumericExpression expRight = convertNumericExpression(be.getExpRight());
            return new BinaryOpExpression(expLeft,be.getOp(),expRight);
        }
        // Other numeric nodes are returned as the same instance, so the new tree shares them with
        // the source.
        return exp;
    }
}
