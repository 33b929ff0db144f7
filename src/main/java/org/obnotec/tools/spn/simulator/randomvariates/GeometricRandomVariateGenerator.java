/*
 * Draws geometric variates with SSJ's GeometricGen over a Rijndael-based uniform stream, using the
 * success probability from the inherited map. updateGenerator is the only method that assigns gen,
 * building a new generator and stream from the current probability, so it must run before
 * generateRandomNumber.
 */
package org.obnotec.tools.spn.simulator.randomvariates;

import java.util.HashMap;
import java.util.Map;

import umontreal.iro.lecuyer.randvar.GeometricGen;
import umontreal.iro.lecuyer.rng.RandRijndael;

public class GeometricRandomVariateGenerator extends RandomVariateGenerator {

    private final String[] paramNames = {"Success Probability"};
    private final String distributioName = "Geometric";
    private final double[] disInitialValues = {1};
    private GeometricGen gen;

    public GeometricRandomVariateGenerator() throws Exception {
        super();

        setDistributionCharacteristics(paramNames, distributioName, disInitialValues); //send the initial values of the start of distribution
        updateAttributes();
    }

    public GeometricRandomVariateGenerator(Map<String, IRandomParameterProvider> map) throws Exception {
        super(map);
        setDistributionCharacteristics(paramNames, distributioName);
        setAttributes(map);
    }

    @Override
    public double generateRandomNumber() {
        // The variate is a whole count returned as a double.
        return gen.nextDouble();
    }

    public static void main(String... args) throws Exception {
        Map<String, IRandomParameterProvider> map = new HashMap<>();
        // Prints 10,000 samples with success probability 0.7.
        map.put("Success Probability", new DefaulRandomParameterProvider(0.7));
        GeometricRandomVariateGenerator generator = new GeometricRandomVariateGenerator(map);

        for (int i = 0; i < 10000; i++) {
            System.out.println(generator.generateRandomNumber());
        }
    }

    @Override
    protected void updateGenerator() {
        double sucess = map.get(paramNames[0]).getParameterValue();

        // A fresh RandRijndael stream is created on each rebuild, so rebuilding does not continue
        // the previous stream.
        gen = new GeometricGen(new RandRijndael(), sucess);
    }

}
