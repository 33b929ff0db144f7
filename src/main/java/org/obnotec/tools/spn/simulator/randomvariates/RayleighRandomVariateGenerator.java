/*
 * Produces Rayleigh-distributed values through SSJ's RayleighGen with a single Scale parameter.
 * Either constructor configures the parameters and then builds gen, which every draw reuses until
 * the parameters are applied again.
 */
package org.obnotec.tools.spn.simulator.randomvariates;

import java.util.HashMap;
import java.util.Map;

import umontreal.iro.lecuyer.randvar.RayleighGen;
import umontreal.iro.lecuyer.rng.RandRijndael;

public class RayleighRandomVariateGenerator extends RandomVariateGenerator {

    /**
     * The map given to the second constructor must use this exact key, "Scale".
     */
    private final String[] paramNames = {"Scale"};
    private final String distributioName = "Rayleigh";
    private final double[] disInitialValues = {1};
    private RayleighGen gen;

    public RayleighRandomVariateGenerator() throws Exception {
        setDistributionCharacteristics(paramNames, distributioName, disInitialValues);
        updateAttributes();
    }

    /**
     * The caller's map must contain "Scale", or reading the parameter in updateGenerator finds no
     * provider.
     */
    public RayleighRandomVariateGenerator(Map<String, IRandomParameterProvider> map) throws Exception {
        super(map);
        setDistributionCharacteristics(paramNames, distributioName);
        setAttributes(map);
    }

    /**
     * Prints 10000 draws with scale 2 for a quick look at the shape.
     */
    public static void main(String... args) throws Exception {
        Map<String, IRandomParameterProvider> map = new HashMap<>();
        map.put("Scale", new DefaulRandomParameterProvider(2));
        RayleighRandomVariateGenerator generator = new RayleighRandomVariateGenerator(map);
        for (int i = 0; i < 10000; i++) {
            System.out.println(generator.generateRandomNumber());
        }
    }

    @Override
    public double generateRandomNumber() {
        // gen is always built during construction through setAttributes.
        return gen.nextDouble();
    }

    @Override
    protected void updateGenerator() {
        // The scale is read once. Later provider changes need updateAttributes.
        double scale = map.get(paramNames[0]).getParameterValue();
        // Each rebuild attaches a new RandRijndael stream, so earlier draws are not continued.
        gen = new RayleighGen(new RandRijndael(), scale);
    }
}
