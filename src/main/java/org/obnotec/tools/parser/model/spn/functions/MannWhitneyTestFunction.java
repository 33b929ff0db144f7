/*
 * Script function mann_whitney compares one metric across two models, and each side comes as a
 * model name, a metric name and a Dictionary of variable values (parameters 0–2 and 3–5). For each
 * side, getMetric loads the dictionary into the runtime's shared variable table, turns on sample
 * collection, solves the metric and reads the stored Sample back. The two samples are then
 * compared with a Mann-Whitney test and a Welch t test, and all results go to standard output. The
 * return value is always 0.
 */
package org.obnotec.tools.parser.model.spn.functions;

import org.obnotec.tools.parser.model.AbstractFunction;
import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.Function;
import org.obnotec.tools.parser.model.metrics.SPNVariableMetric;
import org.obnotec.tools.parser.model.spn.MannWhitneyTest;
import org.obnotec.tools.parser.model.spn.Sample;

@Function(name = "mann_whitney")
public class MannWhitneyTestFunction extends AbstractFunction {

	public MannWhitneyTestFunction() {
		super("mann_whitney");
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
		// The sides are evaluated one after the other because they share one variable table: model
		// 2's dictionary is applied only after model 1's sample has been taken.
		Sample m1 = getMetric(model1, met1, dic1);
		System.out.println("Done!\nEvaluating model 2...");
		Sample m2 = getMetric(model2, met2, dic2);
		System.out.println("Done!");

		System.out.println("Sampley 1: " + m1);

		System.out.println("Welch T test results: ");
		MannWhitneyTest t = m1.mannWhitneyTest(m2);
		System.out.println(t);
		System.out.println("");
		System.out.println("T test: \n" + m1.welchTTest(m2));
		
		
		return 0;
	}

	private Sample getMetric(String model1, String met1, Dictionary dic1) {
		setVariableTable(dic1);
		// The cast requires the named metric to be an SPNVariableMetric, since only that type
		// offers setSampleCollection here; any other metric type throws ClassCastException.
		SPNVariableMetric m = (SPNVariableMetric) this.getRuntime().getModel(
				model1).getMetric(met1);

		// Sample collection is on, so the runtime stores a sample under
		// "model.metric", e.g. "m1.throughput".
		m.setSampleCollection(true);
		m.solve();
		Sample s = (Sample) this.getRuntime().getSamples()
				.get(model1 + "." + met1);
		return s;
	}

	private void setVariableTable(Dictionary dic) {
		getRuntime().getVariableTable().setValues(dic);
	}
}
