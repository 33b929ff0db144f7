/*
 * Runs stationary, transient, sensitivity and absorption analyses of a CTMC through the
 * MercuryFacade singleton, with LAMBDA = 2 and MU = 3. Most results are compared with closed-form
 * values. twoStates builds the chain as the editor does: it creates the arcs, gives their rates as
 * expressions over named parameters, and generates the numeric matrix last. Each analysis leaves
 * its probability vector in the facade, read back with getCTMCVetorPi. A result must therefore be
 * read before the next call replaces it, and the absorption probability check depends on the
 * transient run just before it.
 */
package org.obnotec.tools.ctmc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.obnotec.model.ProgressListener;
import org.obnotec.tools.MercuryFacade;
import org.obnotec.tools.Util.SensitivityValue;
import org.obnotec.tools.ctmc.analisys.engine.SensitivityAnalysisCTMC;
import org.obnotec.tools.ctmc.gui.graphview.GraphViewCTMC;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.ctmc.model.MarkovArc;
import org.obnotec.tools.ctmc.model.MarkovLabelModel;
import org.obnotec.tools.ctmc.model.MarkovMetric;
import org.obnotec.tools.ctmc.model.MarkovParameter;
import org.obnotec.tools.ctmc.model.MarkovSpace;
import org.obnotec.tools.spn.FileHandler;

/**
 * Jobs 2-5 of the CTMC evaluation menu, through the facade calls the analysis dialogs make, on the
 * two-state chain S0 -(lambda)-> S1 -(mu)-> S0 and on S0 -(lambda)-> S1 absorbing.
 */
class CTMCAnalysisTest {

    private static final double LAMBDA = 2.0;
    private static final double MU = 3.0;

    @TempDir
    java.nio.file.Path dir;

    /**
     * A listener that ignores every progress update and finish call, passed wherever the facade
     * asks for one.
     */
    private static final ProgressListener QUIET = new ProgressListener() {
        @Override
        public void update(Object... object) {
        }

        @Override
        public void finish(Object... object) {
        }
    };

    /** The chain as the editor builds it: symbolic rates over parameters, one metric. */
    private static CTMC twoStates(boolean repair) throws Exception {
        MarkovSpace s0 = new MarkovSpace("S0");
        MarkovSpace s1 = new MarkovSpace("S1");
        s0.addOutputArc(s1, 0);
        if (repair) {
            s1.addOutputArc(s0, 0);
        }
        ArrayList<MarkovSpace> spaces = new ArrayList<MarkovSpace>();
        spaces.add(s0);
        spaces.add(s1);
        ArrayList<MarkovParameter> params = new ArrayList<MarkovParameter>();
        params.add(new MarkovParameter("lambda", String.valueOf(LAMBDA)));
        params.add(new MarkovParameter("mu", String.valueOf(MU)));
        ArrayList<MarkovMetric> metrics = new ArrayList<MarkovMetric>();
        metrics.add(new MarkovMetric("A", "P{S0}"));
        CTMC ctmc = new CTMC(spaces, new ArrayList<MarkovLabelModel>(), params, metrics);
        // The chain is put in this static field before the rate expressions, which name its
        // parameters lambda and mu, are set on its arcs.
        GraphViewCTMC.ctmc = ctmc;
        CTMCServices.setTransitionRateExpression(s0.getArcOutputs().get(0), "lambda");
        if (repair) {
            CTMCServices.setTransitionRateExpression(s1.getArcOutputs().get(0), "mu");
        }
        // The matrix is built after all rates are set; a test that later changes an arc or a rate
        // must call generateMatrix again, as twoArcsToTheSameStateAddTheirRates does.
        ctmc.generateMatrix();
        return ctmc;
    }

    /** Uniformization as the transient dialog runs it, with its result file. */
    private double[] transientRun(CTMC ctmc, double t, LinkedHashMap<String, Double> initial) {
        // Uses a step of 0.01; the other overload lets a test choose the step.
        return transientRun(ctmc, t, "0.01", initial);
    }

    private double[] transientRun(CTMC ctmc, double t, String step, LinkedHashMap<String, Double> initial) {
        // The run writes its results through a FileHandler on a file in the temporary directory;
        // the writer is initialized before the call and finalized after it.
        FileHandler fileHandler = new FileHandler(dir.resolve("model.xml").toString());
        fileHandler.initializeWriter();
        MercuryFacade.getInstance().executeCTMCTransientAnalysis(String.valueOf(t), step, "1e-10", "Uniformization",
                initial, QUIET, QUIET, false, fileHandler, false, ctmc, false, "");
        fileHandler.finalize();
        // The facade keeps the vector of the last run, and this reads it right after.
        return MercuryFacade.getInstance().getCTMCVetorPi();
    }

    @Test
    void stationaryGthAndGaussSeidelGiveClosedForm() throws Exception {
        MercuryFacade facade = MercuryFacade.getInstance();
        // Solves a freshly built chain twice, once with the Gauss-Seidel flag off and once with it
        // on.
        for (boolean gaussSeidel : new boolean[]{false, true}) {
            CTMC ctmc = twoStates(true);
            facade.setGTHError(1e-8f);
            facade.executeCTMCStationaryAnalysis(gaussSeidel, 1e-12, 100000, QUIET, QUIET,
                    ctmc.getMarkovChainMatrix(), false, "");
            double[] pi = facade.getCTMCVetorPi();
            // π0 = μ/(λ+μ) = 3/5 = 0.6, and π1 = 0.4.
            assertEquals(MU / (LAMBDA + MU), pi[0], 1e-6, "Gauss-Seidel " + gaussSeidel);
            assertEquals(LAMBDA / (LAMBDA + MU), pi[1], 1e-6, "Gauss-Seidel " + gaussSeidel);
            // The metric A = P{S0} is evaluated from the solved vector and must equal π0.
            ctmc.updateMetricValues(pi);
            assertEquals(MU / (LAMBDA + MU), ctmc.getMetricValue("A"), 1e-6);
        }
    }

    @Test
    void transientUniformizationMatchesClosedForm() throws Exception {
        CTMC ctmc = twoStates(true);
        double t = 0.3;
        double[] pi = transientRun(ctmc, t, ctmc.generateInitialStateProbMap());
        // p0(t) starts at 1 and decays towards 0.6 at rate λ+μ = 5; at t = 0.3 it is 0.6 +
        // 0.4·e^-1.5 ≈ 0.6893.
        double p0 = MU / (LAMBDA + MU) + LAMBDA / (LAMBDA + MU) * Math.exp(-(LAMBDA + MU) * t);
        assertEquals(p0, pi[0], 1e-6);
        assertEquals(1 - p0, pi[1], 1e-6);
    }

    @Test
    void transientAtAHoldTimeThatIsNoMultipleOfTheStep() throws Exception {
        CTMC ctmc = twoStates(true);
        double t = 1.0;
        // Steps of 0.3 reach 0.9 and leave a remainder of 0.1 before t = 1.0; the expected p0 is
        // 0.6 + 0.4·e^-5 ≈ 0.6027.
        double[] pi = transientRun(ctmc, t, "0.3", ctmc.generateInitialStateProbMap());
        double p0 = MU / (LAMBDA + MU) + LAMBDA / (LAMBDA + MU) * Math.exp(-(LAMBDA + MU) * t);
        assertEquals(p0, pi[0], 1e-6);
    }

    @Test
    void twoArcsToTheSameStateAddTheirRates() throws Exception {
        // a second arc S0 -(mu)-> S1 beside S0 -(lambda)-> S1: the rate out of S0 is lambda+mu.
        CTMC ctmc = twoStates(true);
        MarkovSpace s0 = ctmc.getSpaces().get(0);
        // The added arc is S0's second output, at index 1, and gets the expression mu;
        // generateMatrix then rebuilds the matrix with both arcs.
        s0.addOutputArc(ctmc.getSpaces().get(1), 0);
        CTMCServices.setTransitionRateExpression(s0.getArcOutputs().get(1), "mu");
        ctmc.generateMatrix();

        // The symbolic matrix: d/dlambda mu/(lambda+2mu) = -mu/(lambda+2mu)^2
        List<SensitivityValue> values = new SensitivityAnalysisCTMC(ctmc).getSensitivityValuesList("lambda", false);
        // With λ = 2 and μ = 3, this is -3/8² = -0.046875.
        assertEquals(-MU / Math.pow(LAMBDA + 2 * MU, 2), values.get(0).getSensitivity(), 1e-6);
        // The numeric matrix
        MercuryFacade facade = MercuryFacade.getInstance();
        facade.setGTHError(1e-8f);
        facade.executeCTMCStationaryAnalysis(false, 1e-12, 100000, QUIET, QUIET, ctmc.getMarkovChainMatrix(), false, "");
        // π0 = 3/(2 + 6) = 0.375 once the two rates out of S0 are added.
        assertEquals(MU / (LAMBDA + 2 * MU), facade.getCTMCVetorPi()[0], 1e-6);
    }

    @Test
    void scaledSensitivityKeepsTheMetricDerivative() throws Exception {
        CTMC ctmc = twoStates(true);
        List<SensitivityValue> values = new SensitivityAnalysisCTMC(ctmc).getSensitivityValuesList("lambda", true);
        // S0 is scaled by lambda/pi0; metric A = P{S0} keeps d pi0/d lambda = -mu/(lambda+mu)^2.
        double derivative = -MU / Math.pow(LAMBDA + MU, 2);
        // For S0 this is -0.12 · 2 / 0.6 = -0.4, while the metric at index 2 keeps the unscaled
        // -0.12.
        assertEquals(derivative * LAMBDA / (MU / (LAMBDA + MU)), values.get(0).getSensitivity(), 1e-6);
        assertEquals("A", values.get(2).getMeasureName());
        assertEquals(derivative, values.get(2).getSensitivity(), 1e-6);
    }

    @Test
    void sensitivityOfStationaryProbabilityToLambda() throws Exception {
        CTMC ctmc = twoStates(true);
        List<SensitivityValue> values = new SensitivityAnalysisCTMC(ctmc).getSensitivityValuesList("lambda", false);
        // d/dlambda mu/(lambda+mu) = -mu/(lambda+mu)^2; metric A = P{S0} has the same derivative.
        double expected = -MU / Math.pow(LAMBDA + MU, 2);
        // The list holds S0, then S1, then the metric A.
        assertEquals("S0", values.get(0).getMeasureName());
        assertEquals(expected, values.get(0).getSensitivity(), 1e-6);
        // Since π0 + π1 = 1, S1's value is the negative of S0's: +0.12 against -0.12.
        assertEquals(-expected, values.get(1).getSensitivity(), 1e-6);
        assertEquals("A", values.get(2).getMeasureName());
        assertEquals(expected, values.get(2).getSensitivity(), 1e-6);
    }

    @Test
    void meanTimeToAbsorptionAndAbsorptionProbability() throws Exception {
        CTMC ctmc = twoStates(false);
        MercuryFacade facade = MercuryFacade.getInstance();
        LinkedHashMap<String, Double> initial = ctmc.generateInitialStateProbMap();
        facade.computeMeanTimeToAbsorption(ctmc, initial, 1e-10);
        // With no repair, S0 is left at rate λ = 2, so the mean time to reach S1 is 0.5.
        assertEquals(1 / LAMBDA, facade.getMeanTimetoAbsorption(), 1e-6);

        double t = 0.5;
        // The absorption probability is read from the vector this run leaves in the facade, so the
        // run must come first; at t = 0.5 it is 1 - e^-1 ≈ 0.632.
        transientRun(ctmc, t, initial);
        assertEquals(1 - Math.exp(-LAMBDA * t), facade.computeAbsorptionProbabilityFromCachedVectorPi(ctmc), 1e-6);
    }

    /** The repairable chain has no absorbing state; slow rates allow an internal step of 1000. */
    @Test
    void meanTimeToAbsorptionByUniformizationWithoutAnAbsorbingState() throws Exception {
        MercuryFacade facade = MercuryFacade.getInstance();
        CTMC ctmc = twoStates(true);
        // The rates out of S0 and S1 become 0.02 and 0.03.
        CTMCServices.setTransitionRateExpression(ctmc.getSpaces().get(0).getArcOutputs().get(0), "lambda/100");
        CTMCServices.setTransitionRateExpression(ctmc.getSpaces().get(1).getArcOutputs().get(0), "mu/100");
        ctmc.generateMatrix();
        // Fails the test if the call has not returned within 20 seconds, rather than waiting for
        // it.
        assertTimeoutPreemptively(Duration.ofSeconds(20), () -> facade.computeMeanTimeToAbsorption(ctmc, null, 1, 1000, 1e-6));
        // The test expects -1 for this chain, which has no absorbing state.
        assertEquals(-1, facade.getMeanTimetoAbsorption());
    }

    @Test
    void symbolicRateFollowsOperatorPrecedence() throws Exception {
        MarkovArc arc = twoStates(true).getSpaces().get(0).getArcOutputs().get(0);
        CTMCServices.setTransitionRateExpression(arc, "lambda*mu+1e-1");
        // Multiplication binds first: 2·3 + 0.1 = 6.1, whereas 2·(3 + 0.1) would give 6.2.
        assertEquals(LAMBDA * MU + 0.1, arc.getRate(), 1e-12);
    }

    @Test
    void metricFollowsOperatorPrecedence() throws Exception {
        CTMC ctmc = twoStates(true);
        ctmc.getMetricList().add(new MarkovMetric("B", "2*P{S0}+P{S1}"));
        ctmc.updateMetricValues(new double[]{0.25, 0.75});
        // 2·0.25 + 0.75 = 1.25; adding first would give 2·(0.25 + 0.75) = 2.
        assertEquals(1.25, ctmc.getMetricValue("B"), 1e-12);
    }
}
