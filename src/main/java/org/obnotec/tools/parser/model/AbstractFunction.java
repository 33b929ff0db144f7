/*
 * Base for script functions that compute a double in execute(). Callers inject context through
 * setters: the parameter dictionary, runtime, script, syntax node and caller name. The protected
 * helpers read named parameters from the dictionary and cast them to the expected expression type,
 * so setDictionary must precede them. setRuntime must precede getSimulation and getModelParameter.
 */
package org.obnotec.tools.parser.model;

import java.util.HashMap;
import java.util.Map;

import org.obnotec.tools.parser.abstract_syntax.EvaluateFunctionNode;
import org.obnotec.tools.parser.model.spn.SPNSimulation;

public abstract class AbstractFunction {
    /**
     * A new, mutable empty map for each instance, open to subclasses.
     */
    protected Map<String, ArgumentType> EMPTY_MAP = new HashMap<String, ArgumentType>();

    private Dictionary dictionary;
    private ExecutionRuntime runtime;
    private String name;
    private Script script;
    private String callerFunction;
    private EvaluateFunctionNode node;
    
    /**
     * The name is the one the class's @Function annotation gives.
     */
    public AbstractFunction() {
        // Without a @Function annotation on the concrete class, the name stays null.
        Function f = getClass().getAnnotation(Function.class);
        this.name = f == null ? null : f.name();
    }

    public AbstractFunction(String name) {
        this.name = name;
    }

    public void setNode(EvaluateFunctionNode node) {
        this.node = node;
    }

    public EvaluateFunctionNode getNode() {
        return node;
    }

    public void setRuntime(ExecutionRuntime runtime) {
        this.runtime = runtime;
    }

    public void setScript(Script script) {
        this.script = script;
    }

    public Script getScript() {
        return script;
    }
    
    public SPNSimulation getSimulation() {
        return runtime.getSimulation();
    }

    public ExecutionRuntime getRuntime() {
        return runtime;
    }

    public void setDictionary(Dictionary dictionary) {
        this.dictionary = dictionary;
    }

    public Dictionary getParameters() {
        return dictionary;
    }

    public String getName() {
        return name;
    }

    protected boolean hasParameter(String parameter) {
        return getParameters().hasValue(parameter);
    }

    protected String getIdParameter(String name) {
        return getParameters().getValue(name).stringRepresentation();
    }

    protected double getDoubleParameter(String name) {
        // The casts here and in the next helpers throw ClassCastException when the stored value
        // has another type, e.g. a string read as a number.
        return ((NumericExpression)getParameters().getValue(name)).evaluate();
    }

    protected String getStringParameter(String name) {
        return ((StringExpression)getParameters().getValue(name)).toString();
    }

    protected Dictionary getDictionaryParameter(String name) {
        return (Dictionary)getParameters().getValue(name);
    }

    protected Model getModelParameter(String name) {
        // The model is found in the runtime by the text of the parameter value's toString.
        return getRuntime().getModel(getParameters().getValue(name).toString());
    }

    public abstract double execute();

    /**
     * @param function the callerFunction to set
     */
    public void setCallerFunction(String function) {
        callerFunction = function;
    }

    /**
     * @return the callerFunction
     */
    public String getCallerFunction() {
        return callerFunction;
    }
}
