/*
 * Holds one state of a CTMC: its name, an integer marking, positions for its shape and its tag,
 * its incoming and outgoing arc lists, a numeric reward with an optional reward expression, and a
 * description. The shorter constructors create empty arc lists. The longer ones accept the lists
 * as given, and the getters and add methods create a list on first use when it is null.
 * addOutputArc and addInputArc each change only this state's own list.
 */
package org.obnotec.tools.ctmc.model;

import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * A state of the chain; equality uses the name only.
 */
public class MarkovSpace implements Cloneable, Serializable {

    private String name;
    /**
     * Defaults to 0 through the one-argument constructor.
     */
    private int marking;
    private Point2D positionPlace;
    private Point2D positionTag;
    private ArrayList<MarkovArc> arcInputs;
    private ArrayList<MarkovArc> arcOutputs;
    /**
     * Defaults to 0.0; when the edit dialog derives it from an expression, it stores the evaluated
     * value here and the expression text in rewardExpression.
     */
    private double reward;
    private String rewardExpression;
    private String description;

    // construtores
    public MarkovSpace(String name) {
        // The marking defaults to 0.
        this(name, 0);
    }

    public MarkovSpace(String name, int marking) {
        this.name = name;
        this.marking = marking;
        this.arcInputs = new ArrayList<MarkovArc>();
        this.arcOutputs = new ArrayList<MarkovArc>();
    }

    public MarkovSpace(String name, int marking, Point2D positionPlace, Point2D positionTag) {
        this(name, marking);
        this.positionPlace = positionPlace;
        this.positionTag = positionTag;
        this.arcInputs = new ArrayList<MarkovArc>();
        this.arcOutputs = new ArrayList<MarkovArc>();
    }

    /**
     * The lists are stored as given and may be null; the getters replace a null list with an empty
     * one.
     */
    public MarkovSpace(String name, int marking, Point2D positionPlace, Point2D positionTag, ArrayList<MarkovArc> arcInputs, ArrayList<MarkovArc> arcOutputs) {
        this.name = name;
        this.marking = marking;
        this.positionPlace = positionPlace;
        this.positionTag = positionTag;
        this.arcInputs = arcInputs;
        this.arcOutputs = arcOutputs;

    }

    /**
     * Only reward is added; rewardExpression and description stay null.
     */
    public MarkovSpace(String name, int marking, Point2D positionPlace, Point2D positionTag, ArrayList<MarkovArc> arcInputs, ArrayList<MarkovArc> arcOutputs, double reward) {

        this.name = name;
        this.marking = marking;
        this.positionPlace = positionPlace;
        this.positionTag = positionTag;
        this.arcInputs = arcInputs;
        this.arcOutputs = arcOutputs;
        this.reward = reward;
    }

    /**
     * Returns the live list, so changes made by callers change this state.
     */
    public ArrayList<MarkovArc> getArcInputs() {
        if (arcInputs == null) {
            arcInputs = new ArrayList<MarkovArc>();
        }
        return arcInputs;
    }

    /**
     * Accepts null, which the next getter call replaces with an empty list.
     */
    public void setArcInputs(ArrayList<MarkovArc> arcInputs) {
        this.arcInputs = arcInputs;
    }

    /**
     * Replaces null with an empty list, so callers can iterate without a null check.
     */
    public ArrayList<MarkovArc> getArcOutputs() {
        if (arcOutputs == null) {
            arcOutputs = new ArrayList<MarkovArc>();
        }
        return arcOutputs;
    }

    public void setArcOutputs(ArrayList<MarkovArc> arcOutputs) {
        this.arcOutputs = arcOutputs;
    }

    public Point2D getPositionPlace() {
        return positionPlace;
    }

    public void setPositionPlace(Point2D positionPlace) {
        this.positionPlace = positionPlace;
    }

    public Point2D getPositionTag() {
        return positionTag;
    }

    public void setPositionTag(Point2D positionTag) {
        this.positionTag = positionTag;
    }
    // Methodos

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Shallow copy: the arc lists and position objects are shared, so adding an arc through
        // the clone's list also adds it to the original.
        return super.clone();
    }

    @Override
    public String toString() {

        return this.getName();
    }

    public int getMarking() {
        return marking;
    }

    public String getName() {
        return name;
    }

    public void setMarking(int marking) {
        this.marking = marking;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Two states with the same name, or both null, are equal; CTMC's indexOf lookups depend on
     * this.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Comparing classes means an instance of a subclass never equals a plain MarkovSpace, even
        // when the names match.
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        final MarkovSpace other = (MarkovSpace) obj;
        // The reference check covers the case where both names are null; two distinct objects both
        // named "S0" compare as equal.
        if (this.name != other.name && (this.name == null || !this.name.equals(other.name))) {
            return false;
        }
        return true;
    }

    /**
     * Only this state's output list changes; s2's input list is left as it is.
     */
    public void addOutputArc(MarkovSpace s2, double rate) {
        // A null list can come from the list-taking constructors or from setArcOutputs(null).
        if (arcOutputs == null) {
            arcOutputs = new ArrayList<MarkovArc>();
        }

        // The new arc has this state as its source and s2 as its target.
        MarkovArc arc = new MarkovArc(this, s2, rate);

        this.arcOutputs.add(arc);
    }

    /**
     * Only this state's input list changes; s2's output list is left as it is.
     */
    public void addInputArc(MarkovSpace s2, double rate) {
        if (arcInputs == null) {
            arcInputs = new ArrayList<MarkovArc>();
        }

        // Like addOutputArc, this creates the arc with this state as its source and s2 as its
        // target.
        MarkovArc arc = new MarkovArc(this, s2, rate);

        this.arcInputs.add(arc);
    }

    public double getReward() {
        return reward;
    }

    public void setReward(double reward) {
        this.reward = reward;
    }

    public String getRewardExpression() {
        return rewardExpression;
    }

    /**
     * Setting the expression does not recompute reward; the edit dialog sets both fields itself.
     */
    public void setRewardExpression(String rewardExpression) {
        this.rewardExpression = rewardExpression;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
