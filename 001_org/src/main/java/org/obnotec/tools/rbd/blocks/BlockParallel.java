/*
 * Parallel composite: the system works if any child works. Reliability and availability are 1
 * minus the product of the children's failure probabilities. MTTF uses a harmonic formula when
 * every child has the same MTTF and an inclusion–exclusion sum when they differ. Minimal paths are
 * the union of the children's paths. Minimal cuts are the cross product of the children's cuts and
 * are cached. For layout the children are stacked vertically. Every method works over the child
 * list named blocks, inherited from BlockChain.
 */
package org.obnotec.tools.rbd.blocks;

import java.io.Serializable;
import java.util.ArrayList;

import org.obnotec.tools.Util.Coeficient;
import org.obnotec.tools.Util.CoeficientsOperation;
import org.obnotec.tools.rbd.blocks.bounds.MinimalCut;
import org.obnotec.tools.rbd.blocks.bounds.MinimalPath;
import org.obnotec.tools.rbd.evaluatorrbd.SystemsFunction;
import org.obnotec.tools.rbd.graphrbd.ConnectionBlock;
import org.obnotec.tools.rbd.graphrbd.GraphViewRBD;

/**
 * {@link Block Parallel} BLOCK EXTEND {@link BlockChain BLOCKCHAIN}
 */
public class BlockParallel extends BlockChain implements Serializable {

    public BlockParallel(String name) {
        super(name);
    }

    public void addBlockSeries(BlockSeries block) {
    }

    @Override
    public double calculateReliability(double time) {
        // For time ≤ 0 the result is 1. Otherwise it returns 1 − ∏(1 − Ri); example 0.9 and 0.8
        // gives 1 − 0.1·0.2 = 0.98. With no children the product stays 1 and the result is 0.
        double reliabilityTemp = 1;
        if (time > 0) {
            for (int i = 0; i < blocks.size(); i++) {
                reliabilityTemp *= (1 - blocks.get(i).calculateReliability(time));
            }
            return (1 - reliabilityTemp);
        } else {
            return 1;
        }
    }

    @Override
    public double calculateAvailability(double time) {
        // Same formula as reliability, using each child's availability.
        double availabilityTemp = 1;
        if (time > 0) {
            for (int i = 0; i < blocks.size(); i++) {
                availabilityTemp *= (1 - blocks.get(i).calculateAvailability(time));
            }
            return (1 - availabilityTemp);
        } else {
            return 1;
        }
    }

    @Override
    public int getLengthX() {
        // Width in grid units is that of the widest child, because the children sit side by side
        // in rows.
        int lengthX = 0;
        for (int i = 0; i < blocks.size(); i++) {
            lengthX = Math.max(blocks.get(i).getLengthX(), lengthX);
        }
        return lengthX;
    }

    @Override
    public int getLengthXPixels() {
        int lengthXPixels = 0;
        for (int i = 0; i < blocks.size(); i++) {
            lengthXPixels = Math.max(blocks.get(i).getLengthXPixels(), lengthXPixels);
        }
        // Adds one separation on each side of the widest child.
        lengthXPixels += 2 * GraphViewRBD.BLOCK_SEPARATION;
        return lengthXPixels;
    }

    @Override
    public int getLengthY() {
        int lengthY = 0;
        for (int i = 0; i < blocks.size(); i++) {
            // The children are stacked, so their heights add up.
            lengthY += blocks.get(i).getLengthY();
        }
        return lengthY;
    }

    @Override
    public int getLengthYPixels() {
        int lengthYPixels = 0;
        // Each row takes the tallest child's height, plus a gap between rows. Example with 3
        // children, tallest 40 and separation 10: 3·40 + 2·10 = 140.
        lengthYPixels = getMaxLengthYPixels() * blocks.size() + (blocks.size() - 1) * GraphViewRBD.BLOCK_SEPARATION;
        return lengthYPixels;
    }

    public int getMaxLengthYPixels() {
        int lengthYPixels = 0;
        for (int i = 0; i < blocks.size(); i++) {
            lengthYPixels = Math.max(lengthYPixels, blocks.get(i).getLengthYPixels());
        }
        return lengthYPixels;
    }

    @Override
    public ConnectionBlock drawBlock(int x, int y) {
        // Begin and end connectors are placed half a block height below y. The parity of the child
        // count chooses the GraphViewRBD routine that lays out the rows.
        ConnectionBlock connectionBlock = GraphViewRBD.drawBeginEndOfBlock(this, x, y + GraphViewRBD.BLOCK_SIZE_Y / 2);
        if (blocks.size() % 2 == 0) {
            GraphViewRBD.drawEvenBlocksParallel(this, x, y, connectionBlock);
        } else {
            GraphViewRBD.drawOddBlocksParallel(this, x, y, connectionBlock);
        }
        return connectionBlock;
    }

    @Override
    public double calculateMeanTimeToFailure() {
        double tempMTTF = 0;
        double mttf = 0;
        // With no children, get(0) throws IndexOutOfBoundsException. A single child's MTTF is
        // returned as is.
        tempMTTF = blocks.get(0).calculateMeanTimeToFailure();

        if (blocks.size() == 1) {
            return tempMTTF;
        }

        //verificamos se todos os sub-blocos possuem o mesmo MTTF.
        boolean isEqual = true;
        for (int i = 0; i < blocks.size(); i++) {
            if (blocks.get(i).calculateMeanTimeToFailure() != tempMTTF) {
                isEqual = false;
                // Setting i to the size ends the scan at the first mismatch; the comparison is
                // exact double equality.
                i = blocks.size();
            }
        }
        //caso não todos sejam iguais usamos a expressão de indeplinck

        if (!isEqual) {

            // Inclusion–exclusion over every subset of the children, each subset adding or
            // subtracting 1 over its summed rates. For 100 and 200: 300 − 1/(0.01 + 0.005) ≈ 233.33.
            double[] rates = new double[blocks.size()];
            for (int i = 0; i < blocks.size(); i++) {
                rates[i] = 1 / blocks.get(i).calculateMeanTimeToFailure();
            }
            tempMTTF = 0;
            // Loops over all 2^n − 1 non-empty subsets, so the cost grows exponentially with the
            // number of children.
            for (long mask = 1; mask < (1L << rates.length); mask++) {
                double rateSum = 0;
                for (int j = 0; j < rates.length; j++) {
                    if ((mask & (1L << j)) != 0) {
                        rateSum += rates[j];
                    }
                }
                tempMTTF += (Long.bitCount(mask) % 2 == 1 ? 1 : -1) / rateSum;
            }

        } else {//se todos sao iguais usamos a seguinte fórmula
            // With equal MTTF m this gives m·(1 + 1/2 + … + 1/n). Example with 3 children of 100:
            // 100 + 50 + 33.33 = 183.33.
            double partialMTTF = tempMTTF;
            for (int i = 1; i < blocks.size(); i++) {
                tempMTTF += partialMTTF / (i + 1);
            }

        }

        return tempMTTF;
    }

    private boolean allBlocksWithIdenticalRepairValue(ArrayList<Block> blocks) {
        double failureRate;
        double failureRate2;
        for (int i = 0; i < blocks.size() - 1; i++) {
            failureRate = 1 / blocks.get(i).calculateMeanTimeToFailure();
            failureRate2 = 1 / blocks.get(i + 1).calculateMeanTimeToFailure();
            if (failureRate != failureRate2) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void copy(Block block) {
        // Pasting or copying a parallel block throws this exception.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Coeficient[] getCoeficientsMeanTimeToFailure() {
        Coeficient[] temp = null;
        // Only exactly two children are handled, combined as A + B − A·B. Any other count returns
        // null.
        if (blocks.size() == 2) {
            temp = CoeficientsOperation.add(blocks.get(0).getCoeficientsMeanTimeToFailure(), blocks.get(1).getCoeficientsMeanTimeToFailure());
            temp = CoeficientsOperation.add(temp, CoeficientsOperation.minus(
                    CoeficientsOperation.multiply(blocks.get(0).getCoeficientsMeanTimeToFailure(),
                            blocks.get(1).getCoeficientsMeanTimeToFailure())));
        }
        return temp;
    }

    /**
     * Obtains a ParallelBLock's minimal path array
     *
     * @return Minimal paths array
     */
    @Override
    public MinimalPath[] getMinimalPaths() {
        // The array is sized by the sum of the children's path counts, and each child's paths are
        // placed in child order. Unlike cuts, the result is not cached here.
        MinimalPath[] minPaths = new MinimalPath[getNumberOfPaths()];
        int iterator = 0;
        for (int i = 0; i < blocks.size(); i++) {
            // A one-path child contributes its only path.
            if (blocks.get(i).getNumberOfPaths() == 1) {
                minPaths[iterator++] = blocks.get(i).getMinimalPaths()[0];
            } else {
                for (int k = 0; k < blocks.get(i).getNumberOfPaths();) {
                    minPaths[iterator++] = blocks.get(i).getMinimalPaths()[k++];
                }
            }
        }
        return minPaths;
    }

    /**
     * Obtains number of paths to a ParallelBlock
     *
     * @return Number of paths
     */
    @Override
    public int getNumberOfPaths() {
        // Any one working child makes the system work, so the path counts add.
        int numberOfPaths = 0;
        for (int i = 0; i < blocks.size(); i++) {
            numberOfPaths += blocks.get(i).getNumberOfPaths();
        }
        return numberOfPaths;
    }

    /**
     * Obtains a ParallelBlock's minimal cut array
     *
     * @return Minimal cuts array
     */
    @Override
    public MinimalCut[] getMinimalCuts() {
        // Computed only when the cache is empty; cleanPathsAndCuts resets it.
        if (getCuts() == null) {
            MinimalCut[] minCuts = new MinimalCut[getNumberOfCuts()];
            MinimalCut thisCut;
            // When every child has exactly one cut, the result is a single cut that needs every
            // child's cut elements to fail.
            if (minCuts.length == 1) {
                // A new cut over the first child's blocks, so appending leaves that child's cached
                // cut unchanged.
                thisCut = new MinimalCut(blocks.get(0).getMinimalCuts()[0].getBlocks());
                for (int i = 1; i < blocks.size(); i++) {
                    thisCut.append(blocks.get(i).getMinimalCuts()[0]);
                }
                minCuts[0] = thisCut;
            } else {
                // With a single multi-cut child, the child's own array becomes this block's cache.
                minCuts = blocks.get(0).getMinimalCuts();
                for (int i = 1; i < blocks.size(); i++) {
                    minCuts = concatenatesCuts(minCuts, blocks.get(i).getMinimalCuts());
                }
            }
            setCuts(minCuts);
        }
        return getCuts();
    }

    /**
     * Concatenates cuts in parallel with cuts in series
     *
     * @param mCuts1 First array to be concatenated
     * @param mCuts2 Second array to be concatenated
     * @return Cross product of the two arrays
     */
    private MinimalCut[] concatenatesCuts(MinimalCut[] mCuts1, MinimalCut[] mCuts2) {
        // Cross product: each cut of the first array is combined with each cut of the second.
        // Example: 2 cuts × 3 cuts gives 6 combined cuts.
        int count = 0;
        int max = mCuts1.length * mCuts2.length;
        MinimalCut[] mCuts3 = new MinimalCut[max];
        for (int i = 0; i < mCuts1.length; i++) {
            for (int j = 0; j < mCuts2.length; j++) {
                mCuts3[count] = new MinimalCut(mCuts1[i].getBlocks());
                mCuts3[count++].append(mCuts2[j]);

            }
        }
        return mCuts3;
    }

    /**
     * Obtains number of cuts to ParallelBlock
     *
     * @return Number of cuts
     */
    @Override
    public int getNumberOfCuts() {
        // The product of the children's cut counts, matching the cross product above; with no
        // children it is 1.
        int numberOfCuts = 1;
        for (int i = 0; i < blocks.size(); i++) {
            numberOfCuts *= blocks.get(i).getNumberOfCuts();
        }
        return numberOfCuts;
    }

    @Override
    public String getStructuralFunction() {
        // Builds strings such as "1-(1-A) * (1-B)".
        String function = "1-";
        for (int i = 0; i < this.blocks.size(); i++) {
            function += ("(1-" + blocks.get(i).getStructuralFunction() + ")");
            if ((i + 1) < this.blocks.size()) {
                function += " * ";
            }
        }

        return function;
    }

    @Override
    public int calculateStructuralFunction(SystemsFunction st) {
        // The result is 1 if any child returns 1. Every child is still evaluated, so each failed
        // child reports its outage components.
        int state = 1;
        for (int i = 0; i < this.blocks.size(); i++) {
            state *= (1 - blocks.get(i).calculateStructuralFunction(st));
        }
        return (1 - state);
    }

    @Override
    public void setState(Block block) {
        // Passes the block to every child; each child decides for itself, by name, whether to take
        // the state.
        for (int i = 0; i < this.blocks.size(); i++) {
            blocks.get(i).setState(block);
        }
    }

    @Override
    public String getLogicFunction() {
        // Builds strings such as "(A) v (B)".
        String function = "";
        for (int i = 0; i < this.blocks.size(); i++) {
            function += ("(" + blocks.get(i).getLogicFunction() + ")");
            if ((i + 1) < this.blocks.size()) {
                function += " v ";
            }
        }

        return function;
    }

    @Override
    public boolean calculateLogicFunction(SystemsFunction st) {
        boolean state = false;
        for (int i = 0; i < this.blocks.size(); i++) {
            // The child call comes before ||, so short-circuiting never skips a child and every
            // failed child reports its outage.
            state = blocks.get(i).calculateLogicFunction(st) || state;
        }
        return state;
    }

    @Override
    public void cleanPathsAndCuts() {
        // Clears this block's caches and then each child's, so recomputed cuts are not built from
        // stale child arrays.
        setCuts(null);
        setPaths(null);
        for (int i = 0; i < this.blocks.size(); i++) {
            blocks.get(i).cleanPathsAndCuts();
        }

    }

    @Override
    public boolean contains(String name) {
        // True if any child contains the name; this block's own name is not checked.
        for (int i = 0; i < this.blocks.size(); i++) {
            if (blocks.get(i).contains(name)) {
                return true;
            }
        }

        return false;
    }
}
