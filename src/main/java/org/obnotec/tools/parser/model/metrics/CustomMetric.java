/*
 * Evaluates a user-defined numeric expression over a model's variables, after solving each metric
 * the expression names. solve reloads the model by id and walks the expression tree. The walk
 * binds variable references to the reloaded model's variable table and solves referenced metrics.
 * Each metric result is then written into the table under the metric's id, and finally the
 * expression is evaluated.
 */
package org.obnotec.tools.parser.model.metrics;

import java.util.HashMap;
import java.util.Map;

import org.obnotec.tools.parser.model.BinaryOpExpression;
import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.EvaluateFunctionExpression;
import org.obnotec.tools.parser.model.GetVariableExpression;
import org.obnotec.tools.parser.model.Model;
import org.obnotec.tools.parser.model.NumericExpression;
import org.obnotec.tools.parser.model.Value;

public class CustomMetric extends Metric {
	private NumericExpression exp;
	private Model model;
	private String modelId;

	public CustomMetric(Model model, String id, NumericExpression exp) {
		super(id,null);
		this.exp = exp;
		this.modelId = model.getId();
		this.model = model;
	}

	@Override
	public double solve() {
		Map<String, Double> maps = new HashMap<String, Double>();
		model = model.getRuntime().getModel(modelId); // reload the current model with this id from the runtime
		setupLookupTable(exp, maps);
		// Values are stored only after the whole walk, so metrics solved during the walk cannot
		// read this solve's results from the table.
		for (String key : maps.keySet()) {
			double val = maps.get(key);
			model.getVariableTable().setValue(key, val);
		}
		return exp.evaluate();
	}

	/**
	 * Recurses through binary operators and numeric function parameters; other node types are
	 * ignored. Example: for a + f(b), where b names a metric and a is a plain variable, both
	 * references get the table but only b is solved, leaving maps as {b=value}.
	 */
	private void setupLookupTable(NumericExpression exp, Map<String, Double> maps) {
		if (exp instanceof BinaryOpExpression) {
			BinaryOpExpression b = (BinaryOpExpression) exp;
			setupLookupTable(b.getExpLeft(), maps);
			setupLookupTable(b.getExpRight(), maps);
		} else if (exp instanceof EvaluateFunctionExpression) {
			Dictionary dic = ((EvaluateFunctionExpression) exp).getAbstractFunction().getParameters();
			for (String key : dic.getKeys()) {
				Value val = dic.getValue(key);
				if (val instanceof NumericExpression) {
					setupLookupTable((NumericExpression) val, maps);
				}
			}
		} else if (exp instanceof GetVariableExpression) {
			GetVariableExpression gve = (GetVariableExpression) exp;
			// Binding must happen before evaluate, so each reference reads the reloaded model's
			// table and not an earlier one.
			gve.setTable(model.getVariableTable());
			if (model.hasMetric(gve.getId())) {
				Metric m = model.getMetric(gve.getId());
				// A metric referenced twice is solved twice, and the later result overwrites the
				// earlier one in the map.
				maps.put(m.getId(), m.solve());
			}
		}
	}
}
