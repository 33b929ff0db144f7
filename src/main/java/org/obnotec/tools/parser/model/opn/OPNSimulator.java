/*
 * Drives discrete-event simulation of one or more nets. Each enabled timed transition gets clocks
 * holding its remaining delay, and the clock list is kept sorted so that the first clock is the
 * next to fire. A single pending TransitionFiringEvent is scheduled for that time. When the event
 * fires, it updates rewards over the elapsed interval, advances every clock, fires the due
 * transition, settles immediate transitions, refreshes the clocks, reschedules and records the
 * event time. The runtime variable TIME mirrors the simulation time.
 */
package org.obnotec.tools.parser.model.opn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.obnotec.des.AbstractEvent;
import org.obnotec.des.SimulatorEngine;
import org.obnotec.tools.parser.model.ExecutionRuntime;

public class OPNSimulator extends SimulatorEngine {
    /**
     * Shared with the runtime in the constructor; holds the TIME variable.
     */
    private ExecutionRuntime runtime;
    private List<Clock> clocks;
    /**
     * Time of the last processed event, used to measure the interval for rewards and clock
     * decrements.
     */
    private double lastEventTime;
    private List<OPNNet> nets;
    private boolean debug = false;

    public List<OPNNet> getNets() {
        return nets;
    }

    /**
     * Each net is initialized when it is added here or through addNet.
     */
    public OPNSimulator(OPNNet net, ExecutionRuntime runtime) {
        super();
        this.runtime = runtime;
        this.runtime.setOpnSimulator(this);
        this.clocks = new ArrayList<>();
        this.nets = new ArrayList<>();
        this.nets.add(net);
        net.initializeSimulation();
    }

    /**
     * Immediate transitions are settled before any timed clocks are created, so clocks are based
     * on the stable marking.
     */
    protected void initializeSimulation() {
        getRuntime().setVariable("TIME", getTime());
        fireImmediateTransitions();
        for (OPNNet net : nets) {
            initializeEvents(net);
        }
        Collections.sort(clocks);
        scheduleTransitionFiring();
        lastEventTime = getTime();
    }

    public void addNet(OPNNet net) {
        nets.add(net);
        net.initializeSimulation();
    }

    /**
     * Credits rewards for the stretch between the last event and the end of the run.
     */
    protected void finalizeSimulation() {
        double time = this.getTimeFromPreviousEvent();
        for (OPNNet net : nets) {
            net.updateRewards(time);
        }
        setTime();
    }

    public ExecutionRuntime getRuntime() {
        return runtime;
    }

    private void initializeEvents(OPNNet net) {
        List<OPNTransition> list = new ArrayList<>(net.getEnabledTimedTransitions());
        for (OPNTransition t : list) {
            scheduleClocksForTransition((OPNTimedTransition) t);
        }
    }

    /**
     * Static, so it switches the scheduling mode for every simulator instance.
     */
    public static boolean control = true;

    /**
     * With control set, a transition reserves slots while it stays enabled, and each slot gets its
     * own clock with a delay drawn from that slot's binding. Otherwise up to enablingDegree clocks
     * without slots (slot -1) are made, each with a null binding.
     */
    private void scheduleClocksForTransition(OPNTimedTransition t) {
        if (control){
            while (t.isEnabled()) {
                int slot = t.scheduleTransition();
                double time = t.getRandomDelay(t.getBinding(slot));
                Clock c = new Clock(t, slot, time);
                t.addClock(slot, c);
                c.getTransition().getNet().scheduledClock(c);
                this.clocks.add(c);
            }
        } else{
            for(int i=0; i<t.enablingDegree() && t.isEnabled(); i++){
                t.st();
                double time = t.getRandomDelay(null);
                Clock c = new Clock(t, -1, time);
                c.getTransition().getNet().scheduledClock(c);
                this.clocks.add(c);
            }
        }

    }

    /**
     * The event time is the current time plus the smallest remaining clock delay, which is why the
     * list must be sorted first.
     */
    private void scheduleTransitionFiring() {
        if (!clocks.isEmpty()) {
            double time = getTime() + earlierEvent();
            scheduleEvent(new TransitionFiringEvent(time));
        }
    }

    private double earlierEvent() { 
        return clocks.get(0).getTime();
    }

    private double getTimeFromPreviousEvent() {
        return getTime() - lastEventTime;
    }

    /**
     * Each firing schedules at most one successor, so only one such event is pending at a time.
     */
    private class TransitionFiringEvent extends AbstractEvent {

        public TransitionFiringEvent(double time) {
            super("firingEvent", time);
        }

        public void fireEvent() {
            // step 1: update all rewards
            double time = getTimeFromPreviousEvent();
            for (OPNNet net : nets) {
                net.updateRewards(time);
            }

            // step 2: advance time until next event and decrease time for all clocks
            OPNSimulator.this.setTime();
            // Every clock is reduced by the elapsed interval, so the first clock now has about
            // zero remaining.
            decreaseTime(time);

            // step 3: fire clock with smallest remaining time and remove this clock
            Clock clock = clocks.get(0);
            clocks.remove(0);
            if (debug) System.out.println("Firing: "+clock.getTransition().getName()+" at "+getTime());
            clock.fireTransition();
        
            // step 4: immediate transitions
            fireImmediateTransitions();

            // step 5: update clocks (remove if exponential)
            updateClocks();

            // step 6: remove terminated nets
            removeTerminatedNets();

            // step 7: schedule new clocks
            for (OPNNet net : nets) {
                // Terminated nets were removed in the previous step, so they get no new clocks.
                scheduleNewClocks(net);
            }

            // step 8: order the list of clocks
            Collections.sort(clocks);

            // step 9: remove cancelled clocks
            removeCancelledClocks();

            // step 10: schedule a new transition firing
            scheduleTransitionFiring();

            // step 11: update lastEventTime
            lastEventTime = getTime();
        }

        private void scheduleNewClocks(OPNNet net) {
            List<OPNTransition> list = new ArrayList<>(net.getEnabledTimedTransitions());
            for (OPNTransition t : list) {
                if (t.isEnabled()) {
                    scheduleClocksForTransition((OPNTimedTransition) t);
                }
            }
        }

        /**
         * Runs after sorting; building a fresh list keeps the sorted order.
         */
        private void removeCancelledClocks() {
            List<Clock> newc = new ArrayList<>();
            for (Clock c : clocks) {
                if (!c.isCancelled()) {
                    newc.add(c);
                }
            }
            clocks = newc;
        }

    }

    /**
     * Finds the first net with enabled immediate transitions and fires randomly chosen transitions
     * there until none remain enabled. It then recurses to rescan every net, because a firing may
     * enable immediate transitions in another net. It stops when no net has any.
     */
    private void fireImmediateTransitions() {
        List<OPNTransition> ilist = null;
        OPNNet net = null;
        for (OPNNet n : nets) {
            ilist = n.getEnabledImmediateTransitions();
            if (!ilist.isEmpty()) {
                net = n;
                break;
            }
        }
        if (net != null && ilist != null) {
            while(!ilist.isEmpty()){
                OPNTransition t = net.getRandomTransition();
                t.immediateFiring();
                ilist = net.getEnabledImmediateTransitions();
            }
            fireImmediateTransitions();
        } else
            return;
    }

    private void setTime() {
        getRuntime().getVariableTable().setValue("TIME", getTime());
    }

    /**
     * Example: a clock at 5.0 after an interval of 2.0 keeps 3.0.
     */
    private void decreaseTime(double time) {
        for (Clock clock : clocks) {
            clock.decrease(time);
        }
    }

    /**
     * Clocks of exponential transitions are cancelled and dropped after every firing, and step 7
     * draws fresh ones, which exponential delays permit because they are memoryless. All other
     * clocks keep their remaining time.
     */
    private void updateClocks() {
        List<Clock> newClockList = new ArrayList<>();
        for (Clock c : clocks) {
            if (c.getTransition().isExponential())
                c.cancelClock();
            else
                newClockList.add(c);
        }
        clocks = newClockList;
    }

    /**
     * Prints the state and pauses in readKey, only when debug is on.
     */
    public void debug() {
        if(debug == true){
            System.out.println("Simulation time: " + getTime());
            System.out.println("Event list: " + getEventList());
            System.out.println("Clocks: " + clocks);
            System.out.println("Nets: ");
            for(OPNNet net : nets) {
                System.out.println(net.getClass() + ", " + net.getPlaces());
            }
            System.out.println("");
            readKey();
        }
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Replaces the list instead of removing in place, so it does not disturb loops over nets.
     */
    public void removeTerminatedNets() {
        List<OPNNet> newnets = new ArrayList<OPNNet>();
        for (OPNNet net : nets) {
            if (!net.isTerminated()) {
                newnets.add(net);
            }
        }
        nets = newnets;        
    }

    public void clearNets() {
        nets.clear();
    }

}
