/*
 * A Markov-chain transition from state1 to state2 at a numeric rate expression.
 */
package org.obnotec.tools.parser.abstract_syntax;

public class TransitionStatementNode extends StatementNode {
	private IdentifierNode state1;
	private IdentifierNode state2;
	private NumericExpressionNode rate;

	public TransitionStatementNode(int lineNumber, IdentifierNode state1, IdentifierNode state2, NumericExpressionNode rate) {
		super(lineNumber);
		this.state1 = state1;
		this.state2 = state2;
		this.rate = rate;
	}

	public NumericExpressionNode getRate() {
		return rate;
	}

	public IdentifierNode getState1() {
		return state1;
	}

	public IdentifierNode getState2() {
		return state2;
	}

	@Override
	public void accept(Visitor visitor) {
		visitor.visit(this);
	}

	public Object accept(Visitor2 visitor) {
		return visitor.visit(this);
	}
	
	/**
	 * Builds one newline-terminated line; a ValueNode rate of 0.5 prints as RATE 0.5, the states
	 * use their own toString, a null state1 or state2 throws NullPointerException, and a null rate
	 * prints as null.
	 */
	public String toString(){
		return "TRANSITION "+state1.toString()+" -> "+state2.toString()+", RATE "+rate+"\n";
	}
}
