/*
 * Edits the reliability block diagram held as a tree in GraphViewRBD.app's RBDModel, where series
 * and parallel containers hold child blocks and each child keeps a link to its father. Each add
 * method names the new block "b" plus the model's running block index and then picks a case. If
 * the root is a single exponential or K-out-of-N block, a new container wrapping both becomes the
 * root. If the selected block's father already has the wanted kind, the new block is appended to
 * it; otherwise the selected block's slot is taken by a new container holding it and the new
 * block. A block inside a bridge is handled by applying these cases to the bridge within its own
 * father, and removeBlock collapses containers left with one child. The class keeps no state of
 * its own, so every method works on whatever model the application holds at call time.
 */
package org.obnotec.tools.rbd.graphrbd;

import org.obnotec.tools.rbd.blocks.Block;
import org.obnotec.tools.rbd.blocks.BlockBridge;
import org.obnotec.tools.rbd.blocks.BlockChain;
import org.obnotec.tools.rbd.blocks.BlockExponential;
import org.obnotec.tools.rbd.blocks.BlockHierarchicalSPN;
import org.obnotec.tools.rbd.blocks.BlockKOutOfN;
import org.obnotec.tools.rbd.blocks.BlockParallel;
import org.obnotec.tools.rbd.blocks.BlockParameters;
import org.obnotec.tools.rbd.blocks.BlockSeries;
import org.obnotec.tools.rbd.blocks.RBDModel;

public class RBDModelManager {

    /**
     * This method add a block in series to an existing block
     *
     * @param selectedBlock is the block to which a block will be added in series
     * @param blockParameters are the parameters of the new block
     * @return the new block when the selected block is wrapped into a new series, otherwise the selected block
     */
    public Block addSeriesExponentialBlock(Block selectedBlock, BlockParameters blockParameters) {
        RBDModel rBDModel = GraphViewRBD.app.getRBDModel();
        // The name uses the index before it is incremented. With index 7 the new block is named b7
        // and the index becomes 8. The index and count advance only in the branches below that
        // attach a block.
        blockParameters.setName("b" + rBDModel.getIndexOfBlocks());
        // A root that is an exponential or K-out-of-N block has no container to attach to, so that
        // case goes to the else branch, which builds a new root; for any other root the selected
        // block's father decides the case.
        if (!(GraphViewRBD.app.getRBDModel().getModel() instanceof BlockExponential)
                && !(GraphViewRBD.app.getRBDModel().getModel() instanceof BlockKOutOfN)) {
            // The father already joins its children in series, so the new block is appended at the
            // end of its list, not just after the selected block: for series [a, x, c] with x
            // selected the result is [a, x, c, b7].
            if (selectedBlock.getFatherBlock() instanceof BlockSeries) {
                BlockSeries blockFather = (BlockSeries) selectedBlock.getFatherBlock();
                // The counters advance before instantiateNewBlock runs, so a K-out-of-N block
                // built here is given the advanced index, one above the number in its name.
                rBDModel.incrementIndexOfBlocks();
                rBDModel.incrementNumberOfBlocks();
                Block finalBlock = instantiateNewBlock(blockParameters);
                blockFather.addBlock(finalBlock);
                finalBlock.setFatherBlock(blockFather);
            } else if (selectedBlock.getFatherBlock() instanceof BlockParallel) {
                BlockParallel blockFatherParallel = (BlockParallel) selectedBlock.getFatherBlock();
                // The selected block sits in parallel, so putting a block in series with it needs
                // a new series container that takes the selected block's slot in the parallel
                // list.
                BlockSeries newBlockSeries = new BlockSeries("");
                newBlockSeries.setFatherBlock(blockFatherParallel);
                newBlockSeries.addBlock(selectedBlock);
                selectedBlock.setFatherBlock(newBlockSeries);
                // The lookup still finds the selected block because the parallel list has not been
                // changed yet; a block missing from that list gives -1, and List.set then throws
                // IndexOutOfBoundsException.
                int index = blockFatherParallel.getBlocks().indexOf(selectedBlock);
                // set replaces the entry in place, so the new series keeps the selected block's
                // position among its parallel siblings.
                blockFatherParallel.getBlocks().set(index, newBlockSeries);
                rBDModel.incrementIndexOfBlocks();
                rBDModel.incrementNumberOfBlocks();
                 Block finalBlock = instantiateNewBlock(blockParameters);
                finalBlock.setFatherBlock(newBlockSeries);
                newBlockSeries.addBlock(finalBlock);
                // Only this branch returns the new block; every other path falls through to return
                // the selected block.
                return finalBlock;
            } else if (selectedBlock.getFatherBlock() instanceof BlockBridge && selectedBlock.getFatherBlock().getFatherBlock() != null) {
                if (selectedBlock.getFatherBlock().getFatherBlock() instanceof BlockSeries) {
                    rBDModel.incrementIndexOfBlocks();
                    rBDModel.incrementNumberOfBlocks();
                    Block finalBlock = instantiateNewBlock(blockParameters);
                    ((BlockChain) selectedBlock.getFatherBlock().getFatherBlock()).addBlock(finalBlock);
                    finalBlock.setFatherBlock(selectedBlock.getFatherBlock().getFatherBlock());
                } else if (selectedBlock.getFatherBlock().getFatherBlock() instanceof BlockParallel) {
                    // The bridge's slot in the parallel list is found first, then a new series
                    // holding the bridge followed by the new block is set into that slot, and the
                    // bridge, the new block and the series are all relinked to their new fathers.
                    BlockParallel blockFather = (BlockParallel) selectedBlock.getFatherBlock().getFatherBlock();
                    int index = blockFather.getBlocks().indexOf(selectedBlock.getFatherBlock());
                    BlockSeries newBlock = new BlockSeries("");
                    newBlock.addBlock(selectedBlock.getFatherBlock());
                    rBDModel.incrementIndexOfBlocks();
                    rBDModel.incrementNumberOfBlocks();
                    Block newTerminalBlock = instantiateNewBlock(blockParameters);
                    newBlock.addBlock(newTerminalBlock);
                    selectedBlock.getFatherBlock().setFatherBlock(newBlock);
                    newTerminalBlock.setFatherBlock(newBlock);
                    blockFather.getBlocks().set(index, newBlock);
                    newBlock.setFatherBlock(blockFather);
                }
            }
        } else {
            // The root leaf becomes the first member of a new series that replaces it as the
            // model's root; a root b0 with the index at 1 becomes series [b0, b1].
            BlockSeries newSeriesBlock = new BlockSeries("");
            newSeriesBlock.addBlock(selectedBlock);
            rBDModel.incrementIndexOfBlocks();
            rBDModel.incrementNumberOfBlocks();
            Block finalBlock = instantiateNewBlock(blockParameters);
            finalBlock.setFatherBlock(newSeriesBlock);
            newSeriesBlock.addBlock(finalBlock);
            GraphViewRBD.app.getRBDModel().setModel(newSeriesBlock);
        }
        return selectedBlock;
    }

    /**
     * This method add a bridge in series to an existing block
     *
     * @param block is the block to wich a bridge will be added in series
     * @param blockParameters are the parameters of the bridge
     * @return the copy of the block when it is wrapped into a new series, otherwise the block itself
     */
    public Block addSeriesBridgeBlock(Block block, BlockParameters blockParameters) {
        // Follows the same cases as addSeriesExponentialBlock, but the placed block is a bridge
        // and the index moves by five instead of one.
        RBDModel rBDModel = GraphViewRBD.app.getRBDModel();
        blockParameters.setName("b" + rBDModel.getIndexOfBlocks());
        if (!(GraphViewRBD.app.getRBDModel().getModel() instanceof BlockExponential)
                && !(GraphViewRBD.app.getRBDModel().getModel() instanceof BlockKOutOfN)) {
            if (block.getFatherBlock() instanceof BlockSeries) {
                BlockSeries blockFather = (BlockSeries) block.getFatherBlock();
                BlockBridge newBlock = new BlockBridge("", rBDModel.getIndexOfBlocks(), blockParameters);
                blockFather.addBlock(newBlock);
                newBlock.setFatherBlock(blockFather);
                // The bridge receives the current index in its constructor, then the index jumps
                // by five while the count rises by one, so a bridge made at index 3 leaves the
                // next block named b8.
                rBDModel.setIndexOfBlocks(rBDModel.getIndexOfBlocks() + 5);
                rBDModel.incrementNumberOfBlocks();
            } else if (block.getFatherBlock() instanceof BlockParallel) {
                BlockParallel blockFather = (BlockParallel) block.getFatherBlock();
                // Here the selected block is replaced by a copy rather than moved: the copy goes
                // into the new series and the original is no longer in the tree. The selected
                // block must be exponential or K-out-of-N, the only types for which a copy target
                // is built.
                int index = blockFather.getBlocks().indexOf(block);
                Block blockTemp = null;
                if (block instanceof BlockExponential) {
                    blockTemp = new BlockExponential("", null, null);
                } else if (block instanceof BlockKOutOfN) {
                    blockTemp = new BlockKOutOfN("", 0, 0, null, 0);
                }
                blockTemp.copy(block);
                BlockSeries newBlock = new BlockSeries("");
                newBlock.addBlock(blockTemp);
                BlockBridge newBlock1 = new BlockBridge("", rBDModel.getIndexOfBlocks(), blockParameters);
                newBlock.addBlock(newBlock1);
                blockTemp.setFatherBlock(newBlock);
                newBlock1.setFatherBlock(newBlock);
                rBDModel.setIndexOfBlocks(rBDModel.getIndexOfBlocks() + 5);
                rBDModel.incrementNumberOfBlocks();
                newBlock.setFatherBlock(blockFather);
                blockFather.getBlocks().set(index, newBlock);
                // The caller gets the copy, which is the object now in the tree in place of the
                // block passed in.
                return blockTemp;
            } else if (block.getFatherBlock() instanceof BlockBridge) {
                // A bridge with no father matches neither branch, so nothing is added and the
                // counters stay unchanged.
                if (block.getFatherBlock().getFatherBlock() != null && block.getFatherBlock().getFatherBlock() instanceof BlockSeries) {
                    BlockBridge newBlock = new BlockBridge("", rBDModel.getIndexOfBlocks(), blockParameters);
                    ((BlockChain) block.getFatherBlock().getFatherBlock()).addBlock(newBlock);
                    newBlock.setFatherBlock(block.getFatherBlock().getFatherBlock());
                    rBDModel.setIndexOfBlocks(rBDModel.getIndexOfBlocks() + 5);
                    rBDModel.incrementNumberOfBlocks();
                } else if (block.getFatherBlock().getFatherBlock() != null && block.getFatherBlock().getFatherBlock() instanceof BlockParallel) {
                    BlockParallel fatherBlock = (BlockParallel) block.getFatherBlock().getFatherBlock();
                    BlockSeries newBlock = new BlockSeries("");
                    // The enclosing bridge's slot is read before the bridge moves into the new
                    // series, and the series then takes that slot in the parallel father.
                    int index = fatherBlock.getBlocks().indexOf(block.getFatherBlock());
                    newBlock.addBlock(block.getFatherBlock());
                    BlockBridge newBridgeBlock = new BlockBridge("", rBDModel.getIndexOfBlocks(), blockParameters);
                    newBlock.addBlock(newBridgeBlock);
                    fatherBlock.getBlocks().set(index, newBlock);
                    newBlock.setFatherBlock(fatherBlock);
                    block.getFatherBlock().setFatherBlock(newBlock);
                    newBridgeBlock.setFatherBlock(newBlock);
                    rBDModel.setIndexOfBlocks(rBDModel.getIndexOfBlocks() + 5);
                    rBDModel.incrementNumberOfBlocks();
                }
            }
        } else {
            // The root leaf and the new bridge become the two members of a new series that
            // replaces the root; a root b0 with the index at 1 leaves the next block named b6.
            BlockSeries newBlock = new BlockSeries("");
            newBlock.addBlock(block);
            BlockBridge newBlock1 = new BlockBridge("", rBDModel.getIndexOfBlocks(), blockParameters);
            newBlock.addBlock(newBlock1);
            newBlock1.setFatherBlock(newBlock);
            rBDModel.setIndexOfBlocks(rBDModel.getIndexOfBlocks() + 5);
            rBDModel.incrementNumberOfBlocks();
            GraphViewRBD.app.getRBDModel().setModel(newBlock);
        }
        return block;
    }

    /**
     * This method add a bridge in parallel to an existing block
     *
     * @param selectedBlock is the block to wich a bridge will be added in parallel
     * @param blockParameters are the parameters of the bridge
     * @return the copy of the selected block when it is wrapped into a new parallel, otherwise the selected block
     */
    public Block addParallelBridgeBlock(Block selectedBlock, BlockParameters blockParameters) {
        RBDModel rBDModel = GraphViewRBD.app.getRBDModel();
        blockParameters.setName("b" + rBDModel.getIndexOfBlocks());
        if (!(GraphViewRBD.app.getRBDModel().getModel() instanceof BlockExponential)
                && !(GraphViewRBD.app.getRBDModel().getModel() instanceof BlockKOutOfN)) {
            // Mirrors addSeriesBridgeBlock with series and parallel swapped: a parallel father
            // takes the bridge directly, and a series father gets a new parallel in the selected
            // block's slot.
            if (selectedBlock.getFatherBlock() instanceof BlockParallel) {
                BlockParallel blockFather = (BlockParallel) selectedBlock.getFatherBlock();
                BlockBridge newBlock = new BlockBridge("", rBDModel.getIndexOfBlocks(), blockParameters);
                blockFather.addBlock(newBlock);
                newBlock.setFatherBlock(blockFather);
                rBDModel.setIndexOfBlocks(rBDModel.getIndexOfBlocks() + 5);
                rBDModel.incrementNumberOfBlocks();
            } else if (selectedBlock.getFatherBlock() instanceof BlockSeries) {
                BlockSeries blockFather = (BlockSeries) selectedBlock.getFatherBlock();
                int index = blockFather.getBlocks().indexOf(selectedBlock);
                Block blockTemp = null;
                // As in addSeriesBridgeBlock, the selected block must be exponential or
                // K-out-of-N, and the tree keeps a copy of it, which is what this branch returns.
                if (selectedBlock instanceof BlockExponential) {
                    blockTemp = new BlockExponential("", null, null);
                } else if (selectedBlock instanceof BlockKOutOfN) {
                    blockTemp = new BlockKOutOfN("", 0, 0, null, 0);
                }
                blockTemp.copy(selectedBlock);
                BlockParallel newBlock = new BlockParallel("");
                newBlock.addBlock(blockTemp);
                // This bridge is built from the four rate and label values rather than the whole
                // parameter object, so of blockParameters only these four, and not the name set
                // above, are passed on.
                BlockBridge newBlock1 = new BlockBridge("", rBDModel.getIndexOfBlocks(), blockParameters.getFailureRate(), blockParameters.getRepairRate(), blockParameters.getFailureLabel(), blockParameters.getRepairLabel());
                newBlock.addBlock(newBlock1);
                // The index skips five values as for every bridge, while the count rises by one.
                rBDModel.setIndexOfBlocks(rBDModel.getIndexOfBlocks() + 5);
                rBDModel.incrementNumberOfBlocks();
                blockTemp.setFatherBlock(newBlock);
                newBlock1.setFatherBlock(newBlock);
                blockFather.getBlocks().set(index, newBlock);
                newBlock.setFatherBlock(blockFather);
                return blockTemp;
            } else if (selectedBlock.getFatherBlock() instanceof BlockBridge) {
                // The bridge is again the unit placed: if its father is parallel, the new bridge
                // is appended there beside it.
                if (selectedBlock.getFatherBlock().getFatherBlock() != null && selectedBlock.getFatherBlock().getFatherBlock() instanceof BlockParallel) {
                    BlockBridge newBlock = new BlockBridge("", rBDModel.getIndexOfBlocks(), blockParameters);
                    ((BlockChain) selectedBlock.getFatherBlock().getFatherBlock()).addBlock(newBlock);
                    newBlock.setFatherBlock(selectedBlock.getFatherBlock().getFatherBlock());
                    rBDModel.setIndexOfBlocks(rBDModel.getIndexOfBlocks() + 5);
                    rBDModel.incrementNumberOfBlocks();
                } else if (selectedBlock.getFatherBlock().getFatherBlock() != null && selectedBlock.getFatherBlock().getFatherBlock() instanceof BlockSeries) {
                    // The enclosing bridge's slot in the series is read first, then a new parallel
                    // holding the bridge and the new bridge takes that slot.
                    BlockSeries fatherBlock = (BlockSeries) selectedBlock.getFatherBlock().getFatherBlock();
                    BlockParallel newBlock = new BlockParallel("");
                    int index = fatherBlock.getBlocks().indexOf(selectedBlock.getFatherBlock());
                    newBlock.addBlock(selectedBlock.getFatherBlock());
                    BlockBridge newBridgeBlock = new BlockBridge("", rBDModel.getIndexOfBlocks(), blockParameters);
                    newBlock.addBlock(newBridgeBlock);
                    fatherBlock.getBlocks().set(index, newBlock);
                    newBlock.setFatherBlock(fatherBlock);
                    selectedBlock.getFatherBlock().setFatherBlock(newBlock);
                    newBridgeBlock.setFatherBlock(newBlock);
                    rBDModel.setIndexOfBlocks(rBDModel.getIndexOfBlocks() + 5);
                    rBDModel.incrementNumberOfBlocks();
                }
            }
        } else {
            // A root b0 with the index at 1 becomes parallel [b0, bridge], and the next block is
            // named b6.
            BlockParallel newBlock = new BlockParallel("");
            newBlock.addBlock(selectedBlock);
            BlockBridge newBlock1 = new BlockBridge("", rBDModel.getIndexOfBlocks(), blockParameters);
            newBlock.addBlock(newBlock1);
            newBlock1.setFatherBlock(newBlock);
            rBDModel.setIndexOfBlocks(rBDModel.getIndexOfBlocks() + 5);
            rBDModel.incrementNumberOfBlocks();
            GraphViewRBD.app.getRBDModel().setModel(newBlock);
        }
        return selectedBlock;
    }

    /**
     * This method add a block in parallel to an existing block
     *
     * @param selectedBlock is the block to which a block will be added in parallel
     * @param blockParameters are the parameters of the new block
     * @return the new block when the selected block is wrapped into a new parallel, otherwise the selected block
     */
    public Block addParallelExponentialBlock(Block selectedBlock, BlockParameters blockParameters) {
        RBDModel rBDModel = GraphViewRBD.app.getRBDModel();
        blockParameters.setName("b" + rBDModel.getIndexOfBlocks());
        if (!(GraphViewRBD.app.getRBDModel().getModel() instanceof BlockExponential)
                && !(GraphViewRBD.app.getRBDModel().getModel() instanceof BlockKOutOfN)) {

            // Mirrors addSeriesExponentialBlock with series and parallel swapped.
            if (selectedBlock.getFatherBlock() instanceof BlockParallel) {
                BlockParallel blockFather = (BlockParallel) selectedBlock.getFatherBlock();
                // This branch instantiates before advancing the counters, so a K-out-of-N block
                // made here gets the same index as the number in its name.
                Block finalBlock = instantiateNewBlock(blockParameters);
                blockFather.addBlock(finalBlock);
                finalBlock.setFatherBlock(blockFather);
                rBDModel.incrementIndexOfBlocks();
                rBDModel.incrementNumberOfBlocks();
            } else if (selectedBlock.getFatherBlock() instanceof BlockSeries) {
                // Here the counters advance first, so a K-out-of-N block gets the index one above
                // its name, as in addSeriesExponentialBlock.
                rBDModel.incrementIndexOfBlocks();
                rBDModel.incrementNumberOfBlocks();
                BlockSeries blockSeriesFather = (BlockSeries) selectedBlock.getFatherBlock();
                // The new parallel takes the selected block's slot in the series, keeping its
                // position among the series siblings; the slot is read while the series list still
                // holds the selected block.
                BlockParallel blockParallelNew = new BlockParallel("");
                blockParallelNew.setFatherBlock(blockSeriesFather);
                blockParallelNew.addBlock(selectedBlock);
                selectedBlock.setFatherBlock(blockParallelNew);
                int index = blockSeriesFather.getBlocks().indexOf(selectedBlock);
                blockSeriesFather.getBlocks().set(index, blockParallelNew);
                Block finalBlock = instantiateNewBlock(blockParameters);
                finalBlock.setFatherBlock(blockParallelNew);
                blockParallelNew.addBlock(finalBlock);
                // Only this branch returns the new block.
                return finalBlock;
            } else if (selectedBlock.getFatherBlock() instanceof BlockBridge) {
                System.out.println("Oa");
                // A bridge without a father matches nothing here, so no block is added and the
                // counters do not move.
                if (selectedBlock.getFatherBlock().getFatherBlock() != null) {
                    if (selectedBlock.getFatherBlock().getFatherBlock() instanceof BlockParallel) {
                        // Built before the increment, so a K-out-of-N block here carries the same
                        // index as its name.
                        Block finalBlock = instantiateNewBlock(blockParameters);
                        rBDModel.incrementIndexOfBlocks();
                        rBDModel.incrementNumberOfBlocks();
                        ((BlockChain) selectedBlock.getFatherBlock().getFatherBlock()).addBlock(finalBlock);
                        finalBlock.setFatherBlock(selectedBlock.getFatherBlock().getFatherBlock());
                    } else if (selectedBlock.getFatherBlock().getFatherBlock() instanceof BlockSeries) {
                        BlockSeries blockFather = (BlockSeries) selectedBlock.getFatherBlock().getFatherBlock();
                        // The bridge's slot in the series is read before the bridge moves into the
                        // new parallel that replaces it there.
                        int index = blockFather.getBlocks().indexOf(selectedBlock.getFatherBlock());
                        BlockParallel newBlock = new BlockParallel("");
                        newBlock.addBlock(selectedBlock.getFatherBlock());
                        Block finalBlock = instantiateNewBlock(blockParameters);
                        newBlock.addBlock(finalBlock);
                        rBDModel.incrementIndexOfBlocks();
                        rBDModel.incrementNumberOfBlocks();
                        selectedBlock.getFatherBlock().setFatherBlock(newBlock);
                        finalBlock.setFatherBlock(newBlock);
                        blockFather.getBlocks().set(index, newBlock);
                        newBlock.setFatherBlock(blockFather);
                    }
                }
            }
        } else {
            // The root leaf and the new block become a new parallel root; a root b0 with the index
            // at 1 becomes parallel [b0, b1].
            BlockParallel newParallelBlock = new BlockParallel("");
            newParallelBlock.addBlock(selectedBlock);
            Block finalBlock = instantiateNewBlock(blockParameters);
            newParallelBlock.addBlock(finalBlock);
            finalBlock.setFatherBlock(newParallelBlock);
            rBDModel.incrementIndexOfBlocks();
            rBDModel.incrementNumberOfBlocks();
            GraphViewRBD.app.getRBDModel().setModel(newParallelBlock);
        }
        return selectedBlock;
    }

    /**
     * This method add a K-out-of-N block in parallel to an existing block
     *
     * @param blockSelected is the block to which the K-out-of-N block will be added in parallel
     * @param blockParameters are the parameters of the new block
     */
    public void addParallelKOutOfNBlock(Block blockSelected, BlockParameters blockParameters) {
        RBDModel rBDModel = GraphViewRBD.app.getRBDModel();
        blockParameters.setName("b" + rBDModel.getIndexOfBlocks());
        BlockKOutOfN blockKN = new BlockKOutOfN("", rBDModel.getIndexOfBlocks(), blockParameters);
        // The block is built and both counters are advanced before any branch is known to place
        // it; the check at the end rolls them back when none did.
        rBDModel.incrementIndexOfBlocks();
        rBDModel.incrementNumberOfBlocks();
        if (!(rBDModel.getModel() instanceof BlockExponential)
                && !(GraphViewRBD.app.getRBDModel().getModel() instanceof BlockKOutOfN)) {
            if (blockSelected.getFatherBlock() instanceof BlockParallel) {
                BlockParallel blockFather = (BlockParallel) blockSelected.getFatherBlock();
                blockFather.addBlock(blockKN);
                blockKN.setFatherBlock(blockFather);
                // Each placing branch repaints the view itself; a call that places nothing returns
                // without repainting.
                GraphViewRBD.paint();
            } else if (blockSelected.getFatherBlock() instanceof BlockSeries) {
                BlockSeries blockFather = (BlockSeries) blockSelected.getFatherBlock();
                int index = blockFather.getBlocks().indexOf(blockSelected);
                // A series father cannot take a parallel member directly, so a new parallel
                // holding the selected block and the new block takes the selected block's slot in
                // the series.
                BlockParallel newBlock = new BlockParallel("");
                newBlock.addBlock(blockSelected);
                newBlock.addBlock(blockKN);
                blockSelected.setFatherBlock(newBlock);
                blockKN.setFatherBlock(newBlock);
                blockFather.getBlocks().set(index, newBlock);
                newBlock.setFatherBlock(blockFather);
                GraphViewRBD.paint();
            } else if (blockSelected.getFatherBlock() instanceof BlockBridge && blockSelected.getFatherBlock().getFatherBlock() != null) {
                if (blockSelected.getFatherBlock().getFatherBlock() instanceof BlockParallel) {
                    ((BlockChain) blockSelected.getFatherBlock().getFatherBlock()).addBlock(blockKN);
                    blockKN.setFatherBlock(blockSelected.getFatherBlock().getFatherBlock());
                    GraphViewRBD.paint();
                } else if (blockSelected.getFatherBlock().getFatherBlock() instanceof BlockSeries) {
                    // The bridge's slot in the series is read first, then a new parallel holding
                    // the bridge and the new block replaces it there.
                    BlockSeries blockFather = (BlockSeries) blockSelected.getFatherBlock().getFatherBlock();
                    int index = blockFather.getBlocks().indexOf(blockSelected.getFatherBlock());
                    BlockParallel newBlock = new BlockParallel("");
                    newBlock.addBlock(blockSelected.getFatherBlock());
                    newBlock.addBlock(blockKN);
                    blockSelected.getFatherBlock().setFatherBlock(newBlock);
                    blockKN.setFatherBlock(newBlock);
                    blockFather.getBlocks().set(index, newBlock);
                    newBlock.setFatherBlock(blockFather);
                    GraphViewRBD.paint();
                }
            }
        } else {
            // The root leaf and the new block form a new parallel root; since blockKN's father is
            // set here, the roll-back below does not run.
            BlockParallel newBlock = new BlockParallel("");
            newBlock.addBlock(blockSelected);
            newBlock.addBlock(blockKN);
            blockKN.setFatherBlock(newBlock);
            GraphViewRBD.app.getRBDModel().setModel(newBlock);
            GraphViewRBD.paint();
        }
        // No branch placed the block, as for a block in a bridge with no father.
        if (blockKN.getFatherBlock() == null) {
            // Subtracting one undoes the earlier increment exactly, so the next block gets the
            // name the unplaced one would have had.
            rBDModel.setIndexOfBlocks(rBDModel.getIndexOfBlocks() - 1);
            rBDModel.decrementNumberOfBlocks();
        }
    }

    /**
     * This method add a K-out-of-N block in series to an existing block
     *
     * @param blockSelected is the block to which the K-out-of-N block will be added in series
     * @param blockParameters are the parameters of the new block
     */
    public void addSeriesKOutOfNBlock(Block blockSelected, BlockParameters blockParameters) {
        RBDModel rBDModel = GraphViewRBD.app.getRBDModel();
        blockParameters.setName("b" + rBDModel.getIndexOfBlocks());
        // The block is built before the increment, so its index matches the number in its name,
        // as in addParallelKOutOfNBlock.
        BlockKOutOfN blockKN = new BlockKOutOfN("", rBDModel.getIndexOfBlocks(), blockParameters);
        rBDModel.incrementIndexOfBlocks();
        rBDModel.incrementNumberOfBlocks();
        if (!(rBDModel.getModel() instanceof BlockExponential)
                && !(GraphViewRBD.app.getRBDModel().getModel() instanceof BlockKOutOfN)) {
            // Follows addParallelKOutOfNBlock with series and parallel swapped; a series father
            // takes the new block at the end of its list.
            if (blockSelected.getFatherBlock() instanceof BlockSeries) {
                BlockSeries blockFather = (BlockSeries) blockSelected.getFatherBlock();
                blockFather.addBlock(blockKN);
                blockKN.setFatherBlock(blockFather);
                GraphViewRBD.paint();
            } else if (blockSelected.getFatherBlock() instanceof BlockParallel) {
                BlockParallel blockFather = (BlockParallel) blockSelected.getFatherBlock();
                int index = blockFather.getBlocks().indexOf(blockSelected);
                // The selected block is replaced by a copy inside the new series, so the parallel
                // father holds the copy, not the object passed in; the selected block must be
                // exponential or K-out-of-N for a copy target to exist.
                Block blockTemp = null;
                if (blockSelected instanceof BlockExponential) {
                    blockTemp = new BlockExponential("", null, null);
                } else if (blockSelected instanceof BlockKOutOfN) {
                    blockTemp = new BlockKOutOfN("", 0, 0, null, 0);
                }
                blockTemp.copy(blockSelected);
                BlockSeries newBlock = new BlockSeries("");
                newBlock.addBlock(blockTemp);
                newBlock.addBlock(blockKN);
                blockTemp.setFatherBlock(newBlock);
                blockKN.setFatherBlock(newBlock);
                newBlock.setFatherBlock(blockFather);
                blockFather.getBlocks().set(index, newBlock);
                GraphViewRBD.paint();
            } else if (blockSelected.getFatherBlock() instanceof BlockBridge && blockSelected.getFatherBlock().getFatherBlock() != null) {
                // A block inside a bridge stands for the whole bridge; with a series grandfather
                // the new block is appended beside the bridge.
                if (blockSelected.getFatherBlock().getFatherBlock() instanceof BlockSeries) {
                    ((BlockChain) blockSelected.getFatherBlock().getFatherBlock()).addBlock(blockKN);
                    blockKN.setFatherBlock(blockSelected.getFatherBlock().getFatherBlock());
                    GraphViewRBD.paint();
                } else if (blockSelected.getFatherBlock().getFatherBlock() instanceof BlockParallel) {
                    BlockParallel blockFather = (BlockParallel) blockSelected.getFatherBlock().getFatherBlock();
                    // The bridge's slot in the parallel list is read first, then a new series
                    // holding the bridge and the new block replaces it there.
                    int index = blockFather.getBlocks().indexOf(blockSelected.getFatherBlock());
                    BlockSeries newBlock = new BlockSeries("");
                    newBlock.addBlock(blockSelected.getFatherBlock());
                    newBlock.addBlock(blockKN);
                    blockSelected.getFatherBlock().setFatherBlock(newBlock);
                    blockKN.setFatherBlock(newBlock);
                    blockFather.getBlocks().set(index, newBlock);
                    newBlock.setFatherBlock(blockFather);
                    GraphViewRBD.paint();
                }
            }
        } else {
            // The root leaf and the new block form a new series root, so blockKN has a father and
            // the roll-back below is skipped.
            BlockSeries newBlock = new BlockSeries("");
            newBlock.addBlock(blockSelected);
            newBlock.addBlock(blockKN);
            blockKN.setFatherBlock(newBlock);
            GraphViewRBD.app.getRBDModel().setModel(newBlock);
            GraphViewRBD.paint();
        }
        // No branch placed the block, as for a block in a bridge with no father.
        if (blockKN.getFatherBlock() == null) {
            // Undoes the index and count advanced at the start, leaving the model's counters as
            // they were before the call.
            rBDModel.setIndexOfBlocks(rBDModel.getIndexOfBlocks() - 1);
            rBDModel.decrementNumberOfBlocks();
        }
    }

 

    /**
     * instantiateNewBlock method instantiate a new block depending on the parameters
     *
     * @param parameters are the parameters of the block to instanciate
     * @return the instantiate block
     */
    private Block instantiateNewBlock(BlockParameters parameters) {
        // Exponential wins when both flags are set; the K-out-of-N test is reached only for
        // non-exponential parameters, and anything else becomes a hierarchical SPN block.
        if (parameters.isExponential()) {
            return new BlockExponential(parameters.getName(), parameters);
        } else if (parameters.isKOutOfN()) {
            // The K-out-of-N block wraps an exponential block made from the same parameters and
            // takes the model's current index, so its index depends on whether the caller has
            // already advanced the counter.
            return new BlockKOutOfN(parameters.getName(), parameters.getK(),
                    parameters.getN(), new BlockExponential(parameters.getName(), parameters), GraphViewRBD.app.getRBDModel().getIndexOfBlocks());
        } else {
            return new BlockHierarchicalSPN(parameters.getName(), parameters);
        }
    }

    /**
     * This method remove a block
     *
     * @param block the block to removed
     * @return an empty string if the block has been removed, otherwise a message explaining why not
     */
    public String removeBlock(Block block) {
        RBDModel rBDModel = GraphViewRBD.app.getRBDModel();
        // A model with one block keeps it, so the diagram never becomes empty; the check comes
        // before any change, so a refusal leaves the tree untouched.
        if (rBDModel.getNumberOfBlocks() == 1) {
            return "Block not removed. RBD must have at least one block.";
        }
        Block fatherBlock = block.getFatherBlock();
        // A block inside a bridge takes the whole bridge with it: the bridge is dropped from its
        // own father's list and that father becomes the container to tidy up.
        if (fatherBlock instanceof BlockBridge && fatherBlock.getFatherBlock() != null) {
            ((BlockChain) fatherBlock.getFatherBlock()).getBlocks().remove(fatherBlock);
            fatherBlock = fatherBlock.getFatherBlock();
        }
        // A block with no father, or whose father is not a BlockChain, falls through to the
        // refusal message and nothing is changed.
        if (fatherBlock instanceof BlockChain) {
            ((BlockChain) fatherBlock).getBlocks().remove(block);
            // A container emptied by the removal is itself taken out of its father, which becomes
            // the one checked next; casting a null father is allowed and the instanceof test is
            // then false, so an emptied root stays.
            if (((BlockChain) fatherBlock).getBlocks().isEmpty() && (BlockChain) fatherBlock.getFatherBlock() instanceof BlockChain) {
                ((BlockChain) ((BlockChain) fatherBlock).getFatherBlock()).getBlocks().remove(fatherBlock);
                fatherBlock = (BlockChain) fatherBlock.getFatherBlock();
            }
            if (fatherBlock instanceof BlockChain) {
                // A container left with one child is dissolved: the child is appended to the
                // grandparent's list and the container removed from it. In root series [P[b, c],
                // a], removing c gives [a, b], since b goes to the end rather than into P's old
                // slot.
                if (fatherBlock != null && ((BlockChain) fatherBlock).getBlocks().size() == 1) {
                    if (fatherBlock.getFatherBlock() != null) {
                        Block bTemp = ((BlockChain) fatherBlock).getBlocks().get(0);
                        bTemp.setFatherBlock(fatherBlock.getFatherBlock());
                        ((BlockChain) fatherBlock.getFatherBlock()).getBlocks().add(bTemp);
                        ((BlockChain) fatherBlock.getFatherBlock()).getBlocks().remove(fatherBlock);
                    }
                    // The root is cast to BlockChain, so this step needs a container root. When it
                    // is down to one child, that child becomes the root with no father: for root
                    // series [a, b], removing b leaves a as the root.
                    BlockChain model = (BlockChain) rBDModel.getModel();
                    if (model.getBlocks().size() == 1) {
                        model.getBlocks().get(0).setFatherBlock(null);
                        rBDModel.setModel(model.getBlocks().get(0));
                    }
                }
            }
            // The count drops by one even when a whole bridge left with the block, and the block
            // index is not reduced, so later names keep rising.
            rBDModel.decrementNumberOfBlocks();
            return "";
        }
        return "Can not remove this block";
    }

    /**
     * This method update the block parameters
     *
     * @param oldBlock
     * @param blockParameters
     */
    public void updateBlockParameters(Block oldBlock, BlockParameters blockParameters) {

        // A new object is needed only when switching between a hierarchical SPN block and
        // exponential parameters, or from an exponential block to non-exponential ones; every
        // other case, including any K-out-of-N block, keeps the object.
        if ((oldBlock instanceof BlockHierarchicalSPN && blockParameters.isExponential()) || (!blockParameters.isExponential()
                && oldBlock instanceof BlockExponential)) {
            RBDModel rBDModel = GraphViewRBD.app.getRBDModel();
            // A block with no father is the root, so the replacement becomes the model itself.
            if (oldBlock.getFatherBlock() == null) {
                rBDModel.setModel(instantiateNewBlock(blockParameters));
            } else {
                Block father = oldBlock.getFatherBlock();
                // The replacement takes the old block's slot through indexOf and set, keeping its
                // position, so the father must be a BlockChain that lists the old block. Its name
                // comes from the parameters as given, since no new number is drawn here.
                Block newBlock = instantiateNewBlock(blockParameters);
                newBlock.setFatherBlock(father);
                ((BlockChain) father).getBlocks().set(((BlockChain) father).getBlocks().indexOf(oldBlock), newBlock);
            }
        } else {
            // The type stays the same, so only the parameters change on the existing object, and
            // its place in the tree and its father link stay as they are.
            oldBlock.setBlockParameters(blockParameters);
        }
    }
}
