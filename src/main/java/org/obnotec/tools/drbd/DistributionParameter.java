/*
 * Holds a distribution name and its named parameters, and renders them as script text. For an
 * exponential distribution the text is just the mean delay; for other distributions it is a
 * type-and-parameters dictionary. toDictionary embeds that dictionary in a one-transition SPN
 * script, runs it through ExecutionRuntime, and returns the parsed delay.
 */
package org.obnotec.tools.drbd;

import java.util.HashMap;
import java.util.Map;

import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.ExecutionRuntime;
import org.obnotec.tools.parser.model.SPNModel;
import org.obnotec.tools.parser.model.Script;

public class DistributionParameter {

    private String distribution;
    private Map<String, String> parameters;

    static DistributionParameter exponential(double rate) {
        Map<String, String> parameters = new HashMap<String, String>();
        // The argument is stored as the "Mean_delay" value. Concatenating with "" turns a value of
        // 10 into "10.0".
        parameters.put("Mean_delay", "" + rate);
        return new DistributionParameter("exponential", parameters);
    }

    public DistributionParameter(String distribution, Map<String, String> parameters) {
        this.distribution = distribution;
        this.parameters = parameters;
    }

    public String getDistribution() {
        return distribution;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    @Override
    public String toString() {
        if ("exponential".equals(distribution)) {
            return parameters.get("Mean_delay");
        }
        String result = dictionaryToStr();
        return result;
    }

    private String dictionaryToStr() {
        String result = "( type = \"" + distribution + "\", parameters = ( ";
        for (String key : parameters.keySet()) {
            String value = parameters.get(key);
            // Spaces in keys become underscores. Keys appear in the HashMap's iteration order, not
            // in insertion order. For example, {"std dev"="2"} with "normal" yields ( type =
            // "normal", parameters = ( std_dev = 2 ) ).
            result += key.replaceAll(" ", "_") + " = " + value + ", ";
        }

        // This cuts the trailing ", " left by the last entry.
        result = result.substring(0, result.length() - 2);

        result += " ) )";

        return result;
    }

    public Dictionary toDictionary() {
        String model = "SPN Model{\n"
                + "timedTransition TE0(\n"
                + "\t" + "delay = " + dictionaryToStr() + "\n"
                + ");\n"
                + "}";
        ExecutionRuntime runtime = new ExecutionRuntime();
        runtime.runScript(new Script(model));
        // The names "Model" and "TE0" must match the ones written into the script above for these
        // lookups to find the transition.
        return ((SPNModel.TimedTransition) (((SPNModel) runtime.getModel("Model")).getTransition("TE0"))).getRandomVariateDelay();
    }
    
    public static void main(String[] args) {
        DistributionParameter dp = exponential(10);
        
        System.out.println(dp.toDictionary().toString());
    }
}
