/*
 * Abstract base for every block in a reliability block diagram. It keeps a name, a parent link, a
 * string state and cached minimal cut and path arrays, and leaves each calculation to subclasses:
 * reliability, availability, MTTF, MTTR, layout size, drawing, and the structural and logic
 * functions. In the subclasses shown, getMinimalCuts and getMinimalPaths store their result
 * through setCuts and setPaths, and cleanPathsAndCuts sets it back to null. Composite blocks read
 * a child's state through getState and isFailed.
 */
package org.obnotec.tools.rbd.blocks;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;

import org.obnotec.tools.Util.Coeficient;
import org.obnotec.tools.rbd.blocks.bounds.MinimalCut;
import org.obnotec.tools.rbd.blocks.bounds.MinimalPath;
import org.obnotec.tools.rbd.evaluatorrbd.SystemsFunction;
import org.obnotec.tools.rbd.graphrbd.ConnectionBlock;

/**
 * GENERIC BLOCK TO THE RBD.
 */
public abstract class Block implements Serializable {

    protected String name;
    protected Block fatherBlock;
    /**
     * Holds one of three strings, "DEFAULT", "BROKEN" or "WORKING", which subclasses compare with
     * equals, so the exact spelling matters.
     */
    private String state = "DEFAULT";
    /**
     * Cache for the subclasses; null means the cuts have not been computed yet or were cleared.
     */
    private MinimalCut[] minCuts;
    /**
     * Path cache; null means not yet computed or cleared by cleanPathsAndCuts.
     */
    private MinimalPath[] minPaths;

    public Block(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFatherBlock(Block fatherBlock) {
        this.fatherBlock = fatherBlock;
    }

    public Block getFatherBlock() {
        return fatherBlock;
    }

    public abstract double calculateReliability(double time);

    /**
     * Returns null here, so callers must handle null unless a subclass overrides it.
     */
    public BigDecimal calculateReliability2(double time) {
        return null;
    }

    public abstract Set<InputParameter> getEditedParameters();

    @Deprecated
    public abstract double calculateMeanTimeToFailure();

    public abstract Coeficient[] getCoeficientsMeanTimeToFailure();

    public abstract double calculateMeanTimeToRepair();

    public abstract double calculateAvailability(double time);

    public abstract boolean isBlockHasReliabilityEdited();

    public abstract boolean isBlockHasMaintainabilityEdited();

    public abstract void updateJTree(DefaultMutableTreeNode nodeTree);

    public abstract int getLengthX();

    public abstract int getLengthY();

    public abstract int getLengthXPixels();

    public abstract int getLengthYPixels();

    public abstract ConnectionBlock drawBlock(int x, int y);

    public abstract void copy(Block block);

    public abstract MinimalPath[] getMinimalPaths();

    public abstract MinimalCut[] getMinimalCuts();

    public abstract int getNumberOfPaths();

    public abstract int getNumberOfCuts();

    public abstract void cleanPathsAndCuts();

    public abstract double computeCosts();

    public MinimalCut[] getCuts() {
        return minCuts;
    }

    public void setCuts(MinimalCut[] cuts) {
        minCuts = cuts;
    }

    public abstract void setState(Block block);

    public abstract String getStructuralFunction();

    public abstract int calculateStructuralFunction(SystemsFunction st);

    public abstract String getLogicFunction();

    public abstract boolean calculateLogicFunction(SystemsFunction st);

    /**
     * Composite subclasses that override getName change what this prints.
     */
    @Override
    public String toString() {
        return getName();
    }

    public String getState() {
        return this.state;
    }

    public void setStateBroken() {
        this.state = "BROKEN";
    }

    public void setStateWorking() {
        this.state = "WORKING";
    }

    public void setStateDefault() {
        this.state = "DEFAULT";
    }

    /**
     * Reads only this block's own state field: WORKING and DEFAULT both count as not failed.
     */
    public boolean isFailed() {
        if (this.state.equals("BROKEN")) {
            return true;
        } else {
            return false;
        }
    }

    public MinimalPath[] getPaths() {
        return minPaths;
    }

    public void setPaths(MinimalPath[] minPaths) {
        this.minPaths = minPaths;
    }

    public abstract boolean contains(String name);
}
