/*
 * Reads the token count of one place from the runtime's current marking at each evaluation, so the
 * same expression gives different counts as the marking changes. It reports itself as dependent on
 * both marking and variables.
 */
package org.obnotec.tools.parser.model;

/**
 * "#place": the tokens in a place under the marking the runtime holds at evaluation time.
 */
public class MarkingExpression extends NumericExpression {

    private String id;
    private ExecutionRuntime runtime;

    public MarkingExpression(String id, ExecutionRuntime runtime) {
        this.id = id;
        this.runtime = runtime;
    }

    public String getId() {
        return id;
    }

    @Override
    public double evaluate() {
        java.util.Map<String, Integer> marking = runtime.getMarking();
        // A missing marking, or a place that has no entry in it, is an error and not a count of
        // zero.
        if (marking == null || !marking.containsKey(id))
            throw new RuntimeException("No marking for place " + id);
        return marking.get(id);
    }

    @Override
    public String stringRepresentation() {
        return "#" + id;
    }

    @Override
    public boolean isMarkingDependent() {
        return true;
    }

    @Override
    protected boolean isVariableDependent() {
        return true;
    }
}
