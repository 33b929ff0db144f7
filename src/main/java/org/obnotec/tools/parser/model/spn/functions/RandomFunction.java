package org.obnotec.tools.parser.model.spn.functions;

import org.obnotec.tools.parser.model.AbstractFunction;
import org.obnotec.tools.parser.model.Function;

@Function(name = "random")
public class RandomFunction extends AbstractFunction {

	public RandomFunction() {
		super("random");
	}

	@Override
	public double execute() {
		// Uniform value in [0, 1), different on each call.
		return Math.random();
	}
}
