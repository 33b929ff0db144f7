/*
 * Models a series arrangement of reliability blocks, in which the whole works only if every child
 * works. Each measure folds over the inherited `blocks` list: reliability and availability
 * multiply the children's values, and MTTF sums the children's failure rates (1/MTTF) and inverts
 * the total. The structural and logic functions join the child expressions with a product, or with
 * AND (OR when gates are reversed). Minimal paths are the cross product of the children's paths,
 * and minimal cuts are the union of the children's cuts. Both are cached through inherited setters
 * and are rebuilt only after cleanPathsAndCuts has cleared them, so a structural change must be
 * followed by that call.
 */
package org.obnotec.tools.faulttree.rbd.blocks;

import java.io.Serializable;
import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.obnotec.tools.Util.Coeficient;
import org.obnotec.tools.Util.CoeficientsOperation;
import org.obnotec.tools.faulttree.rbd.blocks.bounds.MinimalCut;
import org.obnotec.tools.faulttree.rbd.blocks.bounds.MinimalPath;
import org.obnotec.tools.faulttree.rbd.evaluatorrbd.SystemsFunction;
import org.obnotec.tools.faulttree.rbd.graphrbd.GraphViewRBDFT;

public class BlockSeries extends BlockChain implements Serializable {

    public BlockSeries(String name) {
        super(name);
    }

    /**
     * Flattens another series into this one by adding its children one by one rather than nesting
     * it as a single child; each child object itself is passed to addBlock, not a copy.
     */
    public void addBlockSeries(BlockSeries blockSeries) {
        for (int i = 0; i < blockSeries.getBlocks().size(); i++) {
            addBlock(blockSeries.getBlocks().get(i));
        }
    }

    @Override
    public double calculateReliability(double time) {
        // A time of zero or less returns 1.0 without querying any child. Otherwise the result is
        // the product, e.g. child reliabilities 0.9 and 0.8 give 0.72. An empty series also yields
        // 1.0.
        double reliabilityTemp = 1.0;

        if (time > 0.0) {
            for (int i = 0; i < blocks.size(); i++) {
                reliabilityTemp *= blocks.get(i).calculateReliability(time);
            }
        } else {
            return 1.0;
        }
        return reliabilityTemp;
    }

    @Override
    public BigDecimal calculateReliability2(double time) {
        // Same product as calculateReliability but in BigDecimal, starting from an exact 1; any
        // exception from a child aborts the product and is rethrown wrapped in an
        // IllegalStateException.
        BigDecimal b = new BigDecimal(1);
        if (time > 0.0) {
            for (int i = 0; i < blocks.size(); i++) {
                try {
                    b = b.multiply(blocks.get(i).calculateReliability2(time));
                } catch (Exception ex) {
                    throw new IllegalStateException(ex);
                }
            }
            System.out.println(b.doubleValue());
        } else {
            return new BigDecimal(1);
        }
        return b;
    }

    @Override
    public double calculateAvailability(double time) {
        // Availability multiplies like reliability, e.g. 0.99 and 0.98 give 0.9702; non-positive
        // times return 1.0.
        double availabilityTemp = 1.0;

        if (time > 0.0) {
            for (int i = 0; i < blocks.size(); i++) {
                availabilityTemp *= blocks.get(i).calculateAvailability(time);
            }
        } else {
            return 1.0;
        }
        return availabilityTemp;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.obnotec.tools.faulttree.rbd.blocks.Block#calculateMeanTimeToFailure()
     */
    @Override
    public double calculateMeanTimeToFailure() {
        // Failure rates add in series: MTTFs of 100 and 400 give 0.01 + 0.0025 = 0.0125, so the
        // result is 80. A child with MTTF 0 contributes infinity and makes the result 0, and an
        // empty series returns 1/0, which is infinity.
        double mttf = 0.0;
        for (int i = 0; i < blocks.size(); i++) {
            mttf = mttf + (1.0 / (blocks.get(i).calculateMeanTimeToFailure()));
        }
        return 1.0 / mttf;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.obnotec.tools.faulttree.rbd.blocks.Block#
     * getCoeficientsMeanTimeToFailure()
     */
    @Override
    public Coeficient[] getCoeficientsMeanTimeToFailure() {
        // Requires at least one child, since get(0) is read first; the other children's
        // coefficient arrays are folded in pairwise with CoeficientsOperation.multiply.
        Coeficient[] temp = blocks.get(0).getCoeficientsMeanTimeToFailure();

        // With one child, the child's own array is returned as is.
        if (blocks.size() == 1) {
            return temp;
        }

        for (int i = 1; i < blocks.size(); i++) {
            temp = CoeficientsOperation.multiply(temp,
                    blocks.get(i).getCoeficientsMeanTimeToFailure());
        }
        return temp;
    }

    @Override
    public void copy(Block block) {
        // Only a BlockSeries source is copied, and any other kind leaves this block untouched.
        // Copies are appended to the current children, so copying into a non-empty series keeps
        // its existing children.
        if (block instanceof BlockSeries) {
            setName(block.getName());
            for (int i = 0; i < ((BlockSeries) block).getBlocks().size(); i++) {
                Block child = ((BlockSeries) block).getBlocks().get(i);
                // Each child is duplicated as its own kind by that kind's copy; a parallel or bridge
                // child therefore reports that it cannot be copied.
                Block newBlock = child instanceof BlockSeries ? new BlockSeries("")
                        : child instanceof BlockParallel ? new BlockParallel("")
                        : child instanceof BlockBridge ? new BlockBridge("", 0, null, null)
                        : child instanceof BlockKOutOfN ? new BlockKOutOfN("", 0, 0, null)
                        : child instanceof BlockHierarchicalSPN ? new BlockHierarchicalSPN("", ((BlockHierarchicalSPN) child).getBlockParameters())
                        : new BlockExponential("", null, null);
                newBlock.copy(child);
                // The duplicate is re-parented to this series rather than keeping the source's
                // parent.
                newBlock.setFatherBlock(this);
                addBlock(newBlock);
            }
        }
    }

    @Override
    public MinimalPath[] getMinimalPaths() {
        // Computed once and cached; later calls return the stored array until cleanPathsAndCuts
        // resets it to null.
        if (this.getPaths() == null) {
            MinimalPath[] minPaths = new MinimalPath[getNumberOfPaths()];
            // With a count of 1, a single path is built by starting from the first child's path
            // blocks and appending each later child's first path in order.
            if (minPaths.length == 1) {
                MinimalPath thisPath = new MinimalPath(blocks.get(0).getMinimalPaths()[0].getBlocks());
                for (int i = 1; i < blocks.size(); i++) {
                    thisPath.append(blocks.get(i).getMinimalPaths()[0]);
                }
                minPaths[0] = thisPath;
            } else {
                // Otherwise the preallocated array is replaced by the folded cross product, e.g.
                // children with 2 and 3 paths give 6 combined paths.
                minPaths = blocks.get(0).getMinimalPaths();
                for (int i = 1; i < blocks.size(); i++) {
                    minPaths = concatenatePaths(minPaths, blocks.get(i).getMinimalPaths());
                }
            }
            this.setPaths(minPaths);
        }
        return this.getPaths();
    }

    private MinimalPath[] concatenatePaths(MinimalPath[] mPaths1, MinimalPath[] mPaths2) {
        int count = 0;
        // Pairs every path of the first set with every path of the second, ordered by first index
        // and then second index; 2 × 3 inputs give 6 results, each a new MinimalPath object.
        int max = mPaths1.length * mPaths2.length;
        MinimalPath[] mPaths3 = new MinimalPath[max];

        for (int i = 0; i < mPaths1.length; i++) {
            for (int j = 0; j < mPaths2.length; j++) {
                mPaths3[count] = new MinimalPath(mPaths1[i].getBlocks());
                // The post-increment applies append to the slot just filled, then moves count to
                // the next free slot.
                mPaths3[count++].append(mPaths2[j]);
            }
        }
        return mPaths3;
    }

    @Override
    public int getNumberOfPaths() {
        // Path counts multiply because any path through one child can follow any path through the
        // next; an empty series gives 1.
        int numberOfPaths = 1;
        for (int i = 0; i < blocks.size(); i++) {
            numberOfPaths = numberOfPaths * blocks.get(i).getNumberOfPaths();
        }
        return numberOfPaths;
    }

    @Override
    public MinimalCut[] getMinimalCuts() {
        if (this.getCuts() == null) {
            // A single failed child breaks the series, so each child's cuts are cuts of the whole.
            // The array is their concatenation in child order, e.g. 2 and 3 child cuts give 5.
            // iterator marks the next free slot.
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
            this.setCuts(minCuts);
        }
        return this.getCuts();
    }

    @Override
    public int getNumberOfCuts() {
        // Cut counts add, matching the concatenation in getMinimalCuts; an empty series gives 0.
        int numberOfCuts = 0;
        for (int i = 0; i < blocks.size(); i++) {
            numberOfCuts = numberOfCuts + blocks.get(i).getNumberOfCuts();
        }
        return numberOfCuts;
    }

    @Override
    public String getStructuralFunction() {
        // Outer parentheses appear only with two or more children: children A and B give
        // "((A)*(B))", a single child gives "(A)", and an empty series gives "".
        String function = "";

        if (blocks.size() > 1) {
            function = function + "(";
        }
        for (int i = 0; i < blocks.size(); i++) {
            function = function + "(" + blocks.get(i).getStructuralFunction() + ")";
            if (i + 1 < blocks.size()) {
                function = function + "*";
            }
        }
        if (blocks.size() > 1) {
            function = function + ")";
        }
        return function;
    }

    @Override
    public int calculateStructuralFunction(SystemsFunction st) {
        // Multiplies the 0/1 child states, so any child at 0 makes the series 0; an empty series
        // gives 1.
        int state = 1;
        for (int i = 0; i < blocks.size(); i++) {
            state = state * blocks.get(i).calculateStructuralFunction(st);
        }
        return state;
    }

    @Override
    public void setState(Block block) {
        // Hands the same block to every child, and each child decides how to apply it.
        for (int i = 0; i < blocks.size(); i++) {
            blocks.get(i).setState(block);
        }
    }

    @Override
    public String getLogicFunction() {
        // Children are joined with "^", or with " v " when GraphViewRBDFT.reverseGates() is true,
        // and there are no outer parentheses, e.g. "(A)^(B)".
        String function = "";
        for (int i = 0; i < blocks.size(); i++) {
            function = function + "(" + blocks.get(i).getLogicFunction() + ")";
            if (i + 1 < blocks.size()) {
                function = function + (GraphViewRBDFT.reverseGates() ? " v " : "^");
            }
        }
        return function;
    }

    @Override
    public boolean calculateLogicFunction(SystemsFunction st) {
        // Reversed gates start from false and OR the children; otherwise the fold starts from true
        // and ANDs them. The child call is the left operand, so every child is evaluated even
        // after the result is settled.
        boolean state = GraphViewRBDFT.reverseGates() ? false : true;
        for (int i = 0; i < blocks.size(); i++) {
            if (GraphViewRBDFT.reverseGates()) {
                state = blocks.get(i).calculateLogicFunction(st) || state;
            } else {
                state = blocks.get(i).calculateLogicFunction(st) && state;
            }
        }
        return state;
    }

    @Override
    public void cleanPathsAndCuts() {
        // Clears this block's caches and recurses, so the next path or cut request is rebuilt from
        // the current children.
        this.setCuts(null);
        this.setPaths(null);
        for (int i = 0; i < blocks.size(); i++) {
            blocks.get(i).cleanPathsAndCuts();
        }
    }

    @Override
    public boolean contains(String name) {
        // Returns true as soon as any child reports containing the name; each child decides how
        // the name matches.
        for (int i = 0; i < blocks.size(); i++) {
            if (blocks.get(i).contains(name)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public BlockParameters getBlockParameters() {
        // A series holds no parameters of its own, so this returns null.
        return null;
    }

    @Override
    public void setBlockParameters(BlockParameters blockParameters) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected void loadJSON(JSONObject json) throws JSONException {
        // Writes the type tag and an array of the children's names only; the child objects
        // themselves are not serialized here.
        json.put("type", "BlockSerives");

        JSONArray arr = new JSONArray();
        for (Block b : getBlocks()) {
            arr.put(b.getName());
        }
        json.put("blocks", arr);

    }
}
