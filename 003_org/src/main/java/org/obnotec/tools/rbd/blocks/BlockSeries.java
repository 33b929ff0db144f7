/*
 * Models blocks in series, where the whole works only while every child works. Reliability,
 * availability, the structural state and the logic state combine the children by product or AND,
 * while the mean time to failure adds the children's rates. Minimal paths are every combination of
 * one path per child; minimal cuts are all children's cuts joined together. Drawing lays the
 * children left to right and wires each adjacent pair. The decision diagram chains each child's
 * diagram into the next one's and is cached until clearBdd resets the whole subtree.
 */
package org.obnotec.tools.rbd.blocks;

import java.io.Serializable;

import org.obnotec.tools.Util.Coeficient;
import org.obnotec.tools.Util.CoeficientsOperation;
import org.obnotec.tools.rbd.blocks.bounds.BinaryDecisionDiagram;
import org.obnotec.tools.rbd.blocks.bounds.MinimalCut;
import org.obnotec.tools.rbd.blocks.bounds.MinimalPath;
import org.obnotec.tools.rbd.evaluatorrbd.SystemsFunction;
import org.obnotec.tools.rbd.graphrbd.ConnectionBlock;
import org.obnotec.tools.rbd.graphrbd.GraphViewRBD;

/**
 *
 * This class represents a series of blocks
 */
public class BlockSeries extends BlockChain implements Serializable {

    /**
     * Creates a new instance of BlockSeries
     */
    public BlockSeries(String name) {
        super(name);
    }

    /**
     * Multiplies the children's reliabilities, so children at 0.9 and 0.8 give 0.72. A time of
     * zero or less returns 1.0 without asking any child.
     */
    public double calculateReliability(double time) {
        double reliabilityTemp = 1.0;
        if (time > 0.0) {
            for (int i = 0; i < blocks.size(); i++) {
                reliabilityTemp *= blocks.get(i).calculateReliability(time);
            }
            return reliabilityTemp;
        }
        return 1.0;
    }

    /**
     * Same product rule as reliability, applied to each child's availability at the same time.
     */
    public double calculateAvailability(double time) {
        double availabilityTemp = 1.0;
        if (time > 0.0) {
            for (int i = 0; i < blocks.size(); i++) {
                availabilityTemp *= blocks.get(i).calculateAvailability(time);
            }
            return availabilityTemp;
        }
        return 1.0;
    }

    /**
     * Children sit side by side, so their grid widths add while the height is that of the tallest
     * child.
     */
    public int getLengthX() {
        int lengthX = 0;
        for (int i = 0; i < blocks.size(); i++) {
            lengthX += blocks.get(i).getLengthX();
        }
        return lengthX;
    }

    public int getLengthY() {
        int lengthY = 0;
        for (int i = 0; i < blocks.size(); i++) {
            lengthY = Math.max(lengthY, blocks.get(i).getLengthY());
        }
        return lengthY;
    }

    /**
     * Adds one separation gap between each adjacent pair of children: three children 40 pixels
     * wide give 120 pixels plus two gaps.
     */
    public int getLengthXPixels() {
        int lengthXPixels = 0;
        for (int i = 0; i < blocks.size(); i++) {
            lengthXPixels += blocks.get(i).getLengthXPixels();
        }
        lengthXPixels += ((blocks.size() - 1) * GraphViewRBD.BLOCK_SEPARATION);
        return lengthXPixels;
    }

    public int getLengthYPixels() {
        int lengthYPixels = 0;
        for (int i = 0; i < blocks.size(); i++) {
            lengthYPixels = Math.max(lengthYPixels, blocks.get(i).getLengthYPixels());
        }
        return lengthYPixels;
    }

    /**
     * Draws each child at the current x and the same y, then moves x past that child's width plus
     * one gap. The returned connector takes its left port from the first child and its right port
     * from the last.
     */
    public ConnectionBlock drawBlock(int x, int y) {
        ConnectionBlock connectionBlock = new ConnectionBlock();
        //Holds the two most recently drawn blocks so that they can be connected
        ConnectionBlock[] connectionBlocks = new ConnectionBlock[2];

        int indexOfConnectionBlocks = 0;
        boolean isLeftRight = true;

        for (int i = 0; i < blocks.size(); i++) {
            connectionBlocks[indexOfConnectionBlocks] = blocks.get(i).drawBlock(x, y);
            if (i == 0) {
                connectionBlock.setLeftPort(connectionBlocks[indexOfConnectionBlocks].getLeftPort());
            }
            if (i == blocks.size() - 1) {
                connectionBlock.setRightPort(connectionBlocks[indexOfConnectionBlocks].getRightPort());
            }
            // Once both slots are filled, the slot just written alternates, so isLeftRight tracks
            // which slot holds the earlier block. At i=1 slot 1 is new, so slot 0's right port
            // joins slot 1's left port. At i=2 slot 0 is new, so slot 0's left port joins slot 1's
            // right port.
            if (connectionBlocks[0] != null && connectionBlocks[1] != null) {
                if (isLeftRight) {
                    GraphViewRBD.connectBlocks(connectionBlocks[0].getRightPort(),
                            connectionBlocks[1].getLeftPort());
                    isLeftRight = false;
                } else {
                    GraphViewRBD.connectBlocks(connectionBlocks[0].getLeftPort(),
                            connectionBlocks[1].getRightPort());
                    isLeftRight = true;
                }
            }
            indexOfConnectionBlocks++;
            // Keeps the slot index cycling 0, 1, 0, 1.
            indexOfConnectionBlocks = indexOfConnectionBlocks & 1;

            x += (blocks.get(i).getLengthXPixels() + GraphViewRBD.BLOCK_SEPARATION);
        }
        return connectionBlock;
    }

    /**
     * Sums the reciprocals of the children's mean times and inverts the sum: children at 100 and
     * 400 give 1/(0.01+0.0025) = 80.
     */
    public double calculateMeanTimeToFailure() {
        double tempMTTF = 0.0;
        for (int i = 0; i < blocks.size(); i++) {
            tempMTTF += (1.0 / blocks.get(i).calculateMeanTimeToFailure());
        }
        return 1.0 / tempMTTF;
    }

    /**
     * Multiplies the children's coefficient arrays in child order. It reads the first child
     * unconditionally, so it needs at least one child.
     */
    public Coeficient[] getCoeficientsMeanTimeToFailure() {
        Coeficient temp[] = blocks.get(0).getCoeficientsMeanTimeToFailure();
        if (blocks.size() == 1) {
            return temp;
        }
        for (int i = 1; i < blocks.size(); i++) {
            temp = CoeficientsOperation.multiply(temp,
                    blocks.get(i).getCoeficientsMeanTimeToFailure());
        }
        return temp;
    }

    public void copy(Block block) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Single-path children are gathered into thisPath, a part shared by every result path. A child
     * with several paths spreads them across the slots, so each slot ends up with one combination.
     */
    public MinimalPath[] getMinimalPaths() {
        MinimalPath[] minPaths = new MinimalPath[getNumberOfPaths()];
        MinimalPath thisPath = new MinimalPath();

        if (minPaths.length == 1) {
            for (int i = 0; i < blocks.size(); i++) {
                thisPath.append(blocks.get(i).getMinimalPaths()[0]);
            }
            minPaths[0] = thisPath;
        } else {
            // control is the run length for each path of the current child. With path counts 2 and
            // 3 there are 6 slots. For the first child control is 3, so its path 0 fills slots 0-2
            // and its path 1 fills slots 3-5. For the second child control is 1, so it cycles
            // 0,1,2,0,1,2, and every pair appears exactly once.
            int control = minPaths.length;
            for (int i = 0; i < blocks.size(); i++) {
                control = control / blocks.get(i).getNumberOfPaths();
                if (blocks.get(i).getNumberOfPaths() == 1) {
                    thisPath.append(blocks.get(i).getMinimalPaths()[0]);
                } else {
                    int k, j = 0;

                    while (j < minPaths.length) {
                        for (int z = 0; z < blocks.get(i).getNumberOfPaths(); z++) {
                            for (k = 0; k < control; k++) {
                                // The first child with several paths to reach a slot places its
                                // path there; later such children append to that path.
                                if (minPaths[j] == null) {
                                    minPaths[j++] = blocks.get(i).getMinimalPaths()[z];
                                } else {
                                    minPaths[j++].append(blocks.get(i).getMinimalPaths()[z]);
                                }
                            }
                        }
                    }
                }
            }
            // Appends the shared single-path part to every combination.
            for (int i = 0; i < minPaths.length; i++) {
                minPaths[i].append(thisPath);
            }

            if (minPaths.length == 1) {
                minPaths[0] = thisPath;
            }
        }
        return minPaths;
    }

    /**
     * The count is the product of the children's path counts, for example 2 × 3 = 6, and 1 when
     * there are no children.
     */
    public int getNumberOfPaths() {
        int numberOfPaths = 1;
        for (int i = 0; i < blocks.size(); i++) {
            numberOfPaths *= blocks.get(i).getNumberOfPaths();
        }
        return numberOfPaths;
    }

    /**
     * Any failed child stops a series, so each child's cuts are kept unchanged and placed one
     * after another in child order. The array size equals the sum from getNumberOfCuts.
     */
    public MinimalCut[] getMinimalCuts() {
        MinimalCut[] minCuts = new MinimalCut[getNumberOfCuts()];

        int iterator = 0;
        for (int i = 0; i < blocks.size(); i++) {
            if (blocks.get(i).getNumberOfCuts() == 1) {
                minCuts[iterator++] = blocks.get(i).getMinimalCuts()[0];
            } else {
                for (int k = 0; k < blocks.get(i).getNumberOfCuts(); k++) {
                    minCuts[iterator++] = blocks.get(i).getMinimalCuts()[k];
                }
            }
        }
        return minCuts;
    }

    public int getNumberOfCuts() {
        int numberOfCuts = 0;
        for (int i = 0; i < blocks.size(); i++) {
            numberOfCuts += blocks.get(i).getNumberOfCuts();
        }
        return numberOfCuts;
    }

    /**
     * On a cache miss, every open high branch of each child's diagram is pointed at the next
     * child's root, so a working child leads on to testing the next one. The first child's root is
     * cached and returned.
     */
    public BinaryDecisionDiagram generateBDD() {
        if (getNodeBDD() == null) {
            for (int i = 1; i < blocks.size(); i++) {
                setAllRighNode(blocks.get(i - 1).generateBDD(), blocks.get(i).generateBDD());
            }
            this.setNodeBDD(blocks.get(0).generateBDD());
            return blocks.get(0).generateBDD();
        } else {
            return this.getNodeBDD();
        }
    }

    /**
     * Walks both branches. A node with no high successor is linked to highNode unless the two
     * share a node id. Visiting low branches too means every open high end is reached.
     */
    private void setAllRighNode(BinaryDecisionDiagram node, BinaryDecisionDiagram highNode) {
        if (node.getHighNode() == null) {
            if (node.getNodeId().equals(highNode.getNodeId())) {
                return;
            }
            node.setHighNode(highNode);
        } else {
            setAllRighNode(node.getHighNode(), highNode);
        }
        if (node.getLowNode() != null) {
            setAllRighNode(node.getLowNode(), highNode);
        }
    }

    /**
     * Clears the cache here and in every descendant, so the next generateBDD rebuilds the whole
     * chain.
     */
    public void clearBdd() {
        this.setNodeBDD(null);
        for (int i = 0; i < blocks.size(); i++) {
            blocks.get(i).clearBdd();
        }
    }

    public String getStructuralFunction() {
        String function = "";
        for (int i = 0; i < blocks.size(); i++) {
            // Children A and B give "(A)*(B)"; an empty series gives "".
            function += "(" + blocks.get(i).getStructuralFunction() + ")";
            if (i + 1 < blocks.size()) {
                function += "*";
            }
        }
        return function;
    }

    /**
     * Calculates the structural function
     *
     * @param st Data structure containing the properties
     */
    public int calculateStructuralFunction(SystemsFunction st) {
        // Multiplies the children's states, so a single child returning 0 makes the result 0.
        int state = 1;
        for (int i = 0; i < blocks.size(); i++) {
            state *= blocks.get(i).calculateStructuralFunction(st);
        }
        return state;
    }

    /**
     * Sets the state of repeated blocks
     */
    public void setStateOfEqualBlocks(Block block) {
        for (int i = 0; i < blocks.size(); i++) {
            blocks.get(i).setStateOfEqualBlocks(block);
        }
    }

    /**
     * Gets the logic function
     */
    public String getLogicFunction() {
        String function = "";
        for (int i = 0; i < blocks.size(); i++) {
            // Children A and B give "(A)^(B)".
            function += "(" + blocks.get(i).getLogicFunction() + ")";
            if (i + 1 < blocks.size()) {
                function += "^";
            }
        }
        return function;
    }

    public boolean calculateLogicFunction(SystemsFunction st) {
        boolean state = true;
        for (int i = 0; i < blocks.size(); i++) {
            // Calling the child before the && means every child is still evaluated after one
            // returns false.
            state = blocks.get(i).calculateLogicFunction(st) && state;
        }
        return state;
    }
    }
