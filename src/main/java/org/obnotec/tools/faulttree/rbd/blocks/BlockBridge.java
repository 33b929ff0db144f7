package org.obnotec.tools.faulttree.rbd.blocks;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.obnotec.tools.Util.Coeficient;
import org.obnotec.tools.faulttree.rbd.blocks.bounds.MinimalCut;
import org.obnotec.tools.faulttree.rbd.blocks.bounds.MinimalPath;
import org.obnotec.tools.faulttree.rbd.evaluatorrbd.FTLabel;
import org.obnotec.tools.faulttree.rbd.evaluatorrbd.SystemsFunction;

/**
 * A bridge of five blocks: two upper and two lower blocks form two left-to-right branches, and a
 * central block links the left and right sides. Every calculation assumes the list holds exactly
 * five non-null blocks at the fixed INDEX_* slots, and that the blocks fail independently.
 */
public class BlockBridge extends Block implements Serializable  {
    /**
     * Collection of nodes of the structure
     */
    private ArrayList<Block> blocks = new ArrayList<Block>();
    /**
     * Number of blocks that are provided for BlockBridge
     */
    private static int BLOCK_BRIDGE_NUMBER_OF_ELEMENTS = 5;
    /**
     * Index of the left-up block 
     */
    public static int INDEX_LEFT_UP_BLOCK = 0;
    /**
     * Index of the right-up block
     */
    public static int INDEX_RIGHT_UP_BLOCK = 1;
    /**
     * Index of the left-bottom block
     */
    public static int INDEX_LEFT_BOTTOM_BLOCK = 2;
    /**
     * Index of the right-bottom block
     */    
    public static int INDEX_RIGHT_BOTTOM_BLOCK = 3;
    /**
     * Index of the central block
     */
    public static int INDEX_CENTRAL_BLOCK = 4;

    /**
     * It constructs a block bridge from the given block parameters
     * @param name - The name of the block
     * @param indexName - The number of the block
     * @param parameters
     */
    public BlockBridge(String name, int indexName, BlockParameters parameters) {
        // The same rates and labels are copied to all five inner blocks, so the bridge starts out
        // with identical components.
        this(name, indexName, parameters.getFailureRate(), parameters.getRepairRate(), parameters.getFailureLabel(), parameters.getRepairLabel());
    }

    /**
     * It constructs a block bridge with rates and labels
     * @param name - The block name
     * @param failureRate - block failure rate
     * @param repairRate - block repair rate
     * @param labelFailure - block failure rate label
     * @param labelRepairRate - block repair rate label
     */
    public BlockBridge(String name, int indexName, double failureRate, double repairRate, FTLabel labelFailure, FTLabel labelRepairRate) {
        super(name);
        // The slots must exist before the setters run, because ArrayList.set on an empty list
        // throws IndexOutOfBoundsException.
        initArrayList(BLOCK_BRIDGE_NUMBER_OF_ELEMENTS);
        // Names follow the bridge layout rather than the order of creation. With indexName 1:
        // left-up b1, right-up b2, central b3, left-bottom b4, right-bottom b5.
        BlockExponential bt = new BlockExponential("b" + (indexName + 2), failureRate, repairRate, labelFailure, labelRepairRate, 0);
        setCentralBlock(bt);
        bt.setFatherBlock(this);
        bt = new BlockExponential("b" + (indexName + 3), failureRate, repairRate, labelFailure, labelRepairRate, 0);
        setLeftBottomBlock(bt);
        bt.setFatherBlock(this);
        bt = new BlockExponential("b" + indexName, failureRate, repairRate, labelFailure, labelRepairRate, 0);
        setLeftUpBlock(bt);
        bt.setFatherBlock(this);
        bt = new BlockExponential("b" + (indexName + 4), failureRate, repairRate, labelFailure, labelRepairRate, 0);
        setRightBottomBlock(bt);
        bt.setFatherBlock(this);
        bt = new BlockExponential("b" + (indexName + 1), failureRate, repairRate, labelFailure, labelRepairRate, 0);
        setRightUpBlock(bt);
        bt.setFatherBlock(this);
    }

    public BlockBridge(String name, int indexName, FTLabel labelFailure, FTLabel labelRepairRate) {        
        this(name, indexName, 0.0, 0.0, labelFailure, labelRepairRate);        
    }

    /**
     * It provides size of an array that stores the blocks
     * @param numberOfElements - The number of slots to reserve
     */
    private void initArrayList(int numberOfElements) {
        for (int i = 0; i < numberOfElements; i++) {
            blocks.add(null);
        }
    }

    /**
     * It gets the reference of blocks
     * @return the block
     */
    public ArrayList<Block> getBlocks() {
        return blocks;
    }

    /**
     * It sets the reference of blocks
     * @param val
     */    
    public void setBlocks(ArrayList<Block> val) {
        // The list replaces the current one as given, and no size or null check is made. The
        // methods below still read slots 0..4.
        this.blocks = val;
    }

    /**
     * It sets a new block as up-left block
     * @param block
     */
    public void setLeftUpBlock(Block block) {
        if (block != null) {
            blocks.set(INDEX_LEFT_UP_BLOCK, block);
        } else {
            System.out.println("NULL POINTER");
        }
    }

    /**
     * It sets a new block as up-right block
     * @param block
     */
    public void setRightUpBlock(Block block) {
        if (block != null) {
            blocks.set(INDEX_RIGHT_UP_BLOCK, block);
        } else {
            System.out.println("NULL POINTER");
        }
    }

    /**
     * It sets a new block as down-left block
     * @param block
     */
    public void setLeftBottomBlock(Block block) {
        if (block != null) {
            blocks.set(INDEX_LEFT_BOTTOM_BLOCK, block);
        } else {
            System.out.println("NULL POINTER");
        }
    }

    /**
     * It sets a new block as down-right block 
     * @param block
     */
    public void setRightBottomBlock(Block block) {
        if (block != null) {
            blocks.set(INDEX_RIGHT_BOTTOM_BLOCK, block);
        } else {
            System.out.println("NULL POINTER");
        }
    }

    /**
     * It is used to set a new block as central block
     * @param block
     */
    public void setCentralBlock(Block block) {
        if (block != null) {
            blocks.set(INDEX_CENTRAL_BLOCK, block);
        } else {
            System.out.println("NULL POINTER");
        }
    }

    // <editor-fold defaultstate="collapsed" desc="RELIABILITY EQUATIONS">
    /**
     * It calculates reliability of the block in the condition that the central block is working
     * @param time - Time of reliability calculation
     * @return reliability - The reliability of the block
     */
    private double calculateReliabilityCentralBlockWorking(double time) {
        // The central block is up, so it joins the two sides. The bridge then works when at least
        // one left block and at least one right block work: (LU || LB) in series with (RU || RB),
        // weighted by R(central).
        BlockChain tempBT = new BlockSeries(null);
        BlockChain tempBTP1 = new BlockParallel(null);
        tempBTP1.addBlock(blocks.get(INDEX_LEFT_UP_BLOCK));
        tempBTP1.addBlock(blocks.get(INDEX_LEFT_BOTTOM_BLOCK));
        BlockChain tempBTP2 = new BlockParallel(null);
        tempBTP2.addBlock(blocks.get(INDEX_RIGHT_UP_BLOCK));
        tempBTP2.addBlock(blocks.get(INDEX_RIGHT_BOTTOM_BLOCK));

        tempBT.addBlock(tempBTP1);
        tempBT.addBlock(tempBTP2);
        double reliabilityCentralBlockWorking = tempBT.calculateReliability(time) * blocks.get(INDEX_CENTRAL_BLOCK).calculateReliability(time);
        return reliabilityCentralBlockWorking;
    }

    /**
     * It calculates reliability of the block in the condition that the central  block is not working
     * @param time - Time of reliability calculation
     * @return reliability - The reliability of the block 
     */
    private double calculateReliabilityCentralBlockNotWorking(double time) {
        // The central block is down, so only the two straight branches remain: (LU, RU) in
        // parallel with (LB, RB), weighted by 1 - R(central).
        BlockChain tempBT = new BlockParallel(null);
        BlockChain tempBTP1 = new BlockSeries(null);
        tempBTP1.addBlock(blocks.get(INDEX_LEFT_UP_BLOCK));
        tempBTP1.addBlock(blocks.get(INDEX_RIGHT_UP_BLOCK));
        BlockChain tempBTP2 = new BlockSeries(null);
        tempBTP2.addBlock(blocks.get(INDEX_LEFT_BOTTOM_BLOCK));
        tempBTP2.addBlock(blocks.get(INDEX_RIGHT_BOTTOM_BLOCK));
        tempBT.addBlock(tempBTP1);
        tempBT.addBlock(tempBTP2);
        double reliabilityCentralBlockNotWorking = tempBT.calculateReliability(time) * (1.0 - blocks.get(INDEX_CENTRAL_BLOCK).calculateReliability(time));
        return reliabilityCentralBlockNotWorking;
    }

    /**
     * It calculates an availability of the block in the condition that the central  block is working
     * @param time - Time of an availability calculation 
     * @return an availability of the block 
     */
    private double calculateAvailabilityCentralBlockWorking(double time) {
        BlockChain tempBT = new BlockSeries(null);
        BlockChain tempBTP1 = new BlockParallel(null);
        tempBTP1.addBlock(blocks.get(INDEX_LEFT_UP_BLOCK));
        tempBTP1.addBlock(blocks.get(INDEX_LEFT_BOTTOM_BLOCK));
        BlockChain tempBTP2 = new BlockParallel(null);
        tempBTP2.addBlock(blocks.get(INDEX_RIGHT_UP_BLOCK));
        tempBTP2.addBlock(blocks.get(INDEX_RIGHT_BOTTOM_BLOCK));

        tempBT.addBlock(tempBTP1);
        tempBT.addBlock(tempBTP2);
        double availabilityCentralBlockWorking = tempBT.calculateAvailability(time) * blocks.get(INDEX_CENTRAL_BLOCK).calculateAvailability(time);
        return availabilityCentralBlockWorking;
    }

    /**
     * It calculates an availability of the block in the condition that the central  block is not working
     * @param time - Time of an availability calculation 
     * @return availability - The availability of the block
     */
    private double calculateAvailabilityCentralBlockNotWorking(double time) {
        BlockChain tempBT = new BlockParallel(null);
        BlockChain tempBTP1 = new BlockSeries(null);
        tempBTP1.addBlock(blocks.get(INDEX_LEFT_UP_BLOCK));
        tempBTP1.addBlock(blocks.get(INDEX_RIGHT_UP_BLOCK));
        BlockChain tempBTP2 = new BlockSeries(null);
        tempBTP2.addBlock(blocks.get(INDEX_LEFT_BOTTOM_BLOCK));
        tempBTP2.addBlock(blocks.get(INDEX_RIGHT_BOTTOM_BLOCK));
        tempBT.addBlock(tempBTP1);
        tempBT.addBlock(tempBTP2);
        double availabilityCentralBlockNotWorking = tempBT.calculateAvailability(time) * (1.0 - blocks.get(INDEX_CENTRAL_BLOCK).calculateAvailability(time));
        return availabilityCentralBlockNotWorking;

    }

    /**
     * It calculates final bridge reliability
     * @param time - Time of a reliability calculation
     * @return a reliability of the block
     */
    @Override
    public double calculateReliability(double time) {
        // Pivotal decomposition on the central block: R = R(central) * R(bridge | central up) + (1
        // - R(central)) * R(bridge | central down).
        return calculateReliabilityCentralBlockNotWorking(time) + calculateReliabilityCentralBlockWorking(time);
    }

    /**
     * It calculates final bridge availability
     * @param time - Time of an availability calculation
     * @return an availability of the block
     */
    @Override
    public double calculateAvailability(double time) {
        // The same decomposition as for reliability, using availability at the given time.
        return calculateAvailabilityCentralBlockNotWorking(time) + calculateAvailabilityCentralBlockWorking(time);
    }
    // </editor-fold>

    /**
     * It adds this block and its inner blocks to the tree structure
     * @param nodeTree - The tree node
     */
    @Override
    public void updateJTree(DefaultMutableTreeNode nodeTree) {
        DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(this);
        nodeTree.add(newNode);
        // Children are added in slot order (left-up, right-up, left-bottom, right-bottom,
        // central), not in the order the constructor creates them.
        for (int i = 0; i < blocks.size(); i++) {
            Block node = blocks.get(i);
            node.updateJTree(newNode);
        }
    }

    /**
     * It calculates MTTF of the block 
     * @return mttfTemp - MTTF 
     */
    @Override
    public double calculateMeanTimeToFailure() {
        // Inclusion-exclusion over the four minimal paths. Each term treats a union of paths as a
        // series of exponential blocks, with MTTF = 1 / sum(1 / MTTF_i). The path terms are added,
        // the five distinct pairwise unions are subtracted, and the five-block union gets the net
        // coefficient +2 (-1 + 4 - 1). With every MTTF = 1: 1/2 + 1/2 + 1/3 + 1/3 - 5/4 + 2/5 =
        // 0.8167.
        double mttfTemp = 0.0;
        mttfTemp = 1.0 / (1.0 / blocks.get(INDEX_LEFT_UP_BLOCK).calculateMeanTimeToFailure() + 1.0 / blocks.get(INDEX_RIGHT_UP_BLOCK).calculateMeanTimeToFailure());
        mttfTemp += 1.0 / (1.0 / blocks.get(INDEX_LEFT_BOTTOM_BLOCK).calculateMeanTimeToFailure() + 1.0 / blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).calculateMeanTimeToFailure());
        mttfTemp += 1.0 / (1.0 / blocks.get(INDEX_LEFT_UP_BLOCK).calculateMeanTimeToFailure() + 1.0 / blocks.get(INDEX_CENTRAL_BLOCK).calculateMeanTimeToFailure() + 1.0 / blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).calculateMeanTimeToFailure());
        mttfTemp += 1.0 / (1.0 / blocks.get(INDEX_RIGHT_UP_BLOCK).calculateMeanTimeToFailure() + 1.0 / blocks.get(INDEX_CENTRAL_BLOCK).calculateMeanTimeToFailure() + 1.0 / blocks.get(INDEX_LEFT_BOTTOM_BLOCK).calculateMeanTimeToFailure());
        mttfTemp -= 1.0 / (1.0 / blocks.get(INDEX_LEFT_UP_BLOCK).calculateMeanTimeToFailure() + 1.0 / blocks.get(INDEX_RIGHT_UP_BLOCK).calculateMeanTimeToFailure() + 1.0 / blocks.get(INDEX_CENTRAL_BLOCK).calculateMeanTimeToFailure() + 1.0 / blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).calculateMeanTimeToFailure());
        mttfTemp -= 1.0 / (1.0 / blocks.get(INDEX_RIGHT_UP_BLOCK).calculateMeanTimeToFailure() + 1.0 / blocks.get(INDEX_CENTRAL_BLOCK).calculateMeanTimeToFailure() + 1.0 / blocks.get(INDEX_LEFT_BOTTOM_BLOCK).calculateMeanTimeToFailure() + 1.0 / blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).calculateMeanTimeToFailure());
        mttfTemp -= 1.0 / (1.0 / blocks.get(INDEX_LEFT_UP_BLOCK).calculateMeanTimeToFailure() + 1.0 / blocks.get(INDEX_RIGHT_UP_BLOCK).calculateMeanTimeToFailure() + 1.0 / blocks.get(INDEX_CENTRAL_BLOCK).calculateMeanTimeToFailure() + 1.0 / blocks.get(INDEX_LEFT_BOTTOM_BLOCK).calculateMeanTimeToFailure());
        mttfTemp -= 1.0 / (1.0 / blocks.get(INDEX_LEFT_UP_BLOCK).calculateMeanTimeToFailure() + 1.0 / blocks.get(INDEX_CENTRAL_BLOCK).calculateMeanTimeToFailure() + 1.0 / blocks.get(INDEX_LEFT_BOTTOM_BLOCK).calculateMeanTimeToFailure() + 1.0 / blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).calculateMeanTimeToFailure());
        mttfTemp -= 1.0 / (1.0 / blocks.get(INDEX_LEFT_UP_BLOCK).calculateMeanTimeToFailure() + 1.0 / blocks.get(INDEX_RIGHT_UP_BLOCK).calculateMeanTimeToFailure() + 1.0 / blocks.get(INDEX_LEFT_BOTTOM_BLOCK).calculateMeanTimeToFailure() + 1.0 / blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).calculateMeanTimeToFailure());
        mttfTemp += 2.0 / (1.0 / blocks.get(INDEX_LEFT_UP_BLOCK).calculateMeanTimeToFailure() + 1.0 / blocks.get(INDEX_RIGHT_UP_BLOCK).calculateMeanTimeToFailure() + 1.0 / blocks.get(INDEX_CENTRAL_BLOCK).calculateMeanTimeToFailure() + 1.0 / blocks.get(INDEX_LEFT_BOTTOM_BLOCK).calculateMeanTimeToFailure() + 1.0 / blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).calculateMeanTimeToFailure());
        return mttfTemp;
    }

    /**
     * This method returns a value indicating whether or not the reliability formula was edited
     * @return true if the formula was edited; false otherwise
     */
    @Override
    public boolean isBlockHasReliabilityEdited() {

        // True only when all five inner blocks report an edited formula. One unedited block makes
        // the bridge unedited.
        if (blocks.get(INDEX_LEFT_UP_BLOCK).isBlockHasReliabilityEdited() && blocks.get(INDEX_LEFT_BOTTOM_BLOCK).isBlockHasReliabilityEdited()
                && blocks.get(INDEX_RIGHT_UP_BLOCK).isBlockHasReliabilityEdited() && blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).isBlockHasReliabilityEdited()
                && blocks.get(INDEX_CENTRAL_BLOCK).isBlockHasReliabilityEdited()) {
            return true;
        }
        return false;
    }

    /**
     * This method returns a value indicating whether or not the maintainability formula was edited
     * @return true if the formula was edited; false otherwise
     */
    @Override
    public boolean isBlockHasMaintainabilityEdited() {
        if (blocks.get(INDEX_LEFT_UP_BLOCK).isBlockHasMaintainabilityEdited() && blocks.get(INDEX_LEFT_BOTTOM_BLOCK).isBlockHasMaintainabilityEdited()
                && blocks.get(INDEX_RIGHT_UP_BLOCK).isBlockHasMaintainabilityEdited() && blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).isBlockHasMaintainabilityEdited()
                && blocks.get(INDEX_CENTRAL_BLOCK).isBlockHasMaintainabilityEdited()) {
            return true;
        }
        return false;
    }
    /**
     * This method is not supported
     * @param block
     */
    @Override
    public void copy(Block block) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    /**
     * It calculates Mean Time To Repair
     * @return tempMTTR
     */
    @Override
    public double calculateMeanTimeToRepair() {
        double tempMTTR = 0.0;
        double sumOfFailureRate = 0.0;
        for (int i = 0; i < blocks.size(); i++) {
            // Each child's MTTR is weighted by its failure rate, taken as 1 / MTTF. If every child
            // reports an infinite MTTF, the sum of rates is zero and the result is NaN.
            tempMTTR = tempMTTR + blocks.get(i).calculateMeanTimeToRepair() * (1.0 / blocks.get(i).calculateMeanTimeToFailure());
            sumOfFailureRate = sumOfFailureRate + (1.0 / blocks.get(i).calculateMeanTimeToFailure());
        }
        return tempMTTR / sumOfFailureRate;
    }
    /**
     * This method is not supported
     * @return
     */
    @Override
    public Coeficient[] getCoeficientsMeanTimeToFailure() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * This method calculates minimal paths
     * @return minPaths
     */
    @Override
    public MinimalPath[] getMinimalPaths() {
        // Each child is cast to BlockExponential, so any other block type in a slot throws
        // ClassCastException. The array size comes from getNumberOfPaths(), which must stay equal
        // to the number of paths filled in here.
        MinimalPath[] minPaths = new MinimalPath[getNumberOfPaths()];
        MinimalPath mp = new MinimalPath(new ArrayList<Block>());
        mp.add((BlockExponential) (leftUpBlock()));
        mp.add((BlockExponential) (rightUpBlock()));
        minPaths[0] = mp;

        mp = new MinimalPath(new ArrayList<Block>());
        mp.add((BlockExponential) (leftBottomBlock()));
        mp.add((BlockExponential) (rightBottomBlock()));
        minPaths[1] = mp;

        // These are the two diagonal paths that cross the central block: left-bottom, central,
        // right-up, and left-up, central, right-bottom.
        mp = new MinimalPath(new ArrayList<Block>());
        mp.add((BlockExponential) (leftBottomBlock()));
        mp.add((BlockExponential) (centralBlock()));
        mp.add((BlockExponential) (rightUpBlock()));
        minPaths[2] = mp;

        mp = new MinimalPath(new ArrayList<Block>());
        mp.add((BlockExponential) (leftUpBlock()));
        mp.add((BlockExponential) (centralBlock()));
        mp.add((BlockExponential) (rightBottomBlock()));
        minPaths[3] = mp;

        return minPaths;
    }

    /**
     * It calculates number of paths of the block 
     * @return 4
     */
    @Override
    public int getNumberOfPaths() {
        // Must match the four entries built in getMinimalPaths.
        return 4;
    }

    /**
     * It calculates mininum cuts of the block 
     * @return minCuts 
     */
    @Override
    public MinimalCut[] getMinimalCuts() {
        // The cuts are the left pair, the right pair, and the two diagonal triples through the
        // central block. Removing any of them separates the left side from the right side.
        MinimalCut[] minCuts = new MinimalCut[getNumberOfCuts()];

        MinimalCut mc = new MinimalCut(new ArrayList<Block>());
        mc.add((BlockExponential) (leftUpBlock()));
        mc.add((BlockExponential) (leftBottomBlock()));
        minCuts[0] = mc;

        mc = new MinimalCut(new ArrayList<Block>());
        mc.add((BlockExponential) (rightUpBlock()));
        mc.add((BlockExponential) (rightBottomBlock()));
        minCuts[1] = mc;

        mc = new MinimalCut(new ArrayList<Block>());
        mc.add((BlockExponential) (leftBottomBlock()));
        mc.add((BlockExponential) (centralBlock()));
        mc.add((BlockExponential) (rightUpBlock()));
        minCuts[2] = mc;

        mc = new MinimalCut(new ArrayList<Block>());
        mc.add((BlockExponential) (leftUpBlock()));
        mc.add((BlockExponential) (centralBlock()));
        mc.add((BlockExponential) (rightBottomBlock()));
        minCuts[3] = mc;

        return minCuts;
    }

    /**
     * It calculates number of cuts of the block 
     * @return 4
     */
    @Override
    public int getNumberOfCuts() {
        // Must match the four entries built in getMinimalCuts.
        return 4;
    }

    /**
     * It calculates structural function of the block 
     * @return function 
     */
    @Override
    public String getStructuralFunction() {
        String function;
        // Textual form of the same pivotal decomposition used in calculateReliability, built from
        // the children's names.
        function = centralBlock().getName() + " * (1-(1-" + leftUpBlock().getName() + ") * (1-" + leftBottomBlock().getName() + ")) *"
                + " (1-(1-" + rightUpBlock().getName() + ") * (1-" + rightBottomBlock().getName() + ")) + (1-" + centralBlock().getName() + ")"
                + " * (1-(1-" + leftUpBlock().getName() + "*" + rightUpBlock().getName() + ") * (1-" + leftBottomBlock().getName() + "*" + rightBottomBlock().getName() + "))";
        return function;
    }

    private Block centralBlock() {
        return getBlocks().get(INDEX_CENTRAL_BLOCK);
    }

    private Block leftUpBlock() {
        return getBlocks().get(INDEX_LEFT_UP_BLOCK);
    }

    private Block leftBottomBlock() {
        return getBlocks().get(INDEX_LEFT_BOTTOM_BLOCK);
    }

    private Block rightUpBlock() {
        return getBlocks().get(INDEX_RIGHT_UP_BLOCK);
    }

    private Block rightBottomBlock() {
        return getBlocks().get(INDEX_RIGHT_BOTTOM_BLOCK);
    }

    /**
     * It calculates structural function of the state list of the block 
     * @param st
     * @return state
     */
    @Override
    public int calculateStructuralFunction(SystemsFunction st) {
        // Expects each child to return 0 or 1. The result is then 0 or 1 as well, using the same
        // decomposition on the central block. Example: central 0, left-up 1, right-up 1, others 0
        // gives 0 + 1 * (1 - 0 * 1) = 1.
        int state = centralBlock().calculateStructuralFunction(st) * (1
                - (1 - leftUpBlock().calculateStructuralFunction(st))
                * (1 - leftBottomBlock().calculateStructuralFunction(st))) * (1
                - (1 - rightUpBlock().calculateStructuralFunction(st))
                * (1 - rightBottomBlock().calculateStructuralFunction(st))) + (1
                - centralBlock().calculateStructuralFunction(st)) * (1
                - (1 - leftUpBlock().calculateStructuralFunction(st) * rightUpBlock().calculateStructuralFunction(st)) * (1
                - leftBottomBlock().calculateStructuralFunction(st) * rightBottomBlock().calculateStructuralFunction(st)));
        return state;
    }

    /**
     * It sets the state of the block 
     * @param block
     */
    @Override
    public void setState(Block block) {
        for (int i = 0; i < blocks.size(); i++) {
            blocks.get(i).setState(block);
        }
    }

    /**
     * It builds the logic function of the block
     * @return function
     */
    @Override
    public String getLogicFunction() {
        String function;
        // The OR of the four minimal paths, with ^ binding tighter than v, and the diagonal paths
        // factored on the central block.
        function = leftUpBlock().getName() + " ^ " + rightUpBlock().getName() + " v " + leftBottomBlock().getName() + " ^ "
                + rightBottomBlock().getName() + " v " + centralBlock().getName() + " ^ "
                + "(" + leftUpBlock().getName() + " ^ " + rightBottomBlock().getName()
                + " v " + rightUpBlock().getName() + " ^ " + leftBottomBlock().getName() + ")";
        return function;
    }

    /**
     * It calculates logic function state of list
     * @param st
     * @return state
     */
    @Override
    public boolean calculateLogicFunction(SystemsFunction st) {
        // The single letters follow the usual bridge labelling: a left-up, b right-up, c central,
        // d left-bottom, e right-bottom.
        boolean a = leftUpBlock().calculateLogicFunction(st);
        boolean d = leftBottomBlock().calculateLogicFunction(st);
        boolean c = centralBlock().calculateLogicFunction(st);
        boolean b = rightUpBlock().calculateLogicFunction(st);
        boolean e = rightBottomBlock().calculateLogicFunction(st);
        /* Minimized logic eq */
        boolean state = (c && (a && e || b && d) || a && b || d && e);
        return state;
    }

    /**
     * It cleans paths of the block and its cuts
     */
    @Override
    public void cleanPathsAndCuts() {
        // The paths and cuts are rebuilt on each call to getMinimalPaths and getMinimalCuts, so
        // clearing the stored ones is enough.
        setCuts(null);
        setPaths(null);
    }

    /**
     * It checks whether blocks contain block name which is given as the function parameter
     * @param name
     * @return true if block contains name; false otherwise
     */    
    @Override
    public boolean contains(String name) {
        // Returns true if any inner block reports the name, which covers nested blocks.
        for (int i = 0; i < blocks.size(); i++) {
            if (blocks.get(i).contains(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * It computed costs
     * @return costs
     */
    @Override
    public double computeCosts() {
        double costs = 0;
        for (int i = 0; i < blocks.size(); i++) {
            costs += blocks.get(i).computeCosts();
        }
        return costs;
    }

    /**
     * It returns edited input parameters
     * @return parameters
     */
    @Override
    public Set<InputParameter> getEditedParameters() {
        // Collected into a HashSet, so a parameter edited in several inner blocks appears once.
        Set<InputParameter> parameters = new HashSet<>();
        for (int i = 0; i < blocks.size(); i++) {
            parameters.addAll(blocks.get(i).getEditedParameters());
        }
        return parameters;
    }

    /**
     * This method is not supported
     * @return
     */    
    @Override
    public BlockParameters getBlockParameters() {
        // Returns null rather than throwing, so callers must check the result.
        return null;
    }

    /**
     * This method is not supported
     * @param blockParameters
     */    
    @Override
    public void setBlockParameters(BlockParameters blockParameters) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected void loadJSON(JSONObject json) throws JSONException {
        // Only the child names are written, in slot order 0..4. The position in the array is what
        // records each block's role in the bridge.
        json.put("type", "BlockBridge");
        JSONArray arr = new JSONArray();
        for(Block b: blocks){
            arr.put(b.name);
        }
        json.put("blocks", arr);
    }
}
