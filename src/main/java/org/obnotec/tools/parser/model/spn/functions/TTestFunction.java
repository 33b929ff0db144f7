/*
 * Script function t_test evaluates one metric on each of two models, each with its own Dictionary
 * of variable values (parameters 0–2 and 3–5). It prints the Welch t test between the two
 * resulting samples and returns 0.
 */
package org.obnotec.tools.parser.model.spn.functions;

import org.obnotec.tools.parser.model.AbstractFunction;
import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.Function;
import org.obnotec.tools.parser.model.spn.Sample;
import org.obnotec.tools.parser.model.spn.TTest;

@Function(name = "t_test")
public class TTestFunction extends AbstractFunction {

	public TTestFunction() {
		super("t_test");
	}

	@Override
	public double execute() {
		String model1 = this.getParameters().getValue("0").toString();
		String met1 = this.getParameters().getValue("1").toString();
		Dictionary dic1 = (Dictionary) this.getParameters().getValue("2");

		String model2 = this.getParameters().getValue("3").toString();
		String met2 = this.getParameters().getValue("4").toString();

		Dictionary dic2 = (Dictionary) this.getParameters().getValue("5");

		// TODO aceitar intervalos de confiança válidos
		System.out.println("Evaluating model 1...");
		Sample m1 = getMetric(model1, met1, dic1);
		System.out.println("Done!\nEvaluating model 2...");
		Sample m2 = getMetric(model2, met2, dic2);
		System.out.println("Done!");

		System.out.println("Welch T test results: ");
		TTest t = m1.welchTTest(m2);
		System.out.println(t);

		return 0;
	}

	private Sample getMetric(String model1, String met1, Dictionary dic1) {
		// Loads this side's variables into the runtime's shared table first, so the metric
		// evaluation that follows uses these values rather than the other side's.
		setVariableTable(dic1);
		this.getRuntime().getModel(model1).evaluateMetric(met1);
		// Samples are looked up by model and metric name joined with a dot, e.g. "m2" and "mttf"
		// give the key "m2.mttf".
		return (Sample) this.getRuntime().getSamples().get(model1 + "." + met1);
	}

	private void setVariableTable(Dictionary dic) {
		getRuntime().getVariableTable().setValues(dic);
	}
}
