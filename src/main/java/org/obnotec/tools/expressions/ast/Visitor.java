/*
 * Has one overload per concrete node kind. Adding a node type means adding a method here and in
 * each implementation, such as the basic and printing visitors.
 */
package org.obnotec.tools.expressions.ast;

public interface Visitor<T>
{

    T visit(final BinaryExpressionNode node);

    T visit(final IdentifierNode node);

    T visit(final NumberNode node);

    T visit(final RewardMeasureNode node);

    T visit(final ProbabilityMeasureNode node);

    T visit(final InvalidExpressionNode node);

}
