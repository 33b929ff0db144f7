/*
 * Builds discrete-time Markov chains from plain probability matrices, as MarkovSpace states joined
 * by arcs, and checks the facade's stationary solvers, recurrence times, the stationary panel's
 * printed results, metric and parameter expressions, and the rejection of rows that do not sum to
 * one. Every test goes through chain, which also overwrites the static GraphViewDTMC.dtmc, so the
 * last chain built is the one held there. The singleton MercuryFacade keeps settings such as the
 * GTH error from one call to the next.
 */
package org.obnotec.tools.dtmc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import org.obnotec.model.ProgressListener;
import org.obnotec.tools.MercuryFacade;
import org.obnotec.tools.dtmc.gui.JPanelDTMCStationaryAnalysis;
import org.obnotec.tools.dtmc.gui.graphview.GraphViewDTMC;
import org.obnotec.tools.dtmc.model.DTMC;
import org.obnotec.tools.dtmc.model.MarkovLabelModel;
import org.obnotec.tools.dtmc.model.MarkovMetric;
import org.obnotec.tools.dtmc.model.MarkovParameter;
import org.obnotec.tools.dtmc.model.MarkovSpace;

/**
 * Job 7: a DTMC's matrix P built as the editor builds it, solved through the facade's DTMC call
 * that the DTMC stationary dialog makes.
 */
class DTMCStationaryTest {

    /**
     * Its stationary vector is (3, 6, 5)/14: column 0 gives 3*0.5 + 6*0.25 = 3, column 1 gives 1.5
     * + 3 + 1.5 = 6 and column 2 gives 1.5 + 3.5 = 5, which is why the metric tests feed that
     * vector.
     */
    private static final double[][] P = {{0.5, 0.5, 0}, {0.25, 0.5, 0.25}, {0, 0.3, 0.7}};

    private static final ProgressListener QUIET = new ProgressListener() {
        @Override
        public void update(Object... object) {
        }

        @Override
        public void finish(Object... object) {
        }
    };

    /**
     * States are named S0, S1, ... by row index, and an arc is added only for a nonzero entry;
     * rows are not checked here, since generateMatrix does that.
     */
    private static DTMC chain(double[][] p) {
        ArrayList<MarkovSpace> spaces = new ArrayList<MarkovSpace>();
        for (int i = 0; i < p.length; i++) {
            spaces.add(new MarkovSpace("S" + i));
        }
        for (int i = 0; i < p.length; i++) {
            for (int j = 0; j < p.length; j++) {
                if (p[i][j] != 0) {
                    spaces.get(i).addOutputArc(spaces.get(j), p[i][j]);
                }
            }
        }
        DTMC dtmc = new DTMC(spaces, new ArrayList<MarkovLabelModel>(), new ArrayList<MarkovParameter>(),
                new ArrayList<MarkovMetric>());
        GraphViewDTMC.dtmc = dtmc;
        return dtmc;
    }

    @Test
    void stationaryVectorIsLeftFixedPointOfP() throws Exception {
        MercuryFacade facade = MercuryFacade.getInstance();
        // Runs once with the flag off and once with it on, on a fresh chain each time; either way
        // pi must equal pi P column by column and sum to one.
        for (boolean gaussSeidel : new boolean[]{false, true}) {
            DTMC dtmc = chain(P);
            dtmc.generateMatrix();
            facade.setDTMCGTHError(1e-8f);
            facade.executeDTMCStationaryAnalysis(gaussSeidel, 1e-12, 100000, QUIET, QUIET,
                    dtmc.getMarkovChainMatrix(), false, "");
            double[] pi = facade.getDTMCVetorPi();
            double sum = 0;
            for (int j = 0; j < P.length; j++) {
                double piP = 0;
                for (int i = 0; i < P.length; i++) {
                    piP += pi[i] * P[i][j];
                }
                assertEquals(pi[j], piP, 1e-6, "Gauss-Seidel " + gaussSeidel);
                sum += pi[j];
            }
            assertEquals(1.0, sum, 1e-9);
        }
    }

    @Test
    void aClosedClassReachedFromATransientStateStaysRecurrent() {
        // S0 leads into the closed class {S1, S2} and never returns: pi on the class is (1/3, 2/3).
        DTMC dtmc = chain(new double[][]{{0, 1, 0}, {0, 0.5, 0.5}, {0, 0.25, 0.75}});
        // A recurrent state's time is 1/pi: 1/(1/3) = 3 for S1 and 1/(2/3) = 1.5 for S2, while the
        // transient S0 gets positive infinity.
        double[] times = MercuryFacade.getInstance().getDTMCRecurrenceTimes(dtmc.getSparseMatrix(dtmc));
        assertEquals(Double.POSITIVE_INFINITY, times[0]);
        assertEquals(3.0, times[1], 1e-9);
        assertEquals(1.5, times[2], 1e-9);
    }

    @Test
    void theSpnPanelPrintsRecurrenceTimesOfItsMatrix() {
        DTMC dtmc = chain(new double[][]{{0, 1, 0}, {0, 0.5, 0.5}, {0, 0.25, 0.75}});
        JPanelDTMCStationaryAnalysis panel = new JPanelDTMCStationaryAnalysis(null, false, true);
        panel.setMatrix(dtmc.getSparseMatrix(dtmc));
        panel.getjCheckRecurrenceTime().setSelected(true);
        // The panel gets the stationary vector directly, so only its printing is tested; S2's 1.5
        // must appear in both result areas.
        panel.printGTH_1Results(new double[]{0, 1 / 3d, 2 / 3d});
        panel.printGaussSeidelResults(new double[]{0, 1 / 3d, 2 / 3d});
        assertTrue(panel.getjGTHResultTextArea().getText().contains("Recurrence time: S2=1.5"));
        assertTrue(panel.getjGaussResultTextArea().getText().contains("Recurrence time: S2=1.5"));
    }

    @Test
    void metricsKeepPrecedenceAndFractionalPowers() throws Exception {
        DTMC dtmc = chain(P);
        dtmc.getMetricList().add(new MarkovMetric("rest", "1-P{S0}-P{S1}"));
        dtmc.getMetricList().add(new MarkovMetric("square", "P{S1}^2"));
        // With pi = (3, 6, 5)/14, rest is 1 - 3/14 - 6/14 = 5/14 only if subtraction runs left to
        // right, and square is (6/14)^2 = 9/49.
        dtmc.updateMetricValues(new double[]{3 / 14d, 6 / 14d, 5 / 14d});
        assertEquals(5 / 14d, dtmc.getMetricValue("rest"), 1e-12);
        assertEquals(9 / 49d, dtmc.getMetricValue("square"), 1e-12);
    }

    @Test
    void parameterValuesKeepPrecedenceAndFractionalPowers() throws Exception {
        DTMC dtmc = chain(P);
        dtmc.getParameters().add(new MarkovParameter("a", "1-0.5-0.25"));
        dtmc.getParameters().add(new MarkovParameter("b", "0.5^2"));
        dtmc.getMetricList().add(new MarkovMetric("ab", "a+b"));
        // a must be 1 - 0.5 - 0.25 = 0.25 (grouping to the right would give 0.75) and b 0.25, so
        // a+b is 0.5 whatever the vector.
        dtmc.updateMetricValues(new double[]{3 / 14d, 6 / 14d, 5 / 14d});
        assertEquals(0.5, dtmc.getMetricValue("ab"), 1e-12);
    }

    @Test
    void rowsThatDoNotSumToOneAreRefused() {
        DTMC dtmc = chain(new double[][]{{0.5, 0.4}, {1, 0}});
        // Row S0 sums to 0.9, so generating the matrix must throw.
        assertThrows(Exception.class, dtmc::generateMatrix);
    }
}
