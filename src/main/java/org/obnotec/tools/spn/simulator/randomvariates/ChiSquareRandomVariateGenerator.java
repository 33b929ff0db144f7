/*
 * Draws chi-square samples through Apache Commons Math. updateGenerator reads the "Degrees of
 * Freedom" provider from the inherited map and builds a ChiSquaredDistribution, which
 * generateRandomNumber samples until updateGenerator replaces it. The no-argument constructor
 * starts at one degree of freedom.
 */
package org.obnotec.tools.spn.simulator.randomvariates;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.math3.distribution.ChiSquaredDistribution;

public class ChiSquareRandomVariateGenerator extends RandomVariateGenerator {

    private String[] paramNames = {"Degrees of Freedom"};
    private String distributioName = "ChiSquare";
    private double[] disInitialValues = {1.};
    /**
     * Null until updateGenerator has run.
     */
    private ChiSquaredDistribution dist;

    public ChiSquareRandomVariateGenerator() throws Exception {
        setDistributionCharacteristics(paramNames, distributioName,
                disInitialValues);
        updateAttributes();

    }

    @Override
    public double generateRandomNumber() {
        return dist.sample();
    }

    public ChiSquareRandomVariateGenerator(Map<String, IRandomParameterProvider> map) throws Exception {
        super(map);
        setDistributionCharacteristics(paramNames, distributioName);
        setAttributes(map);
    }

    /**
     * Prints 10000 samples with five degrees of freedom.
     */
    public static void main(String... args) throws Exception {


        Map<String, IRandomParameterProvider> map = new HashMap<String, IRandomParameterProvider>();
        map.put(
                "Degrees of Freedom", new DefaulRandomParameterProvider(5.0));

        ChiSquareRandomVariateGenerator generator = new ChiSquareRandomVariateGenerator(map);
        for (int i = 0; i < 10000; i++) {
            System.out.println(generator.generateRandomNumber());
        }
    }

    @Override
    protected void updateGenerator() {
        // The degrees of freedom are a double, so a fractional value such as 2.5 is passed through
        // unchanged.
        double df = map.get(paramNames[0]).getParameterValue();
        dist = new ChiSquaredDistribution(df);
    }
}
