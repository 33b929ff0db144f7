/*
 * Records one component of a saved diagram: the component data and the top-left corner of its
 * cell. Two elements are equal when their coordinates match and their components are equal. The
 * hash follows the point only, so it stays consistent with that equality.
 */
package org.obnotec.tools.efm.gui.graphview;

import java.awt.geom.Point2D;
import java.io.Serializable;

import org.obnotec.tools.efm.entities.EfmComponent;

@SuppressWarnings("serial")
public class ComponentGraphicalElement implements Serializable {
	private EfmComponent efmComponent;
	private Point2D point;
	private boolean visited;
	/**
	 * createGraphicalConnectionEFM sets this to the cell's index among the graph model's roots.
	 * Elements built any other way keep 0.
	 */
	private int jindex;

	public int getJindex() {
		return jindex;
	}

	public void setJindex(int jindex) {
		this.jindex = jindex;
	}


	/**
	 * The copy gets a cloned component but the same Point2D object. Its visited flag is reset to
	 * false and its jindex goes back to 0.
	 */
	@Override
	public ComponentGraphicalElement clone(){
		return new ComponentGraphicalElement(efmComponent.clone(), point);
	}
	public ComponentGraphicalElement(EfmComponent efmComponent, Point2D point) {
		this.efmComponent = efmComponent;
		this.point = point;
		this.visited = false;
	}

	public EfmComponent getEfmComponent() {
		return efmComponent;
	}

	public void setEfmComponent(EfmComponent efmComponent) {
		this.efmComponent = efmComponent;
	}

	public Point2D getPoint() {
		return point;
	}

	public void setPoint(Point2D point) {
		this.point = point;
	}

	public boolean isVisited() {
		return visited;
	}

	public void setVisited(boolean visited) {
		this.visited = visited;
	}


	/**
	 * Both sides must have non-null points and components. Coordinates are compared with !=, so
	 * 0.0 and -0.0 match, while NaN never matches.
	 */
	@Override
	public boolean equals(Object obj) {
		if(obj == null) return false;
		if(this.getClass() != obj.getClass()) return false;

		ComponentGraphicalElement other = (ComponentGraphicalElement) obj;
		if(this.getPoint().getX()!= other.getPoint().getX()) return false;
		if(this.getPoint().getY()!= other.getPoint().getY()) return false;
		if(!this.getEfmComponent().equals(other.getEfmComponent())) return false;

		return true;
	}

	/**
	 * Built from the point only, since the component may not define its own hash code. Adding 0.0
	 * turns -0.0 into 0.0, matching the == comparison in equals.
	 */
	@Override
	public int hashCode() {
		long bits = Double.doubleToLongBits(getPoint().getX() + 0.0) * 31
				+ Double.doubleToLongBits(getPoint().getY() + 0.0);
		return (int) (bits ^ (bits >>> 32));
	}



	/**
	 * A component printed as "UPS" at (10, 20) gives "UPS  (10.0, 20.0)".
	 */
	@Override
	public String toString() {
		return (efmComponent.toString() +  "  (" + point.getX() + ", " + point.getY() + ")");
	}
}
