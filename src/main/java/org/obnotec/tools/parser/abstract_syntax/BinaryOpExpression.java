/*
 * Numeric expression node that holds a left and a right numeric operand and the Operator between
 * them. Visitors reach it through the two accept overloads: one returns nothing and the other
 * returns a result object.
 */
package org.obnotec.tools.parser.abstract_syntax;

public class BinaryOpExpression extends NumericExpressionNode 
{

	private final Operator operator;
	
	private final NumericExpressionNode expLeft;
	private final NumericExpressionNode expRight;
	
	public BinaryOpExpression( int lineNumber, NumericExpressionNode expL, Operator op, NumericExpressionNode expR ) 
	{
		super(lineNumber);
		operator = op;
		expLeft = expL;
		expRight = expR;
	}

	public Operator getOperator() {
		return operator;
	}

	public NumericExpressionNode getExpLeft() {
		return expLeft;
	}

	public NumericExpressionNode getExpRight() {
		return expRight;
	}
	
	public void accept(Visitor visitor) {
		visitor.visit(this);
	}
	
	public Object accept(Visitor2 visitor) {
		return visitor.visit(this);
	}
	
}
