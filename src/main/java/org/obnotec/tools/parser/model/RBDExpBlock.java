/*
 * An RBD block that stores one numeric expression under an id. Both block conversion and
 * availability throw, so the block can be built and held but never evaluated.
 */
package org.obnotec.tools.parser.model;

import java.util.ArrayList;

import org.obnotec.tools.rbd.blocks.Block;
import org.obnotec.tools.rbd.evaluatorrbd.RBDLabel;

public class RBDExpBlock extends RBDModelBlock {

    private NumericExpression expression;

    public RBDExpBlock(String id, NumericExpression expression) {
        super(id);
        this.expression = expression;
    }

    /**
     * Always throws, so no diagram holding this block can be converted.
     */
    @Override
    public Block convertToBlock(ArrayList<RBDLabel> list) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Availability throws as well, so any diagram availability that reaches this block fails here.
     */
    @Override
    public double availability() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
