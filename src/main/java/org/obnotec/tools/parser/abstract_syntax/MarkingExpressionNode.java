/*
 * Stores only the place name as a string, so resolving it to a place and counting its tokens is
 * left to the visitor that accept hands the node to.
 */
package org.obnotec.tools.parser.abstract_syntax;

/**
 * "#place": the number of tokens in a place.
 */
public class MarkingExpressionNode extends NumericExpressionNode {

	private String id;

	public MarkingExpressionNode(int lineNumber, String id) {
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
