/*
 * Models a k-out-of-n group of identical units through one exponential child block that stands for
 * every unit; the group works while at least k of the n units work. Reliability and availability
 * sum binomial terms over the child's own value, and the mean time to failure scales the child's
 * by a harmonic sum. State setters pass each state down to the child, so the child's state decides
 * reliability. In minimal paths, minimal cuts and the decision diagram the group is a single leaf,
 * and when it has failed it reports the child as the outage component.
 */
package org.obnotec.tools.rbd.blocks;

import java.io.Serializable;

import javax.swing.tree.DefaultMutableTreeNode;

import org.obnotec.tools.Util.ApplicationMath;
import org.obnotec.tools.Util.Coeficient;
import org.obnotec.tools.rbd.blocks.bounds.BinaryDecisionDiagram;
import org.obnotec.tools.rbd.blocks.bounds.MinimalCut;
import org.obnotec.tools.rbd.blocks.bounds.MinimalPath;
import org.obnotec.tools.rbd.evaluatorrbd.SystemsFunction;
import org.obnotec.tools.rbd.graphrbd.ConnectionBlock;
import org.obnotec.tools.rbd.graphrbd.GraphViewRBD;

public class BlockKOutOfN extends Block implements Serializable
{
    /**
     * Total units n and units needed k; both stay zero when the constructor rejects the pair.
     */
    private int n, k;
    /**
     * The one child shared by all n units; sizes, rates and states are read from it.
     */
    private BlockExponential block;

    /**
     * Number printed after "b" in toString, which also becomes the child's drawn label.
     */
    private int indexOfBlock;    

    public BlockKOutOfN (String name, int n, int k, BlockExponential block, int indexOfBlock)
    {
        super (name);

        this.indexOfBlock = indexOfBlock;

        // Accepted pairs satisfy 1 <= k <= n; a rejected pair only prints a message.
        if ((n < k) || (n == 0) || (k == 0))
            System.out.println ("K-OUT-OF-N ERROR");
        else
        {
                this.n = n;
                this.k = k;
        }
        if (block != null)
            this.block = block;
        else
            System.out.println ("NULL POINTER");
    }

    public int getN ()
    {
        return n;
    }

    public void setN (int n)
    {
        this.n = n;
    }

    public int getK ()
    {
        return k;
    }

    public void setK (int k)
    {
        this.k = k;
    }

    public Block getBlock ()
    {
        return block;
    }

    public void setBlock (BlockExponential block)
    {
        // Links the child back to this group as its father before storing it; null keeps the
        // current child.
        if (block != null)
        {
            block.setFatherBlock (this);
            this.block = block;
        }
    }

    private double calculateBinomialProbability (double probability, int x)
    {
        // Chance that exactly x of n units work when each works with the given probability: C(n,
        // x) p^x (1-p)^(n-x).
        return ((double)(ApplicationMath.calculateCombination (n, x))) *
                                                        Math.pow (probability, x) *
                                                        Math.pow (1 - probability, n - x);
    }

    @Override
    public double calculateReliability(double time)
    {
        // Reads the child's state, which the setters below keep equal to the group's; WORKING
        // gives 1 and any other forced state, such as BROKEN, gives 0.
        if (block.getState ().equals("DEFAULT"))
        {
            double reliabilityTemp = 0;
            
            // Sums the terms for k..n working units: n = 3, k = 2 and child 0.9 give 3·0.81·0.1 +
            // 0.729 = 0.972.
            for (int i = k; i <= n; i++)
                reliabilityTemp += calculateBinomialProbability (block.calculateReliability(time), i);
            return (reliabilityTemp);
        }
        else
        {
            if (block.getState ().equals("WORKING"))
                return 1.0;
            else
                return 0;
        }
    }

    @Override
    public double calculateAvailability(double time)
    {
        double availabilityTemp = 0;
            
        // Same binomial sum on the child's availability, without a state check.
        for (int i = k; i <= n; i++)
            availabilityTemp += calculateBinomialProbability (block.calculateAvailability(time), i);
        return (availabilityTemp);
    }

    @Override
    public void updateJTree (DefaultMutableTreeNode nodeTree)
    {
        DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(this);
        nodeTree.add(newNode);

        block.updateJTree(newNode);
    }

    @Override
    public int getLengthX ()
    {
        return block.getLengthX ();
    }

    @Override
    public int getLengthXPixels ()
    {
        return block.getLengthXPixels ();
    }

    @Override
    public int getLengthYPixels ()
    {
        return block.getLengthYPixels ();
    }

    @Override
    public int getLengthY ()
    {
        return block.getLengthY ();
    }

    @Override
    public ConnectionBlock drawBlock (int x, int y)
    {
        // Renames the child to this group's label, such as "b3 2/3", so the drawn box shows k and
        // n.
        block.setName(this.toString());
        return (GraphViewRBD.drawBlock (this, x, y));
    }

    @Override
    public double calculateMeanTimeToFailure ()
    {
        double tempMTTF = 0;

        // Adds 1/i for i = k..n and scales the child's MTTF: k = 2, n = 3 and 100 hours give (1/2
        // + 1/3)·100 = 83.3.
        for (int i = k; i <= n; i++)
            tempMTTF += (1.0 / i);

        return (tempMTTF * block.calculateMeanTimeToFailure ());
    }

    @Override
    public boolean isBlockHasReliabilityEdited ()
    {
        return (block.isBlockHasReliabilityEdited ());
    }

    @Override
    public boolean isBlockHasMaintainabilityEdited ()
    {
        return (block.isBlockHasMaintainabilityEdited ());
    }

    @Override
    public String toString ()
    {
        return ("b" + indexOfBlock + " " + k + "/" + n);
    }

    @Override
    public void copy (Block block)
    {
        // Takes index, k, n, name, father and the same child reference from another k-out-of-n
        // group, then its state; other block types are ignored.
        if (block instanceof BlockKOutOfN)
        {
            this.block = ((BlockKOutOfN)block).block;
            this.fatherBlock = block.getFatherBlock ();
            this.indexOfBlock = ((BlockKOutOfN)block).indexOfBlock;
            this.k = ((BlockKOutOfN)block).k;
            this.n = ((BlockKOutOfN)block).n;
            this.name = block.name;

            this.setEqualStateOfThis(block);
        }
    }

    @Override
    public double calculateMeanTimeToRepair ()
    {
        return (n * block.calculateMeanTimeToRepair() *
                                        (1 / block.calculateMeanTimeToFailure ()));
    }

    @Override
    public Coeficient[] getCoeficientsMeanTimeToFailure()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public MinimalPath[] getMinimalPaths()
    {
        MinimalPath[] minPaths = new MinimalPath[1];
        MinimalPath thisPath = new MinimalPath();

        thisPath.add(this);
        minPaths[0] = thisPath;
        return minPaths;
    }

    @Override
    public int getNumberOfPaths()
    {
        return 1;
    }

    @Override
    public MinimalCut[] getMinimalCuts()
    {
        MinimalCut[] minCuts = new MinimalCut[1];
        MinimalCut thisCut = new MinimalCut();

        thisCut.add(this);
        minCuts[0] = thisCut;
        return minCuts;
    }

    @Override
    public int getNumberOfCuts()
    {
        return 1;
    }

    @Override
    public BinaryDecisionDiagram generateBDD()
    {
        // Creates the leaf once and then returns that same node, so every parent that links edges
        // onto it reuses it.
        if (this.getNodeBDD() == null)
        {
            BinaryDecisionDiagram node = new BinaryDecisionDiagram (this);
            this.setNodeBDD(node);
        }
        return this.getNodeBDD();
    }

    @Override
    public void clearBdd()
    {
        // Keeps the cached node but removes its high and low links, so the next build can relink
        // it.
        if (this.getNodeBDD() != null)
        {
            this.getNodeBDD().setHighNode(null);
            this.getNodeBDD().setLowNode(null);
        }
    }

    @Override
    public String getStructuralFunction()
    {
        return this.getName();
    }

    @Override
    public void setStateBroken()
    {
        super.setStateBroken();
        block.setStateBroken();
    }

    @Override
    public void setStateWorking()
    {
        super.setStateWorking();
        block.setStateWorking();
    }

    @Override
    public void setStateDefault()
    {
        super.setStateDefault();
        block.setStateDefault();
    }

    @Override
    public int calculateStructuralFunction(SystemsFunction st)
    {
        // A failed group reports its child as the outage and counts 0, otherwise 1; the logic
        // function below follows the same rule.
        if (isFailed())
        {
            st.addOutageComponent(block);
            return 0;
        }
        else
            return 1;
    }

    @Override
    public void setStateOfEqualBlocks(Block block)
    {
        // Blocks with the same name take over the other block's state.
        if (this.getName().equals(block.getName()))
            this.setEqualStateOfThis(block);
    }

    private void setEqualStateOfThis(Block block)
    {
        // Maps the state string to the matching setter, which also reaches the child; an
        // unrecognised string changes nothing.
        if (block.getState().equals("DEFAULT"))
            this.setStateDefault();
        else if (block.getState().equals("BROKEN"))
            this.setStateBroken();
        else if (block.getState().equals("WORKING"))
            this.setStateWorking();
    }

    @Override
    public String getLogicFunction()
    {
        return this.getName();
    }

    @Override
    public boolean calculateLogicFunction(SystemsFunction st)
    {
        if (this.isFailed())
        {
            st.addOutageComponent(block);
            return false;
        }
        else
            return true;
    }
}
