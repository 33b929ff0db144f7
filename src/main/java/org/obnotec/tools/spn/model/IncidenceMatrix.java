/*
 * Builds place-by-transition integer matrices from a model: input arc weights, output arc weights,
 * inhibitor weights, and their net effect (output minus input). The constructor reads place names
 * with their current markings and transition names, which fixes row and column order to the
 * model's list order. compute then walks each transition's arcs and fills the matrices, which stay
 * all zero until it runs. Getters return either the live arrays or boxed Integer copies, and the
 * print methods render one matrix as separated text.
 */
package org.obnotec.tools.spn.model;

import java.util.ArrayList;

import org.apache.commons.lang3.ArrayUtils;

public class IncidenceMatrix {

	EDSPN spn;
	/**
	 * Net change per firing, matrix[place][transition]: an input weight of 2 and an output weight
	 * of 3 on the same pair give 1.
	 */
	int[][] matrix;
	/**
	 * Input arc weights, indexed [place][transition].
	 */
	int[][] backMatrix;
	/**
	 * Output arc weights, indexed [place][transition].
	 */
	int[][] fowardMatrix;
	/**
	 * Inhibitor arc weights, indexed [place][transition].
	 */
	int[][] hMatrix;
	String[] trans;
	String[] places;
	/**
	 * Marking of each place when the object was built, in row order; it is not refreshed later.
	 */
	int[] initialState;
	int numberPlaces;
	int numberTrans;

	/**
	 * Array sizes come from the list sizes at this moment. An arc to a place or transition added
	 * to the model afterwards is not found by name, and compute then throws.
	 */
	public IncidenceMatrix(EDSPN spn) {
		this.spn = spn;
		numberPlaces = spn.getPlaces().size();
		numberTrans = spn.getTransitions().size();
		matrix = new int[numberPlaces][numberTrans];
		backMatrix = new int[numberPlaces][numberTrans];
		fowardMatrix = new int[numberPlaces][numberTrans];
		hMatrix = new int[numberPlaces][numberTrans];
		trans = new String[numberTrans];
		places = new String[numberPlaces];
		initialState = new int[numberPlaces];
		loadPlaces();
		loadTransitions();
	}

	/**
	 * True only for a non-null model with at least one place and one transition.
	 */
	public static boolean isValid(EDSPN spn) {
		if (spn != null) {
			int numberPlaces = spn.getPlaces().size();
			int numberTrans = spn.getTransitions().size();
			if (numberPlaces > 0 && numberTrans > 0) {
				return true;
			}
		}
		return false;
	}

	public String[] getTrans() {
		return this.trans;
	}

	public String[] getPlaces() {
		return this.places;
	}

	private void loadPlaces() {
		ArrayList<Place> spnPlaces = spn.getPlaces();
		int i = 0;
		for (Place p : spnPlaces) {
			places[i] = p.getName();
			initialState[i] = p.getMarking();
			i++;
		}
	}

	private void loadTransitions() {
		ArrayList<Transition> spnTrans = spn.getTransitions();
		int i = 0;
		for (Transition t : spnTrans) {
			trans[i] = t.getName();
			i++;
		}
	}

	/**
	 * Matches names case-insensitively and takes the first match, so names that differ only in
	 * case share one row or column. Returns null if either name is missing, and the arc loops then
	 * throw NullPointerException when they read position[0].
	 */
	private int[] getPositionFromMatrix(Place p, Transition t) {
		int[] position = new int[2];
		boolean locatedX = false;
		boolean locatedY = false;

		for (int x = 0; x < places.length; x++) {
			String place = places[x];
			if (place.equalsIgnoreCase(p.getName())) {
				locatedX = true;
				position[0] = x;
				break;
			}
		}

		for (int y = 0; y < trans.length; y++) {
			String transition = trans[y];
			if (transition.equalsIgnoreCase(t.getName())) {
				locatedY = true;
				position[1] = y;
				break;
			}
		}

		return locatedX && locatedY == true ? position : null;
	}

	/**
	 * matrix and hMatrix are added to, while input and output entries are overwritten. Call this
	 * once per instance, because a second call doubles the net and inhibitor values.
	 */
	public void compute() {
		ArrayList<Transition> spnTrans = spn.getTransitions();
		spn.getPlaces();

		for (Transition t : spnTrans) {
			ArrayList<ArcInput> inputs = t.getArcInputs();
			getTransitionInputs(inputs, t);
			ArrayList<ArcOutput> outputs = t.getArcOutputs();
			getTransitionOutputs(outputs, t);
			ArrayList<ArcInhibitor> inhibitor = t.getArcInhibitors();
			getTransitionH(inhibitor, t);
		}
	}

	/**
	 * Repeated inhibitor arcs between the same place and transition add their weights together.
	 */
	private void getTransitionH(ArrayList<ArcInhibitor> inhibitor,
			Transition transition) {
		if (inhibitor != null && inhibitor.size() > 0) {
			for (ArcInhibitor h : inhibitor) {
				int weight = h.getMultiplicity();
				Place place = h.getPlace();
				int[] position = getPositionFromMatrix(place, transition);
				int x = position[0];
				int y = position[1];
				hMatrix[x][y] += weight;
			}
		}
	}

	/**
	 * A second input arc on the same pair replaces the stored input weight but subtracts again
	 * from the net matrix.
	 */
	private void getTransitionInputs(ArrayList<ArcInput> inputs,
			Transition transition) {
		if (inputs != null && inputs.size() > 0) {
			for (ArcInput in : inputs) {
				int weight = in.getMultiplicity();
				Place place = in.getPlace();
				int[] position = getPositionFromMatrix(place, transition);
				int x = position[0];
				int y = position[1];
				backMatrix[x][y] = weight;
				matrix[x][y] += -weight;
			}
		}
	}

	private void getTransitionOutputs(ArrayList<ArcOutput> output,
			Transition transition) {
		if (output != null && output.size() > 0) {
			for (ArcOutput out : output) {
				int weight = out.getMultiplicity();
				Place place = out.getPlace();
				int[] position = getPositionFromMatrix(place, transition);
				int x = position[0];
				int y = position[1];
				fowardMatrix[x][y] = weight;
				matrix[x][y] += weight;
			}
		}
	}

	/**
	 * Row index by case-insensitive name, or -1 when absent.
	 */
	private int getPosX(String p) {

		for (int x = 0; x < places.length; x++) {
			String place = places[x];
			if (place.equalsIgnoreCase(p)) {
				return x;
			}
		}
		return -1;
	}

	/**
	 * sep wraps a bar in the given padding, so a single space gives " | ". For transitions t1 and
	 * t2 the header is "# | t1 | t2 | ", and place P1 with net values -1 and 1 renders as "P1 | -1
	 * | 1 | ".
	 */
	public String printCMatrix(String s) {
		String result = "#";
		String sep = s;
		sep = sep.concat("|" + s);
		String newLine = System.getProperty("line.separator");
		for (String transition : trans) {
			result += sep + transition;
		}
		result += sep + newLine;

		for (String place : places) {
			int x = getPosX(place);
			result += place + sep;
			for (int i = 0; i < matrix[x].length; i++) {
				result += matrix[x][i] + sep;
			}
			result += newLine;
		}

		return result;
	}

	/**
	 * Same layout as printCMatrix, showing input weights.
	 */
	public String printBMatrix(String s) {
		String result = "#";
		String sep = s;
		sep = sep.concat("|" + s);
		String newLine = System.getProperty("line.separator");
		for (String transition : trans) {
			result += sep + transition;
		}
		result += sep + newLine;

		for (String place : places) {
			int x = getPosX(place);
			result += place + sep;
			for (int i = 0; i < backMatrix[x].length; i++) {
				result += backMatrix[x][i] + sep;
			}
			result += newLine;
		}
		return result;
	}

	/**
	 * Same layout as printCMatrix, showing output weights.
	 */
	public String printFMatrix(String s) {
		String result = "#";
		String sep = s;
		sep = sep.concat("|" + s);
		String newLine = System.getProperty("line.separator");
		for (String transition : trans) {
			result += sep + transition;
		}
		result += sep + newLine;

		for (String place : places) {
			int x = getPosX(place);
			result += place + sep;
			for (int i = 0; i < fowardMatrix[x].length; i++) {
				result += fowardMatrix[x][i] + sep;
			}
			result += newLine;
		}
		return result;
	}

	/**
	 * Same layout as printCMatrix, showing inhibitor weights.
	 */
	public String printHMatrix(String s) {
		String result = "#";
		String sep = s;
		sep = sep.concat("|" + s);
		String newLine = System.getProperty("line.separator");
		for (String transition : trans) {
			result += sep + transition;
		}
		result += sep + newLine;

		for (String place : places) {
			int x = getPosX(place);
			result += place + sep;
			for (int i = 0; i < hMatrix[x].length; i++) {
				result += hMatrix[x][i] + sep;
			}
			result += newLine;
		}
		return result;
	}

	/**
	 * Returns the internal array itself; changes made by the caller alter this object's data.
	 */
	public int[][] getCombinedMatrix() {
		return this.matrix;
	}

	/**
	 * Boxes each row into a new Integer array with ArrayUtils.toObject, giving a copy the caller
	 * can change freely; the rows allocated on the first line are replaced.
	 */
	public Integer[][] getCombinedMatrix2() {
		Integer[][] result = new Integer[places.length][trans.length];
		for (int i = 0; i < places.length; i++) {
			result[i] = ArrayUtils.toObject(matrix[i]);
		}
		return result;
	}

	public int[][] getInputMatrix() {
		return this.backMatrix;
	}

	public Integer[][] getInputMatrix2() {
		Integer[][] result = new Integer[places.length][trans.length];
		for (int i = 0; i < places.length; i++) {
			result[i] = ArrayUtils.toObject(backMatrix[i]);
		}
		return result;
	}

	public int[][] getOutputMatrix() {
		return this.fowardMatrix;
	}

	public Integer[][] getOutputMatrix2() {
		Integer[][] result = new Integer[places.length][trans.length];
		for (int i = 0; i < places.length; i++) {
			result[i] = ArrayUtils.toObject(fowardMatrix[i]);
		}
		return result;
	}

	public int[][] getInhibitorMatrix() {
		return this.hMatrix;
	}

	public Integer[][] getInhibitorMatrix2() {
		Integer[][] result = new Integer[places.length][trans.length];
		for (int i = 0; i < places.length; i++) {
			result[i] = ArrayUtils.toObject(hMatrix[i]);
		}
		return result;
	}

	/**
	 * Prints any matrix without names: each row starts with " | " and each value is followed by
	 * it, so {{1,0}} becomes " | 1 | 0 | " followed by a line break.
	 */
	public String printNoIndex(int[][] m) {
		String result = "";
		String sep = " | ";
		String newLine = System.getProperty("line.separator");
		for (int[] line : m) {
			result += sep;
			for (int index : line)
				result += index + sep;
			result += newLine;
		}
		return result;
	}

}
