/*
 * Models a five-block bridge in a reliability block diagram. Two outer blocks sit on an upper row
 * and two on a lower row, and a central block links the left side to the right. Every method reads
 * the same list of five children, addressed by the fixed index constants, so the list must be
 * filled before any calculation, drawing or path query runs. Reliability and availability
 * condition on the state of the central block, and mean time to failure uses inclusion–exclusion
 * over the four minimal paths. The same structure also yields tree nodes, drawing sizes, minimal
 * paths and cuts, a binary decision diagram, and structural and logic functions as text or as
 * evaluated values.
 */
package org.obnotec.tools.rbd.blocks;

import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;

import org.obnotec.tools.Util.Coeficient;
import org.obnotec.tools.rbd.blocks.bounds.BinaryDecisionDiagram;
import org.obnotec.tools.rbd.blocks.bounds.MinimalCut;
import org.obnotec.tools.rbd.blocks.bounds.MinimalPath;
import org.obnotec.tools.rbd.evaluatorrbd.RBDLabel;
import org.obnotec.tools.rbd.evaluatorrbd.SystemsFunction;
import org.obnotec.tools.rbd.graphrbd.ConnectionBlock;
import org.obnotec.tools.rbd.graphrbd.GraphViewRBD;

/**
 * The blocks field is not transient, so serialization writes the children list along with the
 * bridge.
 */
public class BlockBridge extends Block implements Serializable {

    /**
     * Children of the bridge, each in the slot given by an INDEX_ constant. The setters use
     * ArrayList.set, so the list must already hold five entries; initArrayList supplies them as
     * nulls.
     */
    private ArrayList<Block> blocks = new ArrayList<Block>();
    /**
     * The constructor pads the list to this size. It must be larger than the largest index
     * constant, 4, or the set calls throw IndexOutOfBoundsException.
     */
    private static int BLOCK_BRIDGE_NUMBER_OF_ELEMENTS = 5;
    /**
     * Index of array blocks to get the left up block.
     */
    public static int INDEX_LEFT_UP_BLOCK = 0;
    /**
     * Index of array blocks to get the right up block.
     */
    public static int INDEX_RIGHT_UP_BLOCK = 1;
    /**
     * Index of array blocks to get the left bottom block.
     */
    public static int INDEX_LEFT_BOTTOM_BLOCK = 2;
    /**
     * Index of array blocks to get the right bottom block.
     */
    public static int INDEX_RIGHT_BOTTOM_BLOCK = 3;
    /**
     * Index of array blocks to get the central block.
     */
    public static int INDEX_CENTRAL_BLOCK = 4;


    /**
     * Builds five BlockExponential children that share one failure rate, one repair rate and one
     * label pair, and makes this bridge the father of each. Names run along the upper row, then
     * the central block, then the lower row: with indexName 1, left up is b1, right up b2, central
     * b3, left bottom b4 and right bottom b5. The children are created in a different order from
     * their names, but each one lands in its own slot.
     */
    public BlockBridge(String name, int indexName, double failureRate, double repairRate, RBDLabel labelFailure, RBDLabel labelRepairRate) {
        super(name);
        // Must run before the setters, because set on an empty list would throw.
        initArrayList(BLOCK_BRIDGE_NUMBER_OF_ELEMENTS);

        Block block = new BlockExponential("b" + (indexName + 2), failureRate, repairRate, labelFailure, labelRepairRate);
        setCentralBlock(block);
        block.setFatherBlock(this);

        block = new BlockExponential("b" + (indexName + 3), failureRate, repairRate, labelFailure, labelRepairRate);
        setLeftBottomBlock(block);
        block.setFatherBlock(this);

        block = new BlockExponential("b" + (indexName), failureRate, repairRate, labelFailure, labelRepairRate);
        setLeftUpBlock(block);
        block.setFatherBlock(this);

        block = new BlockExponential("b" + (indexName + 4), failureRate, repairRate, labelFailure, labelRepairRate);
        setRightBottomBlock(block);
        block.setFatherBlock(this);

        block = new BlockExponential("b" + (indexName + 1), failureRate, repairRate, labelFailure, labelRepairRate);
        setRightUpBlock(block);
        block.setFatherBlock(this);
    }

    /**
     * Delegates with a failure rate and a repair rate of 0.0.
     */
    public BlockBridge(String name, int indexName, RBDLabel labelFailure, RBDLabel labelRepairRate) {
        this(name, indexName, 0.0, 0.0, labelFailure, labelRepairRate);
    }

    /**
     * Appends numberOfElements null placeholders, giving later set calls slots to replace.
     */
    private void initArrayList(int numberOfElements){
        for (int i = 0; i < numberOfElements; i++)
            blocks.add(null);
    }

    /**
     * Returns the live list, not a copy, so changes made through it reach every calculation in
     * this class.
     */
    public ArrayList<Block> getBlocks() {
        return blocks;
    }

    /**
     * Replaces the whole list. Every method then expects the new list to hold a block at each of
     * the five indexes.
     */
    public void setBlocks(ArrayList<Block> val) {
        blocks  =   val;
    }

    /**
     * A null argument is reported on standard output and the old entry is kept. The other four
     * setters behave the same way.
     */
    public void setLeftUpBlock(Block block) {
        if (block != null)
            blocks.set(INDEX_LEFT_UP_BLOCK, block);
        else
            System.out.println("NULL POINTER");
    }

    public void setRightUpBlock(Block block) {
        if (block != null)
            blocks.set(INDEX_RIGHT_UP_BLOCK, block);
        else
            System.out.println("NULL POINTER");
    }

    public void setLeftBottomBlock(Block block) {
        if (block != null)
            blocks.set(INDEX_LEFT_BOTTOM_BLOCK, block);
        else
            System.out.println("NULL POINTER");
    }

    public void setRightBottomBlock(Block block) {
        if (block != null)
            blocks.set(INDEX_RIGHT_BOTTOM_BLOCK, block);
        else
            System.out.println("NULL POINTER");
    }

    public void setCentralBlock(Block block) {
        if (block != null)
            blocks.set(INDEX_CENTRAL_BLOCK, block);
        else
            System.out.println("NULL POINTER");
    }

    /**
     * Probability that the bridge works given that the central block works. The two left blocks go
     * in parallel, the two right blocks go in parallel, the two pairs go in series, and the result
     * is multiplied by the central block's reliability. New temporary chains are built on every
     * call.
     */
    private double calculateReliabilityCentralBlockWorking(double time) {
        BlockChain blockSeriesTemp;
        blockSeriesTemp = new BlockSeries(null);
        BlockChain blockParallelLeft;
        blockParallelLeft = new BlockParallel(null);

        blockParallelLeft.addBlock(blocks.get(INDEX_LEFT_UP_BLOCK));
        blockParallelLeft.addBlock(blocks.get(INDEX_LEFT_BOTTOM_BLOCK));

        BlockChain blockParallelRight;
        blockParallelRight = new BlockParallel(null);
        blockParallelRight.addBlock(blocks.get(INDEX_RIGHT_UP_BLOCK));
        blockParallelRight.addBlock(blocks.get(INDEX_RIGHT_BOTTOM_BLOCK));

        blockSeriesTemp.addBlock(blockParallelLeft);
        blockSeriesTemp.addBlock(blockParallelRight);

        double reliabilityCentralBlockWorking;

        /*
        Reliability calculation for central block working.
        */
        reliabilityCentralBlockWorking = blockSeriesTemp.calculateReliability(time) * blocks.get(INDEX_CENTRAL_BLOCK).calculateReliability(time);

        return reliabilityCentralBlockWorking;
    }

    /**
     * Probability that the bridge works given that the central block has failed. The upper row and
     * the lower row each become a series, the two rows go in parallel, and the result is weighted
     * by 1 minus the central block's reliability.
     */
    private double calculateReliabilityCentralBlockNotWorking(double time){
        BlockChain blockParallelTemp;
        blockParallelTemp = new BlockParallel(null);

        BlockChain blockSeriesUp;
        blockSeriesUp = new BlockSeries(null);
        blockSeriesUp.addBlock(blocks.get(INDEX_LEFT_UP_BLOCK));
        blockSeriesUp.addBlock(blocks.get(INDEX_RIGHT_UP_BLOCK));

        BlockChain blockSeriesDown;
        blockSeriesDown = new BlockSeries(null);
        blockSeriesDown.addBlock(blocks.get(INDEX_LEFT_BOTTOM_BLOCK));
        blockSeriesDown.addBlock(blocks.get(INDEX_RIGHT_BOTTOM_BLOCK));

        blockParallelTemp.addBlock(blockSeriesUp);
        blockParallelTemp.addBlock(blockSeriesDown);

        double reliabilityCentralBlockNotWorking;
        /*
        Reliability calculation for central block not working.
        */
        reliabilityCentralBlockNotWorking = blockParallelTemp.calculateReliability(time) * (1 - (blocks.get(INDEX_CENTRAL_BLOCK)).calculateReliability(time));

        return reliabilityCentralBlockNotWorking;
    }

    /**
     * Availability version of calculateReliabilityCentralBlockWorking. It uses the same grouping
     * but calls calculateAvailability on the chains and on the central block.
     */
    private double calculateAvailabilityCentralBlockWorking(double time){
        BlockChain blockSeriesTemp;
        blockSeriesTemp = new BlockSeries(null);
        BlockChain blockParallelLeft;
        blockParallelLeft = new BlockParallel(null);

        blockParallelLeft.addBlock(blocks.get(INDEX_LEFT_UP_BLOCK));
        blockParallelLeft.addBlock(blocks.get(INDEX_LEFT_BOTTOM_BLOCK));

        BlockChain blockParallelRight;
        blockParallelRight = new BlockParallel(null);
        blockParallelRight.addBlock(blocks.get(INDEX_RIGHT_UP_BLOCK));
        blockParallelRight.addBlock(blocks.get(INDEX_RIGHT_BOTTOM_BLOCK));

        blockSeriesTemp.addBlock(blockParallelLeft);
        blockSeriesTemp.addBlock(blockParallelRight);

        double availabilityCentralBlockWorking;

        /*
        Availability calculation for central block working.
        */
        availabilityCentralBlockWorking = blockSeriesTemp.calculateAvailability(time) * blocks.get(INDEX_CENTRAL_BLOCK).calculateAvailability(time);

        return availabilityCentralBlockWorking;
    }

    /**
     * Availability version of the failed-central case. It uses the same row-series, rows-parallel
     * grouping, weighted by 1 minus the central block's availability.
     */
    private double calculateAvailabilityCentralBlockNotWorking(double time){
        BlockChain blockParallelTemp;
        blockParallelTemp = new BlockParallel(null);
        BlockChain blockSeriesUp;
        blockSeriesUp = new BlockSeries(null);

        blockSeriesUp.addBlock(blocks.get(INDEX_LEFT_UP_BLOCK));
        blockSeriesUp.addBlock(blocks.get(INDEX_RIGHT_UP_BLOCK));

        BlockChain blockSeriesDown;
        blockSeriesDown = new BlockSeries(null);
        blockSeriesDown.addBlock(blocks.get(INDEX_LEFT_BOTTOM_BLOCK));
        blockSeriesDown.addBlock(blocks.get(INDEX_RIGHT_BOTTOM_BLOCK));

        blockParallelTemp.addBlock(blockSeriesUp);
        blockParallelTemp.addBlock(blockSeriesDown);

        double availabilityCentralBlockNotWorking;
        /*
        Availability calculation for central block not working.
        */
        availabilityCentralBlockNotWorking = blockParallelTemp.calculateAvailability(time) * (1 - blocks.get(INDEX_CENTRAL_BLOCK).calculateAvailability(time));

        return availabilityCentralBlockNotWorking;
    }

    @Override
    public double calculateReliability(double time) {
        // Total probability over the two states of the central block, using the formula written
        // out by getStructuralFunction. With every child at 0.9, the working case gives
        // (1-0.1*0.1)^2*0.9 = 0.88209 and the failed case gives (1-(1-0.81)^2)*0.1 = 0.09639, for
        // a sum of 0.97848.
        return calculateReliabilityCentralBlockNotWorking(time) + calculateReliabilityCentralBlockWorking(time);
    }

    @Override
    public double calculateAvailability(double time) {
        // The two conditioned cases are mutually exclusive, so adding them gives the whole
        // availability.
        return calculateAvailabilityCentralBlockNotWorking(time) + calculateAvailabilityCentralBlockWorking(time);
    }

    @Override
    public void updateJTree(DefaultMutableTreeNode nodeTree) {
        // Adds a node for the bridge and hangs the children under it in list order: left up, right
        // up, left bottom, right bottom, central.
        DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(this);
        nodeTree.add(newNode);
        for (int i = 0; i < blocks.size(); i++)
            blocks.get(i).updateJTree(newNode);
    }

    @Override
    public int getLengthX(){
        int lengthX = 0;
        // Width in block units: the wider left block, plus the central block, plus the wider right
        // block. No gaps are counted here, unlike getLengthXPixels.
        lengthX = Math.max(blocks.get(INDEX_LEFT_BOTTOM_BLOCK).getLengthX(), blocks.get(INDEX_LEFT_UP_BLOCK).getLengthX());
        lengthX += blocks.get(INDEX_CENTRAL_BLOCK).getLengthX();
        lengthX += Math.max(blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).getLengthX(),blocks.get(INDEX_RIGHT_UP_BLOCK).getLengthX());
        return lengthX;
    }

    @Override
    public int getLengthXPixels(){
        // Pixel width with four separations: one before each of the three columns and one after
        // the last. With every child 40 pixels wide and a separation of s, the result is 3*40 +
        // 4*s = 120 + 4s.
        int lengthXPixels = 0;

        lengthXPixels += GraphViewRBD.BLOCK_SEPARATION;
        lengthXPixels += Math.max(blocks.get(INDEX_LEFT_BOTTOM_BLOCK).getLengthXPixels(), blocks.get(INDEX_LEFT_UP_BLOCK).getLengthXPixels());

        lengthXPixels += GraphViewRBD.BLOCK_SEPARATION;
        lengthXPixels += blocks.get(INDEX_CENTRAL_BLOCK).getLengthXPixels();

        lengthXPixels += GraphViewRBD.BLOCK_SEPARATION;
        lengthXPixels += Math.max(blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).getLengthXPixels(),blocks.get(INDEX_RIGHT_UP_BLOCK).getLengthXPixels());

        lengthXPixels += GraphViewRBD.BLOCK_SEPARATION;
        return lengthXPixels;
    }

    @Override
    public int getLengthYPixels(){
        // Stacks the taller upper block, the central block and the taller lower block, with two
        // separations between them and none at the top or bottom.
        int lengthYPixels = 0;
        lengthYPixels = Math.max(blocks.get(INDEX_LEFT_UP_BLOCK).getLengthYPixels(), blocks.get(INDEX_RIGHT_UP_BLOCK).getLengthYPixels());

        lengthYPixels += GraphViewRBD.BLOCK_SEPARATION;
        lengthYPixels += blocks.get(INDEX_CENTRAL_BLOCK).getLengthYPixels();

        lengthYPixels += GraphViewRBD.BLOCK_SEPARATION;
        lengthYPixels += Math.max(blocks.get(INDEX_LEFT_BOTTOM_BLOCK).getLengthYPixels(),blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).getLengthYPixels());
        return lengthYPixels;
    }

    @Override
    public int getLengthY(){
        // Height in block units: the taller lower block, plus the central block, plus the taller
        // upper block, with no gaps.
        int lengthY = 0;
        lengthY = Math.max(blocks.get(INDEX_LEFT_BOTTOM_BLOCK).getLengthY(), blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).getLengthY());
        lengthY += blocks.get(INDEX_CENTRAL_BLOCK).getLengthY();
        lengthY += Math.max(blocks.get(INDEX_LEFT_UP_BLOCK).getLengthY(), blocks.get(INDEX_RIGHT_UP_BLOCK).getLengthY());
        return lengthY;
    }

    @Override
    public ConnectionBlock drawBlock(int x, int y){
        // The connectors are placed half a block height below y, and drawBlockBridge gets the same
        // shifted y so the bridge lines up with them.
        ConnectionBlock connectionBlock = GraphViewRBD.drawBeginEndOfBlock(this, x, (y + GraphViewRBD.BLOCK_SIZE_Y / 2));

        GraphViewRBD.drawBlockBridge(this,x,(y + GraphViewRBD.BLOCK_SIZE_Y / 2),connectionBlock);

        return connectionBlock;
    }

    @Override
    public double calculateMeanTimeToFailure() {
        // Inclusion–exclusion over the four minimal paths {LU,RU}, {LB,RB}, {RU,C,LB} and
        // {LU,C,RB}. Each term treats a child's 1/MTTF as its failure rate, so blocks in series
        // last 1 over their summed rates. With every child's MTTF at 1: 1/2+1/2+1/3+1/3-5/4+2/5 =
        // 49/60, about 0.817.
        double mttfTemp = 0.0;

        // The two-block paths along the upper row and along the lower row.
        mttfTemp =  1.0 / ((1.0 / blocks.get(INDEX_LEFT_UP_BLOCK).calculateMeanTimeToFailure())
                                    + (1.0 / blocks.get(INDEX_RIGHT_UP_BLOCK).calculateMeanTimeToFailure()));

        mttfTemp += 1.0 / ((1.0 / blocks.get(INDEX_LEFT_BOTTOM_BLOCK).calculateMeanTimeToFailure())
                                    + (1.0 / blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).calculateMeanTimeToFailure()));

        // The three-block paths that cross through the central block.
        mttfTemp += 1.0 / ((1.0 / blocks.get(INDEX_LEFT_UP_BLOCK).calculateMeanTimeToFailure())
                                    + (1.0 / blocks.get(INDEX_CENTRAL_BLOCK).calculateMeanTimeToFailure())
                                    + (1.0 / blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).calculateMeanTimeToFailure()));

        mttfTemp += 1.0 / ((1.0 / blocks.get(INDEX_RIGHT_UP_BLOCK).calculateMeanTimeToFailure())
                                    + (1.0 / blocks.get(INDEX_CENTRAL_BLOCK).calculateMeanTimeToFailure())
                                    + (1.0 / blocks.get(INDEX_LEFT_BOTTOM_BLOCK).calculateMeanTimeToFailure()));

        // Pairwise path unions that each leave out one block, subtracted one by one. The union of
        // the two crossing paths covers all five blocks and is folded into the last term.
        mttfTemp -= 1.0 / ((1.0 / blocks.get(INDEX_LEFT_UP_BLOCK).calculateMeanTimeToFailure())
                                    + (1.0 / blocks.get(INDEX_RIGHT_UP_BLOCK).calculateMeanTimeToFailure())
                                    + (1.0 / blocks.get(INDEX_CENTRAL_BLOCK).calculateMeanTimeToFailure())
                                    + (1.0 / blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).calculateMeanTimeToFailure()));

        mttfTemp -= 1.0 / ((1.0 / blocks.get(INDEX_RIGHT_UP_BLOCK).calculateMeanTimeToFailure())
                                    + (1.0 / blocks.get(INDEX_CENTRAL_BLOCK).calculateMeanTimeToFailure())
                                    + (1.0 / blocks.get(INDEX_LEFT_BOTTOM_BLOCK).calculateMeanTimeToFailure())
                                    + (1.0 / blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).calculateMeanTimeToFailure()));

        mttfTemp -= 1.0 / ((1.0 / blocks.get(INDEX_LEFT_UP_BLOCK).calculateMeanTimeToFailure())
                                    + (1.0 / blocks.get(INDEX_RIGHT_UP_BLOCK).calculateMeanTimeToFailure())
                                    + (1.0 / blocks.get(INDEX_CENTRAL_BLOCK).calculateMeanTimeToFailure())
                                    + (1.0 / blocks.get(INDEX_LEFT_BOTTOM_BLOCK).calculateMeanTimeToFailure()));

        mttfTemp -= 1.0 / ((1.0 / blocks.get(INDEX_LEFT_UP_BLOCK).calculateMeanTimeToFailure())
                                    + (1.0 / blocks.get(INDEX_CENTRAL_BLOCK).calculateMeanTimeToFailure())
                                    + (1.0 / blocks.get(INDEX_LEFT_BOTTOM_BLOCK).calculateMeanTimeToFailure())
                                    + (1.0 / blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).calculateMeanTimeToFailure()));

        mttfTemp -= 1.0 / ((1.0 / blocks.get(INDEX_LEFT_UP_BLOCK).calculateMeanTimeToFailure())
                                    + (1.0 / blocks.get(INDEX_RIGHT_UP_BLOCK).calculateMeanTimeToFailure())
                                    + (1.0 / blocks.get(INDEX_LEFT_BOTTOM_BLOCK).calculateMeanTimeToFailure())
                                    + (1.0 / blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).calculateMeanTimeToFailure()));

        // All-five term. The one full pair union, the four triple unions and the single fourfold
        // union all cover every block, so the net coefficient is -1 + 4 - 1 = 2.
        mttfTemp += 2.0 / ((1.0 / blocks.get(INDEX_LEFT_UP_BLOCK).calculateMeanTimeToFailure())
                                    + (1.0 / blocks.get(INDEX_RIGHT_UP_BLOCK).calculateMeanTimeToFailure())
                                    + (1.0 / blocks.get(INDEX_CENTRAL_BLOCK).calculateMeanTimeToFailure())
                                    + (1.0 / blocks.get(INDEX_LEFT_BOTTOM_BLOCK).calculateMeanTimeToFailure())
                                    + (1.0 / blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).calculateMeanTimeToFailure()));

        return mttfTemp;
    }

    @Override
    public boolean isBlockHasReliabilityEdited() {
        // True only when all five children report an edit; a single unedited child makes the whole
        // bridge unedited.
        if (blocks.get(INDEX_LEFT_UP_BLOCK).isBlockHasReliabilityEdited() &&
            blocks.get(INDEX_LEFT_BOTTOM_BLOCK).isBlockHasReliabilityEdited() &&
            blocks.get(INDEX_RIGHT_UP_BLOCK).isBlockHasReliabilityEdited() &&
            blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).isBlockHasReliabilityEdited() &&
            blocks.get(INDEX_CENTRAL_BLOCK).isBlockHasReliabilityEdited())
            return true;
        else
            return false;
    }

    @Override
    public boolean isBlockHasMaintainabilityEdited() {
        // The same all-five rule, applied to maintainability.
        if (blocks.get(INDEX_LEFT_UP_BLOCK).isBlockHasMaintainabilityEdited() &&
            blocks.get(INDEX_LEFT_BOTTOM_BLOCK).isBlockHasMaintainabilityEdited() &&
            blocks.get(INDEX_RIGHT_UP_BLOCK).isBlockHasMaintainabilityEdited() &&
            blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).isBlockHasMaintainabilityEdited() &&
            blocks.get(INDEX_CENTRAL_BLOCK).isBlockHasMaintainabilityEdited())
            return true;
        else
            return false;
    }

    @Override
    public void copy(Block block) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public double calculateMeanTimeToRepair() {
        // Mean of the children's MTTR, weighted by failure rate, where each rate is taken as
        // 1/MTTF. With equal MTTFs this is the plain average. In a two-child illustration with
        // MTTFs 1 and 2 and MTTRs 4 and 10, the weights 1 and 0.5 give (4+5)/1.5 = 6. A child with
        // infinite MTTF gets weight 0.
        double tempMTTR = 0.0;
        double sumOfFailureRate = 0.0;
        for (int i = 0; i < blocks.size(); i++){
            tempMTTR += (blocks.get(i).calculateMeanTimeToRepair() * (1.0/blocks.get(i).calculateMeanTimeToFailure()));
            sumOfFailureRate += 1.0/blocks.get(i).calculateMeanTimeToFailure();
        }
        return (tempMTTR/sumOfFailureRate);
    }

    @Override
    public Coeficient[] getCoeficientsMeanTimeToFailure() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public MinimalPath[] getMinimalPaths() {
        // The array length comes from getNumberOfPaths, so the four assignments below must match
        // that count.
        MinimalPath[] minPaths = new MinimalPath[getNumberOfPaths()];

        // Creates the mimimal paths of the block bridge.
        minPaths[0] = ((Block) this.getBlocks().get(BlockBridge.INDEX_LEFT_UP_BLOCK)).getMinimalPaths()[0];
        // Each path starts from a child's first minimal path and has further blocks appended. The
        // casts require those blocks to be BlockExponential; any other type throws
        // ClassCastException.
        minPaths[0].add((BlockExponential) this.getBlocks().get(BlockBridge.INDEX_RIGHT_UP_BLOCK));
        minPaths[1] = ((Block) this.getBlocks().get(BlockBridge.INDEX_LEFT_BOTTOM_BLOCK)).getMinimalPaths()[0];
        minPaths[1].add((BlockExponential) this.getBlocks().get(BlockBridge.INDEX_RIGHT_BOTTOM_BLOCK));
        // The crossing paths: right up, central, left bottom; and left up, central, right bottom.
        minPaths[2] = ((Block) this.getBlocks().get(BlockBridge.INDEX_RIGHT_UP_BLOCK)).getMinimalPaths()[0];
        minPaths[2].add((BlockExponential) this.getBlocks().get(BlockBridge.INDEX_CENTRAL_BLOCK));
        minPaths[2].add((BlockExponential) this.getBlocks().get(BlockBridge.INDEX_LEFT_BOTTOM_BLOCK));
        minPaths[3] = ((Block) this.getBlocks().get(BlockBridge.INDEX_LEFT_UP_BLOCK)).getMinimalPaths()[0];
        minPaths[3].add((BlockExponential) this.getBlocks().get(BlockBridge.INDEX_CENTRAL_BLOCK));
        minPaths[3].add((BlockExponential) this.getBlocks().get(BlockBridge.INDEX_RIGHT_BOTTOM_BLOCK));

        return minPaths;
    }

    @Override
    public int getNumberOfPaths() {
        // Fixed at four: the two rows plus the two crossings through the central block.
        return 4;
    }

    @Override
    public MinimalCut[] getMinimalCuts(){
        // The cuts are the left pair, the right pair, and the two diagonal triples through the
        // central block. Losing all blocks of any one cut breaks every path.
        MinimalCut[] minCuts = new MinimalCut[this.getNumberOfCuts()];

        // Creates the minimal cuts of the block bridge.
        minCuts[0] = ((Block) this.getBlocks().get(BlockBridge.INDEX_LEFT_UP_BLOCK)).getMinimalCuts()[0];
        minCuts[0].add((BlockExponential) this.getBlocks().get(BlockBridge.INDEX_LEFT_BOTTOM_BLOCK));
        minCuts[1] = ((Block) this.getBlocks().get(BlockBridge.INDEX_RIGHT_UP_BLOCK)).getMinimalCuts()[0];
        minCuts[1].add((BlockExponential) this.getBlocks().get(BlockBridge.INDEX_RIGHT_BOTTOM_BLOCK));
        minCuts[2] = ((Block) this.getBlocks().get(BlockBridge.INDEX_RIGHT_UP_BLOCK)).getMinimalCuts()[0];
        minCuts[2].add((BlockExponential) this.getBlocks().get(BlockBridge.INDEX_CENTRAL_BLOCK));
        minCuts[2].add((BlockExponential) this.getBlocks().get(BlockBridge.INDEX_LEFT_BOTTOM_BLOCK));
        minCuts[3] = ((Block) this.getBlocks().get(BlockBridge.INDEX_LEFT_UP_BLOCK)).getMinimalCuts()[0];
        minCuts[3].add((BlockExponential) this.getBlocks().get(BlockBridge.INDEX_CENTRAL_BLOCK));
        minCuts[3].add((BlockExponential) this.getBlocks().get(BlockBridge.INDEX_RIGHT_BOTTOM_BLOCK));

        return minCuts;
    }
    
    @Override
    public int getNumberOfCuts() {
        // Fixed at four, matching the entries that getMinimalCuts fills.
        return 4;
    }

    @Override
    public BinaryDecisionDiagram generateBDD() {
        // An extra node for the central block, used as the low successor of the right bottom node.
        // There the central block is tested again before falling back to the right up block.
        BinaryDecisionDiagram centralBlockBdd = new BinaryDecisionDiagram((Block) this.getBlocks().get(BlockBridge.INDEX_CENTRAL_BLOCK));

        ((Block) this.getBlocks().get(BlockBridge.INDEX_LEFT_UP_BLOCK)).generateBDD().setHighNode(((Block) this.getBlocks().get(BlockBridge.INDEX_CENTRAL_BLOCK)).generateBDD());
        ((Block) this.getBlocks().get(BlockBridge.INDEX_LEFT_UP_BLOCK)).generateBDD().setLowNode(((Block) this.getBlocks().get(BlockBridge.INDEX_LEFT_BOTTOM_BLOCK)).generateBDD());
        ((Block) this.getBlocks().get(BlockBridge.INDEX_LEFT_BOTTOM_BLOCK)).generateBDD().setHighNode(((Block) this.getBlocks().get(BlockBridge.INDEX_RIGHT_BOTTOM_BLOCK)).generateBDD());
        ((Block) this.getBlocks().get(BlockBridge.INDEX_CENTRAL_BLOCK)).generateBDD().setHighNode(((Block) this.getBlocks().get(BlockBridge.INDEX_RIGHT_BOTTOM_BLOCK)).generateBDD());
        // A second node for the right up block; its low successor is the left bottom block, so the
        // lower row is still tried when the central block is down.
        BinaryDecisionDiagram rightUpBlockBdd = new BinaryDecisionDiagram((Block) this.getBlocks().get(BlockBridge.INDEX_RIGHT_UP_BLOCK));
        rightUpBlockBdd.setLowNode(((Block) this.getBlocks().get(BlockBridge.INDEX_LEFT_BOTTOM_BLOCK)).generateBDD());
        ((Block) this.getBlocks().get(BlockBridge.INDEX_CENTRAL_BLOCK)).generateBDD().setLowNode(rightUpBlockBdd);

        ((Block) this.getBlocks().get(BlockBridge.INDEX_RIGHT_BOTTOM_BLOCK)).generateBDD().setLowNode(centralBlockBdd);
        // When the central block works, the extra central node goes on to the right up block.
        centralBlockBdd.setHighNode(((Block) this.getBlocks().get(BlockBridge.INDEX_RIGHT_UP_BLOCK)).generateBDD());

        // Stores the root, the left up node. It branches to the central block when left up works
        // and to the left bottom block when it fails.
        this.setNodeBDD(((Block) this.getBlocks().get(BlockBridge.INDEX_LEFT_UP_BLOCK)).generateBDD());

        // Each child's generateBDD is called many times and the links are set on whatever it
        // returns. The diagram stays connected only if a child returns the same node on every
        // call.
        return ((Block) this.getBlocks().get(BlockBridge.INDEX_LEFT_UP_BLOCK)).generateBDD();
    }

    @Override
    public void clearBdd() {
        // Clears only the bridge's own stored root; this method does not touch the children.
        this.setNodeBDD(null);
    }

    @Override
    public String getStructuralFunction() {
        // Text form of the formula that the reliability methods compute, split on the central
        // block. With indexName 1 it reads b3 * (1-(1-b1) * (1-b4)) * (1-(1-b2) * (1-b5)) + (1-b3)
        // * (1-(1-b1*b2) * (1-b4*b5)).
        String function = centralBlock().getName() + " * " +
                "(1-(1-" + leftUpBlock().getName() + ") * (1-" + leftBottomBlock().getName() + ")) * " +
                "(1-(1-" + rightUpBlock().getName() + ") * (1-" + rightBottomBlock().getName() + ")) + " +
                "(1-" + centralBlock().getName() + ") * " +
                "(1-(1-" + leftUpBlock().getName() + "*" + rightUpBlock().getName() + ") * " +
                "(1-" + leftBottomBlock().getName() + "*" + rightBottomBlock().getName() + "))";
        return function;
    }

    /**
     * Short accessors for the five slots, used by the function builders and evaluators below.
     */
    private Block centralBlock() {
        return (Block) this.getBlocks().get(BlockBridge.INDEX_CENTRAL_BLOCK);
    }

    private Block leftUpBlock() {
        return ((Block) this.getBlocks().get(BlockBridge.INDEX_LEFT_UP_BLOCK));
    }

    private Block leftBottomBlock() {
        return (Block) this.getBlocks().get(BlockBridge.INDEX_LEFT_BOTTOM_BLOCK);
    }

    private Block rightUpBlock() {
        return (Block) this.getBlocks().get(BlockBridge.INDEX_RIGHT_UP_BLOCK);
    }

    private Block rightBottomBlock() {
        return (Block) this.getBlocks().get(BlockBridge.INDEX_RIGHT_BOTTOM_BLOCK);
    }

    @Override
    public int calculateStructuralFunction(SystemsFunction st) {
        // Evaluates the same formula on 0/1 child states. The two terms are exclusive on the
        // central block, so with 0/1 inputs the sum stays 0 or 1. With central 0, both upper
        // blocks 1 and both lower blocks 0, the first term is 0 and the second is 1*(1-0*1) = 1.
        int state = centralBlock().calculateStructuralFunction(st) *
                (1-(1-leftUpBlock().calculateStructuralFunction(st)) *
                (1-leftBottomBlock().calculateStructuralFunction(st))) *
                (1-(1-rightUpBlock().calculateStructuralFunction(st)) *
                (1-rightBottomBlock().calculateStructuralFunction(st))) +
                (1-centralBlock().calculateStructuralFunction(st)) *
                (1-(1-leftUpBlock().calculateStructuralFunction(st) * rightUpBlock().calculateStructuralFunction(st)) *
                (1-leftBottomBlock().calculateStructuralFunction(st)*rightBottomBlock().calculateStructuralFunction(st)));
        
        return state;
    }

    @Override
    public void setStateOfEqualBlocks(Block block){
        // Passes the block on to each of the five children; the bridge itself keeps no state here.
        for (int i = 0; i < blocks.size(); i++)
            blocks.get(i).setStateOfEqualBlocks(block);
    }

    @Override
    public String getLogicFunction() {
        // Sum of products over the four minimal paths, with ^ for and and v for or. The two
        // crossing paths share the central block, so it is factored out in front of the
        // parentheses. With indexName 1: b1 ^ b2 v b4 ^ b5 v b3 ^ (b1 ^ b5 v b2 ^ b4).
        String function = leftUpBlock().getName() + " ^ " + rightUpBlock().getName() + " v " +
                leftBottomBlock().getName() + " ^ " + rightBottomBlock().getName() + " v " +
                centralBlock().getName() + " ^ (" + leftUpBlock().getName() + " ^ " +
                rightBottomBlock().getName() + " v " + rightUpBlock().getName() + " ^ " +
                leftBottomBlock().getName() + ")";
        return function;
    }

    @Override
    public boolean calculateLogicFunction(SystemsFunction st) {
        // All five children are evaluated first, so every child's calculateLogicFunction runs even
        // when the result is already decided.
        boolean leftUp = leftUpBlock().calculateLogicFunction(st);
        boolean leftBottom = leftBottomBlock().calculateLogicFunction(st);
        boolean central = centralBlock().calculateLogicFunction(st);
        boolean rightUp = rightUpBlock().calculateLogicFunction(st);
        boolean rightBottom = rightBottomBlock().calculateLogicFunction(st);

        // True when any minimal path works. For example, central, left up and right bottom working
        // is enough even when both rows are broken.
        boolean state = (central && ((leftUp && rightBottom) || (rightUp && leftBottom))) || (leftUp && rightUp) || (leftBottom && rightBottom);
        return state;
    }
}
