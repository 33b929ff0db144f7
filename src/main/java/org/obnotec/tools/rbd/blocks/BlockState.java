package org.obnotec.tools.rbd.blocks;

/**
 * State of a block in the diagram: Default (not forced), Failed (forced down) or Working (forced
 * up); Broken is read by the fault tree's K-out-of-N blocks as failed. getValue() is the block's position in the state combo boxes (Default, Failed).
 */
public enum BlockState {
    Default(0),
    Failed(1),
    Working(2),
    Broken(3);

    private final int value;

    private BlockState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
