/*
 * Draws binomially distributed counts from Apache Commons Math's BinomialDistribution, with the
 * trial count n and success probability p looked up by name from a map of parameter providers. The
 * no-argument constructor passes initial values 1 and 0.1 to the base class. updateGenerator
 * rebuilds dist from the providers' current values. main samples 50 trials at a fixed probability.
 */
package org.obnotec.tools.spn.simulator.randomvariates;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.math3.distribution.BinomialDistribution;

public class BinomialRandomVariateGenerator extends RandomVariateGenerator {

    /**
     * Order matters: index 0 is read as the trial count and index 1 as the probability, both here
     * in updateGenerator and in the map constructor.
     */
    private final String[] paramNames = {"n", "p"};
    private final String distributioName = "Binomial";
    private final double[] disInitialValues = {1., 0.1};
    private BinomialDistribution dist;

    public BinomialRandomVariateGenerator() throws Exception {
        setDistributionCharacteristics(paramNames, distributioName,
                disInitialValues);
        updateAttributes();
    }

    @Override
    protected void updateGenerator() {
        double n = map.get(paramNames[0]).getParameterValue();
        // p reaches the library unchecked, and the library rejects a probability outside 0 to 1 or
        // a negative trial count.
        double p = map.get(paramNames[1]).getParameterValue();
        // The cast truncates n, so 50.9 becomes 50 trials.
        dist = new BinomialDistribution((int) n, p);

    }

    public BinomialRandomVariateGenerator(Map<String, IRandomParameterProvider> map) throws Exception {
        super(map);
        setDistributionCharacteristics(paramNames, distributioName);
        setAttributes(map);
        // dist is built here straight from the map, so sampling has a distribution as soon as this
        // constructor returns.
        double n = map.get(paramNames[0]).getParameterValue();
        double p = map.get(paramNames[1]).getParameterValue();
        dist = new BinomialDistribution((int) n, p);
    }

    @Override
    public double generateRandomNumber() {
        // The integer count of successes is returned as a double.
        return dist.sample();
    }

    public static void main(String... args) throws Exception {


        Map<String, IRandomParameterProvider> map = new HashMap<String, IRandomParameterProvider>();
        // Keys must match paramNames exactly, because every lookup uses these strings.
        map.put(
                "n", new DefaulRandomParameterProvider(50.0));
        map.put(
                "p", new IRandomParameterProvider() {

                    // Fixed success probability for the demo: 50 trials at p = 0.9.
                    @Override
                    public double getParameterValue() {
                        return 0.9;
                    }

                    @Override
                    public String getLabel() {
                        throw new UnsupportedOperationException(
                                "Not supported yet.");
                    }
                });

        BinomialRandomVariateGenerator generator = new BinomialRandomVariateGenerator(map);

        // Each sample lies between 0 and 50 and clusters near 50 * 0.9 = 45.
        for (int i = 0; i < 10000; i++) {
            System.out.println(generator.generateRandomNumber());
        }
    }
}
