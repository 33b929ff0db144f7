package org.obnotec.tools.ctmc.numeric.javaml;

import java.io.Serializable;

/**
 * Entry of a sparse row: its column index and its value. Ordering is by index only.
 */
public class Element implements Comparable<Element>, Serializable {

	private static final long serialVersionUID = 1L;

	public int index;

	public double value;

	public Element(int index, double value) {
		this.index = index;
		this.value = value;
	}

	@Override
	public int compareTo(Element e) {
		return Integer.compare(index, e.index);
	}

	@Override
	public String toString() {
		return String.valueOf(index);
	}
}
