/*
 * Builds an SPN model from script text, attaches a metric that samples the TIME variable with
 * 50000 requested samples, solves it and prints every sample. Control runs from the script into
 * ExecutionRuntime, which holds the model, the variable table and the sample store. The metric is
 * added and solved before its sample is read back from the runtime.
 */
package teste;

import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.ExecutionRuntime;
import org.obnotec.tools.parser.model.GetVariableExpression;
import org.obnotec.tools.parser.model.Model;
import org.obnotec.tools.parser.model.SPNModel;
import org.obnotec.tools.parser.model.Script;
import org.obnotec.tools.parser.model.metrics.SPNVariableMetric;
import org.obnotec.tools.parser.model.spn.Sample;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateFactory;

public class MatouPapai {
	/**
	 * P8 starts with np tokens; TI0, TI2, TI3 and TI4 each take one and TE0 to TE3 each return
	 * one, so the token sum of P8, P0, P10, P4 and P6 stays at np and caps how many of those timed
	 * activities run at once. TE4 fires from the single P9 token to start three branches that TI1
	 * joins into P11.
	 */
	public static String str = "np = 3;\n" +
			"minta = 100;\n" +
			"modta = 150;\n" +
			"maxta = 190;\n" +
			"k = 4;\n" +
			"tb = 150;\n" +
			"tc = 100;\n" +
			"td = 200;\n" +
			"\n" +
			"\n" +
			"SPN Model{\n" +
			"\n" +
			"	place P0;\n" +
			"	place P1;\n" +
			"	place P10;\n" +
			"	place P11;\n" +
			"	place P12;\n" +
			"	place P13;\n" +
			"	place P14;\n" +
			"	place P3;\n" +
			"	place P4;\n" +
			"	place P5;\n" +
			"	place P6;\n" +
			"	place P7;\n" +
			"	place P8( tokens= np );\n" +
			"	place P9( tokens= 1 );\n" +
			"\n" +
			"\n" +
			"	immediateTransition TI0(\n" +
			"		inputs = [P1, P8],\n" +
			"		outputs = [P10]\n" +
			"	);\n" +
			"\n" +
			"	immediateTransition TI1(\n" +
			"		inputs = [P3, P5, P7],\n" +
			"		outputs = [P11]\n" +
			"	);\n" +
			"\n" +
			"	immediateTransition TI2(\n" +
			"		inputs = [P12, P8],\n" +
			"		outputs = [P0]\n" +
			"	);\n" +
			"\n" +
			"	immediateTransition TI3(\n" +
			"		inputs = [P13, P8],\n" +
			"		outputs = [P4]\n" +
			"	);\n" +
			"\n" +
			"	immediateTransition TI4(\n" +
			"		inputs = [P14, P8],\n" +
			"		outputs = [P6]\n" +
			"	);\n" +
			"\n" +
			"	timedTransition TE0(\n" +
			"		inputs = [P0],\n" +
			"		outputs = [P1, P8],\n" +
			"		delay = ( type = \"Triangular\", parameters = ( a = minta, b = maxta, c = modta ) ),\n" +
			"		serverType = \"InfiniteServer\"\n" +
			"	);\n" +
			"\n" +
			"	timedTransition TE1(\n" +
			"		inputs = [P10],\n" +
			"		outputs = [P3, P8],\n" +
			"		delay = ( type = \"Erlang\", parameters = ( Mean_delay = tb, Shapes = k ) ),\n" +
			"		serverType = \"InfiniteServer\"\n" +
			"	);\n" +
			"\n" +
			"	timedTransition TE2(\n" +
			"		inputs = [P4],\n" +
			"		outputs = [P5, P8],\n" +
			"		delay = tc,\n" +
			"		serverType = \"InfiniteServer\"\n" +
			"	);\n" +
			"\n" +
			"	timedTransition TE3(\n" +
			"		inputs = [P6],\n" +
			"		outputs = [P7, P8],\n" +
			"		delay = td,\n" +
			"		serverType = \"InfiniteServer\"\n" +
			"	);\n" +
			"\n" +
			"	timedTransition TE4(\n" +
			"		inputs = [P9],\n" +
			"		outputs = [P12, P13, P14],\n" +
			"		delay = 0.1\n" +
			"	);\n" +
			"}\n" +
			"";
		
	public static void main(String[] args) {
		RandomVariateFactory.getDistributionsList();
		ExecutionRuntime runtime = new ExecutionRuntime();
		runtime.evaluateScript(new Script(str));
		Model model = runtime.getModel("Model");
		Dictionary dict = new Dictionary();
		// Wraps the TIME variable of this runtime's variable table as the metric's sampled
		// variable.
		dict.putValue("variable", new GetVariableExpression("TIME", runtime.getVariableTable()));
		dict.putDouble("numberOfSamples", 50000);
		SPNVariableMetric metric = new SPNVariableMetric("met", dict, (SPNModel) model);
		model.addMetric(metric); 
		model.getMetric("met").solve();
		// The key joins the model name and the metric name with a dot, so it depends on both the
		// script's "SPN Model" header and the "met" name given above.
		Sample sample = (Sample) runtime.getSamples().get("Model.met");
		double[] values = sample.getValues();
		for (double value : values) {
			System.out.println(value);
		}
	}
}
