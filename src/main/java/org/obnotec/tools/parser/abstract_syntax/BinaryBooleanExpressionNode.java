/*
 * Boolean expression node that joins two boolean operands with an Operator. It only stores the
 * three parts and leaves evaluation to visitors that dispatch through accept.
 */
package org.obnotec.tools.parser.abstract_syntax;

public class BinaryBooleanExpressionNode extends BooleanExpressionNode 
{
	
	private final Operator operator;
	
	private final BooleanExpressionNode expLeft;
	private final BooleanExpressionNode expRight;
	
	/**
	 * Arguments arrive in source order (left operand, operator, right operand), unlike the order
	 * in which the fields are assigned.
	 */
	public BinaryBooleanExpressionNode( int lineNumber, BooleanExpressionNode expL, Operator op, BooleanExpressionNode expR ) 
	{
		super(lineNumber);
		operator = op;
		expLeft = expL;
		expRight = expR;
	}

	public Operator getOperator() {
		return operator;
	}

	public BooleanExpressionNode getExpLeft() {
		return expLeft;
	}

	public BooleanExpressionNode getExpRight() {
		return expRight;
	}
	
	public void accept(Visitor visitor) {
		visitor.visit(this);
	}
	
	public Object accept(Visitor2 visitor) {
		return visitor.visit(this);
	}
	
}
