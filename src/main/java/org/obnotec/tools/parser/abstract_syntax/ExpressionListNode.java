/*
 * One cell of a linked list of expressions, like AssignmentListNode but without names; visitors
 * walk it through getTail. It extends Node rather than ExpressionNode, so it cannot appear where
 * an expression is expected.
 */
package org.obnotec.tools.parser.abstract_syntax;

public class ExpressionListNode extends Node 
{

	private final ExpressionNode head;
	private final ExpressionListNode tail;
	
	public ExpressionListNode( int lineNumber, ExpressionNode head, ExpressionListNode tail ) 
	{
		super( lineNumber );
		this.head = head;
		this.tail = tail;
	}
	
	public ExpressionNode getHead() 
	{
		return head;
	}
	
	public ExpressionListNode getTail() 
	{
		return tail;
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
