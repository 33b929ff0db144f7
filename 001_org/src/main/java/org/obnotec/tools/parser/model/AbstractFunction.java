/*
 * Base class for functions that scripts can call. A subclass implements execute() and reads its
 * arguments through the typed getters. Those getters look values up in the Dictionary given by
 * setDictionary, and reach models and the script through the ExecutionRuntime given by setRuntime.
 * Both setters must run before execute, because every getter dereferences those fields. The
 * function name comes from the Function annotation on the concrete class and is cached after the
 * first successful lookup.
 */
package org.obnotec.tools.parser.model;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractFunction {
    protected Map<String, ArgumentType> EMPTY_MAP = new HashMap<String, ArgumentType>();
    private Dictionary dictionary;
    private ExecutionRuntime runtime;
    private String name;

    void setRuntime(ExecutionRuntime runtime) {
        this.runtime = runtime;
    }

    public ExecutionRuntime getRuntime() {
        return runtime;
    }

    void setDictionary(Dictionary dictionary) {
        this.dictionary = dictionary;
    }

    public Dictionary getParameters() {
        return dictionary;
    }

    /**
     * If the class has no annotation, f is null and the NullPointerException is caught, so null is
     * returned. Because null is not cached, the lookup is tried again on every call.
     */
    public String getName() {
        if (name == null) {
            try {
                Class clazz = getClass();
                Function f = (Function) clazz.getAnnotation(Function.class);
                name = f.name();
            } catch (Exception e) {
                name = null;
            }
        }
        return name;
    }

    protected boolean hasParameter(String parameter) {
        return getParameters().hasValue(parameter);
    }

    protected String getIdParameter(String name) {
        return getParameters().getValue(name).stringRepresentation();
    }

    /**
     * Throws ClassCastException when the argument is not a NumericExpression, and the "not found"
     * RuntimeException from Dictionary when it is absent.
     */
    protected double getDoubleParameter(String name) {
        return ((NumericExpression) getParameters().getValue(name)).evaluate();
    }

    protected String getStringParameter(String name) {
        StringExpression exp = (StringExpression) getParameters().getValue(name);
        return exp.toString();
    }

    protected Dictionary getDictionaryParameter(String name) {
        Dictionary exp = (Dictionary) getParameters().getValue(name);
        return exp;
    }

    /**
     * The argument's toString text is used as the model id, so an unknown id yields whatever the
     * runtime map returns, which is null.
     */
    protected Model getModelParameter(String name) {
        String str = getParameters().getValue(name).toString();
        return getRuntime().getModel(str);
    }

    protected Script getScript() {
        return getRuntime().getScript();
    }

    public abstract double execute();

}
