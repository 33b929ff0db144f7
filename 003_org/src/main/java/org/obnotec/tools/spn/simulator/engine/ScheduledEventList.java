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

/**
 * SPN Analizer Project (SPNA)
 *
 * ScheduledEventList contains the elements (one transition of the model, with scheduled time)
 * and contains functions for the operation of the list of events
 */
public class ScheduledEventList {

    private long simulationTime = 0;
    private ArrayList<SELComponentModel> scheduledEventList = new ArrayList<SELComponentModel>();
    private RandomVariateGenerator randomGenerator;

    /**
     * Verifies that the transition is among the feasible ones (compared by name)
     */
    private boolean isFeasible(Transition transition, ArrayList<Transition> transitions) {
        // Matching is by name, not by reference.
        boolean result = false;

        for (Transition tempTransition : transitions) {
            if (tempTransition.getName().equals(transition.getName())) {
                result = true;
                break;
            }
        }
        return result;
    } // End of isFeasible

    /**
     * Eliminate all infeasible transitions in the list of scheduled events
     */
    public void removeNotFeasibles(ArrayList<Transition> transitionsFeasibles, double time) {
        // The rebuilt list keeps only events whose transition is still feasible. All others are
        // dropped.
        ArrayList<SELComponentModel> temp = new ArrayList<SELComponentModel>();

        for (SELComponentModel scheduledEventElement : scheduledEventList) {
            if (isFeasible(scheduledEventElement.getTransition(), transitionsFeasibles)) {
                if (scheduledEventElement.getTransition().getFiringPolicy() == FiringPolicy.SINGLE_SERVER) {
                    // This changes the caller's list: a single-server transition already scheduled
                    // is taken out, so updateList does not schedule it again.
                    transitionsFeasibles.remove(scheduledEventElement.getTransition());
                } else if (scheduledEventElement.getTransition().getFiringPolicy() == FiringPolicy.INFINITY_SERVER) {
                    // The delay is memoryless, so the copies are dropped and updateList draws them
                    // again at the current enabling degree. Keeping the earliest ones would bias
                    // the firing time.
                    continue;
                }
                // Exponential events keep their remaining time, reduced by the elapsed time.
                // Immediate events are not adjusted.
                if (scheduledEventElement.getTransition() instanceof TransitionExponential) {
                    try {
                        scheduledEventElement.setTime(scheduledEventElement.getTime() - (time));
                    } catch (java.lang.Exception ex) {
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
     * Add a new component in the list of scheduled events
     */
    public void addSELComponentInList(double rate, TransitionExponential transition, SELComponentModel selTemp) throws java.lang.Exception {
        double timeGenerated = transition.getRandomNumber();
        selTemp = new SELComponentModel(transition, timeGenerated);
        scheduledEventList.add(selTemp);
    } // End of addSELComponentInList

    /**
     * Update scheduled events list after simulation of an event
     */
    public SELComponentModel updateList(ArrayList<Transition> transitionsFeasibles, double time) throws CloneNotSupportedException, java.lang.Exception {
        // This must run first, because it shrinks transitionsFeasibles and sets the pending counts
        // the loop below reads.
        removeNotFeasibles(transitionsFeasibles, time);

        for (Transition transition : transitionsFeasibles) {

            SELComponentModel selTemp = null;
            if (transition instanceof TransitionExponential) {
                TransitionExponential tranExponential = (TransitionExponential) transition;
                double delay = transition.getDelay();
                double rate = 1.0 / delay;

                /**
                 * If single server
                 */
                if (transition.getFiringPolicy() == FiringPolicy.SINGLE_SERVER) {
                    addSELComponentInList(rate, tranExponential, selTemp);
                } // End if single server

                /**
                 * If is infinity server
                 */
                else if (transition.getFiringPolicy() == FiringPolicy.INFINITY_SERVER) {
                    int enablingDegree = transition.getEnablingDegree();
                    int CountRemaingInList = transition.getCountRemaingInList();
                    // For example, enabling degree 3 with 1 event pending adds 2 events. If the
                    // pending count reaches the degree, nothing is added.
                    for (int i = 0; i < (enablingDegree - CountRemaingInList); i++) {
                        addSELComponentInList(rate, tranExponential, selTemp);
                    } //End of for enablingDegree
                    // The count is cleared so the next update starts counting pending events from
                    // zero.
                    transition.setCountRemaingInList(0);
                } // End infinity server firing policy
            } // End of transition Exponential
            /**
             * If Immediate
             */
            else if (transition instanceof TransitionImmediate) {
                // Immediate events are scheduled with time 0.0.
                selTemp = new SELComponentModel(transition, 0.0);
                scheduledEventList.add(selTemp);
            } // End of immediate
        } // End of enabled transition
        Collections.sort(scheduledEventList);
        // After sorting, the head decides the result. An exponential head is returned directly, an
        // immediate head triggers a weighted draw, and an empty list gives null.
        if (scheduledEventList.size() != 0) {
            Transition transition = scheduledEventList.get(0).getTransition();
            if (transition instanceof TransitionExponential) {
                return scheduledEventList.remove(0);
            } else if (transition instanceof TransitionImmediate) {
                return getTransitionImmediateByProbability((TransitionImmediate) transition);
            }
        }
        return null;

    } // End of updateList

    /**
     * Draws one of the immediate transitions of highest priority considering the weight of each
     */
    public SELComponentModel getTransitionImmediateByProbability(TransitionImmediate transitionImmediate) throws java.lang.Exception {
        ArrayList<Double> doubles = new ArrayList<Double>();

        // Candidates are the leading immediate events whose priority is at least the head's. The
        // scan stops at the first exponential event or lower priority.
        int priorityFirst = transitionImmediate.getPriority();
        double weight = 0;
        double sum = 0;
        for (SELComponentModel scheduledEventElement : scheduledEventList) {
            Transition transition = scheduledEventElement.getTransition();
            if (transition instanceof TransitionExponential)
                break;
            else if (((TransitionImmediate) transition).getPriority() < priorityFirst)
                break;
            else {
                // The value from getDelay of an immediate transition is used as its weight.
                weight = ((TransitionImmediate) transition).getDelay();
                sum += weight;
                doubles.add(new Double(weight));
            }
        } //End of for
        // A single candidate is returned without a random draw.
        if (doubles.size() == 1) {
            return scheduledEventList.remove(0);
        }
        double random = Math.random();
        double doubleTemp;
        double lastValue = 0;
        int numberInList = 0;
        // Weights are laid out as cumulative intervals on [0,1). For example, weights 1 and 3 give
        // [0,0.25) and [0.25,1). If no interval matches, numberInList stays 0.
        for (int i = 0; i < doubles.size(); i++) {
            doubleTemp = doubles.get(i).doubleValue();
            doubleTemp = (doubleTemp / sum) + lastValue;
            if (random >= lastValue && random < doubleTemp) {
                numberInList = i;
                break;
            }
            lastValue = doubleTemp;
        } //End of for
        return scheduledEventList.remove(numberInList);
    }

    public ArrayList<SELComponentModel> getEventList() {
        // This returns the live list, so changes by the caller affect scheduling.
        return scheduledEventList;
    }
} // End of class
