/*
 * Draws integers uniformly between bounds a and b using Apache Commons Math's
 * UniformIntegerDistribution, with both bounds read by name from parameter providers. The
 * no-argument constructor passes initial bounds 1 and 10 to the base class. The map constructor
 * stores the providers without building dist, and updateGenerator rebuilds dist from their current
 * values. main prints samples for bounds 50 and 60.
 */
package org.obnotec.tools.spn.simulator.randomvariates;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.math3.distribution.UniformIntegerDistribution;

public class DiscreteUniformRandomVariateGenerator extends RandomVariateGenerator {

    /**
     * Index 0 is the lower bound and index 1 the upper, the order updateGenerator reads them in.
     */
    private String[] paramNames = {"a", "b"};
    private String distributioName = "Uniform";
    private double[] disInitialValues = {1., 10.};
    private UniformIntegerDistribution dist;

    public DiscreteUniformRandomVariateGenerator() throws Exception {
        setDistributionCharacteristics(paramNames, distributioName,
                disInitialValues);
        updateAttributes();
    }

    public DiscreteUniformRandomVariateGenerator(Map<String, IRandomParameterProvider> map) throws Exception {
        super(map);
        setDistributionCharacteristics(paramNames, distributioName);
        setAttributes(map);
    }

    @Override
    public double generateRandomNumber() {
        // dist is only set by updateGenerator.
        return dist.sample();
    }

    public static void main(String... args) throws Exception {


        Map<String, IRandomParameterProvider> map = new HashMap<String, IRandomParameterProvider>();
        map.put(
                "a", new DefaulRandomParameterProvider(50.0));
        map.put(
                "b", new DefaulRandomParameterProvider(60.0));

        // Both bounds are inclusive, so 50 to 60 gives 11 equally likely values.
        DiscreteUniformRandomVariateGenerator generator = new DiscreteUniformRandomVariateGenerator(map);

        // Every printed value is a whole number stored as a double, and the values average about
        // (50 + 60) / 2 = 55.
        for (int i = 0; i < 10000; i++) {
            System.out.println(generator.generateRandomNumber());
        }
    }

    @Override
    protected void updateGenerator() {
        // Equal bounds are accepted, so 5 and 5 give the constant 5.
        double lower = map.get(paramNames[0]).getParameterValue();
        double upper = map.get(paramNames[1]).getParameterValue();
        // The casts truncate, so 1.9 becomes 1. The library rejects a lower bound above the upper
        // bound.
        dist = new UniformIntegerDistribution((int) lower, (int) upper);
    }
}
