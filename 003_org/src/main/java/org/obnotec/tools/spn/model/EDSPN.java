/*
 * Holds one net model: lists of places, transitions, reward measures, delay parameters, label
 * models and marking parameters, plus separate count fields. Counts follow list sizes only in the
 * list-taking constructors; the list and count setters each change one side without the other. A
 * static INSTANCE, reached through two equivalent getter/setter pairs, lets other code share one
 * current model. updateMetrics, getFeasibles and getMetrics walk the lists, so the lists must be
 * set first.
 */
package org.obnotec.tools.spn.model;

import java.io.Serializable;
import java.util.ArrayList;

public class EDSPN
    implements Serializable, Cloneable {

  //---------------------------------------------------------------------------
  private int numberPlaces;
  private int numberTransitions;
  private int numberDelayParameters;
  private int numberMarkingParameters;
  private int numberRewardMeasures;
  private int numberLabelModels;

  /**
   * No constructor fills markingParameters; it stays null until setMarkingParameters is called.
   */
  private ArrayList<MarkingParameter> markingParameters;
  private ArrayList<Place> places;
  private ArrayList<DelayParameter> delayParameters;
  private ArrayList<Transition> transitions;
  private ArrayList<LabelModel> labelModels;
  private ArrayList<RewardMeasure> rewardMeasures;

  //singleton
  private static EDSPN INSTANCE;

  /**
   * Count-only constructor: every list stays null, so the list-walking methods throw
   * NullPointerException until the lists are set.
   */
  public EDSPN(int numberPlaces, int numberTransitions, int numberDelayParameters,
               int numberMarkingParameters, int numberRewardMeasures) {
    this.numberPlaces = numberPlaces;
    this.numberTransitions = numberTransitions;
    this.numberDelayParameters = numberDelayParameters;
    this.numberMarkingParameters = numberMarkingParameters;
    this.numberRewardMeasures = numberRewardMeasures;
  }

  public ArrayList<LabelModel> getLabelModels() {
    return labelModels;
  }

  public void setLabelModels(ArrayList<LabelModel> labelModels) {
    this.labelModels = labelModels;
  }

  public int getNumberLabelModels() {
    return numberLabelModels;
  }

  public void setNumberLabelModels(int numberLabelModels) {
    this.numberLabelModels = numberLabelModels;
  }

  /**
   * getINSTANCE/setINSTANCE and getInstance/setInstance use the same static field, so each pair
   * sees changes made through the other.
   */
  public static EDSPN getINSTANCE() {
    return INSTANCE;
  }

  public static void setINSTANCE(EDSPN instance) {
    INSTANCE = instance;
  }

  public int getNumberDelayParameters() {
    return numberDelayParameters;
  }

  public void setNumberDelayParameters(int numberDelayParameters) {
    this.numberDelayParameters = numberDelayParameters;
  }

  public int getNumberMarkingParameters() {
    return numberMarkingParameters;
  }

  public void setNumberMarkingParameters(int numberMarkingParameters) {
    this.numberMarkingParameters = numberMarkingParameters;
  }

  public int getNumberPlaces() {
    return numberPlaces;
  }

  public void setNumberPlaces(int numberPlaces) {
    this.numberPlaces = numberPlaces;
  }

  public int getNumberRewardMeasures() {
    return numberRewardMeasures;
  }

  public void setNumberRewardMeasures(int numberRewardMeasures) {
    this.numberRewardMeasures = numberRewardMeasures;
  }

  public int getNumberTransitions() {
    return numberTransitions;
  }

  public void setNumberTransitions(int numberTransitions) {
    this.numberTransitions = numberTransitions;
  }

  public static EDSPN getInstance() {
    return INSTANCE;
  }

  public static void setInstance(EDSPN instance) {
    INSTANCE = instance;
  }

  /**
   * Object.clone copies fields shallowly, so the clone shares the same list objects and their
   * elements, and an edit to a list shows in both models.
   */
  public EDSPN clone() throws CloneNotSupportedException {
    return (EDSPN) super.clone();
  }

  public EDSPN(int numberPlaces, int numberTransitions, int numberDelayParameters,
               int numberMarkingParameters, int numberRewardMeasures, int numberLabelModels) {
    this.numberPlaces = numberPlaces;
    this.numberTransitions = numberTransitions;
    this.numberDelayParameters = numberDelayParameters;
    this.numberMarkingParameters = numberMarkingParameters;
    this.numberRewardMeasures = numberRewardMeasures;
    this.numberLabelModels = numberLabelModels;
  }

  /**
   * Counts are taken from the lists' sizes here, so none of the three lists may be null. Delay
   * parameters, label models and marking parameters stay unset, and their counts stay zero.
   */
  public EDSPN(ArrayList<Place> places, ArrayList<Transition> transitions, ArrayList<RewardMeasure> rewardMeasures) {
    this.places = places;
    this.transitions = transitions;
    this.rewardMeasures = rewardMeasures;
    this.numberPlaces = places.size();
    this.numberRewardMeasures = rewardMeasures.size();
    this.numberTransitions = transitions.size();
  }

  public EDSPN(ArrayList<Place> places, ArrayList<Transition> transitions, ArrayList<RewardMeasure> rewardMeasures
      ,ArrayList<DelayParameter> delayParameters, ArrayList<LabelModel> labelModels) {
    this(places, transitions, rewardMeasures);
    this.delayParameters = delayParameters;
    // numberDelayParameters is taken from the list size, so delayParameters must be non-null.
    // numberLabelModels is not derived from labelModels and stays zero.
    this.numberDelayParameters = delayParameters.size();
    this.labelModels = labelModels;

  }

  public ArrayList<DelayParameter> getDelayParameters() {
    return this.delayParameters;
  }

  public void setDelayParameters(ArrayList<DelayParameter> delayParameters) {
    this.delayParameters = delayParameters;
  }

  public ArrayList<MarkingParameter> getMarkingParameters() {
    return markingParameters;
  }

  public void setMarkingParameters(ArrayList<MarkingParameter> markingParameters) {
    this.markingParameters = markingParameters;
  }

  public ArrayList<Place> getPlaces() {
    return places;
  }

  public void setPlaces(ArrayList<Place> places) {
    this.places = places;
  }

  public ArrayList<RewardMeasure> getRewardMeasures() {
    return rewardMeasures;
  }

  public void setRewardMeasures(ArrayList<RewardMeasure> rewardMeasures) {
    this.rewardMeasures = rewardMeasures;
  }

  public ArrayList<Transition> getTransitions() {
    return transitions;
  }

  public void setTransitions(ArrayList<Transition> transitions) {
    this.transitions = transitions;
  }

  /**
   * Att cada medida de recomepensa.
   *
   * @param time
   * @throws Exception
   */
  public void updateMetrics(double time) throws Exception {
    // Passes the time to each reward measure in list order; an exception from one measure stops
    // the loop, so later measures are not updated for this time.
    for (int i = 0; i < rewardMeasures.size(); i++) {
      RewardMeasure rewardMeasure = (RewardMeasure) rewardMeasures.get(i);
      rewardMeasure.updateMetrics(time);
    }
  }

  /**
   * Return transitions feasibles.
   *
   */
  public ArrayList<Transition> getFeasibles() throws Exception {
    ArrayList<Transition> result = new ArrayList<Transition>();
    // Checks each transition against the current markings, and subclasses such as immediate
    // transitions add their own guard inside canFire. Example: with transitions A, B and C where
    // only A and C are enabled, the result is [A, C]; it is empty when none is enabled.
    for (int i = 0; i < getTransitions().size(); i++) {
      Transition t = (Transition) this.getTransitions().get(i);
      if (t.canFire()) {
        result.add(t);
      }
    }
    return result;
  }

  /**
   * Return a list of metrics.
   *
   */
  public ArrayList<Double> getMetrics() throws Exception {
    ArrayList<Double> result = new ArrayList<Double>();
    // Produces one value per reward measure in the same order as rewardMeasures, so index i of the
    // result belongs to measure i.
    for (int i = 0; i < rewardMeasures.size(); i++) {
      RewardMeasure rewardMeasure = (RewardMeasure) rewardMeasures.get(i);
      // Evaluates the measure's parsed expression; a measure built with only a name has no
      // expression, so this throws NullPointerException.
      result.add(new Double(rewardMeasure.getExpression().evaluate()));
    }
    return result;
  }

}
