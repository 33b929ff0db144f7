/*
 * Pairs a replication number with the metrics manager gathered for that replication.
 */
package org.obnotec.tools.spn.experiment;

import org.obnotec.tools.spn.simulator.engine.TransientSimulationMetricsManager;

public class TransientSimulationReplicationResult {
	
	private final int replication;
	
	private final TransientSimulationMetricsManager simulationData;

	public TransientSimulationReplicationResult(int replicationNumber, TransientSimulationMetricsManager simulationData)
	{
		this.replication = replicationNumber;
		this.simulationData = simulationData;
	}

	/**
	 * Returns the replication number given to the constructor.
	 */
	public int getExperimentNumber() {
		return replication;
	}

	public TransientSimulationMetricsManager getSimulationData() {
		return simulationData;
	}
}
