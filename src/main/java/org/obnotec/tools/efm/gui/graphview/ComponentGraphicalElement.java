package org.obnotec.tools.efm.gui.graphview;

import java.awt.geom.Point2D;
import java.io.Serializable;

import org.obnotec.tools.efm.entities.EfmComponent;

/**
 * The Class ComponentGraphicalElement.
 */
public class ComponentGraphicalElement implements Serializable {

    /** The efm component. */
    private EfmComponent efmComponent;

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
        // The copy gets a cloned component and its own cloned Point2D.
        // Visited and jindex start over at false and 0.
        return new ComponentGraphicalElement(this.efmComponent.clone(), (Point2D) this.point.clone());
    }

    /**
     * Instantiates a new component.
     *
     * @param efmComponent the efm component
     * @param point        the point in the graph
     */
    public ComponentGraphicalElement(final EfmComponent efmComponent, final Point2D point) {
        super();
        this.efmComponent = efmComponent;
        this.point = point;
        // Every new element, including a clone, starts unvisited.
        this.visited = false;
    }

    public ComponentGraphicalElement(final EfmComponent efmComponent) {
        // Without a point, the element sits at (0, 0).
        this(efmComponent, new Point2D.Double());
    }

    /**
     * Getter method of efmComponent.
     *
     * @return the efmComponent value.
     */
    public EfmComponent getEfmComponent() {
        return this.efmComponent;
    }

    /**
     * Setter method of efmComponent.
     *
     * @param efmComponent the efmComponent value to set.
     */
    public void setEfmComponent(final EfmComponent efmComponent) {
        this.efmComponent = efmComponent;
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
        // l'efmComponent de chaque Component
        final ComponentGraphicalElement other = (ComponentGraphicalElement) obj;
        // Coordinates are compared exactly with !=, so 0.0 and -0.0 match and NaN never matches.
        // Both points and this component must be non-null, or a NullPointerException is thrown.
        if (getPoint().getX() != other.getPoint().getX()) {
            return false;
        }
        if (getPoint().getY() != other.getPoint().getY()) {
            return false;
        }
        if (!getEfmComponent().equals(other.getEfmComponent())) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Based on the point coordinates only; adding 0.0 maps -0.0 to 0.0, as equals treats them alike.
        final int hx = Double.valueOf(getPoint().getX() + 0.0).hashCode();
        final int hy = Double.valueOf(getPoint().getY() + 0.0).hashCode();
        return 31 * hx + hy;
    }

    /*
     * (non-javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // The component and the point must be non-null here.
        return this.efmComponent.toString() + "  (" + this.point.getX() + ", " + this.point.getY() + ")";
    }

}
