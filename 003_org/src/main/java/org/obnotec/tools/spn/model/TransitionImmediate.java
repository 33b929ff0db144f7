/*
 * Immediate transition that adds an integer priority and an optional guard condition to the base
 * Transition. canFire passes only when the input and inhibitor arc test passes and the guard, if
 * set, evaluates true.
 */
package org.obnotec.tools.spn.model;

import java.awt.geom.Point2D;
import java.util.ArrayList;

import org.obnotec.tools.Util.Util;
import org.obnotec.tools.spn.model.expressions.LogicCondition;

public class TransitionImmediate
    extends Transition {
  //---------------------------------------------------------------------------

  private int priority;
  private LogicCondition logicCondition;
  private String stringLogicCondition;

  /**
   * Cria um objeto transição
   * @param name
   */
  public TransitionImmediate(String name) {
    // The name-only constructor leaves priority at zero and sets no guard, so canFire reduces to
    // the base marking test.
    super(name);
  }

  /**
   * @param name
   * @param delay
   * @param firingPolicy
   * @param raceType
   * @param arcInputs
   * @param arcOutputs
   * @param arcInhibitors
   * @param posTrans
   * @param posTag
   * @param priority
   */
  public TransitionImmediate(String name, double delay, FiringPolicy firingPolicy,
                             RaceType raceType, ArrayList<ArcInput> arcInputs,
                             ArrayList<ArcOutput> arcOutputs,
                             ArrayList<ArcInhibitor> arcInhibitors, Point2D posTrans, Point2D posTag,
                             int priority) {
    super(name, delay, firingPolicy, raceType, arcInputs, arcOutputs, arcInhibitors, posTrans, posTag);
    this.priority = priority;
  }

  /**
   * @return Retorna o priority.
   */
  public int getPriority() {
    return priority;
  }

  /**
   * @param priority The priority to set.
   */
  public void setPriority(int priority) {
    this.priority = priority;
  }

  public String getStringLogicCondition() {
    return stringLogicCondition;
  }

  public void setStringLogicCondition(String stringLogicCondition) {
    this.stringLogicCondition = stringLogicCondition;
    // The raw string is stored before removeEndComand runs, so getStringLogicCondition returns it
    // unstripped, whereas setLogicCondition stores the stripped form.
    stringLogicCondition = Util.removeEndComand(stringLogicCondition);
    this.logicCondition = LogicCondition.parse(stringLogicCondition);
  }

  /* (non-Javadoc)
   * @see java.lang.Object#clone()
   */
  protected Object clone() throws CloneNotSupportedException {
    // Shallow copy: the clone shares the parsed guard and the arc lists with this transition.
    return super.clone();
  }

  public void setLogicCondition(String logicCondition) {
    logicCondition = Util.removeEndComand(logicCondition);
    this.stringLogicCondition = logicCondition;
    this.logicCondition = LogicCondition.parse(logicCondition);
  }

  public boolean canFire() throws Exception {
    // verifica o marking basico.
    if (super.canFire() == false) {
      return false;
    } else {
      // aplica guarda.
      if (logicCondition != null) {
        if (!logicCondition.evaluate()) {
          return false;
        }
      }
    }
    return true;
  }
}
