package org.obnotec.tools.dtmc.numeric;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.obnotec.tools.Util.EmptyProgressListener;
import org.obnotec.tools.spn.model.SparseMatrix;

class GaussSeidelMethodTest {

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
        GaussSeidelMethod gauss = new GaussSeidelMethod(new SparseMatrix(q), 1e-12, 100, new EmptyProgressListener());
        gauss.perform();
        assertEquals(100, gauss.getCurrentIteration());
    }

    /**
     * Sensitivity of S0 -(a)-> S1 -(b)-> S0 to a: x Q = (pi0, -pi0) summing to zero gives x0 =
     * -b/(a+b)^2. Rates below one scale the relaxation down.
     */
    @Test
    void sensitivityWithRatesBelowOneReachesTheSolution() {
        double a = 0.02;
        double b = 0.01;
        double pi0 = b / (a + b);
        GaussSeidelMethod gauss = new GaussSeidelMethod(new SparseMatrix(new double[][]{{-a, a}, {b, -b}}),
                new double[]{pi0, -pi0}, 1e-7, -1);
        assertEquals(-b / ((a + b) * (a + b)), gauss.performForSensitivity()[0], 1e-3);
    }
}
