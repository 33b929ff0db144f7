package org.obnotec.tools.concurrent;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CyclicBarrier;

/**
 *
 * Abstraction of a thread behavior.
 */
public abstract class ThreadBehavior extends Thread implements Cloneable {

    //synchronizes with main/coordinator thread
    private CountDownLatch latch;
    //synchronizes with main/coordinator thread
    private CyclicBarrier barrierTasksSynchronization;
    //synchronizes with threads
    private CyclicBarrier barrierMainThreadSynchronization;
    //local variables
    private Map local;
    //shared variables
    private ConcurrentContext context;

    /**
     * Method to be implemented by each thread
     * @param context shared variables with base
     * @param local list of executions for each thread
     */
    public abstract void execute(ConcurrentContext context, Map local);

    /**
     * CooperativeThreadManager creates instances through Class.newInstance, so subclasses must
     * keep an accessible no-arg constructor.
     */
    public ThreadBehavior() {
    }

    public CyclicBarrier getBarrierTasksSynchronization() {
        return barrierTasksSynchronization;
    }

    public CyclicBarrier getBarrierMainThreadSynchronization() {
        return barrierMainThreadSynchronization;
    }

    public void setBarrierTasksSynchronization(CyclicBarrier barrierTasksSynchronization) {
        this.barrierTasksSynchronization = barrierTasksSynchronization;
    }

    public void setBarrierMainThreadSynchronization(CyclicBarrier barrierMainThreadSynchronization) {
        this.barrierMainThreadSynchronization = barrierMainThreadSynchronization;
    }

    /**
     * Method overrided of java.lang.Thread
     */
    @Override
    public final void run() {
        // Final, so subclasses put their work in execute. Context and local are read only when the
        // thread runs, so the setters must be called before start(). local stays null when the
        // context had no entry for this thread.
        execute(context, local);
    }

    public ConcurrentContext getContext() {
        return context;
    }

    public void setContext(ConcurrentContext context) {
        this.context = context;
    }

    /**
     * Null unless setLatch has been called.
     */
    public CountDownLatch getLatch() {
        return latch;
    }

    public void setLatch(CountDownLatch latch) {
        this.latch = latch;
    }

    /**
     * Maps exec. list (index, id exec.)
     * @return
     */
    public Map getLocal() {
        return local;
    }

    public void setLocal(Map local) {
        this.local = local;
    }
}
