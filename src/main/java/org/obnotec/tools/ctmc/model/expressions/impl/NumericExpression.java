/*
 * Restricts ExpressionImpl parsing to text with no letters at all. Parameter names and forms such
 * as "1e3", "NaN" or "Infinity" return null; any other text yields a plain ExpressionImpl tree.
 */
package org.obnotec.tools.ctmc.model.expressions.impl;

import java.io.Serializable;

public class NumericExpression extends ExpressionImpl implements Serializable {

    private static final long serialVersionUID = -5285253399925596369L;

    public NumericExpression(RealConstant real) {
        super(new RealValue(real));
    }

    public static ExpressionImpl parse(String text) {
        for (char c : text.toCharArray()) {
            if (Character.isLetter(c)) {
                return null;
            }
        }
        return ExpressionImpl.parse(text);
    }
}
