package org.obnotec.tools.ctmc.numeric;

import org.obnotec.model.ProgressListener;

/**
 * Parallel GTH elimination for a CTMC's generator matrix: the DTMC one under the name the CTMC callers use
 * (TOLERANCE_ELEMENTS_MATRIX is the shared static of that class).
 */
public class GTHParallel extends org.obnotec.tools.dtmc.numeric.GTHParallel {

    public GTHParallel(GenericMatrix matrixQ) {
        super(matrixQ);
    }

    public GTHParallel(GenericMatrix matrixQ, ProgressListener listener, float gthError) {
        super(matrixQ, listener, gthError);
    }
}
