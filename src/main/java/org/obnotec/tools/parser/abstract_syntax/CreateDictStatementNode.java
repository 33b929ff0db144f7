/*
 * Statement node that binds a name, stripped of its first character, to an expression; visitors
 * see the stripped name through getId.
 */
package org.obnotec.tools.parser.abstract_syntax;

public class CreateDictStatementNode extends StatementNode{
	private final String id;
	private final ExpressionNode expression;
	
	public CreateDictStatementNode( int lineNumber, String id, ExpressionNode expression ) 
	{
		super(lineNumber);
		// drops the leading prefix character of the identifier
		this.id = id.substring(1);
		this.expression = expression;
	}
	
	public String getId() 
	{
		return id;
	}

	public ExpressionNode getExpression() 
	{
		return expression;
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
