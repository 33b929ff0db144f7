/*
 * Draws from jdistlib's generalized extreme value distribution, which updateGenerator rebuilds
 * from location, scale and shape read in that order from the inherited map. Only updateGenerator
 * assigns dist, so it must run before any sample is drawn, and a new parameter value takes effect
 * only when it runs again. The main method prints samples for a manual check.
 */
package org.obnotec.tools.spn.simulator.randomvariates;

import net.sourceforge.jdistlib.evd.GEV;

import java.util.HashMap;
import java.util.Map;

/**
 * Generalized extreme value generator backed by the jdistlib distribution. The parameters are
 * location, scale and shape.
 */
public class GeneralizedExtremeValueRandomVariateGenerator extends RandomVariateGenerator {
    private String[] paramNames = {"Location", "Scale", "Shape"};
    private String distributioName = "GEV";
    private double[] disInitialValues = {1, 1, 1};
    private GEV dist;

    public GeneralizedExtremeValueRandomVariateGenerator() throws Exception {
        super();

        setDistributionCharacteristics(paramNames, distributioName, disInitialValues); //send the initial values of the start of distribution
        updateAttributes();
    }

    public GeneralizedExtremeValueRandomVariateGenerator(Map<String, IRandomParameterProvider> map) throws Exception {
        super(map);
        setDistributionCharacteristics(paramNames, distributioName);
        setAttributes(map);
    }

    @Override
    public double generateRandomNumber() {
        return dist.random();
    }

    @Override
    protected void updateGenerator() {
        double location = map.get(paramNames[0]).getParameterValue();
        double scale = map.get(paramNames[1]).getParameterValue();
        // The three values go to the GEV constructor in the same location, scale, shape order as
        // paramNames, so reordering that array changes which value each slot receives.
        double shape = map.get(paramNames[2]).getParameterValue();

        dist = new GEV(location, scale, shape);
    }
    
     /**
      * Prints 10,000 samples for location 0.13, scale 1.1 and shape 0.2 to standard output.
      */
     public static void main(String... args) throws Exception {
        Map<String, IRandomParameterProvider> map = new HashMap<>();
        map.put("Location", new DefaulRandomParameterProvider(0.13));
        map.put("Scale", new DefaulRandomParameterProvider(1.1));
        map.put("Shape", new DefaulRandomParameterProvider(0.2));
        GeneralizedExtremeValueRandomVariateGenerator generator = new GeneralizedExtremeValueRandomVariateGenerator(map);

        for (int i = 0; i < 10000; i++) {
            System.out.println(generator.generateRandomNumber());
        }
    }
}
