/*
 * Holds a top statement naming one element by a plain string; the visitor reached through accept
 * decides what that name refers to.
 */
package org.obnotec.tools.parser.abstract_syntax;

/**
 * "top id;"
 */
public class TopStatementNode extends StatementNode {

	private String id;

	public TopStatementNode(int lineNumber, String id) {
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
