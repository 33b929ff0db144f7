package org.obnotec.tools.efm.entities;

/**
 * Global parameters of an EFM evaluation: the electricity cost (per kWh), the period (h) and the
 * system availability.
 */
public class EfmParameters
{

	private double eletricityCost;
	private double time;
	private double availability;

	public EfmParameters()
	{
	}

	public EfmParameters(double eletricityCost, double time, double availability)
	{
		this.eletricityCost = eletricityCost;
		this.time = time;
		this.availability = availability;
	}

	public double getEletricityCost()
	{
		return eletricityCost;
	}
	public void setEletricityCost(double eletricityCost)
	{
		this.eletricityCost = eletricityCost;
	}
	public double getTime()
	{
		return time;
	}
	public void setTime(double time)
	{
		this.time = time;
	}
	public double getAvailability()
	{
		return availability;
	}
	public void setAvailability(double availability)
	{
		this.availability = availability;
	}
}
