/*
 * Accumulates one transition's firings over all finished runs of a simulation.
 * FireCounterSimulation feeds it one run's FireCounterElement at a time, and it later holds this
 * transition's share of all accumulated firings.
 */
package org.obnotec.tools.spn.simulator.engine;

import org.obnotec.tools.spn.model.Transition;

public class FireCounterElementSimulation {

    private Transition transition;
    private int timesFired;
    private final int minFired;
    private boolean reachMinimum ;
    private double firingPercentage;


    public FireCounterElementSimulation(Transition transition, int minFired){
        this.transition = transition;
        this.minFired = minFired;
        timesFired = 0;
        reachMinimum = false;
    }

    /**
     * Adds the firings of a finished run to this counter.
     */
    public void updateFireCounter(FireCounterElement lastFinishedRunFireCounter) {
        // Counts add up across runs, but the flag is an OR over runs: it turns true only if a
        // single run reached the minimum, e.g. with a minimum of 5, runs of 3 and 4 firings leave
        // it false although the total is 7.
        timesFired += lastFinishedRunFireCounter.getTimesFired();
        if (reachMinimum == false) {
            reachMinimum = lastFinishedRunFireCounter.isReachMinimum();
        }        
    }    

    /**
     * @return the timesFired
     */
    public int getTimesFired() {
        return timesFired;
    }
    
    /**
     * @return the transition
     */
    public Transition getTransition() {
        return transition;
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



    /**
     * Takes a long total to match FireCounterSimulation's running sum; a total of 0 gives NaN for
     * a count of 0.
     */
    void computePercentage(long totalFirings){
        firingPercentage = (double) timesFired / (double) totalFirings;
    }

    public double getFiringPercentage() {
        return firingPercentage;
    }

    

}
