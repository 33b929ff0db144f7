/*
 * Samples an Apache Commons Math log-normal distribution, with its two parameters taken from the
 * inherited map. updateGenerator is the only place that assigns dist, so it must run before
 * generateRandomNumber, and it rebuilds the distribution from the current values.
 */
package org.obnotec.tools.spn.simulator.randomvariates;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.math3.distribution.LogNormalDistribution;

public class LogNormalRandomVariateGenerator extends RandomVariateGenerator {

    private final String[] paramNames = {"Mean", "Standard Deviation"};
    private final String distributioName = "LogNormal";
    private final double[] disInitialValues = {1, 1};
    private LogNormalDistribution dist;

    public LogNormalRandomVariateGenerator() throws Exception {
        super();

        setDistributionCharacteristics(paramNames, distributioName, disInitialValues); //send the initial values of the start of distribution
        updateAttributes();
    }

    public LogNormalRandomVariateGenerator(Map<String, IRandomParameterProvider> map) throws Exception {
        super(map);
        setDistributionCharacteristics(paramNames, distributioName);
        setAttributes(map);
    }

    @Override
    public double generateRandomNumber() {

        return dist.sample();
    }

    public static void main(String... args) throws Exception {
        Map<String, IRandomParameterProvider> map = new HashMap<>();
        // With Mean 10 and Standard Deviation 1 the log of each sample is normal with mean 10, so
        // the median printed value is about e^10 = 22026.
        map.put("Mean", new DefaulRandomParameterProvider(10));
         map.put("Standard Deviation", new DefaulRandomParameterProvider(1));
        LogNormalRandomVariateGenerator generator = new LogNormalRandomVariateGenerator(map);

        for (int i = 0; i < 10000; i++) {
            System.out.println(generator.generateRandomNumber());
        }
    }

    @Override
    protected void updateGenerator() {
        double scale = map.get(paramNames[0]).getParameterValue();
        double shape = map.get(paramNames[1]).getParameterValue();
        // LogNormalDistribution takes the mean and standard deviation of the logarithm, so each
        // sample is exp(scale + shape * Z) for a standard normal Z.
        dist = new LogNormalDistribution(scale, shape);
    }
}
