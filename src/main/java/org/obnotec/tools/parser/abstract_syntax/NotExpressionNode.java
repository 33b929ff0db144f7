/*
 * Wraps one boolean subexpression to be negated; the node computes nothing itself, and accept
 * hands it to a visitor, which reads the operand through getExp.
 */
package org.obnotec.tools.parser.abstract_syntax;

/**
 * "not (condition)"
 */
public class NotExpressionNode extends BooleanExpressionNode {

	private BooleanExpressionNode exp;

	public NotExpressionNode(int lineNumber, BooleanExpressionNode exp) {
		super(lineNumber);
		this.exp = exp;
	}

	public BooleanExpressionNode getExp() {
		return exp;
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
