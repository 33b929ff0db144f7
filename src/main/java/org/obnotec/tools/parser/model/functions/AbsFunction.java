/*
 * Script function "abs" that returns the absolute value of its first positional argument, read as
 * the double parameter named "0".
 */
package org.obnotec.tools.parser.model.functions;

import org.obnotec.tools.parser.model.AbstractFunction;
import org.obnotec.tools.parser.model.Function;

@Function(name="abs")
public class AbsFunction extends AbstractFunction {

	public AbsFunction() {
		super("abs");
	}

	@Override
	public double execute() {
		return Math.abs(getParameters().getDoubleValue("0"));
	}

}
