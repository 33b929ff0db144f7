/*
 * Resolves an element inside nested lists and dictionaries. getElement starts from the base value
 * and applies the indexes in order, evaluating each numeric index at that moment and turning it
 * into the key type the current container needs. evaluate reads the final element as a number.
 */
package org.obnotec.tools.parser.model;

import java.util.List;

/**
 * An element of a list or dictionary, "l[1]", "d{"a"}" or nested "l[1][2]": each index selects
 * in the value the previous one gave. The indexes are read when the expression is evaluated.
 */
public class GetElementExpression extends NumericExpression {

    private Value value;
    private List<Value> indexes;

    public GetElementExpression(Value value, List<Value> indexes) {
        this.value = value;
        this.indexes = indexes;
    }

    public Value getElement() {
        Value current = value;
        for (Value index : indexes) {
            // Stops with an error naming the expression when the base value or the result of the
            // previous lookup is null.
            if (current == null) {
                throw new RuntimeException("Index out of a list or dictionary: " + stringRepresentation());
            }
            Value key = index;
            if (index instanceof NumericExpression && current instanceof Dictionary) {
                double d = ((NumericExpression) index).evaluate();
                // Dictionary keys are strings, so a whole number loses its fraction: 1.0 becomes
                // "1", while 2.5 stays "2.5".
                key = new StringLiteral(d == Math.rint(d) ? "" + (long) d : "" + d);
            } else if (index instanceof NumericExpression) {
                // List lookups get the evaluated number as a NumberLiteral.
                key = new NumberLiteral(((NumericExpression) index).evaluate());
            }
            current = ((StructuredType) current).getValue(key);
        }
        return current;
    }

    @Override
    public double evaluate() {
        // The element reached must itself be numeric for this to succeed.
        return ((NumericExpression) getElement()).evaluate();
    }

    @Override
    public String stringRepresentation() {
        StringBuilder sb = new StringBuilder(value == null ? "null" : value.stringRepresentation());
        for (Value index : indexes) {
            sb.append("[").append(index.stringRepresentation()).append("]");
        }
        return sb.toString();
    }

    @Override
    protected boolean isVariableDependent() {
        return true;
    }
}
