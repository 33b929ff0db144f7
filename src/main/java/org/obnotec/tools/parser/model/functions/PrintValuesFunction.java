/*
 * Looks up the sample named by positional argument "0" in the runtime's samples and prints its
 * values on one line, separated by spaces; returns 0.
 */
package org.obnotec.tools.parser.model.functions;

import org.obnotec.tools.parser.model.AbstractFunction;
import org.obnotec.tools.parser.model.Function;
import org.obnotec.tools.parser.model.spn.Sample;

/**
 * Implementation of an example function: printValues.
 */
@Function(name = "printValues")
public class PrintValuesFunction extends AbstractFunction {

	public PrintValuesFunction() {
		super("printValues");
	}

	@Override
	public double execute() {

		String vec = getStringParameter("0");
		for (double d : ((Sample) getRuntime().getSamples().get(vec)).getValues()) {
			System.out.print(d + " ");
		}

		// Ends the line even when the sample has no values.
		System.out.println("");

		return 0.0;
	}

}
