/*
 * Keeps the id given by the parser and its line number; each accept overload calls the visitor's
 * visit with this node.
 */
package org.obnotec.tools.parser.abstract_syntax;

/**
 * "$name"
 */
public class DollarExpressionNode extends NumericExpressionNode {

	private String id;

	public DollarExpressionNode(int lineNumber, String id) {
		super(lineNumber);
		this.id = id;
	}

	public String getId() {
		return id;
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
