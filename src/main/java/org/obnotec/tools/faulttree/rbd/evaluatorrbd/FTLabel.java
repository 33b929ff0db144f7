package org.obnotec.tools.faulttree.rbd.evaluatorrbd;

import org.obnotec.tools.spn.model.DelayParameter;

/**
 * This class represenst a label of a fault tree
 */
public class FTLabel extends DelayParameter {
    public FTLabel(String name, double value) {
        super(name, value);
    }
    public FTLabel() {
        super("", 0.0);
    }

    /**
     * Checks if the labels are the same given only the name
     * @param obj
     * @return true if obj has the same name as this label
     */
    public boolean equals(FTLabel obj) {
        // Only names are compared, so labels with the same name but different values count as
        // equal.
        return this.getName().equals(obj.getName());
    }
}
