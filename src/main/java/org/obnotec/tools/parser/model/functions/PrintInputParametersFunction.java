/*
 * Prints "Input parameters: " followed by the string form of the input parameters of model "m",
 * all on one line; returns 0.
 */
package org.obnotec.tools.parser.model.functions;

import org.obnotec.tools.parser.model.AbstractFunction;
import org.obnotec.tools.parser.model.Function;
import org.obnotec.tools.parser.model.Model;

/**
 * Prints the input parameters of a model.
 */
@Function(name = "printInputParameters")
public class PrintInputParametersFunction extends AbstractFunction {

	public PrintInputParametersFunction() {
		super("printInputParameters");
	}

	@Override
	public double execute() {

		Model m = getModelParameter("m");
		// print rather than println keeps the label and the values on the same line.
		System.out.print("Input parameters: ");
		
		System.out.println(m.getInputParameters());

		return 0.0;
	}

}
