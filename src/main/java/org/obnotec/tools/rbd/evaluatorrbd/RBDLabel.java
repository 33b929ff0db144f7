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
     * Labels are equal when their names are, so lists find a label by a probe with its name.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof RBDLabel && this.getName().equals(((RBDLabel) obj).getName());
    }
    
}
