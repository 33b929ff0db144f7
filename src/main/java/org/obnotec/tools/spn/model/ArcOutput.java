package org.obnotec.tools.spn.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an output arc of EDSPN model
 * Represents an output arc, that connects an transition to a place
 */
public class ArcOutput extends Arc {

	/**
	 * Output arc constructor
	 * @param place target arc place
	 * @param multiplicity multiplicity of output arc (number of output arcs)
	 */
	public ArcOutput(Place place, int multiplicity) {
		super(place, multiplicity);
	}

	/**
	 * Tags the JSON built by Arc.toJSON with type output, alongside the shared place and
	 * multiplicity keys.
	 */
	protected void loadJSON(JSONObject json) throws JSONException {
		json.put("type", "output");
	}
}
