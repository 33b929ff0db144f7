package org.obnotec.tools.spn.model.expressions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The SPN expression parsers split at the operator that binds loosest, the rightmost of equals.
 */
class ExpressionsTest {

    @Test
    void markingFunctionKeepsPrecedenceAndLeftAssociativity() throws Exception {
        assertEquals(-4, MarkingFunction.parse("1-2-3").evaluate());
        assertEquals(10, MarkingFunction.parse("2*3+4").evaluate());
        assertEquals(2, MarkingFunction.parse("8/2/2").evaluate());
    }

    @Test
    void expressionKeepsPrecedenceAndLeftAssociativity() throws Exception {
        assertEquals(-4.0, Expression.parse("1-2-3").evaluate());
        assertEquals(10.0, Expression.parse("2*3+4").evaluate());
        assertEquals(1.0, Expression.parse("-1+2").evaluate());
    }

    @Test
    void expressionPowerIsReal() throws Exception {
        assertEquals(0.25, Expression.parse("0.5^2").evaluate());
    }
}
