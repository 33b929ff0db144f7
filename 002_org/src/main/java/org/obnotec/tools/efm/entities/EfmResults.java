package org.obnotec.tools.efm.entities;

/**
 * Holds the figures of one EFM evaluation: exergy, cost, efficiency, availability, number of nines
 * and whether the energy flow check passed. The legend names the entry in the results table and chart.
 */
public class EfmResults
{

	private double embeddedExergy;
	private double operationalExergy;
	private double lifetimeExergy;
	private double initialCost;
	private double operationalCost;
	private double totalCost;
	private double availability;
	private double efficiency;
	private double number9s;
	private boolean energyFlow;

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
	public double getNumber9s()
	{
		return number9s;
	}
	public void setNumber9s(double number9s)
	{
		this.number9s = number9s;
	}
	public boolean isEnergyFlow()
	{
		return energyFlow;
	}
	public void setEnergyFlow(boolean energyFlow)
	{
		this.energyFlow = energyFlow;
	}
}
