/*
 * Leaf node holding a state name as given. Accept picks the probability overload, which is how
 * visitors tell it apart from the same-shaped reward node.
 */
package org.obnotec.tools.expressions.ast;

public class ProbabilityMeasureNode extends ValueNode
{
    private final String state;

    public ProbabilityMeasureNode(final String state)
    {
        this.state = state;
    }

    public String getState()
    {
        return state;
    }

    @Override
    public <T> T accept(Visitor<T> visitor)
    {
        return visitor.visit(this);
    }
}
