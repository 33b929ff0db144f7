/*
 * Root type of the expression tree; every subclass answers accept with its own Visitor overload.
 */
package org.obnotec.tools.expressions.ast;

public abstract class NumericExpressionNode
{

    public abstract <T> T accept(Visitor<T> visitor);

}
