/*
 * Series composite: the block is up only when every child is, and conversion builds a BlockSeries
 * from the recursively converted children in child order.
 */
package org.obnotec.tools.parser.model;

import java.util.ArrayList;

import org.obnotec.tools.rbd.blocks.Block;
import org.obnotec.tools.rbd.blocks.BlockSeries;
import org.obnotec.tools.rbd.evaluatorrbd.RBDLabel;

/**
 * Representa um bloco RBD composto por blocos ligados em série.
 * 
 */
public class RBDSeriesBlock extends RBDCompositeBlock {

    public RBDSeriesBlock(String id) {
        super(id);
    }

    @Override
    public double availability() {
        // Product of child availabilities: for example, 0.9 and 0.8 give 0.72, and with no
        // children the result is 1.
        double result = 1.0;
        for (RBDModelBlock rbd : getBlocks()) {
            result = result * rbd.availability();
        }
        return result;
    }

    @Override
    public org.obnotec.tools.rbd.blocks.Block convertToBlock(ArrayList<RBDLabel> list) {
        BlockSeries series = new BlockSeries(this.getId());
        ArrayList<org.obnotec.tools.rbd.blocks.Block> arr = new ArrayList<org.obnotec.tools.rbd.blocks.Block>();

        org.obnotec.tools.rbd.blocks.Block b;

        // Each child receives the same label list, so every block in the converted tree shares it.
        for (RBDModelBlock block : this.getBlocks()) {
            b = block.convertToBlock(list);
            arr.add(b);
        }

        series.setBlocks(arr);

        return series;
    }
}
