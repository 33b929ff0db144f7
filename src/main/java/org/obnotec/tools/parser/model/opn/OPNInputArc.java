package org.obnotec.tools.parser.model.opn;

import java.util.List;

/**
 * The Class OPNInputArc.
 */
public class OPNInputArc extends OPNObject {

	/** The place. */
	private String place;

	/** The inputs. */
	private List<String> inputs;

	/**
	 * Instantiates a new OPN input arcs.
	 *
	 * @param place  the place
	 * @param inputs the inputs
	 */
	public OPNInputArc(String place, List<String> inputs) {
		this.place = place;
		// The list is kept as given. Its size is the number of tokens the transition needs in this
		// place.
		this.inputs = inputs;
	}

	/**
	 * Gets the place.
	 *
	 * @return the place
	 */
	public String getPlace() {
		return place;
	}

	/**
	 * Gets the inputs.
	 *
	 * @return the inputs
	 */
	public List<String> getInputs() {
		return inputs;
	}

	@Override
	public String toString() {
		return "" + place + inputs;
	}

}
