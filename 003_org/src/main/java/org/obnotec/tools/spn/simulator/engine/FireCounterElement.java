package org.obnotec.tools.spn.simulator.engine;

import org.obnotec.tools.spn.model.Transition;

/**
 * SPN Analizer Project (SPNA)
 *
 * FireCounterElement implements transition
 * counter of firing.
 */
public class FireCounterElement {
    private Transition transition;
    private int timesFired;
    private int minFired;
    private boolean reachMinimum;

    /**
     * Creates a new instance of FireCounterElement
     */
    public FireCounterElement(Transition transition, int minFired) {
        this.transition = transition;
        this.minFired = minFired;
        timesFired = 0;
        reachMinimum = false;
    }

    public int getTimesFired() {
        return timesFired;
    }

    public void setTimesFired(int timesFired) {
        this.timesFired = timesFired;
    }

    public Transition getTransition() {
        return transition;
    }

    public void setTransition(Transition transition) {
        this.transition = transition;
    }

    public boolean isReachMinimum() {
        return reachMinimum;
    }

    /**
     * Update the counter of firing of transition 
     */
    public void update() {
        // Once the minimum is reached, further calls leave timesFired unchanged.
        if (!isReachMinimum()) {
            timesFired++;
            // A minFired of 0 or less is reached on the first update.
            if (timesFired >= minFired)
                reachMinimum = true;
        }
    }

    /**
     * Two elements are equal when they refer to the same transition
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final FireCounterElement other = (FireCounterElement) obj;
        // The elements are equal when they hold the same reference or Transition.equals holds. Two
        // null transitions are equal.
        if (this.transition != other.transition && (this.transition == null || !this.transition.equals(other.transition))) {
            return false;
        }
        return true;
    }

    /**
     * Returns a hash code value for the object
     */
    @Override
    public int hashCode() {
        // A constant value is consistent with equals for any transition.
        int hash = 7;
        return hash;
    }
}
