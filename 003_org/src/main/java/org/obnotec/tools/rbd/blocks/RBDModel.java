package org.obnotec.tools.rbd.blocks;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import org.obnotec.tools.Util.ArrayListOperation;
import org.obnotec.tools.rbd.blocks.bounds.BinaryDecisionDiagram;
import org.obnotec.tools.rbd.blocks.bounds.MinimalCut;
import org.obnotec.tools.rbd.blocks.bounds.MinimalPath;
import org.obnotec.tools.rbd.evaluatorrbd.SystemsFunction;

/**
 *
 * This class represents a model (Reliability Block Diagram)
 */
public class RBDModel implements Serializable, InterfaceCalculatorRBD {

    private ArrayList<Block> blocksOfModel;
    private Block model;
    private String name;
    /**
     * Both counters start at 1, not 0.
     */
    private int indexOfBlocks = 1;
    private int numberOfBlocks = 1;
    private MinimalPath[] minPaths;
    private MinimalCut[] minCuts;
    BinaryDecisionDiagram bdd;

    /**
     * Creates a new instance of RBDModel
     */
    public RBDModel() {
        // The model stays null here, so setModel must be called before any calculation or print
        // method.
        this.blocksOfModel = new ArrayList();
        this.model = null;
        this.name = null;
        this.indexOfBlocks = 1;
        this.numberOfBlocks = 1;
    }

    /**
     * Creates a new instance of RBDModel
     */
    public RBDModel(String name) {
        this.blocksOfModel = new ArrayList();
        // A named model starts with an empty series root, into which blocks are placed.
        this.model = new BlockSeries("root");
        this.name = name;
        this.indexOfBlocks = 1;
        this.numberOfBlocks = 1;
    }

    /**
     * Gets the value of the attribute
     */
    public int getIndexOfBlocks() {
        return this.indexOfBlocks;
    }

    /**
     * Sets the value of the attribute
     */
    public void setIndexOfBlocks(int numberOfBlocks) {
        this.indexOfBlocks = numberOfBlocks;
    }

    /**
     * Increments the value of the attribute
     */
    public void incrementIndexOfBlocks() {
        this.indexOfBlocks++;
    }

    /**
     * Gets the amount of blocks in the RBD
     */
    public int getNumberOfBlocks() {
        return this.numberOfBlocks;
    }

    /**
     * Increments the amount of blocks in the RBD
     */
    public void incrementNumberOfBlocks() {
        this.numberOfBlocks++;
    }

    /**
     * Decrements the amount of blocks in the RBD
     */
    public void decrementNumberOfBlocks() {
        this.numberOfBlocks--;
    }

    /**
     * Gets the list of RBD blocks
     */
    public ArrayList<Block> getBlocksOfModel() {
        // Returns the live list, not a copy. hasRepeatedComponent replaces the field, after which
        // a list obtained earlier is no longer the model's.
        return this.blocksOfModel;
    }

    /**
     * Sets the RBD model blocks list
     */
    public void setBlocksOfModel(ArrayList<Block> blocksOfModel) {
        this.blocksOfModel = blocksOfModel;
    }

    /**
     * Gets the model
     */
    public Block getModel() {
        return this.model;
    }

    /**
     * Sets the model
     */
    public void setModel(Block block) {
        this.model = block;
    }

    /**
     * Gets the name of the RBD
     */
    public String getName() {
        return this.name;
    }

    /**
     * Sets the RBD name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Adds block to the RBD model
     */
    public void addBlock(Block block) {
        ArrayListOperation.addBlock(blocksOfModel, block);
    }

    /**
     * Returns whether the RBD block has an edited reliability
     */
    public boolean isModelHasReliabilityEdited() {
        return this.model.isBlockHasReliabilityEdited();
    }

    /**
     * Prints the RBD model
     */
    public void printModel() {
        this.showModel(model, 0);
    }

    /**
     * Shows the RBD model
     */
    private void showModel(Block block, int tab) {
        // Composite blocks print their kind and node lists, then recurse into their children with
        // tab increased by one. Any other block is printed as a leaf at the current depth.
        if (block instanceof BlockSeries) {
            endenta(tab++);
            System.out.print("Serie: ");

            System.out.print("( ");
            for (int i = 0; i < block.getPreviewsNode().size(); i++) {
                System.out.print(block.getPreviewsNode().get(i) + " ");
            }
            System.out.print(") - ( ");
            for (int i = 0; i < block.getNextNode().size(); i++) {
                System.out.print(block.getNextNode().get(i) + " ");
            }
            System.out.println(")");

            BlockSeries blocoEmSerie = ((BlockSeries) block);
            for (int i = 0; i < blocoEmSerie.getBlocks().size(); i++) {
                this.showModel(blocoEmSerie.getBlocks().get(i), tab);
            }
        } else if (block instanceof BlockParallel) {
            endenta(tab++);
            System.out.print("Parallel: ");
            System.out.print("( ");
            for (int i = 0; i < block.getPreviewsNode().size(); i++) {
                System.out.print(block.getPreviewsNode().get(i) + " ");
            }
            System.out.print(") - ( ");
            for (int i = 0; i < block.getNextNode().size(); i++) {
                System.out.print(block.getNextNode().get(i) + " ");
            }
            System.out.println(")");
            BlockParallel blocoEmParalelo = ((BlockParallel) block);
            for (int i = 0; i < blocoEmParalelo.getBlocks().size(); i++) {
                this.showModel(blocoEmParalelo.getBlocks().get(i), tab);
            }
        } else if (block instanceof BlockBridge) {
            endenta(tab++);
            System.out.print("Bridge: ");
            System.out.print("( ");
            for (int i = 0; i < block.getPreviewsNode().size(); i++) {
                System.out.print(block.getPreviewsNode().get(i) + " ");
            }
            System.out.print(") - ( ");
            for (int i = 0; i < block.getNextNode().size(); i++) {
                System.out.print(block.getNextNode().get(i) + " ");
            }
            System.out.println(")");
            BlockBridge blocoEmBridge = ((BlockBridge) block);
            for (int i = 0; i < blocoEmBridge.getBlocks().size(); i++) {
                this.showModel(blocoEmBridge.getBlocks().get(i), tab);
            }
        } else {
            endenta(tab--);
            System.out.print("( ");
            for (int i = 0; i < block.getPreviewsNode().size(); i++) {
                System.out.print(block.getPreviewsNode().get(i) + " ");
            }
            System.out.print(") - ");
            System.out.print("[" + block.getName() + "]");
            System.out.print(" - ( ");
            for (int i = 0; i < block.getNextNode().size(); i++) {
                System.out.print(block.getNextNode().get(i) + " ");
            }
            System.out.print(")");
            System.out.println("");
        }
    }

    /**
     * Prints n tab characters for indentation
     */
    private void endenta(int n) {
        for (int i = 0; i < n; i++) {
            System.out.print("\t");
        }
    }

    /**
     *
     * @return The value of Availability
     */
    public double getAvailability() {
        // Evaluating at Double.MAX_VALUE is used as the long-run availability, here and in
        // getDowntime and getUptime.
        return this.model.calculateAvailability(Double.MAX_VALUE);
    }

    /**
     *
     * @param time Time
     * @return The reliability to the time
     */
    public double getReliability(double time) {
        return this.model.calculateReliability(time);
    }

    /**
     *
     * @param time Time
     * @return The Availability to the time
     */
    public double getAvailability(double time) {
        return this.model.calculateAvailability(time);
    }

    /**
     *
     * @return The value of the Mean Time to Repair
     */
    public double getMeanTimeToRepair() {
        return this.model.calculateMeanTimeToRepair();
    }

    /**
     *
     * @return The value of the Mean Time to Failure
     */
    public double getMeanTimeToFailure() {
        return this.model.calculateMeanTimeToFailure();
    }

    /**
     *
     * @param time Time
     * @return The value of the Downtime
     */
    public double getDowntime(double time) {
        // For example, availability 0.99 over a time of 8760 gives 87.6 downtime, and getUptime
        // gives 8672.4.
        return (time * (1 - this.model.calculateAvailability(Double.MAX_VALUE)));
    }

    /**
     *
     * @param time Time
     * @return The value of the Uptime
     */
    public double getUptime(double time) {
        return (time * this.model.calculateAvailability(Double.MAX_VALUE));
    }

    /**
     *
     * @return The minimal paths list
     */
    public MinimalPath[] getMinimalPaths() {
        // The result is computed once and cached. Use getMinimalPaths(true) after changing the
        // model.
        if (minPaths == null) {
            setMinimalPaths();
        }
        return this.minPaths;
    }

    /**
     *
     * @param redo If the list should be recalculated
     * @return The minimal paths list
     */
    public MinimalPath[] getMinimalPaths(boolean redo) {
        // With redo false, this returns whatever is cached, which is null if nothing has been
        // computed yet.
        if (redo) {
            setMinimalPaths();
        }
        return this.minPaths;
    }

    /**
     * Sets the list of minimal paths of the RBD
     */
    private void setMinimalPaths() {
        this.minPaths = this.model.getMinimalPaths();
        // The sort comes first because excludeRepeatedComponents only checks each entry against
        // earlier ones, so the order decides which of two related paths survives. MinimalPath has
        // to be Comparable for Arrays.sort.
        Arrays.sort(minPaths);
        this.minPaths = excludeRepeatedComponents(minPaths);
    }

    /**
     *
     * @return The minimal cuts list
     */
    public MinimalCut[] getMinimalCuts() {
        if (minCuts == null) {
            setMinimalCuts();
        }
        return this.minCuts;
    }

    /**
     *
     * @param redo If the list should be recalculated
     * @return The minimal cuts list
     */
    public MinimalCut[] getMinimalCuts(boolean redo) {
        if (redo) {
            setMinimalCuts();
        }
        if (minCuts == null) {
            setMinimalCuts();
        }
        return this.minCuts;
    }

    /**
     * Sets the list of minimal cuts of the RBD
     */
    private void setMinimalCuts() {
        this.minCuts = this.model.getMinimalCuts();
        Arrays.sort(minCuts);
        this.minCuts = excludeRepeatedComponents(minCuts);
    }

    /**
     * Excludes repeated component
     */
    private MinimalPath[] excludeRepeatedComponents(MinimalPath[] mpaths) {
        // The counter starts at 1, so the number of survivors is numberOfPaths - 1. The input
        // array is changed in place, with removed entries set to null.
        int numberOfPaths = 1;
        for (int i = 0; i < mpaths.length; i++) {
            for (int j = i + 1; j < mpaths.length; j++) {
                if (mpaths[j] != null && mpaths[i] != null) {
                    if (mpaths[j].isContained(mpaths[i])) {
                        mpaths[j] = null;
                    }
                }
            }
            if (mpaths[i] != null) {
                numberOfPaths++;
            }
        }

        // If nothing was removed, the same array is returned. Otherwise the survivors are packed
        // into a new array, keeping their order. For example, 4 paths with 1 removed give a new
        // array of length 3.
        if (mpaths.length == numberOfPaths - 1) {
            return mpaths;
        }

        MinimalPath[] newMinPaths = new MinimalPath[numberOfPaths - 1];
        for (int i = 0, j = 0; i < mpaths.length; i++) {
            if (mpaths[i] != null) {
                newMinPaths[j++] = mpaths[i];
            }
        }
        return newMinPaths;
    }

    /**
     * Excludes repeated component of the cut
     */
    private MinimalCut[] excludeRepeatedComponents(MinimalCut[] mcuts) {
        // Same scheme as for paths: the counter starts at 1, entries are nulled in place, and the
        // survivors keep their sorted order.
        int numberOfCuts = 1;
        for (int i = 0; i < mcuts.length; i++) {
            for (int j = i + 1; j < mcuts.length; j++) {
                if (mcuts[j] != null && mcuts[i] != null) {
                    if (mcuts[j].isContained(mcuts[i])) {
                        mcuts[j] = null;
                    }
                }
            }
            if (mcuts[i] != null) {
                numberOfCuts++;
            }
        }

        if (mcuts.length == numberOfCuts - 1) {
            return mcuts;
        }

        MinimalCut[] newMinCuts = new MinimalCut[numberOfCuts - 1];
        for (int i = 0, j = 0; i < mcuts.length; i++) {
            if (mcuts[i] != null) {
                newMinCuts[j++] = mcuts[i];
            }
        }
        return newMinCuts;
    }

    public void generateBDD() {
        showModel(model, 0);
        // Clears the cached nodes first, because generateBDD on the blocks reuses them and they
        // still hold the links from the previous run.
        model.clearBdd();
        bdd = this.model.generateBDD();
        System.out.println("\n===== BDD =====");
        showBDD(bdd);
    }

    /**
     * A missing low node is printed as terminal 0 and a missing high node as terminal 1. There is
     * no visited set, so a node reached by several routes is printed once per route.
     */
    public void showBDD(BinaryDecisionDiagram node) {
        System.out.print(" " + node.getNodeId() + " ( ");
        if (node.getLowNode() != null) {
            System.out.print(node.getLowNode().getNodeId());
        } else {
            System.out.print("0 ");
        }

        System.out.print(" , ");

        if (node.getHighNode() != null) {
            System.out.print(node.getHighNode().getNodeId() + " )");
        } else {
            System.out.print("1  )");
        }
        System.out.println();
        if (node.getLowNode() != null) {
            showBDD(node.getLowNode());
        }
        if (node.getHighNode() != null) {
            showBDD(node.getHighNode());
        }
    }

    /**
     * Calculates the structural function
     */
    public boolean calculateStructuralFunction(SystemsFunction st) {
        // True only when the model returns exactly 1.
        if (model.calculateStructuralFunction(st) == 1) {
            return true;
        }
        return false;
    }

    /**
     *
     * @return The structure function
     */
    public SystemsFunction getStructuralFunction() {
        // The function text is set before evaluation, because the same st is passed to the
        // evaluation.
        SystemsFunction st = new SystemsFunction();
        st.setFunction(model.getStructuralFunction());
        st.setState(calculateStructuralFunction(st));
        return st;
    }

    /**
     *
     * @return The logical function
     */
    public SystemsFunction getLogicFunction() {
        SystemsFunction st = new SystemsFunction();
        st.setFunction(model.getLogicFunction());
        st.setState(model.calculateLogicFunction(st));
        return st;
    }

    /**
     * Sets the state of repeated blocks
     */
    public void setStateOfEqualBlocks(Block block) {
        this.getModel().setStateOfEqualBlocks(block);
    }

    /**
     * Returns whether the repeated component exists
     */
    public boolean hasRepeatedComponent() {
        // Rebuilds the leaf list from scratch and treats two leaves with equal names as a repeated
        // component. The check is pairwise, so the cost grows with the square of the leaf count.
        this.blocksOfModel = new ArrayList();
        updateBlocksList(this.getModel());

        for (int i = 0; i < blocksOfModel.size(); i++) {
            for (int j = i + 1; j < blocksOfModel.size(); j++) {
                if (blocksOfModel.get(i).getName().equals(blocksOfModel.get(j).getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Updates the blocks list
     */
    public void updateBlocksOfModel() {
        // Appends to the current list without clearing it, so calling this twice lists each leaf
        // twice.
        updateBlocksList(this.getModel());
    }

    /**
     * Updates the blocks list
     */
    private void updateBlocksList(Block model) {
        if (model instanceof BlockSeries) {
            BlockSeries blocoEmSerie = ((BlockSeries) model);
            for (int i = 0; i < blocoEmSerie.getBlocks().size(); i++) {
                updateBlocksList(blocoEmSerie.getBlocks().get(i));
            }
        } else if (model instanceof BlockParallel) {
            BlockParallel blocoEmParalelo = ((BlockParallel) model);
            for (int i = 0; i < blocoEmParalelo.getBlocks().size(); i++) {
                updateBlocksList(blocoEmParalelo.getBlocks().get(i));
            }
        } else if (model instanceof BlockBridge) {
            BlockBridge blocoEmBridge = ((BlockBridge) model);
            for (int i = 0; i < blocoEmBridge.getBlocks().size(); i++) {
                updateBlocksList(blocoEmBridge.getBlocks().get(i));
            }
        } else {
            // Anything that is not a series, parallel or bridge block is collected as a leaf.
            blocksOfModel.add(model);
        }
    }

    }
