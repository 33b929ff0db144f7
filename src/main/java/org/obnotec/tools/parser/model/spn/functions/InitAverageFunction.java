/*
 * Script function initAverage reads a key from parameter 0, defaulting to the empty string. It
 * throws a RuntimeException when the key is empty, and otherwise has the runtime add a new average
 * under that key. It returns 0.
 */
package org.obnotec.tools.parser.model.spn.functions;

import org.obnotec.tools.parser.model.AbstractFunction;
import org.obnotec.tools.parser.model.ExecutionRuntime;
import org.obnotec.tools.parser.model.Function;

@Function(name = "initAverage")
public class InitAverageFunction extends AbstractFunction {

	public InitAverageFunction() {
		super("initAverage");
	}

	@Override
	public double execute() {

		String key = this.getParameters().getString("0", "");
		if(key.isEmpty())
			throw new RuntimeException("Parameter not passed");
		ExecutionRuntime runtime = this.getRuntime();
		runtime.addNewAverage(key);
		
		return 0;
	}

}
