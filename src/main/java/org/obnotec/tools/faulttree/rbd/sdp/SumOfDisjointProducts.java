/*
 * Computes reliability and availability bounds of a block model with the sum-of-disjoint-products
 * method. Lower bounds add up the disjoint contributions of minimal paths one by one, while upper
 * bounds start at 1 and subtract the contributions of minimal cuts. Each contribution comes from a
 * fresh HandlerExpression fed the first i+1 paths or cuts, whose last one is the current term.
 * Per-block metrics are cached in blocksRel or blocksAv together with the time they were computed
 * for, and clean() empties both caches so the next call rebuilds them.
 */
package org.obnotec.tools.faulttree.rbd.sdp;

import org.obnotec.tools.rbd.sdp.BasicBlock;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.obnotec.tools.faulttree.rbd.blocks.Block;
import org.obnotec.tools.faulttree.rbd.blocks.InterfaceCalculatorRBD;
import org.obnotec.tools.faulttree.rbd.blocks.RBDModelFT;
import org.obnotec.tools.faulttree.rbd.blocks.bounds.MinimalCut;
import org.obnotec.tools.faulttree.rbd.blocks.bounds.MinimalPath;

/*
 * Handler of calculations according to SDP.
 */
public class SumOfDisjointProducts implements InterfaceCalculatorRBD {

    private ArrayList<MinimalPath> minPaths;
    private ArrayList<MinimalCut> minCuts;
    /**
     * Per-block availability and reliability values, shared by the lower and upper methods of the
     * same metric; an empty set always forces a rebuild.
     */
    private Set<BasicBlock> blocksAv = new HashSet<>();
    private Set<BasicBlock> blocksRel = new HashSet<>();
    /**
     * These time fields serve the reliability and availability caches respectively. The -1 start
     * value differs from any time requested so far.
     */
    private double time = -1;
    private double timeAv = -1;
    
    private RBDModelFT rbdModel;
    
    public SumOfDisjointProducts(RBDModelFT rbdModel) {
        // The model's arrays are copied into new lists at construction, so later calls on the
        // model are not reflected here unless the setters are used.
        this.minPaths = new ArrayList(Arrays.asList(rbdModel.getMinimalPaths(true)));
        this.minCuts = new ArrayList(Arrays.asList(rbdModel.getMinimalCuts(true)));
        this.rbdModel = rbdModel;
    }
    
    @Override
    public boolean clean() {
        // Only the caches are reset; time and timeAv keep their values, but the isEmpty checks in
        // the contribution methods still force recomputation.
        this.blocksAv = new HashSet<>();
        this.blocksRel = new HashSet<>();
        return true;
    }

    public ArrayList<MinimalPath> getMinPaths() {
        return minPaths;
    }

    public void setMinPaths(ArrayList<MinimalPath> minPaths) {
        this.minPaths = minPaths;
    }

    public ArrayList<MinimalCut> getMinCuts() {
        return minCuts;
    }

    public void setMinCuts(ArrayList<MinimalCut> minCuts) {
        this.minCuts = minCuts;
    }

    @Override
    public double getAvailability() {
        // Delegates with Double.MAX_VALUE as the time, the same value the downtime bound methods
        // use for availability.
        return getAvailability(Double.MAX_VALUE);
    }

    /**
     * Last of the upper bounds computed from all the minimal cuts.
     */
    @Override
    public double getAvailability(double time) {
        // Passing the cut count as the iteration count makes the last element the bound after
        // every cut has been subtracted.
        List<Double> partialAv = getUpperValuesOfAvailability(getMinCuts().size(), time);
        return partialAv.get(partialAv.size()-1);
    }

    @Override
    public double getReliability(double time) {
        // Reliability is likewise taken from the cut-based upper sequence, not from the path-based
        // lower one.
        List<Double> partialRel = getUpperValuesOfReliability(getMinCuts().size(), time);
        return partialRel.get(partialRel.size()-1);
    }

    /**
     * Contributions of the first {@code amount} minimal paths;
     * null if there are fewer paths.
     */
    private double[] getLowerContributionsReliability(int amount, double time) {
        // Asking for more terms than there are paths returns null instead of an array.
        if(amount <= getMinPaths().size()) {

            // The cache is rebuilt when the time changes or after clean();
            // getUpperContributionsReliability shares blocksRel and time, so either method may
            // reuse the values the other computed.
            if(time != this.time || blocksRel.isEmpty()) {

                this.time = time;
                blocksRel = new HashSet<>();

                for(Block bk: rbdModel.getBlocksOfModel()) {
                    BasicBlock basicBlock = new BasicBlock();
                    basicBlock.setName(bk.getName());
                    // The metric is computed only when the set accepts the new BasicBlock, so a
                    // block the set already holds under BasicBlock's equality is evaluated once.
                    if(blocksRel.add(basicBlock))
                        basicBlock.setMetric(bk.calculateReliability(time));
                }

            }

            double[] contribution = new double[amount];
            for(int i = 0; i < amount; i++) {
                // A new handler and new BlocksExpression objects are needed on every pass. The
                // handler removes the last term and strips its blocks from the earlier ones in
                // place, while BlocksExpression copies the path's blocks, so the MinimalPath
                // objects stay intact. For amount 3 the handlers see paths {0}, {0,1} and {0,1,2}.
                HandlerExpression handlerExpression = new HandlerExpression();
                for(int j = 0; j <= i; j++) {
                    handlerExpression.addExpressions(new BlocksExpression(getMinPaths().get(j)));
                }

                contribution[i] = handlerExpression.getContributionToReliability(blocksRel);

            }

            return contribution;

        } else {
            return null;
        }
    }

    /**
     * Contributions of the first {@code amount} minimal paths;
     * null if there are fewer paths.
     */
    private double[] getLowerContributionsAvailability(int amount, double time) {
        if(amount <= getMinPaths().size()) {

            // Same cache rule as for reliability, keyed on timeAv and blocksAv.
            if(time != this.timeAv || blocksAv.isEmpty()) {

                this.timeAv = time;
                blocksAv = new HashSet<>();

                for(Block bk: rbdModel.getBlocksOfModel()) {
                    BasicBlock basicBlock = new BasicBlock();
                    basicBlock.setName(bk.getName());
                    if(blocksAv.add(basicBlock))
                        basicBlock.setMetric(bk.calculateAvailability(time));
                }

            }

            double[] contribution = new double[amount];
            for(int i = 0; i < amount; i++) {
                HandlerExpression handlerExpression = new HandlerExpression();
                for(int j = 0; j <= i; j++) {
                    handlerExpression.addExpressions(new BlocksExpression(getMinPaths().get(j)));
                }

                contribution[i] = handlerExpression.getContributionToAvailability(blocksAv);

            }

            return contribution;

        } else {
            return null;
        }
    }

    /**
     * Contributions of the first {@code amount} minimal cuts;
     * null if there are fewer cuts.
     */
    private double[] getUpperContributionsReliability(int amount, double time) {
        if(amount <= getMinCuts().size()) {

            if(time != this.time || blocksRel.isEmpty()) {

                this.time = time;
                blocksRel = new HashSet<>();

                for(Block bk: rbdModel.getBlocksOfModel()) {
                    BasicBlock basicBlock = new BasicBlock();
                    basicBlock.setName(bk.getName());
                    if(blocksRel.add(basicBlock))
                        basicBlock.setMetric(bk.calculateReliability(time));
                }

            }

            double[] contribution = new double[amount];
            for(int i = 0; i < amount; i++) {
                HandlerExpression handlerExpression = new HandlerExpression();
                for(int j = 0; j <= i; j++) {
                    // Cuts produce BlocksExpressions with negated blocks, so each contribution is
                    // the probability of a disjoint term built from block failures.
                    handlerExpression.addExpressions(new BlocksExpression(getMinCuts().get(j)));
                }

                contribution[i] = handlerExpression.getContributionToReliability(blocksRel);

            }

            return contribution;

        } else {
            return null;
        }
    }

    /**
     * Contributions of the first {@code amount} minimal cuts;
     * null if there are fewer cuts.
     */
    private double[] getUpperContributionsAvailability(int amount, double time) {
        if(amount <= getMinCuts().size()) {

            if(time != this.timeAv || blocksAv.isEmpty()) {

                this.timeAv = time;
                blocksAv = new HashSet<>();

                for(Block bk: rbdModel.getBlocksOfModel()) {
                    BasicBlock basicBlock = new BasicBlock();
                    basicBlock.setName(bk.getName());
                    if(blocksAv.add(basicBlock))
                        basicBlock.setMetric(bk.calculateAvailability(time));
                }
            }

            double[] contribution = new double[amount];
            for(int i = 0; i < amount; i++) {
                HandlerExpression handlerExpression = new HandlerExpression();
                for(int j = 0; j <= i; j++) {
                    handlerExpression.addExpressions(new BlocksExpression(getMinCuts().get(j)));
                }

                contribution[i] = handlerExpression.getContributionToAvailability(blocksAv);

            }

            return contribution;

        } else {
            return null;
        }
    }

    @Override
    public double getDowntime(double time) {
        // Downtime is the unavailable share of the interval: for time 1000 and availability 0.98
        // this gives 20.
        return time * (1 - getAvailability(time));
    }

    @Override
    public double getUptime(double time) {
        return time * getAvailability(time);
    }

    public ArrayList<Double> getLowerValuesOfAvailability(int nLowerIt, double time) {
        ArrayList<Double> values = new ArrayList();

        double[] contributions = getLowerContributionsAvailability(nLowerIt, time);

        int i = 0;

        // Running sum of contributions: contributions 0.8 and 0.1 give [0.8, 0.9]. With zero
        // iterations the array is empty and contributions[0] throws
        // ArrayIndexOutOfBoundsException.
        values.add(contributions[i]);

        for(i = 1; i < nLowerIt; i++) {
            values.add(contributions[i] + values.get(values.size() - 1));
        }

        return values;
    }

    public ArrayList<Double> getUpperValuesOfAvailability(int nUpperIt, double time) {
        ArrayList<Double> values = new ArrayList();

        double[] contributions = getUpperContributionsAvailability(nUpperIt, time);

        int i = 0;
        // Each cut contribution is subtracted from the previous bound: contributions 0.1 and 0.05
        // give [0.9, 0.85].
        values.add(1 - contributions[i]);

        for(i = 1; i < nUpperIt; i++) {
            values.add(values.get(i - 1) - contributions[i]);
        }

        return values;
    }

    public ArrayList<Double> getLowerValuesOfReliability(int nLowerIt, Double time) {
        ArrayList<Double> values = new ArrayList();

        double[] contributions = getLowerContributionsReliability(nLowerIt, time);

        int i = 0;
        values.add(contributions[i]);

        for(i = 1; i < nLowerIt; i++) {
            values.add(contributions[i] + values.get(values.size() - 1));
        }

        return values;
    }

    public ArrayList<Double> getUpperValuesOfReliability(int nUpperIt, Double time) {
        ArrayList<Double> values = new ArrayList();

        double[] contributions = getUpperContributionsReliability(nUpperIt, time);

        int i = 0;
        values.add(1 - contributions[i]);

        for(i = 1; i < nUpperIt; i++) {
            values.add(values.get(i - 1) - contributions[i]);
        }

        return values;
    }

    public ArrayList<Double> getLowerValuesOfDowntime(int nLowerIt, Double time) {
        ArrayList<Double> values = new ArrayList();

        // Lower downtime comes from the upper availability bounds evaluated at Double.MAX_VALUE,
        // and the time argument only scales them. For example, time 100 and bound 0.99 give 1.0.
        ArrayList<Double> avaliability = getUpperValuesOfAvailability(nLowerIt, Double.MAX_VALUE);

        for(int i = 0; i < nLowerIt; i++) {
            values.add(time * (1 - avaliability.get(i)));
        }

        return values;
    }

    public ArrayList<Double> getUpperValuesOfDowntime(int nUpperIt, Double time) {
        ArrayList<Double> values = new ArrayList();

        // Upper downtime uses the lower, path-based availability bounds, so nUpperIt is limited by
        // the number of minimal paths rather than cuts.
        ArrayList<Double> availability = getLowerValuesOfAvailability(nUpperIt, Double.MAX_VALUE);

        for(int i = 0; i < nUpperIt; i++) {
            values.add(time * (1 - availability.get(i)));
        }

        return values;
    }

    @Override
    public double getMeanTimeToRepair() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public double getMeanTimeToFailure() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
