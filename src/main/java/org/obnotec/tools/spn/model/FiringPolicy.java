package org.obnotec.tools.spn.model;

import java.io.Serializable;

/**
 * Firing policy used to describe the a Transition's behavior regarding a
 * possible marking-dependent selection of servers.
 *
 * 
 * 
 */
public enum FiringPolicy implements Cloneable, Serializable {
    /**
     * With INFINITY_SERVER, CTMCGenerator multiplies the rate by the enabling degree.
     */
    INFINITY_SERVER, SINGLE_SERVER
}
