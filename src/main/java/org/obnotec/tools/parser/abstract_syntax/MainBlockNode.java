/*
 * AST node for the main block. It holds one statement node as its body and sends itself to the
 * matching visit overload of either visitor.
 */
package org.obnotec.tools.parser.abstract_syntax;

public class MainBlockNode extends Node {

	private StatementNode statements;

	public MainBlockNode(int lineNumber, StatementNode statements) {
		super(lineNumber);
		this.statements = statements;
	}

	public StatementNode getStatements() {
		return this.statements;
	}

	@Override
	public void accept(Visitor v) {
		v.visit(this);
	}

	@Override
	public Object accept(Visitor2 v) {
		return v.visit(this);
	}
}
