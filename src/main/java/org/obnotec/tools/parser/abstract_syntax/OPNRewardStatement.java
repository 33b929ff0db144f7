/*
 * Holds a reward of an OPN model: its identifier node and a linked list of condition-to-reward
 * sentences, set once and read through getters by the visitor that accept dispatches to.
 */
package org.obnotec.tools.parser.abstract_syntax;

/**
 * "reward id( sentences );" of an OPN model.
 */
public class OPNRewardStatement extends StatementNode {

	private IdentifierNode id;
	private RewardSentenceListNode rewardList;

	public OPNRewardStatement(int lineNumber, IdentifierNode id, RewardSentenceListNode rewardList) {
		super(lineNumber);
		this.id = id;
		this.rewardList = rewardList;
	}

	public IdentifierNode getId() {
		return id;
	}

	public RewardSentenceListNode getRewardList() {
		return rewardList;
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
