/*
 * Statement node for an arc from a source name to a target name, with a numeric weight. Both names
 * are plain strings, not IdentifierNodes.
 */
package org.obnotec.tools.parser.abstract_syntax;

public class EFMArcNode extends StatementNode 
{
	
	private final String source;
	private final String target;
	
	private final NumericExpressionNode weight;
	
	public EFMArcNode( int lineNumber, String source, String target, NumericExpressionNode weight ) 
	{
		super( lineNumber );
		this.source = source;
		this.target = target;
		this.weight = weight;
	}
	
	/**
	 * Without an explicit weight, the arc gets a ValueNode of 1.0 on the same line, so getWeight
	 * never returns null for arcs built here.
	 */
	public EFMArcNode( int lineNumber, String source, String target ) 
	{
		super( lineNumber );
		this.source = source;
		this.target = target;
		this.weight = new ValueNode( lineNumber, 1.0 );
	}
	
	public String getSource() 
	{
		return source;
	}
	
	public String getTarget() 
	{
		return target;
	}
	
	public NumericExpressionNode getWeight() 
	{
		return weight;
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
