/*
 * Holds an SPN or subnet model: the name goes to ModelNode, and getStatements returns the body
 * statements to fulfil ModelNode's abstract accessor.
 */
package org.obnotec.tools.parser.abstract_syntax;

/**
 * "SPN id { ... }" or "SubNet id { ... }"
 */
public class SPNModelNode extends ModelNode {

	private StatementNode statements;

	public SPNModelNode(int lineNumber, String id, StatementNode statements) {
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
