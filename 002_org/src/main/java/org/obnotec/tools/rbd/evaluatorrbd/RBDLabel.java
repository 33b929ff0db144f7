package org.obnotec.tools.rbd.evaluatorrbd;

import org.obnotec.tools.spn.model.DelayParameter;

/**
 * RBD Label.
 *
 */
public class RBDLabel extends DelayParameter{

    public RBDLabel(String name, double value) {
        super(name, value);
    }
    
    public RBDLabel() {
        super("", 0);
    }
    
    /**
     * Overloads rather than overrides equals(Object), so collections and hashing never call it.
     */
    public boolean equals(RBDLabel obj) {
        return this.getName().equals(obj.getName());
    }
    
}
