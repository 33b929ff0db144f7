/*
 * Produces a constant: generateRandomNumber returns whatever the "Value" provider in the inherited
 * map reports at the moment of the call, with no randomness. createGenerator is a shortcut that
 * wraps one number in a fixed provider.
 */
package org.obnotec.tools.spn.simulator.randomvariates;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DeterministicRandomVariateGenerator extends RandomVariateGenerator {

    private final String[] paramNames = {"Value"};
    private final double[] disInitialValues = {1.};

    public DeterministicRandomVariateGenerator() throws Exception {
        setDistributionCharacteristics(paramNames, null,
                disInitialValues);
        updateAttributes();

    }

    public DeterministicRandomVariateGenerator(Map<String, IRandomParameterProvider> map) throws Exception {
        super(map);
        setDistributionCharacteristics(paramNames, null);
        setAttributes(map);
    }

    @Override
    public double generateRandomNumber() {
        // Read on every call, so a provider whose value changes changes the output.
        return map.get(paramNames[0]).getParameterValue();
    }

    /**
     * Cria gerador
     * @param val
     * @return O gerador
     */
    public static DeterministicRandomVariateGenerator createGenerator(double val) {

        // Any exception from the constructor is logged at SEVERE and the method returns null, so
        // callers must check the result.
        try {
            Map<String, IRandomParameterProvider> map = new HashMap<String, IRandomParameterProvider>();

            map.put("Value", new DefaulRandomParameterProvider(val));
            return new DeterministicRandomVariateGenerator(map);
        } catch (Exception ex) {
            Logger.getLogger(DeterministicRandomVariateGenerator.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }
}
