/*
 * Holds a counted loop: the loop variable's name, the start and finish expressions, and the body.
 * The bounds are kept as unevaluated expressions, so when they are evaluated, whether finish is
 * included and how the variable steps are all decided by the visitor that runs the loop.
 */
package org.obnotec.tools.parser.abstract_syntax;

/**
 * "for id in range[start, finish] { ... }"
 */
public class NumericForStatementNode extends StatementNode {

	private String id;
	private NumericExpressionNode start;
	private NumericExpressionNode finish;
	private StatementNode statements;

	public NumericForStatementNode(int lineNumber, String id, NumericExpressionNode start, NumericExpressionNode finish, StatementNode statements) {
		super(lineNumber);
		this.id = id;
		this.start = start;
		this.finish = finish;
		this.statements = statements;
	}

	public String getId() {
		return id;
	}

	public NumericExpressionNode getStart() {
		return start;
	}

	public NumericExpressionNode getFinish() {
		return finish;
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
