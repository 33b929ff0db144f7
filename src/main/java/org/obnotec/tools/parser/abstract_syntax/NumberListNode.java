/*
 * Stores number literals as a singly linked list, each node holding one value and the rest of the
 * list.
 */
package org.obnotec.tools.parser.abstract_syntax;

/**
 * A list of number literals.
 */
public class NumberListNode extends Node {

	private Double head;
	private NumberListNode tail;

	public NumberListNode(int lineNumber, Double head, NumberListNode tail) {
		super(lineNumber);
		this.head = head;
		this.tail = tail;
	}

	public Double getHead() {
		return head;
	}

	public NumberListNode getTail() {
		return tail;
	}

	/**
	 * Walks from this node along the tail links until null, copying each head in order; for a list
	 * 1.0 then 2.0 the result is [1.0, 2.0], and a null head is copied as null.
	 */
	public java.util.List<Double> toList() {
		java.util.List<Double> list = new java.util.ArrayList<Double>();
		for (NumberListNode n = this; n != null; n = n.getTail())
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
