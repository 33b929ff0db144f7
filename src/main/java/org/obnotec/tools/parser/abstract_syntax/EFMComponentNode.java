/*
 * Statement node that attaches a dictionary expression to a component id. The dictionary's
 * assignment list holds the settings, which visitors read after dispatch through accept.
 */
package org.obnotec.tools.parser.abstract_syntax;

public class EFMComponentNode extends StatementNode 
{
	
	private final String id;
	private final DictionaryExpressionNode dictionary;
	
	public EFMComponentNode( int lineNumber, String id, DictionaryExpressionNode dictionary ) 
	{
		super( lineNumber );
		this.id = id;
		this.dictionary = dictionary;
	}
	
	public String getId()
	{
		return id;
	}
	
	public DictionaryExpressionNode getDictionary() 
	{
		return dictionary;
	}
	
	public void accept( Visitor visitor ) 
	{
		visitor.visit( this );
	}
	
	public Object accept(Visitor2 visitor) 
	{
		return visitor.visit( this );
	}
}
