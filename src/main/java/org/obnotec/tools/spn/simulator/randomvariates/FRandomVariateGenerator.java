/*
 * Samples from an Apache Commons Math F distribution built from two degree-of-freedom parameters
 * held in the inherited map. updateGenerator is the only method that assigns dist, so it must run
 * before generateRandomNumber, and a parameter change takes effect only when it runs again.
 */
package org.obnotec.tools.spn.simulator.randomvariates;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.math3.distribution.FDistribution;

public class FRandomVariateGenerator extends RandomVariateGenerator {

    private String[] paramNames = {"Degrees of Freedom 1", "Degrees of Freedom 2"};
    private String distributioName = "F";
    private double[] disInitialValues = {1, 1};
    private FDistribution dist;

    public FRandomVariateGenerator() throws Exception {
        super();

        setDistributionCharacteristics(paramNames, distributioName, disInitialValues); //send the initial values of the start of distribution
        updateAttributes();
    }

    public FRandomVariateGenerator(Map<String, IRandomParameterProvider> map) throws Exception {
        super(map);
        setDistributionCharacteristics(paramNames, distributioName);
        setAttributes(map);
    }

    /**
     * Prints 10,000 samples of F(5, 5) to standard output.
     */
    public static void main(String... args) throws Exception {
        Map<String, IRandomParameterProvider> map = new HashMap<>();
        map.put("Degrees of Freedom 1", new DefaulRandomParameterProvider(5));
        map.put("Degrees of Freedom 2", new DefaulRandomParameterProvider(5));
        FRandomVariateGenerator generator = new FRandomVariateGenerator(map);

        for (int i = 0; i < 10000; i++) {
            System.out.println(generator.generateRandomNumber());
        }
    }

    @Override
    public double generateRandomNumber() {
        return dist.sample();
    }

    @Override
    protected void updateGenerator() {
        double ndf = map.get(paramNames[0]).getParameterValue();
        double ddf = map.get(paramNames[1]).getParameterValue();
        // Index 0 is the numerator and index 1 the denominator degrees of freedom, the order
        // FDistribution expects.
        dist = new FDistribution(ndf, ddf);
    }

}
