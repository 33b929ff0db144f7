/*
 * Prints the runtime variable table in the text form produced by its toScript method, then returns
 * 0.
 */
package org.obnotec.tools.parser.model.functions;

import org.obnotec.tools.parser.model.AbstractFunction;
import org.obnotec.tools.parser.model.Function;

/**
 * Implementation of an example function: printVariables.
 */
@Function(name = "printVariables")
public class PrintVariableTableFunction extends AbstractFunction {

	public PrintVariableTableFunction() {
		super("printVariables");
	}

	@Override
	public double execute() {

		System.out.println(getRuntime().getVariableTable().toScript());

		return 0.0;
	}

}
