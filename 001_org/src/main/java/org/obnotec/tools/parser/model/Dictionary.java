/*
 * Named collection of script values, used as the argument set of functions and as structured data
 * reachable by key. Lookups by String throw when the key is missing. The StructuredType lookups by
 * Value return null instead and cast to the requested type. Keys are unique, and text output
 * follows HashMap order.
 */
package org.obnotec.tools.parser.model;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Dictionary extends Value implements StructuredType {

    private Map<String, Value> values;

    public Dictionary() {
        values = new HashMap<String, Value>();
    }

    public Set<String> getKeys() {
        return values.keySet();
    }

    /**
     * Call hasValue to test for a key without the exception.
     */
    public Value getValue(String key) {
        if (!values.containsKey(key)) {
            throw new RuntimeException("Parameter \"" + key + "\" not found.");
        }
        return values.get(key);
    }

    /**
     * A key can be set only once; no method replaces an existing entry.
     */
    public void putValue(String key, Value value) {
        if (values.containsKey(key)) {
            throw new RuntimeException("Duplicated dictionary entry.");
        }
        values.put(key, value);
    }

    public Map<String, Value> getValues() {
        return values;
    }

    public boolean hasValue(String key) {
        return values.containsKey(key);
    }

    /**
     * Every entry is followed by ", ", so a single entry a = 1.0 gives "(a = 1.0, )". Values go
     * through toString here, which for a numeric expression is its evaluated number.
     */
    @Override
    public String toString() {

        StringBuilder b = new StringBuilder();

        b.append("(");

        for (String key : values.keySet()) {
            b.append(key).append(" = ").append(values.get(key).toString()).append(", ");
        }

        b.append(")");

        return b.toString();
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    @Override
    public String stringRepresentation() {
        StringBuilder b = new StringBuilder();

        b.append("(");

        for (String key : values.keySet()) {
            b.append(key).append(" = ").append(values.get(key).stringRepresentation()).append(", ");
        }

        b.append(")");

        return b.toString();
    }

    /**
     * The key is val.toString(). A missing key returns null, and a value of another type throws
     * ClassCastException.
     */
    @Override
    public ValuesList getList(Value val) {
        String key = val.toString();
        return (ValuesList) values.get(key);
    }

    @Override
    public Dictionary getDictionary(Value val) {
        String key = val.toString();
        return (Dictionary) values.get(key);
    }

    @Override
    public NumericValue getNumericValue(Value val) {
        String key = val.toString();
        return (NumericValue) values.get(key);
    }

    @Override
    public Value getValue(Value val) {
        String key = val.toString();
        return values.get(key);
    }
}
