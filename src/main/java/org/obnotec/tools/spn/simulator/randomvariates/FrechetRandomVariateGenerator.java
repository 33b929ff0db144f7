/*
 * Generates Frechet variates by inverse transform, reading location, scale and shape from the
 * inherited map on every draw instead of keeping a distribution object.
 */
package org.obnotec.tools.spn.simulator.randomvariates;

import java.util.HashMap;
import java.util.Map;

public class FrechetRandomVariateGenerator extends RandomVariateGenerator {

    private String[] paramNames = {"Location", "Scale", "Shape"};
    private double[] disInitialValues = {1, 1, 1};

    public FrechetRandomVariateGenerator() throws Exception {
        super();

        setDistributionCharacteristics(paramNames, null, disInitialValues); //send the initial values of the start of distribution
        updateAttributes();
    }

    public FrechetRandomVariateGenerator(Map<String, IRandomParameterProvider> map) throws Exception {
        super(map);
        setDistributionCharacteristics(paramNames, null);
        setAttributes(map);
    }

    @Override    
    public double generateRandomNumber() {
        // With U uniform in [0, 1) this is location + scale * (-ln U)^(-1/shape); for location 1,
        // scale 1, shape 1 and U = 0.368, -ln U is 1 and the result is 2. With a positive shape, U
        // = 0 makes the power zero and gives exactly the location.
        double nr = map.get(paramNames[0]).getParameterValue() + map.get(paramNames[1]).getParameterValue()
                * Math.pow(-Math.log(Math.random()), -1 / map.get(paramNames[2]).getParameterValue());
        return nr;
    }

    public static void main(String... args) throws Exception {
        Map<String, IRandomParameterProvider> map = new HashMap<>();
        map.put("Location", new DefaulRandomParameterProvider(5));
        map.put("Scale", new DefaulRandomParameterProvider(5));
        map.put("Shape", new DefaulRandomParameterProvider(5));
        FrechetRandomVariateGenerator generator = new FrechetRandomVariateGenerator(map);

        for (int i = 0; i < 10000; i++) {
            System.out.println(generator.generateRandomNumber());
        }
    }

}
