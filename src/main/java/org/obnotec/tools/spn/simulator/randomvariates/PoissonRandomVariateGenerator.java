/*
 * Produces Poisson counts for the single parameter "Rate" by counting unit-rate exponential
 * arrivals, and rereads the rate on each call.
 */
package org.obnotec.tools.spn.simulator.randomvariates;

import java.util.HashMap;
import java.util.Map;

public class PoissonRandomVariateGenerator extends RandomVariateGenerator {

    private final String[] paramNames = {"Rate"};
    private final double[] disInitialValues = {1};

    public PoissonRandomVariateGenerator() throws Exception {
        setDistributionCharacteristics(paramNames, null, disInitialValues);
        updateAttributes();
    }

    public PoissonRandomVariateGenerator(Map<String, IRandomParameterProvider> map) throws Exception {
        super(map);
        setDistributionCharacteristics(paramNames, null);
        setAttributes(map);
    }

    @Override
    public double generateRandomNumber() {
        double lambda = map.get(paramNames[0]).getParameterValue();
        // Inter-arrival times are -ln(U). Because 1 - Math.random() lies in (0, 1], the logarithm
        // stays finite. With lambda 4 and running sums 0.7, 1.9, 3.2, 4.5, the loop counts three
        // arrivals, stops at 4.5 and returns 3. The loop runs about lambda times, so cost grows
        // with the rate.
        int x = 0;
        double p = -Math.log(1 - Math.random()); // Generate first arrival.
        while (p <= lambda) {
            ++x; // Count the arrivals.
            p += -Math.log(1 - Math.random()); // Plus next arrival.
        }
        return x;
    }

    public static void main(String... args) throws Exception {
        Map<String, IRandomParameterProvider> map = new HashMap<>();
        map.put("Rate", new DefaulRandomParameterProvider(4));
        PoissonRandomVariateGenerator generator = new PoissonRandomVariateGenerator(map);
        for (int i = 0; i < 10000; i++) {
            System.out.println(generator.generateRandomNumber());
        }
    }
}
