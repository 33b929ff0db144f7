package org.obnotec.tools.spn.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an input arc of for EDSPN model
 * Represents an input arc, that connects an input place to a transition
 */
public class ArcInput extends Arc {

	/**
	 * Input arc constructor
	 * @param place target input arc place
	 * @param multiplicity multiplicity of input arc (number of input arcs)
	 */
	public ArcInput(Place place, int multiplicity) {
		super(place, multiplicity);
	}

	/**
	 * Tags the JSON built by Arc.toJSON with type input, alongside the shared place and
	 * multiplicity keys.
	 */
	protected void loadJSON(JSONObject json) throws JSONException {
		json.put("type", "input");
	}
}
