/*
 * AST statement node for a metric definition. It is built in one of three forms: a metric name
 * with a dictionary, a metric name alone, or a single numeric expression. Fields that a form does
 * not set stay null.
 */
package org.obnotec.tools.parser.abstract_syntax;

//-----metric( ID , metricName , (, dictionaryExp))
public class MetricNode extends StatementNode
{
  private String id;
  private String metricName;
  private DictionaryExpressionNode dictionary; // opt.
  private NumericExpressionNode numericExpression;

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
  
  /**
   * In the expression form, metricName stays null and getMetricName returns null.
   */
  public MetricNode(int lineNumber, String id, NumericExpressionNode ne) {
    super(lineNumber);
    this.id = id;
    this.numericExpression = ne;
    this.dictionary = null;
  }
  
  public NumericExpressionNode getNumericExpression(){
	  return numericExpression;
  }
  
  public String getId() {
    return id;
  }

  /**
   * The dictionary is unwrapped to its assignment list. This returns null when there is no
   * dictionary, which is always the case for the name-only and expression constructors.
   */
  public AssignmentListNode getDictionary() {
	if(dictionary == null)	  
	  return null;

	return dictionary.getAssignmentList();
  }
  
  public String getMetricName(){
	  return metricName;
  }

	@Override
	public void accept(Visitor v) {
		v.visit(this);
	}
	@Override
	public Object accept(Visitor2 v) {
		return v.visit(this);
	}

}
