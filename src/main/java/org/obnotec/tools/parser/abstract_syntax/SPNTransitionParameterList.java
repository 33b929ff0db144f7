/*
 * Chains the parameters of a transition as a singly linked list, one SPNTransitionParameter per
 * node with a null tail at the end; each value is an Object, so code walking the list must check
 * its type.
 */
package org.obnotec.tools.parser.abstract_syntax;

/**
 * The parameters of a transition.
 */
public class SPNTransitionParameterList extends Node {

	private SPNTransitionParameter head;
	private SPNTransitionParameterList tail;

	public SPNTransitionParameterList(int lineNumber, SPNTransitionParameter head, SPNTransitionParameterList tail) {
		super(lineNumber);
		this.head = head;
		this.tail = tail;
	}

	public SPNTransitionParameter getHead() {
		return head;
	}

	public SPNTransitionParameterList getTail() {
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
