/*
 * A statement naming a metric for an id, with an optional dictionary of extra arguments; the
 * three-argument constructor leaves the dictionary null.
 */
package org.obnotec.tools.parser.abstract_syntax;

public class MetricNode extends StatementNode {
	private String id;
	private String metricName;
	private DictionaryExpressionNode dictionary;

	public MetricNode(int lineNumber, String id, String metricName, DictionaryExpressionNode dictionary) {
		super(lineNumber);
		this.id = id;
		this.metricName = metricName;
		this.dictionary = dictionary;
	}
	
	public MetricNode(int lineNumber, String id, String metricName) {
		super(lineNumber);
		this.id = id;
		this.metricName = metricName;
		this.dictionary = null;
	}
	public String getId() {
		return id;
	}

	/**
	 * Returns the dictionary's assignment list rather than the dictionary node itself, or null
	 * when none was given, so callers must check for null.
	 */
	public AssignmentListNode getDictionary() {
		if(dictionary == null) return null;
		return dictionary.getAssignmentList();
	}

	public String getMetricName() {
		return metricName;
	}
	@Override
	public void accept(Visitor visitor) {
		visitor.visit(this);	
	}

	public Object accept(Visitor2 visitor) {
	    return visitor.visit(this);	   }

}
