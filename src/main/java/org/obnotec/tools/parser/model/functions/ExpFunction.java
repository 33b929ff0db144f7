/*
 * Script function "exp" that returns e raised to its first positional argument, read as the double
 * parameter named "0". Large inputs overflow to infinity.
 */
package org.obnotec.tools.parser.model.functions;

import org.obnotec.tools.parser.model.AbstractFunction;
import org.obnotec.tools.parser.model.Function;

@Function(name = "exp")
public class ExpFunction extends AbstractFunction {

	public ExpFunction() {
		super("exp");
	}

	@Override
	public double execute() {
		return Math.exp(getParameters().getDoubleValue("0"));
	}

}
