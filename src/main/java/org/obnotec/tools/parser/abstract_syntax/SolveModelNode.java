/*
 * Holds a call that solves a model and reads one metric, naming both by string; the reEvaluate
 * flag marks the form that evaluates the model again before solving.
 */
package org.obnotec.tools.parser.abstract_syntax;

/**
 * solve(model, metric) or solve_rm(...), which evaluates the model again first.
 */
public class SolveModelNode extends NumericExpressionNode {

	private String modelId;
	private String metricId;
	private boolean reEvaluate;

	/**
	 * reEvaluate keeps Java's default false, so this constructor builds the plain solve form.
	 */
	public SolveModelNode(int lineNumber, String modelId, String metricId) {
		super(lineNumber);
		this.modelId = modelId;
		this.metricId = metricId;
	}

	public SolveModelNode(int lineNumber, String modelId, String metricId, boolean reEvaluate) {
		super(lineNumber);
		this.modelId = modelId;
		this.metricId = metricId;
		this.reEvaluate = reEvaluate;
	}

	public String getModelId() {
		return modelId;
	}

	public String getMetricId() {
		return metricId;
	}

	public boolean isReEvaluate() {
		return reEvaluate;
	}

	@Override
	public void accept(Visitor visitor) {
		visitor.visit(this);
	}

	@Override
	public Object accept(Visitor2 visitor) {
		return visitor.visit(this);
	}
}
