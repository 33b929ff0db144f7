/*
 * Computes reliability, availability, uptime and downtime of a reliability block diagram by sum of
 * disjoint products over the model's minimal paths and cuts. For the i-th path or cut, a fresh
 * HandlerExpression receives terms 0..i and returns the probability that term i holds and no
 * earlier one does. Running sums of path contributions give a rising lower bound, and one minus
 * running sums of cut contributions gives a falling upper bound. Block metrics for a given time
 * are computed once into caches and reused until the time changes or clean() is called. The
 * single-value getters take the upper bound after every minimal cut.
 */
package org.obnotec.tools.rbd.sdp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.obnotec.tools.rbd.blocks.Block;
import org.obnotec.tools.rbd.blocks.InterfaceCalculatorRBD;
import org.obnotec.tools.rbd.blocks.RBDModel;
import org.obnotec.tools.rbd.blocks.bounds.MinimalCut;
import org.obnotec.tools.rbd.blocks.bounds.MinimalPath;

public class SumOfDisjointProducts implements InterfaceCalculatorRBD {

    private ArrayList<MinimalPath> minPaths;
    private ArrayList<MinimalCut> minCuts;

    /**
     * Per-block metric caches, rebuilt when the requested time differs from the cache's time field or
     * the cache is empty. Each cache has its own time field, and clean() empties them to force a
     * rebuild.
     */
    private Set<BasicBlock> blocksAv = new HashSet<>();
    private Set<BasicBlock> blocksRel = new HashSet<>();
    
    private double time = -1;
    private double timeAv = -1;
    private RBDModel rbdModel;

    public SumOfDisjointProducts(RBDModel model) {
        // The fixed-size lists from Arrays.asList are copied into ArrayLists, which can grow and
        // shrink.
        this.minPaths = new ArrayList<>(Arrays.asList(model.getMinimalPaths(true)));
        this.minCuts = new ArrayList<>(Arrays.asList(model.getMinimalCuts(true)));
        rbdModel = model;
    }
    
    @Override
    public boolean clean() {
        blocksAv = new HashSet<>();
        blocksRel = new HashSet<>();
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
        // Passes Double.MAX_VALUE as the evaluation time to each block's availability calculation.
        return getAvailability(Double.MAX_VALUE);
    }

    @Override
    public double getAvailability(double time) {
        // Using every minimal cut makes the last upper value one minus the summed disjoint
        // probabilities of all cut events.
        List<Double> partialAv = getUpperValuesOfAvailability(getMinCuts().size(), time);
        return partialAv.get(partialAv.size() - 1);
    }

    @Override
    public double getReliability(double time) {
        List<Double> partialRel = getUpperValuesOfReliability(getMinCuts().size(), time);
        return partialRel.get(partialRel.size() - 1);
    }
    
    private double[] getLowerContributionsReliability(int amount, double time) {
        if(amount <= getMinPaths().size()) {
            // Rebuilds when the time differs or the cache is empty. this.time and blocksRel are
            // shared with the upper reliability bound, so both bounds reuse one cache at a given
            // time.
            if(time != this.time || blocksRel.isEmpty()) {
                this.time = time;
                blocksRel = new HashSet<>();
                for(Block bk : rbdModel.getBlocksOfModel()){
                    BasicBlock basicBlock = new BasicBlock();
                    basicBlock.setName(bk.getName());
                    // The metric is computed only when add accepts the entry, so a block judged
                    // equal to one already cached is not evaluated again.
                    if (blocksRel.add(basicBlock)) {
                        basicBlock.setMetric(bk.calculateReliability(time));
                    }
                }
            }            
            double[] contribution = new double[amount];
            
            // Each i needs a new handler because the contribution call removes the last term and
            // edits the earlier ones. BlocksExpression copies the path's blocks into its own set,
            // so the stored paths stay untouched. Example: paths {A} and {B} with reliabilities
            // 0.9 and 0.8 give contributions 0.9 and 0.1 * 0.8 = 0.08.
            for(int i=0;i<amount;i++) {
                HandlerExpression handlerExpression = new HandlerExpression();
                for(int j=0;j<=i;j++) {
                    handlerExpression.addExpressions(new BlocksExpression(this.getMinPaths().get(j)));
                }
                contribution[i] =  handlerExpression.getContributionToReliability(blocksRel);                
            }
            return contribution;
        }
        // Returns null when more terms are asked for than there are minimal paths.
        return null;
    }
    
    
    private double[] getLowerContributionsAvailability(int amount, double time) {
        if(amount <= getMinPaths().size()) {
            // Availability has its own time key timeAv and its own cache, so alternating
            // reliability and availability calls at one time rebuilds neither.
            if(time != this.timeAv || blocksAv.isEmpty()) {
                this.timeAv = time;
                blocksAv = new HashSet<>();
                for(Block bk : rbdModel.getBlocksOfModel()){
                    BasicBlock basicBlock = new BasicBlock();
                    basicBlock.setName(bk.getName());
                    if (blocksAv.add(basicBlock)) {
                        basicBlock.setMetric(bk.calculateAvailability(time));
                    }
                }
            }            
            double[] contribution = new double[amount];            
            for(int i=0;i<amount;i++) {
                HandlerExpression handlerExpression = new HandlerExpression();
                for(int j=0;j<=i;j++) {                    
                    handlerExpression.addExpressions(new BlocksExpression(this.getMinPaths().get(j)));
                }
                contribution[i] =  handlerExpression.getContributionToAvailability(blocksAv);
            }
            return contribution;
        }
        return null;
    }
    
    private double[] getUpperContributionsReliability(int amount, double time) {
        if(amount <= getMinCuts().size()) {              
            if(time != this.time || blocksRel.isEmpty()) {
                this.time = time;
                blocksRel = new HashSet<>();
                for(Block bk : rbdModel.getBlocksOfModel()){
                    BasicBlock basicBlock = new BasicBlock();
                    basicBlock.setName(bk.getName());
                    if (blocksRel.add(basicBlock)) {
                        basicBlock.setMetric(bk.calculateReliability(time));
                    }
                }
            }         
            double[] contribution = new double[amount];
            
            // For the parallel pair A, B, the single cut {A, B} contributes 0.1 * 0.2 = 0.02 with
            // the values above, which gives an upper bound of 0.98.
            for(int i=0;i<amount;i++) {
                HandlerExpression handlerExpression = new HandlerExpression();
                for(int j=0;j<=i;j++) {
                    handlerExpression.addExpressions(new BlocksExpression(this.getMinCuts().get(j)));
                }
                contribution[i] =  handlerExpression.getContributionToReliability(blocksRel);                
            }
            return contribution;
        }
        return null;
    }
    
    private double[] getUpperContributionsAvailability(int amount, double time) {
        if(amount <= getMinCuts().size()) {             
            if(time != this.timeAv || blocksAv.isEmpty()) {
                this.timeAv = time;
                blocksAv = new HashSet<>();
                for(Block bk : rbdModel.getBlocksOfModel()){
                    BasicBlock basicBlock = new BasicBlock();
                    basicBlock.setName(bk.getName());
                    if (blocksAv.add(basicBlock)) {
                        basicBlock.setMetric(bk.calculateAvailability(time));
                    }
                }
            }
            double[] contribution = new double[amount];
            
            for(int i=0;i<amount;i++) {
                HandlerExpression handlerExpression = new HandlerExpression();
                for(int j=0;j<=i;j++) {
                    handlerExpression.addExpressions(new BlocksExpression(this.getMinCuts().get(j)));
                }
                contribution[i] =  handlerExpression.getContributionToAvailability(blocksAv);                
            }
            return contribution;
        }
        return null;
    }


    @Override
    public double getDowntime(double time) {
        // Example: time 100 with availability 0.98 gives downtime 100 * 0.02 = 2.
        return time * (1 - getAvailability(time));
    }

    @Override
    public double getUptime(double time) {
        return time * getAvailability(time);
    }

    public ArrayList<Double> getLowerValuesOfAvailability(int nLowerIt, double time) {
        ArrayList<Double> values = new ArrayList<>();
        double[] contributions = getLowerContributionsAvailability(nLowerIt,time);
        values.add(contributions[0]);        
        // Each value adds the next disjoint contribution to the previous one; the two-path example
        // gives lower values 0.9 and 0.98.
        for (int i = 1; i < nLowerIt; i++) {
            values.add(contributions[i] + values.get(i - 1));
        }
        return values;
    }

    public ArrayList<Double> getUpperValuesOfAvailability(int nUpperIt, double time) {
        ArrayList<Double> values = new ArrayList<>();
        double[] contributions = getUpperContributionsAvailability(nUpperIt, time);
        // contributions needs at least one entry. With nUpperIt of zero the array is empty and
        // this read throws. Above the cut count, the contribution method returns null.
        values.add(1 - contributions[0]);        
        // Subtracting each cut's disjoint contribution lowers the bound one step at a time.
        for (int i = 1; i < nUpperIt; i++) {
            values.add(values.get(i - 1) - contributions[i]);
        }
        return values;
    }

    public ArrayList<Double> getLowerValuesOfReliability(int nLowerIt, Double time) {
        ArrayList<Double> values = new ArrayList<>();
        double[] contributions = getLowerContributionsReliability(nLowerIt, time);
        values.add(contributions[0]);        
        for (int i = 1; i < nLowerIt; i++) {
            values.add(contributions[i] + values.get(i - 1));
        }
        return values;
    }

    public ArrayList<Double> getUpperValuesOfReliability(int nUpperIt, Double time) {
        ArrayList<Double> values = new ArrayList<>();
        double[] contributions = getUpperContributionsReliability(nUpperIt, time);
        values.add(1 - contributions[0]);        
        for (int i = 1; i < nUpperIt; i++) {
            values.add(values.get(i - 1) - contributions[i]);
        }
        return values;
    }

    public ArrayList<Double> getLowerValuesOfDowntime(int nLowerIt, Double time) {
        ArrayList<Double> values = new ArrayList<>();
        // The higher availability bound gives the lower downtime bound, and nLowerIt counts
        // minimal cuts here. Availability is evaluated at Double.MAX_VALUE, and time only scales
        // the unavailability.
        ArrayList<Double> avaliability = getUpperValuesOfAvailability(nLowerIt, Double.MAX_VALUE);
        for (int i = 0; i < nLowerIt; i++) {
            values.add(time * (1 - avaliability.get(i)));

        }
        return values;
    }

    public ArrayList<Double> getUpperValuesOfDowntime(int nUpperIt, Double time) {
        ArrayList<Double> values = new ArrayList<>();
        // Conversely, the lower availability bound from nUpperIt minimal paths gives the upper
        // downtime bound.
        ArrayList<Double> availability = getLowerValuesOfAvailability(nUpperIt, Double.MAX_VALUE);
        for (int i = 0; i < nUpperIt; i++) {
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
