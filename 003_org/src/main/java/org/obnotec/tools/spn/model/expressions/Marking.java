/*
 * Refers to one Place of a net and reads its current token count, written in text as '#' followed
 * by a place name. parse strips the '#', parses the rest as a PlaceName and looks that name up in
 * the net's place list. The resulting Marking keeps both the resolved Place, which evaluate reads,
 * and the PlaceName, which toString prints. The net that is searched depends on a static flag read
 * at parse time.
 */
package org.obnotec.tools.spn.model.expressions;

import com.elteren.entities.ProjectDesdac;

import java.io.Serializable;
import java.util.ArrayList;

import org.obnotec.tools.spn.gui.graphview.GraphView;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.model.Place;
import org.obnotec.tools.spn.simulator.entities.ModelGenerator;

public class Marking implements Serializable {

	private static final long serialVersionUID = -1931327449825776509L;

	private PlaceName placeName;

	private Place place;

	public PlaceName getPlaceName() {
		return placeName;
	}

	public void setPlaceName(PlaceName placeName) {
		this.placeName = placeName;
	}

	public Marking(Place place) {
		this.place = place;
	}

	/**
	 * Needs setPlaceName to have run first, since the constructor sets only the Place.
	 */
	@Override
	public String toString() {

		return "#" + placeName.toString();
	}

	public int evaluate() {

		return place.getMarking();
	}

	public static Marking parse(String array) {

		Marking marking = null;

		// The text must be non-empty, because charAt(0) throws on an empty string.
		if (array.charAt(0) != '#') {

			return null;
		}

		String StringNameplace = array.substring(1);

		PlaceName placeName = PlaceName.parse(StringNameplace);

		if (placeName != null) {

			EDSPN edspn;

			// When ProjectDesdac.isIsImpoting() is true, the places come from ModelGenerator's
			// net; otherwise they come from GraphView's.
			if (ProjectDesdac.isIsImpoting()) {

				edspn = ModelGenerator.getEdspn();

			} else {

				edspn = GraphView.getEdspn();

			}

			ArrayList<Place> places = edspn.getPlaces();

			// The probe Place is found through Place.equals. A name not in the model gives null.
			int index = places.indexOf(new Place(placeName
					.getIdentifier().getIdentifier(), 0));

			if (index < 0) {

				return null;
			}

			Place place = places.get(index);

			marking = new Marking(place);
			marking.setPlaceName(placeName);

		}

		return marking;
	}
}
