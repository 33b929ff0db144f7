/*
 * Holds a place/transition model as separate lists of places, transitions, delay and marking
 * parameters, label models, reward measures and definitions. Each list has a stored int count, and
 * only some constructors and setters keep that count equal to the list size. A process-wide model
 * can be stored and fetched through the static accessors. During simulation the model reports
 * which transitions can fire, passes the simulated time to every reward measure, and evaluates
 * their expressions into a metrics list. It also provides name-sorted copies of the lists, moves
 * nodes from a name-keyed position map, and exports everything to JSON.
 */
package org.obnotec.tools.spn.model;

import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.obnotec.tools.spn.simulator.randomvariates.ErlangRandomVariateGenerator;
import org.obnotec.tools.spn.simulator.randomvariates.ExponentialRandomVariateGenerator;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateGenerator;

public class EDSPN implements Serializable, Cloneable
{
	/**
	 * Counts kept beside the lists. They are written by constructors and setters, not read from
	 * the lists, so they can differ from the actual list sizes; toJSON writes them exactly as
	 * stored.
	 */
	private int numberPlaces;
	private int numberTransitions;
	private int numberDelayParameters;
	private int numberMarkingParameters;
	private int numberRewardMeasures;
	private int numberLabelModels;
	private int numberDefinitions;

	private ArrayList<MarkingParameter> markingParameters;
	private ArrayList<Place> places;
	private ArrayList<DelayParameter> delayParameters;
	private ArrayList<Transition> transitions;
	private ArrayList<LabelModel> labelModels;
	private ArrayList<RewardMeasure> rewardMeasures;
	private ArrayList<Definition> definitions;

	/**
	 * One shared model slot for the whole process; it is null until setInstance is called.
	 */
	static private EDSPN instance;

	static public EDSPN getInstance()
	{
		return instance;
	}

	static public void setInstance(final EDSPN instance)
	{
		EDSPN.instance = instance;
	}

	/**
	 * Every list starts empty except definitions, which stays null until setDefinitions runs; all
	 * counts are zero.
	 */
	public EDSPN()
	{
		super();

		this.markingParameters = new ArrayList<MarkingParameter>();
		this.places = new ArrayList<Place>();
		this.delayParameters = new ArrayList<DelayParameter>();
		this.transitions = new ArrayList<Transition>();
		this.labelModels = new ArrayList<LabelModel>();
		this.rewardMeasures = new ArrayList<RewardMeasure>();
	}

	/**
	 * Only the place, transition and reward-measure counts are recorded; the delay-parameter,
	 * marking-parameter and label-model counts stay zero and definitions stays null.
	 */
	public EDSPN(final int numberPlaces, final int numberTransitions,
			final int numberDelayParameters, final int numberMarkingParameters,
			final int numberRewardMeasures)
	{
		this.markingParameters = new ArrayList<MarkingParameter>();
		this.places = new ArrayList<Place>();
		this.delayParameters = new ArrayList<DelayParameter>();
		this.transitions = new ArrayList<Transition>();
		this.labelModels = new ArrayList<LabelModel>();
		this.rewardMeasures = new ArrayList<RewardMeasure>();

		this.numberPlaces = numberPlaces;
		this.numberRewardMeasures = numberRewardMeasures;
		this.numberTransitions = numberTransitions;
	}

	public ArrayList<LabelModel> getLabelModels()
	{
		return this.labelModels;
	}

	/**
	 * Unlike setPlaces, this leaves numberLabelModels unchanged; call setNumberLabelModels to keep
	 * the two in step.
	 */
	public void setLabelModels(final ArrayList<LabelModel> labelModels)
	{
		this.labelModels = labelModels;
	}

	public int getNumberLabelModels()
	{
		return this.numberLabelModels;
	}

	public void setNumberLabelModels(final int numberLabelModels)
	{
		this.numberLabelModels = numberLabelModels;
	}

	public int getNumberDelayParameters()
	{
		return this.numberDelayParameters;
	}

	public void setNumberDelayParameters(final int numberDelayParameters)
	{
		this.numberDelayParameters = numberDelayParameters;
	}

	public int getNumberMarkingParameters()
	{
		return this.numberMarkingParameters;
	}

	public void setNumberMarkingParameters(final int numberMarkingParameters)
	{
		this.numberMarkingParameters = numberMarkingParameters;
	}

	public int getNumberPlaces()
	{
		return this.numberPlaces;
	}

	public void setNumberPlaces(final int numberPlaces)
	{
		this.numberPlaces = numberPlaces;
	}

	public int getNumberRewardMeasures()
	{
		return this.numberRewardMeasures;
	}

	public void setNumberRewardMeasures(final int numberRewardMeasures)
	{
		this.numberRewardMeasures = numberRewardMeasures;
	}

	public int getNumberTransitions()
	{
		return this.numberTransitions;
	}

	public void setNumberTransitions(final int numberTransitions)
	{
		this.numberTransitions = numberTransitions;
	}

	/**
	 * Object.clone copies field by field, so the copy shares the same list objects; adding a place
	 * through either model changes both.
	 */
	@Override
	public EDSPN clone() throws CloneNotSupportedException
	{
		return (EDSPN) super.clone();
	}

	/**
	 * Records all six counts but allocates no lists, so every list getter returns null until the
	 * matching setter runs; toJSON skips null lists.
	 */
	public EDSPN(final int numberPlaces, final int numberTransitions,
			final int numberDelayParameters, final int numberMarkingParameters,
			final int numberRewardMeasures, final int numberLabelModels)
	{

		super();

		this.numberPlaces = numberPlaces;
		this.numberTransitions = numberTransitions;
		this.numberDelayParameters = numberDelayParameters;
		this.numberMarkingParameters = numberMarkingParameters;
		this.numberRewardMeasures = numberRewardMeasures;
		this.numberLabelModels = numberLabelModels;
	}

	/**
	 * Keeps the three lists by reference and derives their counts from their sizes; a null list
	 * throws NullPointerException at size(). Delay parameters, marking parameters and label models
	 * stay null.
	 */
	public EDSPN(final ArrayList<Place> places,
			final ArrayList<Transition> transitions,
			final ArrayList<RewardMeasure> rewardMeasures)
	{

		this.places = places;
		this.transitions = transitions;
		this.rewardMeasures = rewardMeasures;
		this.definitions = definitions;

		this.numberPlaces = this.places.size();
		this.numberRewardMeasures = rewardMeasures.size();
		this.numberTransitions = this.transitions.size();
	}

	/**
	 * Derives numberDelayParameters from the list size, but numberLabelModels stays zero whatever
	 * the label list holds.
	 */
	public EDSPN(final ArrayList<Place> places,
			final ArrayList<Transition> transitions,
			final ArrayList<RewardMeasure> rewardMeasures,
			final ArrayList<DelayParameter> delayParameters,
			final ArrayList<LabelModel> labelModels)

	{
		this(places, transitions, rewardMeasures);

		this.delayParameters = delayParameters;
		this.numberDelayParameters = this.delayParameters.size();

		this.labelModels = labelModels;
	}

	/**
	 * Same as the five-list form, then passes definitions through setDefinitions so
	 * numberDefinitions matches its size.
	 */
	public EDSPN(final ArrayList<Place> places,
			final ArrayList<Transition> transitions,
			final ArrayList<RewardMeasure> rewardMeasures,
			final ArrayList<DelayParameter> delayParameters,
			final ArrayList<LabelModel> labelModels, final ArrayList<Definition> definitions)
	{
		this(places, transitions, rewardMeasures);

		this.delayParameters = delayParameters;
		this.numberDelayParameters = delayParameters.size();

		this.labelModels = labelModels;
		this.setDefinitions(definitions);
	}

	public ArrayList<DelayParameter> getDelayParameters()
	{
		return this.delayParameters;
	}

	/**
	 * Unlike setPlaces, this does not update numberDelayParameters.
	 */
	public void setDelayParameters(
			final ArrayList<DelayParameter> delayParameters)
	{
		this.delayParameters = delayParameters;
	}

	public ArrayList<Definition> getDefinitions()
	{
		return this.definitions;
	}

	/**
	 * Sorts a shallow copy, so the stored order stays as it was while the elements are shared.
	 * String.compareTo is case-sensitive: names Zeta and alpha sort as Zeta, alpha because
	 * uppercase letters come first. A null definitions list throws NullPointerException.
	 */
	public List<Definition> getOrderedDefinitions()
	{
		List<Definition> orderedDefinitions = (List<Definition>)this.definitions.clone();
		
		Collections.sort(orderedDefinitions, new Comparator<Definition>() {

			@Override
			public int compare(final Definition d1, final Definition d2) {
				return d1.getName().compareTo(d2.getName());
			}
		});
		
		return orderedDefinitions;
	}
	
	/**
	 * The field is assigned before size() is called, so a null argument leaves definitions null,
	 * keeps the old count and throws NullPointerException.
	 */
	public void setDefinitions(final ArrayList<Definition> definitions)
	{
		this.definitions = definitions;
		this.numberDefinitions = definitions.size();
	}

	public ArrayList<MarkingParameter> getMarkingParameters()
	{
		return this.markingParameters;
	}

	/**
	 * Unlike setPlaces, this leaves numberMarkingParameters unchanged.
	 */
	public void setMarkingParameters(
			final ArrayList<MarkingParameter> markingParameters)
	{
		this.markingParameters = markingParameters;
	}

	public ArrayList<Place> getPlaces()
	{
		return this.places;
	}

	/**
	 * Same name-sorted shallow copy as getOrderedDefinitions, applied to places.
	 */
	public List<Place> getOrderedPlaces()
	{
		List<Place> orderedPlaces = (List<Place>)this.places.clone();
		
		Collections.sort(orderedPlaces, new Comparator<Place>() {

			@Override
			public int compare(final Place place1, final Place place2) {
				return place1.getName().compareTo(place2.getName());
			}
		});
		
		return orderedPlaces;
	}
	
	/**
	 * Assigns the list and then recounts it; a null argument sets the field and throws before the
	 * count changes.
	 */
	public void setPlaces(final ArrayList<Place> places)
	{
		this.places = places;
		this.numberPlaces = places.size();
	}

	public ArrayList<RewardMeasure> getRewardMeasures()
	{
		return this.rewardMeasures;
	}

	/**
	 * Same name-sorted shallow copy as getOrderedDefinitions, applied to reward measures.
	 */
	public List<RewardMeasure> getOrderedRewardMeasures()
	{
		List<RewardMeasure> orderedRewardMeasures = (List<RewardMeasure>)this.rewardMeasures.clone();
		
		Collections.sort(orderedRewardMeasures, new Comparator<RewardMeasure>() {

			@Override
			public int compare(final RewardMeasure rm1, final RewardMeasure rm2) {
				return rm1.getName().compareTo(rm2.getName());
			}
		});
		
		return orderedRewardMeasures;
	}
	
	public void setRewardMeasures(final ArrayList<RewardMeasure> rewardMeasures)
	{
		this.rewardMeasures = rewardMeasures;
		this.numberRewardMeasures = rewardMeasures.size();
	}

	public ArrayList<Transition> getTransitions()
	{
		return this.transitions;
	}

	/**
	 * Same name-sorted shallow copy as getOrderedDefinitions, applied to transitions.
	 */
	public List<Transition> getOrderedTransitions()
	{
		List<Transition> orderedTransitions = (List<Transition>)this.transitions.clone();
		
		Collections.sort(orderedTransitions, new Comparator<Transition>() {

			@Override
			public int compare(final Transition t1, final Transition t2) {
				return t1.getName().compareTo(t2.getName());
			}
		});
		
		return orderedTransitions;
	}
	
	public void setTransitions(final ArrayList<Transition> transitions)
	{
		this.transitions = transitions;
		this.numberTransitions = transitions.size();
	}

	/**
	 * Passes the simulated time to each reward measure in list order; the first one that throws
	 * stops the loop, so later measures are not updated for that time.
	 */
	public void updateMetrics(final double time) throws Exception
	{
		for (RewardMeasure rewardMeasure : this.rewardMeasures)
			rewardMeasure.updateMetrics(time);
	}

	/**
	 * Checks canFire on each transition in list order and gathers the true ones into a new list,
	 * so callers can edit the result without touching the model; an exception from canFire
	 * propagates.
	 */
	public ArrayList<Transition> getFirableTransitions() throws Exception
	{
		ArrayList<Transition> result = new ArrayList<Transition>();

		for (int i = 0; i < getTransitions().size(); i++)
		{
			final Transition transition = getTransitions().get(i);

			if (transition.canFire())
				result.add(transition);
		}

		return result;
	}

	/**
	 * Evaluates each reward measure's expression now, giving one value per measure in the same
	 * order as getRewardMeasures.
	 */
	public ArrayList<Double> getMetrics() throws Exception
	{
		ArrayList<Double> result = new ArrayList<Double>();

		for (int i = 0; i < this.rewardMeasures.size(); i++)
		{
			final RewardMeasure rewardMeasure = this.rewardMeasures.get(i);

			result.add(new Double(rewardMeasure.getExpression().evaluate()));
		}

		return result;
	}

	/**
	 * Only TransitionExponential instances are checked; any other transition type is skipped and
	 * cannot make the result false. A checked transition fails when its generator is not an
	 * ExponentialRandomVariateGenerator or is an ErlangRandomVariateGenerator, and the first
	 * failure ends the scan. An empty transition list gives true.
	 */
	public boolean hasOnlyExponentialTransitions()
	{
		boolean allExponential = true;

		final Iterator<Transition> it = this.transitions.iterator();

		while (it.hasNext())
		{
			Transition transition = it.next();

			if (!(transition instanceof TransitionExponential))
				continue;

			final TransitionExponential transitionExponential = (TransitionExponential) transition;
			final RandomVariateGenerator randomVariateGenerator = transitionExponential.getRandomVariateGenerator();

			if (!(randomVariateGenerator instanceof ExponentialRandomVariateGenerator)
					|| (randomVariateGenerator instanceof ErlangRandomVariateGenerator))
			{
				allExponential = false;
				break;
			}
		}

		return allExponential;
	}

	/**
	 * Each node's own position is read under its name and its tag position under name plus _label;
	 * for place P1 the keys are P1 and P1_label. A missing key sets that position to null. Label
	 * models are skipped when their list is null, but places and transitions are not null-checked.
	 */
	public void updateNodePositions(final Map<String, Point2D.Double> map)
	{
		for (Place p : this.getPlaces()) {
			p.setPositionTag(map.get(p.getName() + "_label"));
			p.setPositionPlace(map.get(p.getName()));
		}

		for (Transition t : this.getTransitions()) {
			t.setPositionTag(map.get(t.getName() + "_label"));
			t.setPositionTransition(map.get(t.getName()));
		}
		
		if (this.getLabelModels() != null) {
			for (LabelModel l : this.getLabelModels()) {
				l.setPosition(map.get(l.getName() + "_label"));
			}
		}
	}

	/**
	 * Writes the seven stored counts, then one array per non-null list built from each element's
	 * toJSON. A JSONException ends the export silently, and the object returned holds only the
	 * keys added before it.
	 */
	public JSONObject toJSON() {
		JSONObject json = new JSONObject();
		try{ 
			json.put("numberPlaces", this.numberPlaces);
			json.put("numberTransitions", this.numberTransitions); 
			json.put("numberDelayParameters", this.numberDelayParameters);
			json.put("numberMarkingParameters", this.numberMarkingParameters);
			json.put("numberRewardMeasures", this.numberRewardMeasures);
			json.put("numberLabelModels", this.numberLabelModels);
			json.put("numberDefinitions", this.numberDefinitions);
		
			if (this.markingParameters != null) {
				JSONArray jMarkingParameters = new JSONArray();
				for (MarkingParameter mp : this.markingParameters) {
					jMarkingParameters.put(mp.toJSON());
				}
				json.put("markingParameters", jMarkingParameters);
			}
						
			if (this.places != null) {
				JSONArray jPlaces = new JSONArray();
				for (Place p : this.places) {
					jPlaces.put(p.toJSON());
				}
				json.put("places", jPlaces);
			}
			
			if (this.delayParameters != null) {
				JSONArray jDelayParameters = new JSONArray();
				// The delayParameters key is written inside the loop, so an empty delay list
				// produces no key at all, while the other empty lists produce empty arrays.
				for (DelayParameter par : this.delayParameters) {
					jDelayParameters.put(par.toJSON());
				
					// Colocamos este metodo dentro del bloque, importante!!!!
					json.put("delayParameters", jDelayParameters);
				}
			}
					
			if (this.transitions != null) {
				JSONArray jTransitions = new JSONArray();
				for (Transition t : this.transitions) {
					jTransitions.put(t.toJSON());
				}
				json.put("transitions", jTransitions);			
			}
			
			if (this.labelModels != null) {
				JSONArray jLabelModels = new JSONArray();
				for (LabelModel labelModel : this.labelModels) {
					jLabelModels.put(labelModel.toJSON());
				}
				json.put("labelModels", jLabelModels);
			}
			
			if (this.rewardMeasures != null) {
				JSONArray jRewardMeasures = new JSONArray();
				for (RewardMeasure rm : this.rewardMeasures) {
					jRewardMeasures.put(rm.toJSON());
				}
				json.put("rewardMeasures", jRewardMeasures);
			}
			
			if (this.definitions != null) {
				JSONArray jDefinitions = new JSONArray();
				for (Definition def : this.definitions) {
					jDefinitions.put(def.toJSON());
				}
				json.put("definitions", jDefinitions);
			}
			
			
		}catch(JSONException e){}
		
		return json;
	}
}
