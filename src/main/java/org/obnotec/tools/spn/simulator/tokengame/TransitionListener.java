package org.obnotec.tools.spn.simulator.tokengame;

import org.jgraph.graph.CellView;

/**
 * Told by the blinker when the user fires a transition of the token game.
 */
public interface TransitionListener {

	void transitionFired(CellView cv);
}
