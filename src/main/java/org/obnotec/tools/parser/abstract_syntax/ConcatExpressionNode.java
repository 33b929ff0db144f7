/*
 * Numeric expression node that pairs two numeric subexpressions without an operator. How the two
 * combine is left to the visitors dispatched through accept, and both operands are fixed at
 * construction.
 */
package org.obnotec.tools.parser.abstract_syntax;

public class ConcatExpressionNode extends NumericExpressionNode 
{

	private final NumericExpressionNode exp1;
	private final NumericExpressionNode exp2;
	
	public ConcatExpressionNode( int lineNumber, NumericExpressionNode exp1, NumericExpressionNode exp2 ) 
	{
		super(lineNumber);
		this.exp1 = exp1;
		this.exp2 = exp2;
	}
	
	public NumericExpressionNode getExp1()
	{
		return exp1;
	}
	
	public NumericExpressionNode getExp2()
	{
		return exp2;
	}
	
	public void accept( Visitor visitor ) 
	{
		visitor.visit( this );
	}
	
	public Object accept( Visitor2 visitor ) 
	{
		return visitor.visit( this );
	}
	
}
