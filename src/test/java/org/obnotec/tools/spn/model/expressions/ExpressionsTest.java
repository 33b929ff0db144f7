/*
 * Checks that MarkingFunction, Expression and IfElseExpression parse strings into trees that
 * evaluate with the usual precedence and left associativity. Each case parses a constant
 * expression and compares the evaluated value. The IF test first installs an empty EDSPN as the
 * shared instance, so identifier lookup has a definition list to search.
 */
package org.obnotec.tools.spn.model.expressions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import org.obnotec.tools.spn.model.Definition;
import org.obnotec.tools.spn.model.EDSPN;

/**
 * The SPN expression parsers split at the operator that binds loosest, the rightmost of equals.
 */
class ExpressionsTest {

    @Test
    void markingFunctionKeepsPrecedenceAndLeftAssociativity() throws Exception {
        // Left association gives (1-2)-3 = -4; grouping from the right would give 1-(2-3) = 2.
        assertEquals(-4, MarkingFunction.parse("1-2-3").evaluate());
        assertEquals(10, MarkingFunction.parse("2*3+4").evaluate());
        // (8/2)/2 = 2, whereas grouping from the right would give 8/(2/2) = 8.
        assertEquals(2, MarkingFunction.parse("8/2/2").evaluate());
    }

    @Test
    void expressionKeepsPrecedenceAndLeftAssociativity() throws Exception {
        assertEquals(-4.0, Expression.parse("1-2-3").evaluate());
        assertEquals(10.0, Expression.parse("2*3+4").evaluate());
        // Unary minus binds only to the 1: (-1)+2 = 1, not -(1+2) = -3.
        assertEquals(1.0, Expression.parse("-1+2").evaluate());
    }

    @Test
    void expressionPowerIsReal() throws Exception {
        // 0.5^2 must give 0.25, which integer arithmetic would lose.
        assertEquals(0.25, Expression.parse("0.5^2").evaluate());
    }

    /** A true IF branch that cannot evaluate reports its error instead of taking the ELSE value. */
    @Test
    void ifBranchErrorIsNotTakenAsElse() throws Exception {
        EDSPN net = new EDSPN();
        net.setDefinitions(new ArrayList<Definition>());
        EDSPN.setInstance(net);
        // The condition is false, so the ELSE value 5 is returned.
        assertEquals(5.0, IfElseExpression.parse("IF(1=2):2 ELSE 5").evaluate());
        Exception e = assertThrows(Exception.class, () -> IfElseExpression.parse("IF(1=1):X ELSE 5").evaluate());
        // X is not in the empty definition list, and the error must name it rather than fall back
        // to 5.
        assertEquals("Undefined identifier: \"X\".", e.getMessage());
    }
}
