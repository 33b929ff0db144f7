/*
 * Models a five-part bridge in a reliability block diagram: an upper pair and a lower pair of
 * blocks run from input to output, and a central block links the two rows so that either cross
 * path can also carry the system. The five children sit in one five-slot list addressed through
 * the index constants, and every calculation, layout and listing method reads those fixed slots,
 * so all five must be filled. The constructor makes sure of that by creating five exponential
 * blocks that point back to this bridge as their father. Reliability and availability are found by
 * conditioning on the central block. Mean time to failure uses inclusion–exclusion over the four
 * minimal paths. The structural, logic, path and cut methods all describe the same success rule:
 * up pair, down pair, or central block with one cross pair.
 */
package org.obnotec.tools.rbd.blocks;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;

import org.obnotec.tools.Util.Coeficient;
import org.obnotec.tools.rbd.blocks.bounds.MinimalCut;
import org.obnotec.tools.rbd.blocks.bounds.MinimalPath;
import org.obnotec.tools.rbd.evaluatorrbd.RBDLabel;
import org.obnotec.tools.rbd.evaluatorrbd.SystemsFunction;
import org.obnotec.tools.rbd.graphrbd.ConnectionBlock;
import org.obnotec.tools.rbd.graphrbd.GraphViewRBD;

public class BlockBridge extends Block implements Serializable {

    /**
     * Fixed-size slot list: position i holds the child named by INDEX_* constant i, and methods
     * index it directly rather than iterating by role.
     */
    private ArrayList<Block> blocks = new ArrayList<Block>();
    private static int BLOCK_BRIDGE_NUMBER_OF_ELEMENTS = 5;
    //vector index vector for block Bridge
    public static int INDEX_LEFT_UP_BLOCK = 0;
    public static int INDEX_RIGHT_UP_BLOCK = 1;
    public static int INDEX_LEFT_BOTTOM_BLOCK = 2;
    public static int INDEX_RIGHT_BOTTOM_BLOCK = 3;
    public static int INDEX_CENTRAL_BLOCK = 4;

    /**
     * Builds all five children with the same rates and labels, and numbers them from indexName.
     * For indexName = 1 the names are left-up b1, right-up b2, central b3, left-bottom b4 and
     * right-bottom b5, whatever order the setters run in.
     */
    public BlockBridge(String name, int indexName,
            double failureRate, double repairRate, RBDLabel labelFailure, RBDLabel labelRepairRate) {
        super(name);

        // ArrayList.set throws on an index past the current size, so the list is padded with five
        // nulls before any slot setter runs.
        initArrayList(BLOCK_BRIDGE_NUMBER_OF_ELEMENTS);

        BlockExponential block = new BlockExponential("b" + (indexName + 2), failureRate, repairRate, labelFailure, labelRepairRate, 0.0);
        setCentralBlock(block);
        block.setFatherBlock(this);

        block = new BlockExponential("b" + (indexName + 3), failureRate, repairRate, labelFailure, labelRepairRate, 0.0);
        setLeftBottomBlock(block);
        block.setFatherBlock(this);

        block = new BlockExponential("b" + indexName, failureRate, repairRate, labelFailure, labelRepairRate, 0.0);
        setLeftUpBlock(block);
        block.setFatherBlock(this);

        block = new BlockExponential("b" + (indexName + 4), failureRate, repairRate, labelFailure, labelRepairRate, 0.0);
        setRightBottomBlock(block);
        block.setFatherBlock(this);

        block = new BlockExponential("b" + (indexName + 1), failureRate, repairRate, labelFailure, labelRepairRate, 0.0);
        setRightUpBlock(block);
        block.setFatherBlock(this);

    }

    /**
     * Same bridge with zero failure and repair rates, for callers that set the values later
     * through the labels or the children.
     */
    public BlockBridge(String name, int indexName,
            RBDLabel labelFailure, RBDLabel labelRepairRate) {

        this(name, indexName, 0.0, 0.0, labelFailure, labelRepairRate);
    }

    /**
     * Appends numberOfElements null placeholders so each slot index is valid for set().
     */
    private void initArrayList(int numberOfElements) {
        for (int i = 0; i < numberOfElements; i++) {
            blocks.add(null);
        }
    }

    public ArrayList<Block> getBlocks() {
        return blocks;
    }

    /**
     * Replaces the whole slot list; every other method reads indices 0 to 4 by role, so the new
     * list needs at least five non-null entries in INDEX_* order.
     */
    public void setBlocks(ArrayList<Block> val) {
        this.blocks = val;
    }

    /**
     * A null argument only prints a message and leaves the slot holding its previous block. The
     * other four setters follow the same rule.
     */
    public void setLeftUpBlock(Block block) {
        if (block != null) {
            this.blocks.set(INDEX_LEFT_UP_BLOCK, block);
        } else {
            System.out.println("NULL POINTER");
        }
    }

    public void setRightUpBlock(Block block) {
        if (block != null) {
            this.blocks.set(INDEX_RIGHT_UP_BLOCK, block);
        } else {
            System.out.println("NULL POINTER");
        }
    }

    public void setLeftBottomBlock(Block block) {
        if (block != null) {
            this.blocks.set(INDEX_LEFT_BOTTOM_BLOCK, block);
        } else {
            System.out.println("NULL POINTER");
        }
    }

    public void setRightBottomBlock(Block block) {
        if (block != null) {
            this.blocks.set(INDEX_RIGHT_BOTTOM_BLOCK, block);
        } else {
            System.out.println("NULL POINTER");
        }
    }

    public void setCentralBlock(Block block) {
        if (block != null) {
            this.blocks.set(INDEX_CENTRAL_BLOCK, block);
        } else {
            System.out.println("NULL POINTER");
        }
    }

    /**
     * Case where the central block works: the left column acts as a parallel pair and the right
     * column as another parallel pair, the two columns are in series, and the result is multiplied
     * by the central block's reliability.
     */
    private double calculateReliabilityCentralBlockWorking(double time) {
        // The temporary series and parallel chains are rebuilt on each call and hold the real
        // children, so they always reflect the current child values.
        BlockChain blockSeriesTemp = new BlockSeries(null);
        BlockChain blockParallelLeft = new BlockParallel(null);
        blockParallelLeft.addBlock(blocks.get(INDEX_LEFT_UP_BLOCK));
        blockParallelLeft.addBlock(blocks.get(INDEX_LEFT_BOTTOM_BLOCK));

        BlockChain blockParallelRight = new BlockParallel(null);
        blockParallelRight.addBlock(blocks.get(INDEX_RIGHT_UP_BLOCK));
        blockParallelRight.addBlock(blocks.get(INDEX_RIGHT_BOTTOM_BLOCK));

        blockSeriesTemp.addBlock(blockParallelLeft);
        blockSeriesTemp.addBlock(blockParallelRight);
        double reliabilityCentralBlockWorking = (blockSeriesTemp.calculateReliability(time)) *
                blocks.get(INDEX_CENTRAL_BLOCK).calculateReliability(time);

        return reliabilityCentralBlockWorking;
    }

    /**
     * Case where the central block has failed: only the straight up path and the straight down
     * path remain, as two series pairs in parallel, weighted by the central block's unreliability.
     */
    private double calculateReliabilityCentralBlockNotWorking(double time) {

        BlockChain blockParallelTemp = new BlockParallel(null);

        BlockChain blockSeriesUp = new BlockSeries(null);
        blockSeriesUp.addBlock(blocks.get(INDEX_LEFT_UP_BLOCK));
        blockSeriesUp.addBlock(blocks.get(INDEX_RIGHT_UP_BLOCK));

        BlockChain blockSeriesDown = new BlockSeries(null);
        blockSeriesDown.addBlock(blocks.get(INDEX_LEFT_BOTTOM_BLOCK));
        blockSeriesDown.addBlock(blocks.get(INDEX_RIGHT_BOTTOM_BLOCK));

        blockParallelTemp.addBlock(blockSeriesUp);
        blockParallelTemp.addBlock(blockSeriesDown);
        double reliabilityCentralBlockNotWorking = blockParallelTemp.calculateReliability(time) *
                (1.0 - blocks.get(INDEX_CENTRAL_BLOCK).calculateReliability(time));
        return reliabilityCentralBlockNotWorking;
    }

    /**
     * Same decomposition as the reliability case with the central block working, using each
     * chain's availability instead.
     */
    private double calculateAvailabilityCentralBlockWorking(double time) {
        BlockChain blockSeriesTemp = new BlockSeries(null);
        BlockChain blockParallelLeft = new BlockParallel(null);
        blockParallelLeft.addBlock(blocks.get(INDEX_LEFT_UP_BLOCK));
        blockParallelLeft.addBlock(blocks.get(INDEX_LEFT_BOTTOM_BLOCK));

        BlockChain blockParallelRight = new BlockParallel(null);
        blockParallelRight.addBlock(blocks.get(INDEX_RIGHT_UP_BLOCK));
        blockParallelRight.addBlock(blocks.get(INDEX_RIGHT_BOTTOM_BLOCK));

        blockSeriesTemp.addBlock(blockParallelLeft);
        blockSeriesTemp.addBlock(blockParallelRight);
        double availabilityCentralBlockWorking =
                (blockSeriesTemp.calculateAvailability(time) *
                blocks.get(INDEX_CENTRAL_BLOCK).calculateAvailability(time));

        return availabilityCentralBlockWorking;
    }

    /**
     * Availability with the central block down: the up and down series pairs in parallel, times
     * one minus the central block's availability.
     */
    private double calculateAvailabilityCentralBlockNotWorking(double time) {
        BlockChain blockParallelTemp = new BlockParallel(null);

        BlockChain blockSeriesUp = new BlockSeries(null);
        blockSeriesUp.addBlock(blocks.get(INDEX_LEFT_UP_BLOCK));
        blockSeriesUp.addBlock(blocks.get(INDEX_RIGHT_UP_BLOCK));

        BlockChain blockSeriesDown = new BlockSeries(null);
        blockSeriesDown.addBlock(blocks.get(INDEX_LEFT_BOTTOM_BLOCK));
        blockSeriesDown.addBlock(blocks.get(INDEX_RIGHT_BOTTOM_BLOCK));

        blockParallelTemp.addBlock(blockSeriesUp);
        blockParallelTemp.addBlock(blockSeriesDown);
        double availabilityCentralBlockNotWorking =
                (blockParallelTemp.calculateAvailability(time) *
                (1.0 - blocks.get(INDEX_CENTRAL_BLOCK).calculateAvailability(time)));

        return availabilityCentralBlockNotWorking;
    }

    /**
     * Sum of the two exclusive cases, conditioned on the central block. With every child at 0.9
     * the working case gives 0.99 * 0.99 * 0.9 = 0.88209 and the failed case gives (1 - 0.19 *
     * 0.19) * 0.1 = 0.09639, for a total of 0.97848.
     */
    @Override
    public double calculateReliability(double time) {
        return (calculateReliabilityCentralBlockNotWorking(time) +
                calculateReliabilityCentralBlockWorking(time));

    }

    /**
     * Availability follows the same split on the central block as calculateReliability, so both
     * stay consistent with the structural function.
     */
    @Override
    public double calculateAvailability(double time) {
        return (calculateAvailabilityCentralBlockNotWorking(time) +
                calculateAvailabilityCentralBlockWorking(time));

    }

    /**
     * Adds one tree node wrapping this bridge, then lets each child add its own subtree under it
     * in slot order: left-up, right-up, left-bottom, right-bottom, central.
     */
    @Override
    public void updateJTree(DefaultMutableTreeNode nodeTree) {
        //Set this node for nodetree
        DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(this);
        nodeTree.add(newNode);
        for (int i = 0; i < blocks.size(); i++) {
            blocks.get(i).updateJTree(newNode);
        }
    }

    /**
     * Width in grid units is three columns laid side by side: the wider left child, the central
     * child, and the wider right child. With every child one unit wide the result is 3.
     */
    @Override
    public int getLengthX() {
        int lengthX = 0;
        lengthX = Math.max(blocks.get(INDEX_LEFT_BOTTOM_BLOCK).getLengthX(),
                blocks.get(INDEX_LEFT_UP_BLOCK).getLengthX());
        lengthX += blocks.get(INDEX_CENTRAL_BLOCK).getLengthX();
        lengthX += Math.max(blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).getLengthX(),
                blocks.get(INDEX_RIGHT_UP_BLOCK).getLengthX());

        return lengthX;
    }

    /**
     * Pixel width also adds four BLOCK_SEPARATION gaps: before the left column, between each pair
     * of columns, and after the right column.
     */
    @Override
    public int getLengthXPixels() {
        int lengthXPixels = 0;
        lengthXPixels += GraphViewRBD.BLOCK_SEPARATION;
        lengthXPixels += Math.max(blocks.get(INDEX_LEFT_BOTTOM_BLOCK).getLengthXPixels(),
                blocks.get(INDEX_LEFT_UP_BLOCK).getLengthXPixels());
        lengthXPixels += GraphViewRBD.BLOCK_SEPARATION;
        lengthXPixels += blocks.get(INDEX_CENTRAL_BLOCK).getLengthXPixels();
        lengthXPixels += GraphViewRBD.BLOCK_SEPARATION;
        lengthXPixels += Math.max(blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).getLengthXPixels(),
                blocks.get(INDEX_RIGHT_UP_BLOCK).getLengthXPixels());
        lengthXPixels += GraphViewRBD.BLOCK_SEPARATION;

        return lengthXPixels;
    }

    /**
     * Pixel height stacks the taller top child, a gap, the central child, a gap and the taller
     * bottom child. There are no outer gaps here, unlike the width.
     */
    @Override
    public int getLengthYPixels() {
        int lengthYPixels = 0;
        lengthYPixels = Math.max(blocks.get(INDEX_LEFT_UP_BLOCK).getLengthYPixels(),
                blocks.get(INDEX_RIGHT_UP_BLOCK).getLengthYPixels());
        lengthYPixels += GraphViewRBD.BLOCK_SEPARATION;
        lengthYPixels += blocks.get(INDEX_CENTRAL_BLOCK).getLengthYPixels();
        lengthYPixels += GraphViewRBD.BLOCK_SEPARATION;
        lengthYPixels += Math.max(blocks.get(INDEX_LEFT_BOTTOM_BLOCK).getLengthYPixels(),
                blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).getLengthYPixels());

        return lengthYPixels;
    }

    /**
     * Grid height uses the same three rows as the pixel height. It starts with the bottom row,
     * which gives the same sum.
     */
    @Override
    public int getLengthY() {
        int lengthY = 0;
        lengthY = Math.max(blocks.get(INDEX_LEFT_BOTTOM_BLOCK).getLengthY(),
                blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).getLengthY());

        lengthY += blocks.get(INDEX_CENTRAL_BLOCK).getLengthY();
        lengthY += Math.max(blocks.get(INDEX_LEFT_UP_BLOCK).getLengthY(),
                blocks.get(INDEX_RIGHT_UP_BLOCK).getLengthY());

        return lengthY;
    }

    /**
     * Both the begin/end markers and the bridge drawing are offset by half a block height so the
     * connectors meet the middle of the row. The same ConnectionBlock is passed on so the bridge
     * body is attached to those markers.
     */
    @Override
    public ConnectionBlock drawBlock(int x, int y) {
        ConnectionBlock connectionBlock = GraphViewRBD.drawBeginEndOfBlock(this, x, y + GraphViewRBD.BLOCK_SIZE_Y / 2);

        GraphViewRBD.drawBlockBridge(this, x, y + GraphViewRBD.BLOCK_SIZE_Y / 2, connectionBlock);

        return connectionBlock;
    }

    /**
     * Treats each child's 1/MTTF as a constant failure rate and applies inclusion–exclusion to the
     * four minimal paths. A single path or a union contributes 1 / (sum of its rates). The terms
     * are: the two two-block paths, plus the two three-block cross paths, minus five four-block
     * unions, plus the five-block union with net weight 2. With every MTTF equal to 1 this gives
     * 1/2 + 1/2 + 1/3 + 1/3 - 5/4 + 2/5 ≈ 0.8167.
     */
    @Override
    public double calculateMeanTimeToFailure() {
        double mttfTemp = 0.0;
        mttfTemp = 1.0 / ((1.0 / blocks.get(INDEX_LEFT_UP_BLOCK).calculateMeanTimeToFailure()) +
                (1.0 / blocks.get(INDEX_RIGHT_UP_BLOCK).calculateMeanTimeToFailure()));
        mttfTemp += 1.0 / ((1.0 / blocks.get(INDEX_LEFT_BOTTOM_BLOCK).calculateMeanTimeToFailure()) +
                (1.0 / blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).calculateMeanTimeToFailure()));
        mttfTemp += 1.0 / ((1.0 / blocks.get(INDEX_LEFT_UP_BLOCK).calculateMeanTimeToFailure()) +
                (1.0 / blocks.get(INDEX_CENTRAL_BLOCK).calculateMeanTimeToFailure()) +
                (1.0 / blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).calculateMeanTimeToFailure()));
        mttfTemp += 1.0 / ((1.0 / blocks.get(INDEX_RIGHT_UP_BLOCK).calculateMeanTimeToFailure()) +
                (1.0 / blocks.get(INDEX_CENTRAL_BLOCK).calculateMeanTimeToFailure()) +
                (1.0 / blocks.get(INDEX_LEFT_BOTTOM_BLOCK).calculateMeanTimeToFailure()));
        // The pair unions P1∪P3, P2∪P4, P1∪P4, P2∪P3 and P1∪P2 each hold four distinct blocks, so
        // each is subtracted once.
        mttfTemp -= 1.0 / ((1.0 / blocks.get(INDEX_LEFT_UP_BLOCK).calculateMeanTimeToFailure()) +
                (1.0 / blocks.get(INDEX_RIGHT_UP_BLOCK).calculateMeanTimeToFailure()) +
                (1.0 / blocks.get(INDEX_CENTRAL_BLOCK).calculateMeanTimeToFailure()) +
                (1.0 / blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).calculateMeanTimeToFailure()));
        mttfTemp -= 1.0 / ((1.0 / blocks.get(INDEX_RIGHT_UP_BLOCK).calculateMeanTimeToFailure()) +
                (1.0 / blocks.get(INDEX_CENTRAL_BLOCK).calculateMeanTimeToFailure()) +
                (1.0 / blocks.get(INDEX_LEFT_BOTTOM_BLOCK).calculateMeanTimeToFailure()) +
                (1.0 / blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).calculateMeanTimeToFailure()));
        mttfTemp -= 1.0 / ((1.0 / blocks.get(INDEX_LEFT_UP_BLOCK).calculateMeanTimeToFailure()) +
                (1.0 / blocks.get(INDEX_RIGHT_UP_BLOCK).calculateMeanTimeToFailure()) +
                (1.0 / blocks.get(INDEX_CENTRAL_BLOCK).calculateMeanTimeToFailure()) +
                (1.0 / blocks.get(INDEX_LEFT_BOTTOM_BLOCK).calculateMeanTimeToFailure()));
        mttfTemp -= 1.0 / ((1.0 / blocks.get(INDEX_LEFT_UP_BLOCK).calculateMeanTimeToFailure()) +
                (1.0 / blocks.get(INDEX_CENTRAL_BLOCK).calculateMeanTimeToFailure()) +
                (1.0 / blocks.get(INDEX_LEFT_BOTTOM_BLOCK).calculateMeanTimeToFailure()) +
                (1.0 / blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).calculateMeanTimeToFailure()));
        mttfTemp -= 1.0 / ((1.0 / blocks.get(INDEX_LEFT_UP_BLOCK).calculateMeanTimeToFailure()) +
                (1.0 / blocks.get(INDEX_RIGHT_UP_BLOCK).calculateMeanTimeToFailure()) +
                (1.0 / blocks.get(INDEX_LEFT_BOTTOM_BLOCK).calculateMeanTimeToFailure()) +
                (1.0 / blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).calculateMeanTimeToFailure()));

        // The sixth pair union, P3∪P4, and all four triples and the quadruple cover all five
        // blocks. Their signs net to -1 + 4 - 1 = +2.
        mttfTemp += 2.0 / ((1.0 / blocks.get(INDEX_LEFT_UP_BLOCK).calculateMeanTimeToFailure()) +
                (1.0 / blocks.get(INDEX_RIGHT_UP_BLOCK).calculateMeanTimeToFailure()) +
                (1.0 / blocks.get(INDEX_CENTRAL_BLOCK).calculateMeanTimeToFailure()) +
                (1.0 / blocks.get(INDEX_LEFT_BOTTOM_BLOCK).calculateMeanTimeToFailure()) +
                (1.0 / blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).calculateMeanTimeToFailure()));

        return mttfTemp;
    }

    @Override
    public boolean isBlockHasReliabilityEdited() {

        if (blocks.get(INDEX_LEFT_UP_BLOCK).isBlockHasReliabilityEdited() &&
                blocks.get(INDEX_LEFT_BOTTOM_BLOCK).isBlockHasReliabilityEdited() &&
                blocks.get(INDEX_RIGHT_UP_BLOCK).isBlockHasReliabilityEdited() &&
                blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).isBlockHasReliabilityEdited() &&
                blocks.get(INDEX_CENTRAL_BLOCK).isBlockHasReliabilityEdited()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isBlockHasMaintainabilityEdited() {
        if (blocks.get(INDEX_LEFT_UP_BLOCK).isBlockHasMaintainabilityEdited() &&
                blocks.get(INDEX_LEFT_BOTTOM_BLOCK).isBlockHasMaintainabilityEdited() &&
                blocks.get(INDEX_RIGHT_UP_BLOCK).isBlockHasMaintainabilityEdited() &&
                blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).isBlockHasMaintainabilityEdited() &&
                blocks.get(INDEX_CENTRAL_BLOCK).isBlockHasMaintainabilityEdited()) {
            return true;
        }
        return false;
    }

    @Override
    public void copy(Block block) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public double calculateMeanTimeToRepair() {
        double tempMTTR = 0.0;
        double sumOfFailureRate = 0.0;

        for (int i = 0; i < blocks.size(); i++) {
            tempMTTR += (blocks.get(i).calculateMeanTimeToRepair() * (1.0 / blocks.get(i).calculateMeanTimeToFailure()));
            sumOfFailureRate += (1.0 / blocks.get(i).calculateMeanTimeToFailure());
        }

        return (tempMTTR) / sumOfFailureRate;
    }

    @Override
    public Coeficient[] getCoeficientsMeanTimeToFailure() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public MinimalPath[] getMinimalPaths() {
        MinimalPath[] minPaths = new MinimalPath[getNumberOfPaths()];
        MinimalPath mp = new MinimalPath(new ArrayList<Block>());
        mp.add((BlockExponential) leftUpBlock());
        mp.add((BlockExponential) rightUpBlock());
        // The array length comes from getNumberOfPaths, so its fixed value of 4 must match the
        // four slots filled here.
        minPaths[0] = mp;
        mp = new MinimalPath(new ArrayList<Block>());
        mp.add((BlockExponential) leftBottomBlock());
        mp.add((BlockExponential) rightBottomBlock());
        minPaths[1] = mp;
        mp = new MinimalPath(new ArrayList<Block>());
        mp.add((BlockExponential) leftBottomBlock());
        mp.add((BlockExponential) centralBlock());
        mp.add((BlockExponential) rightUpBlock());
        minPaths[2] = mp;
        mp = new MinimalPath(new ArrayList<Block>());
        mp.add((BlockExponential) leftUpBlock());
        mp.add((BlockExponential) centralBlock());
        mp.add((BlockExponential) rightBottomBlock());
        minPaths[3] = mp;
        return minPaths;
    }

    @Override
    public int getNumberOfPaths() {
        return 4;
    }

    @Override
    public MinimalCut[] getMinimalCuts() {
        MinimalCut[] minCuts = new MinimalCut[getNumberOfCuts()];
        MinimalCut mc = new MinimalCut(new ArrayList<Block>());
        mc.add((BlockExponential) leftUpBlock());
        mc.add((BlockExponential) leftBottomBlock());
        minCuts[0] = mc;
        mc = new MinimalCut(new ArrayList<Block>());
        mc.add((BlockExponential) rightUpBlock());
        mc.add((BlockExponential) rightBottomBlock());
        minCuts[1] = mc;
        mc = new MinimalCut(new ArrayList<Block>());
        mc.add((BlockExponential) leftBottomBlock());
        mc.add((BlockExponential) centralBlock());
        mc.add((BlockExponential) rightUpBlock());
        minCuts[2] = mc;
        mc = new MinimalCut(new ArrayList<Block>());
        mc.add((BlockExponential) leftUpBlock());
        mc.add((BlockExponential) centralBlock());
        mc.add((BlockExponential) rightBottomBlock());
        minCuts[3] = mc;
        return minCuts;
    }

    @Override
    public int getNumberOfCuts() {
        return 4;
    }

    /**
     * Text form of the reliability expression built from child names: central times (left pair in
     * parallel) times (right pair in parallel), plus (1 - central) times the two series rows in
     * parallel. calculateStructuralFunction evaluates the same expression.
     */
    @Override
    public String getStructuralFunction() {
        String function = centralBlock().getName() + " * " +
                "(1-(1-" + leftUpBlock().getName() + ") * " +
                "(1-" + leftBottomBlock().getName() + ")) * " +
                "(1-(1-" + rightUpBlock().getName() + ") * " +
                "(1-" + rightBottomBlock().getName() + ")) + " +
                "(1-" + centralBlock().getName() + ") * " +
                "(1-(1-" + leftUpBlock().getName() + "*" + rightUpBlock().getName() + ") * " +
                "(1-" + leftBottomBlock().getName() + "*" + rightBottomBlock().getName() + "))";
        return function;
    }

    /**
     * The five accessors read the current slot list through getBlocks(), so they follow any list
     * installed with setBlocks.
     */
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
     * Integer form of the structural function. Each child is expected to return 0 or 1, and the
     * two terms exclude each other through the central value. For central = 1, left-up = 1,
     * right-bottom = 1 and the rest 0, the first term is 1 * 1 * 1 and the second is 0, so the
     * state is 1. For central = 0 with only the up pair working, the second term gives 1.
     */
    @Override
    public int calculateStructuralFunction(SystemsFunction st) {
        int state = centralBlock().calculateStructuralFunction(st) *
                (1 - ((1 - leftUpBlock().calculateStructuralFunction(st)) *
                (1 - leftBottomBlock().calculateStructuralFunction(st)))) *
                (1 - ((1 - rightUpBlock().calculateStructuralFunction(st)) *
                (1 - rightBottomBlock().calculateStructuralFunction(st)))) +
                (1 - centralBlock().calculateStructuralFunction(st)) *
                (1 - ((1 - leftUpBlock().calculateStructuralFunction(st) *
                rightUpBlock().calculateStructuralFunction(st)) * (1 -
                leftBottomBlock().calculateStructuralFunction(st) *
                rightBottomBlock().calculateStructuralFunction(st))));
        return state;
    }

    /**
     * Passes the given block to every child's setState, so the bridge itself holds no state of its
     * own for this.
     */
    @Override
    public void setState(Block block) {
        for (int i = 0; i < blocks.size(); i++) {
            blocks.get(i).setState(block);
        }
    }

    /**
     * Builds a text form with ^ for and and v for or: the up pair, the down pair, then the central
     * block joined with its two cross pairs.
     */
    @Override
    public String getLogicFunction() {
        String function = leftUpBlock().getName() + " ^ " + rightUpBlock().getName() + " v " +
                leftBottomBlock().getName() + " ^ " + rightBottomBlock().getName() + " v " +
                centralBlock().getName() + " ^ (" +
                leftUpBlock().getName() + " ^ " + rightBottomBlock().getName() + " v " +
                rightUpBlock() + " ^ " + leftBottomBlock().getName() + ")";
        return function;
    }

    /**
     * All five child values are read before combining, so each child's calculateLogicFunction runs
     * even when the result is already decided. The expression matches the one
     * calculateStructuralFunction uses.
     */
    @Override
    public boolean calculateLogicFunction(SystemsFunction st) {
        boolean leftUp = leftUpBlock().calculateLogicFunction(st);
        boolean leftBottom = leftBottomBlock().calculateLogicFunction(st);
        boolean central = centralBlock().calculateLogicFunction(st);
        boolean rightUp = rightUpBlock().calculateLogicFunction(st);
        boolean rightBottom = rightBottomBlock().calculateLogicFunction(st);

        boolean state = ((central && ((leftUp && rightBottom) || (rightUp && leftBottom))) || (leftUp && rightUp) || (leftBottom && rightBottom));
        return state;
    }

    /**
     * Drops the stored path and cut data so that it is built again on the next request.
     */
    @Override
    public void cleanPathsAndCuts() {
            setCuts(null);
            setPaths(null);

    }

    /**
     * Depth-first search through the children in slot order that returns on the first match. The
     * bridge's own name is not compared here.
     */
    @Override
    public boolean contains(String name) {
        for (int i = 0; i < blocks.size(); i++) {
            if(blocks.get(i).contains(name)){
                return true;
            }
        }
        return false;
    }

    /**
     * Total cost is the sum of the costs reported by the five children.
     */
    @Override
    public double computeCosts() {
        double costs = 0.0;
        for (int i = 0; i < blocks.size(); i++) {
            costs+=blocks.get(i).computeCosts();
        }
        return costs;
    }

    /**
     * Gathers the edited parameters of all children into one HashSet, so an entry reported by more
     * than one child appears once, as decided by InputParameter's equals and hashCode.
     */
    @Override
    public Set<InputParameter>getEditedParameters() {
        Set<InputParameter> parameters = new HashSet<InputParameter>();
        for (int i = 0; i < blocks.size(); i++) {
            parameters.addAll(blocks.get(i).getEditedParameters());
        }
        return parameters;

    }
}
