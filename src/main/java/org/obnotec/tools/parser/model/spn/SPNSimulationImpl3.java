/*
 * Simulates a stochastic Petri net as a series of discrete events, driven the same way as
 * SPNSimulationImpl2 but with no reward monitors. A sorted set of countdown clocks, one per
 * pending timed firing, drives a single transition event at the earliest due time. Each transition
 * event ages all clocks and fires the due transition. It then settles the immediate transitions,
 * discards clocks that are disabled or exponential and samples new ones within the limits in
 * firingsAvailable. In stationary mode, batch events only run the finalize function, report
 * monitored variables and clear the runtime's averages, and they leave the clocks untouched.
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
import org.obnotec.tools.parser.model.Script;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateFactory;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateGenerator;

public class SPNSimulationImpl3 extends SPNSimulation {

    private Map<String, RandomVariateGenerator> generators;
    /**
     * Remaining clock slots per timed transition name: 1 for most server types and
     * Integer.MAX_VALUE for infinite servers. A slot is taken when a clock is created and returned
     * when it fires or is discarded.
     */
    private Map<String, AtomicInteger> firingsAvailable;
    /**
     * Delays held here count from lastEventTime, not from time zero.
     */
    private SortedSet<Clock> clocks;
    private double lastEventTime;
    private long numBatches = 0;
    private double lastBatch = 0;
    
    public SPNSimulationImpl3 (SPNModel model, Script script){
        super(model, script);
        lastEventTime = 0D;
        clocks = new TreeSet<Clock>();
        initializeNumberOfFiringsAvailable ();
    }
    
    
    @Override
    protected void initializeSimulation() {        
        // TIME is set to zero before the init function runs.
        getRuntime().getVariableTable().setValue("TIME", 0d);
        runInitFunction ();
        // Generators must exist before initializeEvents samples delays and before
        // estimateBatchSize draws from them.
        initializeRandomVariates ();
        initializeEvents ();
        if (this.isStationary()){
            // NaN marks an unset batch size, which is then estimated.
            if (Double.isNaN(getBatchSize())){
                double batchSize = estimateBatchSize ();
                setBatchSize(batchSize);
            }
            // The first boundary is at absolute time getBatchSize(); each BatchEvent schedules the
            // next one.
            scheduleEvent(new BatchEvent(getBatchSize()));
        }
    }
    
    @Override
    protected void finalizeSimulation() {
        // Unlike SPNSimulationImpl2, this runs whether or not the simulation is stationary.
        setTime();
        runFinalizeFunction ();
        sendResults ();
    }
   
    private void setTime (){
        getRuntime().getVariableTable().setValue("TIME", getTime());
    }
    
    private void initializeEvents (){
        // Immediate transitions settle first, so the first clocks match the resulting marking.
        fireImmediateTransitions ();
        List<TimedTransition> list = getTokenGame().getTimedTransitions();
        for (TimedTransition t : list){
            scheduleClocksForTransition (t);
        }
        scheduleTransitionFiring();
    }
        
    private void scheduleClocksForTransition (TimedTransition t){
        // An exclusive server gets one clock per call, and its count drops to zero so
        // scheduleNewClocks passes it over. Otherwise clocks are added up to the number of firings
        // the token game allows, e.g. 4 firings with 1 existing clock adds 3.
        if (t.getServerSemantic()==ServerType.EXCLUSIVE_SERVER){
            double time = generateRandomNumber(t);
            Clock clock = new Clock (t, time);
            clocks.add(clock);
            firingsAvailable.get(t.getName()).decrementAndGet();                                
        } else {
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
     * A null generator or a failing draw gives Double.MAX_VALUE, so that clock effectively never
     * comes due.
     */
    private double generateRandomNumber (TimedTransition trans){
        try {
            return generators.get(trans.getName()).generateRandomNumber();                        
        } catch (Exception exception){
            return Double.MAX_VALUE;
        }
    }
    
    /**
     * Immediate firings take no time; they repeat until the token game reports none activated,
     * re-reading the list after each firing.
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
                // An evaluated delay expression yields an exponential generator; otherwise the
                // transition's random-variate description is turned into one.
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
            // The event goes at the current time plus the earliest relative delay, e.g. now 10.0
            // plus 2.5 gives 12.5.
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
                if (tt.getServerSemantic()==ServerType.INFINITE_SERVER){
                    value = Integer.MAX_VALUE;
                }
                firingsAvailable.put(t.getName(), new AtomicInteger(value));                
            }
        }       
    }
    
    private double earlierEvent (){
        return clocks.first().getTime();
    }
      
    /**
     * Subtracting the elapsed time keeps every pending delay relative to the current time.
     */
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
        // Sends each monitored variable's value from the runtime's variable table to the listener.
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
            
            // Elapsed time since the previous transition event; batch events move neither
            // lastEventTime nor the clocks, so a batch boundary does not split this interval.
            double time = getTimeFromPreviousEvent();
            setTime();
            // Example: clocks of 1.0 and 4.0 with 1.0 elapsed become 0.0 and 3.0, and the first is
            // the one to fire.
            decreaseTime(time);
            Clock clock = clocks.first();
            clocks.remove(clock);
            fireTransition(clock);
            fireImmediateTransitions ();
            // Pruning follows the immediate firings so that enabling reflects the settled marking.
            updateClocks ();
            scheduleNewClocks ();
            
            debug ("");
            debug (firingsAvailable);
            debug (clocks);
            debug (getTokenGame().getMarking());
            debug ("\n\n");
            
            
            scheduleTransitionFiring();
            // Set after aging, so the next event measures only the time after this one.
            lastEventTime = getTime();
        }
         
        private void fireTransition (Clock clock){
            if (getFiringListener()!=null) getFiringListener ().transitionFired(clock.getTransition(), getTime());
                            
            getTokenGame().fireTransition(clock.getTransition());
            // The fired clock's slot is returned.
            firingsAvailable.get(clock.getTransition().getName()).incrementAndGet();                                                                
        }
                        
        private void updateClocks (){
            SortedSet<Clock> newClockList = new TreeSet<Clock>();
            // A disabled transition loses its clock and gets the slot back. An enabled exponential
            // one is also dropped and resampled, which its memoryless distribution allows, while
            // other enabled clocks keep their remaining time.
            for (Clock c : clocks){
                if (!getTokenGame().isActivated(c.getTransition())){
                    firingsAvailable.get(c.getTransition().getName()).incrementAndGet();
                } else {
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
                // A positive slot count lets the transition receive new clocks.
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
        // Smallest positive double, so the first positive mean replaces it.
        double max = Double.MIN_VALUE;
        double meanTransitionTime = 0;
        int numberExponentials = 0;
        double result = 0;
        
        Collection<Transition> transitions = getModel().getTransitions().values();                
        for (Transition t : transitions){            
            if (t instanceof TimedTransition){                                                        
                double mean = 0;
                // Ten samples per timed transition; a failed draw is logged and adds nothing,
                // while the divisor stays ten.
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
        meanTransitionTime = meanTransitionTime / numberExponentials;                
        
        // The average mean is scaled by 50000, e.g. means of 1.0 and 3.0 give 100000. If the
        // product is below the largest mean, twice that mean is used instead, and with no timed
        // transitions the result is NaN.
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
            // Counts this batch toward getTotalBatches().
            numBatches++;
            double time = getTime()-lastBatch;
            lastBatch = getTime();
            setTime();
            runFinalizeFunction ();
            sendResults ();
            // Clears the runtime's averages so each batch reports on its own interval.
            getModel().getRuntime().cleanAverageValues();
            if (numBatches < getTotalBatches()){                                                
                // Further batches rerun the init function and schedule the next boundary one batch
                // size later; after the last batch, stop() ends the run.
                runInitFunction ();
                scheduleEvent(new BatchEvent(getTime()+getBatchSize()));
            } else {                
                stop ();
            }
        }
           
    }
    
    public static void main (String args[]){
        // Runs 100 replications of the script's model Model2, each stationary with batch size
        // 10000 and stop time 10000. It adds the variable ex to the sample after each run and
        // prints the result.
        Sample ma = new Sample ();
        ExecutionRuntime runtime = new ExecutionRuntime ();
        
        Script script = new Script (new File("models/teste2.mry"));
        runtime.evaluateScript (script);
        SPNModel model = (SPNModel) runtime.getModel("Model2");
                        
        for (int i=0; i<100; i++){
            SPNSimulationImpl3 sim = new SPNSimulationImpl3 (model, script);        
            sim.setStationary(true);
            sim.setBatchSize(10000);
            sim.stopAt(10000);
            sim.run();
            double val = runtime.getVariableTable().getValue("ex");
            ma.add(val);
        }
        System.out.println (ma);        
        System.out.println ("===========\n");            
    }
}
