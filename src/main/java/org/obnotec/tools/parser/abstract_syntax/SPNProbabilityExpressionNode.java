/*
 * Wraps the boolean condition of a probability expression; the node itself counts as numeric
 * because its value is a probability, and the visitor reads the condition over markings through
 * getExpressionNode.
 */
package org.obnotec.tools.parser.abstract_syntax;

/**
 * "P{ condition }": the probability of the markings where the condition holds.
 */
public class SPNProbabilityExpressionNode extends NumericExpressionNode {

	private BooleanExpressionNode expressionNode;

	public SPNProbabilityExpressionNode(int lineNumber, BooleanExpressionNode expressionNode) {
		super(lineNumber);
		this.expressionNode = expressionNode;
	}

	public BooleanExpressionNode getExpressionNode() {
		return expressionNode;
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
