/*
 * Holds a time interval as two numeric expressions, the lower and the upper bound; neither is
 * evaluated or compared here, so checking that inf is at most sup falls to the visitor that accept
 * reaches.
 */
package org.obnotec.tools.parser.abstract_syntax;

/**
 * "->[inf, sup]<-"
 */
public class OPNTimeIntervalNode extends NumericExpressionNode {

	private NumericExpressionNode inf;
	private NumericExpressionNode sup;

	public OPNTimeIntervalNode(int lineNumber, NumericExpressionNode inf, NumericExpressionNode sup) {
		super(lineNumber);
		this.inf = inf;
		this.sup = sup;
	}

	public NumericExpressionNode getInf() {
		return inf;
	}

	public NumericExpressionNode getSup() {
		return sup;
	}

	@Override
	public void accept(Visitor visitor) {
		visitor.visit(this);
	}

	@Override
	public Object accept(Visitor2 visitor) {
		return visitor.visit(this);
	}
}
