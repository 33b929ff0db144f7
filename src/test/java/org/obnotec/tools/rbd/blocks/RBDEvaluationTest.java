package org.obnotec.tools.rbd.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import org.obnotec.tools.ctmc.CTMCServices;
import org.obnotec.tools.ctmc.gui.graphview.GraphViewCTMC;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.ctmc.model.MarkovLabelModel;
import org.obnotec.tools.ctmc.model.MarkovMetric;
import org.obnotec.tools.ctmc.model.MarkovParameter;
import org.obnotec.tools.ctmc.model.MarkovSpace;
import org.obnotec.tools.rbd.blocks.bounds.SDPMethod;
import org.obnotec.tools.rbd.sdp.SumOfDisjointProducts;

/**
 * Job 2 (Exact Evaluation): the calculators the evaluation dialogs pick, SFM (the RBDModel
 * itself) and SDP (SumOfDisjointProducts, SDPMethod), on series, parallel and k-out-of-n diagrams.
 */
class RBDEvaluationTest {

    /** A block with failure rate 1 and the repair rate that gives the availability asked for. */
    private static BlockExponential block(String name, double availability) {
        return new BlockExponential(name, 1.0, availability / (1 - availability), null, null, 0);
    }

    private static RBDModel model(Block top) {
        RBDModel model = new RBDModel("Teste");
        model.setModel(top);
        // as the RBD View does each time it draws the model
        model.updateBlocksOfModel();
        return model;
    }

    @Test
    void seriesAndParallelAvailabilityBySfmAndSdp() {
        BlockSeries series = new BlockSeries("");
        series.addBlock(block("b0", 0.9));
        series.addBlock(block("b1", 0.8));
        RBDModel seriesModel = model(series);
        assertEquals(0.72, seriesModel.getAvailability(), 1e-9);
        assertEquals(0.72, new SumOfDisjointProducts(seriesModel).getAvailability(), 1e-6);
        assertEquals(0.72, new SDPMethod(seriesModel).getAvailability(), 1e-6);
        // MTTF of a series of two exponential blocks with failure rate 1: 1 / (1 + 1)
        assertEquals(0.5, series.calculateMeanTimeToFailure(), 1e-9);

        BlockParallel parallel = new BlockParallel("");
        parallel.addBlock(block("b0", 0.9));
        parallel.addBlock(block("b1", 0.8));
        RBDModel parallelModel = model(parallel);
        assertEquals(0.98, parallelModel.getAvailability(), 1e-9);
        assertEquals(0.98, new SumOfDisjointProducts(parallelModel).getAvailability(), 1e-6);
        assertEquals(0.98, new SDPMethod(parallelModel).getAvailability(), 1e-6);
    }

    @Test
    void repeatedBlockDropsTheLongerPathsAndCutsInSdp() {
        // b0 in series with (b0 || b1): the path {b0, b1} holds the path {b0}, and a cut the cut {b0}; A = A(b0)
        BlockParallel parallel = new BlockParallel("");
        parallel.addBlock(block("b0", 0.9));
        parallel.addBlock(block("b1", 0.8));
        BlockSeries series = new BlockSeries("");
        series.addBlock(block("b0", 0.9));
        series.addBlock(parallel);
        assertEquals(0.9, new SumOfDisjointProducts(model(series)).getAvailability(), 1e-6);
    }

    @Test
    void kOutOfNAvailability() {
        BlockKOutOfN twoOfThree = new BlockKOutOfN("k", 3, 2, block("b0", 0.9), 0);
        assertEquals(0.972, model(twoOfThree).getAvailability(), 1e-9);
    }

    @Test
    void failedBlockStateBreaksTheSeries() {
        BlockExponential b1 = block("b1", 0.8);
        BlockSeries series = new BlockSeries("");
        series.addBlock(block("b0", 0.9));
        series.addBlock(b1);
        b1.setState(BlockState.Failed);
        assertEquals(0.0, model(series).getAvailability(), 1e-12);
        b1.setState(BlockState.Working);
        assertEquals(0.9, model(series).getAvailability(), 1e-9);
    }

    @Test
    void ratesFromASubmodelWithAStationaryAndATransientMetric() throws Exception {
        // S0 -(2)-> S1 -(3)-> S0; metric A = P{S0}, stationary 3 / 5
        MarkovSpace s0 = new MarkovSpace("S0");
        MarkovSpace s1 = new MarkovSpace("S1");
        s0.addOutputArc(s1, 0);
        s1.addOutputArc(s0, 0);
        ArrayList<MarkovSpace> spaces = new ArrayList<MarkovSpace>();
        spaces.add(s0);
        spaces.add(s1);
        ArrayList<MarkovMetric> metrics = new ArrayList<MarkovMetric>();
        metrics.add(new MarkovMetric("A", "P{S0}"));
        CTMC ctmc = new CTMC(spaces, new ArrayList<MarkovLabelModel>(), new ArrayList<MarkovParameter>(), metrics);
        GraphViewCTMC.ctmc = ctmc;
        CTMCServices.setTransitionRateExpression(s0.getArcOutputs().get(0), "2");
        CTMCServices.setTransitionRateExpression(s1.getArcOutputs().get(0), "3");

        // MTTF from the stationary analysis, MTTR from the transient one
        BlockExponential b0 = new BlockExponential("b0", 0, 0, null, null, 0);
        b0.setSubModel(ctmc);
        b0.addMetricFromSubModel("A", 0);
        b0.addMetricFromSubModel("A", 1);
        b0.setSubModelFirstParamStationary(true);
        b0.setSubModelSecondParamStationary(false);

        assertEquals(Math.exp(-0.5 * 5 / 3), model(b0).getReliability(0.5), 1e-6);
    }

    @Test
    void kOutOfNWithATransientSubmodelMetricRulesOutSteadyState() {
        // the inner block's failure side comes from a transient analysis, its repair side is typed in
        BlockExponential inner = block("b1", 0.9);
        inner.addMetricFromSubModel("R", 0);
        inner.setSubModelFirstParamStationary(false);
        BlockSeries series = new BlockSeries("");
        series.addBlock(block("b0", 0.9));
        series.addBlock(new BlockKOutOfN("k", 3, 2, inner, 0));
        assertTrue(model(series).hasTransientParametersFromSubmodel());
    }

    @Test
    void seriesOfTwoParallelPairsBySdp() {
        // (b0 || b1) in series with (b2 || b3): A = 0.98 * 0.88
        BlockParallel left = new BlockParallel("");
        left.addBlock(block("b0", 0.9));
        left.addBlock(block("b1", 0.8));
        BlockParallel right = new BlockParallel("");
        right.addBlock(block("b2", 0.7));
        right.addBlock(block("b3", 0.6));
        BlockSeries series = new BlockSeries("");
        series.addBlock(left);
        series.addBlock(right);
        assertEquals(0.8624, new SumOfDisjointProducts(model(series)).getAvailability(), 1e-6);
    }

    @Test
    void sdpDowntimeOfASeriesCountsEveryCut() {
        // one path, two cuts: downtime = 100 * (1 - 0.9 * 0.8)
        BlockSeries series = new BlockSeries("");
        series.addBlock(block("b0", 0.9));
        series.addBlock(block("b1", 0.8));
        assertEquals(28.0, new SDPMethod(model(series)).getDowntime(100), 1e-6);
    }

    @Test
    void mttfOfFourParallelBlocksWithUnequalRates() {
        // failure rates 1, 2, 3 and 4: MTTF = sum over the subsets of (-1)^(|S|+1) / (sum of rates in S)
        BlockParallel parallel = new BlockParallel("");
        for (int i = 1; i <= 4; i++) {
            parallel.addBlock(new BlockExponential("b" + i, i, 1.0, null, null, 0));
        }
        assertEquals(89.0 / 72, parallel.calculateMeanTimeToFailure(), 1e-9);
    }

    @Test
    void unnamedParallelWithOneChildJoinsTheSeriesOnce() {
        BlockParallel single = new BlockParallel("");
        single.addBlock(block("b1", 0.8));
        BlockSeries series = new BlockSeries("");
        series.addBlock(block("b0", 0.9));
        series.addBlock(single);
        assertEquals(0.72, model(series).getAvailability(), 1e-9);
    }

    @Test
    void kOutOfNWithMoreThanTwentyUnits() {
        // 24 out of 25: C(25,24) 0.9^24 0.1 + 0.9^25
        BlockKOutOfN kOutOfN = new BlockKOutOfN("k", 25, 24, block("b0", 0.9), 0);
        assertEquals(25 * Math.pow(0.9, 24) * 0.1 + Math.pow(0.9, 25), model(kOutOfN).getAvailability(), 1e-9);
    }
}
