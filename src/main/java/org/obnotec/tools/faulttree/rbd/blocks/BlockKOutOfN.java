/*
 * Models a k-out-of-n structure of identical components, with one inner block standing in for all
 * n copies. Reliability and availability add binomial terms over the inner block's probability.
 * MTTF scales the inner MTTF by a harmonic partial sum, and MTTR is derived back from MTTF and
 * availability. State changes go to the inner block, and for bounds the whole structure counts as
 * one path and one cut. Name, equality and hash come from the inner block's name plus k/n.
 */
package org.obnotec.tools.faulttree.rbd.blocks;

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
import org.obnotec.tools.faulttree.rbd.blocks.bounds.MinimalCut;
import org.obnotec.tools.faulttree.rbd.blocks.bounds.MinimalPath;
import org.obnotec.tools.faulttree.rbd.evaluatorrbd.SystemsFunction;
import org.obnotec.tools.spn.simulator.randomvariates.ExponentialRandomVariateGenerator;
import org.obnotec.tools.spn.simulator.randomvariates.IRandomParameterProvider;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateGenerator;

public class BlockKOutOfN extends Block implements Serializable {

    private int n;
    private int k;
    private RandomVariateGenerator failureRVG;
    private RandomVariateGenerator repairRVG;
    private Block block;

    /**
     * Starts with an exponential inner block and replaces it with a BlockHierarchicalSPN when the
     * parameters are not exponential. Generators, state and description are then copied from the
     * parameters.
     */
    public BlockKOutOfN(String name, int indexOfBlock, BlockParameters bParameters) {
        this(name, bParameters.getN(), bParameters.getK(), new BlockExponential(name, bParameters));
        
        if (bParameters.isExponential() == false) {
            block = new BlockHierarchicalSPN(bParameters.getName(), bParameters);
        }

        failureRVG = bParameters.getFailureRVGenerator();
        repairRVG = bParameters.getRepairRVGenerator();

        setState(bParameters.getState());
        setDescription(bParameters.getDescription());
    }

    /**
     * Invalid counts (k above n, or either one zero) only print a message and leave n and k at 0.
     * A null inner block likewise prints a message and leaves the field null.
     */
    public BlockKOutOfN(String name, int n, int k, Block block) {
        super(name);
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
     * Replaces the inner block only when one is already set, and makes this block its father.
     */
    public void setBlock(BlockExponential block) {
        if (this.block != null) {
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
     * Probability that exactly x of the n copies work: C(n, x) · p^x · (1 − p)^(n − x).
     */
    private double calculateBinomialProbability(double probability, int x) {
        return (ApplicationMath.calculateCombination(n, x) * Math.pow(probability, x) * Math.pow(1 - probability, n - x));
    }

    /**
     * The state is read from the inner block, because the state setters below delegate to it.
     * Example: n = 3, k = 2, p = 0.9 gives 3 · 0.81 · 0.1 + 0.729 = 0.972.
     */
    @Override
    public double calculateReliability(double time) {
        switch (block.getState()) {
            case Working:
                return 1;
            case Default:
                double reliabilityTemp = 0;
                double blockReliability = block.calculateReliability(time);

                for (int i = k; i <= n; i++) {
                    reliabilityTemp += calculateBinomialProbability(blockReliability, i);
                }
                return reliabilityTemp;
            case Broken:
            default:
                return 0;
        }
    }

    /**
     * The same binomial sum as reliability, taken over the inner availability and without the
     * state switch.
     */
    @Override
    public double calculateAvailability(double time) {
        double availabilityTemp = 0;
        double blockAvailability = block.calculateAvailability(time);

        for (int i = k; i <= n; i++) {
            availabilityTemp += calculateBinomialProbability(blockAvailability, i);
        }
        
        return availabilityTemp;
    }

    @Override
    public void updateJTree(DefaultMutableTreeNode nodeTree) {
        DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(this);
        nodeTree.add(newNode);
        block.updateJTree(newNode);
    }

    /**
     * Inner MTTF times (1/k + … + 1/n). For k = 2, n = 3 and inner MTTF 100 this gives 100 · (1/2
     * + 1/3) ≈ 83.33.
     */
    @Override
    public double calculateMeanTimeToFailure() {
        double tempMTTF = 0;
        double sum = 0;
        tempMTTF = block.calculateMeanTimeToFailure();
        for (int i = k; i <= n; i++) {
            sum += (((double) 1) / ((double) i));
        }

        tempMTTF = tempMTTF * sum;
        return tempMTTF;
    }

    @Override
    public boolean isBlockHasReliabilityEdited() {
        return hasParamEdited(failureRVG);
    }

    @Override
    public boolean isBlockHasMaintainabilityEdited() {
        return hasParamEdited(repairRVG);
    }

    private boolean hasParamEdited(RandomVariateGenerator rvg) {
        for (IRandomParameterProvider param : rvg.getAttributes().values()) {
            if (param.getParameterValue() != 0d) {
                return true;
            }
        }
        return false;
    }

    /**
     * The inner block's name followed by k/n, for example "Pump 2/3". getName returns this string,
     * so equals, hashCode and setState(Block) all compare on it.
     */
    @Override
    public String toString() {
        return block.getName() + " " + k + "/" + n;
    }

    @Override
    public String getName() {
        return toString();
    }

    /**
     * Takes the other block's inner block by reference, so both share it, along with its father,
     * k, n, name and state. Blocks of any other type are ignored.
     */
    @Override
    public void copy(Block block) {
        if (block instanceof BlockKOutOfN) {
            this.block = ((BlockKOutOfN) block).block;
            fatherBlock = block.getFatherBlock();
            k = ((BlockKOutOfN) block).k;
            n = ((BlockKOutOfN) block).n;
            this.name = block.name;
            setEqualStateOfThis(block);
        }
    }

    /**
     * Solves the steady-state relation A = MTTF / (MTTF + MTTR) for MTTR, using Double.MAX_VALUE
     * as the long-run time. Example: MTTF 100 and A 0.98 give 100 · 0.02 / 0.98 ≈ 2.04.
     */
    @Override
    public double calculateMeanTimeToRepair() {
        double blockAvail = calculateAvailability(Double.MAX_VALUE);
        double blockMTTF = calculateMeanTimeToFailure();
        double mttrValue = (blockMTTF - blockAvail * blockMTTF) / blockAvail;
        return mttrValue;
    }
    
    @Override
    public Coeficient[] getCoeficientsMeanTimeToFailure() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * The structure forms a single path holding only itself; the array is cached until
     * cleanPathsAndCuts clears it. Minimal cuts are handled the same way.
     */
    @Override
    public MinimalPath[] getMinimalPaths() {
        if (getPaths() == null) {
            MinimalPath[] minPaths = new MinimalPath[1];
            MinimalPath thisPath = new MinimalPath();
            thisPath.add(this);
            minPaths[0] = thisPath;
            setPaths(minPaths);
            return minPaths;
        } else {
            return getPaths();
        }
    }

    @Override
    public int getNumberOfPaths() {
        return 1;
    }

    @Override
    public MinimalCut[] getMinimalCuts() {
        if (getCuts() == null) {
            MinimalCut[] minCuts = new MinimalCut[1];
            MinimalCut thisCut = new MinimalCut();
            thisCut.add(this);
            minCuts[0] = thisCut;
            setCuts(minCuts);
            return minCuts;
        } else {
            return getCuts();
        }
    }

    @Override
    public int getNumberOfCuts() {
        return 1;
    }

    @Override
    public String getStructuralFunction() {
        return "(" + getName() + ")";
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

    /**
     * When this block has failed, the inner block, not this one, is recorded as the outage
     * component; calculateLogicFunction does the same.
     */
    @Override
    public int calculateStructuralFunction(SystemsFunction st) {
        if (isFailed()) {
            st.addOutageComponent(block);
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void setState(Block block) {
        if (getName().equals(block.getName())) {
            setEqualStateOfThis(block);
        }
    }

    private void setEqualStateOfThis(Block block) {
        setState(block.getState());

    }

    /**
     * Keeps the name up to its first space, which drops the k/n suffix. A name that begins with a
     * space is returned whole.
     */
    @Override
    public String getLogicFunction() {
        String a = getName();
        if (a.indexOf(" ") > 0) {
            a = a.substring(0, a.indexOf(" "));
        }
        return a;
    }

    @Override
    public boolean calculateLogicFunction(SystemsFunction st) {
        if (isFailed()) {
            st.addOutageComponent(block);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void cleanPathsAndCuts() {
        setCuts(null);
        setPaths(null);
    }

    @Override
    public boolean contains(String name) {
        return getBlock().contains(name);
    }

    @Override
    public double computeCosts() {
        return getBlock().computeCosts();
    }
    
    /**
     * Returns the inner block's parameter type as a one-element set when the inner block is a
     * BlockExponential, which includes BlockHierarchicalSPN; otherwise returns an empty set.
     */
    @Override
    public Set<InputParameter> getEditedParameters() {
        if (block instanceof BlockExponential) {
            BlockExponential be =  (BlockExponential)block;
            return new HashSet<>(Arrays.asList(be.getParameterType()));  
        }
        
        return new HashSet<>();
        
    }
    
    
    
    /**
     * Requires the inner block to be a BlockExponential. The inner block's state overwrites the
     * state set just before it, and the name written is the inner name without k/n.
     */
    @Override
    public BlockParameters getBlockParameters() {
        BlockParameters bParameters = ((BlockExponential) getBlock()).getBlockParameters();
        bParameters.setK(k);
        bParameters.setN(n);
        bParameters.setState(getState());

        bParameters.setState(block.getState());
        
   
        bParameters.setParameterType(((BlockExponential) getBlock()).getParameterType());
        bParameters.setFailureRVGenerator(failureRVG, ((BlockExponential) getBlock()).getParameterType());
        bParameters.setRepairRVGenerator(repairRVG, ((BlockExponential) getBlock()).getParameterType());
        bParameters.setName(getBlock().getName());
        
        return bParameters;
    }

    /**
     * Builds an exponential or SPN inner block depending on the parameters. It takes effect only
     * when an inner block already exists, because setBlock does nothing otherwise.
     */
    @Override
    public void setBlockParameters(BlockParameters bParameters) {
        setK(bParameters.getK());
        setN(bParameters.getN());

        setFailureRVG(bParameters.getFailureRVGenerator());
        setRepairRVG(bParameters.getRepairRVGenerator());
        setState(bParameters.getState());

        if (bParameters.isExponential()) {
            BlockExponential newBlock = new BlockExponential(bParameters.getName(), bParameters);
            setBlock(newBlock);
        } else {
            BlockHierarchicalSPN newBlock = new BlockHierarchicalSPN(bParameters.getName(), bParameters);
            setBlock(newBlock);
        }
    }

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
        if (getClass() != obj.getClass()) {
            return false;
        }
        final BlockKOutOfN other = (BlockKOutOfN) obj;
        if (!Objects.equals(this.getName(), other.getName())) {
            return false;
        }
        return true;
    }

    /**
     * True when either generator is not exponential, which includes the case where one of them is
     * null.
     */
    public boolean isHierarquical() {
        return !(failureRVG instanceof ExponentialRandomVariateGenerator)
                || !(repairRVG instanceof ExponentialRandomVariateGenerator);
    }

    /**
     * Writes n and k, each generator when it is set, and only the name of the inner block, not its
     * contents.
     */
    @Override
    protected void loadJSON(JSONObject json)  throws JSONException {
        json.put("n", n);
        json.put("k", k);
        if(failureRVG != null)
            json.put("failureRVG", failureRVG.toJSON());
        if(repairRVG != null)
            json.put("repairRVG", repairRVG.toJSON());
        if(block != null)
            json.put("block", block.getName());
   
    }
}
