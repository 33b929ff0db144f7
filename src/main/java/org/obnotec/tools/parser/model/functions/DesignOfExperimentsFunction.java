/*
 * Script function "designOfExperiment" that runs a full two-level factorial experiment. Each
 * parameter has a low and a high value, the metric is solved for every combination, and each
 * parameter's main effect is ranked by magnitude. A chain of ForCommand objects, one per
 * parameter, wraps an innermost command that records each run. The loops exchange data only
 * through the runtime variable table and the results and highValuesLists collections. The sorted
 * effects go to setSensitivityRanking and to standard output.
 */
package org.obnotec.tools.parser.model.functions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.tuple.Pair;
import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.Function;
import org.obnotec.tools.parser.model.Model;
import org.obnotec.tools.parser.model.ValuesList;
import org.obnotec.tools.parser.model.metrics.Metric;

@Function(name = "designOfExperiment")
public class DesignOfExperimentsFunction extends SensitivityAnalysisFunction {

	public DesignOfExperimentsFunction() {
		super("designOfExperiment");
	}

	@Override
	public double execute() {
		Dictionary parameters = getDictionaryParameter("parameters");
		String modelId = getStringParameter("model_");
		String metricname = getStringParameter("metric_");
		Map<String, Double> highValues = new HashMap<>();
		Map<String, List<Double>> highValuesLists = new HashMap<>();
		List<Double> results = new ArrayList<>();
		
		StringBuilder bd = new StringBuilder();
		for (String key : parameters.getKeys()) {
			bd.append(key).append(", ");
			// Each value must be a ValuesList of exactly two numbers, with index 0 as the low
			// level and index 1 as the high level. Any other size throws, and a value that is not
			// a list fails the cast.
			ValuesList val = (ValuesList) parameters.getValue(key);
			if (val.size() != 2) {
				throw new RuntimeException("Erro na classe DesignOfExperimentFunction, linha 47");
			}
			// Only the high level is kept. A run counts toward a parameter's high group when its
			// variable equals this value exactly.
			highValues.put(key, val.getNumber(1));
			highValuesLists.put(key, new ArrayList<Double>());
		}
		bd.append(metricname);
		System.out.println(bd);
		
		// Innermost step, run once per combination after every loop has set its variable. It
		// prints the current values and optionally re-evaluates the model. It then fetches the
		// model and metric after that re-evaluation, solves, and files the result under each
		// parameter that is at its high level.
		Command command = new Command() {
			@Override
			public void run() {
                StringBuilder bd = new StringBuilder();
                List<String> list = new ArrayList<>();
                list.addAll(parameters.getKeys());
                for (String key : list) {
                    bd.append(getRuntime().getVariableTable().getValue(key)).append(", ");
                }
                if(hasParameter("reevaluate") && 
                        getStringParameter("reevaluate").equals("true")) {
                	getScript().reevaluateModel(modelId);
                }
                Model m = getRuntime().getModel(modelId);
                Metric met = m.getMetric(metricname);
                double result = met.solve();
                results.add(result);
                bd.append(" ").append(result);
                for (String key : parameters.getKeys()) {
                    double parVal = getRuntime().getVariableTable().getValue(key);
                    // Double.equals compares the exact stored high value with the table value. If
                    // the low and high levels are equal, every run lands in that parameter's high
                    // group.
                    if (highValues.get(key).equals(parVal)) {
                        highValuesLists.get(key).add(result);
                    }
                }
                System.out.println(bd);
            }
		};
		
		// nest one loop per parameter around the evaluation command (full factorial)
        List<String> list = new ArrayList<>();
        list.addAll(parameters.getKeys());
		// Each new wrapper becomes the outer loop, so the last key in getKeys order varies
		// slowest. For keys a={1,2} and b={10,20}, b is set to 10 while a runs 1 then 2, then b
		// becomes 20 and a runs again, for four runs in total.
		for(String key : list) {
			command = new ForCommand(command, key, (ValuesList) parameters.getValue(key));
		}
		command.run();
		double totalMean = 0;
		for (Double d : results) {
			totalMean += d;
		}
		totalMean /= results.size(); 
		List<Pair<String, Double>> effects = new ArrayList<>();
		for (String k : highValuesLists.keySet()) {
			List<Double> values = highValuesLists.get(k);
			double m = 0;
			for (Double d : values) {
				m += d;
			}
			m /= values.size();
			// The effect is twice the gap between the high-level mean and the overall mean. When
			// both levels have equally many runs, this equals the high mean minus the low mean.
			// For example, lows 2 and 4 and highs 6 and 8 give an overall mean of 5 and a high
			// mean of 7, so the effect is (7-5)*2 = 4.
			double effect = (m - totalMean) * 2.0;
			effects.add(Pair.of(k, effect));
		}
		// Sorts by descending absolute effect, so an effect of -5 ranks above +3. The sign is
		// still printed.
		Comparator<Pair<String, Double>> c = new Comparator<Pair<String, Double>>(){

			@SuppressWarnings("rawtypes")
			@Override
			public int compare(Pair<String, Double> o1, Pair<String, Double> o2) {
				Double d1 = Math.abs(o1.getRight());
				Double d2 = Math.abs(o2.getRight());
				return ((Comparable) d2).compareTo(d1);
			}
			
		};
		Collections.sort(effects, c);
        Collections.reverse(list);
        setSensitivityRanking(effects);
		System.out.println("\nParameter,\tEffect");
		for (Pair<String, Double> p : effects) {
			System.out.println(p.getLeft() + ",\t\t" + p.getRight());
		}
		
		return 0;
	}

    /**
     * Minimal runnable step, composed into nested loops by ForCommand.
     */
    private abstract class Command {

        public abstract void run();

    }

    /**
     * Sets its variable to each listed value in order and runs the wrapped command once per value.
     * The variable keeps the last value afterwards.
     */
    private class ForCommand extends Command {

        private Command command;
        private String parameterName;
        private ValuesList values;

        public ForCommand(Command command, String parameterName, ValuesList values) {
            this.command = command;
            this.parameterName = parameterName;
            this.values = values;
        }

        @Override
        public void run() {

            for (int i = 0; i < values.size(); i++) {
                getRuntime().getVariableTable().setValue(parameterName, values.getNumber(i));
                command.run();
            }

        }
    }
}
