/*
 * Holds a conditional numeric expression as three unevaluated subtrees: the boolean test and the
 * two numeric branches. Visitors reach the node through accept and read the parts through getters;
 * the node evaluates nothing, so choosing and computing a branch is left to the visitor.
 */
package org.obnotec.tools.parser.abstract_syntax;

/**
 * "if condition then a else b"
 */
public class IfExpressionNode extends NumericExpressionNode {

	private BooleanExpressionNode booleanExp;
	private NumericExpressionNode trueExp;
	private NumericExpressionNode falseExp;

	public IfExpressionNode(int lineNumber, BooleanExpressionNode booleanExp, NumericExpressionNode trueExp, NumericExpressionNode falseExp) {
		super(lineNumber);
		this.booleanExp = booleanExp;
		this.trueExp = trueExp;
		this.falseExp = falseExp;
	}

	public BooleanExpressionNode getBooleanExp() {
		return booleanExp;
	}

	public NumericExpressionNode getTrueExp() {
		return trueExp;
	}

	public NumericExpressionNode getFalseExp() {
		return falseExp;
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
