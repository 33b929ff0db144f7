/*
 * Boolean expression node that compares two numeric expressions with an Operator. It lets numeric
 * subtrees appear wherever a BooleanExpressionNode is expected, for instance as a filter
 * condition. The node only stores its parts and dispatches to visitors.
 */
package org.obnotec.tools.parser.abstract_syntax;

public class ComparisonExpressionNode extends BooleanExpressionNode 
{
	
	private final Operator operator;
	
	private final NumericExpressionNode expLeft;
	private final NumericExpressionNode expRight;
	
	public ComparisonExpressionNode( int lineNumber, NumericExpressionNode expLeft, Operator operator, NumericExpressionNode expRight ) 
	{
		super(lineNumber);
		this.operator = operator;
		this.expLeft = expLeft;
		this.expRight = expRight;
	}
	
	public NumericExpressionNode getExpLeft() 
	{
		return expLeft;
	}
	
	public NumericExpressionNode getExpRight() 
	{
		return expRight;
	}
	
	public Operator getOperator() 
	{
		return operator;
	}

	public void accept(Visitor visitor) 
	{
		visitor.visit( this );
	}
	
	public Object accept(Visitor2 visitor) 
	{
		return visitor.visit( this );
	}
	
}
