/*
 * Computes a reliability importance for every leaf block of an RBD model at a given time. The tree
 * is walked recursively: a chain visits all its children, a bridge visits five children, and any
 * other block is treated as a BlockExponential. For each leaf, the whole system's reliability is
 * computed with that block forced working and then forced broken, and the difference is the
 * block's importance. The block is then reset to its default state. Once the walk ends, each
 * importance is divided by the largest one found.
 */
package org.obnotec.tools.rbd.evaluatorrbd;

import java.util.ArrayList;

import org.obnotec.tools.rbd.blocks.Block;
import org.obnotec.tools.rbd.blocks.BlockBridge;
import org.obnotec.tools.rbd.blocks.BlockChain;
import org.obnotec.tools.rbd.blocks.BlockExponential;
import org.obnotec.tools.rbd.blocks.InterfaceCalculatorRBD;
import org.obnotec.tools.rbd.blocks.RBDModel;

public class ReliabilityImportance {
    private ArrayList<BlockImportance> rImportance;
    /**
     * Starts at 0, so a negative importance never becomes the maximum. If no importance is above
     * 0, the normalization divides by 0 and gives NaN or infinity.
     */
    private double biggestImportanceValue = 0.0;

    public ReliabilityImportance(RBDModel rBDModel, double time) {
        // Initialize the list of BlockImportance
        this.rImportance = new ArrayList<BlockImportance>();

        // calculate all importances
        calculateBlockImportance(rBDModel.getModel(), rBDModel, time);

        for (int i = 0; i<this.rImportance.size(); i++) {
            // Example: working 0.95 and broken 0.60 give an importance of 0.35; if the largest
            // importance is 0.7, the normalized value is 0.5.
            this.rImportance.get(i).setNormalizedImportance(this.rImportance.get(i).getImportance() / this.biggestImportanceValue);
        }
    }

    private void calculateBlockImportance(Block block,RBDModel rBDModel, double time) {
        if (block instanceof BlockChain) {
            for (int i = 0; i<((BlockChain) block).getBlocks().size(); i++) {
                calculateBlockImportance(((BlockChain) block).getBlocks().get(i),rBDModel, time);
            }
        } else if (block instanceof BlockBridge) {
            // The bridge's child list is read at indices 0 to 4, so it must hold at least five
            // blocks.
            for (int i = 0; i<5; i++) {
                calculateBlockImportance(((BlockBridge) block).getBlocks().get(i),rBDModel, time);
            }
        } else {
            // calculate the reliability importance
            BlockImportance blockImp = new BlockImportance();

            blockImp.setName(block.getName());

            /*
             * State working of the block
             */
            ((BlockExponential) block).setStateWorking();

            // The model itself is the calculator, so the reliability computed is the whole
            // system's, with this one block's state overridden.
            InterfaceCalculatorRBD icalculatorRBD = rBDModel;

            double bImportance = icalculatorRBD.getReliability(time);

            blockImp.setReliabilityBlockIn(bImportance);

            /*
             * State Broken of the block
             */
            ((BlockExponential) block).setStateBroken();

            icalculatorRBD = rBDModel;

            blockImp.setReliabilityBlockOut(icalculatorRBD.getReliability(time));

            /*
             * The importance is the loss of reliability when the block is broken
             */
            bImportance = bImportance - blockImp.getReliabilityBlockOut();

            blockImp.setImportance(bImportance);

            // Keeps a running maximum across the whole recursive walk, which the constructor then
            // uses to normalize.
            if (bImportance > this.biggestImportanceValue) {
                this.biggestImportanceValue = bImportance;
            }

            ((BlockExponential) block).setStateDefault();

            // add the block importance in the list of block importance
            this.rImportance.add(blockImp);
        }
    }

    /**
     * Linear search by name that returns the first match, or null if no block has that name.
     */
    public BlockImportance getImportanceOfBlock(String blockName) {
        for (BlockImportance bImp : this.rImportance) {
            if (bImp.getName().equals(blockName)) {
                return bImp;
            }
        }

        return null;
    }

    /**
     * Returns the internal list itself, so changes made by callers affect this object.
     */
    public ArrayList<BlockImportance> getReliabilityImportance() {
        return this.rImportance;
    }
}
