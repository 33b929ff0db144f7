/*
 * Draws Pareto samples by inverse transform, reading Shape and Scale by name from the parameter
 * map that the base class holds. Either constructor registers the names; the no-argument one
 * starts both parameters at 1, and the other takes providers from the caller's map.
 */
package org.obnotec.tools.spn.simulator.randomvariates;

import java.util.HashMap;
import java.util.Map;

public class ParetoRandomVariateGenerator extends RandomVariateGenerator {

    /**
     * Draws look these names up in the map, so a caller's map must use exactly these keys.
     */
    private final String[] paramNames = {"Shape", "Scale"};
    private final double[] disInitialValues = {1, 1};

    public ParetoRandomVariateGenerator() throws Exception {
        setDistributionCharacteristics(paramNames, null, disInitialValues);
        updateAttributes();
    }

    public ParetoRandomVariateGenerator(Map<String, IRandomParameterProvider> map) throws Exception {
        super(map);
        setDistributionCharacteristics(paramNames, null);
        setAttributes(map);
    }

    /**
     * Parameters are re-read on every draw, so provider changes apply at once. No cached state is
     * needed.
     */
    @Override
    public double generateRandomNumber() {
        // rand = 1 / U. For example, Shape 2, Scale 2 and U 0.25 give rand 4, and 2 * 4^(1/2) = 4.
        double rand = 1 / Math.random();
        // Since 1 / U is at least 1, every draw is at least Scale.
        return map.get(paramNames[1]).getParameterValue() * Math.pow(rand, 1 / map.get(paramNames[0]).getParameterValue());
    }

    /**
     * With Shape 2 and Scale 2, every printed value is 2 or more.
     */
    public static void main(String... args) throws Exception {
        Map<String, IRandomParameterProvider> map = new HashMap<>();
        map.put("Shape", new DefaulRandomParameterProvider(2));
        map.put("Scale", new DefaulRandomParameterProvider(2));
        ParetoRandomVariateGenerator generator = new ParetoRandomVariateGenerator(map);
        for (int i = 0; i < 10000; i++) {
            System.out.println(generator.generateRandomNumber());
        }
    }
}
