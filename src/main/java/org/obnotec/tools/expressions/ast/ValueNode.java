/*
 * Abstract layer for leaf values; it adds no members and is extended here by the two measure
 * nodes.
 */
package org.obnotec.tools.expressions.ast;

public abstract class ValueNode extends NumericExpressionNode
{
}
