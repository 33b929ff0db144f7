/*
 * A numeric expression that looks up one named variable in a variable table whenever it is
 * evaluated. The table can be swapped later through setTable.
 */
package org.obnotec.tools.parser.model;

public class GetVariableExpression extends NumericExpression {

    private String id;
    private VariableTable table;

    public GetVariableExpression(String id, VariableTable table) {
        this.id = id;
        this.table = table;
    }

    /**
     * Points evaluate at another table. The id stays the same.
     */
    public void setTable(VariableTable table) {
        this.table = table;
    }

    public String getId() {
        return id;
    }

    /**
     * Reads the table on each call, so the result follows later assignments.
     */
    @Override
    public double evaluate() {
        return table.getValue(id);
    }

    @Override
    public String stringRepresentation() {
        return id;
    }

    /**
     * True marks this value as able to change after it is built.
     */
    @Override
    protected boolean isVariableDependent() {
        return true;
    }
}
