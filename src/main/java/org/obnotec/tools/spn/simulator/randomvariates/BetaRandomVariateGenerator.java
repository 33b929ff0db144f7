/*
 * Draws Beta-distributed samples through Apache Commons Math. updateGenerator reads the "Alpha"
 * and "Beta" providers from the inherited map and replaces dist with a new BetaDistribution, and
 * generateRandomNumber only samples that cached object. Parameter changes therefore reach the
 * samples only after updateGenerator runs again. The no-argument constructor starts both shapes at
 * 1, which makes the distribution uniform on [0, 1]; the map constructor takes the parameters from
 * the caller instead.
 */
package org.obnotec.tools.spn.simulator.randomvariates;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.math3.distribution.BetaDistribution;

public class BetaRandomVariateGenerator extends RandomVariateGenerator {

    private final String[] paramNames = {"Alpha", "Beta"};
    private final String distributioName = "Beta";
    private final double[] disInitialValues = {1., 1.};
    /**
     * Null until updateGenerator has run; generateRandomNumber relies on it being built.
     */
    private BetaDistribution dist;

    public BetaRandomVariateGenerator() throws Exception {
        setDistributionCharacteristics(paramNames, distributioName,
                disInitialValues);
        updateAttributes();
    }

    public BetaRandomVariateGenerator(
            Map<String, IRandomParameterProvider> map) throws Exception {
        super(map);
        setDistributionCharacteristics(paramNames, distributioName);
        setAttributes(map);
    }

    @Override
    public double generateRandomNumber() {
        return dist.sample();
    }

    /**
     * Prints 1000 samples with the default shapes, then 100000 with both shapes set to 10, one
     * from a fixed provider and one from an anonymous provider that always returns 10.
     */
    public static void main(String... args) throws Exception {
        BetaRandomVariateGenerator beta = new BetaRandomVariateGenerator();

        for (int i = 0; i < 1000; i++) {
            System.out.println(beta.generateRandomNumber());
        }

        Map<String, IRandomParameterProvider> map = new HashMap<String, IRandomParameterProvider>();
        map.put(
                "Alpha", new DefaulRandomParameterProvider(10.0));
        map.put(
                "Beta", new IRandomParameterProvider() {

                    @Override
                    public double getParameterValue() {
                        return 10.;
                    }

                    @Override
                    public String getLabel() {
                        throw new UnsupportedOperationException(
                                "Not supported yet.");
                    }
                });

        BetaRandomVariateGenerator beta1 = new BetaRandomVariateGenerator(map);
        for (int i = 0; i < 100000; i++) {
            System.out.println(beta1.generateRandomNumber());
        }
    }

    @Override
    protected void updateGenerator() {
        double alpha = map.get(paramNames[0]).getParameterValue();
        double beta = map.get(paramNames[1]).getParameterValue();
        dist = new BetaDistribution(alpha, beta);
    }
}
