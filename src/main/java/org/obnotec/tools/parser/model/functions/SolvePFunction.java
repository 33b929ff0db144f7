/*
 * Registered as solvep: it looks up the model named by parameter "0" and that model's metric named
 * by parameter "1", solves the metric, prints "model.metric = value" to standard output and
 * returns the value.
 */
package org.obnotec.tools.parser.model.functions;

import org.obnotec.tools.parser.model.AbstractFunction;
import org.obnotec.tools.parser.model.Function;

@Function(name = "solvep")
public class SolvePFunction extends AbstractFunction {

	public SolvePFunction() {
		super("solvep");
	}

	@Override
	public double execute() {
		String model = getParameters().getValue("0").toString();
		String metric = getParameters().getValue("1").toString();

		double val = getRuntime().getModel(model).getMetric(metric).solve();
		System.out.println(model + "." + metric + " = " + val);
		return val;
	}

}
