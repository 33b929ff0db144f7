package org.obnotec.tools.ctmc.numeric.javaml;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Sparse matrix kept as one SparseVector per row; only non-zero entries are stored, and each
 * stored Element is both key and value of its row, so changing an Element changes the matrix.
 * Setting a cell past the last row or column, even to 0, grows the matrix to hold it (generators
 * start from 1x1 and add a row per state they find); cells past the size read as 0.
 */
public class SparseMatrix implements Serializable {

	private static final long serialVersionUID = 1L;

	private final List<SparseVector> rows = new ArrayList<SparseVector>();

	private int columns;

	public SparseMatrix(int m, int n) {
		this.columns = n;
		for (int i = 0; i < m; i++) {
			rows.add(new SparseVector(n));
		}
	}

	public SparseMatrix(double[][] dense) {
		this(dense.length, dense.length == 0 ? 0 : dense[0].length);
		for (int i = 0; i < dense.length; i++) {
			for (int j = 0; j < dense[i].length; j++) {
				set(i, j, dense[i][j]);
			}
		}
	}

	/**
	 * @return {rows, columns}
	 */
	public int[] getSize() {
		return new int[] { rows.size(), columns };
	}

	/**
	 * The row's stored entries; an empty vector for a row past the last one.
	 */
	public SparseVector get(int row) {
		return row < rows.size() ? rows.get(row) : new SparseVector(columns);
	}

	/**
	 * The stored entry, or SparseVector.ZERO when (row, column) holds 0.
	 */
	public Element get(int row, int column) {
		return get(row).get(new Element(column, 0.0));
	}

	/**
	 * Stores value at (row, column); a 0 removes the entry. An entry already stored keeps its
	 * Element, which gets the new value.
	 */
	public void set(int row, int column, double value) {
		while (rows.size() <= row) {
			rows.add(new SparseVector(columns));
		}
		columns = Math.max(columns, column + 1);
		SparseVector vector = rows.get(row);
		Element element = vector.get(new Element(column, 0.0));
		if (element == SparseVector.ZERO) {
			if (value != 0.0) {
				vector.put(new Element(column, value));
			}
		} else if (value == 0.0) {
			vector.remove(element);
		} else {
			element.value = value;
		}
	}

	/**
	 * Removes the stored entry that is this very Element, from whichever row holds it.
	 */
	public void remove(Element element) {
		for (SparseVector vector : rows) {
			if (vector.get(element) == element) {
				vector.remove(element);
				return;
			}
		}
	}

	/**
	 * Drops every entry of the row; the other rows keep their indices.
	 */
	public void removeRow(int row) {
		if (row < rows.size()) {
			rows.set(row, new SparseVector(columns));
		}
	}

	public Iterator<Element> getElementsNonZeroRow(int row) {
		return row < rows.size() ? rows.get(row).values().iterator() : Collections.<Element>emptyIterator();
	}

	public double[][] getDense() {
		double[][] dense = new double[rows.size()][columns];
		for (int i = 0; i < rows.size(); i++) {
			for (Element e : rows.get(i).values()) {
				dense[i][e.index] = e.value;
			}
		}
		return dense;
	}
}
