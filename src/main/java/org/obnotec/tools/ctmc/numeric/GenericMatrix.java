package org.obnotec.tools.ctmc.numeric;

import java.util.Iterator;

import org.obnotec.tools.ctmc.numeric.javaml.Element;

/**
 * Matrix used by the numeric solvers (GTH, Gauss-Seidel, uniformization...). M names the kind of
 * matrix an implementation is backed by.
 */
public interface GenericMatrix<M> {

	int rows();

	int columns();

	double get(int row, int column);

	void set(int row, int column, double value);

	/**
	 * Stored entry at (row, column); an entry of value 0 when none is stored.
	 */
	Element getElement(int row, int column);

	/**
	 * Non-zero entries of a row in ascending column order. The entries are the stored ones, so
	 * changing their value changes the matrix, and the iterator's remove drops them.
	 */
	Iterator<Element> getElementsNonZeroRow(int row);

	int getSizeSparseRow(int row);

	void remove(int row, Element element);

	void removeRow(int row);

	void assign(double value);

	void assign(GenericMatrix matrix);

	void sum(double scalar, GenericMatrix matrix);

	void mult(GenericMatrix matrix);

	void multByVector(double[] vector, double error, boolean round, double[] result);

	void inverse();

	void transpose();

	boolean isTransposed();

	void setIsTransposed(boolean transposed);

	double[][] toArray();

	void printMatrix();

	GenericMatrix clone();
}
