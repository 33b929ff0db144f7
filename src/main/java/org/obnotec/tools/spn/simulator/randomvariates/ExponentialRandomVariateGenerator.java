/*
 * Draws exponentially distributed delays whose mean comes from the provider stored under "Mean
 * delay" in the inherited parameter map. The double and String constructors put a fixed-value or
 * expression provider straight into that map. Each sample reads the mean again, so an
 * expression-backed mean can change between draws.
 */
package org.obnotec.tools.spn.simulator.randomvariates;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ExponentialRandomVariateGenerator extends RandomVariateGenerator {

    private final String[] paramNames = {"Mean delay"};
    private final double[] disInitialValues = {0.d};
    private Random random;

    public ExponentialRandomVariateGenerator() throws Exception {
        super();

        setDistributionCharacteristics(paramNames, null, disInitialValues);
        updateAttributes();
    }

    public ExponentialRandomVariateGenerator(Map<String, IRandomParameterProvider> map) throws Exception {
        super(map);
        setDistributionCharacteristics(paramNames, null);
        setAttributes(map);
    }

    public ExponentialRandomVariateGenerator(double delay) throws Exception {
        super(new HashMap<>());
        getAttributes().put("Mean delay", new DefaulRandomParameterProvider(delay));
    }

    public ExponentialRandomVariateGenerator(String delayExpression) throws Exception {
        super(new HashMap<>());
        getAttributes().put("Mean delay", new ExpressionRandomParameterProvider(delayExpression));
    }

    // Inverse transform sampling with rate 1 / mean delay
    @Override
    public double generateRandomNumber() {
        double u = Math.random();
        // Equals -mean * ln(1 - u); u lies in [0, 1), so for a positive mean the result is at
        // least zero; with mean 2 and u = 0.5 this gives 2 * 0.693 = 1.386.
        return -(Math.log(1 - u) / (1 / map.get(paramNames[0]).getParameterValue()));
    }

    public double getMeanDelay() {
        return map.get("Mean delay").getParameterValue();
    }
    
    public static ExponentialRandomVariateGenerator createGenerator(double mean){
        try{
            return new ExponentialRandomVariateGenerator(mean);
        }catch(Exception ex){
            Logger.getLogger(ExponentialRandomVariateGenerator.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Construction failures are logged and turned into null, so callers must check the result.
        return null;
    }
}
