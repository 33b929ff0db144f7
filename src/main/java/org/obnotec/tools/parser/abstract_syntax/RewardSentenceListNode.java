/*
 * Chains the sentences of a reward statement as a singly linked list, one sentence per node and a
 * null tail at the end; walking getTail from the first node gives the sentences in list order.
 */
package org.obnotec.tools.parser.abstract_syntax;

/**
 * The sentences of a reward statement.
 */
public class RewardSentenceListNode extends Node {

	private RewardSentenceNode head;
	private RewardSentenceListNode tail;

	public RewardSentenceListNode(int lineNumber, RewardSentenceNode head, RewardSentenceListNode tail) {
		super(lineNumber);
		this.head = head;
		this.tail = tail;
	}

	public RewardSentenceNode getHead() {
		return head;
	}

	public RewardSentenceListNode getTail() {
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
