package org.obnotec.tools.spn.model;

/**
 * A vanishing marking met while the reachability graph is generated: it keeps the index of the
 * tangible state it was reached from, the rate of the timed transition that left that state and
 * the probability of the immediate firings taken since.
 */
public class VanishState extends State {

    private double rate;

    private double probability;

    public VanishState(short[] marking, int indice, int prevIndex, double rate, double probability) {
        super(marking, indice, prevIndex);
        this.rate = rate;
        this.probability = probability;
    }

    public double getRate() {
        return rate;
    }

    public double getProbability() {
        return probability;
    }
}
