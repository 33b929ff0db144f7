/*
 * Script function addAverage takes a key (parameter 0) and a number (parameter 1). It throws a
 * RuntimeException when either is missing or the key is empty, and otherwise hands the pair to the
 * runtime's putAverageValue. It always returns 0.
 */
package org.obnotec.tools.parser.model.spn.functions;

import org.obnotec.tools.parser.model.AbstractFunction;
import org.obnotec.tools.parser.model.ExecutionRuntime;
import org.obnotec.tools.parser.model.Function;

@Function(name = "addAverage")
public class AddAverageValueFunction extends AbstractFunction {

	public AddAverageValueFunction() {
		super("addAverage");
	}

	@Override
	public double execute() {
		if (!(this.getParameters().hasValue("0") && this.getParameters()
				.hasValue("1")))
			throw new RuntimeException("Wrong parameters");
		String key = this.getParameters().getString("0", "");
		double value = this.getParameters().getDoubleValue("1");

		if (key.isEmpty())
			throw new RuntimeException("Parameter not passed");
		ExecutionRuntime runtime = this.getRuntime();
		runtime.putAverageValue(key, value);

		return 0;
	}
}
