/*
 * A timed transition whose delay is the time carried by the bound token, not a random draw.
 * Because it reports itself as non-exponential, the simulator keeps its clocks across other
 * firings.
 */
package org.obnotec.tools.parser.model.opn;

import java.util.Map;

import org.obnotec.tools.parser.model.ExecutionRuntime;
import org.obnotec.tools.parser.model.Script;

public class OPNTimedTokenTransition extends OPNTimedTransition {

    public OPNTimedTokenTransition(String name) {
        super(name);
    }

    @Override
    public boolean isExponential() {
        return false;
    }

    /**
     * Uses the first value in the binding's iteration order, so with one input the delay is that
     * token's time; an empty binding or a non-timed object throws.
     */
    public double getRandomDelay(Map<String, OPNObject> binding) {
        if (binding.isEmpty()) {
            throw new RuntimeException("Empty binding");
        }

        OPNObject obj = binding.values().iterator().next();
        if (obj != null && obj instanceof OPNTimedToken) {
            OPNTimedToken token = (OPNTimedToken) obj;
            return token.getTime();
        }

        throw new RuntimeException("Invalid binding");
    }

    /**
     * Builds a net with three timed tokens (times 1, 1 and 2) in P0, simulates it until no clock
     * remains, and prints the final time.
     */
    public static void main(String[] args) {
        String scriptStr = "OPN Model{\n"
                + "\n"
                + "	place P0( tokens = [ timed( time = 1), timed( time = 1), timed( time = 2 ) ] );\n"
                + "	place P1;\n"
                + "\n"
                + "\n"
                + "	timedTransition TE0 extends TimedToken(\n"
                + "		inputs = [P0(t)],\n"
                + "		outputs = [P1(t)]\n"
                + "	);\n"
                + "\n"
                + "}\n";
        Script script = new Script(scriptStr);
        ExecutionRuntime runtime = new ExecutionRuntime();
        runtime.evaluateScript(script);
        OPNNet net = runtime.getOPNModel("Model").getNet();

        // simulate
        OPNSimulator sim = new OPNSimulator(net, runtime);
        sim.run();

        // print the final simulation time
        System.out.println(sim.getTime());
    }
}
