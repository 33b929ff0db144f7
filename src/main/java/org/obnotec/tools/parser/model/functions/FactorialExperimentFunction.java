/*
 * Runs a full factorial experiment: every combination of the value lists in the "parameters"
 * dictionary is written into the runtime variable table, and for each combination the metric
 * "metric_" of model "model_" is solved and printed as a row under a header. execute wraps an
 * innermost printing Command in one ForCommand per key, so the loops nest, then runs the chain
 * once. Wrapping in reverse alphabetical order makes the alphabetically first key the outermost,
 * slowest-changing loop. For example, a=[1,2] and b=[3,4] give four rows, in the order a=1,b=3;
 * a=1,b=4; a=2,b=3; a=2,b=4.
 */
package org.obnotec.tools.parser.model.functions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.obnotec.tools.parser.model.AbstractFunction;
import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.Function;
import org.obnotec.tools.parser.model.ValuesList;

@Function(name = "factorialExperiment")
public class FactorialExperimentFunction extends AbstractFunction {

	public FactorialExperimentFunction() {
		super("factorialExperiment");
	}

	@Override
	public double execute() {
		Dictionary parameters = getDictionaryParameter("parameters");
		
		
		String modelId = getStringParameter("model_");
		String metricname = getStringParameter("metric_");

		
		// The header lists the keys in reverse alphabetical order, followed by the metric name.
		StringBuilder bd = new StringBuilder();
		List<String> headerKeys = new ArrayList<>(parameters.getKeys());
		Collections.sort(headerKeys);
		Collections.reverse(headerKeys);
		for (String key : headerKeys)
			bd.append(key).append(", ");
		
		bd.append(metricname);
		System.out.println(bd);
		
		// Innermost loop body: reads each parameter's current value in header order, optionally
		// re-evaluates the model, then appends the solved metric.
		Command command = new Command() {
			@Override
			public void run() {
				
				StringBuilder bd = new StringBuilder();
				List<String> list = new ArrayList<>();
				list.addAll(parameters.getKeys());
				Collections.sort(list);
				Collections.reverse(list);
				
				for (String key : list )
					bd.append(getRuntime().getVariableTable().getValue(key)).append(", ");
				
				// This runs after the enclosing loops have set every variable, so the model is
				// rebuilt from the current combination before it is solved.
				if (hasParameter("reevaluate") && getStringParameter("reevaluate").equals("true"))
					getScript().reevaluateModel(modelId);
				
				bd.append(" ").append(getRuntime().getModel(modelId).getMetric(metricname).solve());
				System.out.println(bd);
				
			}
		};
		
		List<String> list = new ArrayList<>();
		list.addAll(parameters.getKeys());
		Collections.sort(list);
		Collections.reverse(list);
		
		// Each wrap adds one loop level; if any key's list is empty, its loop runs zero times and
		// no data rows are printed.
		for (String key : list) {
			command = new ForCommand(command, key, (ValuesList)parameters.getValue(key));
		}
		
		command.run();
		
		return 0.0;
	}
	
	/**
	 * Command interface for implementing nested for loops
	 */
	private abstract class Command {
		public abstract void run();
	}

	/**
	 * Command implementation for nesting for loops
	 */
	private class ForCommand extends Command {
		
		private Command command;
		private String parameterName;
		private ValuesList values;
		
		public ForCommand(Command command, String parameterName, ValuesList values) {
			super();
			this.command = command;
			this.parameterName = parameterName;
			this.values = values;
		}
		
		@Override
		public void run() {
			// Variables are not restored afterwards, so each one keeps the last value of its list
			// once the experiment ends.
			for (int i = 0; i<values.size(); i++) {
				getRuntime().getVariableTable().setValue(parameterName, values.getNumber(i));
				command.run();
			}
		}
		
	}

}
