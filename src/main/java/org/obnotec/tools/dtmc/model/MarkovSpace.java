/*
 * Models one state of a discrete-time Markov chain as an editable node. It holds a name, an
 * integer marking, drawing positions for the node and its tag, lists of incoming and outgoing
 * MarkovArc objects, a numeric reward with an optional reward expression, a hold value and a
 * description. Identity rests on the name alone, through equals and hashCode. The getters and add
 * methods create the arc lists lazily, so code reaching them that way never sees null, even after
 * a constructor or setter stored null.
 */
package org.obnotec.tools.dtmc.model;

import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.ArrayList;

public class MarkovSpace implements Cloneable, Serializable
{
    private String name;
    private int marking;
    private Point2D positionPlace;
    private Point2D positionTag;
    private ArrayList<MarkovArc> arcInputs;
    private ArrayList<MarkovArc> arcOutputs;
    private double reward;
    private String rewardExpression;
    private double holdValue;
    /**
     * Transient, so it is not serialized; a deserialized state reads false until it is set again.
     */
    private transient boolean selfLooped;
    private String description;
   
    /**
     * Starts with marking 0, empty arc lists, null positions and reward 0.0.
     */
    public MarkovSpace(String name)
    {
        this(name, 0);
    }
    public MarkovSpace(String name, int marking)
    {
        this.name = name;
        this.marking = marking;

        this.arcInputs = new ArrayList<MarkovArc>();
        this.arcOutputs = new ArrayList<MarkovArc>();
    }
    /**
     * Both arc lists start empty; the two Point2D references are stored as given, so later changes
     * to those objects move this state too.
     */
    public MarkovSpace(String name, int marking, Point2D positionPlace, Point2D positionTag)
    {
        this(name, marking);
        this.positionPlace = positionPlace;
        this.positionTag = positionTag;

        this.arcInputs = new ArrayList<MarkovArc>();
        this.arcOutputs = new ArrayList<MarkovArc>();
    }
    /**
     * Stores the given lists themselves, so a change made through either reference is seen by
     * both. A null list is replaced on first access through a getter or add method. Reward stays
     * 0.0 and the reward expression null.
     */
    public MarkovSpace(String name, int marking, Point2D positionPlace, Point2D positionTag, ArrayList<MarkovArc> arcInputs, ArrayList<MarkovArc> arcOutputs)
    {
        this.name = name;
        this.marking = marking;
        this.positionPlace = positionPlace;
        this.positionTag = positionTag;
        this.arcInputs = arcInputs;
        this.arcOutputs = arcOutputs;
    }
    public MarkovSpace(String name, int marking, Point2D positionPlace, Point2D positionTag,
        ArrayList<MarkovArc> arcInputs, ArrayList<MarkovArc> arcOutputs, double reward)
    {
        this.name = name;
        this.marking = marking;
        this.positionPlace = positionPlace;
        this.positionTag = positionTag;
        this.arcInputs = arcInputs;
        this.arcOutputs = arcOutputs;
        this.reward = reward;
    }
    public MarkovSpace(String name, int marking, Point2D positionPlace, Point2D positionTag,
        ArrayList<MarkovArc> arcInputs, ArrayList<MarkovArc> arcOutputs, double reward, String rewardExpression)
    {
        this.name = name;
        this.marking = marking;
        this.positionPlace = positionPlace;
        this.positionTag = positionTag;
        this.arcInputs = arcInputs;
        this.arcOutputs = arcOutputs;
        this.reward = reward;
        this.rewardExpression=rewardExpression;
    }

    /**
     * Replaces a null list with an empty one before returning it. The returned list is live state:
     * adding to it adds an input arc to this state.
     */
    public ArrayList<MarkovArc> getArcInputs()
    {
        if (this.arcInputs == null)
            this.arcInputs = new ArrayList<MarkovArc>();
        return arcInputs;
    }
    public void setArcInputs(ArrayList<MarkovArc> inputs)
    {
        this.arcInputs = inputs;
    }
    public ArrayList<MarkovArc> getArcOutputs()
    {
        if (this.arcOutputs == null)
             this.arcOutputs = new ArrayList<MarkovArc>();
        return arcOutputs;
    }
    public void setArcOutputs(ArrayList<MarkovArc> outputs)
    {
        this.arcOutputs = outputs;
    }
    public Point2D getPositionPlace()
    {
        return positionPlace;
    }
    public void setPositionPlace(Point2D positionPlace)
    {
        this.positionPlace = positionPlace;
    }
    public Point2D getPositionTag()
    {
        return positionTag;
    }
    public void setPositionTag(Point2D positionTag)
    {
        this.positionTag = positionTag;
    }
    /**
     * Object.clone copies field references only, so the clone shares the arc lists and Point2D
     * objects with this state, and it compares equal to it because the names match.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
    public String toString()
    {
        return this.getName();
    }

    public int getMarking()
    {
        return marking;
    }
    public String getName()
    {
        return name;
    }
    public void setMarking(int marking)
    {
        this.marking = marking;
    }
    public void setName(String name)
    {
        this.name = name;
    }

    public double getHoldValue() {
        return holdValue;
    }

    public void setHoldValue(double holdValue) {
        this.holdValue = holdValue;
    }


    /**
     * Two states are equal when their names are equal, including when both are null. Marking, arcs
     * and reward are ignored. A subclass instance never equals a plain MarkovSpace, because the
     * classes must match exactly.
     */
    public boolean equals(Object obj)
    {
        if (obj == null)
            return false;
        if (this.getClass() != obj.getClass())
            return false;

        final MarkovSpace other = (MarkovSpace) obj;

        if ((this.name != other.name) && ((this.name == null) || !this.name.equals(other.name)))
            return false;

        return true;
    }

    /**
     * Matches equals by hashing only the name, giving 0 when it is null. A state renamed while it
     * sits in a hashed set or map stays filed under its old hash.
     */
    public int hashCode()
    {
        return (this.name == null) ? 0 : this.name.hashCode();
    }

    /**
     * Builds a MarkovArc with this state first and t second, and stores it in this state's outputs
     * only. t's input list is left untouched, so a mirrored entry needs a separate call on t.
     * Nothing checks for duplicates: calling twice adds two arcs.
     */
    public void addOutputArc(MarkovSpace t, double coef)
    {
        if (this.arcOutputs == null)
            this.arcOutputs = new ArrayList<MarkovArc>();

        MarkovArc arc = new MarkovArc(this, t, coef);
        this.arcOutputs.add(arc);
    }

    public void addInputArc(MarkovSpace t, double coef)
    {
        if (this.arcInputs == null)
            this.arcInputs = new ArrayList<MarkovArc>();

        // Arguments go in the opposite order to addOutputArc: t first, this state second.
        MarkovArc arc = new MarkovArc(t, this, coef);
        this.arcInputs.add(arc);
    }

    public double getReward() {
        return reward;
    }
    public void setReward(double reward) {
        this.reward = reward;
    }
    public String getRewardExpression() {
        return this.rewardExpression;
    }
    public void setRewardExpression(String rewardExpression) {
        this.rewardExpression = rewardExpression;
    }

    public boolean isSelfLooped() {
        return selfLooped;
    }

    public void setSelfLooped(boolean selfLooped) {
        this.selfLooped = selfLooped;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
