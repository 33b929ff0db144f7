/*
 * Draws Cauchy samples through Apache Commons Math. updateGenerator reads "Location" and "Scale"
 * from the inherited map and builds a new CauchyDistribution, which generateRandomNumber samples.
 * The distribution is cached in dist, so provider changes reach the samples only after
 * updateGenerator runs again.
 */
package org.obnotec.tools.spn.simulator.randomvariates;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.math3.distribution.CauchyDistribution;

public class CauchyRandomVariateGenerator extends RandomVariateGenerator {

    private String[] paramNames = {"Location", "Scale"};
    private String distributioName = "Cauchy";
    private double[] disInitialValues = {1., 1.};
    /**
     * Public, and null until updateGenerator has built it.
     */
    public CauchyDistribution dist;

    public CauchyRandomVariateGenerator() throws Exception {
        setDistributionCharacteristics(paramNames, distributioName,
                disInitialValues);
        updateAttributes();
    }

    public CauchyRandomVariateGenerator(Map<String, IRandomParameterProvider> map) throws Exception {
        super(map);
        setDistributionCharacteristics(paramNames, distributioName);
        setAttributes(map);
    }

    @Override
    public double generateRandomNumber() {
        return dist.sample();
    }

    /**
     * Prints 100000 samples with location and scale both set to 2.
     */
    public static void main(String... args) throws Exception {


        Map<String, IRandomParameterProvider> map = new HashMap<String, IRandomParameterProvider>();
        map.put(
                "Location", new DefaulRandomParameterProvider(2.0));
        map.put(
                "Scale", new DefaulRandomParameterProvider(2.0));

        CauchyRandomVariateGenerator generator = new CauchyRandomVariateGenerator(map);
        for (int i = 0; i < 100000; i++) {
            System.out.println(generator.generateRandomNumber());
        }
    }

    @Override
    protected void updateGenerator() {
        // The location is passed as the median, which for a Cauchy distribution is the same point,
        // since it has no mean.
        double median = map.get(paramNames[0]).getParameterValue();
        double scale = map.get(paramNames[1]).getParameterValue();
        dist = new CauchyDistribution(median, scale);
    }
}
