/*
 * Wraps the commons-math NormalDistribution as a source of normally distributed samples keyed by
 * "Average" and "Standard Deviation". Each constructor records those names and then reaches
 * updateGenerator through setAttributes or updateAttributes. updateGenerator reads both provider
 * values once and builds the distribution, and generateRandomNumber only samples that cached
 * object.
 */
package org.obnotec.tools.spn.simulator.randomvariates;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.math3.distribution.NormalDistribution;

public class NormalRandomVariateGenerator extends RandomVariateGenerator {

    /**
     * Wraps the fixed mean and deviation in default providers. Any exception during construction,
     * such as the library rejecting a deviation of zero or less, is logged at SEVERE and null is
     * returned.
     */
    public static NormalRandomVariateGenerator createGenerator(double mean, double sd) {
        try {
            Map<String, IRandomParameterProvider> map = new HashMap<>();
            map.put("Average", new DefaulRandomParameterProvider(mean));
            map.put("Standard Deviation", new DefaulRandomParameterProvider(sd));
            return new NormalRandomVariateGenerator(map);
        } catch (Exception ex) {
            Logger.getLogger(NormalRandomVariateGenerator.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    private final String[] paramNames = {"Average", "Standard Deviation"};
    private final String distributioName = "Normal";
    /**
     * The no-argument constructor starts both parameters at 1.
     */
    private final double[] disInitialValues = {1, 1};
    private NormalDistribution dist;

    public NormalRandomVariateGenerator() throws Exception {
        setDistributionCharacteristics(paramNames, distributioName, disInitialValues);
        updateAttributes();
    }

    /**
     * The map must hold both parameter names, because updateGenerator looks them up without a
     * check.
     */
    public NormalRandomVariateGenerator(Map<String, IRandomParameterProvider> map) throws Exception {
        super(map);
        setDistributionCharacteristics(paramNames, distributioName);
        setAttributes(map);
    }

    public static void main(String... args) throws Exception {
        NormalRandomVariateGenerator generator = createGenerator(100, 1);
        for (int i = 0; i < 10000; i++) {
            System.out.println(generator.generateRandomNumber());
        }
    }

    @Override
    public double generateRandomNumber() {
        //Do not create it again and again
        return dist.sample();
    }

    /**
     * Provider values are read only here, so later changes to them reach sampling only after
     * setAttributes or updateAttributes runs again.
     */
    @Override
    protected void updateGenerator() {
        double mean = map.get(paramNames[0]).getParameterValue();
        double sd = map.get(paramNames[1]).getParameterValue();
        dist = new NormalDistribution(mean, sd);
    }
}
