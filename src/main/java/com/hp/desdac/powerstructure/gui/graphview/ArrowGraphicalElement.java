/*
 * Pairs a source and a target ComponentGraphicalElement with the DataCenterArc carried by an edge,
 * so a saved graph snapshot can redraw that edge between the right cells.
 */
package com.hp.desdac.powerstructure.gui.graphview;

import com.hp.desdac.powerstructure.entities.DataCenterArc;

public class ArrowGraphicalElement extends DataCenterArc {

	private ComponentGraphicalElement componentSource;
	private ComponentGraphicalElement componentTarget;
	private DataCenterArc dataCenterArc;

	public DataCenterArc getDataCenterArc() {
		return this.dataCenterArc;
	}

	public void setDataCenterArc(DataCenterArc dataCenterArc) {
		this.dataCenterArc = dataCenterArc;
	}

	/**
	 * The arc passed in is kept in its own field; the inherited DataCenterArc part gets only the
	 * no-argument super() call and is never filled here.
	 */
	public ArrowGraphicalElement(ComponentGraphicalElement componentSource,
			ComponentGraphicalElement componentTarget,
			DataCenterArc dataCenterArc) {
		super();
		this.componentSource = componentSource;
		this.componentTarget = componentTarget;
		this.dataCenterArc = dataCenterArc;
	}

	public ComponentGraphicalElement getComponentSource() {
		return this.componentSource;
	}

	public void setComponentSource(ComponentGraphicalElement componentSource) {
		this.componentSource = componentSource;
	}

	public ComponentGraphicalElement getComponentTarget() {
		return this.componentTarget;
	}

	public void setComponentTarget(ComponentGraphicalElement componentTarget) {
		this.componentTarget = componentTarget;
	}

}
