/*
 * Draws triangular samples through SSJ from the parameters "a", "b" and "c", rereading the
 * providers on every call so changes apply at once. There is no updateGenerator override, so
 * setAttributes only swaps the map.
 */
package org.obnotec.tools.spn.simulator.randomvariates;

import java.util.HashMap;
import java.util.Map;

import umontreal.iro.lecuyer.randvar.TriangularGen;
import umontreal.iro.lecuyer.rng.MRG32k3a;
import umontreal.iro.lecuyer.rng.RandomStream;

public class TriangularRandomVariateGenerator extends RandomVariateGenerator {

    private final String[] paramNames = {"a", "b", "c"};
    private final double[] disInitialValues = {1, 1, 1};
    /**
     * Shared by every sampler this instance creates, so draws continue one stream sequence.
     */
    private RandomStream streamArr = new MRG32k3a();

    public TriangularRandomVariateGenerator() throws Exception {
        // Each of a, b and c defaults to 1, and no distribution name is stored.
        setDistributionCharacteristics(paramNames, null, disInitialValues);
        updateAttributes();
    }

    public TriangularRandomVariateGenerator(Map<String, IRandomParameterProvider> map) throws Exception {
        super(map);
        setDistributionCharacteristics(paramNames, null);
        setAttributes(map);
    }

    @Override
    public double generateRandomNumber() {
        double a = map.get(paramNames[0]).getParameterValue();
        double b = map.get(paramNames[1]).getParameterValue();
        double c = map.get(paramNames[2]).getParameterValue();
        // The values go to TriangularGen in the order a, b, c; the demo's 1, 3, 2 keeps c between
        // a and b.
        TriangularGen pearson6Gen = new TriangularGen(streamArr, a, b, c);
        return pearson6Gen.nextDouble();
    }

    public static void main(String... args) throws Exception {
        Map<String, IRandomParameterProvider> map = new HashMap<>();
        map.put("a", new DefaulRandomParameterProvider(1));
        map.put("b", new DefaulRandomParameterProvider(3));
        map.put("c", new DefaulRandomParameterProvider(2));
        TriangularRandomVariateGenerator generator = new TriangularRandomVariateGenerator(map);
        for (int i = 0; i < 10000; i++) {
            System.out.println(generator.generateRandomNumber());
        }
    }
}
