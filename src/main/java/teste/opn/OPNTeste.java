/*
 * Parses a small OPN script and prints the transitions of the net named Model. The name in the
 * script header and the one passed to getOPNModel have to match.
 */
package teste.opn;

import org.obnotec.tools.parser.model.ExecutionRuntime;
import org.obnotec.tools.parser.model.Script;
import org.obnotec.tools.parser.model.opn.OPNNet;

public class OPNTeste {
	
	/**
	 * P0 starts with one b() token that TE0 binds to a, sending a to P1 and a with a new b() to
	 * P2.
	 */
	static String model = "OPN Model{\n\n" +
			"\tplace P0( tokens= [ b() ] );\n" +
			"\tplace P1;\n" +
			"	place P2;\n" +
			"	place P3;\n" +
			"	place P4;\n" +
			"\n" +
			"\n" +
			"	timedTransition TE0(\n" +
			"		inputs = [P0(a)],\n" +
			"		outputs = [P1(a), P2(a, b())],\n" +
			"		delay = 1\n" +
			"	);\n" +
			"\n" +
			"	timeTransition TE1(\n" +
			"		inputs = [P1],\n" +
			"		outputs = [P3],\n" +
			"		interval = [1, b]\n" +
			"	);\n" +
			"\n" +
			"}";

	
	public static void main(String[] args) {
		ExecutionRuntime runtime = new ExecutionRuntime();
		runtime.evaluateScript(new Script(model));
		OPNNet net = runtime.getOPNModel("Model").getNet();
		System.out.println(net.getTransitions());
		
	}
}
