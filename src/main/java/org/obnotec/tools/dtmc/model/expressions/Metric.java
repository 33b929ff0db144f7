/*
 * Wraps one of a state probability, a reward or the MTTA value. parse tries Probability, then
 * Reward, then MTTA, and keeps the first that recognises the text. evaluate passes the per-state
 * probability array to the first two kinds and ignores it for MTTA.
 */
package org.obnotec.tools.dtmc.model.expressions;

import java.io.Serializable;



public class Metric implements Serializable{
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
    public Metric(MTTA val) {
        this.mtta=val;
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
        if(probability !=null) {
            return probability.evaluate(prob);
        }

        if(reward != null) {
            return reward.evaluate(prob);
        }
        if(mtta != null) {
            return mtta.evaluate();
        }
        // Reached only when all three fields are null, as after a constructor given null.
        throw new Exception("Error while evaluating metric");
    }
    public  static Metric parse(String text)  {
        Probability prob = Probability.parse(text);
        if(prob!=null) {
            return new Metric(prob);
        }
        Reward rew = Reward.parse(text);
        if(rew!=null) {
            return new Metric(rew);
        }
        // The match is exact, so "mtta" or " MTTA" gives null.
        MTTA mtta = MTTA.parse(text);
        if(mtta!=null) {
            return new Metric(mtta);
        }
        return null;
    }

  }
