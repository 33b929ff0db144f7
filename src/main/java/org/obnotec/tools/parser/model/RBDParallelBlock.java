/*
 * Parallel composite: the block is up when at least one child is, and conversion builds a
 * BlockParallel from the recursively converted children.
 */
package org.obnotec.tools.parser.model;

import java.util.ArrayList;

import org.obnotec.tools.rbd.blocks.Block;
import org.obnotec.tools.rbd.blocks.BlockParallel;
import org.obnotec.tools.rbd.evaluatorrbd.RBDLabel;

/**
 * Representa um bloco RBD composto por blocos ligados em paralelo.
 * 
 */
public class RBDParallelBlock extends RBDCompositeBlock {

    public RBDParallelBlock(String id) {
        super(id);
    }

    @Override
    public double availability() {
        // Accumulates the product of child unavailabilities and returns one minus it. For example,
        // children 0.9 and 0.8 give 1 - 0.1*0.2 = 0.98, and with no children the result is 0.
        double result = 1.0;
        for (RBDModelBlock rbd : getBlocks()) {
            result = result * (1.0 - rbd.availability());
        }
        return (1.0 - result);
    }

    @Override
    public org.obnotec.tools.rbd.blocks.Block convertToBlock(ArrayList<RBDLabel> list) {
        BlockParallel series = new BlockParallel(this.getId());
        ArrayList<org.obnotec.tools.rbd.blocks.Block> arr = new ArrayList<org.obnotec.tools.rbd.blocks.Block>();

        org.obnotec.tools.rbd.blocks.Block b;

        for (RBDModelBlock block : this.getBlocks()) {
            b = block.convertToBlock(list);
            arr.add(b);
        }

        series.setBlocks(arr);

        return series;
    }
}
