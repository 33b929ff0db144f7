/*
 * Statement node that links a block identifier to a model identifier, keeping both as plain
 * strings. Visitors read them through the getters after dispatch via accept.
 */
package org.obnotec.tools.parser.abstract_syntax;

public class BlockModelStatementNode extends StatementNode 
{

	private final String id;
	private final String modelId;
	
	public BlockModelStatementNode( int lineNumber, String id, String modelId ) 
	{
		super( lineNumber );
		this.id = id;
		this.modelId = modelId;
	}
	
	public String getId() 
	{
		return id;
	}
	
	public String getModelId() 
	{
		return modelId;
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
