/*
 * Scoped symbol table for script variables. Numbers, lists and dictionaries live in separate maps,
 * and named child tables form a tree whose root has the id "global". Plain names are looked up
 * here and then up the father chain. Dotted names such as a.b.x are resolved from the root through
 * child tables a and b, with no fallback to fathers. Lists and dictionaries are read only from the
 * table they were set on.
 */
package org.obnotec.tools.parser.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.obnotec.tools.parser.model.exceptions.VariableNotFoundException;

public class VariableTable {

	private Map<String, Double> table;
	private Map<String, VariableTable> subtables;
	private Map<String, ValuesList> listTable;
	private Map<String, Dictionary> dictTable;

	/**
	 * Dotted path from the root; a child made by newSubTable("m") on the root gets "global.m".
	 */
	private String id = "global";
	/**
	 * Enclosing scope; it is null only for the root, which getTopVariableTable climbs to.
	 */
	private VariableTable father;

	public VariableTable() {
		table = new HashMap<String, Double>();
		subtables = new HashMap<String, VariableTable>();
		listTable = new HashMap<String, ValuesList>();
		dictTable = new HashMap<String, Dictionary>();
		father = null;
	}

	/**
	 * Fixture for main: list "teste" holds 0 to 5, with index 2 replaced by a list whose index 5
	 * is another 0 to 5 list; dict maps "10" to "teste".
	 */
	private void fillDebugData() {
		// debugar
		ValuesList test = new ValuesList();
		test.setValue(0, 0);
		test.setValue(1, 1);
		test.setValue(2, 2);
		test.setValue(3, 3);
		test.setValue(4, 4);
		test.setValue(5, 5);
		ValuesList test2 = new ValuesList();
		test2.setValue(0, 0);
		test2.setValue(1, 1);
		test2.setValue(2, 2);
		test2.setValue(3, 3);
		test2.setValue(4, 4);
		test2.setValue(5, 5);
		ValuesList test3 = new ValuesList();
		test3.setValue(0, 0);
		test3.setValue(1, 1);
		test3.setValue(2, 2);
		test3.setValue(3, 3);
		test3.setValue(4, 4);
		test3.setValue(5, 5);
		test2.setList(5, test3);
		test.setList(2, test2);
		Dictionary dict = new Dictionary(); 
		dict.putValue("10",test);

		listTable.put("teste", test);
		dictTable.put("dict", dict);
	}
	
	public VariableTable(VariableTable father) {
		this();
		this.father = father;
	}

	public double getValue(String id) {
		VariableTable vt = this;
		// For a dotted name, the part after the last dot must be in the resolved table itself,
		// because fathers are not consulted.
		if (id.contains(".")) {
			vt = getNestedVariableTable(id);
			if (vt == null)
			throw new VariableNotFoundException("Variable not found: "+id);
			int pos = id.lastIndexOf(".");
			String varName = id.substring(pos+1);
			if (vt.table.containsKey(varName))
				return vt.table.get(varName);
			else
				throw new VariableNotFoundException("Variable not found: "+id);
		}
		else if (!table.containsKey(id)) {
			// An undotted miss climbs father by father and throws only at the root.
			if (father != null)
				return father.getValue(id);
			else
				throw new VariableNotFoundException("Variable not found: "+id);
		}
		return table.get(id);
	}

	public void setValue(String id, double value) {
		VariableTable vt = this;
		// An undotted name is always written into this table, never into a father, so it shadows
		// any father entry with the same name.
		if (id.contains(".")) {
			vt = getNestedVariableTable(id);
			if (vt == null)
			throw new VariableNotFoundException("Variable not found: "+id);
			int pos = id.lastIndexOf(".");
			id = id.substring(pos+1);
		}
		vt.table.put(id, value);
	}

	/**
	 * A list is created on its first write; writing index 3 to an unknown id yields 0.0, 0.0, 0.0,
	 * value.
	 */
	public void setListValue(String id, int index, double value) {
		ValuesList list = null;
		if (listTable.containsKey(id)){
			list = listTable.get(id);
		}
		else {
			list = new ValuesList();
			listTable.put(id, list);
		}
		list.setValue(index, value);
	}

	public double getListValue(String id, int index) {
		if (!listTable.containsKey(id))
			throw new VariableNotFoundException("List not found: "+id);
		ValuesList list = (ValuesList)listTable.get(id);
		// The element must be a NumericExpression, and it is evaluated on each read.
		return list.getNumber(index);
	}

	/**
	 * Reusing a name replaces the earlier child table in the map.
	 */
	public void newSubTable(String name) {
		VariableTable tb =  new VariableTable(this);
		tb.id = id+"."+name;
		subtables.put(name, tb);
		
	}

	public VariableTable getSubTable(String name) {
		return subtables.get(name);
	}
	
	public VariableTable getNestedVariableTable(String id) {
		// Precondition: id contains a dot; otherwise lastIndexOf returns -1 and substring throws.
		// For "a.b.x" the namespace "a.b" splits into a and b, which are walked from the root.
		int pos = id.lastIndexOf(".");
		String namespace = id.substring(0, pos);
		String[] names = namespace.split("[.]");
		VariableTable variableTable = getTopVariableTable();
		for (String n : names) {
			if (!variableTable.containsSubTable(n)) {
				return null;
			}
			variableTable = variableTable.getSubTable(n);
		}
		return variableTable;
	}
	
	private VariableTable getTopVariableTable() {
		VariableTable t = this;
		while (t.father != null) {
			t = t.father;
		}
		return t;
	}

	/**
	 * Demo: reads element [2][2] of "teste", then follows the keys "10", 2, 5 and 3 through the
	 * dictionary.
	 */
	public static void main(String[] args) {
		
		VariableTable tb = new VariableTable();
		tb.fillDebugData();
		ValuesList val = tb.listTable.get("teste");
		Dictionary dict = tb.dictTable.get("dict");

		List<Value> list = new ArrayList<Value>();
		list.add(new NumberLiteral(2.0));
		list.add(new NumberLiteral(2.0));
		
		GetElementExpression gee = new GetElementExpression(val, list);
		System.out.println(gee.evaluate());

		List<Value> list2 = new ArrayList<Value>();
		list2.add(new StringValue("10"));
		list2.add(new NumberLiteral(2.0));
		list2.add(new NumberLiteral(5.0));
		list2.add(new NumberLiteral(3.0));

		System.out.println("Dict: "+dict.stringRepresentation());

		gee = new GetElementExpression(dict, list2);
		System.out.println(gee.evaluate());
	}

	private boolean containsSubTable(String n) {
		return subtables.containsKey(n);
	}

	/**
	 * Returns null for an unknown id, unlike getListValue, which throws.
	 */
	public Value getValuesList(String id) {
		return listTable.get(id);
	}

	public Value getDictionary(String id) {
		return dictTable.get(id);
	}

	public void setList(String id, ValuesList tb) {
		listTable.put(id, tb);
	}

	public void setDictionary(String id, Dictionary dict) {
		dictTable.put(id, dict);
	}
	
	/**
	 * Shows only numeric variables, not lists, dictionaries or child tables.
	 */
	public String toString() {
		return table.toString();
	}

}
