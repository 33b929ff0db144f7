package org.obnotec.tools.spn.simulator.engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.obnotec.tools.spn.model.FiringPolicy;
import org.obnotec.tools.spn.model.Transition;
import org.obnotec.tools.spn.model.TransitionExponential;
import org.obnotec.tools.spn.model.TransitionImmediate;
import org.obnotec.tools.spn.model.expressions.IfElseExpression;
import org.obnotec.tools.spn.simulator.entities.SELComponentModel;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateGenerator;

/**
 *
 * Class used to schedule transitions, it contains and manages the methods to
 * add and select transitions for events. This class defines a time based priority
 * queue where transitions are removed based on the list only defines an order for
 * those ones that enable at the same time. Transitions generate its events by
 * exponentially distributed delay.
 */
public class ScheduledEventList {

    /**
     * Current simulation time
     */
    private long simulationTime = 0;
    
    /**
     * Pending events. After each updateList sort, element 0 is the next event in the order given
     * by SELComponentModel.compareTo.
     */
    private ArrayList<SELComponentModel> scheduledEventList =
            new ArrayList<SELComponentModel>();
    private RandomVariateGenerator randomGenerator;
    
    
    
    /**
     * 
     * @param transition
     * @param transitions 
     * @return true if the transition is feasible
     */
    private boolean isFeasible(Transition transition, ArrayList<Transition> transitions) {
        // Transitions are matched by name, not by identity.
        boolean resul = false;
        for (Transition TempTransition : transitions) {
            if (TempTransition.getName().equals(transition.getName())){
                resul = true;
                break;
            }
        }
        return resul;
    }

    /**
     *remove from the list the events whose transitions are not feasible.
     * @param transitionsFeasibles
     */
    public void removeNotFeasibles(ArrayList<Transition> transitionsFeasibles, double time) {
        // Rebuilds the list, keeping only events whose transition is still feasible; all other
        // pending events are dropped.
        ArrayList<SELComponentModel> temp = new ArrayList<SELComponentModel>();
        
        for (SELComponentModel scheduledEventElement : scheduledEventList) {
            // For a single-server transition, the kept event is its only one. An
            // infinity-server transition keeps none, so updateList adds one per enabling degree.
            if (isFeasible(scheduledEventElement.getTransition(), transitionsFeasibles)){
                // Evita que se adicione 2 transiciones para una infinito servidor
                if (scheduledEventElement.getTransition().getFiringPolicy() ==
                        FiringPolicy.SINGLE_SERVER) {
                    // This removes the transition from the caller's list so updateList does not
                    // schedule a second event for it.
                    transitionsFeasibles.remove(scheduledEventElement.getTransition());
               
                    
                } else if (scheduledEventElement.getTransition().getFiringPolicy() ==
                        FiringPolicy.INFINITY_SERVER) {
                    // The delay is memoryless, so the copies are dropped and updateList draws
                    // them again at the current enabling degree. Keeping the earliest ones would
                    // bias the firing time.
                    continue;
                }
                if (scheduledEventElement.getTransition() 
                        instanceof TransitionExponential ) {

                    try {
                        // Exponential delays are kept relative to the current moment; an event at
                        // 5.0 after 2.0 elapsed becomes 3.0.
                        scheduledEventElement.setTime(scheduledEventElement.getTime() - time);
                    } catch (Exception ex) {
                        Logger.getLogger(ScheduledEventList.class.getName()).log(Level.SEVERE, null, ex);
                        ex.printStackTrace();
                   }
                }
                temp.add(scheduledEventElement);
           }
        }
        scheduledEventList = temp;
    }

    /**
     * 
     * @param transition
     * @param selTemp
     * @throws Exception 
     */
    public void addSELComponentInList(TransitionExponential transition,
            SELComponentModel selTemp) throws Exception {

        // The delay is a fresh random draw from the transition. The selTemp parameter is
        // reassigned locally, so the caller's reference never changes.
        double timeGenerated = transition.getRandomNumber();
        selTemp = new SELComponentModel(transition, timeGenerated);
        scheduledEventList.add(selTemp);
    }

    /**
     * this method task is update the list
     * add the transitions which is now feasible and return the first transition
     * of the list.
     * @param transitionsFeasibles
     * @param time
     * @return
     * @throws java.lang.CloneNotSupportedException
     * @throws java.lang.Exception
     */
    public SELComponentModel updateList(ArrayList<Transition> transitionsFeasibles,
            double time) throws CloneNotSupportedException, Exception {
        //this method remove itens from list that are not
        //enabled
        removeNotFeasibles(transitionsFeasibles, time);

        // After removeNotFeasibles, this list holds only transitions that still need new events.
        for (Transition tempTransactionsFeasible : transitionsFeasibles) {
            SELComponentModel selTemp = null;
            if (tempTransactionsFeasible  
                    instanceof TransitionExponential) {
                if (tempTransactionsFeasible.getFiringPolicy() ==
                        FiringPolicy.SINGLE_SERVER) {
                    addSELComponentInList((TransitionExponential) tempTransactionsFeasible,
                            selTemp);
                    
                } else if (tempTransactionsFeasible.getFiringPolicy()
                        == FiringPolicy.INFINITY_SERVER) {
                    int enablingDegree = tempTransactionsFeasible.getEnablingDegree();
                    int CountRemaingInList = tempTransactionsFeasible.getCountRemaingInList();
                    // Adds enabling degree minus events already pending; for example degree 3 with
                    // 1 pending adds 2. If pending is at least the degree, nothing is added.
                    for (int i=0;i<(enablingDegree - CountRemaingInList); i++) {
                        addSELComponentInList((TransitionExponential) tempTransactionsFeasible,
                                selTemp);
                   }
                    // Reset so the next removeNotFeasibles counts from zero.
                    tempTransactionsFeasible.setCountRemaingInList(0);
                }
            } else if (tempTransactionsFeasible
                    instanceof TransitionImmediate) {
                //Create the transition with 0 of time delay
                selTemp = new SELComponentModel(tempTransactionsFeasible,0.0);
                scheduledEventList.add(selTemp);
            }
        }
        // Sorting must happen after all additions so that element 0 is the next event.
        Collections.sort(scheduledEventList);
        if (scheduledEventList.size() != 0) {
            Transition transition = scheduledEventList.get(0).getTransition();
            if (transition instanceof TransitionExponential) {
                return scheduledEventList.remove(0);
            } else if (transition instanceof TransitionImmediate) {
                // An immediate event at the head is not removed directly; it is chosen among
                // immediates of the same priority by weight.
                return getTransitionImmediateByProbability((TransitionImmediate) transition);
            }
        }
        // Returned when the list is empty.
        return null;
    }

    /**
     * This method returns the next firing transition for a given SPN, by selecting
     * between the immediate transition with the highest priority. If more than
     * one immediate transition has the same (higher) priority, one is chosen 
     * considering the weights of all those ones with that priority. After the
     * transition is chosen, this is remove from the list.
     * @throws java.lang.Exception
     * @return the transition chosen
     */
    public SELComponentModel getTransitionImmediateByProbability(
            TransitionImmediate transitionImmediate) throws Exception {

        ArrayList<Double> doubles = new ArrayList<Double>();
        // Candidates are the list prefix with this priority. The loop relies on the sort placing
        // the highest-priority immediates first and stops at the first exponential or
        // lower-priority event.
        int priorityFirst = transitionImmediate.getPriority();
        double sum = 0;
        for (SELComponentModel scheduledEventElement : scheduledEventList) {
            Transition transition = scheduledEventElement.getTransition();
            if (transition  
                    instanceof TransitionExponential ||
                   ((TransitionImmediate) transition).getPriority() < priorityFirst) {
                break;
            }
            double weight = 0;
            IfElseExpression weightExpression = ((TransitionImmediate) transition).
                                        getWeightExpression();
            if (weightExpression != null) {
                // A weight expression, when present, replaces the fixed weight.
                weight = weightExpression.evaluate();
            } else {
                weight = ((TransitionImmediate) transition).getWeight();
            }
            sum += weight;
            doubles.add(new Double(weight));
        }
        //o caso base e quando so tem uma transicao...
        if (doubles.size() == 1) {
            // A single candidate is taken without a random draw.
            return scheduledEventList.remove(0);
        }
        // Roulette selection over cumulative shares. Weights 1 and 3 give intervals [0,0.25) and
        // [0.25,1), so a draw of 0.6 picks index 1. If no interval matches, index 0 stays.
        double random = Math.random();
        double lastValue = 0;
        int numberInList = 0;
        for (int i = 0; i < doubles.size(); i++) {
            double doubleTemp = doubles.get(i).doubleValue();
            doubleTemp = doubleTemp / sum + lastValue;
            if (random >= lastValue && random < doubleTemp) {
                numberInList = i;
                break;
            } else {
                lastValue = doubleTemp;
            }
        }
        // Indexes into doubles line up with the list because candidates are its prefix.
        return scheduledEventList.remove(numberInList);
    }
    
    /**
     * 
     * @return Event List
     */
    public ArrayList<SELComponentModel> getEventList() {
        // Returns the live list, so callers' changes affect scheduling.
        return scheduledEventList;
    }
}
