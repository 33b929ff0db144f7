/*
 * Samples an Apache Commons Math hypergeometric distribution, with r, b and n read from the
 * inherited map. updateGenerator is the only place that assigns dist, so it must run before
 * generateRandomNumber, and it rebuilds the distribution from the current values.
 */
package org.obnotec.tools.spn.simulator.randomvariates;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.math3.distribution.HypergeometricDistribution;

public class HypergeometricRandomVariateGenerator extends RandomVariateGenerator {

    private final String[] paramNames = {"r", "b", "n"};
    private final String distributioName = "HyperGeometric";
    private final double[] disInitialValues = {1, 1, 1};
    private HypergeometricDistribution dist;

    public HypergeometricRandomVariateGenerator() throws Exception {
        super();

        setDistributionCharacteristics(paramNames, distributioName, disInitialValues); //send the initial values of the start of distribution
        updateAttributes();
    }

    public HypergeometricRandomVariateGenerator(Map<String, IRandomParameterProvider> map) throws Exception {
        super(map);
        setDistributionCharacteristics(paramNames, distributioName);
        setAttributes(map);
    }

    @Override
    public double generateRandomNumber() {
        return dist.sample();
    }

    public static void main(String... args) throws Exception {
        Map<String, IRandomParameterProvider> map = new HashMap<>();
        // These values give a population of 6 with 3 successes and samples of 3 draws, so every
        // printed value lies between 0 and 3.
        map.put("r", new DefaulRandomParameterProvider(6));
        map.put("b", new DefaulRandomParameterProvider(3));
        map.put("n", new DefaulRandomParameterProvider(3));
       
        HypergeometricRandomVariateGenerator generator = new HypergeometricRandomVariateGenerator(map);

        for (int i = 0; i < 10000; i++) {
            System.out.println(generator.generateRandomNumber());
        }
    }

    @Override
    protected void updateGenerator() {
        double r = map.get(paramNames[0]).getParameterValue();
        double b = map.get(paramNames[1]).getParameterValue();
        double n = map.get(paramNames[2]).getParameterValue();

        // By constructor position r is the population size, b the number of successes and n the
        // sample size; the casts drop fractions, so 6.9 becomes 6, and Commons Math rejects b or n
        // above r.
        dist = new HypergeometricDistribution((int) r, (int) b, (int) n);
    }
}
