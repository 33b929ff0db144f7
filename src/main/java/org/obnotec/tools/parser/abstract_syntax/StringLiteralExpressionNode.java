/*
 * Holds the text of a string literal exactly as passed to the constructor, for the visitor that
 * accept dispatches to to read through getStr.
 */
package org.obnotec.tools.parser.abstract_syntax;

/**
 * A quoted string.
 */
public class StringLiteralExpressionNode extends StringExpressionNode {

	private String str;

	public StringLiteralExpressionNode(int lineNumber, String str) {
		super(lineNumber);
		this.str = str;
	}

	public String getStr() {
		return str;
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
