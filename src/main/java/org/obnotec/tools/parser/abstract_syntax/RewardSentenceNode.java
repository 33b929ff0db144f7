/*
 * Pairs a boolean condition with the numeric reward expression it yields; both are unevaluated
 * subtrees, so the visitor reached through accept decides when the condition holds and evaluates
 * the reward.
 */
package org.obnotec.tools.parser.abstract_syntax;

/**
 * "condition -> reward" of a reward statement.
 */
public class RewardSentenceNode extends Node {

	private BooleanExpressionNode booleanExp;
	private NumericExpressionNode rewardExp;

	public RewardSentenceNode(int lineNumber, BooleanExpressionNode booleanExp, NumericExpressionNode rewardExp) {
		super(lineNumber);
		this.booleanExp = booleanExp;
		this.rewardExp = rewardExp;
	}

	public BooleanExpressionNode getBooleanExp() {
		return booleanExp;
	}

	public NumericExpressionNode getRewardExp() {
		return rewardExp;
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
