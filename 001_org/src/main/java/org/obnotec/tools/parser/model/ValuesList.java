/*
 * Ordered list of script values that also acts as an indexed structured type. Lookups by a Value
 * evaluate it as a numeric expression and truncate it to an int index, and the typed getters cast
 * the stored element. Writes past the end pad the list with 0.0 number literals, so the target
 * index exists before it is set.
 */
package org.obnotec.tools.parser.model;

import java.util.ArrayList;
import java.util.List;

public class ValuesList extends Value implements StructuredType {
	private List<Value> list;

	public ValuesList() {
		list = new ArrayList<Value>();
	}
	
	/**
	 * The given list becomes the storage itself, so later changes made through either reference
	 * are shared.
	 */
	public ValuesList(List<Value> list) {
		this.list = list;
	}

	public List<Value> getList() {
		return list;
	}

	public void addValue(Value val) {
		list.add(val);
	}
	
	public double getNumber(int i) {
		return ((NumericExpression)list.get(i)).evaluate();
	}
	
	public Dictionary getDict(int i) {
		return (Dictionary)list.get(i);
	}

	public ValuesList getList(int i) {
		return (ValuesList)list.get(i);
	}
	
	@Override
	public String stringRepresentation() {
		return list.toString();
	}

	public String toString() {
		return stringRepresentation();
	}

	public void setValue(int index, double value) {
		// Example: on an empty list, setValue(3, 7) adds 0.0 literals at indexes 0 to 3 and then
		// replaces index 3 with 7.
		if (index >= list.size()) {
			for (int i = list.size(); i <= index; i++) {
				NumberLiteral l = new NumberLiteral(0.0);
				list.add(l);
			}
		}
		list.set(index, new NumberLiteral(value));
	}

	public void setList(int index, ValuesList l) {
		// The padding is number literals, so any gap before a nested list reads as 0.0.
		if (index >= list.size()) {
			for (int i = list.size(); i <= index; i++) {
				NumberLiteral literal = new NumberLiteral(0.0);
				list.add(literal);
			}
		}
		list.set(index, l);
		
	}
	
	/**
	 * Demo: prints eleven elements, with 1, 5 and 10 at those indexes and 0.0 everywhere else.
	 */
	public static void main(String[] args) {
		ValuesList v = new ValuesList();
		v.setValue(10, 10);
		v.setValue(5,5);
		v.setValue(1,1);
		System.out.println(v);
	}

	@Override
	public ValuesList getList(Value val) {
		int index = getIndex(val);
		return (ValuesList)list.get(index);
	}

	@Override
	public Dictionary getDictionary(Value val) {
		int index = getIndex(val);
		return (Dictionary)list.get(index);
	}

	@Override
	public NumericValue getNumericValue(Value val) {
		int index = getIndex(val);
		return (NumericValue)list.get(index);
	}

	private int getIndex(Value val) {
		// A value of 2.9 gives index 2; a value that is not a NumericExpression raises
		// ClassCastException.
		int index = (int) ((NumericExpression) val).evaluate();
		return index;
	}

	public Value getValue(int i) {
		return list.get(i);
	}
	
	@Override
	public Value getValue(Value val) {
		int index = getIndex(val);
		return list.get(index);
	}

	public int size() {
		return list.size();
	}

	public NumericExpression getNumericExpression(int i) {
		return (NumericExpression)list.get(i);
	}
	


}
