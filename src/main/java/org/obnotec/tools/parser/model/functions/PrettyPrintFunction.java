/*
 * Prints the string form of the model passed as argument "m" and returns 0.
 */
package org.obnotec.tools.parser.model.functions;

import org.obnotec.tools.parser.model.AbstractFunction;
import org.obnotec.tools.parser.model.Function;

/**
 * Implementation of an example function: prettyPrint.
 */
@Function(name = "prettyPrint")
public class PrettyPrintFunction extends AbstractFunction {

    public PrettyPrintFunction() {
	    super("prettyPrint");
    }

	@Override
	public double execute() {
		System.out.println(getModelParameter("m").toString());
		return 0.0;
	}
	

}
