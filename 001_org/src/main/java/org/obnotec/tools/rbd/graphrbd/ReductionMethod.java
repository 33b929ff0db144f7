/*
 * Collapses a selected part of a reliability block diagram into one exponential block.
 * applyReduction takes one of two inputs. A bridge is replaced whole, with rates from its mean
 * times to failure and repair. For a chain, getBlockToReduction detaches the direct exponential
 * and k-out-of-n children, and they are evaluated inside a temporary series or parallel submodel.
 * The result becomes the new block's parameter, exchangeBlocks puts the new block into the tree,
 * and the view is repainted. When reliability is used, the remaining exponential blocks in the
 * model are also fixed to reliability values at the same time, and the shared model's block
 * counters follow each detach and insert.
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

public class ReductionMethod {

    //Configure model to reduction
    public void applyReduction(Block fatherBlock) {
        // The model comes from GraphViewRBD.app, so every change below edits the diagram being
        // shown.
        RBDModel rBDModel = GraphViewRBD.app.getRBDModel();
        //Create a submodel exponential to insert in the model after reduction
        BlockExponential newBlock =
                new BlockExponential("subModel" + rBDModel.getIndexOfBlocks(),
                64, 64, null, null,
                fatherBlock.computeCosts());

        // Reduction for bridges.
        if (fatherBlock instanceof BlockBridge) {
            // Bridges skip the parameter checks and dialogs below and are always replaced in rate
            // form.
            reducesBridge(fatherBlock, rBDModel, newBlock);
            GraphViewRBD.paint();
            // Reduction for others
        } else {
            // Fewer than two direct leaf children leaves nothing to merge, so the else branch only
            // shows an error.
            if (hasMoreThanOneFinalBlock(fatherBlock)) {
                RBDModel subRbdModel = new RBDModel("SubModelReduction");
                // Evaluation time for series reliability; the non-series branch may replace it
                // with the value typed into the time dialog.
                Double time = 8760d;
                //Reduction for series
                if (fatherBlock instanceof BlockSeries) {
                    BlockSeries bsTemp = new BlockSeries("SimplifiedS");

                    // Children that are neither exponential nor k-out-of-n, such as nested chains,
                    // are skipped. A k-out-of-n child is judged by the exponential block it wraps,
                    // and parameter types other than these two add to neither count.
                    int countAvailabilityBlocks = 0;
                    int countReliabilityBlocks = 0;
                    for(Block bk : ((BlockChain) fatherBlock).getBlocks()){
                        BlockExponential be = null;
                        if(bk instanceof BlockExponential)
                            be = (BlockExponential) bk;
                        else if (bk instanceof BlockKOutOfN)
                            be = (BlockExponential) ((BlockKOutOfN) bk).getBlock();
                        else
                            continue;

                    switch(be.getParameterType()){
                        case AVAILABILITY:
                            countAvailabilityBlocks++;
                            break;
                        case RELIABILITY:
                            countReliabilityBlocks++;
                            break;
                    }
                    }
                    // Mixing both parameter kinds only shows this message and stops, before any
                    // child leaves fatherBlock.
                    if(countAvailabilityBlocks > 0 && countReliabilityBlocks > 0){
                        String error =
                                "Incorrect parameter setting. Blocks: configured with availability parameter \n"
                                + "and blocks configured with reliability parameter.";
                        JOptionPane.showMessageDialog(null, error, "Error", JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    // Detaching happens only after the mixed-type check passes, so the error path
                    // leaves the diagram unchanged; the children moved into bsTemp are removed
                    // from fatherBlock.
                    bsTemp.getBlocks().addAll(getBlockToReduction(fatherBlock, rBDModel));
                    // getBlockToReduction has already incremented the index, so the name carries
                    // the new value.
                    newBlock.setName("ssb" + rBDModel.getIndexOfBlocks());
                    subRbdModel.setModel(bsTemp);
                    // With neither count set, the new block keeps rate form; for example, a
                    // submodel mean time to failure of 2000 gives a failure rate of 1/2000 =
                    // 0.0005.
                    if (countAvailabilityBlocks + countReliabilityBlocks == 0) {
                        newBlock.setFailureRate((double) 1 / subRbdModel.getMeanTimeToFailure());
                        newBlock.setRepairRate((double) 1 / subRbdModel.getMeanTimeToRepair());
                    } else {
                        if(countAvailabilityBlocks > 0){
                        newBlock.setParameterType(InputParameter.AVAILABILITY);
                        newBlock.setParameterValue(subRbdModel.getAvailability());
                        newBlock.setFailureRate(0);
                        newBlock.setRepairRate(0);
                        newBlock.setIsReliabilityEdited(true);
                        }else if (countReliabilityBlocks > 0){
                        newBlock.setParameterType(InputParameter.RELIABILITY);
                        newBlock.setParameterValue(subRbdModel.getReliability(time));
                        newBlock.setFailureRate(0);
                        newBlock.setRepairRate(0);
                        newBlock.setIsReliabilityEdited(true);
                        // Runs before exchangeBlocks, while the detached children and the new
                        // block are outside the tree, so none of them is converted again.
                        findBlocksAndSetReliabilityParameter(rBDModel.getModel(),time);
                        }
                        
                    }
                    exchangeBlocks(fatherBlock, newBlock, rBDModel);
                    GraphViewRBD.paint();
                } else {
                    // Gets all parameters edited by the models
                    Set<InputParameter> parameters = rBDModel.getModel().getEditedParameters();
                    String selectedValue = null;
                    // Check if there are edited parameters in the model
                    if (parameters.contains(InputParameter.AVAILABILITY)) {
                        selectedValue = "AVAILABILITY";
                    } else if (parameters.contains(InputParameter.RELIABILITY)) {
                        selectedValue = "RELIABILITY";
                    } else {
                       // Ask the user; only ask for the time when reliability was chosen
                       selectedValue = getParameterToReduce();                       
                        // Cancelling the metric dialog leaves selectedValue null; cancelling the
                        // time dialog yields 0.
                        if(selectedValue != null && selectedValue.equals("RELIABILITY")){
                            time = getValueFromMessage();                         
                        }
                    }
                    //Proceed if the selected value is not null and the time is > 0
                    
                    if (selectedValue != null && time > 0) {
                        BlockParallel bpTemp = new BlockParallel("ParallelTemp");
                        bpTemp.getBlocks().addAll(getBlockToReduction(fatherBlock, rBDModel));
                        subRbdModel.setModel(bpTemp);
                        newBlock.setName("spb" + rBDModel.getIndexOfBlocks());
                        newBlock.setFailureRate(0);
                        newBlock.setRepairRate(0);
                        newBlock.setIsReliabilityEdited(true);
                        
                        //Calculate of the new parameter
                        double value;

                        switch (selectedValue) {
                            case "AVAILABILITY":
                                newBlock.setParameterType(InputParameter.AVAILABILITY);
                                value = subRbdModel.getAvailability();
                                newBlock.setParameterValue(value);
                                break;
                            case "RELIABILITY":
                                newBlock.setParameterType(InputParameter.RELIABILITY);
                                value = subRbdModel.getReliability(time);
                                newBlock.setParameterValue(value);

                                // As in the series branch, this runs while the merged children are
                                // detached and the new block is not yet inserted.
                                findBlocksAndSetReliabilityParameter(rBDModel.getModel(), time);
                                break;
                        }
                        exchangeBlocks(fatherBlock, newBlock, rBDModel);
                        GraphViewRBD.paint();
                    }
                }
            } else {
                // Also reached when fatherBlock is null, since hasMoreThanOneFinalBlock returns
                // false for null.
                JOptionPane.showMessageDialog(null, "Reduction can't applyed on this level!", "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Returns the parameter that we will reduce, after asking the user.
     * @return
     * @throws HeadlessException
     */
    private String getParameterToReduce() throws HeadlessException {
        // JOptionPane returns null on cancel and otherwise one of these two strings, which the
        // string switch in applyReduction matches.
        Object[] options = {"AVAILABILITY", "RELIABILITY"};
        String selectedValue = (String) JOptionPane.showInputDialog(null, "This operation changes the block parameters\n"
                + "Choose the metric of interest!", "Irreversible Operation",
                JOptionPane.PLAIN_MESSAGE, null, options, "");
        return selectedValue;
    }
    //Get on collection de blocks removin on collection of father

    private List<Block> getBlockToReduction(Block fatherBlock, RBDModel rBDModel) {
        // Iterates by index over a list it shrinks, stepping i back after each removal so the
        // element that slides into that index is not skipped. For children [E1, S, E2], E1 and E2
        // are returned and the chain keeps only S.
        List<Block> blocksList = new ArrayList<Block>();
        for (int i = 0; i < ((BlockChain) fatherBlock).getBlocks().size(); i++) {
            Block block = ((BlockChain) fatherBlock).getBlocks().get(i);
            if (block instanceof BlockExponential || block instanceof BlockKOutOfN) {
                blocksList.add(block);
                ((BlockChain) fatherBlock).getBlocks().remove(block);
                // One decrement per detached block, then one increment for the replacement;
                // detaching three blocks gives a net change of minus two.
                rBDModel.decrementNumberOfBlocks();
                i--;
            }
        }
        rBDModel.incrementIndexOfBlocks();
        rBDModel.incrementNumberOfBlocks();
        return blocksList;
    }

    //After reduction exchange old blocks by the news
    private void exchangeBlocks(Block fatherBlock, BlockExponential newBlock, RBDModel rBDModel) {
        // An empty chain means every child was merged, so the chain itself is replaced.
        if (((BlockChain) fatherBlock).getBlocks().isEmpty()) {
            if (fatherBlock.getFatherBlock() != null) {
                newBlock.setFatherBlock(fatherBlock.getFatherBlock());
                ((BlockChain) fatherBlock.getFatherBlock()).addBlock(newBlock);

                // Removes the first empty chain left on the father block.
                List<Block> blocksOnFather = ((BlockChain) fatherBlock.getFatherBlock()).getBlocks();
                // Removes the first empty chain among the father's children, which is fatherBlock
                // unless an earlier sibling chain is also empty.
                for (int i = 0; i < blocksOnFather.size(); i++) {
                    if (blocksOnFather.get(i) instanceof BlockChain) {
                        if (((BlockChain) blocksOnFather.get(i)).getBlocks().isEmpty()) {
                            blocksOnFather.remove(i);
                            break;
                        }
                    }
                }
            } else {
                // Without a father the emptied chain was the root, so the new block becomes the
                // whole model.
                rBDModel.setModel(newBlock);
            }
        } else {
            ((BlockChain) fatherBlock).getBlocks().add(newBlock);
            newBlock.setFatherBlock(fatherBlock);
        }        
    }

    private void reducesBridge(Block fatherBlock, RBDModel rBDModel, BlockExponential newBlock) {
        // Four decrements for the bridge's blocks, then a single increment for the block that
        // replaces it.
        for (int i = 0; i < 4; i++) {
            rBDModel.decrementNumberOfBlocks();
        }

        newBlock.setName("subModelBridge" + rBDModel.getIndexOfBlocks());
        rBDModel.incrementIndexOfBlocks();
        rBDModel.incrementNumberOfBlocks();
        // Rates are reciprocals of the bridge's mean times; a mean time to failure of 500 gives
        // 0.002.
        newBlock.setFailureRate(((double) 1) / fatherBlock.calculateMeanTimeToFailure());
        newBlock.setRepairRate(((double) 1) / fatherBlock.calculateMeanTimeToRepair());
        // Requires the bridge's father to be a chain; the bridge is taken out of that list and the
        // new block is added through addBlock.
        newBlock.setFatherBlock(fatherBlock.getFatherBlock());
        ((BlockChain) fatherBlock.getFatherBlock()).getBlocks().remove(fatherBlock);
        ((BlockChain) fatherBlock.getFatherBlock()).addBlock(newBlock);
    }

    /**
     * Verifies if the chain directly holds more than one exponential or k-out-of-n block
     * @param fatherBlock
     * @return
     */
    private boolean hasMoreThanOneFinalBlock(Block fatherBlock) {
        // Null means nothing to reduce; any other argument is cast to BlockChain, so a chain is
        // expected.
        if (fatherBlock == null) {
            return false;
        }
        int i = 0;
        // Only direct children are counted, not blocks nested deeper.
        for (Block b : ((BlockChain) fatherBlock).getBlocks()) {
            if (b instanceof BlockExponential || b instanceof BlockKOutOfN) {
                i++;
                // Returns at the second match, so the printed count is reached only when the
                // answer is false.
                if (i > 1) {
                    return true;
                }
            }
        }
        System.out.println("i: " + i);
        return false;
    }

    /**
     * Code method to find the blocks and set the parameter reliability
     */
    private void findBlocksAndSetReliabilityParameter(Block block, Double time) {
        // Walks chains and bridges depth first and converts each leaf it reaches.
        if (block instanceof BlockChain) {
            for (Block b : ((BlockChain) block).getBlocks()) {
                findBlocksAndSetReliabilityParameter(b, time);
            }
        } else if (block instanceof BlockBridge) {
            for (Block b : ((BlockBridge) block).getBlocks()) {
                findBlocksAndSetReliabilityParameter(b, time);
            }
        } else if (block instanceof BlockExponential) {
            // Reliability is computed from the block's current settings before the rates are
            // zeroed and the value is fixed as its parameter.
            double reliability = ((BlockExponential) block).calculateReliability(time);
            ((BlockExponential) block).setParameterType(InputParameter.RELIABILITY);
            ((BlockExponential) block).setParameterValue(reliability);
            ((BlockExponential) block).setFailureRate(0);
            ((BlockExponential) block).setRepairRate(0);
            ((BlockExponential) block).setIsReliabilityEdited(true);
        } else if (block instanceof BlockKOutOfN) {
            // The reliability of the whole k-out-of-n block at that time is stored on the
            // exponential block it wraps.
            BlockKOutOfN blockKN = (BlockKOutOfN) block;
            double reliability = blockKN.calculateReliability(time);
            ((BlockExponential) blockKN.getBlock()).setParameterType(InputParameter.RELIABILITY);
            ((BlockExponential) blockKN.getBlock()).setParameterValue(reliability);
            ((BlockExponential) blockKN.getBlock()).setFailureRate(0);
            ((BlockExponential) blockKN.getBlock()).setRepairRate(0);
            ((BlockExponential) blockKN.getBlock()).setIsReliabilityEdited(true);
        }
    }

    /* This method asks the user the hours of operation change, if they select
    *  blocks reliability Parameter. The user want to reduction block 
    * this message appear. 
    */
    private Double getValueFromMessage() {
        // Pre-filled with 8760; JOptionPane returns null on cancel.
        String timeStr =
                (String) JOptionPane.showInputDialog(null, "Time",
                "Time", JOptionPane.PLAIN_MESSAGE, null, null, "8760");
        System.out.println(timeStr);
        
        // Cancel maps to 0, which the caller's time > 0 test treats as a stop; text that is not a
        // number makes Double.valueOf throw NumberFormatException.
        if(timeStr != null){
                return Double.valueOf(timeStr);            
        }
        return Double.valueOf("0");
       
    }
}
