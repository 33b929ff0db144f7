/*
 * Boolean expression node that names an identifier, optionally with a dictionary expression
 * attached. The one-argument constructor leaves the dictionary null, so visitors must handle both
 * forms.
 */
package org.obnotec.tools.parser.abstract_syntax;

public class BooleanPropertyExpressionNode extends BooleanExpressionNode 
{
	
	private final IdentifierNode identifier;
	/**
	 * Not final because only the second constructor sets it; after the first constructor it stays
	 * null.
	 */
	private DictionaryExpressionNode dictionary;
	
	public BooleanPropertyExpressionNode( int lineNumber, IdentifierNode identifier ) 
	{
		super(lineNumber);
		this.identifier = identifier;
	}
	
	public BooleanPropertyExpressionNode( int lineNumber, IdentifierNode identifier, DictionaryExpressionNode d ) 
	{
		super(lineNumber);
		this.identifier = identifier;
		dictionary = d;
	}

	public IdentifierNode getIdentifier() 
	{
		return identifier;
	}
	
	/**
	 * Returns null for nodes built without a dictionary.
	 */
	public DictionaryExpressionNode getDictionary() 
	{
		return dictionary;
	}

	public void accept(Visitor visitor) 
	{
		visitor.visit( this );
	}
	
	public Object accept(Visitor2 visitor) 
	{
		return visitor.visit( this );
	}
	
	public static void main( String[] args )
	{
		String x = "pao.debatata";
		int i = x.indexOf(".");
		String prefix = x.substring( 0, i );
		String sufix  = x.substring( i+1 );
		System.out.println( prefix );
		System.out.println( sufix );
	}
	
}
