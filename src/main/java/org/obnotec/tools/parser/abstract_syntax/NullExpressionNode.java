/*
 * Carries no data beyond its line number, so visitors recognise a valueless expression only
 * through its own accept dispatch.
 */
package org.obnotec.tools.parser.abstract_syntax;

/**
 * An expression with no value.
 */
public class NullExpressionNode extends NumericExpressionNode {

	public NullExpressionNode(int lineNumber) {
		super(lineNumber);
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
