/*
 * Script function "sensitivityIndex" that varies one parameter at a time. Each entry of the
 * "parameters" dictionary holds a list of numbers. For each parameter in turn, all parameters are
 * first reset to their medians, then that one is swept over its sorted values, and the metric
 * named by "metric_" is solved on model "model_" each time. Results are printed per value, then an
 * index (max - min) / max is printed for each parameter. Returns 0.
 */
package org.obnotec.tools.parser.model.functions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.tuple.Pair;
import org.obnotec.tools.parser.model.AbstractFunction;
import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.Function;
import org.obnotec.tools.parser.model.Model;
import org.obnotec.tools.parser.model.Script;
import org.obnotec.tools.parser.model.ValuesList;
import org.obnotec.tools.parser.model.metrics.Metric;

@Function(name = "sensitivityIndex")
public class SensitivityIndexFunction extends AbstractFunction {

    @Override
    public double execute() {
        Dictionary parameters = this.getDictionaryParameter("parameters");
        List<String> list = new ArrayList<>();
        list.addAll(parameters.getKeys());
        // Keys are processed in reverse alphabetical order, so "b" is swept before "a".
        Collections.sort(list);
        Collections.reverse(list);
        List<Pair<String, List<Double>>> paramList = new ArrayList<>();
        Map<String, Double> medians = new HashMap<>();
        for (String s : list) {
            List<Double> valuesList = new ArrayList<Double>();
            ValuesList values = (ValuesList) parameters.getValue(s);
            for (int i = 0; i < values.size(); i++) {
                double val = values.getNumber(i);
                valuesList.add(val);
            }
            // Values are sorted ascending, which getMedian needs and which makes the sweep print
            // in increasing parameter order.
            Collections.sort(valuesList);
            medians.put(s, getMedian(valuesList));
            Pair<String, List<Double>> pair = Pair.of(s, valuesList);
            paramList.add(pair);
        }
        printSensitivityIndexes(paramList, medians);
        return 0;
    }

    /**
     * Expects a sorted list: an even size averages the two middle entries, so [1, 2, 4, 8] gives
     * 3.0; an odd size takes the middle one, so [1, 2, 4] gives 2.0. An empty list throws
     * IndexOutOfBoundsException.
     */
    private Double getMedian(List<Double> list) {
        double median;
        if (list.size() % 2 == 0) {
            median = (list.get(list.size() / 2) + list.get(list.size() / 2 - 1)) / 2;
        } else {
            median = list.get(list.size() / 2);
        }
        return median;
    }

    private void printSensitivityIndexes(List<Pair<String, List<Double>>> list, Map<String, Double> medians) {
        String modelId = getStringParameter("model_");
        String metricname = getStringParameter("metric_");
        // Reevaluation happens only when "reevaluate" is present and exactly "true".
        boolean reevaluate = hasParameter("reevaluate") && getStringParameter("reevaluate").equals("true") ? true : false;
        Script script = getScript();
        Map<String, List<Double>> mapResults = new HashMap<>();
        for (Pair<String, List<Double>> pair : list) {
            // Resetting every parameter to its median before each sweep stops the last value of
            // the previous sweep from carrying over into this one.
            for (String s : medians.keySet()) {
                double val = medians.get(s);
                setValue(s, val);
            }
            String paramName = pair.getKey();
            List<Double> results = new ArrayList<>();
            System.out.println(paramName + ", " + metricname);
            for (Double d : pair.getValue()) {
                setValue(paramName, d);
                if (reevaluate) {
                    // When reevaluating, the script rebuilds the model after each variable change,
                    // before the model is fetched below.
                    script.reevaluateModel(modelId);
                }
                // The model and its metric are looked up again for every value, so a rebuilt model
                // is used.
                Model m = getRuntime().getModel(modelId);
                Metric met = m.getMetric(metricname);
                double result = met.solve();
                results.add(result);
                System.out.println(d + ", " + result);
            }
            System.out.println("______");
            mapResults.put(paramName, results);
        }
        System.out.println("Sensitivity indexes: ");
        calculateIndexes(mapResults);
    }

    /**
     * Example: results 0.8, 0.9 and 1.0 give (1.0 - 0.8) / 1.0 = 0.2. Parameters come from a
     * HashMap, so their print order is not fixed, and an empty result list makes Collections.min
     * throw.
     */
    private void calculateIndexes(Map<String, List<Double>> results) {
        for (String parName : results.keySet()) {
            List<Double> l = results.get(parName);
            double min = Collections.min(l);
            double max = Collections.max(l);
            double index = (max - min) / max;
            System.out.println(parName + ", " + index);
        }
    }

    /**
     * Writes the value by name into the runtime's variable table.
     */
    private void setValue(String s, double val) {
        getRuntime().getVariableTable().setValue(s, val);
    }

}
