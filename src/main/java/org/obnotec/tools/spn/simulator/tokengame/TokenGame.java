/*
 * A JGraph subclass that records whether a token game is running; start creates a fresh
 * TokenGameManager for the graph it is given.
 */
package org.obnotec.tools.spn.simulator.tokengame;

import org.jgraph.JGraph;

public class TokenGame extends JGraph {

	private boolean isTokenGameStarted;

	private TokenGameManager manager = null;

	public void start(JGraph graph) {
		manager = new TokenGameManager(graph);
		manager.start();
		isTokenGameStarted = true;
	}

	public void stop() {
		// Calling stop before any start does nothing.
		if (manager == null)
			return;
		manager.stop();
		isTokenGameStarted = false;
	}

	public boolean isTokenGameStarted() {
		return isTokenGameStarted;
	}

}
