/*
 * Wraps one ValueNode as a string expression in the syntax tree and hands itself to either visitor
 * kind through accept.
 */
package org.obnotec.tools.parser.abstract_syntax;

public class ValueStringExpressionNode extends StringExpressionNode {
  public ValueStringExpressionNode(int lineNumber, ValueNode value) {
    super(lineNumber);
    this.value = value;
  }

  public ValueNode getValue() {
    return value;
  }

  @Override
  public void accept(Visitor visitor) {
    visitor.visit(this);
  }

  @Override
  public Object accept(Visitor2 visitor) {
    return visitor.visit(this);
  }

  private final ValueNode value;
}
