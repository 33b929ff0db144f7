/*
 * A Petri-net reward statement binding an identifier node to a list of reward sentences; both
 * accept methods dispatch to visit(SPNRewardStatement), so it needs an overload in each visitor
 * interface.
 */
package org.obnotec.tools.parser.abstract_syntax;

public class SPNRewardStatement extends StatementNode {
	private IdentifierNode id;
	private RewardSentenceListNode rewardList;
	
	public SPNRewardStatement(int lineNumber, IdentifierNode id, RewardSentenceListNode rewardList) {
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

	public Object accept(Visitor2 visitor) {
		return visitor.visit(this);
	}

}
