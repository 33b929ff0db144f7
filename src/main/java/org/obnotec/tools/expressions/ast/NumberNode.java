/*
 * Holds a literal number as a double leaf of the expression tree; accept passes this node to
 * visitor.visit and returns what that gives.
 */
package org.obnotec.tools.expressions.ast;

/**
 * A number written in the expression.
 */
public class NumberNode extends ValueNode
{
    private final double number;

    public NumberNode(final double number)
    {
        this.number = number;
    }

    public double getNumber()
    {
        return number;
    }

    @Override
    public <T> T accept(Visitor<T> visitor)
    {
        return visitor.visit(this);
    }
}
