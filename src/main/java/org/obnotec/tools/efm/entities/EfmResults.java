package org.obnotec.tools.efm.entities;

import com.hp.desdac.sustainability.SustainabilityResults;

/**
 * Holds the figures of one EFM evaluation: the sustainability figures (exergy, cost, efficiency,
 * availability), the number of nines and whether the energy flow check passed. The legend names
 * the entry in the results table and chart.
 */
public class EfmResults extends SustainabilityResults
{
	private double number9s;
	private boolean energyFlow;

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
