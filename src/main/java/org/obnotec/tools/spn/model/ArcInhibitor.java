package org.obnotec.tools.spn.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an inhibitor arc of EDSPN model
 * Represents an inhibitor arc, that connects an input place to a transition staring the inhibition process
 */
public class ArcInhibitor extends Arc {

	/**
	 * Inhibitor arc constructor
	 * @param place target inhibitor arc place
	 * @param multiplicity multiplicity of inhibitor arc
	 */
	public ArcInhibitor(Place place, int multiplicity) {
		super(place, multiplicity);
	}

	/**
	 * Marks the JSON built by Arc.toJSON as an inhibitor arc; the input and output arc classes
	 * write their own value under the same type key.
	 */
	protected void loadJSON(JSONObject json) throws JSONException {
		json.put("type", "inhibitor");
	}
}
