/*
 * Draws Pearson type VI samples through SSJ from the parameters "Alpha1", "Alpha2" and "Beta".
 * There is no cached distribution: all three provider values are reread on every call, so a change
 * to a provider applies to the next sample without calling setAttributes.
 */
package org.obnotec.tools.spn.simulator.randomvariates;

import java.util.HashMap;
import java.util.Map;

import umontreal.iro.lecuyer.randvar.Pearson6Gen;
import umontreal.iro.lecuyer.rng.MRG32k3a;
import umontreal.iro.lecuyer.rng.RandomStream;

/*
 * use Pearson6Gen as Random variate generator in SSJ.
 */
public class Pearson6RandomVariateGenerator extends RandomVariateGenerator {

    private final String[] paramNames = {"Alpha1", "Alpha2", "Beta"};
    private final double[] disInitialValues = {1, 1, 1};
    /**
     * Each instance owns one stream. Every sampler built from it advances that same stream, so
     * successive calls continue one sequence instead of restarting it.
     */
    private RandomStream streamArr = new MRG32k3a();

    public Pearson6RandomVariateGenerator() throws Exception {
        // Each parameter starts at 1, and no distribution name is stored, so name stays null.
        setDistributionCharacteristics(paramNames, null, disInitialValues);
        updateAttributes();
    }

    /**
     * The map must contain all three names, since generateRandomNumber looks each one up on every
     * call.
     */
    public Pearson6RandomVariateGenerator(Map<String, IRandomParameterProvider> map) throws Exception {
        super(map);
        setDistributionCharacteristics(paramNames, null);
        setAttributes(map);
    }

    @Override
    public double generateRandomNumber() {
        double alpha1 = map.get(paramNames[0]).getParameterValue();
        double alpha2 = map.get(paramNames[1]).getParameterValue();
        double beta = map.get(paramNames[2]).getParameterValue();

        Pearson6Gen pearson6Gen = new Pearson6Gen(streamArr, alpha1, alpha2, beta);
        return pearson6Gen.nextDouble();
    }

    public static void main(String... args) throws Exception {
        Map<String, IRandomParameterProvider> map = new HashMap<>();
        map.put("Alpha1", new DefaulRandomParameterProvider(2.5));
        map.put("Alpha2", new DefaulRandomParameterProvider(3));
        map.put("Beta", new DefaulRandomParameterProvider(4));
        Pearson6RandomVariateGenerator generator = new Pearson6RandomVariateGenerator(map);
        for (int i = 0; i < 100000; i++) {
            System.out.println(generator.generateRandomNumber());
        }
    }
}
