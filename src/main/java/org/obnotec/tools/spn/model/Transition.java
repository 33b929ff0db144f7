/*
 * Base class for net transitions. It holds the input, output and inhibitor arcs with their places,
 * decides whether it is enabled from the place markings, and fires by moving tokens between those
 * places. canFire must be checked before fire, since fire changes markings without testing them.
 * Subclasses supply priority, logic condition and extra JSON content through loadJSON, which
 * toJSON calls after writing the shared fields. Equality and hashing use only the name and the
 * runtime class.
 */
package org.obnotec.tools.spn.model;

import com.elteren.entities.JSONUtils;

import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.obnotec.tools.spn.model.expressions.IfElseExpression;
import org.obnotec.tools.spn.simulator.randomvariates.ErlangRandomVariateGenerator;
import org.obnotec.tools.spn.simulator.randomvariates.ExponentialRandomVariateGenerator;

/**
 * Class Transition.
 */
public abstract class Transition implements SPNComponent, Serializable, Cloneable {

    /**
     * Name of transition
     */
    private String name;
    /**
     * Firing policy of transition
     */
    private FiringPolicy firingPolicy;
    /**
     * Race type of transition
     */
    private RaceType raceType;
    
    /**
     * Flag that is stored, read through isTurned and written to JSON; both full constructors start
     * it at false.
     */
    private boolean turned;
    /**
     * Firing delay of transition
     */
    private double delay;
    private String description;
    /**
     * Input arcs
     */
    private ArrayList<ArcInput> arcInputs;
    /**
     * Output arcs
     */
    private ArrayList<ArcOutput> arcOutputs;
    /**
     * Inhibitor arcs
     */
    private ArrayList<ArcInhibitor> arcInhibitors;
    
    /**
     * Position of transition
     */
    private Point2D positionTransition;
    /**
     * Position of tag
     */
    private Point2D positionTag;

    /**
     * Counter changed only by its setter and by incrementCountRemaingInList, and written to JSON.
     */
    private int countRemaingInList;
    
    /**
     * Expression for delay
     */
    private IfElseExpression delayExpression;

    public abstract int getPriority();
    
    public abstract void setPriority(int priority);
    
    public abstract String getStringPriority();
    
    public abstract void setStringPriority(String stringPriority);
    
    public abstract String getStringLogicCondition();
    
    public abstract void setStringLogicCondition(String stringLogicCondition);
    
    public abstract void setLogicCondition(String logicCondition);
    
    public boolean isTurned() {
		return turned;
	}

	public void setTurned(boolean turned) {
		this.turned = turned;
	}

	/**
	 * The arc lists are stored as given, not copied, so later changes to the caller's lists show
	 * up here.
	 */
	public Transition(String name, FiringPolicy firingPolicy,
            RaceType raceType, ArrayList<ArcInput> arcInputs,
            ArrayList<ArcOutput> arcOutputs, ArrayList<ArcInhibitor> arcInhibitors) {
        
    	this.name = name;
        this.firingPolicy = firingPolicy;
        this.raceType = raceType;
        this.arcInputs = arcInputs;
        this.arcOutputs = arcOutputs;
        this.arcInhibitors = arcInhibitors;
        this.turned = false;
    }
	
    /**
     * Delegates to the six-argument constructor, then adds the two positions.
     */
    public Transition(String name, FiringPolicy firingPolicy,
            RaceType raceType, ArrayList<ArcInput> arcInputs,
            ArrayList<ArcOutput> arcOutputs, ArrayList<ArcInhibitor> arcInhibitors,
            Point2D posTrans, Point2D posTag) {
    	
        this(name, firingPolicy, raceType, arcInputs, arcOutputs, arcInhibitors);
        this.positionTag = posTag;
        this.positionTransition = posTrans;
        this.turned = false;
    }

    /**
     * @return the countRemaingInList
     */
    public int getCountRemaingInList() {
        return countRemaingInList;
    }

    /**
     * @param countRemaingInList the countRemaingInList to set
     */
    public void setCountRemaingInList(int countRemaingInList) {
        this.countRemaingInList = countRemaingInList;
    }
    
    public void incrementCountRemaingInList() {
        this.countRemaingInList++;
    }

    public Point2D getPositionTag() {
        return positionTag;
    }

    public void setPositionTag(Point2D positionTag) {
        this.positionTag = positionTag;
    }

    public Point2D getPositionTransition() {
        return positionTransition;
    }

    public void setPositionTransition(Point2D positionTransition) {
        this.positionTransition = positionTransition;
    }

    @Override
    public String toString() {
        return this.getName();
    }

    /**
     * @return the arcInputs
     */
    public ArrayList<ArcInput> getArcInputs() {
        return arcInputs;
    }

    /**
     * @return the arcOutputs
     */
    public ArrayList<ArcOutput> getArcOutputs() {
        return arcOutputs;
    }

    public void setArcInputs(ArrayList<ArcInput> arcInputs) {
        this.arcInputs = arcInputs;
    }

    public void setArcOutputs(ArrayList<ArcOutput> arcOutputs) {
        this.arcOutputs = arcOutputs;
    }

    /**
     * @return the arcInhibitors
     */
    public ArrayList<ArcInhibitor> getArcInhibitors() {
        return arcInhibitors;
    }

    /**
     * @param arcInhibitors the arcInhibitors to set
     */
    public void setArcInhibitors(ArrayList<ArcInhibitor> arcInhibitors) {
        this.arcInhibitors = arcInhibitors;
    }

    /**
     * Leaves every arc list null. canFire, fire and toJSON skip null lists, but getEnablingDegree
     * reads arcInputs directly and needs it set.
     */
    public Transition(String name) {

        this.name = name;
    }

    /**
     * @return the firingPolicy
     */
    public FiringPolicy getFiringPolicy() {
        return firingPolicy;
    }

    /**
     * @param firingPolicy the firingPolicy to set
     */
    public void setFiringPolicy(FiringPolicy firingPolicy) {
        this.firingPolicy = firingPolicy;
    }

    /**
     * @return the raceType
     */
    public RaceType getRaceType() {
        return raceType;
    }

    /**
     * @param raceType the raceType to set
     */
    public void setRaceType(RaceType raceType) {
        this.raceType = raceType;
    }

    public IfElseExpression getDelayExpression() {
		return delayExpression;
	}

	public void setDelayExpression(IfElseExpression delayExpression) {
		this.delayExpression = delayExpression;
	}
    
    @Override
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Enabled when each input place holds at least the arc's multiplicity and each inhibitor place
     * holds fewer tokens than its multiplicity. Example: an input arc of multiplicity 2 on a place
     * with 1 token gives false, while an inhibitor of multiplicity 1 on an empty place does not
     * block firing. Each loop stops at its first failing arc.
     */
    public boolean canFire() throws Exception {
        boolean res = true;
        //Encontrar os Inputs da transicao;
        //O marking all places input deve ser >= P and (if has inhibitors then (marking allplaces inhibitors < P))
        if (arcInputs != null) {
            for (int i = 0; i < arcInputs.size(); i++) {
                ArcInput arcInput = arcInputs.get(i);
                //Existe token suficiente?
                if (arcInput.getPlace().getMarking() < arcInput.getMultiplicity()) {
                    res = false;
                    break;
                }
            }
        }
        if (arcInhibitors != null) {
            for (int i = 0; i < arcInhibitors.size(); i++) {
                ArcInhibitor arcInhibitor = arcInhibitors.get(i);
                //Existe token suficiente para que não se possa disparar?
                if (arcInhibitor.getPlace().getMarking() >= arcInhibitor.getMultiplicity()) {
                    res = false;
                    break;
                }
            }
        }
        return res;
    }

    /**
     * New markings are collected in a map first and written afterwards, so a place on both sides
     * nets out. Example: a place with 3 tokens, an input arc of 2 and an output arc of 1 gets 3 -
     * 2 = 1 in the map. The output then adds 1 to that map value, and the place ends at 2; reading
     * the place directly would give 4.
     */
    public void fire() {
        //set new marking in other HashMap
        HashMap<Place, Integer> placesToChange = new HashMap<Place, Integer>();
        if (arcInputs != null) {
            for (int i = 0; i < arcInputs.size(); i++) {
                ArcInput arcInput = arcInputs.get(i);
                Place placeTemp = arcInput.getPlace();
                int newMarking = placeTemp.getMarking() - arcInput.getMultiplicity();
                placesToChange.put(placeTemp, newMarking);
            }
        }
        if (arcOutputs != null) {
            for (int i = 0; i < arcOutputs.size(); i++) {
                ArcOutput arcOutput = arcOutputs.get(i);
                Place placeTemp = arcOutput.getPlace();
                int placeMarking = placeTemp.getMarking();
                // Uses the value the input loop already computed when tokens were taken from this
                // place, instead of its current marking.
                if (placesToChange.containsKey(placeTemp)) {
                    placeMarking = placesToChange.get(placeTemp);
                }
                int newMarking = placeMarking + arcOutput.getMultiplicity();
                
                placesToChange.put(placeTemp, newMarking);
            }
        }
        //with hashmap placesToChange
        //set values hashmap placesToChange
        
        for (Map.Entry<Place, Integer> entry : placesToChange.entrySet()) {
            Place place = entry.getKey();
            Integer integer = entry.getValue();
            place.setMarking(integer);
        }
    }

    /**
     * Returns how many times the transition could fire at once, which is the smallest marking /
     * multiplicity over the input arcs. Example: 5 tokens with multiplicity 2 gives 2, and 3
     * tokens with multiplicity 1 gives 3, so the degree is 2. Int division already truncates, so
     * floor changes nothing.
     */
    public int getEnablingDegree() {
        int enablingDegree = Integer.MAX_VALUE;
        for(int i = 0; i < this.arcInputs.size(); i++) {
            ArcInput arcInput = this.arcInputs.get(i);
            int temp = (int) Math.floor(arcInput.getPlace().getMarking() / arcInput.getMultiplicity());
            if (temp < enablingDegree) {
                enablingDegree = temp;
            }
        }
        // With no input arcs the minimum stays at Integer.MAX_VALUE, which is mapped to 0.
        if (enablingDegree == Integer.MAX_VALUE) {
            enablingDegree = 0;
        }
        return enablingDegree;
    }

    /**
     * Two transitions are equal when they share the runtime class and the name, null included.
     * Arcs, delay and positions are not compared, so renaming a transition held in a hash set or
     * map breaks lookups for it.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Transition other = (Transition) obj;
        if ((this.name == null) ? (other.name != null) : !this.name.equals(other.name)) {
            return false;
        }
        return true;
    }

    /**
     * Matches equals by hashing only the name, or returning 0 for a null name, so equal
     * transitions land in the same bucket.
     */
    @Override
    public int hashCode() {
        return (this.name == null) ? 0 : this.name.hashCode();
    }

    /**
     * Object.clone is shallow, so the copy shares the arc lists, positions and delay expression
     * with the original.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
    
    public boolean isNotExponential() {
        if (this instanceof TransitionExponential) {
            return !(((TransitionExponential) this).getRandomVariateGenerator() instanceof ExponentialRandomVariateGenerator) || (((TransitionExponential) this).getRandomVariateGenerator() instanceof ErlangRandomVariateGenerator);
        }
        return false;
    }
    
    /**
     * Writes the shared fields and then passes the object to the subclass through loadJSON. After
     * that it adds each arc list as an array, but only when the list holds at least one arc. A
     * JSONException is printed, and the object built so far is returned.
     */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
	        json.put("type","TransitionExponential");
	        json.put("name",this.getName());
	        json.put("turned",this.isTurned());        
	        if (this.getPositionTransition() != null)
	        	json.put("positionTransition",JSONUtils.point2DToJSON(this.getPositionTransition()));
	        if (this.getPositionTag() != null)
	        	json.put("positionTag",JSONUtils.point2DToJSON(this.getPositionTag()));
	        json.put("countRemaingInList",this.getCountRemaingInList());
	        // The delay expression is saved as its condition string, not as a nested object.
	        if (this.getDelayExpression() != null)
	        	json.put("delayExpression", this.getDelayExpression().getStringCondition());
	        
	        // The subclass hook receives the same object after the shared fields are already in
	        // it.
	        loadJSON(json);
	        
	        
	        if (arcInhibitors != null && arcInhibitors.size() > 0) {
	        	JSONArray jArcInhibitors = new JSONArray();
	        	for (ArcInhibitor arc : arcInhibitors) {
	        		jArcInhibitors.put(arc.toJSON());
	        	}
	        	json.put("arcInhibitors", jArcInhibitors);
	        }
	        if (arcOutputs != null && arcOutputs.size() > 0) {
	        	JSONArray jArcOutputs = new JSONArray();
	        	for (ArcOutput arc : arcOutputs) {
	        		jArcOutputs.put(arc.toJSON());
	        	}
	        	json.put("arcOutputs", jArcOutputs);
	        }
	        if (arcInputs != null && arcInputs.size() > 0) {
	        	JSONArray jArcIputs = new JSONArray();
	        	for (ArcInput arc : arcInputs) {
	        		jArcIputs.put(arc.toJSON());
	        	}
	        	json.put("arcInputs",jArcIputs);
	        }
        } catch (JSONException ex) {
        	ex.printStackTrace();
        }
        
        return json;
    }

    protected abstract void loadJSON(JSONObject json) throws JSONException;
    
    public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
