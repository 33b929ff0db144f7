package org.obnotec.tools.parser.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A block made of other blocks (series, parallel); each added block gets this one as its parent.
 */
public abstract class RBDCompositeBlock extends RBDModelBlock {

    private List<RBDModelBlock> blocks = new ArrayList<RBDModelBlock>();

    public RBDCompositeBlock(String id) {
        super(id);
    }

    public void addBlock(RBDModelBlock block) {
        blocks.add(block);
        block.setParent(this);
    }

    public List<RBDModelBlock> getBlocks() {
        return blocks;
    }
}
