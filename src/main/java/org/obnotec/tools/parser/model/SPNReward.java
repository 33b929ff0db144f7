/*
 * Named reward for an SPN model, built from ordered (condition, value) pairs. For the current
 * state, evaluate finds the first pair whose condition holds and weights its value by the state's
 * probability. toString prints one "condition -> value" line per pair.
 */
package org.obnotec.tools.parser.model;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.tuple.Pair;

public class SPNReward {

    private List<Pair<BooleanExpression, NumericExpression>> rewards;
    private String name;
    private SPNModel model;

    public SPNReward(String name, SPNModel model) {
        this.name = name;
        this.model = model;
        rewards = new ArrayList<>();
    }

    public String getName() {
        return name;
    }

    public boolean isMarkingDependent() {
        for (Pair<BooleanExpression, NumericExpression> r : rewards) {
            if (r.getRight().isMarkingDependent()) {
                return true;
            }
        }
        return false;
    }

    public SPNReward(String name, List<Pair<BooleanExpression, NumericExpression>> rewards, SPNModel model) {
        // The given list is stored itself, so it must be mutable for addReward, and pairs added
        // later also appear in the caller's list.
        this.rewards = rewards;
        this.name = name;
        this.model = model;
    }

    public List<Pair<BooleanExpression, NumericExpression>> getRewards() {
        return rewards;
    }

    public void addReward(Pair<BooleanExpression, NumericExpression> reward) {
        rewards.add(reward);
    }

    public double evaluate(double pi_i) {
        // Only the first pair whose condition holds counts. For example, pi_i 0.25 with a first
        // matching value of 4 gives 1.0, and no match gives 0.
        for (Pair<BooleanExpression, NumericExpression> r : rewards) {
            if (r.getLeft().evaluate()) {
                return pi_i * r.getRight().evaluate();
            }
        }
        return 0;
    }

    public SPNModel getModel() {
        return model;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Pair<BooleanExpression, NumericExpression> r : rewards) {
            sb.append(r.getKey().stringRepresentation()).append(" -> ").append(r.getValue().stringRepresentation()).append("\n");
        }
        
        return sb.toString();
        
    }
    
    

}
