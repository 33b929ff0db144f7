/*
 * Replaces a selected part of a reliability block diagram with one exponential block that carries
 * equivalent metrics. applyReduction is the entry point. A bridge is collapsed using its MTTF and
 * MTTR. A series or parallel chain with at least two exponential or k-out-of-n children has those
 * children moved into a temporary series or parallel model, whose rates, availability or
 * reliability are copied onto the new block. exchangeBlocks then splices that block back into the
 * structure. User choices and errors go through Swing dialogs, and the shared RBDModel index and
 * block counters are adjusted as blocks are removed and added.
 */
package org.obnotec.tools.rbd.graphrbd;

import java.awt.HeadlessException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;

import org.obnotec.tools.rbd.blocks.Block;
import org.obnotec.tools.rbd.blocks.BlockBridge;
import org.obnotec.tools.rbd.blocks.BlockChain;
import org.obnotec.tools.rbd.blocks.BlockExponential;
import org.obnotec.tools.rbd.blocks.BlockKOutOfN;
import org.obnotec.tools.rbd.blocks.BlockParallel;
import org.obnotec.tools.rbd.blocks.BlockSeries;
import org.obnotec.tools.rbd.blocks.InputParameter;
import org.obnotec.tools.rbd.blocks.RBDModel;

/**
 * Class ReductionMethod: it performs a reduction considering the sub model selected
 * 
 */
public class ReductionMethod {

    /**
     * It applies the reduction on the selected sub model
     * @param fatherBlock Block to be reduced
     */
    public void applyReduction(Block fatherBlock) {
        // The model comes from the static application held by GraphViewRBD, and every counter
        // update below goes to it.
        RBDModel rBDModel = GraphViewRBD.app.getRBDModel();
        if (fatherBlock == null) {
            JOptionPane.showMessageDialog(null, "Reduction can't applyed on this level!", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Built before branching so that every path uses the cost from fatherBlock.computeCosts();
        // each successful branch later overwrites this provisional name.
        BlockExponential newBlock = new BlockExponential("subModel" + rBDModel.getIndexOfBlocks(), 64, 64, null, null, fatherBlock.computeCosts());

        // Bridges are handled before hasMoreThanOneFinalBlock, which casts its argument to
        // BlockChain.
        if (fatherBlock instanceof BlockBridge) {
            reducesBridge(fatherBlock, rBDModel, newBlock);
            GraphViewRBD.paint();
        } else if (hasMoreThanOneFinalBlock(fatherBlock)) {
            // A throwaway model wrapped around fatherBlock alone, so that hasNotExponentialBlocks
            // checks only this sub-structure.
            RBDModel model = new RBDModel();
            model.setModel(fatherBlock);
            model.setBlocksOfModel(((BlockChain) fatherBlock).getBlocks());
            if (model.hasNotExponentialBlocks()) {
                JOptionPane.showMessageDialog(null, "This operation is allowed to be performed only on exponential blocks.", "Error", JOptionPane.ERROR_MESSAGE);
                return;
            }

            RBDModel subRbdModel = new RBDModel("SubModelReduction");
            // Default time used when a reliability value is computed; the parallel branch may
            // replace it with the user's input.
            Double time = 8760.0;
            if (fatherBlock instanceof BlockSeries) {
                BlockSeries bsTemp = new BlockSeries("SimplifiedS");

                // Counts the parameter types of direct exponential children and of the inner block
                // of k-out-of-n children; any other child is skipped.
                int countAvailabilityBlocks = 0;
                int countReliabilityBlocks = 0;
                for (Block bk : ((BlockChain) fatherBlock).getBlocks()) {
                    BlockExponential be = null;
                    if (bk instanceof BlockExponential) {
                        be = (BlockExponential) bk;
                    } else if (bk instanceof BlockKOutOfN) {
                        be = (BlockExponential) ((BlockKOutOfN) bk).getBlock();
                    } else {
                        continue;
                    }

                    // Types other than AVAILABILITY and RELIABILITY are not counted, so a series
                    // of only rate-defined blocks leaves both counts at zero.
                    switch (be.getParameterType()) {
                        case AVAILABILITY:
                            countAvailabilityBlocks++;
                            break;
                        case RELIABILITY:
                            countReliabilityBlocks++;
                            break;
                    }
                }
                // The check runs before any child is removed, so a rejected mix leaves the diagram
                // unchanged.
                if (countAvailabilityBlocks > 0 && countReliabilityBlocks > 0) {
                    String error = "Incorrect parameter setting.\nThere are blocks configured with availability parameter and \nanother ones configured with reliability parameter.";
                    JOptionPane.showMessageDialog(null, error, "Error", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                // getBlockToReduction removes these children from fatherBlock while copying them,
                // so fatherBlock is modified from this point on.
                bsTemp.getBlocks().addAll(getBlockToReduction(fatherBlock, rBDModel));
                // The index read here is the one getBlockToReduction has just incremented.
                newBlock.setName("ssb" + rBDModel.getIndexOfBlocks());
                subRbdModel.setModel(bsTemp);
                // No parameter counts means the blocks are rate-based, so the series MTTF and MTTR
                // become rates as reciprocals; for example, an MTTF of 1000 gives a failure rate
                // of 0.001.
                if (countAvailabilityBlocks + countReliabilityBlocks == 0) {
                    newBlock.setFailureRate(1 / subRbdModel.getMeanTimeToFailure());
                    newBlock.setRepairRate(1 / subRbdModel.getMeanTimeToRepair());

                } else {
                    if (countAvailabilityBlocks > 0) {
                        newBlock.setParameterType(InputParameter.AVAILABILITY);
                        newBlock.setParameterValue(subRbdModel.getAvailability());
                        // Once a direct parameter value is set, the rates are zeroed and the block
                        // is marked as edited.
                        newBlock.setFailureRate(0);
                        newBlock.setRepairRate(0);
                        newBlock.setIsReliabilityEdited(true);
                    } else if (countReliabilityBlocks > 0) {
                        newBlock.setParameterType(InputParameter.RELIABILITY);
                        newBlock.setParameterValue(subRbdModel.getReliability(time));
                        newBlock.setFailureRate(0);
                        newBlock.setRepairRate(0);
                        newBlock.setIsReliabilityEdited(true);
                        // After a reliability value is produced, every exponential block in the
                        // whole model is switched to reliability at the same time, so the model
                        // stays on one parameter kind.
                        findBlocksAndSetReliabilityParameter(rBDModel.getModel(), time);

                    }
                }
                exchangeBlocks(fatherBlock, newBlock, rBDModel);
                GraphViewRBD.paint();

            } else {
                //BlockParallel
                Set<InputParameter> parameters = rBDModel.getModel().getEditedParameters();
                // If availability has already been edited somewhere in the model, it wins over
                // reliability and no question is asked.
                String selectedValue;

                if (parameters.contains(InputParameter.AVAILABILITY)) {
                    selectedValue = "AVAILABILITY";
                } else if (parameters.contains(InputParameter.RELIABILITY)) {
                    selectedValue = "RELIABILITY";
                } else {
                    // Null when the user cancels the dialog.
                    selectedValue = getParameterToReduce();

                    if(selectedValue != null){
                        if (selectedValue.equals("RELIABILITY")) {
                            // The time is asked for only with reliability; a cancel returns 0.0.
                            time = getValueFromMessage();
                        }
                    }
                }
                // A cancel at either dialog, or a time that is not positive, ends here before any
                // child is removed, leaving the diagram untouched.
                if (selectedValue != null && time > 0) {
                    BlockParallel bpTemp = new BlockParallel("ParallelTemp");
                    bpTemp.getBlocks().addAll(getBlockToReduction(fatherBlock, rBDModel));
                    subRbdModel.setModel(bpTemp);
                    newBlock.setName("spb" + rBDModel.getIndexOfBlocks());
                    newBlock.setFailureRate(0);
                    newBlock.setRepairRate(0);
                    newBlock.setIsReliabilityEdited(true);

                    switch (selectedValue) {
                        case "AVAILABILITY":
                            newBlock.setParameterType(InputParameter.AVAILABILITY);
                            double value = subRbdModel.getAvailability();
                            newBlock.setParameterValue(value);
                            break;
                        case "RELIABILITY":
                            newBlock.setParameterType(InputParameter.RELIABILITY);
                            value = subRbdModel.getReliability(time);
                            newBlock.setParameterValue(value);
                            // As in the series branch, converts the whole model to reliability
                            // parameters at the chosen time.
                            findBlocksAndSetReliabilityParameter(rBDModel.getModel(), time);
                            break;
                    }

                    exchangeBlocks(fatherBlock, newBlock, rBDModel);
                    GraphViewRBD.paint();
                }
            }

        } else {
            // Reached when fatherBlock is not a bridge and has fewer than two direct exponential
            // or k-out-of-n children.
            JOptionPane.showMessageDialog(null, "Reduction can't applyed on this level!", "Error", JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Creates a message asking to the user which parameter will be used
     * to reduce the sub model, availability or reliability
     * @return Parameter type chosen
     * @throws HeadlessException 
     */
    private String getParameterToReduce() throws HeadlessException {
        Object[] options = {"AVAILABILITY", "RELIABILITY"};
        // Returns the chosen option string, or null if the dialog is closed or cancelled.
        String selectedValue = (String) JOptionPane.showInputDialog(null,
                "This operation changes the block parameters.\nChoose the metric of interest:",
                "Irreversible Operation",
                JOptionPane.PLAIN_MESSAGE,
                null,
                options, "");
        return selectedValue;
    }

    /**
     * Gets the blocks to reduce in the reduction of the sub model
     * @param fatherBlock Block container of the blocks to reduce
     * @param rBDModel RBD Model selected
     * @return Return the list of blocks of the sub model selected
     */
    private List<Block> getBlockToReduction(Block fatherBlock, RBDModel rBDModel) {
        // Removes each exponential or k-out-of-n child while walking by index; i-- re-reads the
        // slot that the next element shifts into. For [E1, C, E2], E1 and E2 are taken and the
        // nested chain C stays in fatherBlock.
        List<Block> blocksList = new ArrayList<>();
        for (int i = 0; i < ((BlockChain) fatherBlock).getBlocks().size(); i++) {
            Block block = ((BlockChain) fatherBlock).getBlocks().get(i);
            if (block instanceof BlockExponential || block instanceof BlockKOutOfN) {
                blocksList.add(block);
                ((BlockChain) fatherBlock).getBlocks().remove(block);
                // The block count drops once per moved child.
                rBDModel.decrementNumberOfBlocks();
                i--;
            }
        }
        // Raised once for the single block that will replace the moved children.
        rBDModel.incrementIndexOfBlocks();
        rBDModel.incrementNumberOfBlocks();

        return blocksList;
    }

    /**
     * Exchangers the new reduced block with the sub model in the model structure
     * @param fatherBlock Block container of the blocks to reduce
     * @param newBlock New block already computed
     * @param rBDModel RBD Model selected
     */
    private void exchangeBlocks(Block fatherBlock, BlockExponential newBlock, RBDModel rBDModel) {
        // If every child was moved out, the emptied chain itself is replaced; otherwise the new
        // block joins the remaining nested children inside fatherBlock.
        if (((BlockChain) fatherBlock).getBlocks().isEmpty()) {
            if (fatherBlock.getFatherBlock() != null) {
                // The new block becomes a child of the grandparent chain.
                newBlock.setFatherBlock(fatherBlock.getFatherBlock());
                ((BlockChain) fatherBlock.getFatherBlock()).addBlock(newBlock);
                List<Block> blocksOnFather = ((BlockChain) fatherBlock.getFatherBlock()).getBlocks();

                // Only the first empty chain found among the grandparent's children is removed.
                for (int i = 0; i < blocksOnFather.size(); i++) {
                    if (blocksOnFather.get(i) instanceof BlockChain) {
                        if (((BlockChain) blocksOnFather.get(i)).getBlocks().isEmpty()) {
                            blocksOnFather.remove(i);
                            return;
                        }
                    }
                }
                return;
            } else {
                // With no parent, fatherBlock was the root, so the new block becomes the whole
                // model.
                rBDModel.setModel(newBlock);
            }

        } else {
            ((BlockChain) fatherBlock).getBlocks().add(newBlock);
            // Keeps the parent link in step with the list membership added just above.
            newBlock.setFatherBlock(fatherBlock);
        }

    }

    /**
     * Reduces the bridge replacing it by a block computed from the entire structure
     * @param fatherBlock Block container of the blocks to reduce
     * @param rBDModel RBD Model selected
     * @param newBlock New block already computed
     */
    private void reducesBridge(Block fatherBlock, RBDModel rBDModel, BlockExponential newBlock) {

        // The block count is lowered by four, then raised by one for the replacement block.
        for (int i = 0; i < 4; i++) {
            rBDModel.decrementNumberOfBlocks();
        }

        newBlock.setName("subModelBridge" + rBDModel.getIndexOfBlocks());
        rBDModel.incrementIndexOfBlocks();
        rBDModel.incrementNumberOfBlocks();

        // The rates are the reciprocals of the bridge's own MTTF and MTTR.
        newBlock.setFailureRate(1 / fatherBlock.calculateMeanTimeToFailure());
        newBlock.setRepairRate(1 / fatherBlock.calculateMeanTimeToRepair());
        // Requires the bridge to have a parent chain, which the new block takes over.
        newBlock.setFatherBlock(fatherBlock.getFatherBlock());
        ((BlockChain) fatherBlock.getFatherBlock()).getBlocks().remove(fatherBlock);
        ((BlockChain) fatherBlock.getFatherBlock()).addBlock(newBlock);
    }

    /**
     *It checks if the sub model selected has more than one final block or not
     * @param fatherBlock Block container to check
     * @return true if more than one exponential or k-out-of-n block is found
     */
    private boolean hasMoreThanOneFinalBlock(Block fatherBlock) {
        if (fatherBlock == null) {
            return false;
        }
        // Only direct children are counted, and the loop stops at the second match.
        int i = 0;
        for (Block b : ((BlockChain) fatherBlock).getBlocks()) {
            if (b instanceof BlockExponential || b instanceof BlockKOutOfN) {
                if (++i > 1) {
                    return true;
                }

            }
        }
        System.out.println("i: " + i);
        return false;
    }

    /**
     * Computes the reliability of all blocks of the model
     * @param block Block to get all blocks from
     * @param time Reliability time 
     */
    private void findBlocksAndSetReliabilityParameter(Block block, Double time) {
        double reliability;

        // Recurses through chains and bridges down to leaf blocks, rewriting each leaf in place.
        if (block instanceof BlockChain) {

            for (Block b : ((BlockChain) block).getBlocks()) {
                findBlocksAndSetReliabilityParameter(b, time);
            }
        } else if (block instanceof BlockBridge) {

            for (Block b : ((BlockBridge) block).getBlocks()) {
                findBlocksAndSetReliabilityParameter(b, time);
            }
        } else if (block instanceof BlockExponential) {
            // Evaluates the reliability while the block still has its rates, before they are
            // zeroed below.
            reliability = ((BlockExponential) block).calculateReliability(time);
            ((BlockExponential) block).setParameterType(InputParameter.RELIABILITY);
            ((BlockExponential) block).setParameterValue(reliability);
            ((BlockExponential) block).setFailureRate(0);
            ((BlockExponential) block).setRepairRate(0);
            ((BlockExponential) block).setIsReliabilityEdited(true);

        } else if (block instanceof BlockKOutOfN) {
            BlockKOutOfN blockKN = ((BlockKOutOfN) block);
            // The reliability of the whole k-out-of-n is stored on its inner exponential block.
            reliability = blockKN.calculateReliability(time);
            ((BlockExponential) blockKN.getBlock()).setParameterType(InputParameter.RELIABILITY);
            ((BlockExponential) blockKN.getBlock()).setParameterValue(reliability);
            ((BlockExponential) blockKN.getBlock()).setFailureRate(0);
            ((BlockExponential) blockKN.getBlock()).setRepairRate(0);
            ((BlockExponential) blockKN.getBlock()).setIsReliabilityEdited(true);

        }

    }

    /**
     * Creates a message to get the time for reliability computation
     * @return Time value
     */
    private Double getValueFromMessage() {
        String timeStr;
        // Pre-filled with 8760; Double.valueOf throws NumberFormatException on text that is not a
        // number.
        timeStr = (String) JOptionPane.showInputDialog(null, "Enter the time for reliability computation:", "Time", JOptionPane.PLAIN_MESSAGE, null, null, "8760");
        if (timeStr != null) {
            return Double.valueOf(timeStr);
        }
        // A cancel yields 0.0, which applyReduction treats as an abort because it is not positive.
        return 0.0;
    }

}
