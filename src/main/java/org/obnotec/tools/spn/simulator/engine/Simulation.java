package org.obnotec.tools.spn.simulator.engine;

/**
 * Holds global simulation settings; not meant to be instantiated.
 */ 
public class Simulation {

    /** Simulation in debug or release mode */
   public static final boolean DEBUG = false;
    /**
     * Private so the class only carries the DEBUG constant.
     */
    private Simulation() {
        //do nothing
    }
}
