/*
 * Records one slot of a run for a reward: its index, its slot time, and two Double-to-Double map
 * entries exposed as left and right points. The getters return the stored entries as given.
 * toString prints the reward name, run, index and slot time but neither entry, and it needs a
 * non-null reward.
 */
package org.obnotec.tools.spn.simulator.engine;

import java.util.Map;

import org.obnotec.tools.spn.model.RewardMeasure;

public class Slot {

    private final double slotTime;
    private final Map.Entry<Double, Double> leftValues, rightValues;
    private final int run, index;
    private RewardMeasure reward;

    public Slot(RewardMeasure reward, int run, int index, double slotTime, 
            Map.Entry<Double, Double> leftValues, Map.Entry<Double, Double> rightValues) {
        this.reward = reward;
        this.run = run;
        this.index = index;
        this.slotTime = slotTime;
        this.leftValues = leftValues;
        this.rightValues = rightValues;
    }

    public Map.Entry<Double, Double> getLeftPoints() {
        return leftValues;
    }

    public Map.Entry<Double, Double> getRightPoints() {
        return rightValues;
    }
    
    @Override
    public String toString() {
        return "Reward = " + reward.getName() + " Run = " + run 
                + "; index = " + index + "; slotTime = " + slotTime+ ";\n";
    }
    
}
