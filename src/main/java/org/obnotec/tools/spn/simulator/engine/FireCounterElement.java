/*
 * Holds the firing tally of one transition within a run, together with a flag that latches once
 * the tally reaches the minimum given at construction. Instances compare equal by transition name,
 * which lets FireCounter use a throwaway element to look up the stored one. computePercentage
 * fills in the share of all firings before getFiringPercentage is read.
 */
package org.obnotec.tools.spn.simulator.engine;

import org.obnotec.tools.spn.model.Transition;

public class FireCounterElement {

    private Transition transition;
    private int timesFired;
    private final int minFired;
    private boolean reachMinimum ;
    private double firingPercentage;


    public FireCounterElement(Transition transition, int minFired){
        this.transition = transition;
        this.minFired = minFired;
        timesFired = 0;
        reachMinimum = false;
    }

    /**
     * @return the timesFired
     */
    public int getTimesFired() {
        return timesFired;
    }

    /**
     * @param timesFired the timesFired to set
     */
    public void setTimesFired(int timesFired) {
        this.timesFired = timesFired;
    }

    /**
     * @return the transition
     */
    public Transition getTransition() {
        return transition;
    }

    /**
     * @param transition the transition to set
     */
    public void setTransition(Transition transition) {
        this.transition = transition;
    }

    /**
     * @return the reachMinimum
     */
    public boolean isReachMinimum() {
        return reachMinimum;
    }

    @Override
    public String toString(){
        return this.getTransition().getName();
    }


    public void firingUpdate(){
        timesFired++;
        // The flag latches: once set it stays true, and setTimesFired neither clears nor
        // recomputes it.
        if(isReachMinimum() == false && timesFired >= minFired ){
            reachMinimum = true;
        }
    }

    void computePercentage(int totalFirings){
        // e.g. 3 firings out of 12 gives 0.25; a total of 0 gives NaN or infinity in double
        // arithmetic rather than throwing an exception.
        firingPercentage = (double) timesFired / (double) totalFirings;
    }

    public double getFiringPercentage() {
        return firingPercentage;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final FireCounterElement other = (FireCounterElement) obj;
        // Two elements are equal when they hold the same Transition object or transitions with
        // equal names, compared case-sensitively; timesFired and the flag play no part.
        if (this.transition != other.transition && (this.transition == null || this.transition.getName().equals(other.transition.getName())==false)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Every instance hashes to 7, which stays consistent with the name-based equals for any
        // name.
        int hash = 7;
        return hash;
    }

    

}
