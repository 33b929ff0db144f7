/*
 * Models k-out-of-n redundancy: n identical copies of one child block, of which at least k must
 * work. Reliability and availability add binomial terms from k to n, using the child's value as
 * the per-copy probability. MTTF scales the child's MTTF by a harmonic sum, and MTTR is derived
 * from that MTTF and the availability. For cut and path bounds the block counts as one element.
 * State changes go to the child, and copy duplicates the child. getName, equality and hashing all
 * use the composite label "childName k/n", not the name field.
 */
package org.obnotec.tools.rbd.blocks;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;

import org.obnotec.tools.Util.ApplicationMath;
import org.obnotec.tools.Util.Coeficient;
import org.obnotec.tools.rbd.blocks.bounds.MinimalCut;
import org.obnotec.tools.rbd.blocks.bounds.MinimalPath;
import org.obnotec.tools.rbd.evaluatorrbd.SystemsFunction;
import org.obnotec.tools.rbd.graphrbd.ConnectionBlock;
import org.obnotec.tools.rbd.graphrbd.GraphViewRBD;

/**
 * {@link Block KOutOfN} BLOCK TO THE RBD EXTEND GENERIC {@link Block}.
 */
public class BlockKOutOfN extends Block implements Serializable {

    /**
     * Total number of copies; it is the upper bound of every summation loop.
     */
    private int n;
    /**
     * Minimum number of working copies; it is the lower bound of every summation loop.
     */
    private int k;
    /**
     * One child that stands for all n copies; its probability feeds every binomial term.
     */
    private Block block;
    /**
     * Stored by the constructor and carried over by copy.
     */
    private int indexOfBlock;

    public BlockKOutOfN(String name, int n, int k, Block block, int indexOfBlock) {
        super(name);
        this.indexOfBlock = indexOfBlock;
        // Invalid counts are rejected with an IllegalArgumentException. Only n = k = 0, the empty
        // block that RBDModelManager fills by copy(), prints a message and keeps the default 0.
        if (n >= k && n != 0 && k != 0) {
            this.n = n;
            this.k = k;
        } else if (n == 0 && k == 0) {
            System.out.println("K-OUT-OF-N ERROR");
        } else {
            throw new IllegalArgumentException("K-OUT-OF-N ERROR");
        }
        // A null child only prints a message and leaves the field null, so setBlock must run
        // before any calculation, name lookup or drawing.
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
     * Only a BlockExponential child is accepted here, and it gets this block as its parent; a null
     * argument is ignored. The constructor does not set that parent link.
     */
    public void setBlock(BlockExponential block) {
        if (block != null) {
            block.setFatherBlock(this);
            this.block = block;
        }
    }

    /**
     * Cálculo de uma combinação: Binomial.
     *
     * @param probability Data probability
     * @param x número de elementos
     * @return Combinação Binomial tendo como valor de probabilidade probability
     * e x elementos.
     */
    private double calculateBinomialProbability(double probability, int x) {
        // Binomial term C(n,x)·p^x·(1−p)^(n−x). Example with n = 3, p = 0.9, x = 2: 3·0.81·0.1 =
        // 0.243.
        return ApplicationMath.calculateCombination(n, x) * Math.pow(probability, x)
                * Math.pow(1 - probability, n - x);
    }

    @Override
    public double calculateReliability(double time) {
        // The child's state decides: DEFAULT computes the sum, WORKING forces 1, and anything else
        // (BROKEN) gives 0. Example with 2-of-3 and child reliability 0.9: 0.243 + 0.729 = 0.972.
        if (block.getState().equals("DEFAULT")) {
            double reliabilityTemp = 0;
            for (int i = k; i <= n; i++) {
                reliabilityTemp += calculateBinomialProbability(block.calculateReliability(time), i);
            }

            return reliabilityTemp;
        } else if (block.getState().equals("WORKING")) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public double calculateAvailability(double time) {

        // Unlike reliability, the child's state is not checked; the binomial sum is always taken.
        double availabilityTemp = 0;
        for (int i = k; i <= n; i++) {
            availabilityTemp += calculateBinomialProbability(block.calculateAvailability(time), i);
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

    @Override
    public double calculateMeanTimeToFailure() {

        double tempMTTF = 0;
        double sum = 0;

        // Child MTTF times the sum of 1/i for i = k..n. Example with a child MTTF of 1000 and
        // 2-of-3: 1000·(1/2 + 1/3) ≈ 833.3.
        tempMTTF = block.calculateMeanTimeToFailure();

        for (int i = k; i <= n; i++) {
            sum += 1.0 / i;
        }
        tempMTTF *= sum;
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

    @Override
    public String toString() {
        // Produces labels such as "pump 2/3". getName returns this label, so equals, hashCode and
        // setState all match on it rather than on the name field.
        return block.getName() + " " + k + "/" + n;
    }

    @Override
    public String getName() {
        return toString();
    }

    /**
     * Copia propriedades de outro bloco para este, por exemplo quando colar.
     *
     * @param block Bloco para copiar
     */
    @Override
    public void copy(Block block) {
        if (block instanceof BlockKOutOfN) {
            // The child is duplicated, so a later edit or state change of either block's child
            // leaves the other's alone. BlockExponential.copy keeps the parameter type of the new
            // block, so it is taken from the source's child.
            BlockExponential newBlock = new BlockExponential("", null, null);
            newBlock.copy(((BlockKOutOfN) block).block);
            // Casting the source's child to BlockExponential throws ClassCastException if the
            // child is of another type.
            newBlock.setParameterType(((BlockExponential) ((BlockKOutOfN) block).block).getParameterType());
            this.setBlock(newBlock);
            // The copy takes the source's parent. The new child, through setBlock, gets this block
            // as its parent.
            this.fatherBlock = block.getFatherBlock();
            this.indexOfBlock = ((BlockKOutOfN) block).indexOfBlock;
            this.k = ((BlockKOutOfN) block).k;
            this.n = ((BlockKOutOfN) block).n;
            this.name = block.name;
            // The state is kept on the child, so the source's child gives it.
            this.setEqualStateOfThis(((BlockKOutOfN) block).block);
        }
    }

    @Override
    public double calculateMeanTimeToRepair() {
        // Availability at Double.MAX_VALUE stands for the long-run value. MTTR follows from A =
        // MTTF/(MTTF+MTTR), giving MTTR = MTTF·(1−A)/A. Example with A = 0.99 and MTTF = 833.3:
        // MTTR ≈ 8.42. An availability of 0 divides by zero.
        double blockAvail = calculateAvailability(Double.MAX_VALUE);
        double blockMTTF = calculateMeanTimeToFailure();

        double mttrValue = (blockMTTF - (blockAvail * blockMTTF)) / blockAvail;
        return mttrValue;
    }

    @Override
    public Coeficient[] getCoeficientsMeanTimeToFailure() {
        // Any caller that asks this block for MTTF coefficients gets this exception.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Obtains a BlockKOutOfN block's minimal path array
     *
     * @return Minimal paths array
     */
    @Override
    public MinimalPath[] getMinimalPaths() {
        // On first call it builds and caches a single path that holds only this block, so bounds
        // treat the whole k-out-of-n group as one element. The cache lasts until
        // cleanPathsAndCuts.
        if (getPaths() == null) {
            MinimalPath[] minPaths = new MinimalPath[1];
            MinimalPath thisPath = new MinimalPath();
            thisPath.add(this);
            minPaths[0] = thisPath;
            setPaths(minPaths);
            return minPaths;
        }
        return getPaths();
    }

    /**
     * Obtains number of paths to a BlockKOutOfN block
     *
     * @return Number of paths
     */
    @Override
    public int getNumberOfPaths() {
        return 1;
    }

    /**
     * Like getMinimalPaths, it caches a single cut that holds only this block.
     */
    public MinimalCut[] getMinimalCuts() {
        if (getCuts() == null) {
            MinimalCut[] minCuts = new MinimalCut[1];
            MinimalCut thisCut = new MinimalCut();
            thisCut.add(this);
            minCuts[0] = thisCut;
            setCuts(minCuts);
            return minCuts;
        }
        return getCuts();
    }

    /**
     * Obtains number of cuts to a BlockKOutOfN block
     *
     * @return Number of cuts
     */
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
        // State lives on the child. The inherited state field of this block is not changed by
        // these setters.
        this.block.setStateBroken();
    }

    @Override
    public void setStateWorking() {
        this.block.setStateWorking();
    }

    @Override
    public void setStateDefault() {
        this.block.setStateDefault();
    }

    @Override
    public int calculateStructuralFunction(SystemsFunction st) {
        // Reads this block's own inherited state. When it is failed, the child is reported to the
        // SystemsFunction as the outage component, and the result is 0.
        if (this.isFailed()) {
            st.addOutageComponent(block);
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void setState(Block block) {
        // Matches on the composite label, so the argument must yield the same "child k/n" name.
        if (this.getName().equals(block.getName())) {
            setEqualStateOfThis(block);
        }
    }

    private void setEqualStateOfThis(Block block) {
        // Copies the given block's state onto the child; an unrecognised state string leaves it
        // unchanged.
        if (block.getState().equals("DEFAULT")) {
            this.setStateDefault();
        } else if (block.getState().equals("BROKEN")) {
            this.setStateBroken();
        } else if (block.getState().equals("WORKING")) {
            this.setStateWorking();
        }
    }

    @Override
    public String getLogicFunction() {
        return this.getName();
    }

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
        setCuts(null);
        setPaths(null);
    }

    @Override
    public boolean contains(String name) {
        // Only the child is searched; this block's own label is not compared.
        return this.getBlock().contains(name);
    }

    @Override
    public double computeCosts() {
        return this.getBlock().computeCosts();
    }

    @Override
    public Set<InputParameter> getEditedParameters() {
        // Only a BlockExponential child contributes its parameter type; any other child gives an
        // empty set.
        if (block instanceof BlockExponential) {
            BlockExponential be = (BlockExponential) block;
            return new HashSet<InputParameter>(Arrays.asList(be.getParameterType()));
        }
        return new HashSet<InputParameter>();

    }

    @Override
    public int hashCode() {
        // Hash and equality both use getName, so two blocks with the same child name and the same
        // k/n are equal even if their other fields differ.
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
}
