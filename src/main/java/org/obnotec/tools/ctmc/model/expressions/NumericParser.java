/*
 * Accepts only text that Double.parseDouble takes as a whole, such as "0.25". Operator text like
 * "1+2" gets the shared invalid expression.
 */
package org.obnotec.tools.ctmc.model.expressions;

import org.obnotec.tools.ctmc.model.expressions.impl.NumericExpression;

/**
 * Just tries to parse as a double number
 */
public class NumericParser implements ExpressionParser {

    public Expression parse(String exp) {
        try {
            Double.parseDouble(exp);
        } catch (NumberFormatException ex) {
            return Expression.invalid();
        }
        return new ExpressionWrapper(NumericExpression.parse(exp));
    }
}
