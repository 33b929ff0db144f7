/*
 * Numeric expression that solves a named metric of a named model held by the runtime, optionally
 * running a command first.
 */
package org.obnotec.tools.parser.model;

import org.obnotec.tools.parser.model.exceptions.VariableNotFoundException;
import org.obnotec.tools.parser.model.metrics.Metric;

/**
 * Represents a call to solve(model,metric);
 *
 */
public class SolveExpression extends NumericExpression {

    private final String metricName;
    private final String modelName;
    private final ExecutionRuntime runtime;
    private final Command command;

    public SolveExpression(String modelName, String metricName, ExecutionRuntime runtime) {
        this.metricName = metricName;
        this.modelName = modelName;
        this.runtime = runtime;
        this.command = null;
    }

    public SolveExpression(String modelName, String metricName, ExecutionRuntime runtime, Command command) {
        this.metricName = metricName;
        this.modelName = modelName;
        this.runtime = runtime;
        this.command = command;
    }

    @Override
    public double evaluate() throws VariableNotFoundException {
        // The command runs before the lookup and solve, so it takes effect before the metric is
        // computed.
        if (command != null) {
            command.execute();
        }
        return getMetric().solve();
    }

    /**
     * The model and the metric are looked up by name on every call and are not cached, including
     * from stringRepresentation.
     */
    private Metric getMetric() {
        return runtime.getModel(modelName).getMetric(metricName);
    }

    @Override
    public String stringRepresentation() {
        return "solve( " + getMetric().getDictionary().stringRepresentation() + " )";
    }

    @Override
    public boolean isMarkingDependent() {
        return false;
    }

    @Override
    protected boolean isVariableDependent() {
        return true;
    }
}
