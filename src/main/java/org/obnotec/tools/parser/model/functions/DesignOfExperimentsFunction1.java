/*
 * Script function registered as "designOfExperiment2" that runs a two-level full or fractional
 * factorial design. The first p parameters (all of them by default) go through every -1/+1
 * combination. Each further parameter takes the product of the signs of a fixed subset of the
 * first p. Each sign vector is turned into low or high values in the variable table, and the
 * metric is solved for it. The results are ranked by main effect, as in the full design, and
 * printed tab-separated. The signals field is the state shared between the nested loops and the
 * command that generates the signs.
 */
package org.obnotec.tools.parser.model.functions;

import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.tuple.Pair;
import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.Function;
import org.obnotec.tools.parser.model.Model;
import org.obnotec.tools.parser.model.Script;
import org.obnotec.tools.parser.model.ValuesList;
import org.obnotec.tools.parser.model.metrics.Metric;

@Function(name = "designOfExperiment2")
public class DesignOfExperimentsFunction1 extends SensitivityAnalysisFunction {

	public DesignOfExperimentsFunction1() {
		super("designOfExperiment");
	}
	
	/**
	 * Current sign of each parameter while the signal list is built: -1 means low, +1 means high.
	 * ForCommand writes the first p signs, the generator command derives the rest, and then takes
	 * a snapshot of all of them. The map is kept between calls on the same instance.
	 */
	private final Map<String, Integer> signals = new HashMap<>();

	@Override
	public double execute() {
		Script script = getScript();
		Dictionary parameters = getDictionaryParameter("parameters");
		String modelId = getStringParameter("model_");
		String metricname = getStringParameter("metric_");
		boolean reevaluate = hasParameter("reevaluate") && getStringParameter("reevaluate").equals("true");
		// p defaults to the number of parameters, which gives a full 2^n design. A smaller p gives
		// 2^p runs.
		int p = getParameters().hasValue("p")? (int) getDoubleParameter("p"): parameters.getKeys().size();
		Map<String, Double> highValues = new HashMap<>();
		Map<String, Double> lowValues = new HashMap<>();
		Map<String, List<Double>> highValuesLists = new HashMap<>();
		List<Double> results = new ArrayList<>();
		
		StringBuilder bd = new StringBuilder();
		for (String key : parameters.getKeys()) {
			bd.append(key).append("\t");
			ValuesList val = (ValuesList) parameters.getValue(key);
			// Exactly two values are required: index 0 is the low level and index 1 is the high
			// level.
			if (val.size() != 2) {
				throw new RuntimeException("Erro na classe DesignOfExperimentFunction, linha 47");
			}
			double highVal = val.getNumber(1);
			double lowVal = val.getNumber(0);
			lowValues.put(key, lowVal);
			highValues.put(key, highVal);
			highValuesLists.put(key, new ArrayList<Double>());
		}
		bd.append("\t").append(metricname).append("\n");
		
		List<Map<String, Integer>> signalList = generateSignalList(parameters, p);
		// Each signal map covers every parameter. A positive sign selects the high value, and any
		// other sign selects the low value.
		for (Map<String, Integer> map : signalList){
			for(String key : map.keySet()){
				int value = map.get(key);
				if(value > 0){
					getRuntime().getVariableTable().setValue(key, highValues.get(key));
				}else{
					getRuntime().getVariableTable().setValue(key, lowValues.get(key));
				}
			}
	        List<String> list = new ArrayList<>();
	        list.addAll(parameters.getKeys());
	        for (String key : list) {
	            double val = getRuntime().getVariableTable().getValue(key);
	            bd.append(val).append("\t");
	        }
			// Re-evaluation runs after this run's variables are set and before the model and
			// metric are fetched.
			if(reevaluate) script.reevaluateModel(modelId);
            Model m = getRuntime().getModel(modelId);
            Metric met = m.getMetric(metricname);
            double result = met.solve();
            results.add(result);
            bd.append("\t").append(result).append("\n");
            for (String key : parameters.getKeys()) {
                double parVal = getRuntime().getVariableTable().getValue(key);
                // The same exact Double.equals test as in the full design decides membership in a
                // parameter's high group.
                if (highValues.get(key).equals(parVal)) {
                    highValuesLists.get(key).add(result);
                }
            }
		}
		System.out.println(bd);
		calculateSensitivityIndexes(parameters, results, highValuesLists);
		return 0;
	}
	
	/**
	 * Fills powerList with every subset of mySet that has at least two elements. The lists are
	 * ordered by size, then by their first differing element. For {1,2,3} this gives the three
	 * pairs followed by the triple.
	 */
	private void initializeList(Set<Integer> mySet, List<List<Integer>> powerList){
		Set<Set<Integer>> powerset = Sets.powerSet(mySet);
		for(Set<Integer> s : powerset){
			if(s.size()>=2){
				List<Integer> l = new ArrayList<>();
				l.addAll(s);
				powerList.add(l);
			}
		}
		Collections.sort(powerList, new Comparator<List<Integer>>(){
			@Override
			public int compare(List<Integer> o1, List<Integer> o2) {
				if(o1.size() != o2.size()){
					Integer o1size = o1.size();
					Integer o2size = o2.size();
					return o1size.compareTo(o2size);
				}else{
					for(int i=0; i<o1.size(); i++){
						Integer a = o1.get(i);
						Integer b = o2.get(i);
						if(!a.equals(b)){
							return a.compareTo(b);
						}
					}
					return 0;
				}
			}
		});
	}
	
	/**
	 * Numbers the first p parameters from 1 to p and wraps each in a ForCommand that tries -1 and
	 * then +1, so the innermost command runs 2^p times. The k-th remaining parameter is given the
	 * k-th generator subset from powerList. For a, b, c with p=2, c gets {1,2}, so c =
	 * sign(a)*sign(b), and the runs are (-,-,+), (+,-,-), (-,+,-), (+,+,+). There must be at most
	 * 2^p-p-1 remaining parameters; otherwise powerList.get runs out of range.
	 */
	private List<Map<String,Integer>> generateSignalList(Dictionary parameters, int p){
		Set<Integer> mySet = new HashSet<>();
		Map<String, Integer> mapX = new HashMap<>();
		Map<Integer, String> mapY = new HashMap<>();
		List<List<Integer>> powerList = new ArrayList<>();
		Map<String, List<Integer>> mapZ = new HashMap<>();
		List<String> list = new ArrayList<>();
		list.addAll(parameters.getKeys());
		final List<Map<String,Integer>> signalList = new ArrayList<>();
		// the first p parameters take every -1/+1 combination; the remaining ones are
		// the product of the signals of a combination of the first p parameters
		Command command = new Command() {
			@Override
			public void run() {
				// Each derived parameter's sign is the product of the current signs of its
				// generator subset, looked up from number to name through mapY.
				for(int i = p;  i  < list.size(); i++){
					List<Integer> values = mapZ.get(list.get(i));
					int prod = 1;
					for(Integer val : values)
						prod *= signals.get(mapY.get(val));
					signals.put(list.get(i),prod);
				}
				Map<String, Integer> m = new HashMap<>();
				for(String parName : parameters.getKeys())
					m.put(parName, signals.get(parName));
				// A fresh map is added for each run, so later changes to signals do not alter the
				// earlier entries.
				signalList.add(m);
			}
		};
		// Numbering starts at 1 so that the subsets built from mySet refer to these parameters
		// through mapY. p must not exceed the number of parameters, or list.get throws.
		int count = 1;
		for(int i=0; i<p; i++){
			mySet.add(count);
			String key = list.get(i);
			command = new ForCommand(command, key);
			mapY.put(count, list.get(i));
			count++;
		}	
		initializeList(mySet, powerList);
		count = 0;
		for(int i=p; i<list.size(); i++){
			mapX.put(list.get(i), count);
			mapZ.put(list.get(i), powerList.get(count));
			count++;
		}
		command.run();
		return signalList;
	}
	
	/**
	 * Computes each parameter's effect as twice its high-level mean minus the overall mean, sorts
	 * the effects by descending absolute value, and prints them. Unlike the full design, it does
	 * not record a sensitivity ranking.
	 */
	private void calculateSensitivityIndexes(Dictionary parameters, List<Double> results, Map<String, List<Double>> highValuesLists){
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
			double effect = (m - totalMean) * 2.0;
			effects.add(Pair.of(k, effect));
		}
		Comparator<Pair<String, Double>> c = new Comparator<Pair<String, Double>>(){

			@SuppressWarnings("rawtypes")
			@Override
			public int compare(Pair<String, Double> o1, Pair<String, Double> o2) {
				Double d1 = Math.abs(o1.getRight());
				Double d2 = Math.abs(o2.getRight());
				// Reversing the comparison order puts the largest absolute effect first.
				return ((Comparable) d2).compareTo(d1);
			}
			
		};
		Collections.sort(effects, c);
		System.out.println("\nParameter,\tEffect");
		for (Pair<String, Double> p : effects) {
			System.out.println(p.getLeft() + ",\t\t" + p.getRight());
		}
	}

    private abstract class Command {

        public abstract void run();

    }

    /**
     * Runs the wrapped command twice: first with this parameter's sign at -1, then at +1. The sign
     * stays at +1 afterwards.
     */
    private class ForCommand extends Command {

        private Command command;
        private String parameterName;

        public ForCommand(Command command, String parameterName) {
            this.command = command;
            this.parameterName = parameterName;
        }

        @Override
        public void run() {
        	signals.put(parameterName, -1);
            command.run();
        	signals.put(parameterName, 1);
            command.run();
        }
    }
}
