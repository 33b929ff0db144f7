/*
 * Runs scripts from test resources or inline text through ExecutionRuntime while System.out and
 * System.err are captured. Lines of the form "name value" are read into a map, and the values are
 * checked against closed-form results. The tests cover CTMC, RBD, SPN, DRBD and energy-flow
 * models, built-in functions, list and dictionary literals, error reporting, scripts generated
 * from editor model objects, and the SPN simulator's batches and clocks. The out and err fields
 * hold the latest run's text, so lookups and failure messages always refer to the most recent run.
 */
package org.obnotec.tools.parser.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.ctmc.model.MarkovParameter;
import org.obnotec.tools.ctmc.model.MarkovSpace;
import org.obnotec.tools.parser.model.opn.OPNTimedTransition;
import org.obnotec.tools.parser.model.spn.CTMCGenerator;
import org.obnotec.tools.parser.model.spn.SPNSimulationImpl2;
import org.obnotec.tools.spn.model.ArcInput;
import org.obnotec.tools.spn.model.ArcOutput;
import org.obnotec.tools.spn.model.Definition;
import org.obnotec.tools.spn.model.DelayParameter;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.model.LabelModel;
import org.obnotec.tools.spn.model.Place;
import org.obnotec.tools.spn.model.RewardMeasure;
import org.obnotec.tools.spn.model.Transition;
import org.obnotec.tools.spn.model.TransitionExponential;

/**
 * Runs the example scripts the way Script.main does (a new ExecutionRuntime runs the parsed
 * file) and checks what they print against hand calculations.
 */
class ScriptJobsTest {

	/**
	 * Set by each run and read by value and the assertions; a new run overwrites both fields.
	 */
	private String out;
	private String err;

	/**
	 * The name resolves against this class's package on the test class path.
	 */
	private Map<String, Double> run(String name) throws Exception {
		return run(new Script(new File(getClass().getResource(name).toURI())));
	}

	private Map<String, Double> runText(String text) throws Exception {
		return run(new Script(text));
	}

	/**
	 * The standard streams are swapped for in-memory buffers and restored in finally, even when
	 * runScript throws.
	 */
	private Map<String, Double> run(Script script) throws Exception {
		PrintStream oldOut = System.out, oldErr = System.err;
		ByteArrayOutputStream o = new ByteArrayOutputStream(), e = new ByteArrayOutputStream();
		System.setOut(new PrintStream(o, true));
		System.setErr(new PrintStream(e, true));
		try {
			new ExecutionRuntime().runScript(script);
		} finally {
			System.setOut(oldOut);
			System.setErr(oldErr);
		}
		out = o.toString();
		err = e.toString();
		Map<String, Double> values = new HashMap<String, Double>();
		// \R matches any line break, \r\n included. Only lines of exactly two space-separated
		// tokens with a numeric second token are kept: "av 0.99" gives av = 0.99, while "l = 0.01"
		// has three tokens and is dropped. A repeated name keeps its last value.
		for (String line : out.split("\\R")) {
			String[] kv = line.trim().split(" ");
			if (kv.length == 2) {
				try {
					values.put(kv[0], Double.parseDouble(kv[1]));
				} catch (NumberFormatException ex) {
					// not a result line
				}
			}
		}
		return values;
	}

	/**
	 * Fails with all captured output instead of letting a missing key unbox null.
	 */
	private double value(Map<String, Double> values, String key) {
		if (!values.containsKey(key)) {
			fail("no value \"" + key + "\" printed\n" + out + err);
		}
		return values.get(key);
	}

	@Test
	void modelsAreSolvedWithTheirMetrics() throws Exception {
		// With l = 0.01 and mu = 1: av = 1 / 1.01 ≈ 0.990099, mttf = 100, mttr = 1, pOff ≈ 0.0099,
		// and pOn at time 1 adds 0.0099 * e^-1.01 to av.
		double l = 0.01, mu = 1.0;
		Map<String, Double> ctmc = run("ctmc.mry");
		assertEquals(mu / (l + mu), value(ctmc, "av"), 1e-6, out + err);
		assertEquals(1 / l, value(ctmc, "mttf"), 1e-3);
		assertEquals(1 / mu, value(ctmc, "mttr"), 1e-3);
		assertEquals(l / (l + mu), value(ctmc, "pOff"), 1e-6);
		assertEquals(mu / (l + mu) + l / (l + mu) * Math.exp(-(l + mu) * 1), value(ctmc, "pOn"), 1e-4);
		assertEquals(2.0, value(ctmc, "mtta"), 1e-6);

		Map<String, Double> rbd = run("rbd.mry");
		// The expected value multiplies a parallel pair of a, 1 - (1 - a)^2, by a 2-out-of-3 of c,
		// 3c^2 - 2c^3, and by 0.99.
		double a = 1000.0 / 1010, c = 100.0 / 101;
		double expected = (1 - (1 - a) * (1 - a)) * (3 * c * c - 2 * c * c * c) * 0.99;
		assertEquals(expected, value(rbd, "av"), 1e-6, out + err);
		// At time 10, two exponentials in series with means 200 and 300 give R = e^-(10/200 +
		// 10/300) and MTTF = 1 / (1/200 + 1/300) = 120.
		assertEquals(Math.exp(-10.0 / 200 - 10.0 / 300), value(rbd, "rel"), 1e-6);
		assertEquals(1 / (1.0 / 200 + 1.0 / 300), value(rbd, "mttf"), 1e-3);

		assertEquals(100.0 / 102, value(run("spn.mry"), "av"), 1e-6, out + err);
		// 100/101 * 200/202 ≈ 0.990099^2 ≈ 0.980296.
		assertEquals(100.0 / 101 * 200.0 / 202, value(run("drbd.mry"), "av"), 1e-6, out + err);
	}

	@Test
	void scriptFunctionsRun() throws Exception {
		Map<String, Double> v = run("functions.mry");
		assertEquals(1024.0, value(v, "pow"), 1e-9, out + err);
		assertEquals(1.0, value(v, "exp"), 1e-9);
		assertEquals(2.0, value(v, "ln"), 1e-9);
		assertEquals(3.0, value(v, "log10"), 1e-9);
		assertEquals(3.0, value(v, "abs"), 1e-9);
		assertEquals(0.99, value(v, "loaded"), 1e-9);
		assertEquals(1.0, value(v, "loadedMain"), 1e-9);
		// Each else branch prints a line with two tokens after the word else, so these lines are
		// matched on the raw text.
		assertTrue(out.contains("else 10.0") && out.contains("else 30.0"), out);
		assertEquals(2.0, value(v, "if"), 1e-9);
		assertTrue(out.contains("l = 0.01"), out);
	}

	@Test
	void energyFlowModelIsSolved() throws Exception {
		// embedded exergy = sum of the embedded energies x (0.5 + 0.5 x (1 - 10/100))
		assertEquals(3.1392 * 0.95, value(run("efm.mry"), "emb"), 1e-9, out + err);
	}

	@Test
	void prettyPrintWritesNumericRates() throws Exception {
		// The printed form drops the space before "(" and before ")", as the expected text shows.
		runText("CTMC Model {\n\tstate on;\n\tstate off;\n\ttransition on -> off ( rate = 0.01 );\n"
				+ "\ttransition off -> on ( rate = 1.0 );\n}\nmain {\n\tprettyPrint(m = \"Model\");\n}\n");
		assertTrue(out.contains("transition on -> off( rate = 0.01);"), out + err);
	}

	@Test
	void scriptsGeneratedFromModelsRun() throws Exception {
		// Arc s0 -> s1 carries the symbolic rate l, defined as the parameter l = 0.01, so the rate
		// read back from the generated script evaluates to 0.01.
		MarkovSpace s0 = new MarkovSpace("s0"), s1 = new MarkovSpace("s1");
		s0.addOutputArc(s1, 0.01);
		s0.getArcOutputs().get(0).setSymbolicRate("l");
		s1.addOutputArc(s0, 1.0);
		s1.getArcOutputs().get(0).setSymbolicRate("1.0");
		CTMC ctmc = new CTMC(new ArrayList<MarkovSpace>(Arrays.asList(s0, s1)));
		ctmc.setParameters(new ArrayList<MarkovParameter>(Arrays.asList(new MarkovParameter("l", "0.01"))));
		ExecutionRuntime runtime = new ExecutionRuntime();
		runtime.runScript(new Script(CTMCModel.convertCTMCToScript(ctmc)));
		CTMCModel model = (CTMCModel) runtime.getModel("Model");
		assertEquals(2, model.getStates().size());
		assertEquals(0.01, model.getTransition("s0", "s1").getRate().evaluate(), 1e-12);

		// A one-token up/down net with failure delay 100 and repair delay 2; the reward P{#Pon=1}
		// is expected at 100 / 102 ≈ 0.98039.
		Place on = new Place("Pon", 1), off = new Place("Poff", 0);
		Transition fail = new TransitionExponential("Tfail", 100), repair = new TransitionExponential("Trepair", 2);
		connect(fail, on, off);
		connect(repair, off, on);
		EDSPN net = new EDSPN(new ArrayList<Place>(Arrays.asList(on, off)),
				new ArrayList<Transition>(Arrays.asList(fail, repair)),
				new ArrayList<RewardMeasure>(Arrays.asList(new RewardMeasure("A", "P{#Pon=1}"))),
				new ArrayList<DelayParameter>(), new ArrayList<LabelModel>());
		net.setDefinitions(new ArrayList<Definition>());
		on.setEdspn(net);
		off.setEdspn(net);
		runText(SPNModel.convertModelToScript(net));
		// the generated main block prints the value of each reward measure alone on a line
		String[] lines = out.trim().split("\\R");
		// Only the last printed line is parsed, since the value stands alone without a name.
		assertEquals(100.0 / 102, Double.parseDouble(lines[lines.length - 1]), 1e-6, out + err);
	}

	/**
	 * Wires one input arc from 'from' and one output arc to 'to', each of weight 1 and each
	 * pointing back to t; the local 'out' hides the field of the same name.
	 */
	private static void connect(Transition t, Place from, Place to) {
		ArrayList<ArcInput> in = new ArrayList<ArcInput>(Arrays.asList(new ArcInput(from, 1)));
		in.get(0).setTransition(t);
		ArrayList<ArcOutput> out = new ArrayList<ArcOutput>(Arrays.asList(new ArcOutput(to, 1)));
		out.get(0).setTransition(t);
		t.setArcInputs(in);
		t.setArcOutputs(out);
	}

	@Test
	void aListAndADictionaryAreCreatedAndReadBack() throws Exception {
		// the generators write block parameters with Dictionary.stringRepresentation()
		Dictionary d = new Dictionary();
		d.putDouble("a", 1);
		d.putDouble("b", 2);
		// @ marks a list and % a dictionary; l[1] reads 20, so indexing starts at 0, and d{"b"}
		// reads the 2 stored under "b".
		Map<String, Double> v = runText("main {\n\t@l = [10, 20, 30];\n\t%d = " + d.stringRepresentation()
				+ ";\n\tx = l[1];\n\ty = d{\"b\"};\n\tprintln(\"l \" .. x);\n\tprintln(\"d \" .. y);\n}\n");
		assertEquals(20, value(v, "l"), 0);
		assertEquals(2, value(v, "d"), 0);
	}

	@Test
	void syntaxErrorReportsItsLine() throws Exception {
		PrintStream oldErr = System.err;
		ByteArrayOutputStream e = new ByteArrayOutputStream();
		System.setErr(new PrintStream(e, true));
		try {
			new Script("main {\n\tx = 1;\n\ty = x + ;\n}\n");
		} finally {
			System.setErr(oldErr);
		}
		assertTrue(e.toString().startsWith("Sintax error on line 3: Token not expected: \";\"."), e.toString());
	}

	@Test
	void semanticErrorGoesToStderrAndTheScriptGoesOn() throws Exception {
		run("semantic_error.mry");
		assertTrue(err.contains("Error on line #2."), err);
		assertTrue(out.contains("after 1.0"), out);
	}

	@Test
	void reevaluatingSolveKeepsTheModelsAssignmentsInTheModel() throws Exception {
		// The model's own set r = 2 wins inside solve: A = 1 / (2 + 1) = 1/3, while main's r still
		// prints 5.
		Map<String, Double> v = runText("CTMC Model {\n\tset r = 2;\n\tstate on up;\n\tstate off;\n"
				+ "\ttransition on -> off ( rate = r );\n\ttransition off -> on ( rate = 1 );\n"
				+ "\tmetric av = availability;\n}\nmain {\n\tr = 5;\n\tav = solve_rm(Model, av);\n"
				+ "\tprintln(\"av \" .. av);\n\tprintln(\"r \" .. r);\n}\n");
		assertEquals(1.0 / 3, value(v, "av"), 1e-9, out + err);
		assertEquals(5.0, value(v, "r"), 0, out + err);
	}

	@Test
	void koutofnWithoutRepairStationsRepairsEveryUnitAtOnce() throws Exception {
		// With one unit needed out of two, each down with probability 1/101, the system is down
		// only when both are: A = 1 - 1/101^2.
		Map<String, Double> v = runText("DRBD Model {\n\tkoon k( n = 2, k = 1, mttf = 100, mttr = 1 );\n\ttop k;\n"
				+ "\tmetric av = availability;\n}\nmain {\n\tav = solve(Model, av);\n\tprintln(\"av \" .. av);\n}\n");
		assertEquals(1 - 1.0 / (101 * 101), value(v, "av"), 1e-6, out + err);
	}

	@Test
	void prettyPrintDeclaresTheKOutOfNBlocksOfAnRBD() throws Exception {
		// prettyPrint writes each declaration on a tab-indented line, and the check asks for the
		// koon and hierarchy ones.
		runText("RBD Model {\n\tkoon k( n = 3, k = 2, mttf = 100, mttr = 1 );\n\thierarchy h( availability = 0.99 );\n"
				+ "\tseries s(k, h);\n\ttop s;\n}\nmain {\n\tprettyPrint(m = \"Model\");\n}\n");
		assertTrue(out.contains("\tkoon k(") && out.contains("\thierarchy h("), out + err);
	}

	@Test
	void percentageDifferenceRestoresTheParametersItSampled() throws Exception {
		// After percentageDifference samples l at 0.01 and 0.02, solve must see l = 0.01 again: A
		// = 1 / (1 + 0.01) = 1 / 1.01.
		Map<String, Double> v = runText("l = 0.01;\nCTMC Model {\n\tstate on up;\n\tstate off;\n"
				+ "\ttransition on -> off ( rate = l );\n\ttransition off -> on ( rate = 1 );\n"
				+ "\tmetric av = availability;\n}\nmain {\n"
				+ "\tpercentageDifference(parameters = (l = [0.01, 0.02]), model_ = \"Model\", metric_ = \"av\");\n"
				+ "\tav = solve(Model, av);\n\tprintln(\"av \" .. av);\n}\n");
		assertEquals(1 / 1.01, value(v, "av"), 1e-9, out + err);
	}

	@Test
	void enablingFunctionKeepsADecimalConstant() throws Exception {
		// The enabling function "#pdown>0.05" holds with one token in pdown, so ti passes the
		// token on at once and A keeps 100 / 102.
		Map<String, Double> v = runText("SPN Model {\n\tplace pup( tokens = 1 );\n\tplace pdown;\n\tplace prep;\n"
				+ "\ttimedTransition tf( inputs = [pup], outputs = [pdown], delay = 100 );\n"
				+ "\timmediateTransition ti( inputs = [pdown], outputs = [prep], enablingFunction = \"#pdown>0.05\" );\n"
				+ "\ttimedTransition tr( inputs = [prep], outputs = [pup], delay = 2 );\n"
				+ "\tmetric av = stationaryAnalysis( method = \"direct\", expression = \"P{#pup=1}\" );\n}\n"
				+ "main {\n\tav = solve(Model, av);\n\tprintln(\"av \" .. av);\n}\n");
		assertEquals(100.0 / 102, value(v, "av"), 1e-6, out + err);
	}

	@Test
	void breadthFirstSearchFoldsVanishingMarkingsIntoTheCTMC() throws Exception {
		// the initial marking is vanishing, and both failures lead to one vanishing marking
		ExecutionRuntime runtime = new ExecutionRuntime();
		runtime.runScript(new Script("SPN Model {\n\tplace p0( tokens = 1 );\n\tplace p1;\n\tplace pup;\n\tplace pv;\n"
				+ "\tplace pdown;\n\timmediateTransition i0( inputs = [p0], outputs = [p1] );\n"
				+ "\timmediateTransition i1( inputs = [p1], outputs = [pup] );\n"
				+ "\ttimedTransition tf1( inputs = [pup], outputs = [pv], delay = 100 );\n"
				+ "\ttimedTransition tf2( inputs = [pup], outputs = [pv], delay = 100 );\n"
				+ "\timmediateTransition i( inputs = [pv], outputs = [pdown] );\n"
				+ "\ttimedTransition tr( inputs = [pdown], outputs = [pup], delay = 2 );\n}\n"));
		// The expression "#pup==1" becomes the generated CTMC's metric m.
		CTMCModel ctmc = new CTMCGenerator((SPNModel) runtime.getModel("Model"), "#pup==1", "Model_ctmc").generate();
		// Two failure transitions of delay 100 give rate 2/100 out of pup, and repair has delay 2:
		// A = 1 / (1 + 2 * 2/100) = 1 / 1.04 ≈ 0.9615.
		assertEquals(1 / (1 + 2 * 2 / 100.0), ctmc.getMetric("m").solve(), 1e-6);
	}

	@Test
	void opnConversionTakesAStringDelayAsAnExponentialMean() throws Exception {
		ExecutionRuntime runtime = new ExecutionRuntime();
		runtime.runScript(new Script("SPN Model {\n\tplace p( tokens = 1 );\n\tplace q;\n"
				+ "\ttimedTransition t( inputs = [p], outputs = [q] );\n}\n"));
		SPNModel spn = (SPNModel) runtime.getModel("Model");
		((SPNModel.TimedTransition) spn.getTransition("t")).setStringDelayExpression(new StringLiteral("2"));
		// The string delay "2" is set on the SPN transition before createOPNNet, so the OPN
		// transition is built from it.
		OPNTimedTransition t = (OPNTimedTransition) spn.createOPNNet().getTransition("t");
		double sum = 0;
		for (int i = 0; i < 20000; i++) {
			sum += t.getRandomDelay(null);
		}
		// With mean 2, the mean of 20000 exponential draws has a standard deviation of about 2 /
		// sqrt(20000) ≈ 0.014, so a tolerance of 0.1 is about seven of them.
		assertEquals(2.0, sum / 20000, 0.1);
	}

	@Test
	void stationarySimulationReportsEachBatchOverItsOwnTime() throws Exception {
		Script script = new Script("SPN Model {\n\tplace pup( tokens = 1 );\n\tplace pdown;\n"
				+ "\ttimedTransition tf( inputs = [pup], outputs = [pdown], delay = 100 );\n"
				+ "\ttimedTransition tr( inputs = [pdown], outputs = [pup], delay = 2 );\n\treward ru( #pup == 1 -> 1 );\n}\n");
		// evaluateScript builds the model without a main block, and the model is then read from
		// the script's own runtime.
		new ExecutionRuntime().evaluateScript(script);
		SPNSimulationImpl2 sim = new SPNSimulationImpl2((SPNModel) script.getRuntime().getModel("Model"), script);
		// Stationary mode with batches of 10 time units and 200 batches; the listener adds one
		// value per batch.
		sim.setStationary(true);
		sim.setBatchSize(10);
		sim.setTotalBatches(200);
		sim.addVariableMetric("Model.ru");
		ArrayList<Double> batches = new ArrayList<Double>();
		sim.setListener((name, value) -> batches.add(value));
		sim.run();
		assertEquals(200, batches.size());
		for (double b : batches) {
			// the share of the batch's 10 time units spent in pup
			assertTrue(b >= 0 && b <= 1 + 1e-9, batches.toString());
		}
	}

	@Test
	void simulationGivesAnInfiniteServerOneClockPerEnabledToken() throws Exception {
		// t serves the two tokens in 9 to 11 time units each; tick fires about once a time unit
		Script script = new Script("SPN Model {\n\tplace p( tokens = 2 );\n\tplace q;\n\tplace c( tokens = 1 );\n"
				+ "\ttimedTransition t( inputs = [p], outputs = [q], delay = ( type = \"Uniform\", parameters = ( a = 9, b = 11 ) ),"
				+ " serverType = \"InfiniteServer\" );\n\timmediateTransition back( inputs = [q], outputs = [p] );\n"
				+ "\ttimedTransition tick( inputs = [c], outputs = [c], delay = 1 );\n}\n");
		new ExecutionRuntime().evaluateScript(script);
		SPNSimulationImpl2 sim = new SPNSimulationImpl2((SPNModel) script.getRuntime().getModel("Model"), script);
		// A one-element array, so the lambda can change the count.
		int[] fired = new int[1];
		sim.setFiringListener((t, time) -> {
			if (t.getName().equals("t")) {
				fired[0]++;
			}
		});
		// Each token's service takes 9 to 11 units, and back returns it to p at once, so by time
		// 50 each of the two tokens fires 4 times (at most 44 units) or 5 times (when the sum
		// stays at or below 50): 8 to 10 in all.
		sim.stopAt(50);
		sim.run();
		assertTrue(fired[0] >= 8 && fired[0] <= 10, "t fired " + fired[0] + " times");
	}
}
