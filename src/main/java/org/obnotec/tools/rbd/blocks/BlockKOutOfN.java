/*
 * Models a k-out-of-n group of identical components: one inner block stands for all n copies, and
 * the group works while at least k of them work. Reliability, availability and mean time to
 * failure come from the inner block's figures through binomial and harmonic-sum formulas. Mean
 * time to repair is then derived from the steady-state availability and the MTTF. For paths, cuts,
 * structural and logic functions the group acts as one element, recorded under its own name. Size
 * and state queries go straight to the inner block.
 */
package org.obnotec.tools.rbd.blocks;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;

import org.json.JSONException;
import org.json.JSONObject;
import org.obnotec.tools.Util.ApplicationMath;
import org.obnotec.tools.Util.Coeficient;
import org.obnotec.tools.rbd.blocks.bounds.MinimalCut;
import org.obnotec.tools.rbd.blocks.bounds.MinimalPath;
import org.obnotec.tools.rbd.evaluatorrbd.SystemsFunction;
import org.obnotec.tools.rbd.graphrbd.ConnectionBlock;
import org.obnotec.tools.rbd.graphrbd.GraphViewRBD;
import org.obnotec.tools.spn.simulator.randomvariates.ExponentialRandomVariateGenerator;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateGenerator;

public class BlockKOutOfN extends Block implements Serializable {

    /**
     * Count of copies; stays at its default of zero when the constructor rejects its arguments.
     */
    private int n;
    private int k;
    private RandomVariateGenerator failureRVG;
    private RandomVariateGenerator repairRVG;
    private Block block;

    /**
     * Index used to name the default exponential inner block "b<index>"; it is also written to
     * JSON.
     */
    private int indexOfBlock;

    public BlockKOutOfN(String name, int indexOfBlock, BlockParameters bParameters) {
        // Starts from an exponential inner block. A non-exponential parameter set then swaps it
        // for a hierarchical SPN block.
        this(name, bParameters.getN(), bParameters.getK(),
                new BlockExponential("b" + indexOfBlock, bParameters), indexOfBlock);
        if (!bParameters.isExponential()) {
            block = new BlockHierarchicalSPN(bParameters.getName(), bParameters);
        }
        failureRVG = bParameters.getFailureRVGenerator();
        repairRVG = bParameters.getRepairRVGenerator();
    }

    public BlockKOutOfN(String name, int n, int k, Block block, int indexOfBlock) {
        super(name);
        this.indexOfBlock = indexOfBlock;
        // A rejected n or k is only reported on the console, so the object is still built with n
        // and k left at zero.
        if (n < k || n == 0 || k == 0) {
            System.out.println("K-OUT-OF-N ERROR");
        } else {
            this.n = n;
            this.k = k;
        }
        if (block != null) {
            this.block = block;
        } else {
            System.out.println("NULL POINTER");
        }
    }

    public int getN() {
        return n;
    }

    public void setN(int n) {
        this.n = n;
    }

    public int getK() {
        return k;
    }

    public void setK(int k) {
        this.k = k;
    }

    public Block getBlock() {
        return block;
    }

    /**
     * A null block is ignored. The new block gets this block as its father.
     */
    public void setBlock(BlockExponential block) {
        if (block != null) {
            block.setFatherBlock(this);
            this.block = block;
        }
    }

    public RandomVariateGenerator getFailureRVG() {
        return failureRVG;
    }

    public void setFailureRVG(RandomVariateGenerator failureRVG) {
        this.failureRVG = failureRVG;
    }

    public RandomVariateGenerator getRepairRVG() {
        return repairRVG;
    }

    public void setRepairRVG(RandomVariateGenerator repairRVG) {
        this.repairRVG = repairRVG;
    }

    /**
     * Binomial term C(n,x)·p^x·(1-p)^(n-x), the chance that exactly x of the n copies work. For
     * example, n=3, x=2, p=0.9 gives 3·0.81·0.1 = 0.243.
     */
    private double calculateBinomialProbability(double probability, int x) {
        return ApplicationMath.calculateCombination(n, x) * Math.pow(probability, x) * Math.pow(1 - probability, n - x);
    }

    /**
     * Sums the binomial terms for x = k..n. With n=3, k=2 and inner reliability 0.9 this is 0.243
     * + 0.729 = 0.972. A forced Working state gives 1 and any state other than Default gives 0,
     * whatever the time.
     */
    @Override
    public double calculateReliability(double time) {
        double reliabilityTemp = 0.0;
        switch (block.getState()) {
            case Default:
                double blockReliability = block.calculateReliability(time);
                for (int i = k; i <= n; i++) {
                    reliabilityTemp = reliabilityTemp + calculateBinomialProbability(blockReliability, i);
                }
                return reliabilityTemp;
            case Working:
                return 1.0;
            default:
                return 0.0;
        }
    }

    @Override
    public double calculateAvailability(double time) {
        // Same binomial sum as reliability but on the inner block's availability. This path
        // ignores the forced state.
        double availabilityTemp = 0.0;
        double blockAvailability = block.calculateAvailability(time);

        for (int i = k; i <= n; i++) {
            availabilityTemp = availabilityTemp + calculateBinomialProbability(blockAvailability, i);
        }
        return availabilityTemp;
    }

    @Override
    public void updateJTree(DefaultMutableTreeNode nodeTree) {
        DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(this);
        nodeTree.add(newNode);
        block.updateJTree(newNode);
    }

    @Override
    public int getLengthX() {
        return block.getLengthX();
    }

    @Override
    public int getLengthXPixels() {
        return block.getLengthXPixels();
    }

    @Override
    public int getLengthYPixels() {
        return block.getLengthYPixels();
    }

    @Override
    public int getLengthY() {
        return block.getLengthY();
    }

    @Override
    public ConnectionBlock drawBlock(int x, int y) {
        return GraphViewRBD.drawBlock(this, x, y);
    }

    /**
     * MTTF of the inner block times the sum of 1/i for i = k..n. For n=3, k=2 and inner MTTF 100
     * this gives 100·(1/2 + 1/3) ≈ 83.33.
     */
    @Override
    public double calculateMeanTimeToFailure() {
        double tempMTTF = 0;
        double sum = 0;
        tempMTTF = block.calculateMeanTimeToFailure();
        for (int i = k; i <= n; i++) {
            sum = sum + 1.0 / i;
        }
        tempMTTF = tempMTTF * (sum);
        return tempMTTF;
    }

    @Override
    public boolean isBlockHasReliabilityEdited() {
        return block.isBlockHasReliabilityEdited();
    }

    @Override
    public boolean isBlockHasMaintainabilityEdited() {
        return block.isBlockHasMaintainabilityEdited();
    }

    /**
     * The name also serves as the identity for equals, hashCode and setState(Block). It is built
     * from the inner block's name, k and n, for example "b1 2/3".
     */
    @Override
    public String toString() {
        return block.getName() + " " + k + "/" + n;
    }

    @Override
    public String getName() {
        return toString();
    }

    @Override
    public void copy(Block block) {
        if (block instanceof BlockKOutOfN) {
            this.block = ((BlockKOutOfN) block).block;
            // The inner block reference is shared with the source, not duplicated.
            this.fatherBlock = block.getFatherBlock();
            this.indexOfBlock = ((BlockKOutOfN) block).indexOfBlock;
            this.k = ((BlockKOutOfN) block).k;
            this.n = ((BlockKOutOfN) block).n;
            this.name = block.name;
            setEqualStateOfThis(block);
        }
    }

    /**
     * Double.MAX_VALUE is used as the time so that availability approaches its steady-state value.
     * For example, A=0.9 and MTTF=90 give (90 - 81)/0.9 = 10.
     */
    @Override
    public double calculateMeanTimeToRepair() {
        double blockAvail = calculateAvailability(Double.MAX_VALUE);
        double blockMTTF = calculateMeanTimeToFailure();
        // from A = MTTF / (MTTF + MTTR) follows MTTR = (MTTF - A * MTTF) / A
        return (blockMTTF - (blockAvail * blockMTTF)) / blockAvail;
    }

    @Override
    public Coeficient[] getCoeficientsMeanTimeToFailure() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * The whole group is one path element, and the result is cached until cleanPathsAndCuts clears
     * it.
     */
    @Override
    public MinimalPath[] getMinimalPaths() {
        if (this.getPaths() == null) {
            MinimalPath[] minPaths = new MinimalPath[1];
            MinimalPath thisPath = new MinimalPath();
            thisPath.add(this);
            minPaths[0] = thisPath;
            this.setPaths(minPaths);
            return minPaths;
        } else {
            return this.getPaths();
        }
    }

    @Override
    public int getNumberOfPaths() {
        return 1;
    }

    /**
     * Caches a single cut holding this block, like getMinimalPaths.
     */
    @Override
    public MinimalCut[] getMinimalCuts() {
        if (this.getCuts() == null) {
            MinimalCut[] minCuts = new MinimalCut[1];
            MinimalCut thisCut = new MinimalCut();
            thisCut.add(this);
            minCuts[0] = thisCut;
            this.setCuts(minCuts);
            return minCuts;
        } else {
            return this.getCuts();
        }

    }

    @Override
    public int getNumberOfCuts() {
        return 1;
    }

    @Override
    public String getStructuralFunction() {
        return this.getName();
    }

    @Override
    public void setStateBroken() {
        block.setStateBroken();
    }

    @Override
    public void setStateWorking() {
        block.setStateWorking();
    }

    @Override
    public void setStateDefault() {
        block.setStateDefault();
    }

    @Override
    public int calculateStructuralFunction(SystemsFunction st) {
        // When the group has failed, the inner block is recorded as the outage component rather
        // than the group itself.
        if (this.isFailed()) {
            st.addOutageComponent(block);
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Copies the state only if the other block carries the same composite name, so the inner name,
     * k and n must all match.
     */
    @Override
    public void setState(Block block) {
        if (this.getName().equals(block.getName())) {
            setEqualStateOfThis(block);
        } 
    }

    private void setEqualStateOfThis(Block block) {
        this.setState(block.getState());
    }

    @Override
    public String getLogicFunction() {
        return this.getName();
    }

    /**
     * Boolean twin of calculateStructuralFunction, with the same outage bookkeeping.
     */
    @Override
    public boolean calculateLogicFunction(SystemsFunction st) {
        if (this.isFailed()) {
            st.addOutageComponent(block);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void cleanPathsAndCuts() {
        this.setCuts(null);
        this.setPaths(null);
    }

    @Override
    public boolean contains(String name) {
        return this.getBlock().contains(name);
    }

    @Override
    public double computeCosts() {
        return this.getBlock().computeCosts();
    }
    
    /**
     * Only an exponential inner block reports edited parameter types; any other inner block yields
     * an empty set.
     */
    @Override
    public Set<InputParameter> getEditedParameters() {
        if (block instanceof BlockExponential) {
            BlockExponential be = (BlockExponential) block;
            return new HashSet<InputParameter>(Arrays.asList(be.getParameterType()));
        } else {
            return new HashSet<InputParameter>();
        }
    }
    
     @Override
    public BlockParameters getBlockParameters() {
        // This works on the inner block's parameter object and overlays k, n, the generators and
        // the name and description onto it.
        BlockParameters bParameters = ((BlockExponential) this.getBlock()).getBlockParameters();
        bParameters.setK(k);
        bParameters.setN(n);
        bParameters.setState(this.getState());
        bParameters.setState(block.getState());
        bParameters.setParameterType(((BlockExponential) this.getBlock()).getParameterType());
        bParameters.setFailureRVGenerator(failureRVG, ((BlockExponential) this.getBlock()).getParameterType());
        bParameters.setRepairRVGenerator(repairRVG, ((BlockExponential) this.getBlock()).getParameterType());
        bParameters.setName(this.getBlock().getName());
        bParameters.setDescription(this.getBlock().getDescription());
        return bParameters;
    }

    /**
     * The scalar settings are applied first. A new inner block is then built from the same
     * parameters, exponential or hierarchical SPN according to isExponential.
     */
    @Override
    public void setBlockParameters(BlockParameters bParameters) {
        this.setK(bParameters.getK());
        this.setN(bParameters.getN());
        this.setFailureRVG(bParameters.getFailureRVGenerator());
        this.setRepairRVG(bParameters.getRepairRVGenerator());
        this.setState(bParameters.getState());
        if (bParameters.isExponential()) {
            BlockExponential newBlock = new BlockExponential(bParameters.getName(), bParameters);
            this.setBlock(newBlock);
            this.getBlock().setDescription(bParameters.getDescription());
        } else {
            BlockHierarchicalSPN newBlock = new BlockHierarchicalSPN(bParameters.getName(), bParameters);
            this.setBlock(newBlock);
        }
    }

    /**
     * Hash and equality both depend on getName(), so changing k, n or the inner block changes
     * them. Such a block must not be mutated while it sits in a hash-based collection.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 71 * hash + Objects.hashCode(this.getName());
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        final BlockKOutOfN other = (BlockKOutOfN) obj;
        if (!Objects.equals(this.getName(), other.getName())) {
            return false;
        }
        return true;
    }
    
    /**
     * True when either generator is not an exponential generator, which includes a null generator.
     */
    public boolean isHierarquical() {
        return !(this.failureRVG instanceof ExponentialRandomVariateGenerator) ||
               !(this.repairRVG instanceof ExponentialRandomVariateGenerator);
    }

    /**
     * The inner block is written by name only, and each generator only when it is set.
     */
    @Override
    protected void loadJSON(JSONObject json) throws JSONException {
        json.put("n", n);
        json.put("k", k);
        if(this.failureRVG != null)
            json.put("failureRVG",failureRVG.toJSON());        
        if(this.repairRVG != null)
            json.put("repairRVG",repairRVG.toJSON());
        if(this.block != null)
            json.put("block", block.getName());
        json.put("indexOfBlock", indexOfBlock);
    }
   

}
