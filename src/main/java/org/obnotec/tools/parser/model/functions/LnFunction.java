/*
 * Natural logarithm of positional argument "0".
 */
package org.obnotec.tools.parser.model.functions;

import org.obnotec.tools.parser.model.AbstractFunction;
import org.obnotec.tools.parser.model.Function;

/**
 * Implementation of the ln function.
 */
@Function(name = "ln")
public class LnFunction extends AbstractFunction {
	
    public LnFunction() {
	    super("ln");
    }

	@Override
	public double execute() {
		// Math.log gives NaN for negative input and negative infinity for 0; for example, an
		// argument of 1 gives 0.
		return Math.log(getParameters().getDoubleValue("0"));
	}
}
