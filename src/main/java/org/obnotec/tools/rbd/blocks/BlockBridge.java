/*
 * Models a bridge of five child blocks for a reliability block diagram: four outer blocks form two
 * rails, joined across by a central block. The constructor fills fixed index slots in the list,
 * and every calculation, drawing and export method reads children back by those indices.
 * Reliability and availability split on whether the central block works. Mean time to failure uses
 * inclusion-exclusion over the four minimal paths. The other tree, cost and parameter methods
 * forward each call to all five children and combine the results.
 */
package org.obnotec.tools.rbd.blocks;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.obnotec.tools.Util.Coeficient;
import org.obnotec.tools.rbd.blocks.bounds.MinimalCut;
import org.obnotec.tools.rbd.blocks.bounds.MinimalPath;
import org.obnotec.tools.rbd.evaluatorrbd.RBDLabel;
import org.obnotec.tools.rbd.evaluatorrbd.SystemsFunction;
import org.obnotec.tools.rbd.graphrbd.ConnectionBlock;
import org.obnotec.tools.rbd.graphrbd.GraphViewRBD;

public class BlockBridge extends Block implements Serializable {

    /**
     * Holds exactly five children once constructed, addressed only through the INDEX_ constants
     * below; getter-based helpers also read this list, so setBlocks changes what every method
     * sees.
     */
    private ArrayList<Block> blocks = new ArrayList<>(); //blocos com indices 0, 1, 2...
    private static int BLOCK_BRIDGE_NUMBER_OF_ELEMENTS = 5;
    //blocos e index respectivo
    public static int INDEX_LEFT_UP_BLOCK = 0;
    public static int INDEX_RIGHT_UP_BLOCK = 1;
    public static int INDEX_LEFT_BOTTOM_BLOCK = 2;
    public static int INDEX_RIGHT_BOTTOM_BLOCK = 3;
    public static int INDEX_CENTRAL_BLOCK = 4;

    public BlockBridge(String name, int indexName, BlockParameters parameters) {
        this(name, indexName, parameters.getFailureRate(), parameters.getRepairRate(),
                parameters.getFailureLabel(), parameters.getRepairLabel());
    }

    /**
     * Builds five identical exponential children named from indexName: up-left b{i}, up-right
     * b{i+1}, central b{i+2}, bottom-left b{i+3}, bottom-right b{i+4}; with indexName 1 this gives
     * b1 to b5. The trailing 0.0 passed to each child is left as given.
     */
    public BlockBridge(String name, int indexName, double failureRate, double repairRate, RBDLabel labelFailure, RBDLabel labelRepairRate) {
        super(name);
        // Pre-fills five null slots because ArrayList.set throws IndexOutOfBoundsException on an
        // index not yet present; with the slots in place the children can be assigned in any
        // order.
        initArrayList(BLOCK_BRIDGE_NUMBER_OF_ELEMENTS);

        BlockExponential block;
        //setando bloco central
        block = new BlockExponential("b" + (indexName + 2), failureRate, repairRate, labelFailure, labelRepairRate, 0.0);
        setCentralBlock(block);
        // Each child is linked back to this bridge as its father after being placed in its slot.
        block.setFatherBlock(this);

        //setando bloco esquerdo inferior
        block = new BlockExponential("b" + (indexName + 3), failureRate, repairRate, labelFailure, labelRepairRate, 0.0);
        setLeftBottomBlock(block);
        block.setFatherBlock(this);

        //setando bloco esquerdo superior   
        block = new BlockExponential("b" + indexName, failureRate, repairRate, labelFailure, labelRepairRate, 0.0);
        setLeftUpBlock(block);
        block.setFatherBlock(this);

        //setando bloco direito inferior
        block = new BlockExponential("b" + (indexName + 4), failureRate, repairRate, labelFailure, labelRepairRate, 0.0);
        setRightBottomBlock(block);
        block.setFatherBlock(this);

        //setando bloco direito superior
        block = new BlockExponential("b" + (indexName + 1), failureRate, repairRate, labelFailure, labelRepairRate, 0.0);
        setRightUpBlock(block);
        block.setFatherBlock(this);

    }

    /**
     * Same as the full constructor with failure and repair rates both 0.0, keeping only the
     * labels.
     */
    public BlockBridge(String name, int indexName, RBDLabel labelFailure, RBDLabel labelRepairRate) {
        this(name, indexName, 0.0, 0.0, labelFailure, labelRepairRate);
    }

    private void initArrayList(int numberOfElements) {
        for (int i = 0; i < numberOfElements; i++) {
            blocks.add(null);
        }
    }

    public ArrayList<Block> getBlocks() {
        return blocks;
    }

    /**
     * Replaces the whole list; the replacement must hold five blocks in INDEX_ order, or the index
     * lookups elsewhere fail or pick the wrong child.
     */
    public void setBlocks(ArrayList<Block> val) {
        blocks = val;
    }

    /**
     * Each slot setter ignores null: it only prints a message and the slot keeps its previous
     * block.
     */
    public void setLeftUpBlock(Block block) {
        if (block != null) {
            blocks.set(INDEX_LEFT_UP_BLOCK, block);
        } else {
            System.out.println("NULL POINTER");
        }
    }

    public void setRightUpBlock(Block block) {
        if (block != null) {
            blocks.set(INDEX_RIGHT_UP_BLOCK, block);
        } else {
            System.out.println("NULL POINTER");
        }
    }

    public void setLeftBottomBlock(Block block) {
        if (block != null) {
            blocks.set(INDEX_LEFT_BOTTOM_BLOCK, block);
        } else {
            System.out.println("NULL POINTER");
        }
    }

    public void setRightBottomBlock(Block block) {
        if (block != null) {
            blocks.set(INDEX_RIGHT_BOTTOM_BLOCK, block);
        } else {
            System.out.println("NULL POINTER");
        }
    }

    public void setCentralBlock(Block block) {
        if (block != null) {
            blocks.set(INDEX_CENTRAL_BLOCK, block);
        } else {
            System.out.println("NULL POINTER");
        }
    }

    /**
     * Central block working: the bridge reduces to (up-left parallel bottom-left) in series with
     * (up-right parallel bottom-right), and that result is weighted by the central block's
     * reliability. With all children at 0.9: each parallel gives 0.99, series 0.9801, times 0.9
     * gives 0.88209.
     */
    private double calculateReliabilityCentralBlockWorking(double time) {
        // Temporary chains built with a null name only combine the children for this call; they
        // are rebuilt on every call.
        BlockChain blockSeriesTemp = new BlockSeries(null);
        BlockChain blockParallelLeft = new BlockParallel(null);
        blockParallelLeft.addBlock(blocks.get(INDEX_LEFT_UP_BLOCK));
        blockParallelLeft.addBlock(blocks.get(INDEX_LEFT_BOTTOM_BLOCK));

        BlockChain blockParallelRight = new BlockParallel(null);
        blockParallelRight.addBlock(blocks.get(INDEX_RIGHT_UP_BLOCK));
        blockParallelRight.addBlock(blocks.get(INDEX_RIGHT_BOTTOM_BLOCK));

        blockSeriesTemp.addBlock(blockParallelLeft);
        blockSeriesTemp.addBlock(blockParallelRight);

        return blockSeriesTemp.calculateReliability(time) * blocks.get(INDEX_CENTRAL_BLOCK).calculateReliability(time);
    }

    /**
     * Central block failed: the bridge reduces to the upper rail in series parallel with the lower
     * rail in series, weighted by the central block's unreliability. With all children at 0.9:
     * each rail 0.81, parallel 1 - 0.19^2 = 0.9639, times 0.1 gives 0.09639.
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

        return blockParallelTemp.calculateReliability(time) * (1 - blocks.get(INDEX_CENTRAL_BLOCK).calculateReliability(time));
    }

    /**
     * Same decomposition as the working-case reliability, but each combining chain and the central
     * block are asked for availability instead.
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

        return blockSeriesTemp.calculateAvailability(time) * blocks.get(INDEX_CENTRAL_BLOCK).calculateAvailability(time);
    }

    /**
     * Availability counterpart of the failed-central-block case, with the same series and parallel
     * shapes.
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
        return blockParallelTemp.calculateAvailability(time) * (1 - blocks.get(INDEX_CENTRAL_BLOCK).calculateAvailability(time));
    }

    /*
     * Calcula a confiabilidade do bloco bridge
     */
    public double calculateReliability(double time) {
        // Adds the two disjoint cases of the central block, so the total is its conditioned sum;
        // with all children at 0.9 this is 0.09639 + 0.88209 = 0.97848.
        return calculateReliabilityCentralBlockNotWorking(time) + calculateReliabilityCentralBlockWorking(time);
    }

    /*
     * Calcula a disponibilidade do bloco bridge
     */
    public double calculateAvailability(double time) {
        // Combines the two availability cases exactly as calculateReliability combines
        // reliability.
        return calculateAvailabilityCentralBlockNotWorking(time) + calculateAvailabilityCentralBlockWorking(time);
    }

    public void updateJTree(DefaultMutableTreeNode nodeTree) {
        // Adds one node wrapping this bridge, then lets each child append its own subtree beneath
        // that node in slot order.
        DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(this);
        nodeTree.add(newNode);

        //atualizar a arvore dos blocos
        for (int i = 0; i < blocks.size(); i++) {
            blocks.get(i).updateJTree(newNode);
        }
    }

    /*
     Pega o tamanho total em X do BlockBridge
     */
    public int getLengthX() {
        // Width in layout units: the wider block of each column side plus the central block
        // between them.
        int lengthX = 0;

        lengthX = Math.max(blocks.get(INDEX_LEFT_BOTTOM_BLOCK).getLengthX(), blocks.get(INDEX_LEFT_UP_BLOCK).getLengthX());//maximo dos dois lados horizontais
        lengthX += blocks.get(INDEX_CENTRAL_BLOCK).getLengthX(); //apos o maximo dos lados, porque o elemento central pode ser vertical
        lengthX += Math.max(blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).getLengthX(), blocks.get(INDEX_RIGHT_UP_BLOCK).getLengthX());

        return lengthX;
    }

    /**
     *
     * Pega o tamanho total em X do BlockBridge em Pixels
     */
    public int getLengthXPixels() {
        // Pixel width adds four separations to the three widths: one at each outer end and one on
        // each side of the central block. With every child 100 pixels wide and separation S, the
        // result is 300 + 4S.
        int lengthXPixels = 0;

        lengthXPixels += GraphViewRBD.BLOCK_SEPARATION; //por causa da primeira parte da série com bloco vertical
        lengthXPixels += Math.max(blocks.get(INDEX_LEFT_BOTTOM_BLOCK).getLengthXPixels(), blocks.get(INDEX_LEFT_UP_BLOCK).getLengthXPixels());//maximo dos dois lados horizontais
        lengthXPixels += GraphViewRBD.BLOCK_SEPARATION; //espaco entre blocos horizontais
        lengthXPixels += blocks.get(INDEX_CENTRAL_BLOCK).getLengthXPixels(); //apos o maximo dos lados, porque o elemento central pode ser vertical
        lengthXPixels += GraphViewRBD.BLOCK_SEPARATION; //espaco entre blocos horizontais
        lengthXPixels += Math.max(blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).getLengthXPixels(), blocks.get(INDEX_RIGHT_UP_BLOCK).getLengthXPixels());
        lengthXPixels += GraphViewRBD.BLOCK_SEPARATION; //por causa da primeira parte da série com bloco vertical

        return lengthXPixels;
    }

    /*
     Pega o tamanho total em Y do BlockBridge em pixels
     */
    public int getLengthYPixels() {
        // Height stacks the taller upper block, a separation, the central block, another
        // separation and the taller lower block, so with 50-pixel children it is 150 + 2S.
        int lengthYPixels = 0;

        lengthYPixels = Math.max(blocks.get(INDEX_LEFT_UP_BLOCK).getLengthYPixels(), blocks.get(INDEX_RIGHT_UP_BLOCK).getLengthYPixels());//espaco entre os paralelos de cima

        lengthYPixels += GraphViewRBD.BLOCK_SEPARATION;   //espaco antes do bloco central

        lengthYPixels += blocks.get(INDEX_CENTRAL_BLOCK).getLengthYPixels();   //bloco central

        lengthYPixels += GraphViewRBD.BLOCK_SEPARATION; //espaco antes dos blocos de baixo

        lengthYPixels += Math.max(blocks.get(INDEX_LEFT_BOTTOM_BLOCK).getLengthYPixels(), blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).getLengthYPixels());

        return lengthYPixels;
    }

    /*
     Pega o tamanho total em Y do BlockBridge
     */
    public int getLengthY() {
        // Unit height sums the taller bottom block, the central block and the taller upper block,
        // without separations.
        int lengthY = 0;

        lengthY = Math.max(blocks.get(INDEX_LEFT_BOTTOM_BLOCK).getLengthY(), blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).getLengthY());
        lengthY += blocks.get(INDEX_CENTRAL_BLOCK).getLengthY();
        lengthY += Math.max(blocks.get(INDEX_LEFT_UP_BLOCK).getLengthY(), blocks.get(INDEX_RIGHT_UP_BLOCK).getLengthY());

        return lengthY;
    }

    public ConnectionBlock drawBlock(int x, int y) {
        ConnectionBlock connectionBlock;
        // Both drawing calls use the same 45-pixel downward offset and share the connection
        // returned here, which is also what this method returns to the caller.
        connectionBlock = GraphViewRBD.drawBeginEndOfBlock(this, x, y + 45);
        //desenhando os blocos
        GraphViewRBD.drawBlockBridge(this, x, y + 45, connectionBlock);

        return connectionBlock;
    }

    public double calculateMeanTimeToFailure() {
        // Treats each child's 1/MTTF as a constant failure rate, so the chance that a set of
        // blocks all still work integrates to 1 over the sum of their rates. Inclusion-exclusion
        // over the four minimal paths gives four single-path terms, minus five distinct pairwise
        // unions, and plus 2 for the all-five term, the net of one pair union, four triples and
        // the quadruple. With every MTTF 1: 1/2 + 1/2 + 1/3 + 1/3 - 5/4 + 2/5 = 0.8167.
        double mttfTemp = 0;

        // Path up-left plus up-right, and on the next line the lower rail.
        mttfTemp = 1.0 / ((1.0 / blocks.get(INDEX_LEFT_UP_BLOCK).calculateMeanTimeToFailure()) + (1.0 / blocks.get(INDEX_RIGHT_UP_BLOCK).calculateMeanTimeToFailure()));
        mttfTemp += 1.0 / ((1.0 / blocks.get(INDEX_LEFT_BOTTOM_BLOCK).calculateMeanTimeToFailure()) + (1.0 / blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).calculateMeanTimeToFailure()));
        // The two crossing paths through the central block: up-left, central, bottom-right and
        // up-right, central, bottom-left.
        mttfTemp += 1.0 / ((1.0 / blocks.get(INDEX_LEFT_UP_BLOCK).calculateMeanTimeToFailure()) + (1.0 / blocks.get(INDEX_CENTRAL_BLOCK).calculateMeanTimeToFailure()) + (1.0 / blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).calculateMeanTimeToFailure()));
        mttfTemp += 1.0 / ((1.0 / blocks.get(INDEX_RIGHT_UP_BLOCK).calculateMeanTimeToFailure()) + (1.0 / blocks.get(INDEX_CENTRAL_BLOCK).calculateMeanTimeToFailure()) + (1.0 / blocks.get(INDEX_LEFT_BOTTOM_BLOCK).calculateMeanTimeToFailure()));
        // Unions of two paths that cover four distinct blocks are subtracted; the union of the two
        // crossing paths covers all five and is folded into the final term.
        mttfTemp -= 1.0 / ((1.0 / blocks.get(INDEX_LEFT_UP_BLOCK).calculateMeanTimeToFailure()) + (1.0 / blocks.get(INDEX_RIGHT_UP_BLOCK).calculateMeanTimeToFailure()) + 1.0 / (blocks.get(INDEX_CENTRAL_BLOCK).calculateMeanTimeToFailure()) + (1.0 / blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).calculateMeanTimeToFailure()));
        mttfTemp -= 1.0 / ((1.0 / blocks.get(INDEX_RIGHT_UP_BLOCK).calculateMeanTimeToFailure()) + (1.0 / blocks.get(INDEX_CENTRAL_BLOCK).calculateMeanTimeToFailure()) + 1.0 / (blocks.get(INDEX_LEFT_BOTTOM_BLOCK).calculateMeanTimeToFailure()) + (1.0 / blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).calculateMeanTimeToFailure()));
        mttfTemp -= 1.0 / ((1.0 / blocks.get(INDEX_LEFT_UP_BLOCK).calculateMeanTimeToFailure()) + (1.0 / blocks.get(INDEX_RIGHT_UP_BLOCK).calculateMeanTimeToFailure()) + 1.0 / (blocks.get(INDEX_CENTRAL_BLOCK).calculateMeanTimeToFailure()) + (1.0 / blocks.get(INDEX_LEFT_BOTTOM_BLOCK).calculateMeanTimeToFailure()));
        mttfTemp -= 1.0 / ((1.0 / blocks.get(INDEX_LEFT_UP_BLOCK).calculateMeanTimeToFailure()) + (1.0 / blocks.get(INDEX_CENTRAL_BLOCK).calculateMeanTimeToFailure()) + 1.0 / (blocks.get(INDEX_LEFT_BOTTOM_BLOCK).calculateMeanTimeToFailure()) + (1.0 / blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).calculateMeanTimeToFailure()));
        mttfTemp -= 1.0 / ((1.0 / blocks.get(INDEX_LEFT_UP_BLOCK).calculateMeanTimeToFailure()) + (1.0 / blocks.get(INDEX_RIGHT_UP_BLOCK).calculateMeanTimeToFailure()) + 1.0 / (blocks.get(INDEX_LEFT_BOTTOM_BLOCK).calculateMeanTimeToFailure()) + (1.0 / blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).calculateMeanTimeToFailure()));
        // Coefficient 2 is the net of -1 for the crossing-path pair, +4 for the triples and -1 for
        // the quadruple, all of which cover every block.
        mttfTemp += 2.0 / ((1.0 / blocks.get(INDEX_LEFT_UP_BLOCK).calculateMeanTimeToFailure()) + (1.0 / blocks.get(INDEX_RIGHT_UP_BLOCK).calculateMeanTimeToFailure()) + 1.0 / (blocks.get(INDEX_CENTRAL_BLOCK).calculateMeanTimeToFailure()) + (1.0 / blocks.get(INDEX_LEFT_BOTTOM_BLOCK).calculateMeanTimeToFailure()) + (1.0 / blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).calculateMeanTimeToFailure()));

        return mttfTemp; //retorna MTTF do sistema na íntegra
    }

    public boolean isBlockHasReliabilityEdited() {
        // True only if all five children report edited reliability; any single child returning
        // false makes the bridge false.
        if (blocks.get(INDEX_LEFT_UP_BLOCK).isBlockHasReliabilityEdited() && blocks.get(INDEX_LEFT_BOTTOM_BLOCK).isBlockHasReliabilityEdited() && blocks.get(INDEX_RIGHT_UP_BLOCK).isBlockHasReliabilityEdited() && blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).isBlockHasReliabilityEdited() && blocks.get(INDEX_CENTRAL_BLOCK).isBlockHasReliabilityEdited()) {
            return true;
        }
        return false;
    }

    public boolean isBlockHasMaintainabilityEdited() {
        // Same all-five rule as above, for maintainability.
        if (blocks.get(INDEX_LEFT_UP_BLOCK).isBlockHasMaintainabilityEdited() && blocks.get(INDEX_LEFT_BOTTOM_BLOCK).isBlockHasMaintainabilityEdited() && blocks.get(INDEX_RIGHT_UP_BLOCK).isBlockHasMaintainabilityEdited() && blocks.get(INDEX_RIGHT_BOTTOM_BLOCK).isBlockHasMaintainabilityEdited() && blocks.get(INDEX_CENTRAL_BLOCK).isBlockHasMaintainabilityEdited()) {
            return true;
        }
        return false;
    }

    public void copy(Block block) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public double calculateMeanTimeToRepair() {

        double tempMTTR = 0.0;
        double sumOfFailureRate = 0.0;

        // Weights each child's MTTR by its failure rate 1/MTTF and divides by the total rate,
        // giving a rate-weighted mean. If all children share one MTTF, the result is the plain
        // average of their MTTRs.
        for (int i = 0; i < blocks.size(); i++) {
            tempMTTR = tempMTTR + blocks.get(i).calculateMeanTimeToRepair() * (1 / blocks.get(i).calculateMeanTimeToFailure());
            sumOfFailureRate = sumOfFailureRate + (1 / blocks.get(i).calculateMeanTimeToFailure());
        }

        // When every child's MTTF is infinite the total rate is 0 and double division yields NaN.
        tempMTTR = tempMTTR / sumOfFailureRate;
        
        return tempMTTR;
    }

    public Coeficient[] getCoeficientsMeanTimeToFailure() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public MinimalPath[] getMinimalPaths() {
        // Array size comes from getNumberOfPaths, which must stay at 4 to match the four fills
        // below.
        MinimalPath[] minPaths = new MinimalPath[getNumberOfPaths()];

        MinimalPath mp = new MinimalPath(new ArrayList<Block>());
        // The casts require every child to be a BlockExponential; a child of another type set
        // through a slot setter makes them throw ClassCastException.
        mp.add((BlockExponential) leftUpBlock());
        mp.add((BlockExponential) rightUpBlock());
        minPaths[0] = mp;

        mp = new MinimalPath(new ArrayList<Block>());
        mp.add((BlockExponential) leftBottomBlock());
        mp.add((BlockExponential) rightBottomBlock());
        minPaths[1] = mp;

        // The two crossing paths each use the central block to join opposite sides of the rails.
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

    public int getNumberOfPaths() {
        return 4;
    }

    public MinimalCut[] getMinimalCuts() {
        // Sized by getNumberOfCuts, which must match the four cuts filled here.
        MinimalCut[] minCuts = new MinimalCut[getNumberOfCuts()];

        // Failing both left blocks, or on the next cut both right blocks, disconnects one end of
        // the bridge.
        MinimalCut mc = new MinimalCut(new ArrayList<Block>());
        mc.add((BlockExponential) leftUpBlock());
        mc.add((BlockExponential) leftBottomBlock());
        minCuts[0] = mc;

        mc = new MinimalCut(new ArrayList<Block>());
        mc.add((BlockExponential) rightUpBlock());
        mc.add((BlockExponential) rightBottomBlock());
        minCuts[1] = mc;

        // Three-block cuts: bottom-left, central and up-right, and then up-left, central and
        // bottom-right; each leaves no route across.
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

    public int getNumberOfCuts() {
        return 4;
    }

    public String getStructuralFunction() {
        // Text form of the same pivot formula that calculateReliability evaluates, using child
        // names as variables.
        String function = centralBlock().getName() + " * (1-(1-" + leftUpBlock().getName() + ") * (1-" + leftBottomBlock().getName()
                + ")) * (1-(1-" + rightUpBlock().getName() + ") * (1-" + rightBottomBlock().getName() + ")) " + "+ (1-" + centralBlock().getName()
                + ") * (1-(1-" + leftUpBlock().getName() + "*" + rightUpBlock().getName() + ") * (1-" + leftBottomBlock().getName() + "*"
                + rightBottomBlock().getName() + "))";
        return function;
    }

    private Block centralBlock() {
        return getBlocks().get(BlockBridge.INDEX_CENTRAL_BLOCK);
    }

    private Block leftUpBlock() {
        return getBlocks().get(BlockBridge.INDEX_LEFT_UP_BLOCK);
    }

    private Block leftBottomBlock() {
        return getBlocks().get(BlockBridge.INDEX_LEFT_BOTTOM_BLOCK);
    }

    private Block rightUpBlock() {
        return getBlocks().get(BlockBridge.INDEX_RIGHT_UP_BLOCK);
    }

    private Block rightBottomBlock() {
        return getBlocks().get(BlockBridge.INDEX_RIGHT_BOTTOM_BLOCK);
    }

    /**
     * Children return 0 or 1, so this integer form of the pivot formula yields 0 or 1; the c and
     * 1-c factors make the two terms exclusive. With up-left, central and bottom-right at 1 and
     * the rest at 0, both column factors are 1, giving 1.
     */
    public int calculateStructuralFunction(SystemsFunction st) {

        int state = centralBlock().calculateStructuralFunction(st)
                * (1 - (1 - leftUpBlock().calculateStructuralFunction(st)) * (1 - leftBottomBlock().calculateStructuralFunction(st)))
                * (1 - (1 - rightUpBlock().calculateStructuralFunction(st)) * (1 - rightBottomBlock().calculateStructuralFunction(st)))
                + (1 - centralBlock().calculateStructuralFunction(st))
                * (1 - (1 - leftUpBlock().calculateStructuralFunction(st) * rightUpBlock().calculateStructuralFunction(st))
                * (1 - leftBottomBlock().calculateStructuralFunction(st) * rightBottomBlock().calculateStructuralFunction(st)));

        return state;
    }

    public void setState(Block block) {
        // Forwards the same argument to every child in slot order; the bridge keeps no state of
        // its own here.
        for (int i = 0; i < blocks.size(); i++) {
            blocks.get(i).setState(block);
        }
    }

    public String getLogicFunction() {
        // Readable string of the same boolean expression that calculateLogicFunction evaluates.
        String function = leftUpBlock().getName() + " ^ " + rightUpBlock().getName() + " v "
                + leftBottomBlock().getName() + " ^ " + rightBottomBlock().getName() + " v "
                + centralBlock().getName() + " ^ (" + leftUpBlock().getName() + " ^ " + rightBottomBlock().getName() + " v "
                + rightUpBlock() + " ^ " + leftBottomBlock().getName() + ")";
        return function;
    }

    public boolean calculateLogicFunction(SystemsFunction st) {

        // The letters map a to up-left, b to up-right, c to central, d to bottom-left and e to
        // bottom-right, matching the minimal paths.
        boolean a = leftUpBlock().calculateLogicFunction(st);
        boolean d = leftBottomBlock().calculateLogicFunction(st);
        boolean c = centralBlock().calculateLogicFunction(st);
        boolean b = rightUpBlock().calculateLogicFunction(st);
        boolean e = rightBottomBlock().calculateLogicFunction(st);

        // Works if either rail works, or if the central block works and a crossing path does; with
        // only d, c and b true, the second crossing path yields true.
        boolean state = (c && (a && e || b && d)) || (a && b) || (d && e);

        return state;
    }

    public void cleanPathsAndCuts() {
        // Clears the inherited cut and path values by setting both to null.
        setCuts(null);
        setPaths(null);
    }

    public boolean contains(String name) {
        // Checks only the children through their own contains calls, stopping at the first match;
        // the bridge's own name is not compared.
        for (int i = 0; i < blocks.size(); i++) {
            if (blocks.get(i).contains(name)) {
                return true;
            }
        }
        return false;
    }

    public double computeCosts() {
        double costs = 0;        
        // Total cost is the plain sum of the five children's costs.
        for (int i = 0; i < blocks.size(); i++) {
            costs = costs + blocks.get(i).computeCosts();
        }
        
        return costs;
    }


    public Set<InputParameter> getEditedParameters() {
        // The HashSet merges parameters that compare equal across children, so a parameter shared
        // by several children appears once.
        Set<InputParameter> parameters = new HashSet<>();
        for (int i = 0; i < blocks.size(); i++) {
            parameters.addAll(blocks.get(i).getEditedParameters());
        }
        return parameters;
    }

    public BlockParameters getBlockParameters() {
        return null;
    }

    public void setBlockParameters(BlockParameters blockParameters) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected void loadJSON(JSONObject json) throws JSONException {
        // Records a type tag and the children's names in slot order 0 to 4, so position in the
        // array follows the INDEX_ constants.
        json.put("type", "BlockBridge");
        JSONArray arr = new JSONArray();
        for(Block b : blocks){
            arr.put(b.name);
        }
        json.put("blocks", arr);
    }

}
