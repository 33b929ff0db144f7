/*
 * Base-10 logarithm of positional argument "0".
 */
package org.obnotec.tools.parser.model.functions;

import org.obnotec.tools.parser.model.AbstractFunction;
import org.obnotec.tools.parser.model.Function;

/**
 * Implementation of the log10 function.
 */
@Function(name = "log10")
public class Log10Function extends AbstractFunction {

    public Log10Function() {
	    super("log10");
    }

	@Override
	public double execute() {
		double val = getParameters().getDoubleValue("0");
		
		// For example, 1000 gives 3; negative input gives NaN and 0 gives negative infinity.
		return Math.log10(val);
	}

}
