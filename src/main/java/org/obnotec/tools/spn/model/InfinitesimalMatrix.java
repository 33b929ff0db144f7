/*
 * Presents a GenericMatrix as an infinitesimal generator, optionally viewed transposed: with
 * transpose set, every read and write swaps its indices first. Each off-diagonal write recomputes
 * the diagonal so the caller's row sums to zero. The matrix is held by reference, not copied.
 */
package org.obnotec.tools.spn.model;

import java.io.Serializable;

import org.obnotec.tools.ctmc.numeric.GenericMatrix;

/**
 * Wrapper to make transposed infinitesimal matrix
 */
public class InfinitesimalMatrix implements Serializable {

    private GenericMatrix matrix;
    private boolean transpose;

    public InfinitesimalMatrix(int m, int n, GenericMatrix matrix, boolean transpose) {
        this.matrix = matrix;
        this.transpose = transpose;
    }

    public double getValue(int row, int colunm) {
        if (transpose) {
            int temp = row;
            row = colunm;
            colunm = temp;
        }
        return matrix.get(row, colunm);
    }

    public void setValue(int row, int colunm, double value) {
        if (transpose) {
            int temp = row;
            row = colunm;
            colunm = temp;
        }
        // Diagonal writes are dropped because the diagonal is derived: it becomes minus the sum of
        // the other entries, so off-diagonal entries 2 and 3 give -5.
        if (row != colunm) {
            matrix.set(row, colunm, value);
            if (transpose == false) {
                double sum = 0;
                for (int i = 0; i < row; i++) {
                    sum += matrix.get(row, i);
                }
                for (int i = row + 1; i < this.getNumberColunms(); i++) {
                    sum += matrix.get(row, i);
                }
                matrix.set(row, row, -sum);
            } else {
                // After the swap, stored column colunm is the caller's row, so summing it keeps
                // the caller's row at zero in transposed mode too.
                double sum = 0;
                for (int i = 0; i < colunm; i++) {
                    sum += matrix.get(i, colunm);
                }
                for (int i = colunm + 1; i < this.getNumberRows(); i++) {
                    sum += matrix.get(i, colunm);
                }
                matrix.set(colunm, colunm, -sum);
            }
        }
    }

    public int getNumberRows() {
        return matrix.rows();
    }

    public int getNumberColunms() {
        return matrix.columns();
    }

    public GenericMatrix getGenericMatrix() {
        return matrix;
    }

    public void print() {
        matrix.printMatrix();
    }
}
