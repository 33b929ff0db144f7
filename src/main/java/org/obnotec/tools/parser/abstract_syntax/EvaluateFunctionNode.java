/*
 * Numeric expression node for calling a named function with either a dictionary expression, an
 * expression list, or no arguments. Each String constructor wraps the name in a
 * SimpleIdentifierNode on the same line and delegates to its IdentifierNode counterpart. At most
 * one of dictionary and list is set, so the other getter, or both, return null.
 */
package org.obnotec.tools.parser.abstract_syntax;

public class EvaluateFunctionNode extends NumericExpressionNode 
{
	
	private final IdentifierNode identifier;
	/**
	 * Not final because each of these two fields is assigned by only one constructor; otherwise it
	 * remains null.
	 */
	private DictionaryExpressionNode dictionary;
	private ExpressionListNode list;
	
	/** The grammar passes the function's name as a String. */
	public EvaluateFunctionNode( int lineNumber, String identifier, DictionaryExpressionNode dictionary )
	{
		this( lineNumber, new SimpleIdentifierNode( lineNumber, identifier ), dictionary );
	}

	public EvaluateFunctionNode( int lineNumber, String identifier, ExpressionListNode list )
	{
		this( lineNumber, new SimpleIdentifierNode( lineNumber, identifier ), list );
	}

	public EvaluateFunctionNode( int lineNumber, String identifier )
	{
		this( lineNumber, new SimpleIdentifierNode( lineNumber, identifier ) );
	}

	public EvaluateFunctionNode( int lineNumber, IdentifierNode identifier, DictionaryExpressionNode dictionary ) 
	{
		super(lineNumber);
		this.identifier = identifier;
		this.dictionary = dictionary;
		
	}
	public EvaluateFunctionNode( int lineNumber, IdentifierNode identifier, ExpressionListNode list ) 
	{
		super(lineNumber);
		this.identifier = identifier;
		this.list 		= list;
	}
	
	/**
	 * Leaves both dictionary and list null.
	 */
	public EvaluateFunctionNode(int lineNumber, IdentifierNode identifier) 
	{
		super(lineNumber);
		this.identifier = identifier;
	}
	
	public DictionaryExpressionNode getDictionary() 
	{
		return dictionary;
	}
	
	public IdentifierNode getIdentifier() 
	{
		return identifier;
	}

	public ExpressionListNode getList() 
	{
		return list;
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
