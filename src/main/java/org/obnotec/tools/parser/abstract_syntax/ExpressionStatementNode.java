/*
 * Statement node made of one numeric expression, letting a numeric expression stand as a statement
 * inside a model body. It only stores the expression and dispatches it.
 */
package org.obnotec.tools.parser.abstract_syntax;

public class ExpressionStatementNode extends StatementNode 
{
	
	private final NumericExpressionNode expression;
	
	public ExpressionStatementNode( int lineNumber, NumericExpressionNode exp ) 
	{
		super( lineNumber );
		this.expression = exp;
	}
	
	public NumericExpressionNode getExpression() 
	{
		return expression;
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
