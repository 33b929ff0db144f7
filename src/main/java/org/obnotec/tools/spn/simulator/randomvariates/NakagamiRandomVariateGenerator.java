/*
 * Produces Nakagami variates as square roots of samples from an Apache Commons Math Gamma
 * distribution, using Mu and Omega from the inherited map. updateGenerator is the only place that
 * assigns dist and turns the two parameters into Gamma shape and scale, so it must run before
 * generateRandomNumber.
 */
package org.obnotec.tools.spn.simulator.randomvariates;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.math3.distribution.GammaDistribution;

public class NakagamiRandomVariateGenerator extends RandomVariateGenerator {

    private final String[] paramNames = {"Mu", "Omega"};
    private final String distributioName = "Nakagami";
    private final double[] disInitialValues = {1, 1};
    private GammaDistribution dist;

    public NakagamiRandomVariateGenerator() throws Exception {
        super();

        setDistributionCharacteristics(paramNames, distributioName, disInitialValues); //send the initial values of the start of distribution
        updateAttributes();
    }

    public NakagamiRandomVariateGenerator(Map<String, IRandomParameterProvider> map) throws Exception {
        super(map);
        setDistributionCharacteristics(paramNames, distributioName);
        setAttributes(map);
    }

    // The square root of a Gamma(mu, omega / mu) variate is Nakagami distributed
    @Override
    public double generateRandomNumber() {
        return Math.sqrt(dist.sample());
    }

    public static void main(String... args) throws Exception {
        Map<String, IRandomParameterProvider> map = new HashMap<>();
        map.put("Mu", new DefaulRandomParameterProvider(2.5));
        map.put("Omega", new DefaulRandomParameterProvider(3));
        NakagamiRandomVariateGenerator generator = new NakagamiRandomVariateGenerator(map);

        // Prints 100,000 samples for Mu 2.5 and Omega 3.
        for (int i = 0; i < 100000; i++) {
            System.out.println(generator.generateRandomNumber());
        }
    }

    @Override
    protected void updateGenerator() {
        double mu = map.get(paramNames[0]).getParameterValue();
        double omega = map.get(paramNames[1]).getParameterValue();
        // Shape mu and scale omega / mu give the Gamma a mean of omega, so the squared output
        // averages omega; Mu 2.5 and Omega 3 give Gamma(2.5, 1.2) with mean 3.
        dist = new GammaDistribution(mu, omega / mu);
    }
}
