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
import org.obnotec.tools.parser.model.NumberLiteral;
import org.obnotec.tools.parser.model.Script;
import org.obnotec.tools.parser.model.ValuesList;
import org.obnotec.tools.parser.model.metrics.Metric;

/**
 * Implementation of a sensitivity analysis function.
 * According to Shin, S., Jeon, K., Moon, Y.: SPQR: a two-step approach considering sensitivity, performance, queuing network model, and reliability for performance bottleneck analysis. Computing
 * (2010) 88:27-59 
 * DOI 10.1007/s00607-010-0081-y
 */
@Function(name = "percentageDifference")
public class PercentageDifferenceIndexFunction extends SensitivityAnalysisFunction {

	public PercentageDifferenceIndexFunction() {
	    super("percentageDifference");
	}
	
	/**
	 * These are set once per instance and only ever widened, so they cover every execute call on
	 * this instance.
	 */
	private double minResult = Double.POSITIVE_INFINITY;
	private double maxResult = Double.NEGATIVE_INFINITY;

	@Override
	public double execute() {
		Dictionary parameters = getDictionaryParameter("parameters");

		// Parameters are processed in reverse alphabetical order, both when sampled and when
		// charted.
		List<String> list = new ArrayList<>();
		list.addAll(parameters.getKeys());
		Collections.sort(list);
		Collections.reverse(list);
		
		// create a map with original values so that they can be reset later
		Map<String, Double> oldvalues = new HashMap<>();
		// Originals are read before any sampling so that each parameter can start from the same
		// baseline.
		for (String s: parameters.getKeys()) {
			oldvalues.put(s, getRuntime().getVariableTable().getValue(s));
		}
		
		// determine the number of sampling points to be used with sensitivity analysis
		// if it is not declared, 0 is used and the given values are sampled as they are
		int points = 0;
		if (getParameters().hasValue("samplingPoints")) 
			points = (int)getDoubleParameter("samplingPoints");
		
		List<Pair<String, List<Double>>> paramList = initializeParametersList(list, parameters, points);

		List<Pair<String, ArrayList<Pair<Double, Double>>>> results = new ArrayList<>();
		printSensitivityIndexes(paramList, oldvalues, results);

		// try to generate charts
		if (getParameters().hasValue("output")) {

			Dictionary output = getDictionaryParameter("output");

			// Min and max span the results of all parameters, not just one, so the charts share a
			// common scale.
			output.putValue("min", new NumberLiteral(minResult));
			output.putValue("max", new NumberLiteral(maxResult));

			ChartGenerator generator = ChartGenerator.createChartGenerator(output, results);
			generator.generateCharts();
		}
		
		return 0.0;
	}

	/**
	 * Initializes a list of parameters of this form:
	 * 
	 * <code>
	 * <pre>
	 * <b>output</b> = parameter1 name : [array of parameter1 values]
	 * 				   parameter2 name : [array of parameter2 values]
	 * 				   ...
	 * 				   parametern name : [array of parametern values]
	 *                 </pre>
	 * </code>
	 * 
	 * @param list parameter keys as defined in the input dictionary
	 * @param parameters input dictionary to be parsed
	 * @param samplingPoints the number of sampling points used in the SA. Used when a range is given by its two bounds
	 * @return a list of parameters, each paired with an array of values
	 */
	private List<Pair<String, List<Double>>> initializeParametersList(List<String> list, Dictionary parameters, int samplingPoints) {
		List<Pair<String, List<Double>>> paramList = new ArrayList<>();
		for (String s : list) {

			List<Double> valuesList = new ArrayList<>();

			ValuesList values = (ValuesList) parameters.getValue(s);
			System.out.println(values);
			// Each parameter needs at least two values. A missing or single-value entry throws.
			if (values != null && values.size() > 1) {

				for (int i = 0; i<values.size(); i++) {
					valuesList.add(values.getNumber(i));
				}

				// Sorting makes the first and last entries the bounds of the range.
				Collections.sort(valuesList);

				// Only a two-value list is treated as a range. Three or more values are sampled as
				// given, even when samplingPoints is set.
				if (samplingPoints > 0 && valuesList.size() == 2) {

					double min = valuesList.get(0);
					double max = valuesList.get(valuesList.size()-1);
					double diff = max - min;
					// For example, [0, 10] with 5 points gives an increment of 2.5, which samples
					// 0, 2.5, 5, 7.5 and 10.
					double increment = diff / (samplingPoints - 1);

					valuesList.clear();

					for (int k = 0; k < samplingPoints; k++) {
						valuesList.add(k == 0 ? min : (k == samplingPoints - 1 ? max : min + k * increment));
					}

				}

				Pair<String, List<Double>> pair = Pair.of(s, valuesList);
				paramList.add(pair);

			} else
				throw new RuntimeException();
		}
		return paramList;
	}
	
	/**
	 * Prints the sensitivity indexes for each parameter, according to the SPQR approach.
	 * 
	 * @param list list of pairs parameter name - parameter values to be sampled
	 * @param values the original values of the sampled parameters
	 * @param resultList an empty list to be filled with results from sampled parameters
	 */
	private void printSensitivityIndexes(List<Pair<String, List<Double>>> list, Map<String, Double> values, List<Pair<String, ArrayList<Pair<Double, Double>>>> resultList) {

		String modelId = getStringParameter("model_");
		String metricname = getStringParameter("metric_");
		
		// determine whether the model should be reevaluated, according to the reevaluate flag
		boolean reevaluate = hasParameter("reevaluate") && getStringParameter("reevaluate").equals("true");

		Script script = getScript();

		Map<String, List<Double>> mapResults = new HashMap<>();
		
		// for each parameter p, create an output parameter that maps p's values (domain) to results (codomain)
		for (Pair<String, List<Double>> pair : list) {

			Pair<String, ArrayList<Pair<Double, Double>>> p = Pair.of(pair.getKey(), new ArrayList<Pair<Double, Double>>());
			
			// reset all parameters to their original states
			for (String s : values.keySet()) {
				setValue(s, values.get(s));
			}
			
			// set current parameter
			String paramName = pair.getKey();
			List<Double> results = new ArrayList<>();
			
			System.out.println(paramName + ", " + metricname);
			
			int i = 0;
			for (Double d : pair.getValue()) {
			
				setValue(paramName, d);
				// Reevaluation follows each setValue so the model is rebuilt with the new value
				// before it is solved.
				if (reevaluate)
					script.reevaluateModel(modelId);
				
				// The model is looked up again on each pass so that a reevaluated model is the one
				// solved.
				Model m = getRuntime().getModel(modelId);
				Metric met = m.getMetric(metricname);
				double result = met.solve();

				results.add(result);

				System.out.println(d + ", " + result);
				p.getValue().add(Pair.of(d,result));
				
				if (maxResult < result)
					maxResult = result;
				if (minResult > result)
					minResult = result;
				
				i++;
			}
			
			resultList.add(p);
			
			System.out.println("______");
			
			mapResults.put(paramName, results);
		}
		
		// reset all parameters to their original states
		for (String s : values.keySet()) {
			setValue(s, values.get(s));
		}
		
		System.out.println("Sensitivity indices: ");
				
		calculateIndexes(mapResults);
	}

	/**
	 * Calculate sensitivity indexes for a list of parameters, according to the Percentage Difference method.
	 *
	 * @param results map containing results for each parameter
	 */
	private void calculateIndexes(Map<String, List<Double>> results) {
		List<Pair<String, Double>> list = new ArrayList<>();
		
		for (String parName : results.keySet()) {
			List<Double> l = results.get(parName);
			
			double min = Collections.min(l);
			double max = Collections.max(l);
			
			// The index is the spread relative to the maximum. For example, min 2 and max 8 give
			// (8 - 2) / 8 = 0.75.
			double index = (max-min)/max;
			
			list.add(Pair.of(parName, index));
			
		}
		
		Comparator<Pair<String, Double>> comp = new Comparator<Pair<String,Double>>() {
			@Override
			public int compare(Pair<String, Double> o1, Pair<String, Double> o2) {
				return o1.getRight().compareTo(o2.getRight());
			}
		};
		
		// Sorted ascending and then reversed, so the ranking passed on has the most sensitive
		// parameter first.
		Collections.sort(list, comp);
		Collections.reverse(list);
		
		setSensitivityRanking(list);
		
		for (Pair<String, Double> p : list) {
			System.out.println(p.getLeft() + ", " + p.getRight());
		}
		
	}
	
	/**
	 * Sets a numeric value (parameter) under the name 's'
	 * @param s the name of the parameter
	 * @param val the value of the parameter
	 */
	private void setValue(String s, double val) {
		getRuntime().getVariableTable().setValue(s, val);
	}

}
