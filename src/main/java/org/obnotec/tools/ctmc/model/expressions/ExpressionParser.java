package org.obnotec.tools.ctmc.model.expressions;

/**
 * None of NumericParser, RateExpressionParser or CTMCMetricParser returns null.
 */
public interface ExpressionParser {

    /**
     * returns a new expression
     */
    Expression parse(String exp);
}
