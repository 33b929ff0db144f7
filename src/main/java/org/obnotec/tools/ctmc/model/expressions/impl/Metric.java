/*
 * Wraps one metric term: a state probability, a reward or MTTA, whichever the constructor
 * received. parse tries the three forms on the whole text in that order and returns null if none
 * matches. evaluate dispatches to the one that is set and passes the probability vector to the
 * first two.
 */
package org.obnotec.tools.ctmc.model.expressions.impl;

import java.io.Serializable;

public class Metric implements Serializable {

    private static final long serialVersionUID = -3946481840131834236L;
    private Probability probability;
    private Reward reward;
    private MTTA mtta;

    public Metric(Probability probability) {
        this.probability = probability;
    }

    public Metric(Reward reward) {
        this.reward = reward;
    }

    public Metric(MTTA mtta) {
        this.mtta = mtta;
    }

    public Probability getProbability() {
        return probability;
    }

    public Reward getReward() {
        return reward;
    }

    public MTTA getMTTA() {
        return mtta;
    }

    public double evaluate(double[] prob) throws Exception {
        if (probability != null) {
            return this.probability.evaluate(prob);
        }
        if (reward != null) {
            return this.reward.evaluate(prob);
        }
        if (mtta != null) {
            return this.mtta.evaluate();
        }
        // Reached only when the constructor was given null.
        throw new Exception("Error while evaluating metric");
    }

    public static Metric parse(String text) {

        Probability prob = Probability.parse(text);
        if (prob != null) {
            return new Metric(prob);
        }

        Reward rew = Reward.parse(text);
        if (rew != null) {
            return new Metric(rew);
        }

        MTTA mtta = MTTA.parse(text);
        if (mtta != null) {
            return new Metric(mtta);
        }

        return null;
    }
}
