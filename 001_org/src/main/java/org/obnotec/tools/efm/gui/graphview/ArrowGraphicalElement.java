/*
 * Holds one arrow of a saved diagram: the graphical elements at its two ends, plus the arc data to
 * redraw it with. createGraphicalConnectionEFM builds one of these for each connected edge.
 * paintGraph later reconnects the named end components using the arc returned by getEfmArc.
 */
package org.obnotec.tools.efm.gui.graphview;

import java.io.Serializable;

import org.obnotec.tools.efm.entities.EfmArc;

@SuppressWarnings("serial")
public class ArrowGraphicalElement extends EfmArc implements Serializable {
	private ComponentGraphicalElement componentSource;
	private ComponentGraphicalElement componentTarget;
	/**
	 * Arc data that paintGraph hands to connectCells. It is kept apart from the state inherited
	 * from EfmArc, and setDataCenterArc replaces it.
	 */
	private EfmArc efmArc;
	public EfmArc getEfmArc() {
		return efmArc;
	}
	
	public void setDataCenterArc(EfmArc efmArc) {
		this.efmArc = efmArc;
	}
	public ArrowGraphicalElement(ComponentGraphicalElement componentSource,
			ComponentGraphicalElement componentTarget,
			EfmArc efmArc){
		this.componentSource = componentSource;
		this.componentTarget = componentTarget;
		this.efmArc = efmArc;
	}
	public ComponentGraphicalElement getComponentSource() {
		return componentSource;
	}
	public void setComponentSource(ComponentGraphicalElement componentSource) {
		this.componentSource = componentSource;
	}
	public ComponentGraphicalElement getComponentTarget() {
		return componentTarget;
	}
	public void setComponentTarget(ComponentGraphicalElement componentTarget) {
		this.componentTarget = componentTarget;
	}
	@Override
	public boolean equals(Object obj) {
		if(obj == null) return false;
		if(getClass() != obj.getClass()) return false;
		ArrowGraphicalElement other = (ArrowGraphicalElement)obj;
		if(this.componentSource != other.componentSource && (this.componentSource == null || !this.componentSource.equals(other.componentSource))) return false;
		if(this.componentTarget != other.componentTarget && (this.componentTarget == null || !this.componentTarget.equals(other.componentTarget))) return false;
		return true;
	}
	/**
	 * With both ends null the result is 17 * 31 * 31 = 16337.
	 */
	@Override
	public int hashCode() {
		int result = 17;
		result = 31 * result + (componentSource == null ? 0 : componentSource.hashCode());
		result = 31 * result + (componentTarget == null ? 0 : componentTarget.hashCode());
		return result;
	}
}
