/*
 * Draws Erlang samples as the sum of several exponential samples. generateRandomNumber reads
 * "Shapes" from the inherited map, hands the same map to a new ExponentialRandomVariateGenerator
 * and adds up that many of its draws. The map also carries "Mean delay", which createGenerator
 * fills together with "Shapes". No distribution object is cached, so parameter changes apply on
 * the next sample.
 */
package org.obnotec.tools.spn.simulator.randomvariates;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ErlangRandomVariateGenerator extends RandomVariateGenerator {

    private String[] paramNames = {"Shapes", "Mean delay"};
    private double[] disInitialValues = {1., 1.};
    /**
     * Rebuilt on every call to generateRandomNumber, so it holds only the last generator used.
     */
    private ExponentialRandomVariateGenerator expGen;

    public ErlangRandomVariateGenerator() throws Exception {
        setDistributionCharacteristics(paramNames, null,
                disInitialValues);
        updateAttributes();
    }

    public ErlangRandomVariateGenerator(Map<String, IRandomParameterProvider> map) throws Exception {
        super(map);
        setDistributionCharacteristics(paramNames, null);
        setAttributes(map);
    }

    @Override
    public double generateRandomNumber() {
        double sum = 0;
        int i;
        double shapes = map.get(paramNames[0]).getParameterValue();

        try{
            // If the exponential generator cannot be built from this map, the sample is NaN rather
            // than an exception.
            expGen = new ExponentialRandomVariateGenerator(map);
        }catch(Exception ex){
            return Double.NaN;
        }

        // Shapes is a double, so the loop runs once per integer below it: 5 gives five terms, 2.5
        // gives three, and zero or less gives a sum of 0.
        for (i = 0; i < shapes; i++) {
            sum += expGen.generateRandomNumber();
        }
        return sum;
    }

    /**
     * Cria gerador
     * @param shapes
     * @param delay
     * @return O gerador
     */
    public static ErlangRandomVariateGenerator createGenerator(double shapes, double delay) {
        try {
            Map<String, IRandomParameterProvider> map = new HashMap<String, IRandomParameterProvider>();
            map.put("Shapes", new DefaulRandomParameterProvider(shapes));
            map.put("Mean delay", new DefaulRandomParameterProvider(delay));
            return new ErlangRandomVariateGenerator(map);
        } catch (Exception ex) {
            Logger.getLogger(ErlangRandomVariateGenerator.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * Redirects standard output to a file in append mode and writes 10000 samples with five shapes
     * and a mean delay of 5.
     */
    public static void main(String... args) throws Exception {

        PrintStream printStream = null;
        printStream = new PrintStream(new FileOutputStream("/home/user/Desktop/erlang2.txt", true));
        System.setOut(printStream);

        Map<String, IRandomParameterProvider> map = new HashMap<String, IRandomParameterProvider>();
        map.put("Shapes", new DefaulRandomParameterProvider(5.0));
        map.put("Mean delay", new DefaulRandomParameterProvider(5.0));

        ErlangRandomVariateGenerator generator = new ErlangRandomVariateGenerator(map);

        for (int i = 0; i < 10000; i++) {
            System.out.println(generator.generateRandomNumber());
        }
    }
}
