/*
 * Evaluates and draws a parallel arrangement whose child blocks come from BlockChain: the
 * arrangement works while any child works. Reliability and availability combine the children as 1
 * minus the product of their failure probabilities. MTTF uses either a harmonic formula for equal
 * children or inclusion–exclusion over their failure rates. Minimal paths are the union of the
 * children's paths, while minimal cuts are every combination of one cut per child. The cuts are
 * cached until cleanPathsAndCuts clears them here and in every child.
 */
package org.obnotec.tools.rbd.blocks;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.obnotec.tools.Util.Coeficient;
import org.obnotec.tools.Util.CoeficientsOperation;
import org.obnotec.tools.rbd.blocks.bounds.MinimalCut;
import org.obnotec.tools.rbd.blocks.bounds.MinimalPath;
import org.obnotec.tools.rbd.evaluatorrbd.SystemsFunction;
import org.obnotec.tools.rbd.graphrbd.ConnectionBlock;
import org.obnotec.tools.rbd.graphrbd.GraphViewRBD;

public class BlockParallel extends BlockChain implements Serializable {

    public BlockParallel(String name) {
        super(name);
    }

    public void addBlockSeries(BlockSeries block) {
    }

    /**
     * For two children with reliability 0.9 and 0.8 this gives 1 - 0.1·0.2 = 0.98. A non-positive
     * time returns 1.
     */
    @Override
    public double calculateReliability(double time) {
        double reliabilityTemp = 1;
        if (time > 0) {
            for (int i = 0; i < blocks.size(); i++) {
                reliabilityTemp = reliabilityTemp * (1 - blocks.get(i).calculateReliability(time));
            }
            return 1 - reliabilityTemp;
        } else {
            return 1.0;
        }
    }

    @Override
    public double calculateAvailability(double time) {
        double availabilityTemp = 1.0;
        if (time > 0) {
            for (int i = 0; i < blocks.size(); i++) {
                availabilityTemp = availabilityTemp * (1 - blocks.get(i).calculateAvailability(time));
            }
            return 1 - availabilityTemp;
        } else {
            return 1.0;
        }
    }

    @Override
    public int getLengthX() {
        int lengthX = 0;
        for (int i = 0; i < blocks.size(); i++) {
            lengthX = Math.max(blocks.get(i).getLengthX(), lengthX);
        }
        return lengthX;
    }

    /**
     * Width is the widest child plus a fixed 60 pixels for the begin and end connectors.
     */
    @Override
    public int getLengthXPixels() {
        int lengthXPixels = 0;
        for (int i = 0; i < blocks.size(); i++) {
            lengthXPixels = Math.max(blocks.get(i).getLengthXPixels(), lengthXPixels);
        }
        lengthXPixels = lengthXPixels + 60;
        return lengthXPixels;
    }

    @Override
    public int getLengthY() {
        int lengthY = 0;
        for (int i = 0; i < blocks.size(); i++) {
            lengthY = lengthY + blocks.get(i).getLengthY();
        }
        return lengthY;
    }

    /**
     * Each child gets the tallest child's height, plus one separation between neighbours. Three
     * children with a maximum of 40 give 120 + 2·BLOCK_SEPARATION.
     */
    @Override
    public int getLengthYPixels() {
        int lengthYPixels = 0;
        lengthYPixels = this.getMaxLengthYPixels() * blocks.size() + (blocks.size() - 1) * GraphViewRBD.BLOCK_SEPARATION;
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

        // The begin and end connectors are drawn 45 pixels below y. Even and odd child counts use
        // different layout routines.
        ConnectionBlock connectionBlock = GraphViewRBD.drawBeginEndOfBlock(this, x, y + 45);
        if (blocks.size() % 2 == 0) {
            GraphViewRBD.drawEvenBlocksParallel(this, x, y, connectionBlock);
        } else {
            GraphViewRBD.drawOddBlocksParallel(this, x, y, connectionBlock);
        }
        return connectionBlock;
    }

    /**
     * With equal child MTTFs m the result is m·(1 + 1/2 + … + 1/n); two children of 100 give 150.
     * Otherwise each child is treated as exponential with rate 1/MTTF, and inclusion–exclusion
     * sums ±1/(rate sum) over every non-empty subset, with + for odd sizes. Rates 0.01 and 0.02
     * give 100 + 50 - 33.33 ≈ 116.67. The first child is read without a size check, so the block
     * needs at least one child.
     */
    @Override
    public double calculateMeanTimeToFailure() {
        double tempMTTF = 0;
        double mttf = 0;
        tempMTTF = blocks.get(0).calculateMeanTimeToFailure();
        if (blocks.size() == 1) {
            return tempMTTF;
        } else {
            boolean isEqual = true;
            for (int i = 0; i < blocks.size(); i++) {
                if(blocks.get(i).calculateMeanTimeToFailure()!=tempMTTF) {
                    isEqual = false;
                    // Setting i to the size ends the scan at the first mismatch.
                    i = blocks.size();
                }
            }
            if (isEqual) {
                double partialMTTF = tempMTTF;
                for (int i = 1; i < blocks.size(); i++) {
                    tempMTTF = tempMTTF + partialMTTF / (i + 1);
                }
            } else {
                double[] rates = new double[blocks.size()];
                for (int i = 0; i < blocks.size(); i++) {
                    rates[i] = 1 / blocks.get(i).calculateMeanTimeToFailure();
                }
                tempMTTF = 0;
                // Each bit of mask selects one child, so the mask runs through all 2^n - 1
                // non-empty subsets.
                for (long mask = 1; mask < (1L << rates.length); mask++) {
                    double rateSum = 0;
                    for (int j = 0; j < rates.length; j++) {
                        if ((mask & (1L << j)) != 0) {
                            rateSum = rateSum + rates[j];
                        }
                    }
                    tempMTTF = tempMTTF + (Long.bitCount(mask) % 2 == 1 ? 1 : -1) / rateSum;
                }
            }
        }
        return tempMTTF;
    }

    private boolean allBlocksWithIdenticalRepairValue(ArrayList<Block> blocks) {
        double failureRate = 0;
        double failureRate2 = 0;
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
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Coeficient[] getCoeficientsMeanTimeToFailure() {
        // Coefficients are formed only for exactly two children, as a + b - ab; any other count
        // returns null.
        Coeficient[] temp = null;
        if (blocks.size() == 2) {
            //a + b - ab
            temp = CoeficientsOperation.add(blocks.get(0).getCoeficientsMeanTimeToFailure(), blocks.get(1).getCoeficientsMeanTimeToFailure());
            temp = CoeficientsOperation.add(temp, CoeficientsOperation.minus(CoeficientsOperation.multiply(blocks.get(0).getCoeficientsMeanTimeToFailure(), blocks.get(1).getCoeficientsMeanTimeToFailure())));
        }
        return temp;
    }

    /**
     * The array is sized by getNumberOfPaths, the sum of the children's counts, and is then filled
     * child by child in order.
     */
    @Override
    public MinimalPath[] getMinimalPaths() {
        MinimalPath[] minPaths = new MinimalPath[this.getNumberOfPaths()];
        int iterator = 0;
        for (int i = 0; i < blocks.size(); i++) {
            if (blocks.get(i).getNumberOfPaths() == 1) {
                minPaths[iterator++] = blocks.get(i).getMinimalPaths()[0];
            } else {
                int k = 0;
                while (k < blocks.get(i).getNumberOfPaths()) {
                    minPaths[iterator++] = blocks.get(i).getMinimalPaths()[k++];
                }
            }
        }
        return minPaths;
    }

    @Override
    public int getNumberOfPaths() {
        int numberOfPaths = 0;
        for (int i = 0; i < blocks.size(); i++) {
            numberOfPaths = numberOfPaths + blocks.get(i).getNumberOfPaths();
        }
        return numberOfPaths;
    }

    /**
     * Any minimal cut must cut every branch, so a cut takes one cut from each child. A single
     * combination merges the children's only cuts. Otherwise the cross product is built pairwise,
     * for example 2 cuts times 3 cuts giving 6.
     */
    @Override
    public MinimalCut[] getMinimalCuts() {
        if (this.getCuts() == null) {
            MinimalCut[] minCuts = new MinimalCut[this.getNumberOfCuts()];
            if (minCuts.length == 1) {
                MinimalCut thisCut = new MinimalCut(blocks.get(0).getMinimalCuts()[0].getBlocks());
                for (int i = 1; i < blocks.size(); i++) {
                    thisCut.append(blocks.get(i).getMinimalCuts()[0]);
                }
                minCuts[0] = thisCut;
            } else {
                minCuts = blocks.get(0).getMinimalCuts();
                for (int i = 1; i < blocks.size(); i++) {
                    minCuts = concatenatesCuts(minCuts, blocks.get(i).getMinimalCuts());
                }
            }
            this.setCuts(minCuts);
        }
        return this.getCuts();
    }
    
    /**
     * Cross product of two cut lists: each result starts as a new cut holding the blocks of
     * mCuts1[i] and then appends mCuts2[j].
     */
    private MinimalCut[] concatenatesCuts (MinimalCut[] mCuts1, MinimalCut[] mCuts2) {
        int count = 0;
        int max = mCuts1.length * mCuts2.length;
        MinimalCut[] mCuts3 = new MinimalCut[max];
        for (int i=0; i<mCuts1.length; i++) {
            for (int j=0;j<mCuts2.length; j++) {
                mCuts3[count] = new MinimalCut(mCuts1[i].getBlocks());
                mCuts3[count++].append(mCuts2[j]);
            }
        }
        return mCuts3;
    }

    /**
     * The product of the children's cut counts, which matches the size of the cross product built
     * in getMinimalCuts.
     */
    @Override
    public int getNumberOfCuts() {
        int numberOfCuts = 1;
        for (int i = 0; i < blocks.size(); i++) {
            numberOfCuts = numberOfCuts * blocks.get(i).getNumberOfCuts();
        }
        return numberOfCuts;
    }

    @Override
    public String getStructuralFunction() {
        String function = "1-";
        for (int i = 0; i < blocks.size(); i++) {
            function = function + "(1-" + blocks.get(i).getStructuralFunction() + ")";
            if (i + 1 < blocks.size()) {
                function = function + " * ";
            }
        }
        return function;
    }

    /**
     * The children's 0/1 values combine as 1 - ∏(1 - x_i), which is 1 when any child works. Every
     * child is evaluated, so each child can record its outage components.
     */
    @Override
    public int calculateStructuralFunction(SystemsFunction st) {
        int state = 1;
        for(int i=0; i<blocks.size(); i++)
            state = state * (1 - blocks.get(i).calculateStructuralFunction(st));
        return 1 - state;
    }


    @Override
    public void setState(Block block){
        for(int i=0; i<blocks.size(); i++)
            blocks.get(i).setState(block);
    }


    @Override
    public String getLogicFunction() {
        String function = "";
        for (int i = 0; i < blocks.size(); i++) {
            function = function + "(" + blocks.get(i).getLogicFunction() + ")";
            if (i + 1 < blocks.size()) {
                function = function + " v ";
            }
        }
        return function;
    }

    /**
     * The child call sits on the left of ||, so it runs for every child with no short-circuit.
     * Each child can therefore still add its outage components to st.
     */
    @Override
    public boolean calculateLogicFunction(SystemsFunction st) {
        boolean state = false;
        for(int i=0; i<blocks.size(); i++)
            state = blocks.get(i).calculateLogicFunction(st) || state;
        return state;
    }

    @Override
    public void cleanPathsAndCuts () {
        this.setCuts(null);
        this.setPaths(null);
        for(int i=0; i<blocks.size(); i++)
            blocks.get(i).cleanPathsAndCuts();
    }
    
    @Override
    public boolean contains(String name) {
        for (int i = 0; i < blocks.size(); i++) {
            if (blocks.get(i).contains(name)) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public BlockParameters getBlockParameters() {
       return null;
    }

    @Override
    public void setBlockParameters(BlockParameters blockParameters) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Children are written by name only, in list order.
     */
    @Override
    protected void loadJSON(JSONObject json) throws JSONException {
        
        json.put("type", "BlockParallel");
        JSONArray arr = new JSONArray();
        for(Block b : this.getBlocks()) {
            arr.put(b.getName());
        }
        json.put("blocks", arr);
    }
   

}
