package org.obnotec.tools.spn.model;

import java.io.Serializable;

import org.obnotec.tools.spn.model.expressions.IfElseExpression;

/**
 * <p>Arc é uma classe abstrata que representa um arco entre um lugar e uma transição <br>
 *
 */
abstract public class Arc
    implements Serializable {
  //---------------------------------------------------------------------------
  /**
   * Lugar para o qual um determinado arco aponta
   */
  private Place place;
  /**
   * multiplicidade do arco
   */
  private int multiplicity;
  /**
   * Transição para para o qual um determinado arco aponta
   */
  private Transition transition;

  IfElseExpression multiplicityExpression;

  /**
   * Label text is the condition text when an expression is set. Otherwise the number is shown only
   * when above 1, so an arc of multiplicity 1 shows no label.
   */
  public String toString() {
    if (multiplicityExpression != null) {
      return multiplicityExpression.getStringCondition();
    } else if (getMultiplicity() > 1) {
      return getMultiplicity() + "";
    } else {
      return "";
    }
  }

  public IfElseExpression getMultiplicityExpression() {
    return multiplicityExpression;
  }

  public void setMultiplicityExpression(IfElseExpression ifElseExpression) {
    multiplicityExpression = ifElseExpression;
  }

  public Arc(Place place, int multiplicity) {
    this.place = place;
    this.multiplicity = multiplicity;
  }

  public Arc(Place place, int multiplicity, Transition transition) {
    this.place = place;
    this.multiplicity = multiplicity;
    this.transition = transition;
  }

  /**
   * @return Retorna o multiplicity.
   */
  public int getMultiplicity() {
    // An expression overrides the stored value, and its result is truncated toward zero, so 2.9
    // gives 2.
    if (multiplicityExpression != null) {
      try {
        return (int) multiplicityExpression.evaluate();
      }
      catch (Exception ex) {
        // A failed evaluation is printed and the stored multiplicity is used instead, so callers
        // never see the exception.
        ex.printStackTrace();
      }
    }
    return multiplicity;
  }

  public void setMultiplicity(int multiplicity) {
    this.multiplicity = multiplicity;
  }

  /**
   * @return Retorna o place.
   */
  public Place getPlace() {
    return place;
  }

  /**
   * @param place
   * Atribui a um determinado arco o lugar para o qual ele aponta
   */
  public void setPlace(Place place) {
    this.place = place;
  }

  /**
   * @return Transition
   * Recupera a transição para a qual um determinado arco aponta
   */
  public Transition getTransition() {
    return transition;
  }

  /**
   * @param transition
   * Atribui a um determinado arco a transição para o qual ele aponta
   */
  public void setTransition(Transition transition) {
    this.transition = transition;
  }
}
