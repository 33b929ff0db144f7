/*
 * Boolean expression node that holds a fixed true or false value. isLiteral returns that value; it
 * does not test whether the node is a literal.
 */
package org.obnotec.tools.parser.abstract_syntax;

public class BooleanLiteralNode extends BooleanExpressionNode
{

	private final boolean literal;
	
	public BooleanLiteralNode( int lineNumber, boolean literal ) 
	{
		super(lineNumber);
		this.literal = literal;
	}
	
	public int getLineNumber() 
	{
		return super.getLineNumber();
	}
	
	public boolean isLiteral() 
	{
		return literal;
	}

	public void accept(Visitor visitor) 
	{
		visitor.visit( this );
	}
	
	public Object accept(Visitor2 visitor) 
	{
		return visitor.visit(this);
	}
	
}
