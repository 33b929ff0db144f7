/*
 * Returns precomputed availability, reliability, MTTF and MTTR from a string-keyed map and ignores
 * the time argument. A missing key makes unboxing the null result throw NullPointerException.
 */
package org.obnotec.tools.faulttree.rbd.blocks;

import java.util.Map;

import org.obnotec.tools.faulttree.rbd.evaluatorrbd.FTLabel;

public class BlockHierarchy extends BlockExponential {

    /**
     * Keys read are "availability", "reliability", "MTTF" and "MTTR".
     */
    private Map<String, Double> map;
    
    public BlockHierarchy(String name, Map<String, Double> map) {
        super(name, new FTLabel(), new FTLabel());
        this.map = map;
    }    
    
    @Override
    public double calculateAvailability() {
        return (map.get("availability"));
    }

    @Override
    public double calculateAvailability(double time) {
        return (map.get("availability"));
    }

    @Override
    public double calculateReliability(double time) {
        return (map.get("reliability"));
    }

    @Override 
    public double calculateMeanTimeToFailure() {
        return (map.get("MTTF"));
    }

    @Override
    public double calculateMeanTimeToRepair() {
        return (map.get("MTTR"));
    }    
    
}
