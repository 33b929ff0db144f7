/*
 * Tree node for an expression the parser could not read; it carries no data.
 */
package org.obnotec.tools.expressions.ast;

public class InvalidExpressionNode extends NumericExpressionNode
{
    @Override
    public <T> T accept(Visitor<T> visitor)
    {
        return visitor.visit(this);
    }


}
