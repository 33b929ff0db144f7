/*
 * Abstract base for the nodes of a reliability block diagram. It holds the data every node shares:
 * a name, a parent link, a working state, cached minimal cut and path arrays, a description, and
 * the ids of the nodes before and after it. Subclasses supply the rest: reliability, availability
 * and repair figures, drawing sizes, tree display, structural and logic functions, and their own
 * JSON fields. toJSON writes the shared keys and then calls loadJSON, so each subclass adds its
 * fields to the same object.
 */
package org.obnotec.tools.rbd.blocks;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;

import org.json.JSONException;
import org.json.JSONObject;
import org.obnotec.tools.Util.Coeficient;
import org.obnotec.tools.rbd.blocks.bounds.MinimalCut;
import org.obnotec.tools.rbd.blocks.bounds.MinimalPath;
import org.obnotec.tools.rbd.evaluatorrbd.SystemsFunction;
import org.obnotec.tools.rbd.graphrbd.ConnectionBlock;

/**
 * Base node of a reliability block diagram; each node points to its parent through fatherBlock,
 * and toJSON writes that parent by name.
 */
public abstract class Block implements Serializable {

    protected String name;
    protected Block fatherBlock;
    /**
     * Starts as Default. setState(BlockState) can store null, which getState and isFailed read as
     * Default and not failed.
     */
    private BlockState bState = BlockState.Default;
    @Deprecated
    private String state;
    /**
     * Cache set through setCuts and setPaths. It is separate from the abstract getMinimalCuts and
     * getMinimalPaths, which in BlockBridge build new arrays on each call. cleanPathsAndCuts there
     * resets both caches to null.
     */
    private MinimalCut[] minCuts;
    private MinimalPath[] minPaths;
    private String description;
    /**
     * previewsNode and nextNode start empty and never hold the same id twice, because the add
     * methods skip ids already present.
     */
    private ArrayList<Integer> previewsNode = new ArrayList<Integer>();
    private ArrayList<Integer> nextNode = new ArrayList<Integer>();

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
     * Returns null unless a subclass supplies a BigDecimal reliability.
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

    // Draw Function Support
    public abstract int getLengthX();

    public abstract int getLengthY();

    public abstract int getLengthXPixels();

    public abstract int getLengthYPixels();

    public abstract ConnectionBlock drawBlock(int x, int y);

    public abstract void copy(Block b);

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
        this.minCuts = cuts;
    }

    /**
     * This overload takes a Block, not a BlockState. In BlockBridge it passes the argument on to
     * every child and changes no state of its own.
     */
    public abstract void setState(Block b);

    public abstract String getStructuralFunction();

    public abstract int calculateStructuralFunction(SystemsFunction m);

    public abstract String getLogicFunction();

    public abstract boolean calculateLogicFunction(SystemsFunction m);

    public String toString() {
        return this.getName();
    }

    /**
     * A null state reads as Default, so this never returns null.
     */
    public BlockState getState() {
        if (bState != null)
            return bState;
        return BlockState.Default;
    }

    public void setState(BlockState bState) {
        this.bState = bState;
    }

    public void setStateBroken() {
        // Failed is the only value for which isFailed returns true.
        bState = BlockState.Failed;
    }

    public void setStateWorking() {
        bState = BlockState.Working;
    }

    public void setStateDefault() {
        bState = BlockState.Default;
    }

    /**
     * A null state counts as not failed.
     */
    public boolean isFailed() {
        if (bState != null)
            return bState.equals(BlockState.Failed);
        else
            return false;
    }

    public MinimalPath[] getPaths() {
        return this.minPaths;
    }

    public void setPaths(MinimalPath[] minPaths) {
        this.minPaths = minPaths;
    }

    /**
     * Node ids of the blocks before and after this one, as PathsAndCuts (SDPMethod) numbers the
     * diagram's leaves to search its minimal paths and cuts.
     */
    public ArrayList<Integer> getPreviewsNode() {
        return previewsNode;
    }

    public void addPreviewsNodes(ArrayList<Integer> newPreviewsNodes) {
        // Each id is checked against the list one at a time and appended only if absent, so
        // first-seen order is kept. Example: merging [1, 2] into [2] gives [2, 1].
        for (int i = 0; i < newPreviewsNodes.size(); i++)
            if (!previewsNode.contains(newPreviewsNodes.get(i)))
                previewsNode.add(newPreviewsNodes.get(i));
    }

    public ArrayList<Integer> getNextNode() {
        return nextNode;
    }

    public void addNextNodes(ArrayList<Integer> newNextNodes) {
        // Same merge rule as addPreviewsNodes, applied to the successor ids.
        for (int i = 0; i < newNextNodes.size(); i++)
            if (!nextNode.contains(newNextNodes.get(i)))
                nextNode.add(newNextNodes.get(i));
    }

    /**
     * Empties both id lists and always returns true.
     */
    public boolean clearNodes() {
        nextNode.clear();
        previewsNode.clear();
        return true;
    }

    public abstract boolean contains(String name);

    public abstract BlockParameters getBlockParameters();

    public abstract void setBlockParameters(BlockParameters blockParameters);

    /**
     * Any exception from these puts or from loadJSON is printed, and the partly filled object is
     * still returned.
     */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            // Only the parent's name is written, and null for a root block.
            json.put("fatherBlock", fatherBlock != null ? fatherBlock.name : null);
            json.put("bState", bState.toString());

            // Runs after the shared keys are written, so a subclass can add keys or overwrite
            // these ones. If it throws, the keys already written stay in the returned object.
            loadJSON(json);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return json;
    }

    /**
     * Despite its name, this writes into the given object rather than reading from it. BlockBridge
     * adds a type key and its children's names in slot order.
     */
    protected abstract void loadJSON(JSONObject json) throws JSONException;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
