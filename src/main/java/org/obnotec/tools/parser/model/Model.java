/*
 * Base class of script-declared models. It holds the id, the owning runtime and script, metrics by
 * id, and the names of input parameters. Variables are read from the runtime's subtable named by
 * the id, which ExecutionRuntime.putModel creates.
 */
package org.obnotec.tools.parser.model;

import java.util.HashMap;
import java.util.Map;

import org.obnotec.tools.parser.model.metrics.Metric;

public abstract class Model {

    private String id;
    private ExecutionRuntime runtime;
    private Script script;
    private Map<String, Metric> metrics;
    /** The names of the variables the model's values are built from. */
    private java.util.Set<String> inputParameters = new java.util.LinkedHashSet<String>();

    /**
     * The script's runtime must already be set, since it is read before this model stores the
     * script.
     */
    public Model(Script script, String id) {
        this(script.getRuntime(), id);
        this.script = script;
    }

    public Model(ExecutionRuntime runtime, String id) {
        this.runtime = runtime;
        this.id = id;
        metrics = new HashMap<String, Metric>();
    }

    /**
     * A copy that shares the runtime, the id and the metrics of the model it copies.
     */
    public Model(Model copy) {
        // Metrics and input parameters go into new collections, so later additions to the copy
        // leave the original unchanged.
        this(copy.runtime, copy.id);
        script = copy.script;
        metrics.putAll(copy.metrics);
        inputParameters.addAll(copy.inputParameters);
    }

    /**
     * The script that declared the model; null for a model built in code.
     */
    public Script getScript() {
        return script;
    }

    public java.util.Set<String> getInputParameters() {
        return inputParameters;
    }

    /**
     * Stores the caller's set itself, so the caller's later changes show through here.
     */
    public void setInputParameters(java.util.Set<String> inputParameters) {
        this.inputParameters = inputParameters;
    }

    public String getId() {
        return id;
    }

    public Map<String, Metric> getMetrics() {
        return metrics;
    }

    public void addMetric(Metric m) {
        metrics.put(m.getId(), m);
    }

    public Metric getMetric(String id) {
        return metrics.get(id);
    }

    /**
     * A missing id throws here, unlike getMetric, which returns null.
     */
    public double evaluateMetric(String id) {
        if (!metrics.containsKey(id)) {
            throw new RuntimeException("Metric not existent on model: " + getId());
        }
        Metric m = getMetric(id);
        return m.solve();
    }

    public boolean hasMetric(String id) {
        return metrics.containsKey(id);
    }

    public ExecutionRuntime getRuntime() {
        return runtime;
    }

    public VariableTable getVariableTable() {
        return getRuntime().getVariableTable().getSubTable(getId());
    }
}
