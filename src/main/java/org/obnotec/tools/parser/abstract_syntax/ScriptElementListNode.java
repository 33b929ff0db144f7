/*
 * Chains the script-level elements as a singly linked list, each node holding one element and the
 * rest of the list.
 */
package org.obnotec.tools.parser.abstract_syntax;

/**
 * The elements of a script outside the main block.
 */
public class ScriptElementListNode extends Node {

	private ScriptElementNode head;
	private ScriptElementListNode tail;

	public ScriptElementListNode(int lineNumber, ScriptElementNode head, ScriptElementListNode tail) {
		super(lineNumber);
		this.head = head;
		this.tail = tail;
	}

	public ScriptElementNode getHead() {
		return head;
	}

	public ScriptElementListNode getTail() {
		return tail;
	}

	/**
	 * False only on the last node, whose tail is null.
	 */
	public boolean hasTail() {
		return tail != null;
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
