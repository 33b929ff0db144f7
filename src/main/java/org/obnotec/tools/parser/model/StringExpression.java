/*
 * String-valued expression whose toString is simply its evaluated value.
 */
package org.obnotec.tools.parser.model;

public abstract class StringExpression extends Value {

    public abstract String evaluate();

    @Override
    public String toString() {
        return evaluate();
    }
}
