/*
 * Base for boolean expression nodes, with two shared constants, TRUE and FALSE, that evaluate to
 * fixed values and are recognised by reference identity, as in the converter.
 */
package org.obnotec.tools.parser.model;

public abstract class BooleanExpression {
    public static final BooleanExpression TRUE = new BooleanExpression() {

        @Override
        public boolean evaluate() {
            return true;
        }
        @Override
        public String stringRepresentation() {
            return "TRUE";
        }
    };
    public static final BooleanExpression FALSE = new BooleanExpression() {

        @Override
        public boolean evaluate() {
            return false;
        }

        @Override
        public String stringRepresentation() {
            return "FALSE";
        }
    };

    public abstract boolean evaluate();
    public abstract String stringRepresentation();
}
