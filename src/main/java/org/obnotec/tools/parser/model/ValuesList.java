/*
 * Ordered list of script values. Elements are read by int index or by a numeric Value key and cast
 * to the requested type. Writes are zero-padded, so an index past the end grows the list.
 */
package org.obnotec.tools.parser.model;

import java.util.ArrayList;
import java.util.List;

public class ValuesList extends Value implements StructuredType {

    private List<Value> values;

    public ValuesList() {
        values = new ArrayList<>();
    }

    public ValuesList(List<Value> list) {
        // Keeps the given list itself, without copying it.
        this.values = list;

    }

    public List<Value> getList() {
        return values;
    }

    public void addValue(Value val) {
        values.add(val);
    }

    public double getNumber(int i) {
        // Throws ClassCastException if the element is not a numeric expression.
        return ((NumericExpression) values.get(i)).evaluate();
    }

    public Dictionary getDict(int i) {
        return ((Dictionary) values.get(i));
    }

    public ValuesList getList(int i) {
        return ((ValuesList) values.get(i));
    }

    @Override
    public String stringRepresentation() {
        return values.toString();
    }

    @Override
    public String toString() {
        return stringRepresentation();
    }

    public void setValue(int index, double value) {
        // Pads with NumberLiteral(0) up to and including index before setting. For example, an
        // empty list after setValue(3, 7) holds 0, 0, 0, 7.
        if (index >= values.size()) {
            for (int i = values.size(); i <= index; i++) {
                NumberLiteral l = new NumberLiteral(0);
                values.add(l);
            }
        }
        values.set(index, new NumberLiteral(value));
    }

    public void setList(int index, ValuesList l) {
        // Same padding as setValue, after which the nested list replaces that slot.
        if (index >= values.size()) {
            for (int i = values.size(); i <= index; i++) {
                NumberLiteral l2 = new NumberLiteral(0);
                values.add(l2);
            }
        }
        values.set(index, l);
    }

    /**
     * Growing first to index 10, the demo ends with 11 elements: 1, 5 and 10 at their own indices
     * and zeros elsewhere.
     */
    public static void main(String[] args) {
        ValuesList v = new ValuesList();
        v.setValue(10, 10);
        v.setValue(5, 5);
        v.setValue(1, 1);
        System.out.println(v);
    }

    @Override
    public ValuesList getList(Value val) {
        int index = getIndex(val);
        return (ValuesList) values.get(index);
    }

    @Override
    public Dictionary getDictionary(Value val) {
        int index = getIndex(val);
        return (Dictionary) values.get(index);

    }

    @Override
    public NumericValue getNumericValue(Value val) {
        int index = getIndex(val);
        return (NumericValue) values.get(index);
    }

    private int getIndex(Value val) {
        // The key's numeric value is truncated toward zero by the int cast, so 2.9 selects index
        // 2.
        int index = (int) ((NumericExpression) val).evaluate();
        return index;
    }

    public Value getValue(int i) {
        return values.get(i);
    }

    @Override
    public Value getValue(Value val) {
        int index = getIndex(val);
        return values.get(index);
    }

    public int size() {
        return values.size();
    }

    public NumericExpression getNumericExpression(int i) {
        return (NumericExpression) values.get(i);
    }

    public List<Value> getValues() {
        return values;

    }
}
