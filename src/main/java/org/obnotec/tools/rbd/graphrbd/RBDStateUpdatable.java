package org.obnotec.tools.rbd.graphrbd;

/*
 * public interface RBDStateUpdatable
 * 	- implemented by objects that must react when the state of the RBD changes
 */
public interface RBDStateUpdatable {
	/**
	 * There are no arguments, so implementers must read the new state from their own references.
	 */
	public void updateRBDState();
}
