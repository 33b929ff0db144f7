package org.obnotec.tools.ctmc.numeric;

import org.obnotec.model.ProgressListener;

/**
 * Gauss-Seidel iteration for a CTMC's generator matrix: the DTMC one under the name the CTMC callers use.
 */
public class GaussSeidelMethod extends org.obnotec.tools.dtmc.numeric.GaussSeidelMethod {

    public GaussSeidelMethod(GenericMatrix matrizQ, double error, int it, ProgressListener listener) {
        super(matrizQ, error, it, listener);
    }

    public GaussSeidelMethod(GenericMatrix matrizQ, double[] vector, double error, int it) {
        super(matrizQ, vector, error, it);
    }

    public GaussSeidelMethod(GenericMatrix matrizQ, double[] vector, double error, int it, int normalization) {
        super(matrizQ, vector, error, it, normalization);
    }

    public GaussSeidelMethod(GenericMatrix matrizQ, double error, int it, ProgressListener listener, boolean isSPN) {
        super(matrizQ, error, it, listener, isSPN);
    }
}
