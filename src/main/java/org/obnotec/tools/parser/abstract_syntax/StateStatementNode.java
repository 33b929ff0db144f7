/*
 * Holds one parsed state: its name, an up flag and a reward expression. The reward stays the
 * shared ValueNode.ZERO unless a reward constructor replaces it. Visitors reach the node through
 * the two accept forms.
 */
package org.obnotec.tools.parser.abstract_syntax;

public class StateStatementNode extends StatementNode {

	private IdentifierNode stateName;
	/**
	 * Every state built without a reward returns this same ZERO object, so changing it through
	 * setValue would affect all of them.
	 */
	private NumericExpressionNode rewardExpression = ValueNode.ZERO;
	private boolean up;
	
	/**
	 * A state declared without the flag is down (up = false).
	 */
	public StateStatementNode(int lineNumber, IdentifierNode stateName) {
		super(lineNumber);
		this.up = false;
		this.stateName = stateName;
	}
	
	public StateStatementNode(int lineNumber, IdentifierNode stateName, boolean up) {
		super(lineNumber);
		this.stateName = stateName;
		this.up = up;
	}

	public StateStatementNode(int lineNumber, IdentifierNode stateName, NumericExpressionNode rewardExpression) {
		this(lineNumber, stateName, false, rewardExpression);
	}

	public StateStatementNode(int lineNumber, IdentifierNode stateName, boolean up, NumericExpressionNode rewardExpression) {
		// Chaining to the three-argument form first sets name and flag. The reward then replaces
		// the ZERO default.
		this(lineNumber, stateName, up);
		this.rewardExpression = rewardExpression;
	}

	public NumericExpressionNode getRewardExpression() {
		return rewardExpression;
	}

	public boolean isUp() {
		return up;
	}

	public IdentifierNode getStateName() {
		return stateName;
	}

	@Override
	public void accept(Visitor visitor) {
		visitor.visit(this);
	}

	public Object accept(Visitor2 visitor) {
		return visitor.visit(this);
	}
	
	/**
	 * Throws NullPointerException when stateName is null.
	 */
	public String toString(){
		return "STATE "+stateName.toString()+"\n";
	}
	
}
