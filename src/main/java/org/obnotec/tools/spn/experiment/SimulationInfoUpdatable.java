/*
 * Declares five void callbacks through which an implementer is told to refresh simulation
 * information.
 */
package org.obnotec.tools.spn.experiment;

public interface SimulationInfoUpdatable {
	void updateInfo();
	void updateInfoErrorReached(boolean reached);
	void updateInfoTransitionsFirings();
	void updateInfoStaticSimulationData();
	void updateInfoError(String running);
}
