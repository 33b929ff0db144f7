package org.obnotec.tools.parser.abstract_syntax;

/**
 * An expression that evaluates to a number or to a string.
 */
public abstract class NumericExpressionNode extends ExpressionNode {

	public NumericExpressionNode(int lineNumber) {
		super(lineNumber);
	}

}
