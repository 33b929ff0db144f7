/*
 * Models a timed transition whose firing delay comes from a random variate source, either a
 * general generator or an empirical one, together with an optional guard condition and a priority.
 * Every constructor and both generator setters leave at most one of the two sources non-null, and
 * getRandomNumber samples whichever one is set. canFire adds the parsed guard on top of the base
 * Transition check. loadJSON writes the priority, the general generator's JSON and the guard text
 * into an object supplied by the caller.
 */
package org.obnotec.tools.spn.model;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.obnotec.tools.Util.Util;
import org.obnotec.tools.spn.model.expressions.LogicCondition;
import org.obnotec.tools.spn.simulator.randomvariates.DefaulRandomParameterProvider;
import org.obnotec.tools.spn.simulator.randomvariates.EmpiricalRandomVariateGenerator;
import org.obnotec.tools.spn.simulator.randomvariates.ExponentialRandomVariateGenerator;
import org.obnotec.tools.spn.simulator.randomvariates.IRandomParameterProvider;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateGenerator;

public class TransitionExponential extends Transition {
	/**
	 * Assigned together with empiricalRandomVariateGenerator so that at most one of the two is
	 * non-null; getRandomNumber prefers this one when it is set.
	 */
	private RandomVariateGenerator randomVariateGenerator;
	private EmpiricalRandomVariateGenerator empiricalRandomVariateGenerator;
	private LogicCondition logicCondition;
	/**
	 * Guard text as last stored by setStringLogicCondition or setLogicCondition; logicCondition
	 * holds its parsed form, or null when there is no guard.
	 */
	private String stringLogicCondition;
	private int priority;
	/**
	 * Kept apart from priority; nothing in this class converts one into the other.
	 */
	private String stringPriority;
	
	public TransitionExponential(String name, RandomVariateGenerator randomVariateGenerator, FiringPolicy firingPolicy, RaceType raceType, ArrayList<ArcInput> arcInputs, ArrayList<ArcOutput> arcOutputs,
			ArrayList<ArcInhibitor> arcInhibitors, Point2D posTrans, Point2D posTag, int priority) {
		super(name, firingPolicy, raceType, arcInputs, arcOutputs, arcInhibitors, posTrans, posTag);
		this.randomVariateGenerator = randomVariateGenerator;
		this.empiricalRandomVariateGenerator = null;
		this.priority = priority;
	}
	
	public TransitionExponential(String name, EmpiricalRandomVariateGenerator empiricalRandomVariateGenerator, FiringPolicy firingPolicy, RaceType raceType, ArrayList<ArcInput> arcInputs, ArrayList<ArcOutput> arcOutputs,
			ArrayList<ArcInhibitor> arcInhibitors, Point2D posTrans, Point2D posTag, int priority) {
		super(name, firingPolicy, raceType, arcInputs, arcOutputs, arcInhibitors, posTrans, posTag);
		this.randomVariateGenerator = null;
		this.empiricalRandomVariateGenerator = empiricalRandomVariateGenerator;
		this.priority = priority;
	}
	
	public TransitionExponential(String name, double delay) throws Exception {
		// No arcs or positions are given, and priority keeps its default of 0. The delay becomes
		// the single "Mean delay" entry in the exponential generator's parameter map; for example,
		// a delay of 5.0 yields a map holding "Mean delay" mapped to a provider built from 5.0.
		super(name, FiringPolicy.SINGLE_SERVER,	RaceType.RACE_WITH_ENABLING_MEMORY, null, null, null);
		Map<String,IRandomParameterProvider> map = new HashMap<String,IRandomParameterProvider>();
		map.put("Mean delay", new DefaulRandomParameterProvider(delay));
		this.randomVariateGenerator = new ExponentialRandomVariateGenerator(map);
		this.empiricalRandomVariateGenerator = null;
	}
	
	public TransitionExponential(String name, RandomVariateGenerator randomVariateGenerator, FiringPolicy firingPolicy, RaceType raceType, ArrayList<ArcInput> arcInputs, ArrayList<ArcOutput> arcOutputs,
			ArrayList<ArcInhibitor> arcInhibitors, int priority) {
		super(name, firingPolicy, raceType, arcInputs, arcOutputs, arcInhibitors);
		this.randomVariateGenerator = randomVariateGenerator;
		this.empiricalRandomVariateGenerator = null;
		this.priority = priority;
	}
	
	public TransitionExponential(String name, EmpiricalRandomVariateGenerator
			empiricalRandomVariateGenerator, FiringPolicy firingPolicy,
			RaceType raceType, ArrayList<ArcInput> arcInputs,
			ArrayList<ArcOutput> arcOutputs, ArrayList<ArcInhibitor> arcInhibitors,
			int priority){
		super(name, firingPolicy, raceType, arcInputs, arcOutputs, arcInhibitors);
		this.randomVariateGenerator = null;
		this.empiricalRandomVariateGenerator = empiricalRandomVariateGenerator;
		this.priority = priority;
		
	}
	
	public TransitionExponential(String transitionName) throws Exception{
		// Delegates with a mean delay of 0, so this transition starts with an exponential
		// generator rather than no source; the name is then set again through setName.
		this(transitionName,0);
		this.setName(transitionName);	
	}

	/**
	 * @return randomVariateGenerator
	 */
	public RandomVariateGenerator getRandomVariateGenerator() {
		return randomVariateGenerator;
	}

	public void setRandomVariateGenerator(
			RandomVariateGenerator randomVariateGenerator) {
		this.randomVariateGenerator = randomVariateGenerator;
		// Clearing the empirical source here keeps getRandomNumber from sampling a previously set
		// one.
		this.empiricalRandomVariateGenerator = null;
	}
	
	public EmpiricalRandomVariateGenerator getEmpiricalRandomVariateGenerator() {
		return empiricalRandomVariateGenerator;
	}

	public void setEmpiricalRandomVariateGenerator(
			EmpiricalRandomVariateGenerator newEmpiricalRandomVariateGenerator) {
		this.empiricalRandomVariateGenerator = newEmpiricalRandomVariateGenerator;
		this.randomVariateGenerator = null;
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	

	/**
	 * 
	 * @return Número randomico de acordo com a natureza do valor randomico
	 * @throws Exception 
	 */
	public double getRandomNumber() throws Exception{
		// Uses the general generator when present and otherwise falls back to the empirical one,
		// so one of the two must have been set before this is called.
		return this.randomVariateGenerator!=null?
				this.randomVariateGenerator.generateRandomNumber()
				:this.empiricalRandomVariateGenerator.generateRandomNumber();			
	}

	public String getStringLogicCondition() {
		return stringLogicCondition;
	}

	public void setStringLogicCondition(String stringLogicCondition) {
		if (stringLogicCondition != null && !stringLogicCondition.isEmpty()) {
			// The field keeps the text exactly as passed in, while only the parser receives it
			// after Util.removeEndComand; null or empty input sets the text to "" and removes the
			// parsed guard.
			this.stringLogicCondition = stringLogicCondition;
			stringLogicCondition = Util.removeEndComand(stringLogicCondition);
			this.logicCondition = LogicCondition.parse(stringLogicCondition);
		}else{
			this.stringLogicCondition = "";
			this.logicCondition = null;
		}
	}

	public void setLogicCondition(String logicCondition) {
		// Has no empty case: the argument always goes through Util.removeEndComand and
		// LogicCondition.parse, and the processed text, not the raw one, is what gets stored.
		logicCondition = Util.removeEndComand(logicCondition);
		this.stringLogicCondition = logicCondition;
		this.logicCondition = LogicCondition.parse(logicCondition);
	}
	
	public boolean canFire() throws Exception {
		// The base enabling check runs first, so the guard is evaluated only for a transition the
		// base class already allows; a null guard adds no condition.
		if(!super.canFire())
			return false;
		if(this.logicCondition != null){
			if (logicCondition.evaluate() == false)
				return false;
		}
		return true;
	}

	public int getPriority() {
		return priority;
	}

	@Override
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
	
	protected void loadJSON(JSONObject json) throws JSONException {
		// Only the general generator is serialized; when the empirical source is the one in use,
		// null is put under "randomVariateGenerator".
		JSONObject jRandomVariateGenerator = this.randomVariateGenerator != null
				? this.randomVariateGenerator.toJSON() : null;
		
		json.put("priority", this.priority);
		json.put("randomVariateGenerator", jRandomVariateGenerator);
		json.put("stringLogicCondition",this.stringLogicCondition);
	}

}
