/*
 * Chains the parameters of an OPN transition as a singly linked list, each node holding one
 * parameter and the rest, with a null tail at the end. There is no toList helper, so callers walk
 * getTail themselves.
 */
package org.obnotec.tools.parser.abstract_syntax;

/**
 * The parameters of an OPN transition.
 */
public class OPNTransitionParameterListNode extends Node {

	private OPNTransitionParameterNode head;
	private OPNTransitionParameterListNode tail;

	public OPNTransitionParameterListNode(int lineNumber, OPNTransitionParameterNode head, OPNTransitionParameterListNode tail) {
		super(lineNumber);
		this.head = head;
		this.tail = tail;
	}

	public OPNTransitionParameterNode getHead() {
		return head;
	}

	public OPNTransitionParameterListNode getTail() {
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
