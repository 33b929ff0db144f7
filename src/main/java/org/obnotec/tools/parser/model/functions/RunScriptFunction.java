/*
 * Registered as runScript: it treats parameter "0" as a file path, has the runtime run that file
 * as a Script, and always returns 0.
 */
package org.obnotec.tools.parser.model.functions;

import java.io.File;

import org.obnotec.tools.parser.model.AbstractFunction;
import org.obnotec.tools.parser.model.Function;
import org.obnotec.tools.parser.model.Script;

@Function(name = "runScript")
public class RunScriptFunction extends AbstractFunction {

	public RunScriptFunction() {
		super("runScript");
	}

	@Override
	public double execute() {
		getRuntime().runScript(new Script(new File(getStringParameter("0"))));
		return 0;
	}

}
