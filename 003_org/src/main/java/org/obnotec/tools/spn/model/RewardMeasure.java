package org.obnotec.tools.spn.model;

import java.io.Serializable;

import org.obnotec.tools.Util.Util;
import org.obnotec.tools.spn.model.expressions.Expression;

/**
 * MedidaReward
 *
 */
public class RewardMeasure
    implements Cloneable, Serializable {

  //---------------------------------------------------------------------------
  /**
   * Nome da definição da medida de recompensa
   */
  private String name;
  /**
   * Atributo com a expressão da definição da medida de recompensa
   */
  private Expression expression;
  /**
   * Atributo para armazenar a expressão/definição da medida
   */
  private String stringExpression;

  /**
   * @param name nome da definição da medida de recompensa
   * @param expression expressão/definição da medida de recompensa
   */
  public RewardMeasure(String name, String expression) {
    // The end marker is stripped before storing, so the stored text and the parsed expression come
    // from the same string.
    this.name = name;
    expression = Util.removeEndComand(expression);
    this.stringExpression = expression;
    this.expression = Expression.parse(expression);
  }

  /**
   * Leaves expression null, so updateMetrics and getMetrics need setStringExpression or
   * setExpression called first.
   */
  public RewardMeasure(String name) {
    this.name = name;
    stringExpression = "";
  }

  public String getStringExpression() {
    return stringExpression;
  }

  /**
   * @return expression
   */
  public Expression getExpression() {
    return expression;
  }

  /**
   * @param expression
   */
  public void setExpression(Expression expression) {
    // Does not change stringExpression, so toString keeps showing the previous text.
    this.expression = expression;
  }

  /**
   * @return name
   */
  public String getName() {
    return name;
  }

  /**
   * @param name
   */
  public void setName(String name) {
    this.name = name;
  }

  void updateMetrics(double time) throws Exception {
    this.expression.updateMetrics(time);
  }

  public String toString() {
    return getName() + ": " + getStringExpression();
  }

  public void setStringExpression(String stringExpression) {
    // The text and the parsed expression are replaced together, keeping toString in step with what
    // is evaluated.
    stringExpression = Util.removeEndComand(stringExpression);
    this.stringExpression = stringExpression;
    this.expression = Expression.parse(stringExpression);
  }

  /* (non-Javadoc)
   * @see java.lang.Object#clone()
   */
  protected Object clone() throws CloneNotSupportedException {
    return super.clone();
  }
}
