/*
 * Samples jdistlib's generalized Pareto distribution using location, scale and shape from the
 * inherited map. updateGenerator is the only place that assigns dist, rebuilding it from the
 * current provider values, so it must have run before generateRandomNumber is called.
 */
package org.obnotec.tools.spn.simulator.randomvariates;

import net.sourceforge.jdistlib.evd.GeneralizedPareto;

import java.util.HashMap;
import java.util.Map;

public class GeneralizedParetoRandomVariateGenerator extends RandomVariateGenerator {

    private final String[] paramNames = {"Location", "Scale", "Shape"};
    private final String distributioName = "GeneralizedPareto";
    private final double[] disInitialValues = {1, 1, 1};
    private GeneralizedPareto dist;

    public GeneralizedParetoRandomVariateGenerator() throws Exception {
        super();

        setDistributionCharacteristics(paramNames, distributioName, disInitialValues); //send the initial values of the start of distribution
        updateAttributes();
    }

    public GeneralizedParetoRandomVariateGenerator(Map<String, IRandomParameterProvider> map) throws Exception {
        super(map);
        setDistributionCharacteristics(paramNames, distributioName);
        setAttributes(map);
    }

    @Override
    public double generateRandomNumber() {
        return dist.random();
    }

    @Override
    protected void updateGenerator() {
        double location = map.get(paramNames[0]).getParameterValue();
        double scale = map.get(paramNames[1]).getParameterValue();
        // Values are passed in array order location, scale, shape; the no-arg constructor starts
        // all three at 1.
        double shape = map.get(paramNames[2]).getParameterValue();

        dist = new GeneralizedPareto(location, scale, shape);
    }

    /**
     * Prints 10,000 samples for location 1, scale 0.5 and shape 0.8; with a nonnegative shape
     * every sample is at least the location, 1.
     */
    public static void main(String... args) throws Exception {
        Map<String, IRandomParameterProvider> map = new HashMap<>();
        map.put("Location", new DefaulRandomParameterProvider(1));
        map.put("Scale", new DefaulRandomParameterProvider(0.5));
        map.put("Shape", new DefaulRandomParameterProvider(0.8));
        GeneralizedParetoRandomVariateGenerator generator = new GeneralizedParetoRandomVariateGenerator(map);

        for (int i = 0; i < 10000; i++) {
            System.out.println(generator.generateRandomNumber());
        }
    }
}
