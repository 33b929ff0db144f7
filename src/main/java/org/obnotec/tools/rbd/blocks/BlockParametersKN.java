package org.obnotec.tools.rbd.blocks;

/**
 * The parameters of a K-out-of-N block as JDInsertBlockKN edits them: BlockParameters of a
 * K-out-of-N block, whose edited flag is the updated flag.
 */
public class BlockParametersKN extends BlockParameters {

    public BlockParametersKN() {
        super(true);
    }

    public void setEdited(boolean edited) {
        setUpdated(edited);
    }
}
