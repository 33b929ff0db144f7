/*
 * Script function "loadScript": builds a Script from the file path in the "script" parameter, has
 * the runtime evaluate it, and returns 0.
 */
package org.obnotec.tools.parser.model.functions;

import java.io.File;

import org.obnotec.tools.parser.model.AbstractFunction;
import org.obnotec.tools.parser.model.Function;
import org.obnotec.tools.parser.model.Script;

@Function(name = "loadScript")
public class LoadScriptFunction extends AbstractFunction {

    @Override
    public double execute() {
        String path = this.getStringParameter("script");
        Script script = new Script(new File(path));
        getRuntime().evaluateScript(script);
        return 0;
    }
}
