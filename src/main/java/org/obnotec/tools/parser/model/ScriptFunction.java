/*
 * Script-defined function: execute binds the call's arguments to the declared parameter names in
 * the script's variable table, then runs the body against the script.
 */
package org.obnotec.tools.parser.model;

import java.util.List;

import org.obnotec.tools.parser.abstract_syntax.StatementNode;

public class ScriptFunction extends AbstractFunction {

    private String identifier;
    private Script script;
    private StatementNode body;
    private List<String> parameters;

    public ScriptFunction(String identifier, Script script, StatementNode body, List<String> parameters) {
        super(identifier);
        this.identifier = identifier;
        this.script = script;
        this.body = body;
        this.parameters = parameters;
    }

    /**
     * Shares the script, body and parameter list with the source function rather than duplicating
     * them.
     */
    public ScriptFunction(ScriptFunction funct) {
        super(funct.identifier);
        this.identifier = funct.identifier;
        this.script = funct.script;
        this.body = funct.body;
        this.parameters = funct.parameters;
    }

    
    @Override
    public double execute() {

        // assign script parameters
        if (getParameters() != null && !getParameters().isEmpty()) {
            // A key "0" marks positional arguments, where the i-th declared name takes the value
            // under key i. For example, names [a, b] with {0: 2, 1: 5} set a=2 and b=5; without
            // that key, each name is looked up by itself.
            if (getParameters().getKeys().contains("0")) {
                //positional parameters
                int i = 0;
                for (String param : parameters) {
                    double d = getParameters().getDoubleValue("" + i);
                    i++;
                    script.getVariableTable().setValue(param, d);
                }
            } else {
                //named parameters
                for (String param : parameters) {
                    double d = getParameters().getDoubleValue(param);
                    script.getVariableTable().setValue(param, d);
                }
            }
        }

        //execute the function
        body.accept(script);

        // Always returns 0, whatever the body does.
        return 0;
    }

    @Override
    public String getName() {
        return identifier;
    }

}
