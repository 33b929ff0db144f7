/*
 * Callback interface that receives an OPN transition through transitionFired.
 */
package org.obnotec.tools.parser.model.opn;

public interface FiringListener {
    
    void transitionFired(OPNTransition transition);
    
}
