/*
 * Loads the script file whose path is positional argument "0" and has the runtime evaluate it;
 * returns 0.
 */
package org.obnotec.tools.parser.model.functions;

import java.io.File;

import org.obnotec.tools.parser.model.AbstractFunction;
import org.obnotec.tools.parser.model.Function;
import org.obnotec.tools.parser.model.Script;

/**
 * Implementation of an example function: loadScript.
 */
@Function(name = "loadScript")
public class LoadScriptFunction extends AbstractFunction {

    public LoadScriptFunction() {
	    super("loadScript");
    }

	@Override
	public double execute() {
		// A relative path is resolved by java.io.File against the process's working directory.
		getRuntime().evaluateScript(new Script(new File(getStringParameter("0"))));
		return 0.0;
	}

}
