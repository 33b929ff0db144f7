/*
 * Plays the token game of a stochastic Petri net: it holds the marking (place name to token
 * count), decides which transitions are enabled, picks one at random and fires it by moving
 * tokens, then notifies marking listeners, runs the transition's firing script and calls its
 * transition listener. The same map object is handed to the runtime, and every place that replaces
 * the map (constructor, setMarking, fireWithoutModify) also passes the new map to the runtime so
 * both keep looking at one marking. Enabled immediate transitions shut out timed ones, and only
 * the highest priority among them counts.
 */
package org.obnotec.tools.parser.model.spn;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.lang3.tuple.Pair;
import org.obnotec.tools.Util.BisectDouble;
import org.obnotec.tools.parser.model.BooleanExpression;
import org.obnotec.tools.parser.model.ExecutionRuntime;
import org.obnotec.tools.parser.model.SPNModel;
import org.obnotec.tools.parser.model.SPNModel.Arc;
import org.obnotec.tools.parser.model.SPNModel.ImmediateTransition;
import org.obnotec.tools.parser.model.SPNModel.Place;
import org.obnotec.tools.parser.model.SPNModel.TimedTransition;
import org.obnotec.tools.parser.model.SPNModel.Transition;
import org.obnotec.tools.parser.model.Script;

public class TokenGame
{
	private ExecutionRuntime runtime;

	private SPNModel model;

	/**
	 * Values are unboxed with marking.get in the firing and enabling code, so every place named by
	 * an arc must be a key or a NullPointerException follows.
	 */
	private Map<String, Integer> marking;

	private Script script;

	/**
	 * Unseeded, so runs of the token game are not repeatable.
	 */
	private Random randomGenerator = new Random();

	private List<Pair<BooleanExpression, MarkingListener>> markingListeners;

	private Map<String, TransitionListener> transitionListeners;

	private Set<String> disabledTransitions = new HashSet<String>();

	public TokenGame(SPNModel model, Script script)
	{

		this.model = model;

		this.runtime = model.getRuntime();

		this.script = script;

		marking = new TreeMap<String, Integer>();

		markingListeners = new ArrayList<Pair<BooleanExpression, MarkingListener>>();

		transitionListeners = new HashMap<String, TransitionListener>();

		// Fills the map already created above, so the object handed to the runtime next already
		// holds the initial tokens.
		setInitialMarking();

		runtime.setMarking(marking);
	}

	/**
	 * Returns a copy, so callers can read or change it without touching the live marking.
	 */
	public Map<String, Integer> getMarking()
	{
		TreeMap<String, Integer> tm = new TreeMap<String, Integer>();
		for (String p : marking.keySet())
		{
			tm.put(p, marking.get(p));
		}
		return tm;
	}

	private void setInitialMarking()
	{
		marking.clear();
		for (Place p : model.getPlaces().values())
		{
			// The token expression is evaluated and truncated to int.
			marking.put(p.getName(), (int) p.getTokens().evaluate());
		}
	}

	public List<Transition> getActivatedTransitions()
	{
		List<Transition> list;
		// immediate transitions take precedence over timed ones
		list = getActivatedImmediateTransitions();
		if (list.size() > 0) {
			return list;
		}
		list = getActivatedTimedTransitions();
		return list;

	}

	public List<Transition> getActivatedTimedTransitions()
	{
		List<Transition> list = new ArrayList<Transition>();
		for (Transition t : model.getTransitions().values())
		{
			if (t instanceof TimedTransition)
			{
				TimedTransition tt = (TimedTransition) t;
				if (isActivated(tt))
				{
					list.add(tt);
				}
			}
		}

		return list;
	}

	/**
	 * Filters through isActivated like getActivatedTimedTransitions, so it yields only enabled
	 * timed transitions.
	 */
	public List<TimedTransition> getTimedTransitions()
	{
		List<TimedTransition> list = new ArrayList<TimedTransition>();
		for (Transition t : model.getTransitions().values())
		{
			if (t instanceof TimedTransition)
			{
				TimedTransition tt = (TimedTransition) t;
				if (isActivated(tt))
				{
					list.add(tt);
				}
			}
		}

		return list;
	}

	public List<Transition> getActivatedImmediateTransitions()
	{
		List<Transition> list = new ArrayList<Transition>();
		// Tracks the highest truncated priority among enabled immediate transitions; the second
		// pass keeps only those equal to it, so enabled priorities 1, 3, 3 give the two with
		// priority 3.
		int priority = Integer.MIN_VALUE;
		for (Transition t : model.getTransitions().values())
		{
			if (t instanceof ImmediateTransition)
			{
				ImmediateTransition it = (ImmediateTransition) t;
				if (isActivated(it))
				{
					list.add(it);
					if (priority < (int) (it.getPriorityValue()))
					{
						priority = (int) (it.getPriorityValue());
					}
				}
			}
		}
		List<Transition> list2 = new ArrayList<Transition>();

		for (Transition t : list)
		{
			ImmediateTransition it = (ImmediateTransition) t;
			if ((int) (it.getPriorityValue()) == priority)
			{
				list2.add(t);
			}
		}

		return list2;
	}

	public boolean hasEnabledTransitions()
	{
		List<Transition> l = getActivatedTransitions();
		return !l.isEmpty();
	}

	public Transition getRandomTransition()
	{
		List<Transition> l = getActivatedTransitions();
		if (l.isEmpty())
		{
			return null;
		}

		// getActivatedTransitions returns only one kind, so the first element shows which rule
		// applies: weighted choice for immediate, uniform choice for timed.
		if (l.get(0) instanceof ImmediateTransition)
		{
			return getRandomImediateTransition();
		}
		else
		{
			int index = randomGenerator.nextInt(l.size());
			return l.get(index);
		}
	}

	public void fireTransition(String t)
	{
		fireTransition(model.getTransition(t));
	}

	public void fireTransition(Transition t)
	{
		// A transition that is not enabled is ignored without error.
		if (!isActivated(t))
		{
			return;
		}

		// Inputs are removed before outputs are added, so a place on both sides ends at tokens -
		// input weight + output weight.
		for (Arc a : t.getInputs())
		{
			int m = marking.get(a.getPlaceName());
			int newmarking = m - (int) (a.getWeight().evaluate());
			marking.put(a.getPlaceName(), newmarking);
		}

		for (Arc a : t.getOutputs())
		{
			int m = marking.get(a.getPlaceName());
			int newmarking = m + (int) (a.getWeight().evaluate());
			marking.put(a.getPlaceName(), newmarking);
		}

		// Listener conditions are checked on the new marking, before the firing script runs and
		// before the transition listener is called.
		for (Pair<BooleanExpression, MarkingListener> p : markingListeners)
		{
			if (p.getKey().evaluate())
			{
				p.getRight().markingReached(t);
			}
		}

		if (t.getOnFiring() != null)
		{
			t.getOnFiring().evaluate();
		}

		if (transitionListeners.containsKey(t.getName()))
		{
			transitionListeners.get(t.getName()).transitionFired(t);
		}
	}

	/**
	 * Fires on a copy of the marking, with the runtime pointed at the copy, then puts back the
	 * original and returns the copy; listeners and the firing script still run, seeing the copy.
	 * When not enabled the unchanged copy is returned.
	 */
	public Map<String, Integer> fireWithoutModify(Transition t)
	{
		Map<String, Integer> backup = marking;

		marking = new TreeMap<String, Integer>(backup);
		runtime.setMarking(marking);
		if (!isActivated(t))
		{
			Map<String, Integer> unchanged = marking;
			marking = backup;
			runtime.setMarking(backup);
			return unchanged;
		}

		for (Arc a : t.getInputs())
		{
			int m = marking.get(a.getPlaceName());
			int newmarking = m - (int) (a.getWeight().evaluate());
			marking.put(a.getPlaceName(), newmarking);
		}

		for (Arc a : t.getOutputs())
		{
			int m = marking.get(a.getPlaceName());
			int newmarking = m + (int) (a.getWeight().evaluate());
			marking.put(a.getPlaceName(), newmarking);
		}

		for (Pair<BooleanExpression, MarkingListener> p : markingListeners)
		{
			if (p.getKey().evaluate())
			{
				p.getRight().markingReached(t);
			}
		}

		if (t.getOnFiring() != null)
		{
			t.getOnFiring().evaluate();
		}

		if (transitionListeners.containsKey(t.getName()))
		{
			transitionListeners.get(t.getName()).transitionFired(t);
		}

		Map<String, Integer> returnVal = marking;

		marking = backup;
		runtime.setMarking(backup);

		return returnVal;

	}

	/**
	 * One listener per transition name; adding another for the same name replaces the first.
	 */
	public void addTransitionListener(String trans, TransitionListener listener)
	{
		transitionListeners.put(trans, listener);
	}

	public void addTransitionListener(Transition trans, TransitionListener listener)
	{
		transitionListeners.put(trans.getName(), listener);
	}

	public void addMarkingListener(String markingExpression, MarkingListener listener)
	{
		// The expression is parsed once here and evaluated after every firing.
		BooleanExpression be = script.convertBooleanExpression(markingExpression);
		Pair<BooleanExpression, MarkingListener> p = Pair.of(be, listener);

		markingListeners.add(p);
	}

	public static void main(String[] args)
	{
		ExecutionRuntime runtime = new ExecutionRuntime();
		Script script = new Script(new File("models/teste.mry"));
		runtime.evaluateScript(script);
		SPNModel model = (SPNModel) runtime.getModel("Model");
		TokenGame tg = new TokenGame(model, script);

		System.out.println(tg.marking);

		// Fires random transitions until none is enabled, then prints the final marking.
		while (tg.hasEnabledTransitions())
		{
			Transition t = tg.getRandomTransition();

			tg.fireTransition(t);
		}
		System.out.println(tg.marking);
	}

	public boolean isActivated(Transition t)
	{
		// The guard is checked before any token counts.
		if (!t.getGuardExpression().evaluate())
		{
			return false;
		}

		List<Arc> list = t.getInputs();

		for (Arc a : list)
		{
			int i = (int) (a.getWeight().evaluate());
			// An input arc needs at least its weight in tokens: weight 2 with 1 token disables the
			// transition.
			if (i > marking.get(a.getPlaceName()))
			{
				return false;
			}
		}

		list = t.getInhibitors();
		for (Arc a : list)
		{
			int weight = (int) (a.getWeight().evaluate());
			// An inhibitor arc disables once tokens reach its weight: weight 1 blocks on any
			// token.
			if (weight <= marking.get(a.getPlaceName()))
			{
				return false;
			}
		}

		return true;
	}

	public void setMarking(Map<String, Integer> map)
	{
		// Keeps the caller's map itself, not a copy, and shares it with the runtime, so later
		// changes by either side affect the game.
		this.marking = map;
		runtime.setMarking(map);
	}

	public int getNumberOfFirings(TimedTransition t)
	{
		int minimum = Integer.MAX_VALUE;
		List<Arc> list = t.getInputs();

		for (Arc a : list)
		{
			int weight = (int) (a.getWeight().evaluate());
			int tokens = marking.get(a.getPlaceName());
			// Integer division gives how many times this arc alone could be served; the minimum
			// over inputs is the answer, so 7 tokens at weight 2 and 5 at weight 5 give min(3, 1)
			// = 1. With no inputs the result stays Integer.MAX_VALUE.
			int val = tokens / weight;
			if (val < minimum)
			{
				minimum = val;
			}
		}

		return minimum;
	}

	public Transition getRandomImediateTransition()
	{
		List<Transition> l = getActivatedImmediateTransitions();

		double[] d = new double[l.size()];
		for (int i = 0; i < l.size(); i++)
		{
			ImmediateTransition it = (ImmediateTransition) l.get(i);
			// Weights are collected in list order, so the index chosen by BisectDouble maps
			// straight back into l.
			d[i] = it.getWeightValue();
		}

		int i = BisectDouble.getRandomWeightedNumber(d, randomGenerator);

		return l.get(i);
	}

	@Override
	public String toString()
	{
		// Prints the sorted copy, not the live map.
		return getMarking().toString();
	}
}
