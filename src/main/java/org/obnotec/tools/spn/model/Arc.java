package org.obnotec.tools.spn.model;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.obnotec.model.AbstractArc;
import org.obnotec.tools.Util.GreekLetters;
import org.obnotec.tools.spn.model.expressions.IfElseExpression;

/**
 * Represents an arc for current EDSPN model.
 * Defines kind of abstract arc, that creates a connection between a place and a transition.
 */
public abstract class Arc extends AbstractArc implements Serializable {

	/**
	 * Only the fields are serialized; the transition stays null when built through the
	 * two-argument constructor and must be set before toJSON, which reads its name.
	 */
	private Place place;
	private int multiplicity;
	private Transition transition;
	IfElseExpression multiplicityExpression;
	private List points;

	/**
	 * Shows the expression text when one is set, otherwise the multiplicity only when it is above
	 * 1, so an arc of weight 1 gets an empty label.
	 */
	@Override
	public String toString() {
		if (multiplicityExpression != null) {
			// changes the representation of greek letters
			return new GreekLetters().convertTextToUnicode(multiplicityExpression.getStringCondition());

		} else if (getMultiplicity() > 1) {
			return getMultiplicity() + "";
		}
		return "";
	}

	public IfElseExpression getMultiplicityExpression() {
		return multiplicityExpression;
	}

	public void setMultiplicityExpression(IfElseExpression multiplicityExpression) {
		this.multiplicityExpression = multiplicityExpression;
	}

	/**
	 * Current arc constructor	
	 * @param place current arc place
	 * @param multiplicity current arc multiplicity
	 */
	public Arc(Place place, int multiplicity) {
		this.place = place;
		this.multiplicity = multiplicity;

	}

	/**
	 * Current arc constructor
	 * @param place current arc place
	 * @param multiplicity current arc multiplicity
	 * @param transition current arc transition
	 */
	public Arc(Place place, int multiplicity, Transition transition) {
		this.place = place;
		this.multiplicity = multiplicity;
		this.transition = transition;
	}

	/**
	 * Get current arc multiplicity
	 * @return current arc multiplicity
	 */
	public int getMultiplicity() {
		// A set expression overrides the stored multiplicity. Its value is truncated by the int
		// cast, e.g. 2.9 gives 2, and if evaluation throws, the stored multiplicity is returned
		// instead.
		if (multiplicityExpression != null) {
			try {
				return (int) multiplicityExpression.evaluate();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return multiplicity;
	}

	/**
	 * Set current arc multiplicity
	 * @param multiplicity current arc multiplicity
	 */
	public void setMultiplicity(int multiplicity) {
		this.multiplicity = multiplicity;
	}

	/**
	 * Get current arc place
	 * @return current arc place
	 */
	public Place getPlace() {
		return place;
	}

	/**
	 * Set current arc place
	 * @param place target arc place
	 */
	public void setPlace(Place place) {
		this.place = place;
	}

	/**
	 * Get current arc transition
	 * @return current arc transition
	 */
	public Transition getTransition() {
		return transition;
	}

	/**
	 * Set current arc transition
	 * @param transition target arc transition
	 */
	public void setTransition(Transition transition) {
		this.transition = transition;
	}

	public List getPoints() {
		return points;
	}

	public void setPoints(List points) {
		this.points = points;
	}

	public JSONObject toJSON() {
		JSONObject json = new JSONObject();
		try {
			json.put("place", place.toString());
			// This writes the stored int, not the evaluated expression; the expression text is
			// written under its own key below.
			json.put("multiplicity", multiplicity);
			json.put("transition", transition.getName());
			json.put("place", place.getName());
			if (multiplicityExpression != null) {
				json.put("multiplicityExpression", multiplicityExpression.getStringCondition());
			}
			// Called last so each subclass adds its own keys, such as type, after the shared ones.
			loadJSON(json);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		// On a JSONException the object is returned with whatever keys were put before the
		// failure.
		return json;
	}

	/**
	 * Subclasses put the keys that distinguish their arc kind into the object built by toJSON.
	 */
	protected abstract void loadJSON(JSONObject json) throws JSONException;
}
