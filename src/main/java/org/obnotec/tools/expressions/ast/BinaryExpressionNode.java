package org.obnotec.tools.expressions.ast;

public class BinaryExpressionNode extends NumericExpressionNode
{

    private final NumericExpressionNode left;
    private final NumericExpressionNode right;
    private final Operator op;

    public BinaryExpressionNode(final Operator op, final NumericExpressionNode left, final NumericExpressionNode right)
    {
        this.left = left;
        this.right = right;
        this.op = op;
    }

    /**
     * Get left operand of the expression.
     *
     * @return left expression
     */
    public NumericExpressionNode getLeft()
    {
        return left;
    }

    /**
     * Get right operand of the expression.
     *
     * @return the right expression
     */
    public NumericExpressionNode getRight()
    {
        return right;
    }

    /**
     * Get operator.
     *
     * @return the op
     */
    public Operator getOp()
    {
        return op;
    }

    @Override
    public <T> T accept(Visitor<T> visitor)
    {
        return visitor.visit(this);
    }

}
