/*
 * Counts, within one run, how often each transition fires and how many distinct transitions have
 * fired and have reached a minimum firing count. update is called once per firing. It finds that
 * transition's FireCounterElement by name equality, creating it on the first firing, and keeps
 * three running totals in step with the elements. The query methods compare these totals, or the
 * recorded elements, against the declared transition count or a model's transitions.
 * getTransitionsFiringLog turns the elements into a sorted per-transition report showing each
 * one's share of all firings.
 */
package org.obnotec.tools.spn.simulator.engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.model.Transition;

public class FireCounter{

    /**
     * Holds one element per distinct transition name that has fired, in order of first firing;
     * lookups go through FireCounterElement.equals, which matches by transition name.
     */
    private final List<FireCounterElement> fireCounterElements = new ArrayList<FireCounterElement>();
    private final int minFireForEachTrasition;
    private int numberTransitions;
    private int numberTransitionsReachMin;
    private int numberTransitionFirings;
    private int numberFiredTransitions;


    /**
     * numberTransitions is the target for isAllTransitionsReachMinFires and
     * getNumberNonFiredTransitions; it is taken as given and not checked against any model.
     */
    public FireCounter(int numberTransitions, int minFireForEachTrasition) {
        this.numberTransitions = numberTransitions;
        this.minFireForEachTrasition = minFireForEachTrasition;
        this.numberTransitionsReachMin = 0;
    }

    public void setNumberTransitions(int numberTransitions) {
        this.numberTransitions = numberTransitions;
    }

    

    
    public void update(Transition transition){
        // A fresh probe element is built on each call so that indexOf can find an existing entry
        // through equals; the probe is stored only when the transition has not fired before.
        FireCounterElement fireCounterElement = new FireCounterElement(transition,minFireForEachTrasition);        
        int i = fireCounterElements.indexOf(fireCounterElement);
        if( i == -1){
            fireCounterElements.add(fireCounterElement);
            numberFiredTransitions++;
            fireCounterElement.firingUpdate();
            // With a minimum of 1 or less the first firing already reaches it, so the reach count
            // has to be checked on this branch too.
            if(fireCounterElement.isReachMinimum()){
                numberTransitionsReachMin++;
            }
        }else{
            // The reach count grows only on the firing where an element's flag turns from false to
            // true, so each transition adds at most 1; with a minimum of 3, the third update for a
            // transition raises it and a fourth does not.
            if(!fireCounterElements.get(i).isReachMinimum()){
                fireCounterElements.get(i).firingUpdate();
                if(fireCounterElements.get(i).isReachMinimum()){
                    numberTransitionsReachMin++;
                }
            }else{
               fireCounterElements.get(i).firingUpdate();
            }
        }
        // Every firing counts here, new or repeated; this total is the denominator of the firing
        // percentages.
        numberTransitionFirings++;
    }


    /**
     * True when the number of transitions that reached the minimum equals the declared count, so a
     * declared count of 0 makes it true before any firing.
     */
    public boolean isAllTransitionsReachMinFires(){
        return getNumberTransitionsReachMin() == getNumberTransitions();
        
    }

  

    public void printStateFireCounter(){

        for(FireCounterElement fce: fireCounterElements){
            System.out.print(fce.getTransition().getName() + ":" + fce.getTimesFired() + ":" + fce.isReachMinimum() + ";");
        }
        System.out.print("\n");
    }


    /**
     * Returns true as soon as one model transition has no element with a matching name; this check
     * ignores case, while update matches names exactly through equals.
     */
    public boolean hasNoFiringTransitions(EDSPN model){

        boolean hasSomeTransitionFired;
        for(Transition transition : model.getTransitions()){
            hasSomeTransitionFired = false;
            for(FireCounterElement fireCounterElement : fireCounterElements){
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

    
    /**
     * Same test as hasNoFiringTransitions, but collects every unmatched model transition in model
     * order instead of stopping at the first.
     */
    public List<Transition> getNoFiringTransitionsList(EDSPN model){
        List<Transition> transitionsNonFiredList = new ArrayList<Transition>();
        boolean hasTransitionFired;
        for(Transition transition : model.getTransitions()){
            hasTransitionFired = false;
            for(FireCounterElement fireCounterElement : fireCounterElements){
                if(fireCounterElement.getTransition().getName().equalsIgnoreCase(transition.getName())){
                    hasTransitionFired = true;
                    break;
                }
            }
            if(hasTransitionFired==false){
                transitionsNonFiredList.add(transition);
            }
        }
        return transitionsNonFiredList;
    }


    public int getNumberTransitions() {
        return numberTransitions;
    }

    public int getNumberFiredTransitions() {
        return numberFiredTransitions;
    }

    public int getNumberTransitionsReachMin() {
        return numberTransitionsReachMin;
    }

    /**
     * Declared count minus distinct fired transitions, e.g. 5 declared and 3 fired gives 2.
     */
    public int getNumberNonFiredTransitions(){
        return numberTransitions - numberFiredTransitions;
    }

    
    public int getNumberTransitionFirings() {
        return numberTransitionFirings;
    }
    
    /**
     * Elements exist only for transitions that fired, so whenever this loop runs the total is at
     * least 1 and no division by zero occurs.
     */
    private void computeFiringPercentage(){
        for(FireCounterElement e:this.fireCounterElements){
            e.computePercentage(this.numberTransitionFirings);
        }
    }

    /**
     * Returns the live list, which FireCounterSimulation.addFireCounter reads to merge this run
     * into its totals.
     */
    protected List<FireCounterElement> getFireCounterElements() {
        return fireCounterElements;
    }
    
    public String getTransitionsFiringLog(){
        List<String> transitionFiringList = new ArrayList<String>(); 
        
        computeFiringPercentage();
        
        
        for(FireCounterElement fce: fireCounterElements){
            // Each line holds the name, a tab, '=', a tab, the count and the share of all firings
            // to four decimals, e.g. 3 of 12 firings gives 25.0000%; String.format uses the
            // default locale, so the decimal separator can vary.
            transitionFiringList.add(fce.getTransition().getName().concat("\t=\t")
                    .concat(String.valueOf(fce.getTimesFired())).concat(" (")
                    .concat(String.format("%.4f" ,100 * fce.getFiringPercentage())).concat("%)\n"));        
        }
        // Each line starts with the transition name, so sorting whole lines orders them by name.
        Collections.sort(transitionFiringList);
        StringBuilder sb = new StringBuilder();
        for(String transitionLog : transitionFiringList){
            sb.append(transitionLog);
        }
        return sb.toString();
        
    }

    
}
