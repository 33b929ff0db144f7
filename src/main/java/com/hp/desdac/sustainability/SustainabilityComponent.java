/*
 * Carries one component's sustainability figures, such as power values, temperatures, lifetime,
 * efficiency, price, embedded energy and availability, as primitive doubles that default to 0.0.
 * Three partial constructors each fill a different subset, and clone copies every field.
 * allElements walks a graph editor's root cells and collects each data center component, with the
 * top-left corner of its cell, into a new GraphicalConnectionDataCenter. Tco uses that list to add
 * up producer prices.
 */
package com.hp.desdac.sustainability;

import com.hp.desdac.powerstructure.entities.DataCenterComponent;
import com.hp.desdac.powerstructure.gui.graphview.ComponentGraphicalElement;
import com.hp.desdac.powerstructure.gui.graphview.GraphEdXPowerDataCenter;
import com.hp.desdac.powerstructure.gui.graphview.GraphicalConnectionDataCenter;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphModel;

public class SustainabilityComponent
{
	private double MSLE;
    private double FWR;
    private double ambTemp;
    private double compTemp;
    /**
     * No constructor sets outputPower or inputPower; only their setters and clone do.
     */
    private double outputPower;
    private double lifeTime;
    private double deliEff;
    private double producerPrice;
    private double embeddedEnergy;
    private double maxPower;
    private double inputPower;
    private double availability;
    private double systemOutputPower;
    
    /**
     * Leaves every field at 0.0.
     */
    public SustainabilityComponent()
    {
    	
    }
    
    /**
	 * @return the producerPrice
	 */
	public double getProducerPrice()
	{
		return producerPrice;
	}

	/**
	 * @param producerPrice the producerPrice to set
	 */
	public void setProducerPrice(double producerPrice)
	{
		this.producerPrice = producerPrice;
	}

	/**
	 * @return the embeddedEnergy
	 */
	public double getEmbeddedEnergy()
	{
		return embeddedEnergy;
	}

	/**
	 * @param embeddedEnergy the embeddedEnergy to set
	 */
	public void setEmbeddedEnergy(double embeddedEnergy)
	{
		this.embeddedEnergy = embeddedEnergy;
	}

	/**
	 * @return the maxPower
	 */
	public double getMaxPower()
	{
		return maxPower;
	}

	/**
	 * @param maxPower the maxPower to set
	 */
	public void setMaxPower(double maxPower)
	{
		this.maxPower = maxPower;
	}

	/**
	 * @return the inputPower
	 */
	public double getInputPower()
	{
		return inputPower;
	}

	/**
	 * @param inputPower the inputPower to set
	 */
	public void setInputPower(double inputPower)
	{
		this.inputPower = inputPower;
	}

	/**
	 * @return the availability
	 */
	public double getAvailability()
	{
		return availability;
	}

	/**
	 * @param availability the availability to set
	 */
	public void setAvailability(double availability)
	{
		this.availability = availability;
	}

	/**
	 * @return the deliEff
	 */
	public double getDeliEff()
	{
		return deliEff;
	}

	/**
	 * @param deliEff the deliEff to set
	 */
	public void setDeliEff(double deliEff)
	{
		this.deliEff = deliEff;
	}

	/**
	 * @return the systemOutputPower
	 */
	public double getSystemOutputPower()
	{
		return systemOutputPower;
	}

	/**
	 * @param systemOutputPower the systemOutputPower to set
	 */
	public void setSystemOutputPower(double systemOutputPower)
	{
		this.systemOutputPower = systemOutputPower;
	}

	public double getFWR() {
		return FWR;
	}

	public double getMSLE() {
		return MSLE;
	}

	public double getAmbTemp() {
		return ambTemp;
	}

	public double getCompTemp() {
		return compTemp;
	}

	public double getOutputPower() {
		return outputPower;
	}

	public double getLifeTime() {
		return lifeTime;
	}

	public void setFWR(double value) {
		this.FWR = value;
	}

	public void setMSLE(double value) 
	{
		this.MSLE = value;
	}
	public void setAmbTemp(double value) 
	{
		this.ambTemp = value;
	}
	public void setCompTemp(double value) 
	{
		this.compTemp = value;
	}


	public void setOutputPower(double value) 
	{
		this.outputPower = value;
	}

	public void setLifeTime(double value) 
	{
		this.lifeTime = value;
	}

	
	/**
	 * Overrides Object.clone with a public, covariant signature and never calls super.clone, so
	 * the class needs no Cloneable and throws no CloneNotSupportedException.
	 */
	@Override
	public SustainabilityComponent clone()
	{
		// The copy goes through the eleven-argument constructor, and outputPower and inputPower are
		// then set on it. A Tco copied this way comes back as a plain
		// SustainabilityComponent.
		SustainabilityComponent copy = new SustainabilityComponent(maxPower, MSLE, FWR, ambTemp, compTemp, systemOutputPower ,lifeTime, deliEff,
				producerPrice, embeddedEnergy, availability);
		copy.outputPower = outputPower;
		copy.inputPower = inputPower;
		return copy;
	}
	

	/**
	 * Every parameter is a double, so callers and clone must keep this exact order: maxPower
	 * first, and systemOutputPower before lifeTime. A swapped argument still compiles.
	 */
	public SustainabilityComponent(double maxPower, double MSLE, double FWR, double ambTemp, double compTemp, double systemOutputPower ,double lifeTime, double deliEff,
			double producerPrice, double embeddedEnergy, double availability) 
	{
		this.maxPower = maxPower;
		this.MSLE = MSLE;
		this.FWR = FWR;
		this.ambTemp = ambTemp;
		this.compTemp = compTemp;
		this.systemOutputPower = systemOutputPower;
		this.lifeTime = lifeTime;
		this.deliEff = deliEff;
		this.producerPrice = producerPrice;
		this.embeddedEnergy = embeddedEnergy;
		this.availability = availability;
	}

	/**
	 * Sets only MSLE and FWR; every other figure stays 0.0.
	 */
	public  SustainabilityComponent(double MSLE, double FWR) {
		this.MSLE = MSLE;
		this.FWR = FWR;
	}

	/**
	 * maxPower, producerPrice and embeddedEnergy stay 0.0 with this constructor.
	 */
	public SustainabilityComponent(double ambTemp, double compTemp,  double systemOutputPower ,double lifeTime, double deliEff, 
			double availability) {
		this.ambTemp = ambTemp;
		this.compTemp = compTemp;
		this.systemOutputPower = systemOutputPower;
		this.lifeTime = lifeTime;
		this.deliEff = deliEff;
		this.availability = availability;
	}


	/**
	 * Reads only the app argument and no instance fields, so any instance can build the list for
	 * any graph. Roots that are not DefaultGraphCells, or whose user object is not a
	 * DataCenterComponent, are skipped.
	 */
	public GraphicalConnectionDataCenter allElements(GraphEdXPowerDataCenter app)
	{
		GraphicalConnectionDataCenter graphicalConnectionDataCenter = new GraphicalConnectionDataCenter();
		GraphModel graphModel = app.getGraph().getModel();
		// Insert all the elements of the graph
		for (int i = 0; i < graphModel.getRootCount(); i++)
		{
			Object object = graphModel.getRootAt(i);
			if (object != null && object instanceof DefaultGraphCell)
			{
				DefaultGraphCell defaultGraphCell = (DefaultGraphCell) object;
				// Bounds are fetched for every cell but are used only when the user object turns
				// out to be a component.
				Rectangle2D rectangle = app.getGraph().getCellBounds(defaultGraphCell);

				object = defaultGraphCell.getUserObject();
				if (object instanceof DataCenterComponent)
				{
					DataCenterComponent dataCenterComponent = (DataCenterComponent) object;
					// Only the top-left corner of the cell bounds is kept; width and height are
					// dropped.
					Point2D point = new Point2D.Double(rectangle.getX(), rectangle.getY());
					ComponentGraphicalElement cge = new ComponentGraphicalElement(dataCenterComponent, point);
					// Elements are appended in the model's root order.
					graphicalConnectionDataCenter.getComponentGraphicalElements().add(cge);
				}
			}
		}
		return graphicalConnectionDataCenter;
	}


}
