/*
 * Chains the arcs of a transition as a singly linked list, each node holding one arc and the rest,
 * with a null tail at the end; there is no toList helper, so callers walk getTail.
 */
package org.obnotec.tools.parser.abstract_syntax;

/**
 * The arcs of a transition, "[p, q(2)]".
 */
public class SPNArcListNode extends Node {

	private SPNArcNode head;
	private SPNArcListNode tail;

	public SPNArcListNode(int lineNumber, SPNArcNode head, SPNArcListNode tail) {
		super(lineNumber);
		this.head = head;
		this.tail = tail;
	}

	public SPNArcNode getHead() {
		return head;
	}

	public SPNArcListNode getTail() {
		return tail;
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
