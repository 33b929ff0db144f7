package org.obnotec.tools.spn.experiment;

import org.obnotec.tools.spn.model.Definition;
import org.obnotec.tools.spn.model.RewardMeasure;
import org.obnotec.tools.spn.simulator.engine.StationarySimulationMetricsList;

/**
 * Holds the outcome of one point of a stationary-simulation experiment: experiment number, swept
 * definition, reward measure and the list of simulation metrics, with the definition value and
 * result kept by the ExperimentResult superclass. All fields are final and set once by the single
 * constructor, and the getters return the references it received.
 */
public class StationarySimulationExperimentResult extends ExperimentResult {
	
	private final int experimentNumber;
	
	private final Definition definition;
	
	private final RewardMeasure rewardMeasure;
	
	/**
	 * Unlike the transient result, always set by the constructor.
	 */
	private final StationarySimulationMetricsList simulationData;

	public StationarySimulationExperimentResult(	int experimentNumber,
													Definition definition,
													double definitionValue,
													RewardMeasure rewardMeasure,
													double result,
													StationarySimulationMetricsList simulationData) 
	{
		super(definitionValue, result);
		this.experimentNumber = experimentNumber;
		this.definition = definition;
		this.rewardMeasure = rewardMeasure;
		this.simulationData = simulationData;
	}

	public int getExperimentNumber() {
		return experimentNumber;
	}

	public Definition getDefinition() {
		return definition;
	}

	public RewardMeasure getRewardMeasure() {
		return rewardMeasure;
	}

	public StationarySimulationMetricsList getSimulationData() {
		return simulationData;
	}
}
