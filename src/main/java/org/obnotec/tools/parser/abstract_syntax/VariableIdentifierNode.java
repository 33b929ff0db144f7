/*
 * Identifier made of a fixed text prefix and a numeric-expression suffix, both set once at
 * construction; accept routes it to the matching overload of either visitor.
 */
package org.obnotec.tools.parser.abstract_syntax;

public class VariableIdentifierNode extends IdentifierNode {
  public VariableIdentifierNode(
      int lineNumber, String prefix, NumericExpressionNode suffix) {
    super(lineNumber);
    this.prefix = prefix;
    this.suffix = suffix;
  }

  public String getPrefix() {
    return prefix;
  }

  public NumericExpressionNode getSuffix() {
    return suffix;
  }

  @Override
  public void accept(Visitor visitor) {
    visitor.visit(this);
  }

  @Override
  public Object accept(Visitor2 visitor) {
    return visitor.visit(this);
  }

  private final String prefix;

  private final NumericExpressionNode suffix;
}
