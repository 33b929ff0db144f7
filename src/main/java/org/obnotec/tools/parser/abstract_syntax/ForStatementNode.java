/*
 * AST node for a loop statement. It holds the loop variable's name, the number list the loop runs
 * over and the body statement, and passes itself to whichever visitor calls accept.
 */
package org.obnotec.tools.parser.abstract_syntax;

public class ForStatementNode extends StatementNode {
	private String id;
	private NumberListNode numberList;
	private StatementNode statements;

	/**
	 * Node stores the line number plus one, so a lineNumber of 0 reads back as 1.
	 */
	public ForStatementNode(int lineNumber, String id, NumberListNode numberList, StatementNode statements) {
		super(lineNumber);
		this.id = id;
		this.numberList = numberList;
		this.statements = statements;
	}

	public String getId() {
		return id;
	}

	public NumberListNode getNumberList() {
		return numberList;
	}

	public StatementNode getStatements() {
		return statements;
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
