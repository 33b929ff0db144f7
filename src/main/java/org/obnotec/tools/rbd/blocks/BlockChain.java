/*
 * Composite reliability block that holds an ordered list of child blocks and derives its figures
 * from them. Subclasses supply reliability, MTTF, availability and drawing. This class aggregates
 * repair time, cost, edited parameters and edit flags by walking the children, and it mirrors its
 * subtree into a Swing tree. Every child added through addBlock gets this chain as its father.
 */
package org.obnotec.tools.rbd.blocks;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;

import org.obnotec.tools.Util.ArrayListOperation;
import org.obnotec.tools.rbd.graphrbd.ConnectionBlock;

public abstract class BlockChain extends Block implements Serializable {

    public ArrayList<Block> blocks = new ArrayList<Block>();

    public BlockChain(String name) {
        super(name);
    }

    public ArrayList<Block> getBlocks() {
        return blocks;
    }

    public void setBlocks(ArrayList<Block> val) {
        this.blocks = val;
    }

    /**
     * An unnamed BlockParallel holding exactly one block is unwrapped, and its inner block is
     * added instead (recursively). A named block whose name matches an existing child is skipped
     * silently. Unnamed blocks are never checked for duplicates.
     */
    public void addBlock(Block block) {
        if (block.getName().isEmpty()) {
            if (block instanceof BlockParallel && ((BlockParallel) block).blocks.size() == 1) {
                block = ((BlockParallel) block).blocks.get(0);
                addBlock(block);
                return;
            }
        } else {
            for (int i = 0; i < getBlocks().size(); i++) {
                if (getBlocks().get(i).getName().equals(block.getName())) return;
            }
        }
        block.setFatherBlock(this);
        ArrayListOperation.addBlock(this.blocks, block);
    }

    @Override
    public void updateJTree(DefaultMutableTreeNode nodeTree) {
        DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(this);
        nodeTree.add(newNode);
        for (int i = 0; i < blocks.size(); i++) {
            blocks.get(i).updateJTree(newNode);
        }
    }

    public abstract double calculateReliability(double time);

    public abstract double calculateMeanTimeToFailure();

    /**
     * Computes a failure-rate weighted mean of the children's MTTR, where each rate is 1/MTTF. For
     * example, MTTR 2 and 4 with MTTF 10 and 20 give rates 0.1 and 0.05, so the result is
     * (0.2+0.2)/0.15 ≈ 2.67. An empty chain yields 0/0, which is NaN.
     */
    public double calculateMeanTimeToRepair() {
        double tempMTTR = 0.0;
        double sumOfFailureRate = 0.0;
        for (int i = 0; i < blocks.size(); i++) {
            tempMTTR += blocks.get(i).calculateMeanTimeToRepair()
                    * (1 / blocks.get(i).calculateMeanTimeToFailure());
            sumOfFailureRate += 1 / blocks.get(i).calculateMeanTimeToFailure();
        }
        return tempMTTR / sumOfFailureRate;
    }

    /**
     * Sum of the failure rates of the exponential blocks visited by
     * calculateMeanTimeToRepair2; it is never reset here.
     */
    public static double sum = 0.0;

    /**
     * Returns only the numerator, summed over all exponential leaves in the subtree.
     * Non-exponential children are recursed into as chains, so any other block type throws
     * ClassCastException. The matching rate total builds up in the static sum, which this method
     * only ever adds to, so it has to be zeroed before a fresh computation.
     */
    public double calculateMeanTimeToRepair2() {
        double tempMTTR = 0.0;
        for (int i = 0; i < blocks.size(); i++) {
            if (blocks.get(i) instanceof BlockExponential) {
                tempMTTR += blocks.get(i).calculateMeanTimeToRepair()
                        * 1.0 / blocks.get(i).calculateMeanTimeToFailure();
                sum += 1 / blocks.get(i).calculateMeanTimeToFailure();
            } else {
                tempMTTR += ((BlockChain) blocks.get(i)).calculateMeanTimeToRepair2();
            }
        }
        return tempMTTR;
    }

    public abstract double calculateAvailability(double time);

    public abstract ConnectionBlock drawBlock(int x, int y);

    /**
     * True only when every child reports edited reliability; an empty chain returns true.
     */
    public boolean isBlockHasReliabilityEdited() {
        for (int i = 0; i < blocks.size(); i++) {
            if (!blocks.get(i).isBlockHasReliabilityEdited()) return false;
        }
        return true;
    }

    public boolean isBlockHasMaintainabilityEdited() {
        for (int i = 0; i < blocks.size(); i++) {
            if (!blocks.get(i).isBlockHasMaintainabilityEdited()) return false;
        }
        return true;
    }

    public double computeCosts() {
        double costs = 0.0;
        for (int i = 0; i < blocks.size(); i++) {
            costs += blocks.get(i).computeCosts();
        }
        return costs;
    }

    /**
     * Union of the children's edited parameters; the HashSet drops duplicates shared by several
     * children.
     */
    @Override
    public Set<InputParameter> getEditedParameters() {
        Set<InputParameter> parameters = new HashSet<>();
        for (int i = 0; i < blocks.size(); i++) {
            parameters.addAll(blocks.get(i).getEditedParameters());
        }
        return parameters;
    }

}
