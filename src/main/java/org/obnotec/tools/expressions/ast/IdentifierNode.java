package org.obnotec.tools.expressions.ast;

/**
 * A parameter of the chain, read by its name.
 */
public class IdentifierNode extends ValueNode
{
    private final String identifier;

    public IdentifierNode(final String identifier)
    {
        this.identifier = identifier;
    }

    public String getIdentifier()
    {
        return identifier;
    }

    @Override
    public <T> T accept(Visitor<T> visitor)
    {
        return visitor.visit(this);
    }
}
