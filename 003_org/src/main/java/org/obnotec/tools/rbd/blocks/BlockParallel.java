/*
 * Combines child blocks in parallel, so the group works while any child works. Reliability and
 * availability multiply the children's chances of failing, minimal paths are the union of the
 * children's paths, and minimal cuts are every combination of one cut per child. The decision
 * diagram chains each child's diagram onto the next through its open low edges. The mean time to
 * failure picks a repair-based formula, a harmonic shortcut for identical children, or
 * inclusion-exclusion. Structural and logic evaluations visit every child so each failed one
 * reports its outage.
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

public class BlockParallel extends BlockChain implements Serializable
{
    public BlockParallel (String name)
    {
        super (name);
    }

    @Override
    public double calculateReliability (double time)
    {
        // Multiplies the children's chances of failing and takes the complement: 0.9 and 0.8 give
        // 1 − 0.1·0.2 = 0.98; a time of zero or below returns 1 without asking the children.
        double reliabilityTemp = 1;

        if (time > 0)
        {
            for (int i = 0; i < blocks.size (); i++)
                reliabilityTemp *=  (1 - blocks.get(i).calculateReliability(time));

            return (1 - reliabilityTemp);
        }
        else
            return (1);
    }

    @Override
    public double calculateAvailability (double time)
    {
        double availabilityTemp = 1;

        if (time > 0)
        {
            for (int i = 0; i < blocks.size (); i++)
                availabilityTemp *=  (1 - blocks.get(i).calculateAvailability (time));
            
            return (1 - availabilityTemp);
        }
        else
            return (1);
    }

    @Override
    public int getLengthX()
    {
        // Width in grid cells is the widest child; height below is the sum, since children are
        // stacked.
        int lengthX = 0;

        for (int i = 0; i < blocks.size(); i++)
           lengthX = Math.max (blocks.get(i).getLengthX(), lengthX);

        return (lengthX);
    }

    @Override
    public int getLengthXPixels ()
    {
        int lengthXPixels = 0;

        for (int i = 0; i < blocks.size(); i++)
            lengthXPixels = Math.max (blocks.get(i).getLengthXPixels(), lengthXPixels);
        lengthXPixels += (2 * GraphViewRBD.BLOCK_SEPARATION);

        return (lengthXPixels);
    }

    @Override
    public int getLengthY ()
    {
        int lengthY = 0;

        for (int i = 0; i < blocks.size(); i++)
           lengthY += blocks.get(i).getLengthY();

        return (lengthY);
    }

    @Override
    public int getLengthYPixels ()
    {
        int lengthYPixels = 0;

        // Every row is as tall as the tallest child, plus one separation between neighbours: three
        // children whose tallest is 40 pixels take 120 pixels plus two separations.
        return ( (getMaxLengthYPixels() * blocks.size()) +
                                ((blocks.size() - 1) * GraphViewRBD.BLOCK_SEPARATION));
    }

    public int getMaxLengthYPixels()
    {
        int lengthYPixels = 0;

        for (int i = 0; i < blocks.size(); i++)
            lengthYPixels = Math.max (lengthYPixels, blocks.get(i).getLengthYPixels());

        return (lengthYPixels);
    }

    @Override
    public ConnectionBlock drawBlock (int x, int y)
    {
        // The begin and end connector sits half a block below y; even and odd child counts use
        // separate layout routines.
        ConnectionBlock connectionBlock =
                            GraphViewRBD.drawBeginEndOfBlock
                                    (this,
                                    x,
                                    y + (GraphViewRBD.BLOCK_SIZE_Y / 2));

        if ((blocks.size() % 2) == 0)
            GraphViewRBD.drawEvenBlocksParallel
                                    (this, x, y, connectionBlock);
        else
            GraphViewRBD.drawOddBlocksParallel
                                    (this, x, y, connectionBlock);

        return (connectionBlock);
    }

    @Override
    public double calculateMeanTimeToFailure ()
    {
        double tempMTTF = 0, tempMTTR;

        // With repair data: product of child MTTFs times the child count, divided by the summed
        // MTTRs; 100 and 200 hours with 10-hour repairs give 100·200·2/20 = 2000.
        if (isBlockHasMaintainabilityEdited ())
        {
            tempMTTF = 1;
            tempMTTR = 0;

            for (int i = 0; i < blocks.size(); i++)
            {
                tempMTTF *= blocks.get(i).calculateMeanTimeToFailure ();
                tempMTTR += blocks.get(i).calculateMeanTimeToRepair ();
            }
            //fator n
            tempMTTF *= blocks.size();
            //divide pela soma dos MTTR
            tempMTTF /= tempMTTR;
        }
        else
        {
            //asserting if exists only one block
            tempMTTF = blocks.get(0).calculateMeanTimeToFailure();

            // A single child passes its MTTF through unchanged.
            if (blocks.size() == 1)
                return (tempMTTF);
            
            // Identical children take the harmonic shortcut below. Otherwise inclusion-exclusion
            // runs over every subset of the children.
            boolean isEqual = true;

            // Stops at the first child whose MTTF differs by jumping the index past the end; the
            // comparison is exact.
            for (int i = 0; i < blocks.size(); i++)
                if (blocks.get(i).calculateMeanTimeToFailure() != tempMTTF)
                {
                    isEqual = false;
                    i = blocks.size();
                }
            
            if (isEqual == false)
            {
                // Each subset adds (odd size) or subtracts (even size) 1 over its summed rates,
                // the mean time until the first of its children fails: 100 and 200 give
                // 100 + 200 - 1/(1/100 + 1/200) = 233.3.
                double[] rates = new double[blocks.size()];

                for (int i = 0; i < blocks.size(); i++)
                    rates[i] = 1 / blocks.get(i).calculateMeanTimeToFailure();

                tempMTTF = 0;

                // Each bit of mask picks a child, so the loop visits all 2^n − 1 non-empty
                // subsets; the long mask caps this at 63 children and the work doubles with each
                // child.
                for (long mask = 1; mask < (1L << rates.length); mask++)
                {
                    double rateSum = 0;

                    for (int j = 0; j < rates.length; j++)
                        if ((mask & (1L << j)) != 0)
                            rateSum += rates[j];

                    tempMTTF += (Long.bitCount(mask) % 2 == 1 ? 1 : -1) / rateSum;
                }
            }
            else
            {
                // n children of equal MTTF m give m(1 + 1/2 + … + 1/n); three children of 100 give
                // 183.3.
                double partialMTTF = tempMTTF;

                for (int i = 1; i < blocks.size(); i++)
                    tempMTTF += partialMTTF / (i + 1);
            }
        }

        return (tempMTTF);
    }

    @Override
    public void copy(Block block)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }   

    @Override
    public Coeficient[] getCoeficientsMeanTimeToFailure ()
    {
        Coeficient[] temp = null;

        // Only exactly two children get coefficients; any other count returns null.
        if (blocks.size() == 2)
        {       // x + y - xy
            temp = CoeficientsOperation.add(blocks.get(0).getCoeficientsMeanTimeToFailure(),
                                            blocks.get(1).getCoeficientsMeanTimeToFailure());

            temp = CoeficientsOperation.add(temp, CoeficientsOperation.minus
                        (CoeficientsOperation.multiply
                                (blocks.get(0).getCoeficientsMeanTimeToFailure (),
                                blocks.get(1).getCoeficientsMeanTimeToFailure ())));
        }

        return (temp);
    }

    @Override
    public MinimalPath[] getMinimalPaths()
    {
        // The group's paths are all its children's paths in order; children with 1 and 2 paths
        // give 3.
        MinimalPath[] minPaths = new MinimalPath[getNumberOfPaths()];
        int iterator = 0;

        for (int i = 0; i < blocks.size(); i++)
            if (blocks.get(i).getNumberOfPaths() == 1)
                minPaths[iterator++] = blocks.get(i).getMinimalPaths()[0];
            else
                for (int k = 0; k < blocks.get(i).getNumberOfPaths(); )
                    minPaths[iterator++] = blocks.get(i).getMinimalPaths()[k++];

        return minPaths;
    }

    @Override
    public int getNumberOfPaths()
    {
        int numberOfPaths = 0;

        for (int i = 0; i < blocks.size(); i++)
                numberOfPaths += blocks.get(i).getNumberOfPaths();

        return numberOfPaths;
    }           

    @Override
    public MinimalCut[] getMinimalCuts()
    {
        // A cut of a parallel group needs one cut from every child, so the count is the product of
        // the children's counts.
        MinimalCut[] minCuts = new MinimalCut[getNumberOfCuts()];
        MinimalCut thisCut = new MinimalCut();

        if (minCuts.length == 1)
        {
            for (int i = 0; i < blocks.size(); i++)
                thisCut.append(blocks.get(i).getMinimalCuts()[0]);
            minCuts[0] = thisCut;
        }
        else
        {
            // control becomes the run length for the current child, the total divided by the
            // counts of it and earlier children: children with 2 and 3 cuts fill six slots as A0
            // A0 A0 A1 A1 A1 and B0 B1 B2 B0 B1 B2, giving each slot a distinct pair.
            int control = minCuts.length;
            
            for (int i = 0; i < blocks.size(); i++)
            {
                control /= blocks.get(i).getNumberOfCuts();

                // A child with one cut belongs in every combination, so it is gathered in thisCut
                // and appended to all slots afterwards.
                if (blocks.get(i).getNumberOfCuts() == 1)
                    thisCut.append(blocks.get(i).getMinimalCuts()[0]);
                else
                    for (int j = 0; j < minCuts.length; )
                        for (int k = 0; k < blocks.get(i).getNumberOfCuts(); k++)
                            for (int z = 0; z < control; z++)
                                if (minCuts[j] == null)
                                    minCuts[j++] = blocks.get(i).getMinimalCuts()[k];
                                else
                                    minCuts[j++].append(blocks.get(i).getMinimalCuts()[k]);
            }
            for (int i = 0; i < minCuts.length; i++)
                minCuts[i].append(thisCut);
            
            if (minCuts.length == 1)
                minCuts[0] = thisCut;
        }

        return minCuts;
    }

    @Override
    public int getNumberOfCuts()
    {
        int numberOfCuts = 1;

        for (int i = 0; i < blocks.size(); i++)
            numberOfCuts *= blocks.get(i).getNumberOfCuts();
            
        return numberOfCuts;
    }

    @Override
    public BinaryDecisionDiagram generateBDD()
    {
        if (this.getNodeBDD() == null)
        {
            // Points the open low edges of each child's diagram at the next child's root, so the
            // low branch falls through to the next child; the first child's root becomes this
            // group's node.
            for (int i = 1; i < blocks.size(); i++)
                setAllLowNode(blocks.get(i - 1).generateBDD(), blocks.get(i).generateBDD());
            this.setNodeBDD(blocks.get(0).generateBDD());
            return (blocks.get(0).generateBDD());
        }
        else
            return this.getNodeBDD();
    }

    private void setAllLowNode(BinaryDecisionDiagram node, BinaryDecisionDiagram lowNode)
    {
        // Recurses down both branches; a node without a low edge takes lowNode unless it has the
        // same id, which would point it at itself.
        if (node.getLowNode() == null)
        {
            if (node.getNodeId().equals(lowNode.getNodeId()))
                return;
            node.setLowNode(lowNode);
        }
        else
            setAllLowNode(node.getLowNode(), lowNode);
        if (node.getHighNode() != null)
            setAllLowNode(node.getHighNode(), lowNode);
    }

    @Override
    public void clearBdd()
    {
        // Drops the cached node and clears every child, so the next generateBDD relinks from
        // scratch.
        this.setNodeBDD(null);

        for (int i = 0; i < blocks.size(); i++)
            blocks.get(i).clearBdd();
    }

    @Override
    public String getStructuralFunction()
    {
        // Builds "1-(1-a) * (1-b)" from the children's own function strings.
        String function = "1-";

        for (int i = 0; i < blocks.size(); i++)
        {
            function += ("(1-" + blocks.get(i).getStructuralFunction() + ")");

            if (i + 1 < blocks.size())
                function += " * ";
        }

        return function;
    }

    @Override
    public int calculateStructuralFunction(SystemsFunction st)
    {
        int state = 1;

        // The product hits 0 once a child works, but the loop still evaluates every child so all
        // failed ones report their outages.
        for (int i = 0; i < blocks.size(); i++)
            state *= (1 - blocks.get(i).calculateStructuralFunction(st));

        return (1 - state);
    }

    @Override
    public void setStateOfEqualBlocks(Block block)
    {
        for (int i = 0; i < blocks.size(); i++)
            blocks.get(i).setStateOfEqualBlocks(block);
    }

    @Override
    public String getLogicFunction()
    {
        String function = "";

        for (int i = 0; i < blocks.size(); i++)
        {
            function += ("(" + blocks.get(i).getLogicFunction() + ")");

            if (i + 1 < blocks.size())
                function += " v ";
        }

        return function;
    }

    @Override
    public boolean calculateLogicFunction(SystemsFunction st)
    {
        boolean state = false;

        // The call comes before || so short-circuiting never skips a child and each failed child
        // still reports its outage.
        for (int i = 0; i < blocks.size(); i++)
            state =  blocks.get(i).calculateLogicFunction(st) || state;

        return state;
    }
}
