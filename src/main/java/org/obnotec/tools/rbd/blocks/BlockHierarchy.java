/*
 * Block whose availability, reliability, MTTF and MTTR are fixed values read from a map under the
 * keys "availability", "reliability", "MTTF" and "MTTR". The time argument is ignored, and a
 * missing key makes the unboxing throw NullPointerException.
 */
package org.obnotec.tools.rbd.blocks;

import java.util.Map;

import org.obnotec.tools.rbd.evaluatorrbd.RBDLabel;

public class BlockHierarchy extends BlockExponential {

    private Map<String, Double> map;

    public BlockHierarchy(String name, Map<String, Double> map) {
        super(name, new RBDLabel(), new RBDLabel());
        this.map = map;
    }

    public double calculateAvailability() {
        return this.map.get("availability");
    }

    @Override
    public double calculateAvailability(double time) {
        return this.map.get("availability");
    }

    @Override
    public double calculateReliability(double time) {
        return this.map.get("reliability");
    }

    @Override
    public double calculateMeanTimeToFailure() {
        return this.map.get("MTTF");
    }

    @Override
    public double calculateMeanTimeToRepair() {
        return this.map.get("MTTR");
    }
}
