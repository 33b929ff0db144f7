/*
 * Stores names as a singly linked list, one name per node and a null tail at the end.
 */
package org.obnotec.tools.parser.abstract_syntax;

/**
 * A list of names, "a, b, c".
 */
public class SymbolListNode extends Node {

	private String head;
	private SymbolListNode tail;

	public SymbolListNode(int lineNumber, String head, SymbolListNode tail) {
		super(lineNumber);
		this.head = head;
		this.tail = tail;
	}

	public String getHead() {
		return head;
	}

	public SymbolListNode getTail() {
		return tail;
	}

	/**
	 * Follows the tail links from this node, copying each head in order; for a, b, c the result is
	 * [a, b, c], and every call builds a new list.
	 */
	public java.util.List<String> toList() {
		java.util.List<String> list = new java.util.ArrayList<String>();
		for (SymbolListNode n = this; n != null; n = n.getTail())
			list.add(n.getHead());
		return list;
	}

	@Override
	public void accept(Visitor visitor) {
		visitor.visit(this);
	}

	@Override
	public Object accept(Visitor2 visitor) {
		return visitor.visit(this);
	}
}
