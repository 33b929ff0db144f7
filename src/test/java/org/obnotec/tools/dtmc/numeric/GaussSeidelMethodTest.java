package org.obnotec.tools.dtmc.numeric;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.obnotec.model.ProgressListener;
import org.obnotec.tools.spn.model.SparseMatrix;

class GaussSeidelMethodTest {

    private static final ProgressListener QUIET = new ProgressListener() {
        @Override
        public void update(Object... object) {
        }

        @Override
        public void finish(Object... object) {
        }
    };

    /** A birth-death chain of 50 states mixes slowly, so 100 sweeps leave the error above 1e-12. */
    @Test
    void stationaryStopsAtAnIterationCapThatIsAMultipleOfAHundred() {
        int n = 50;
        double[][] q = new double[n][n];
        for (int i = 0; i + 1 < n; i++) {
            q[i][i + 1] = 1;
            q[i + 1][i] = 2;
            q[i][i] -= 1;
            q[i + 1][i + 1] -= 2;
        }
        GaussSeidelMethod gauss = new GaussSeidelMethod(new SparseMatrix(q), 1e-12, 100, QUIET);
        gauss.perform();
        assertEquals(100, gauss.getCurrentIteration());
    }
}
