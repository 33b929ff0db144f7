/*
 * Implements every visit overload by returning the value given at construction, without descending
 * into child nodes. A subclass can override only the node kinds it cares about and keep this
 * default for the rest.
 */
package org.obnotec.tools.expressions.ast;

/**
 * Basic visitor that just returns the same constant for all elements.
 */
public class BasicVisitor<T> implements Visitor<T> {

    /**
     * Shared by all six overloads; the constructor does no null check, so null is simply returned.
     */
    private final T defaultValue;

    public BasicVisitor(final T value) {
        defaultValue = value;
    }
    
     @Override
     public T visit(final BinaryExpressionNode node) {
         return defaultValue;
     }

     @Override
     public T visit(final IdentifierNode node) {
         return defaultValue;
     }

     @Override
     public T visit(final NumberNode node) {
         return defaultValue;
     }

     @Override
     public T visit(final RewardMeasureNode node) {
         return defaultValue;
     }

     @Override
     public T visit(final ProbabilityMeasureNode node) {
         return defaultValue;
     }

     @Override
     public T visit(final InvalidExpressionNode node) {
         return defaultValue;
     }



}
