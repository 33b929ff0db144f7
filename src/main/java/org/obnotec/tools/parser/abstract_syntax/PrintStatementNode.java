/*
 * Holds a print statement: the expression to print and a flag telling whether a line break
 * follows.
 */
package org.obnotec.tools.parser.abstract_syntax;

/**
 * print(...) or println(...).
 */
public class PrintStatementNode extends StatementNode {

	private NumericExpressionNode str;
	private boolean println;

	/**
	 * println keeps Java's default false, so this constructor builds the plain print form.
	 */
	public PrintStatementNode(int lineNumber, NumericExpressionNode str) {
		super(lineNumber);
		this.str = str;
	}

	public PrintStatementNode(int lineNumber, NumericExpressionNode str, boolean println) {
		super(lineNumber);
		this.str = str;
		this.println = println;
	}

	public NumericExpressionNode getStr() {
		return str;
	}

	public boolean isPrintln() {
		return println;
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
