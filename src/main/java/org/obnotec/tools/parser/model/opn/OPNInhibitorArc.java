package org.obnotec.tools.parser.model.opn;

/**
 * The Class OPNInhibitorArc.
 */
public class OPNInhibitorArc {

	/**
	 * Disables a transition while this place holds at least weight tokens.
	 */
	private String place;
	private int weight;

	/**
	 * Instantiates a new OPN inhibitor arc.
	 *
	 * @param place  the place
	 * @param weight the weight
	 */
	public OPNInhibitorArc(String place, int weight) {
		this.place = place;
		this.weight = weight;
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
	 * Gets the weight.
	 *
	 * @return the weight
	 */
	public int getWeight() {
		return weight;
	}

	@Override
	public String toString() {
		// Renders as place(weight), for example p1(2).
		return place + "(" + weight + ")";
	}

}
