/*
 * Keeps the pending firing events of a stochastic Petri net simulation and picks the next one to
 * fire. updateList is the step entry point. Through removeNotFeasibles it drops events whose
 * transitions are no longer in the feasible list and subtracts the elapsed time from the
 * exponential ones that remain. It then schedules new events for the transitions left in the
 * feasible list, sorts the list and removes its head. When the head is an immediate transition,
 * the choice is handed to a weighted random draw. The caller's feasible list is changed in place:
 * single-server transitions that already hold an event are removed from it, so they get no second
 * event.
 */
package org.obnotec.tools.spn.simulator.engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.obnotec.tools.spn.model.FiringPolicy;
import org.obnotec.tools.spn.model.Transition;
import org.obnotec.tools.spn.model.TransitionExponential;
import org.obnotec.tools.spn.model.TransitionImmediate;
import org.obnotec.tools.spn.simulator.entities.SELComponentModel;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateGenerator;

public class ScheduledEventList
{
    private long simulationTime = 0;
    /**
     * The one piece of state shared by every method. Its order after Collections.sort decides what
     * fires next.
     */
    private ArrayList<SELComponentModel> scheduledEventList = new ArrayList<SELComponentModel>();

    private RandomVariateGenerator randomGenerator;
   

    /**
     * Matches by name, not by object identity, so an equal-named transition object from a new
     * marking still counts. An empty list gives false.
     */
    private boolean isFeasible(Transition transition, ArrayList<Transition> transitionsFeasibles){
        boolean result = false;
        for(Transition TempTransition : transitionsFeasibles){
            if(TempTransition.getName().equals(transition.getName())){
                result = true;
                break;
            }
        }
        return result;
    }

    /*Used by scheduledEventList to remove transitions that are not feasible in the marking.*/
    public void removeNotFeasibles(ArrayList<Transition> transitionsFeasibles, double time){
        // Surviving events are copied into a new list that replaces the field, so a dropped event
        // is simply never copied.
        ArrayList<SELComponentModel> temp = new ArrayList<SELComponentModel>();
        for(SELComponentModel scheduledEventElement : scheduledEventList){
            if(isFeasible(scheduledEventElement.getTransition(), transitionsFeasibles))
            {
                if (scheduledEventElement.getTransition().getFiringPolicy() == FiringPolicy.SINGLE_SERVER){
                    // ArrayList.remove uses equals. Once the transition is taken out of the
                    // caller's list, updateList will not draw a new delay for it, and the kept
                    // event keeps its remaining time.
                    transitionsFeasibles.remove(scheduledEventElement.getTransition());
                }
                else if (scheduledEventElement.getTransition().getFiringPolicy() == FiringPolicy.INFINITY_SERVER)
                {
                    // The delay is memoryless, so the copies are dropped and updateList draws them
                    // again at the current enabling degree. Keeping the earliest ones would bias
                    // the firing time.
                    continue;
                }

                if(scheduledEventElement.getTransition() instanceof TransitionExponential)
                    try{
                        // Only exponential events are shifted, which keeps stored times relative
                        // to the current instant. For example, 5.0 with an elapsed time of 2.0
                        // leaves 3.0.
                        scheduledEventElement.setTime(scheduledEventElement.getTime() - time);
                    }
                    catch(Exception ex){                        
                        // The error is only logged, and the event is still kept with its old time.
                        Logger.getLogger(ScheduledEventList.class.getName()).log(Level.SEVERE, null, ex);
                        ex.printStackTrace();
                    }

                temp.add(scheduledEventElement);
            }
        }        
        scheduledEventList = temp;
    }

    public void addSELComponentInList(TransitionExponential transition, SELComponentModel selTemp) throws Exception
    {
        // The selTemp argument is overwritten, so only the freshly drawn delay matters.
        double timeGenerated = transition.getRandomNumber();
        selTemp = new SELComponentModel(transition, timeGenerated);
        scheduledEventList.add(selTemp);
    }

    public SELComponentModel updateList(ArrayList<Transition> transitionsFeasibles, double time) throws CloneNotSupportedException, Exception{
        // Remove no feasible transitions from the list e modifiy the execution time.
        removeNotFeasibles(transitionsFeasibles, time);
        // Insert the new feasibles transitions in the list.
        for(Transition transition : transitionsFeasibles)
        {
            SELComponentModel selTemp = null;
            if(transition instanceof TransitionExponential){
                if(transition.getFiringPolicy() == FiringPolicy.SINGLE_SERVER)
                    addSELComponentInList((TransitionExponential)transition, selTemp);

                else if(transition.getFiringPolicy() == FiringPolicy.INFINITY_SERVER)
                {
                    // Schedules enabling degree minus the count already in the list, then resets
                    // that count. A degree of 3 with a count of 1 adds 2 events, and a count at or
                    // above the degree adds none.
                    int enablingDegree = transition.getEnablingDegree();
                    int CountRemaingInList = transition.getCountRemaingInList();
                    for (int i = 0; i < (enablingDegree - CountRemaingInList); i++)
                        addSELComponentInList((TransitionExponential)transition, selTemp);
                    transition.setCountRemaingInList(0);
                }
            }
            else if(transition instanceof TransitionImmediate){
                // Immediate transitions are scheduled with zero delay.
                selTemp = new SELComponentModel(transition, 0.0);
                scheduledEventList.add(selTemp);
            }
        }
        
        Collections.sort(scheduledEventList);
        // An empty list gives null: nothing is scheduled.
        if(scheduledEventList.size() != 0){
            Transition transition = scheduledEventList.get(0).getTransition();
            if(transition instanceof TransitionExponential){
                // Only the head leaves the list; the other events wait for the next call.
                return scheduledEventList.remove(0);
            }
            else if(transition instanceof TransitionImmediate){
                return getTransitionImmediateByProbability((TransitionImmediate)transition);
            }
        }
        return null;
    }

    /**
     * Takes the leading run of immediate entries whose priority is not below that of the head,
     * sums their weights and removes one of them at random in proportion to its weight. It depends
     * on the order left by the sort in updateList.
     */
    public SELComponentModel getTransitionImmediateByProbability(TransitionImmediate transitionImmediate) throws Exception{
        ArrayList<Double> doubles = new ArrayList<Double>();
        int priorityFirst = transitionImmediate.getPriority();
        double sum = 0;
        for(SELComponentModel scheduledEventElement : scheduledEventList){
            Transition transition = scheduledEventElement.getTransition();
            // The short-circuit || makes sure the cast only runs on entries that are not
            // exponential.
            if(transition instanceof TransitionExponential || ((TransitionImmediate)transition).getPriority() < priorityFirst) //Come from the enabled immediate with bigger priority.
                break;
            else {
                double weight = ((TransitionImmediate) transition).getWeight();
                sum += weight;
                doubles.add(new Double(weight));
            }
        }
        if(doubles.size() == 1){
            // A single candidate is removed without drawing a random number.
            return scheduledEventList.remove(0);
        }
        else{
            double random = Math.random();
            double lastValue = 0;
            int numberInList = 0;
            //Choose the index in the list by the weights.
            for(int i = 0; i < doubles.size(); i++){
                double doubleTemp = doubles.get(i);
                // Builds cumulative shares of the weights. With weights 1 and 3 (sum 4), the
                // intervals are [0,0.25) and [0.25,1), so a draw of 0.6 picks index 1. If no
                // interval matches, index 0 is taken.
                doubleTemp = (doubleTemp / sum) + lastValue;
                if(random >= lastValue && random < doubleTemp){
                     numberInList = i;
                     break;
                }
                else
                    lastValue = doubleTemp;
            }
            return scheduledEventList.remove(numberInList);
        }
    }

    public ArrayList<SELComponentModel> getEventList() {
        // Returns the live list, so changes made by a caller affect scheduling.
        return scheduledEventList;
    }
    
}
