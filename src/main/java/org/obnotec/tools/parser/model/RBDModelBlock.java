/*
 * Base node of a reliability block diagram tree: each block carries an id, an optional parent and
 * owning model, and subclasses supply an availability figure and a conversion to an evaluator
 * Block. Equality, hashing and printing all rely on the id alone.
 */
package org.obnotec.tools.parser.model;

import java.util.ArrayList;

import org.obnotec.tools.rbd.blocks.Block;
import org.obnotec.tools.rbd.evaluatorrbd.RBDLabel;

public abstract class RBDModelBlock {

    private String id;
    private RBDModel model;
    private RBDModelBlock parent;

    public RBDModelBlock(String id) {
        this.id = id;
    }

    public void setParent(RBDModelBlock parent) {
        this.parent = parent;
    }

    public RBDModelBlock getParent() {
	return parent;
    }

    public String getId() {
        return id;
    }

    public void setModel(RBDModel model) {
        this.model = model;
    }

    public RBDModel getModel() {
        return model;
    }

    public abstract org.obnotec.tools.rbd.blocks.Block convertToBlock(ArrayList<RBDLabel> list);

    public abstract double availability();

    @Override
    public boolean equals(Object obj) {
        // Two blocks with the same id are equal even if their types or contents differ, so a set
        // or map holds only one of them.
        if (obj instanceof RBDModelBlock) {
            return id.equals(((RBDModelBlock) obj).id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
