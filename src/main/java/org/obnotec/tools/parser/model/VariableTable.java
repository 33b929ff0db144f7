/*
 * Scoped symbol table for script variables. Tables form a tree: each has a parent and named
 * subtables, with a qualified id built from the root "global", such as "global.meh". Plain names
 * are read from this table and then up the parent chain, while dotted names are resolved from the
 * root through subtable names. Scalars, lists and dictionaries live in separate maps, and toScript
 * writes the scalars of the whole subtree back out as assignment statements.
 */
package org.obnotec.tools.parser.model;

import java.util.HashMap;
import java.util.Map;

import org.obnotec.tools.parser.model.exceptions.VariableNotFoundException;

public class VariableTable {

    /**
     * Holds scalar variables only; lists and dictionaries are kept in listTable and dictTable, so
     * the same name can exist in each map.
     */
    private Map<String, Double> table;
    private Map<String, VariableTable> subtables;
    private Map<String, ValuesList> listTable;
    private Map<String, Dictionary> dictTable;
    private String id = "global";
    private VariableTable parent;

    public VariableTable() {
        table = new HashMap<>();
        subtables = new HashMap<>();
        listTable = new HashMap<>();
        dictTable = new HashMap<>();
        parent = null;
    }

    public VariableTable(VariableTable father) {
        this();
        this.parent = father;
    }

    public Map<String, Double> getValues() {
        return table;
    }

    public double getValue(String id) {

        VariableTable vt = this;

        // Dotted names skip the parent chain: "meh.x" goes to the root, then its subtable meh, and
        // reads x there only.
        if (id.contains(".")) {
            vt = getNestedVariableTable(id);
            if (vt == null) {
                throw new VariableNotFoundException("Variable not found: " + id);
            }
            int pos = id.lastIndexOf(".");
            String varName = id.substring(pos + 1);

            if (vt.table.containsKey(varName)) {
                return vt.table.get(varName);
            } else {
                throw new VariableNotFoundException("Variable not found: " + id);
            }
        } else if (!table.containsKey(id)) {
            // Unqualified lookups fall back to enclosing scopes, so inner tables see outer
            // variables unless they define the same name.
            if (parent != null) {
                return parent.getValue(id);
            } else {
                throw new VariableNotFoundException("Variable not found: " + id);
            }
        } else {
            return table.get(id);
        }

    }

    public void setValue(String id, double value) {
        VariableTable vt = this;

        // Unqualified writes always go to this table, never to a parent. Assigning a name that
        // exists outside therefore creates a local entry that shadows it.
        if (id.contains(".")) {
            vt = getNestedVariableTable(id);
            if (vt == null) {
                throw new VariableNotFoundException("Variable not found: " + id);
            }
            int pos = id.lastIndexOf(".");
            id = id.substring(pos + 1);
        }
        vt.table.put(id, value);

    }

    /**
     * Creates the list on its first write, and the write pads any missing indices with zeros.
     */
    public void setListValue(String id, int index, double value) {
        ValuesList list = null;
        if (listTable.containsKey(id)) {
            list = listTable.get(id);
        } else {
            list = new ValuesList();
            listTable.put(id, list);
        }
        list.setValue(index, value);
    }

    public double getListValue(String id, int index) {
        if (!listTable.containsKey(id)) {
            throw new VariableNotFoundException("List not found: " + id);
        }
        ValuesList list = listTable.get(id);
        // An index past the end is not padded here; the read fails in the underlying list.
        return list.getNumber(index);
    }

    /**
     * A second subtable with the same name replaces the first in this table's map.
     */
    public VariableTable newSubTable(String name) {

        VariableTable tb = new VariableTable(this);
        tb.id = this.id + "." + name;
        subtables.put(name, tb);
        return tb;
    }

    public VariableTable getSubTable(String name) {
        return subtables.get(name);
    }

    /**
     * Requires a dot in id. Returns null when any namespace segment is missing, which getValue and
     * setValue turn into VariableNotFoundException.
     */
    public VariableTable getNestedVariableTable(String id) {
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
        while (t.parent != null) {
            t = t.parent;
        }
        return t;
    }

    public static void main(String[] args) {
        VariableTable tb = new VariableTable();
        VariableTable children = tb.newSubTable("meh");

        tb.setValue("a", 1);
        tb.setValue("b", 2);
        tb.setValue("c", 3);
        tb.setValue("d", 4);

        children.setValue("x", 0);
        children.setValue("y", 1);
        children.setValue("z", 2);

        System.out.println(tb.toScript());

    }

    private boolean containsSubTable(String n) {
        return subtables.containsKey(n);
    }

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

    @Override
    public String toString() {
        return table.toString() + "\n" + subtables.toString();
    }

    public VariableTable getParent() {
        return parent;
    }

    public void removeSubTable(String name) {
        subtables.remove(name);
    }

    /**
     * Copies scalars into vt and recursively rebuilds each subtable. The rebuilt subtables get no
     * parent and the default id, and list and dictionary entries are not copied.
     */
    public void copy(VariableTable vt) {

        for (String key : table.keySet()) {
            vt.table.put(key, table.get(key));
        }

        for (String key : subtables.keySet()) {
            VariableTable subt = subtables.get(key);
            VariableTable newsubt = new VariableTable();
            subt.copy(newsubt);
            vt.subtables.put(key, newsubt);
        }
    }

    public void removeValue(String key) {
        table.remove(key);
    }

    /**
     * Goes through setValue, so dotted keys in the dictionary write into the matching subtables.
     */
    public void setValues(Dictionary dic1) {
        for (String s : dic1.getKeys()) {
            double val = dic1.getDoubleValue(s);
            this.setValue(s, val);
        }
    }

    public String toScript() {
        StringBuilder builder = new StringBuilder();
        toScript(builder);
        return builder.toString();
    }


    /**
     * Writes this table's scalars, then each subtable's, depth-first in hash-map order. For
     * example, x = 0 in subtable meh is written as meh.x = 0.0;.
     */
    private void toScript(StringBuilder builder) {
        for (String key : table.keySet()) {
            double d = table.get(key);
            builder.append(this.getPrefix()).append(key).append(" = ").append(d).append(";\n");
        }
        for (VariableTable subt : subtables.values()) {
            subt.toScript(builder);
        }
    }

    // strips the leading "global." from the qualified table id
    private String getPrefix() {
        if ("global".equals(id)) {
            return "";
        } else {
            return id.substring(7) + ".";
        }
    }

    public boolean containsKey(String key) {
        return table.containsKey(key);
    }
}
