/*
 * Node that combines a token name, a place name and a boolean condition. All three are nodes, so
 * visitors can traverse the identifiers and the condition separately.
 */
package org.obnotec.tools.parser.abstract_syntax;

public class FilterExpressionNode extends Node 
{

	private final IdentifierNode tokenName;
	private final IdentifierNode placeName;
	
	/**
	 * Any BooleanExpressionNode subtype fits here, such as a ComparisonExpressionNode or a
	 * BinaryBooleanExpressionNode that combines several tests.
	 */
	private final BooleanExpressionNode expression;
	
	public FilterExpressionNode( int lineNumber, IdentifierNode tokenName, IdentifierNode placeName, BooleanExpressionNode expression ) 
	{
		super( lineNumber );
		this.tokenName = tokenName;
		this.placeName = placeName;
		this.expression = expression;
	}

	public IdentifierNode getTokenName() 
	{
		return tokenName;
	}

	public BooleanExpressionNode getExpression() 
	{
		return expression;
	}
	
	public IdentifierNode getPlaceName() 
	{
		return placeName;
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
