/*
 * Merges the per-run FireCounter results of a simulation into totals over all runs. The
 * constructor creates one accumulator for each transition of the model. addFireCounter, called
 * after each finished run, adds that run's per-transition counts by case-insensitive name and sums
 * the total firings. It also keeps the largest per-run counts of fired and minimum-reaching
 * transitions. The queries and getTransitionsFiringLog then read these merged values.
 */
package org.obnotec.tools.spn.simulator.engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.model.Transition;

public class FireCounterSimulation {

    private final List<FireCounterElementSimulation> fireCounterElements = new ArrayList<FireCounterElementSimulation>();
    private EDSPN model;
    private int numberTransitions;
    private long numberTransitionsReachMin;
    private long numberTransitionFirings;
    private long numberFiredTransitions;
    private final int minFireForEachTrasition;


    public FireCounterSimulation(EDSPN model, int minFireForEachTrasition){
        // The transition count and the element list are fixed from the constructor's model;
        // setModel changes neither.
        this.numberTransitions = model.getTransitions().size();
        this.minFireForEachTrasition = minFireForEachTrasition;
        numberTransitionsReachMin = 0L;
        this.model = model;
        for(Transition t : model.getTransitions()){
            fireCounterElements.add(new FireCounterElementSimulation(t, minFireForEachTrasition));
        }
        
    }

    public void setModel(EDSPN model){
        this.model = model;
    }
    


    public void addFireCounter(FireCounter lastFinishedRunFireCounter){
       for(FireCounterElement fce : lastFinishedRunFireCounter.getFireCounterElements()){
           // Precondition: each fired transition's name must match a model transition, ignoring
           // case, since getFireCounterElement returns null when nothing matches.
           getFireCounterElement(fce.getTransition().getName()).updateFireCounter(fce);
       }

       // This value and numberFiredTransitions are maxima over runs, not sums: per-run reach
       // counts of 2, 4 and 3 leave 4.
       if(this.numberTransitionsReachMin < lastFinishedRunFireCounter.getNumberTransitionsReachMin()){
           this.numberTransitionsReachMin = lastFinishedRunFireCounter.getNumberTransitionsReachMin();
       }

       // The total number of firings is a sum over runs and is the denominator of every
       // percentage.
       this.numberTransitionFirings += lastFinishedRunFireCounter.getNumberTransitionFirings();

       if(this.numberFiredTransitions < lastFinishedRunFireCounter.getNumberFiredTransitions()){
           this.numberFiredTransitions = lastFinishedRunFireCounter.getNumberFiredTransitions();
       }
       
    }


    private FireCounterElementSimulation getFireCounterElement(String name){
        for(FireCounterElementSimulation fces : fireCounterElements){
            if(fces.getTransition().getName().equalsIgnoreCase(name)){
                return fces;
            }
        }
        return null;
    }

    

    public int getNumberTransitions() {
        return numberTransitions;
    }

    public long getNumberFiredTransitions() {
        return numberFiredTransitions;
    }

    public long getNumberTransitionsReachMin() {
        return numberTransitionsReachMin;
    }

    public long getNumberNonFiredTransitions(){
        // Declared transitions minus the largest number fired in any one run, e.g. 6 declared and
        // a best run of 4 gives 2.
        return numberTransitions - numberFiredTransitions;
    }

    
    public long getNumberTransitionFirings() {
        return numberTransitionFirings;
    }


    /**
     * The elements are built only from the constructor's model, so this returns true only when the
     * current model has a transition whose name matches none of them, for example after setModel
     * installs a different model.
     */
    public boolean hasNoFiringTransitions(){

        boolean hasSomeTransitionFired;
        for(Transition transition : model.getTransitions()){
            hasSomeTransitionFired = false;
            for(FireCounterElementSimulation fireCounterElement : fireCounterElements){
                if(fireCounterElement.getTransition().getName().equalsIgnoreCase(transition.getName())){
                    hasSomeTransitionFired = true;
                    break;
                }
            }
            if(hasSomeTransitionFired == false){
                return true;
            }
        }
        return false;
    }

    public boolean minFiringForEachTransitionHasBeenReached(){
        // Starts true and turns false at the first element whose flag is unset, so the result is
        // true only when each transition reached the minimum within some single run; an empty
        // model gives true.
        boolean minFiringNotReached = true;
        for(FireCounterElementSimulation  fireCounterElement: fireCounterElements){
                if(fireCounterElement.isReachMinimum() == false){
                    minFiringNotReached = false;
                    break;
                }
        }
        return minFiringNotReached;
    }
    
    public String getTransitionsFiringLog(){
        List<String> transitionFiringList = new ArrayList<String>();

        // Percentages are taken over the firings summed from all runs; with no run added, every
        // share is 0/0, which is NaN.
        computeFiringPercentage();


        for(FireCounterElementSimulation fce: fireCounterElements){
            transitionFiringList.add(fce.getTransition().getName().concat("\t=\t")
                    .concat(String.valueOf(fce.getTimesFired())).concat(" (")
                    .concat(String.format("%.4f" ,100 * fce.getFiringPercentage())).concat("%)\n"));
        }
        Collections.sort(transitionFiringList);
        StringBuilder sb = new StringBuilder();
        for(String transitionLog : transitionFiringList){
            sb.append(transitionLog);
        }
        return sb.toString();

    }

    private void computeFiringPercentage(){
        for(FireCounterElementSimulation e:this.fireCounterElements){
            e.computePercentage(this.numberTransitionFirings);
        }
    }
}
