/*
 * Tracks how many distinct transitions have fired at least a minimum number of times, so the
 * stationary engine can tell when a run may close. update finds or adds one element per transition
 * and counts each element once when it reaches the minimum.
 */
package org.obnotec.tools.spn.simulator.engine;

import java.util.ArrayList;

import org.obnotec.tools.spn.model.Transition;

/**
 * SPN Analizer Project (SPNA)
 *
 * FireCounter implements a counter of fires and
 * checks if a minimum number of fires was reached. 
 */
public class FireCounter {

    /**
     * Lookup goes through indexOf, which matches elements that refer to the same transition.
     */
    private ArrayList<FireCounterElement> fireCounterElements = new ArrayList<FireCounterElement>();
    private int numberTransitions;
    private int minFireForEachTrasition;
    private int numberTransitionsReachMin;

    public FireCounter(int numberTransitions, int minFireForEachTrasition) {
        this.numberTransitions = numberTransitions;
        this.minFireForEachTrasition = minFireForEachTrasition;
        numberTransitionsReachMin = 0;
    }

    public void setNumberTransitions(int numberTransitions) {
        this.numberTransitions = numberTransitions;
    }

    /**
     * Update fire counter
     */
    public void update(Transition transition) {
        // A new probe element is built on each call but is kept only when its transition is not
        // yet listed.
        FireCounterElement fireCounterElement = new FireCounterElement(transition, minFireForEachTrasition);
        int i = fireCounterElements.indexOf(fireCounterElement);

        if (i == -1) {
            fireCounterElements.add(fireCounterElement);
            fireCounterElement.update();
            if (fireCounterElement.isReachMinimum())
                numberTransitionsReachMin++;
        } else {
            // Reached elements are skipped, so numberTransitionsReachMin rises at most once per
            // transition.
            if (!fireCounterElements.get(i).isReachMinimum()) {
                fireCounterElements.get(i).update();
                if (fireCounterElements.get(i).isReachMinimum())
                    numberTransitionsReachMin++;
            }
        }
    }

    /**
     * Verify if all transitions reached the minimum number of fires
     */
    public boolean isAllTransitionsReachMinFires() {
        // A minimum of zero always passes; e.g. with 3 transitions and a minimum of 5, the check
        // passes once three distinct transitions have each fired 5 times.
        if ((numberTransitionsReachMin < numberTransitions) && (minFireForEachTrasition != 0))
            return false;
        else
            return true;
    }
}
