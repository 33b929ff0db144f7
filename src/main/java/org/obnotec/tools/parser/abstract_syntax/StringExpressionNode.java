package org.obnotec.tools.parser.abstract_syntax;

/**
 * A numeric expression whose value is a string.
 */
public abstract class StringExpressionNode extends NumericExpressionNode {

	public StringExpressionNode(int lineNumber) {
		super(lineNumber);
	}

}
