/*
 * Abstract base for expression nodes that yield a boolean; it adds nothing beyond the line number.
 */
package org.obnotec.tools.parser.abstract_syntax;

public abstract class BooleanExpressionNode extends ExpressionNode 
{

	public BooleanExpressionNode( int lineNumber ) 
	{
		super(lineNumber);
	}

}
