/*
 * Holds the figures of one sustainability result: embedded, operational and lifetime exergy,
 * initial, operational and total cost, availability, efficiency, and a legend string. It has no
 * logic of its own. The numbers default to 0.0 and the legend to null until set.
 */
package com.hp.desdac.sustainability;

public class SustainabilityResults 
{

	private double embeddedExergy; 
	private double operationalExergy;
	private double lifetimeExergy;
	private double initialCost;
	private double operationalCost;
	/**
	 * Stored as given; it is not derived from initialCost and operationalCost.
	 */
	private double totalCost;
	private double availability;
	private double efficiency;
	
	/**
	 * Stays null until setLegend is called.
	 */
	private String legend;
	
	public String getLegend() 
	{
		return legend;
	}
	public void setLegend(String legend) 
	{
		this.legend = legend;
	}
	public double getAvailability() 
	{
		return availability;
	}
	public void setAvailability(double availability) 
	{
		this.availability = availability;
	}
	public double getEfficiency() 
	{
		return efficiency;
	}
	public void setEfficiency(double efficiency) 
	{
		this.efficiency = efficiency;
	}
	public double getEmbeddedExergy() 
	{
		return embeddedExergy;
	}
	public void setEmbeddedExergy(double embeddedExergy) 
	{
		this.embeddedExergy = embeddedExergy;
	}
	public double getInitialCost() 
	{
		return initialCost;
	}
	public void setInitialCost(double initialCost) 
	{
		this.initialCost = initialCost;
	}
	public double getLifetimeExergy() 
	{
		return lifetimeExergy;
	}
	public void setLifetimeExergy(double lifetimeExergy) 
	{
		this.lifetimeExergy = lifetimeExergy;
	}
	public double getOperationalCost() 
	{
		return operationalCost;
	}
	public void setOperationalCost(double operationalCost) 
	{
		this.operationalCost = operationalCost;
	}
	public double getOperationalExergy() 
	{
		return operationalExergy;
	}
	public void setOperationalExergy(double operationalExergy)
	{
		this.operationalExergy = operationalExergy;
	}
	public double getTotalCost() 
	{
		return totalCost;
	}
	public void setTotalCost(double totalCost) 
	{
		this.totalCost = totalCost;
	}
	
	
	
	
}
