/*
 * Draws continuous uniform values between two parameters, a and b, using Commons Math's
 * UniformRealDistribution. updateGenerator rebuilds dist from the current providers, and
 * generateRandomNumber samples that cached object.
 */
package org.obnotec.tools.spn.simulator.randomvariates;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.math3.distribution.UniformRealDistribution;

public class UniformRandomVariateGenerator extends RandomVariateGenerator {

    /**
     * The keys must appear in the caller's map exactly as "a" and "b".
     */
    private final String[] paramNames = {"a", "b"};
    private final String distributioName = "Uniform";
    /**
     * Defaults give the standard uniform on [0, 1].
     */
    private final double[] disInitialValues = {0, 1};
    private UniformRealDistribution dist;

    public UniformRandomVariateGenerator() throws Exception {
        setDistributionCharacteristics(paramNames, distributioName, disInitialValues);
        updateAttributes();
    }

    /**
     * No defaults are installed on this path, so the map must supply both bounds.
     */
    public UniformRandomVariateGenerator(Map<String, IRandomParameterProvider> map) throws Exception {
        super(map);
        setDistributionCharacteristics(paramNames, distributioName);
        setAttributes(map);
    }

    @Override
    public double generateRandomNumber() {
        // No parameters are read here, so each draw stays within the bounds captured at the last
        // rebuild.
        return dist.sample();
    }

    @Override
    protected void updateGenerator() {
        // a is the lower bound and b the upper. Commons Math throws unless a < b. Values are read
        // once, so changes need updateAttributes.
        double lower = map.get(paramNames[0]).getParameterValue();
        double upper = map.get(paramNames[1]).getParameterValue();
        // For a = 1 and b = 10 as in main, draws fall in that interval with mean (1 + 10) / 2 =
        // 5.5.
        dist = new UniformRealDistribution(lower, upper);
    }
  
   public static void main(String... args) throws Exception {
        Map<String, IRandomParameterProvider> map = new HashMap<>();
        map.put("a", new DefaulRandomParameterProvider(1));
        map.put("b", new DefaulRandomParameterProvider(10));
        UniformRandomVariateGenerator generator = new UniformRandomVariateGenerator(map);
        for (int i = 0; i < 10000; i++) {
            System.out.println(generator.generateRandomNumber());
        }
    }
}
