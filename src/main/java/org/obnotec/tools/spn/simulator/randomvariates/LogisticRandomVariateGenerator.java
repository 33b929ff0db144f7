/*
 * Draws logistic variates with SSJ's LogisticGen over a Rijndael-based stream, using Scale and
 * Location from the inherited map. It has no updateGenerator override: both constructors call
 * setDist as their last step, after the base class has received its attributes, and that one
 * generator serves every later draw.
 */
package org.obnotec.tools.spn.simulator.randomvariates;

import java.util.HashMap;
import java.util.Map;

import umontreal.iro.lecuyer.randvar.LogisticGen;
import umontreal.iro.lecuyer.rng.RandRijndael;

public class LogisticRandomVariateGenerator extends RandomVariateGenerator {

    private final String[] paramNames = {"Scale", "Location"};
    private final String distributioName = "Logistic";
    private final double[] disInitialValues = {1, 1};
    private LogisticGen gen;

    public LogisticRandomVariateGenerator() throws Exception {
        super();

        setDistributionCharacteristics(paramNames, distributioName, disInitialValues); //send the initial values of the start of distribution
        updateAttributes();
        setDist();
    }

    public LogisticRandomVariateGenerator(Map<String, IRandomParameterProvider> map) throws Exception {
        super(map);
        setDistributionCharacteristics(paramNames, distributioName);
        setAttributes(map);
        // setDist comes last so it reads whatever values the preceding calls leave in map.
        setDist();
    }

    public static void main(String... args) throws Exception {
        Map<String, IRandomParameterProvider> map = new HashMap<>();
        map.put("Scale", new DefaulRandomParameterProvider(1));
        map.put("Location", new DefaulRandomParameterProvider(1));

        // Prints 10,000 samples with Scale 1 and Location 1.
        LogisticRandomVariateGenerator generator = new LogisticRandomVariateGenerator(map);

        for (int i = 0; i < 10000; i++) {
            System.out.println(generator.generateRandomNumber());
        }
    }

    @Override
    public double generateRandomNumber() {
        return gen.nextDouble();
    }

    private void setDist() {
        // Index 1 (Location) is passed as the first SSJ argument and index 0 (Scale) as the second. The values are
        // read only here.
        double alpha = map.get(paramNames[1]).getParameterValue();
        double lambda = map.get(paramNames[0]).getParameterValue();
        // Each generator instance gets its own new RandRijndael stream.
        gen = new LogisticGen(new RandRijndael(), alpha, lambda);
    }

}
