/*
 * Draws log-logistic variates with SSJ's LoglogisticGen, using Alpha and Beta from the inherited
 * map and one MRG32k3a stream owned by each generator. Both constructors create the stream before
 * handing the parameters to the base class. No distribution object is cached; each sample builds a
 * generator around the shared stream.
 */
package org.obnotec.tools.spn.simulator.randomvariates;

import java.util.HashMap;
import java.util.Map;

import umontreal.iro.lecuyer.randvar.LoglogisticGen;
import umontreal.iro.lecuyer.rng.MRG32k3a;
import umontreal.iro.lecuyer.rng.RandomStream;

public class LogLogisticRandomVariateGenerator extends RandomVariateGenerator {

    private final String[] paramNames = {"Alpha", "Beta"};
    private final double[] disInitialValues = {1, 1};
    private RandomStream streamArr;

    public LogLogisticRandomVariateGenerator() throws Exception {
        super();
        streamArr = new MRG32k3a();
        setDistributionCharacteristics(paramNames, null, disInitialValues); //send the initial values of the start of distribution
        updateAttributes();
    }

    public LogLogisticRandomVariateGenerator(Map<String, IRandomParameterProvider> map) throws Exception {
        super(map);

        streamArr = new MRG32k3a();
        setDistributionCharacteristics(paramNames, null);
        setAttributes(map);
    }

    @Override
    public double generateRandomNumber() {
        double alpha = map.get(paramNames[0]).getParameterValue();
        double beta = map.get(paramNames[1]).getParameterValue();

        // Building a generator per call picks up the current parameter values, while reusing
        // streamArr keeps the uniform sequence continuing across calls instead of restarting.
        LoglogisticGen loglogisticGen = new LoglogisticGen(streamArr, alpha, beta);
        return loglogisticGen.nextDouble();
    }

    
    public static void main(String... args) throws Exception {
        Map<String, IRandomParameterProvider> map = new HashMap<>();
        // Prints 10,000 samples with Alpha and Beta both 1.
        map.put("Alpha", new DefaulRandomParameterProvider(1));
        map.put("Beta", new DefaulRandomParameterProvider(1));
       

        LogLogisticRandomVariateGenerator generator = new LogLogisticRandomVariateGenerator(map);

        for (int i = 0; i < 10000; i++) {
            System.out.println(generator.generateRandomNumber());
        }
    }

}
