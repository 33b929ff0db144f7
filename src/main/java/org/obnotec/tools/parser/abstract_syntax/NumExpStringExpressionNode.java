/*
 * Wraps a numeric expression so it can stand where a string expression is expected; the node
 * converts nothing, so turning the value into text is up to the visitor that accept reaches.
 */
package org.obnotec.tools.parser.abstract_syntax;

/**
 * A numeric expression used as a string.
 */
public class NumExpStringExpressionNode extends StringExpressionNode {

	private NumericExpressionNode expression;

	public NumExpStringExpressionNode(int lineNumber, NumericExpressionNode expression) {
		super(lineNumber);
		this.expression = expression;
	}

	public NumericExpressionNode getExpression() {
		return expression;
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
