package org.obnotec.tools.spn.model;

import java.awt.geom.Point2D;
import java.util.ArrayList;

import org.obnotec.tools.Util.Util;
import org.obnotec.tools.spn.model.expressions.LogicCondition;

/**
 * This class represents a immediately fired Transition from a Stochastic Petri Net.
 * 
 */
public class TransitionImmediate extends Transition {

	/**
	 * CTMCGenerator keeps only the firable immediate transitions with the highest priority. weight
	 * is the relative share among those ties, summed into the branch denominator.
	 */
	private int priority;
	private double weight;
	
	/*WHEN*/
	private LogicCondition logicCondition;
	private String stringLogicCondition;

	/**
	 * Constructor of the stochastic Transition.
	 * 
	 * @param transitionName
	 *            - Transition name
	 */
	public TransitionImmediate(final String transitionName) {
		// priority and weight stay 0 here. A weight of 0 gets probability 0, and if every tied
		// weight is 0 the denominator is 0.
		super(transitionName);
	}

	/**
	 * Constructor of the stochastic Transition
	 * 
	 * @param name
	 *            - Transition name
	 * @param weight
	 *            - Transition weight
	 * @param firingPolicy
	 *            - Indicates if the infinite or the single server semantics will be used
	 * @param raceType
	 *            - Completion Policy of the current firable transition
	 * @param arcInputs
	 *            - List of input arcs of the current transition
	 * @param arcOutputs
	 *            - List of output arcs of the current transition
	 * @param arcInhibitors
	 *            - List of inhibitor arcs of the current transition
	 * @param posTrans
	 *            - Position of the transition
	 * @param posTag
	 *            - Position of the label
	 * @param priority
	 *            - Current transition priority
	 */
	public TransitionImmediate(final String name, final double weight, final FiringPolicy firingPolicy, final RaceType raceType,
			final ArrayList<ArcInput> arcInputs, final ArrayList<ArcOutput> arcOutputs,
			final ArrayList<ArcInhibitor> arcInhibitors, final Point2D posTrans,
			final Point2D posTag, final int priority) {
		super(name, firingPolicy, raceType, arcInputs, arcOutputs, arcInhibitors, posTrans, posTag);
		this.priority = priority;
		this.weight =  weight;
	}
	
	/**
	 * Constructor of the stochastic Transition
	 * 
	 * @param name
	 *            - Transition name
	 * @param weight
	 *            - Transition weight
	 * @param firingPolicy
	 *            - Indicates if the infinite or the single server semantics will be used
	 * @param raceType
	 *            - Completion Policy of the current firable transition
	 * @param arcInputs
	 *            - List of input arcs of the current transition
	 * @param arcOutputs
	 *            - List of output arcs of the current transition
	 * @param arcInhibitors
	 *            - List of inhibitor arcs of the current transition
	 * @param priority
	 *            - Current transition priority
	 */
	public TransitionImmediate(final String name, final double weight, final FiringPolicy firingPolicy, final RaceType raceType,
			final ArrayList<ArcInput> arcInputs, final ArrayList<ArcOutput> arcOutputs,
			final ArrayList<ArcInhibitor> arcInhibitors, final int priority) {
		super(name, firingPolicy, raceType, arcInputs, arcOutputs, arcInhibitors);
		this.priority = priority;
		this.weight =  weight;
	}

	/**
	 * Return the transition priority.
	 * 
	 * @return priority
	 */
	public int getPriority() {
		return priority;
	}

	/**
	 * Seta the transition priority.
	 * 
	 * @param priority
	 *            - Transition priority
	 */
	public void setPriority(final int priority) {
		this.priority = priority;
	}

	
	/**
	 * @return the logic expression associated to the conditional guard
	 */
	public String getStringLogicCondition() {
		return stringLogicCondition;
	}

	/**
	 * Set the logic expression associated to the conditional guard.
	 * 
	 * @param stringLogicCondition
	 *            - logic expression
	 */
	public void setStringLogicCondition(final String stringLogicCondition) {
		// Stores the text as given and parses the stripped copy. There is no empty-string branch,
		// so the text is always parsed.
		this.stringLogicCondition = stringLogicCondition;
		final String expr = Util.removeEndComand(stringLogicCondition);
		this.logicCondition = LogicCondition.parse(expr);
	}

	/**
	 * @return the cloned transition
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		// This is a shallow copy: the clone shares the guard with the original.
		final TransitionImmediate cloned = (TransitionImmediate)super.clone();

		return cloned;
	}
	
	/*WHEN*/
	/**
	 * Set the logic expression associated to the conditional guard, parsing the given string.
	 * A logic condition is always a boolean expression.
	 * 
	 * @param logicCondition
	 *            - logic expression
	 */
	public void setLogicCondition(String logicCondition) {
		// Unlike setStringLogicCondition, the stored text is the stripped one.
		logicCondition = Util.removeEndComand(logicCondition);
		this.stringLogicCondition = logicCondition;
		this.logicCondition = LogicCondition.parse(logicCondition);
	}

	/**
	 * Evaluates if the transition can be enabled.
	 */
	@Override
	public boolean canFire() throws Exception {
		// If the normal conditions are not met, don't bother checking logical condition      
		if(!super.canFire())
			return false;      

		// evaluate the logic condition to see if it meets the enabling requirement      
		return (logicCondition == null || logicCondition.evaluate());       
	}
		
	public double getWeight()
	{
		return weight;
	}
		
	/**
	 * Read when the chain is generated and divided by the sum of tied weights. Weights 2 and 6
	 * give 0.25 and 0.75.
	 */
	public void setWeight(double weight)
	{
		this.weight = weight; 
	}
	
}
