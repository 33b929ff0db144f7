/*
 * Runs an interactive console token game on a net loaded from a model script: each round prints
 * the marking and the enabled transitions, reads a transition name and fires it at once.
 */
package org.obnotec.tools.parser.model.opn;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.obnotec.tools.parser.model.ExecutionRuntime;
import org.obnotec.tools.parser.model.OPNModel;
import org.obnotec.tools.parser.model.Script;

public class OPNTokenGame {
	private OPNNet net;

	public OPNTokenGame(OPNNet net) {
		this.net = net;
	}

	public List<String> getFireableTransitions() {
		List<String> list = new ArrayList<>();
		for (OPNTransition t : net.getEnabledTransitions()) {
			list.add(t.getName());
		}
		return list;
	}

	public void fireTransition(String s) {
		// Names are checked against the enabled list first, so a disabled or unknown name throws
		// instead of reaching immediateFiring.
		if (!getFireableTransitions().contains(s)) {
			throw new IllegalStateException("Transition not enabled: " + s);
		}
		net.getTransition(s).immediateFiring();
	}

	public static void main(String[] args) {
		ExecutionRuntime runtime = new ExecutionRuntime();
		runtime.runScript(new Script(new File("models/opn4.mry")));
		OPNModel model = (OPNModel) runtime.getModel("Model");
		OPNNet net = model.getNet();

		OPNTokenGame tg = new OPNTokenGame(net);

		Scanner scanner = new Scanner(System.in);
		// Loops without an exit; any exception from firing, including a rejected name, is reported
		// and the prompt repeats.
		while (true) {
			System.out.println("Marking: " + net.getPlaces());
			System.out.println("Available transitions: "
					+ tg.getFireableTransitions());
			System.out.print("Fire transition: ");
			String trans = scanner.nextLine();
			try {
				tg.fireTransition(trans);
			} catch (Exception e) {
				System.out.println("Invalid firing.");
			}

		}

	}
}
