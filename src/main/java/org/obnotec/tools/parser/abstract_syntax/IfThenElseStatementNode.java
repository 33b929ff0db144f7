/*
 * Holds a conditional statement as a boolean test and two statement subtrees, all set once by the
 * constructor. Visitors reach it through accept and read the parts through getters; deciding which
 * branch runs is left to them.
 */
package org.obnotec.tools.parser.abstract_syntax;

/**
 * "if (condition) { ... } else { ... }"
 */
public class IfThenElseStatementNode extends StatementNode {

	private BooleanExpressionNode test;
	private StatementNode trueStm;
	private StatementNode falseStm;

	public IfThenElseStatementNode(int lineNumber, BooleanExpressionNode test, StatementNode trueStm, StatementNode falseStm) {
		super(lineNumber);
		this.test = test;
		this.trueStm = trueStm;
		this.falseStm = falseStm;
	}

	public BooleanExpressionNode getTest() {
		return test;
	}

	public StatementNode getTrueStm() {
		return trueStm;
	}

	public StatementNode getFalseStm() {
		return falseStm;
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
