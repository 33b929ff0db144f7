/*
 * Samples an Apache Commons Math Gamma distribution using scale and shape values from the
 * inherited map. updateGenerator is the only method that assigns dist, so it has to run before
 * generateRandomNumber, and each run rebuilds the distribution from the providers' current values.
 */
package org.obnotec.tools.spn.simulator.randomvariates;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.math3.distribution.GammaDistribution;

public class GammaRandomVariateGenerator extends RandomVariateGenerator {

    private String[] paramNames = {"Scale", "Shape"};
    private String distributioName = "Gamma";
    //Save Scale and Shape value
    private double[] disInitialValues = {1, 1};
    private GammaDistribution dist;

    public GammaRandomVariateGenerator() throws Exception {
        super();

        setDistributionCharacteristics(paramNames, distributioName, disInitialValues); //send the initial values of the start of distribution
        updateAttributes();
    }

    public GammaRandomVariateGenerator(Map<String, IRandomParameterProvider> map) throws Exception {
        super(map);
        setDistributionCharacteristics(paramNames, distributioName);
        setAttributes(map);
    }

    /**
     * Prints 10,000 samples with shape 0.5 and scale 0.5, whose mean is 0.25.
     */
    public static void main(String... args) throws Exception {
        Map<String, IRandomParameterProvider> map = new HashMap<>();
        map.put("Shape", new DefaulRandomParameterProvider(0.5));
        map.put("Scale", new DefaulRandomParameterProvider(0.5));
        GammaRandomVariateGenerator generator = new GammaRandomVariateGenerator(map);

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
        // paramNames lists Scale first, but GammaDistribution takes shape first, so the indices
        // are swapped here; they must stay matched to the names if the array order changes.
        double shape = map.get(paramNames[1]).getParameterValue();
        double scale = map.get(paramNames[0]).getParameterValue();
        dist = new GammaDistribution(shape, scale);
    }

}
