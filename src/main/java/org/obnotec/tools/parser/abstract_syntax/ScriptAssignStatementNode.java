/*
 * Binds a name to an expression at script level; the expression is typed as the general
 * ExpressionNode, so any kind of expression is accepted, not only numeric ones, and the visitor
 * reached through accept performs the assignment.
 */
package org.obnotec.tools.parser.abstract_syntax;

/**
 * "id = expression;" outside the main block.
 */
public class ScriptAssignStatementNode extends ScriptElementNode {

	private String id;
	private ExpressionNode expression;

	public ScriptAssignStatementNode(int lineNumber, String id, ExpressionNode expression) {
		super(lineNumber);
		this.id = id;
		this.expression = expression;
	}

	public String getId() {
		return id;
	}

	public ExpressionNode getExpression() {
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
