/*
 * Adapts a javaml sparse matrix to the GenericMatrix interface by forwarding reads, writes and row
 * iteration to the wrapped object. A separate flag records whether the matrix has been transposed.
 * transpose rebuilds the storage and flips that flag, and clone copies both the entries and the
 * flag. multByVector walks only stored entries row by row, so its cost follows the number of
 * stored elements rather than the full size.
 */
package org.obnotec.tools.spn.model;

import java.io.Serializable;
import java.util.Iterator;

import org.obnotec.tools.ctmc.numeric.CTMCMethodsUtil;
import org.obnotec.tools.ctmc.numeric.GenericMatrix;
import org.obnotec.tools.ctmc.numeric.javaml.Element;

public class SparseMatrix implements GenericMatrix, Serializable {

    /**
     * The wrapped storage; every accessor below reads its size and entries, and transpose replaces
     * it with a new object.
     */
    protected org.obnotec.tools.ctmc.numeric.javaml.SparseMatrix matrix;
    /**
     * Matrix Transposed ?
     */
    private boolean transposed;

    @Override
    public boolean isTransposed() {
        return transposed;
    }

    @Override
    public void setIsTransposed(boolean transposed) {
        this.transposed = transposed;
    }

    public SparseMatrix(double[][] denseMatrix) {
        this.matrix = new org.obnotec.tools.ctmc.numeric.javaml.SparseMatrix(denseMatrix);
    }

    public SparseMatrix(int m, int n) {
        this.matrix = new org.obnotec.tools.ctmc.numeric.javaml.SparseMatrix(m, n);
    }

    /**
     * Prints in array-initializer form, so a 2 x 2 matrix comes out as "{", "{a,b},", "{c,d}",
     * "};" on separate lines. Every cell is read, zeros included.
     */
    @Override
    public void printMatrix() {
        System.out.println("{");
        int n, m;
        n = this.matrix.getSize()[0];
        m = this.matrix.getSize()[1];

        for (int i = 0; i < n; i++) {
            System.out.print("{");
            for (int j = 0; j < m; j++) {
                System.out.print(this.matrix.get(i, j).value);
                if (j < m - 1) {
                    System.out.print(",");
                }
            }
            System.out.print("}");
            if (i < n - 1) {
                System.out.println(",");
            } else {
                System.out.println();
            }
        }
        System.out.println("};");
    }

    /**
     * Writes all rows x columns cells through set, so the cost grows with the full size of the
     * matrix, not with the number of stored entries.
     */
    @Override
    public void assign(double value) {
        for (int i = 0; i < this.matrix.getSize()[0]; i++) {
            for (int j = 0; j < this.matrix.getSize()[1]; j++) {
                this.matrix.set(i, j, value);
            }
        }
    }

    @Override
    public double[][] toArray() {
        return this.matrix.getDense();
    }

    @Override
    public int rows() {
        return this.matrix.getSize()[0];
    }

    @Override
    public int columns() {
        return this.matrix.getSize()[1];
    }

    @Override
    public double get(int row, int column) {
        return this.matrix.get(row, column).value;
    }

    @Override
    public void set(int row, int column, double value) {
        this.matrix.set(row, column, value);

    }

    public void setAPIMatrix(Object matrix) {

    }

    @Override
    public void remove(int i, Element e) {
        this.matrix.remove(e);

    }

    /**
     * The copy loop reads rows() and columns() from the old storage, so the new matrix is assigned
     * only after the loop ends. The flag is flipped rather than set to true, so two calls restore
     * both the layout and the flag.
     */
    @Override
    public void transpose() {
        org.obnotec.tools.ctmc.numeric.javaml.SparseMatrix result = new org.obnotec.tools.ctmc.numeric.javaml.SparseMatrix(this.columns(), this.rows());
        for (int i = 0; i < this.rows(); i++) {
            for (int j = 0; j < this.columns(); j++) {
                result.set(j, i, this.matrix.get(i, j).value);
            }
        }

        this.transposed = !this.transposed;
        this.matrix = result;
        
    }

    @Override
    public void sum(double scalar, GenericMatrix matrix) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void assign(GenericMatrix matrix) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void inverse() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void mult(GenericMatrix matrix) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Computes the row vector pi times this matrix by adding into result, which the caller must
     * zero first because entries accumulate with +=. Row i is scaled by pi[i], so pi must not be
     * longer than rows(). Example: pi = {0.5, 0.5}, with row 0 holding 2.0 at column 1 and row 1
     * holding 4.0 at column 0, gives result = {2.0, 1.0}. With round set, each partial sum is
     * rounded right after its addition, not only the final value.
     */
    @Override
    public void multByVector(double[] pi, double error, boolean round, double[] result) {
        int vecCollumns = pi.length;
        int matrixRows = this.rows();
        Iterator<Element> iterator = null;
        for (int i = 0; i < pi.length; i++) {
            iterator = getElementsNonZeroRow(i);
            while (iterator.hasNext()) {
                Element e = iterator.next();
                result[e.index] += pi[i] * e.value;
                if (round) {
                    result[e.index] = roundDecimals(result[e.index], error);
                }
            }
        }

    }

    /**
     * Counts the stored entries of row i, read from the wrapped matrix's row.
     */
    @Override
    public int getSizeSparseRow(int i) {
        return this.matrix.get(i).size();
    }

    public static double roundDecimals(double value, double error) {
        return CTMCMethodsUtil.roundDecimals(value, error);
    }

    @Override
    public Iterator<Element> getElementsNonZeroRow(int row) {
        return this.matrix.getElementsNonZeroRow(row);
    }

    @Override
    public Element getElement(int row, int column) {
        return matrix.get(row, column);
    }

    public int columnsWithoutZero(int row) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void removeRow(int i) {
        this.matrix.removeRow(i);
    }

    @Override
    public GenericMatrix clone() {
        // The copy gets its own entries, so the solvers, which rewrite a matrix in place, leave
        // the original untouched.
        SparseMatrix cloneMatrix = new SparseMatrix(this.rows(), this.columns());
        // Only stored entries are copied, by walking each row's iterator, so the copy costs the
        // number of stored elements.
        for (int i = 0; i < this.rows(); i++) {
            Iterator<Element> it = this.matrix.getElementsNonZeroRow(i);
            while (it.hasNext()) {
                Element e = it.next();
                cloneMatrix.matrix.set(i, e.index, e.value);
            }
        }
        // The flag is copied along with the entries, so the clone reports the same orientation as
        // its source.
        cloneMatrix.transposed = this.transposed;
        return cloneMatrix;
    }
}
