/*
 * Keeps static state shared by callers: an application reference stored by GraphViewInit, and a
 * gate-reversal flag set to true.
 */
package org.obnotec.tools.faulttree.rbd.graphrbd;

import org.obnotec.tools.faulttree.rbd.evaluatorrbd.ApplicationRBDFT;

public class GraphViewRBDFT {
	
	/**
	 * Stays null until GraphViewInit is called.
	 */
	public static ApplicationRBDFT app = null;
    private static boolean reverseGates = true;
    
    
    public static void GraphViewInit(ApplicationRBDFT app) {
        GraphViewRBDFT.app = app;
    }
    
    public static boolean reverseGates() {
        return reverseGates;
    }
}
