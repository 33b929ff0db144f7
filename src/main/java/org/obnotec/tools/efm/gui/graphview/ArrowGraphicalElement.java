/*
 * Models a weighted directed arrow between two ComponentGraphicalElement endpoints. It is itself
 * an EfmArc by inheritance and also wraps a separate EfmArc, returned by getEfmArc. Equality and
 * hashing use only the two endpoints, so a hash-based collection finds an arrow by its endpoints
 * whatever its weight.
 */
package org.obnotec.tools.efm.gui.graphview;

import java.io.Serializable;

import org.obnotec.tools.efm.entities.EfmArc;

/**
 * The Class ArrowGraphicalElement.
 */
public class ArrowGraphicalElement extends EfmArc implements Serializable {

    private ComponentGraphicalElement componentSource;
    private ComponentGraphicalElement componentTarget;
    /**
     * Kept apart from the inherited arc state; setDataCenterArc replaces only this wrapped arc.
     */
    private EfmArc efmArc;

    public EfmArc getEfmArc() {
        return this.efmArc;
    }

    public void setDataCenterArc(final EfmArc efmArc) {
        this.efmArc = efmArc;
    }

    public ArrowGraphicalElement(final ComponentGraphicalElement componentSource,
            final ComponentGraphicalElement componentTarget, final EfmArc efmArc) {
        // The no-argument super call leaves the inherited arc at EfmArc's defaults, so only the
        // wrapped arc carries the caller's data.
        super();
        this.componentSource = componentSource;
        this.componentTarget = componentTarget;
        this.efmArc = efmArc;
    }

    public ArrowGraphicalElement(final ComponentGraphicalElement componentSource,
            final ComponentGraphicalElement componentTarget, final double weight) {
        // The weight goes to the inherited arc here and to a fresh wrapped arc below, so the two
        // start out equal.
        super(weight);
        this.componentSource = componentSource;
        this.componentTarget = componentTarget;
        this.efmArc = new EfmArc(weight);
    }

    public ArrowGraphicalElement(final ComponentGraphicalElement componentSource,
            final ComponentGraphicalElement componentTarget) {
        // An arrow built from endpoints alone gets weight 1.
        this(componentSource, componentTarget, 1);
    }

    public ComponentGraphicalElement getComponentSource() {
        return this.componentSource;
    }

    public void setComponentSource(final ComponentGraphicalElement componentSource) {
        this.componentSource = componentSource;
    }

    public ComponentGraphicalElement getComponentTarget() {
        return this.componentTarget;
    }

    public void setComponentTarget(final ComponentGraphicalElement componentTarget) {
        this.componentTarget = componentTarget;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ArrowGraphicalElement other = (ArrowGraphicalElement) obj;
        // The reference check covers two null sources; otherwise ComponentGraphicalElement.equals
        // compares point coordinates and component.
        if (this.componentSource != other.componentSource
                && (this.componentSource == null || !this.componentSource.equals(other.componentSource))) {
            return false;
        }
        if (this.componentTarget != other.componentTarget
                && (this.componentTarget == null || !this.componentTarget.equals(other.componentTarget))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // A null endpoint adds 0, so an arrow with both endpoints null hashes to 31*(31*7) = 6727.
        hash = 31 * hash + (this.componentSource != null ? this.componentSource.hashCode() : 0);
        hash = 31 * hash + (this.componentTarget != null ? this.componentTarget.hashCode() : 0);
        return hash;
    }

}
