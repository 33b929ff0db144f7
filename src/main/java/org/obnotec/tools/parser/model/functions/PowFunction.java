/*
 * Raises positional argument "0" to the power of argument "1" using Math.pow.
 */
package org.obnotec.tools.parser.model.functions;

import org.obnotec.tools.parser.model.AbstractFunction;
import org.obnotec.tools.parser.model.Function;

/**
 * Implementation of the pow function.
 */
@Function(name = "pow")
public class PowFunction extends AbstractFunction {

    public PowFunction() {
	    super("pow");
    }

	@Override
	public double execute() {
		double base = getParameters().getDoubleValue("0");
		double exp = getParameters().getDoubleValue("1");
		// For example, base 2 and exponent 10 give 1024.0; a non-integer exponent of a negative
		// base gives NaN.
		return Math.pow(base, exp);
	}

}
