package org.obnotec.tools.ctmc.numeric;

import org.obnotec.model.ProgressListener;

/**
 * GTH elimination for a CTMC's generator matrix: the same algorithm as the DTMC one, under the name the CTMC
 * callers use. The matrix is kept by reference and perform() rewrites its entries.
 */
public class GTH extends org.obnotec.tools.dtmc.numeric.GTH {

    public GTH(GenericMatrix matrixQ) {
        super(matrixQ);
    }

    public GTH(GenericMatrix matrixQ, ProgressListener listener) {
        super(matrixQ, listener);
    }
}
