package org.obnotec.tools.parser.abstract_syntax;

// an expression that should be evaluated
public abstract class ExpressionNode extends Node
{

	/**
	 * Subclasses pass the 0-based line on; Node stores it as a 1-based line.
	 */
	public ExpressionNode(int lineNumber) {
		super(lineNumber);
	}
}
