/*
 * Draws Burr-distributed samples by inverse transform, with no library distribution behind them.
 * generateRandomNumber reads the "Shape 1", "Shape 2" and "Scale" providers from the inherited map
 * on every call, so a changed provider value takes effect on the next sample. No distribution name
 * is passed to the base class.
 */
package org.obnotec.tools.spn.simulator.randomvariates;

import java.util.HashMap;
import java.util.Map;

public class BurrRandomVariateGenerator extends RandomVariateGenerator {

    private final String[] paramNames = {"Shape 1", "Shape 2", "Scale"};
    private final double[] disInitialValues = {1., 1., .5};

    public BurrRandomVariateGenerator() throws Exception {
        setDistributionCharacteristics(paramNames, null,
                disInitialValues);
        updateAttributes();

    }

    public BurrRandomVariateGenerator(Map<String, IRandomParameterProvider> map) throws Exception {
        super(map);
        setDistributionCharacteristics(paramNames, null);
        setAttributes(map);
    }

    @Override
    public double generateRandomNumber() {
        double shape1 = map.get(paramNames[0]).getParameterValue();
        double shape2 = map.get(paramNames[1]).getParameterValue();
        double scale = map.get(paramNames[2]).getParameterValue();

        // Solves U = (1 + (x / scale)^shape2)^(-shape1) for x, with U uniform from Math.random.
        // Example: shape1 = shape2 = 1, scale 2 and U = 0.5 give 0.5^-1 = 2, minus 1 is 1, to the
        // power 1 is 1, times 2 is 2.
        return scale * Math.pow(Math.pow(Math.random(), -1 / shape1) - 1, 1 / shape2);
    }

    public static void main(String... args) throws Exception {


        Map<String, IRandomParameterProvider> map = new HashMap<String, IRandomParameterProvider>();
        map.put(
                "Scale", new DefaulRandomParameterProvider(2.0));
        map.put(
                "Shape 1", new DefaulRandomParameterProvider(1.0));
        map.put(
                "Shape 2", new IRandomParameterProvider() {
                    @Override
                    public double getParameterValue() {
                        return 1.0;
                    }

                    @Override
                    public String getLabel() {
                        throw new UnsupportedOperationException(
                                "Not supported yet.");
                    }
                });

        BurrRandomVariateGenerator generator = new BurrRandomVariateGenerator(map);
        for (int i = 0; i < 10000; i++) {
            System.out.println(generator.generateRandomNumber());
        }
    }
}
