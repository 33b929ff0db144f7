/*
 * Extends SustainabilityComponent to compute costs for one power structure. computeInitialCost
 * adds up the producer price of each component found in the structure's graph view, using the
 * inherited allElements. computeOperationalCost multiplies its arguments by the stored electricity
 * cost. Each result is kept in a field for the getters.
 */
package com.hp.desdac.sustainability;

import com.hp.desdac.powerstructure.entities.ApplicationPowerStructure;
import com.hp.desdac.powerstructure.entities.DataCenterComponent;
import com.hp.desdac.powerstructure.gui.graphview.ComponentGraphicalElement;
import com.hp.desdac.powerstructure.gui.graphview.GraphEdXPowerDataCenter;
import com.hp.desdac.powerstructure.gui.graphview.GraphicalConnectionDataCenter;

import java.util.ArrayList;

public class Tco extends SustainabilityComponent {
	
	private ApplicationPowerStructure applicationPowerStructure;
	private double initialCost;
	private double operationalCost;
	private double electricityCost;
	
	/**
	 * @return the initialCost
	 */
	public double getInitialCost()
	{
		return initialCost;
	}
	/**
	 * @param initialCost the initialCost to set
	 */
	public void setInitialCost(double initialCost)
	{
		this.initialCost = initialCost;
	}
	/**
	 * @return the operationalCost
	 */
	public double getOperationalCost()
	{
		return operationalCost;
	}
	/**
	 * @param operationalCost the operationalCost to set
	 */
	public void setOperationalCost(double operationalCost)
	{
		this.operationalCost = operationalCost;
	}
	
	
	/**
	 * Inherited figures all stay 0.0. applicationPowerStructure must be non-null before
	 * computeInitialCost or sumInitialCost is called.
	 */
	public Tco(double eletricityCost, ApplicationPowerStructure applicationPowerStructure)
	{
		this.electricityCost = eletricityCost;
		this.applicationPowerStructure = applicationPowerStructure;
		
	}
	
	/**
	 * @return the electricityCost
	 */
	public double getElectricityCost()
	{
		return electricityCost;
	}
	/**
	 * @param electricityCost the electricityCost to set
	 */
	public void setElectricityCost(double electricityCost)
	{
		this.electricityCost = electricityCost;
	}

	/**
	 * Caches the sum, so getInitialCost returns 0.0 until this runs.
	 */
	public double computeInitialCost()
	{
		initialCost = sumInitialCost();
		return initialCost;
	}
	
	public double computeOperationalCost(double input, double lifeTime, double efficiency) 
	{
		// Uses only its arguments and electricityCost, not the inherited inputPower or lifeTime
		// fields. Example: input 10, lifeTime 1000, electricityCost 0.1, efficiency 0.9 gives 10 *
		// 1000 * 0.1 * 0.1 = 100. An efficiency of 1 gives 0, and one above 1 gives a negative
		// cost.
		operationalCost = input * lifeTime * electricityCost * (1 - efficiency );
		return operationalCost;
	}
	
	public double sumInitialCost()
	{
		GraphicalConnectionDataCenter graphicalConnectionDataCenter = new GraphicalConnectionDataCenter();
		GraphEdXPowerDataCenter graphEdXDataCenter = applicationPowerStructure.getGraphViewDataCenter().getApp();
		graphicalConnectionDataCenter = allElements(graphEdXDataCenter);  // Inherited method to obtain the graph's component elements
		// Raw list, so each element is checked with instanceof before use.
		ArrayList elements = graphicalConnectionDataCenter.getComponentGraphicalElements();
		double sum = 0;
		for (int i = 0; i < elements.size(); i++)
		{
			Object object = elements.get(i);
			if (object != null && object instanceof ComponentGraphicalElement)
			{
				ComponentGraphicalElement defaultElement = (ComponentGraphicalElement) object;
				object = defaultElement.getDataCenterComponent();
				if (object instanceof DataCenterComponent)
				{
					// Each component must return a non-null SustainabilityComponent, or the price
					// lookup below throws.
					DataCenterComponent dataCenterComponent = (DataCenterComponent) object;
					// Add the component's producer price
					sum += dataCenterComponent.getSustainabilityComponent().getProducerPrice();

				}
			}

		}		

		// A graph with no components gives 0.
		return sum;
	}
	

}
