package org.obnotec.tools.dtmc.numeric;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.util.LinkedHashMap;

import org.junit.jupiter.api.Test;
import org.obnotec.tools.spn.model.SparseMatrix;

class TransientDTMCMethodTest {

    /** Built from a matrix and pi0 alone: two steps from S0 give pi0 P^2. */
    @Test
    void transientFromAMatrixAndAnInitialVector() throws Exception {
        double[][] p = {{0.5, 0.5}, {0.25, 0.75}};
        TransientDTMCMethod method = new TransientDTMCMethod(new SparseMatrix(p), new double[]{1, 0}, 1, 2, false);
        assertArrayEquals(new double[]{0.375, 0.625}, method.perform(false), 1e-12);
    }

    /** An SPN run passes no initial states: the chain starts in the first state, as the superclass sets. */
    @Test
    void spnTransientStartsInTheFirstState() throws Exception {
        double[][] p = {{0.5, 0.5}, {0.25, 0.75}};
        TransientParameters parameters = new TransientParameters(new SparseMatrix(p), 2, 0, 0, new LinkedHashMap<String, Double>());
        TransientDTMCMethod method = new TransientDTMCMethod(parameters, null, null, true, null);
        assertArrayEquals(new double[]{0.375, 0.625}, method.perform(false), 1e-12);
    }
}
