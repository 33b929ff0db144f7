/*
 * Models k-out-of-n redundancy of identical copies of one wrapped block. It asks that block for
 * its availability or reliability p and returns the binomial probability that at least k of the n
 * copies are up. It extends BlockExponential with fresh FTLabels and reports NaN for MTTF and
 * MTTR. main prints its results next to BlockKOutOfN's for several k and n pairs.
 */
package org.obnotec.tools.faulttree.rbd.blocks;

import java.util.HashMap;
import java.util.Map;

import org.obnotec.tools.faulttree.rbd.evaluatorrbd.FTLabel;

public class KOONBlock extends BlockExponential {

    private Block block;
    int n;
    int k;

    public KOONBlock(String name, Block block, int k, int n) {
        super(name, new FTLabel(), new FTLabel());
        this.block = block;
        this.n = n;
        this.k = k;
    }

    @Override
    public double calculateAvailability() {
        // Double.MAX_VALUE is passed as the time for the steady-state case.
        double p = block.calculateAvailability(Double.MAX_VALUE);
        return calculateBinomialProbability(k, n, p);
    }

    @Override
    public double calculateAvailability(double time) {
        double p = block.calculateAvailability(time);
        return calculateBinomialProbability(k, n, p);
    }

    @Override
    public double calculateReliability(double time) {
        double p = block.calculateReliability(time);
        return calculateBinomialProbability(k, n, p);
    }

    @Override
    public double calculateMeanTimeToFailure() {
        return Double.NaN;
    }

    @Override
    public double calculateMeanTimeToRepair() {
        return Double.NaN;
    }

    /**
     * Sums the probabilities of exactly i copies up for i from k to n; k=2, n=3, p=0.9 gives
     * 3·0.81·0.1 + 0.729 = 0.972. A k above n leaves the sum at 0.
     */
    public double calculateBinomialProbability(int k, int n, double p) {
        double sum = 0;

        for (int i = k; i <= n; i++) {
            double d = newtonBinom(i, n) * Math.pow(p, i) * Math.pow(1 - p, n - i);
            sum = sum + d;
        }
        return sum;
    }

    /**
     * Works in double, so 171! and larger become infinity; n above 170 then turns binomial
     * coefficients into NaN.
     */
    private double factorial(int n) {
        double prod = 1;
        for (int i = 1; i <= n; i++) {
            prod = prod * i;
        }
        return prod;
    }

    /**
     * Takes (k, n) and returns n!/(k!(n-k)!), e.g. (2, 3) gives 6/(2·1) = 3.
     */
    private double newtonBinom(int k, int n) {
        return (factorial(n)) / (factorial(k) * factorial(n - k));
    }

    public static void main(String[] args) {
        int[] k = {2, 10, 25, 38};
        int[] n = {3, 15, 30, 40};

        double aval = 0.9900990099009901;

        System.out.println("aval: " + aval);

        Map<String, Double> map = new HashMap<>();
        map.put("availability", aval);
        // The wrapped block's availability is supplied through the "availability" map entry.
        BlockHierarchy bh = new BlockHierarchy("bh", map);
        KOONBlock kb;
        BlockKOutOfN bkoon;

        for (int i = 0; i < k.length; i++) {

            kb = new KOONBlock("kb", bh, k[i], n[i]);
            System.out.print(kb.calculateAvailability() + " --- ");

            // BlockKOutOfN receives n before k, the reverse of KOONBlock's argument order.
            bkoon = new BlockKOutOfN("bkoon", n[i], k[i], bh);
            System.out.println(bkoon.calculateAvailability(Double.MAX_VALUE));
        }

        // Compares a 40-of-40 KOONBlock with a BlockKOutOfN built from 40 and 38.
        kb = new KOONBlock("kb", bh, 40, 40);
        System.out.print(kb.calculateAvailability() + " --- ");

        bkoon = new BlockKOutOfN("bkoon", 40, 38, bh);
        System.out.println(bkoon.calculateAvailability(Double.MAX_VALUE));

    }
}
