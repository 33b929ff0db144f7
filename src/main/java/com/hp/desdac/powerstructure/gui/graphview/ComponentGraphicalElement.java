package com.hp.desdac.powerstructure.gui.graphview;

import java.awt.geom.Point2D;
import java.io.Serializable;

import com.hp.desdac.powerstructure.entities.DataCenterComponent;

/**
 * The Class ComponentGraphicalElement.
 */
public class ComponentGraphicalElement implements Serializable {

    /** The data center component. */
    private DataCenterComponent dataCenterComponent;

    /** The point. */
    private Point2D point;

    /** The visited. */
    private boolean visited;

    private int jindex;

    public int getJindex() {
        return this.jindex;
    }

    public void setJindex(final int jindex) {
        this.jindex = jindex;
    }

    @Override
    public ComponentGraphicalElement clone() {
        // The copy gets a cloned component and its own copy of the point.
        // Visited and jindex start over at false and 0.
        return new ComponentGraphicalElement(this.dataCenterComponent.createNewDataCenterComponent(),
                (Point2D) this.point.clone());
    }

    /**
     * Instantiates a new component.
     *
     * @param dataCenterComponent the data center component
     * @param point        the point in the graph
     */
    public ComponentGraphicalElement(final DataCenterComponent dataCenterComponent, final Point2D point) {
        super();
        this.dataCenterComponent = dataCenterComponent;
        this.point = point;
        // Every new element, including a clone, starts unvisited.
        this.visited = false;
    }

    public ComponentGraphicalElement(final DataCenterComponent dataCenterComponent) {
        // Without a point, the element sits at (0, 0).
        this(dataCenterComponent, new Point2D.Double());
    }

    /**
     * Getter method of dataCenterComponent.
     *
     * @return the dataCenterComponent value.
     */
    public DataCenterComponent getDataCenterComponent() {
        return this.dataCenterComponent;
    }

    /**
     * Setter method of dataCenterComponent.
     *
     * @param dataCenterComponent the dataCenterComponent value to set.
     */
    public void setDataCenterComponent(final DataCenterComponent dataCenterComponent) {
        this.dataCenterComponent = dataCenterComponent;
    }

    /**
     * Getter method of point.
     *
     * @return the point value.
     */
    public Point2D getPoint() {
        return this.point;
    }

    /**
     * Setter method of point.
     *
     * @param point the point value to set.
     */
    public void setPoint(final Point2D point) {
        this.point = point;
    }

    /**
     * Getter method of visited.
     *
     * @return the visited value.
     */
    public boolean isVisited() {
        return this.visited;
    }

    /**
     * Setter method of visited.
     *
     * @param visited the visited value to set.
     */
    public void setVisited(final boolean visited) {
        this.visited = visited;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        // On test si les coordonnees du point sont identiques et on compare
        // l'dataCenterComponent de chaque Component
        final ComponentGraphicalElement other = (ComponentGraphicalElement) obj;
        // Coordinates are compared exactly with !=, so 0.0 and -0.0 match and NaN never matches.
        // Both points and this component must be non-null, or a NullPointerException is thrown.
        if (getPoint().getX() != other.getPoint().getX()) {
            return false;
        }
        if (getPoint().getY() != other.getPoint().getY()) {
            return false;
        }
        if (!getDataCenterComponent().equals(other.getDataCenterComponent())) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Only the coordinates are hashed; adding 0.0 makes -0.0 hash like 0.0, as equals treats them alike.
        return 31 * Double.valueOf(getPoint().getX() + 0.0).hashCode()
                + Double.valueOf(getPoint().getY() + 0.0).hashCode();
    }

    /*
     * (non-javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // The component and the point must be non-null here.
        return this.dataCenterComponent.toString() + "  (" + this.point.getX() + ", " + this.point.getY() + ")";
    }

}
