/*
 * Simulates a stochastic Petri net as a series of discrete events. The sorted set clocks holds one
 * countdown per pending timed firing, and a single transition event is scheduled for the earliest
 * one. Each transition event ages every clock by the elapsed time and fires the due transition. It
 * then settles all immediate transitions, drops clocks that no longer apply and samples new ones,
 * with firingsAvailable limiting how many clocks a transition may hold. Reward monitors build up
 * over the marking held between events. In stationary mode a chain of batch events stores reward
 * values, runs the finalize function, reports monitored variables, then resets the monitors and
 * reruns the init function.
 */
package org.obnotec.tools.parser.model.spn;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.obnotec.des.AbstractEvent;
import org.obnotec.tools.parser.model.ExecutionRuntime;
import org.obnotec.tools.parser.model.SPNModel;
import org.obnotec.tools.parser.model.SPNModel.ServerType;
import org.obnotec.tools.parser.model.SPNModel.TimedTransition;
import org.obnotec.tools.parser.model.SPNModel.Transition;
import org.obnotec.tools.parser.model.SPNReward;
import org.obnotec.tools.parser.model.Script;
import org.obnotec.tools.parser.model.VariableTable;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateFactory;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateGenerator;

public class SPNSimulationImpl2 extends SPNSimulation {

    /**
     * Random delay source for each timed transition, keyed by transition name. It is filled by
     * initializeRandomVariates before any clock is sampled.
     */
    private Map<String, RandomVariateGenerator> generators;
    /**
     * Per timed transition name, how many more clocks it may still be given. It starts at 1, or
     * Integer.MAX_VALUE for infinite-server transitions, drops by one for each clock created and
     * rises by one when a clock fires or is discarded.
     */
    private Map<String, AtomicInteger> firingsAvailable;
    private Map<String, RewardMonitor> rewardMonitors;
    /**
     * Each clock's time is its remaining delay counted from lastEventTime, not an absolute time,
     * which is why every event subtracts the elapsed time from all of them.
     */
    private SortedSet<Clock> clocks;
    private double lastEventTime;
    private long numBatches = 0;
    /**
     * Start time of the current batch; storeMonitorValues passes getTime() minus this to each
     * monitor as the batch length.
     */
    private double lastBatch = 0;
    /**
     * When true, each timed firing is printed to standard output.
     */
    private boolean debugTrans = false;
    
    public SPNSimulationImpl2 (SPNModel model, Script script){
        super(model, script);
        lastEventTime = 0D;
        clocks = new TreeSet<Clock>();
        // This needs only the model, so it runs here, before initializeSimulation creates any
        // clock that decrements these counters.
        initializeNumberOfFiringsAvailable ();
    }
    
    @Override
    public void run(){
        getRuntime().setSimulation(this);
        super.run();
    }
    
    @Override
    protected void initializeSimulation() {        
        getRuntime().getVariableTable().setValue("TIME", getTime());        
        runInitFunction ();
        // Order matters: monitors and generators must exist before initializeEvents samples
        // clocks, and estimateBatchSize below also draws from the generators.
        initializeRewardMonitors ();
        initializeRandomVariates ();
        initializeEvents ();
        if (isStationary()){
            // A NaN batch size means none was set, so one is estimated from sampled delays.
            if (Double.isNaN(getBatchSize())){
                double batchSize = estimateBatchSize ();
                setBatchSize(batchSize);
            }
            // The first boundary is at absolute time getBatchSize(); each BatchEvent then
            // schedules the next one.
            scheduleEvent(new BatchEvent(getBatchSize()));
        }
    }
    
    @Override
    protected void finalizeSimulation() {
        // In stationary mode every BatchEvent already runs the finalize function and reports
        // results, so here they run only for non-stationary runs.
        if (isStationary()==false){
            setTime();
            runFinalizeFunction ();
            sendResults ();
        }
    }
   
    private void setTime (){
        getRuntime().getVariableTable().setValue("TIME", getTime());
    }
    
    private void initializeEvents (){
        // Immediate transitions fire first so the first clocks are sampled against the marking
        // they leave behind.
        fireImmediateTransitions ();
        List<TimedTransition> list = getTokenGame().getTimedTransitions();
        for (TimedTransition t : list){
            scheduleClocksForTransition (t);
        }
        scheduleTransitionFiring();
    }
    
    private void initializeRewardMonitors (){
        rewardMonitors = new HashMap<String, RewardMonitor> ();
        for (SPNReward reward : getModel().getRewards().values()){
            RewardMonitor monitor = RewardMonitor.createRewardMonitor(reward);            
            rewardMonitors.put(monitor.getReward().getName(), monitor);                                    
        }
    }
    
    /**
     * Must run before a firing changes the marking, so each monitor is credited with the marking
     * that held over the interval since lastEventTime.
     */
    private void updateMonitors (){
        for (RewardMonitor r : rewardMonitors.values()){
            r.update(getTokenGame().getMarking(), getTimeFromPreviousEvent());
        }
    }
    
    private void resetRewardMonitors (){
        for (RewardMonitor r : rewardMonitors.values()){
            r.reset();
        }
    }
    
    private void storeMonitorValues (){
        VariableTable table = getModel().getVariableTable();
        // Length of the current batch, from lastBatch to now; lastBatch must be advanced only
        // after this runs.
        double time = getTime()-lastBatch;
        for (RewardMonitor monitor : rewardMonitors.values()){
            double val = monitor.calculateValue(time);
            table.setValue(monitor.getReward().getName(), val);
        }
    }
    
    private void scheduleClocksForTransition (TimedTransition t){
        // An exclusive server gets one new clock per call, and its counter drops from 1 to 0, so
        // scheduleNewClocks skips it until that clock fires or is discarded.
        if (t.getServerSemantic()==ServerType.EXCLUSIVE_SERVER){
            double time = generateRandomNumber(t);
            Clock clock = new Clock (t, time);
            clocks.add(clock);
            firingsAvailable.get(t.getName()).decrementAndGet();                                
        } else {
            // Other server types are topped up to the number of firings the token game reports,
            // each new clock costing one unit of firingsAvailable. With 3 possible firings and 1
            // existing clock, two clocks are added.
            int firings = getTokenGame().getNumberOfFirings(t);
            for (int i=countClocks(t); i<firings; i++){
                double time = generateRandomNumber(t);
                Clock clock = new Clock (t, time);
                clocks.add(clock);
                firingsAvailable.get(t.getName()).decrementAndGet();
            }
        }
    }
    
    private int countClocks (TimedTransition t){
        int count = 0;
        for (Clock c : clocks){
            if (c.getTransition().getName().equals(t.getName())) count++;
        }
        return count;
    }
    
    /**
     * A missing generator or a failing draw yields Double.MAX_VALUE, a delay that is effectively
     * never reached, instead of aborting the run.
     */
    private double generateRandomNumber (TimedTransition trans){
        try {
            return generators.get(trans.getName()).generateRandomNumber();                        
        } catch (Exception exception){
            return Double.MAX_VALUE;
        }
    }
    
    /**
     * Immediate transitions take no time: the token game picks one at a time and it fires at the
     * current time until none is activated. Each firing can enable or disable others, so the list
     * is re-read after every firing.
     */
    private void fireImmediateTransitions (){
        List<Transition> ilist = getTokenGame().getActivatedImmediateTransitions();
        while (!ilist.isEmpty()){
            Transition t = getTokenGame().getRandomTransition();
            getTokenGame().fireTransition(t);

            if (getFiringListener()!=null) getFiringListener().transitionFired(t, getTime());
            
            ilist = getTokenGame().getActivatedImmediateTransitions();
        }
    }
    
    private void initializeRandomVariates (){
                
        generators = new HashMap<String, RandomVariateGenerator> ();
                
        for (Transition et : getModel().getTransitions().values()){
            if (et instanceof TimedTransition){
                TimedTransition tt = (TimedTransition)et;
                RandomVariateGenerator rvg = null;
                // A delay expression is evaluated once here and gives an exponential generator;
                // otherwise the transition's own random-variate description supplies one.
                if (tt.getDelay()!=null){
                    rvg = RandomVariateFactory.getExponentialGenerator(tt.getDelay().evaluate());
                } else {
                    rvg = SPNModel.getRandomVariateGenerator(tt.getRandomVariateDelay());
                }
                generators.put(et.getName(), rvg);                                                
            }            
        }        
    }
          
    private void scheduleTransitionFiring (){
        if (!clocks.isEmpty()){
            // Clock times are relative to now, so the event goes at the current time plus the
            // earliest delay, e.g. now 10.0 and an earliest delay of 2.5 give an event at 12.5.
            double time = getTime()+earlierEvent();            
            scheduleEvent(new TransitionFireEvent (time));
        }
    }
      
    private double getTimeFromPreviousEvent (){
        return getTime()-lastEventTime;
    }
    
    private void initializeNumberOfFiringsAvailable (){
        firingsAvailable = new HashMap<String, AtomicInteger> ();
        
        for (Transition t : getModel().getTransitions().values()){
            if (t instanceof TimedTransition){
                TimedTransition tt = (TimedTransition)t;
                int value = 1;
                // Infinite servers start effectively unbounded; every other server type starts
                // with one slot.
                if (tt.getServerSemantic()==ServerType.INFINITE_SERVER){
                    value = Integer.MAX_VALUE;
                }
                firingsAvailable.put(t.getName(), new AtomicInteger(value));                
            }
        }       
    }
    
    private double earlierEvent (){
        // The first clock of the sorted set is the next due firing; the only caller checks first
        // that the set is not empty.
        return clocks.first().getTime();
    }
      
    private void decreaseTime (double time){
        for (Clock clock : clocks){
            clock.decrease(time);
        }
    }
       
    private void runInitFunction (){
        if (getInitFunction()!=null)
            getInitFunction().evaluate();
    }
    
    private void runFinalizeFunction (){
        if (getFinalizeFunction()!=null)
            getFinalizeFunction().evaluate();
    }
        
    private void sendResults (){
        for (String variable : getVariableMonitor()){
            double val = getModel().getRuntime().getVariableTable().getValue(variable);            
            getListener().sendMetricResult(variable, val);
        }
    }
    
    private class TransitionFireEvent extends AbstractEvent {
        private static final boolean DEBUG = false;
        public TransitionFireEvent(double time) {
                super("transition", time);
        }

        @Override
        public void fireEvent() { 
            debug (firingsAvailable);
            debug (clocks);
            debug (getTokenGame().getMarking());
            
            double time = getTimeFromPreviousEvent();
            setTime();
            updateMonitors ();
            // Example: clocks of 2.0 and 5.0 with 2.0 elapsed become 0.0 and 3.0, so the due clock
            // is first and the others now count from the current time.
            decreaseTime(time);
            Clock clock = clocks.first();
            clocks.remove(clock);           
            fireTransition(clock);            
            fireImmediateTransitions ();
            // Pruning follows the immediate firings so that enabling is judged on the settled
            // marking.
            updateClocks ();
            scheduleNewClocks ();
            
            debug ("");
            debug (firingsAvailable);
            debug (clocks);
            debug (getTokenGame().getMarking());
            debug ("\n\n");
           
            // Clock times are already relative to the current time here, so scheduling before
            // lastEventTime moves gives the right absolute time.
            scheduleTransitionFiring();
            lastEventTime = getTime();
        }
         
        private void fireTransition (Clock clock){
            if (debugTrans) System.out.println("Firing transition: "+ clock.getTransition().getName());
            if (getFiringListener()!=null) getFiringListener ().transitionFired(clock.getTransition(), getTime());
                            
            getTokenGame().fireTransition(clock.getTransition());
            // Firing returns the slot this clock held, so an exclusive server is back at 1 and can
            // be resampled in scheduleNewClocks.
            firingsAvailable.get(clock.getTransition().getName()).incrementAndGet();                                                                
        }
                
        private void updateClocks (){
            // A new set is built instead of removing entries from the set being iterated.
            SortedSet<Clock> newClockList = new TreeSet<Clock>();
            for (Clock c : clocks){
                // A clock whose transition is no longer enabled is discarded and its slot
                // returned.
                if (!getTokenGame().isActivated(c.getTransition())){
                    firingsAvailable.get(c.getTransition().getName()).incrementAndGet();
                } else {
                    // A still-enabled exponential clock is also discarded and later resampled,
                    // since a fresh exponential delay has the same distribution as the remaining
                    // one. Other enabled clocks keep their remaining time.
                    if (c.getTransition().isExponential()){
                        firingsAvailable.get(c.getTransition().getName()).incrementAndGet();
                    } else {
                        newClockList.add(c);
                    }
                }
            }            
            clocks = newClockList;            
        }
        
        private void scheduleNewClocks (){
            List<TimedTransition> list = getTokenGame().getTimedTransitions();
            for (TimedTransition t : list){
                // Any transition with a spare slot is offered new clocks; for non-exclusive
                // servers the number added comes from the token game.
                int value = firingsAvailable.get(t.getName()).get();
                if (value>0){
                    scheduleClocksForTransition (t);
                }
            }
        }

        private void debug(Object val) {
            if (!DEBUG) return;
            System.out.println("D Transition: " + String.valueOf(val));
        }
    }        
        
    private double estimateBatchSize (){ 
        // Double.MIN_VALUE is the smallest positive double, so any positive mean replaces it.
        double max = Double.MIN_VALUE;
        double meanTransitionTime = 0;
        int numberExponentials = 0;
        double result = 0;
        
        Collection<Transition> transitions = getModel().getTransitions().values();                
        for (Transition t : transitions){            
            if (t instanceof TimedTransition){                                                        
                double mean = 0;
                // Each timed transition's mean delay is estimated from ten samples. A failed draw
                // is logged and adds nothing, but the sum is still divided by ten.
                for (int i=0; i<10; i++){
                    try {
                        mean += generators.get(t.getName()).generateRandomNumber();
                    } catch (Exception ex) {
                        Logger.getLogger(SPNSimulation.class.getName()).log(Level.SEVERE, null, ex);
                    }                    
                }
                mean = mean / 10;
                meanTransitionTime += mean;
                numberExponentials++;
                if (mean>max) max = mean;                
            }                    
        }
        // With no timed transitions this is 0/0 and NaN is returned. Otherwise, means of 0.5 and
        // 2.0 average 1.25, giving a batch size of 62500; twice the largest mean is used only if
        // that product is smaller than it.
        meanTransitionTime = meanTransitionTime / numberExponentials;                
        
        result = meanTransitionTime * 50000;
        if (result<max) result = max * 2;
        
        return result;
    }
           
    private class BatchEvent extends AbstractEvent {

        public BatchEvent(double time) {
            super("batchEvent", time);
        }

        @Override
        public void fireEvent() {            
            // Counts this batch; the run stops once numBatches reaches getTotalBatches().
            numBatches++;
            // Accounts for the time since the last event, moving clocks and lastEventTime to now.
            double elapsed = getTimeFromPreviousEvent();
            updateMonitors ();
            decreaseTime(elapsed);
            lastEventTime = getTime();
            setTime();
            // Monitor values use the batch length, so lastBatch is advanced only after this call.
            storeMonitorValues ();
            lastBatch = getTime();
            runFinalizeFunction ();
            sendResults ();
            // Monitors and the runtime's averages restart so the next batch is measured on its
            // own.
            resetRewardMonitors ();
            getModel().getRuntime().cleanAverageValues();
            if (numBatches < getTotalBatches()){                                                
                // Each further batch reruns the init function, and the next boundary is one batch
                // size from now.
                runInitFunction ();
                scheduleEvent(new BatchEvent(getTime()+getBatchSize()));
            } else {
                stop ();
            }
        }
           
    }
    
    public static void main (String args[]){
        // Runs 100 replications of the script's model Model2, each stationary with batch size
        // 10000 and stop time 10000. It collects the variable ex after each run, prints the
        // collected values and then runs the same experiment with SPNSimulationImpl3.
        Sample ma = new Sample ();
        ExecutionRuntime runtime = new ExecutionRuntime ();                
        Script script = new Script (new File("models/teste2.mry"));
        runtime.evaluateScript (script);
        SPNModel model = (SPNModel) runtime.getModel("Model2");
                        
        for (int i=0; i<100; i++){
            // Each replication builds a new simulation over the same model object.
            SPNSimulationImpl2 sim = new SPNSimulationImpl2 (model, script);        
            sim.setStationary(true);
            sim.setBatchSize(10000);
            sim.stopAt(10000);
            sim.run();
            double val = runtime.getVariableTable().getValue("ex");
            ma.add(val);
        }
        System.out.println (ma);        
        System.out.println ("===========\n");
        SPNSimulationImpl3.main(args);
    }
}
