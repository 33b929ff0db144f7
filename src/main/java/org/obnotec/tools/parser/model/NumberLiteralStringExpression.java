/*
 * Lets a number literal stand where a string is expected, and passes both evaluation and the text
 * form on to the wrapped literal.
 */
package org.obnotec.tools.parser.model;

/**
 * A number used as a string.
 */
public class NumberLiteralStringExpression extends StringExpression {

    private NumberLiteral literal;

    public NumberLiteralStringExpression(NumberLiteral literal) {
        this.literal = literal;
    }

    @Override
    public String evaluate() {
        // Concatenation gives the double's text, so the literal 3 evaluates to "3.0".
        return "" + literal.evaluate();
    }

    @Override
    public String stringRepresentation() {
        return literal.stringRepresentation();
    }
}
