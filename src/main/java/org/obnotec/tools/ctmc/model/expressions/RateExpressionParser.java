/*
 * Parses rate text with ExpressionImpl and maps both a null result and any exception to the shared
 * invalid expression. An empty operand text reaches Identifier.isValid, which reads the first
 * character and throws instead of returning null.
 */
package org.obnotec.tools.ctmc.model.expressions;

import org.obnotec.tools.ctmc.model.expressions.impl.ExpressionImpl;

public class RateExpressionParser implements ExpressionParser {

    public Expression parse(String exp) {
        try {
            ExpressionImpl expr = ExpressionImpl.parse(exp);
            if (expr == null) {
                return Expression.invalid();
            }
            return new ExpressionWrapper(expr);
        } catch (Exception e) {
            return Expression.invalid();
        }

    }
}
