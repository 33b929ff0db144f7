/*
 * Holds an RBD model: its name, passed up to ModelNode, and the body statements that getStatements
 * returns to fulfil ModelNode's abstract accessor.
 */
package org.obnotec.tools.parser.abstract_syntax;

/**
 * "RBD id { ... }"
 */
public class RBDModelNode extends ModelNode {

	private StatementNode statements;

	public RBDModelNode(int lineNumber, String id, StatementNode statements) {
		super(lineNumber, id);
		this.statements = statements;
	}

	public StatementNode getStatements() {
		return statements;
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
