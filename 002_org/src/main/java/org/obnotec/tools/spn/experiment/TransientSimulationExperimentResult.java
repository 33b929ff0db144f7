/*
 * Holds the outcome of one point of a transient-simulation experiment: the experiment number, the
 * swept definition and the reward measure, while the definition value and result go to the
 * ExperimentResult superclass. The two constructors differ only in the detail object they attach:
 * either a TransientSimulationMetricsManager or a ReplicationsManager. The getters return the
 * stored references unchanged.
 */
package org.obnotec.tools.spn.experiment;

import org.obnotec.tools.spn.model.Definition;
import org.obnotec.tools.spn.model.RewardMeasure;
import org.obnotec.tools.spn.simulator.engine.ReplicationsManager;
import org.obnotec.tools.spn.simulator.engine.TransientSimulationMetricsManager;

public class TransientSimulationExperimentResult extends ExperimentResult {
	
	private final int experiment;
	
	private final Definition definition;
	
	private final RewardMeasure rewardMeasure;
	
	/**
	 * Not final because only the deprecated constructor assigns it, so it stays null when the
	 * ReplicationsManager constructor is used.
	 */
	private TransientSimulationMetricsManager simulationData;
	
	/**
	 * Assigned only by the second constructor, so it is null for results built with the deprecated
	 * constructor.
	 */
	private ReplicationsManager replicationsManager;

	@Deprecated
	public TransientSimulationExperimentResult(	int experimentNumber,
												Definition definition,
												double definitionValue,
												RewardMeasure rewardMeasure,
												double result,
												TransientSimulationMetricsManager simulationData) 
	{
		super(definitionValue, result);
		this.experiment = experimentNumber;
		this.definition = definition;
		this.rewardMeasure = rewardMeasure;
		this.simulationData = simulationData;
	}
	
	/**
	 * Leaves simulationData null, so getSimulationData returns null for results built here.
	 */
	public TransientSimulationExperimentResult(	int experimentNumber,
												Definition definition,
												double definitionValue,
												RewardMeasure rewardMeasure,
												double result,
												ReplicationsManager replicationsManager) 
	{
		super(definitionValue, result);
		this.experiment = experimentNumber;
		this.definition = definition;
		this.rewardMeasure = rewardMeasure;
		this.replicationsManager = replicationsManager;
	}

	public int getExperiment() {
		return experiment;
	}

	public Definition getDefinition() {
		return definition;
	}

	public RewardMeasure getRewardMeasure() {
		return rewardMeasure;
	}

	@Deprecated
	public TransientSimulationMetricsManager getSimulationData() {
		return simulationData;
	}

	public ReplicationsManager getReplicationsManager() {
		return replicationsManager;
	}
	
	
}
