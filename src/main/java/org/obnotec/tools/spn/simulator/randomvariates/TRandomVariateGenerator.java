/*
 * Samples Student's t values from Commons Math's TDistribution, configured by one "Degrees of
 * freedom" parameter. The distribution object is built once per parameter update, and each draw
 * calls sample on it.
 */
package org.obnotec.tools.spn.simulator.randomvariates;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.math3.distribution.TDistribution;

public class TRandomVariateGenerator extends RandomVariateGenerator {

    private final String[] paramNames = {"Degrees of freedom"};
    private final String distributioName = "T";
    /**
     * With the default of 1 degree of freedom, t is the standard Cauchy, so unconfigured draws are
     * heavy-tailed and have no finite mean.
     */
    private final double[] disInitialValues = {1};
    private TDistribution dist;

    public TRandomVariateGenerator() throws Exception {
        setDistributionCharacteristics(paramNames, distributioName, disInitialValues);
        updateAttributes();
    }

    public TRandomVariateGenerator(Map<String, IRandomParameterProvider> map) throws Exception {
        super(map);
        setDistributionCharacteristics(paramNames, distributioName);
        setAttributes(map);
    }

    @Override
    public double generateRandomNumber() {
        // Draws from the distribution cached by updateGenerator.
        return dist.sample();
    }

    /**
     * Runs 10000 draws with 10 degrees of freedom, giving variance 10/(10-2) = 1.25.
     */
    public static void main(String... args) throws Exception {
        Map<String, IRandomParameterProvider> map = new HashMap<>();
        map.put("Degrees of freedom", new DefaulRandomParameterProvider(10));
        TRandomVariateGenerator generator = new TRandomVariateGenerator(map);
        for (int i = 0; i < 10000; i++) {
            System.out.println(generator.generateRandomNumber());
        }
    }

    @Override
    protected void updateGenerator() {
        // Read once here. Provider changes apply only after setAttributes or updateAttributes.
        // Commons Math throws for df <= 0.
        double df = map.get(paramNames[0]).getParameterValue();
        dist = new TDistribution(df);
    }

}
