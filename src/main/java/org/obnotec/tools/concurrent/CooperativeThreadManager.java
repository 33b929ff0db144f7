package org.obnotec.tools.concurrent;

import java.util.Map;
import java.util.concurrent.CyclicBarrier;

/**
 *
 * Class generic to handle multiple cooperative threads.
 *
 * Composite (handle multiple components that implements ThreadBehavior) and
 * Coordinator (thread coordinator) in the Pattern
 *
 */
public class CooperativeThreadManager<L> {

    //shared context
    private ConcurrentContext context;
    //list of composites
    private ThreadBehavior[] threads;
    //synchronization with threads and manager object
    private CyclicBarrier barrierTasksSynchronization;
    /**
     * Always sized numberOfThreads + 1, so each await on it by the threads blocks until
     * notifyThreads supplies the last party.
     */
    private CyclicBarrier barrierMainThreadSynchronization;
    //indicates if manager object will await for threads finish
    private boolean awaitMainThreadCooperative;

    /**
     * Constructor de CooperativeThreadManager
     * @param context object shared (multi-thread safe) to threads
     * @param numberOfThreads thread number
     * @param behavior threads behaviors
     * @param coordinate Used to await threads
     */
    public CooperativeThreadManager(ConcurrentContext context, int numberOfThreads, Class<ThreadBehavior> behavior, boolean coordinate) {
        this.context = context;
        threads = new ThreadBehavior[numberOfThreads];
        // The extra party exists only when coordinate is true, letting awaitThreadsFinish join the
        // threads. Without it, the threads trip this barrier among themselves.
        barrierTasksSynchronization = new CyclicBarrier(numberOfThreads + (coordinate ? 1 : 0));
        barrierMainThreadSynchronization = new CyclicBarrier(numberOfThreads + 1);
        awaitMainThreadCooperative = coordinate;
        try {
            for (int i = 0; i < numberOfThreads; i++) {
                // The behavior class needs an accessible no-arg constructor. Any setup exception
                // is rethrown unchecked, so no manager is built with empty slots.
                threads[i] = behavior.newInstance();
                // The name is the index, and that same string is the context key for this thread's
                // local map.
                threads[i].setName(i + "");
                //creating barriers as synchronization mechanism between threads
                threads[i].setBarrierMainThreadSynchronization(barrierMainThreadSynchronization);
                threads[i].setBarrierTasksSynchronization(barrierTasksSynchronization);
                //sharing the same context
                if (context != null) {
                    threads[i].setContext(context);
                    //when the thread have a prototype execution list
                    if (context.getParameter(i + "") != null) {
                        // An entry stored under "0", "1", … becomes that thread's local map. The
                        // key is removed whether or not it was present, so the map is handed to
                        // one thread only.
                        threads[i].setLocal((Map) context.getParameter(i + ""));
                    }
                    //removing prototype list from main context, so other objects can change the content
                    context.remove(i + "");
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Executes threads already initialized
     */
    public void executeThreads() {
        // Each thread can be started once; a second call makes Thread.start throw
        // IllegalThreadStateException, which is only printed.
        try {
            //running the entire set of composites
            for (int i = 0; i < threads.length; i++) {
                //calls the run() meth.
                threads[i].start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits for threads end their execution
     */
    public void awaitThreadsFinish() {
        // Does nothing when the manager was built with coordinate false, because the tasks barrier
        // then has no party for the caller.
        if (awaitMainThreadCooperative) {
            try {
                //waiting for threads end their executions
                barrierTasksSynchronization.await();
            } catch (Exception e) {
                if (e instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Notify threads so they can wait/notifyAll their shared object
     */
    public void notifyThreads() {
        // Blocks until all threads have also reached the main-thread barrier.
        try {
            //notify threads
            barrierMainThreadSynchronization.await();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
