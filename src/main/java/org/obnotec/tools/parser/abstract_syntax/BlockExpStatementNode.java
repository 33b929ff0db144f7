/*
 * Statement node that binds an identifier to a numeric expression and records the source line. It
 * carries no logic beyond storage and visitor dispatch.
 */
package org.obnotec.tools.parser.abstract_syntax;

public class BlockExpStatementNode extends StatementNode {

	private final String id;
	private final NumericExpressionNode expression;

	public BlockExpStatementNode(int lineNumber, String id, NumericExpressionNode expression) 
	{
		super(lineNumber);
		this.id = id;
		this.expression = expression;
	}
	
	public String getId() 
	{
		return id;
	}

	/**
	 * Overrides only to delegate, so the value matches the inherited line number.
	 */
	public int getLineNumber() 
	{
		return super.getLineNumber();
	}

	public NumericExpressionNode getExpression() 
	{
		return expression;
	}

	public void accept(Visitor visitor) 
	{
		visitor.visit(this);	
	}
	
	public Object accept(Visitor2 visitor) 
	{
		return visitor.visit(this);	
	}
	
}
