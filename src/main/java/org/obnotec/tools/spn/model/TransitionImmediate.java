/*
 * Models an immediate transition that carries a priority, a weight, an optional parsed logic guard
 * and an optional if-else weight expression. Both guard setters pass the text through
 * Util.removeEndComand before LogicCondition.parse, and canFire evaluates the parsed guard only
 * after the base Transition check passes. loadJSON always writes the weight and priority, and
 * writes the guard text and the weight expression only when they are non-null.
 */
package org.obnotec.tools.spn.model;

import java.awt.geom.Point2D;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.obnotec.tools.Util.Util;
import org.obnotec.tools.spn.model.expressions.IfElseExpression;
import org.obnotec.tools.spn.model.expressions.LogicCondition;

public class TransitionImmediate extends Transition {

	private int priority;
	private String stringPriority;
	private double weight;
	private LogicCondition logicCondition;
	private IfElseExpression weightExpression;
	private String stringLogicCondition;
	
	/**
	 * Only the name is set; weight and priority keep their default of 0, and there is no guard.
	 */
	public TransitionImmediate(String transitionName) {
		super(transitionName);
	}
	
	public TransitionImmediate(String name, double weight, FiringPolicy firingPolicy, RaceType raceType,
			ArrayList<ArcInput> arcInputs, ArrayList<ArcOutput> arcOutputs,
			ArrayList<ArcInhibitor> arcInhibitors, Point2D posTrans, Point2D posTag, int priority) {
		super(name,firingPolicy,raceType,arcInputs,arcOutputs,arcInhibitors,posTrans, posTag);
		this.priority = priority;
		this.weight = weight;
	}
	
	public TransitionImmediate(String name, double weight, FiringPolicy firingPolicy, RaceType raceType,
			ArrayList<ArcInput> arcInputs, ArrayList<ArcOutput> arcOutputs,
			ArrayList<ArcInhibitor> arcInhibitors, int priority) {
		super(name,firingPolicy,raceType,arcInputs,arcOutputs,arcInhibitors);
		this.priority = priority;
		this.weight = weight;
	}
	
	/**
	 * 
	 * @return the TI priority
	 */	
	public int getPriority() {
		return priority;
	}

	/**
	 *  Change a Transition Immediate priority
	 * @param priority the new priority value
	 */	
	public void setPriority(int priority) {
		this.priority = priority;
	}
	
	@Override
	public String getStringPriority() {
		return stringPriority;
	}

	@Override
	public void setStringPriority(String stringPriority) {
		this.stringPriority = stringPriority;
	}

	/**
	 * 
	 * @return stringLogicCondition a string logic condition 
	 */
	public String getStringLogicCondition() {
		return stringLogicCondition;
	}

	/**
	 * 
	 * @param stringLogicCondition a new string logic that the Transition immediate consider
	 */
	public void setStringLogicCondition(String stringLogicCondition) {
		// Null or empty input sets the text to "" rather than null, so loadJSON still writes the
		// stringLogicCondition key; any other input is stored after Util.removeEndComand, the same
		// text that gets parsed.
		if (stringLogicCondition != null && !stringLogicCondition.isEmpty()){
			stringLogicCondition = Util.removeEndComand(stringLogicCondition);
			this.stringLogicCondition = stringLogicCondition;	
			this.logicCondition = LogicCondition.parse(stringLogicCondition);
		}else{
			this.stringLogicCondition = "";
			this.logicCondition = null;
		}
	}
	
	/**
	 * 
	 * @return the weight expression
	 */
	public IfElseExpression getWeightExpression() {
		return weightExpression;
	}

	/**
	 * 
	 * @param weightExpression a new weight expression
	 */
	public void setWeightExpression(IfElseExpression weightExpression) {
		this.weightExpression = weightExpression;
	}
	
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	/**
	 * 
	 * @param logicCondition a new string logic condition, or null/blank to clear it
	 */
	public void setLogicCondition(String logicCondition) {
		// Unlike setStringLogicCondition, whitespace-only text also counts as blank here, and
		// clearing sets the text to null, so loadJSON then omits stringLogicCondition.
		if (logicCondition != null  && !logicCondition.trim().equalsIgnoreCase("")){
			logicCondition = Util.removeEndComand(logicCondition); 
			this.stringLogicCondition = logicCondition;
			this.logicCondition = LogicCondition.parse(logicCondition);
		}else{
			this.stringLogicCondition = null;
			this.logicCondition = null;
		}
	}
	
	public boolean canFire() throws Exception {
		// The base check comes first, so the guard is evaluated only for a transition the base
		// class already allows; a null guard adds no condition.
		if(!super.canFire())
			return false;
		if(this.logicCondition != null){
			if (logicCondition.evaluate() == false)
				return false;
		}
		return true;
	}
    /**
     * 
     * @return the weight of transition Immediate
     */	
	public double getWeight() {
		return weight;
	}
	
	/**
	 *  Change the default weight to a new weight 
	 * @param weight : a new weight
	 */	
	public void setWeight(double weight) {
		this.weight = weight;
	}
	
	
	protected void loadJSON(JSONObject json) throws JSONException {
		json.put("weight", this.weight);
		json.put("priority", this.priority);

		// Null until a guard setter runs, or after setLogicCondition clears the guard.
		if(this.stringLogicCondition != null)
			json.put("stringLogicCondition", this.stringLogicCondition);
		
		// The expression is written as its condition text, not as a nested JSON object.
		if(this.weightExpression != null)
			json.put("weightExpression", this.weightExpression.getStringCondition());
	}
}
