/*
 * One link of a singly linked list that pairs an identifier with an expression; consumers walk the
 * chain by following getTail. Here accept hands this node alone to the visitor, not the whole
 * chain.
 */
package org.obnotec.tools.parser.abstract_syntax;

public class AssignmentListNode extends ScriptElementNode
{
	
	private final String idHead;
	
	private final ExpressionNode valHead;
	
	private final AssignmentListNode tail;
	
	public AssignmentListNode( int lineNumber, String idHead, ExpressionNode valHead, AssignmentListNode tail ) 
	{
		super( lineNumber );
		this.idHead 	= idHead;
		this.valHead 	= valHead;
		this.tail 		= tail;
	}
	
	public String getIdHead() 
	{
		return idHead;
	}
	
	public ExpressionNode getValHead() 
	{
		return valHead;
	}
	
	public AssignmentListNode getTail() 
	{
		return tail;
	}
	
	public void accept( Visitor visitor ) 
	{
		visitor.visit( this );
	}
	
	/**
	 * The Visitor2 form returns whatever the visitor computes for this link.
	 */
	public Object accept( Visitor2 visitor ) 
	{
		return visitor.visit( this );
	}
	
}
