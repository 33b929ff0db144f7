/*
 * Linked list cell of FilterExpressionNodes, built like ExpressionListNode: a head filter plus the
 * remaining filters in tail. It is a plain Node, not an expression, and visitors read it by
 * walking the tails.
 */
package org.obnotec.tools.parser.abstract_syntax;

public class FilterExpressionListNode extends Node 
{

	private final FilterExpressionNode head;
	private final FilterExpressionListNode tail;
	
	public FilterExpressionListNode( int lineNumber, FilterExpressionNode head, FilterExpressionListNode tail ) 
	{
		super( lineNumber );
		this.head = head;
		this.tail = tail;
	}

	public FilterExpressionNode getHead() {
		return head;
	}
	
	public FilterExpressionListNode getTail() {
		return tail;
	}
	
	public void accept(Visitor visitor) {
		visitor.visit( this );
	}
	
	public Object accept(Visitor2 visitor) 
	{
		return visitor.visit( this );
	}
	
}
