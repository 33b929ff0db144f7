/*
 * Checks the RBD experiment and sensitivity engines against single and parallel exponential blocks
 * whose availability has a closed form. The experiment tests first install a model and a label set
 * in the static GraphViewRBD.app, then sweep the label named in ExperimentParametersRBD, so that
 * static has to be set before each sweep. The sensitivity tests hand the model, or its block list,
 * straight to JDialogSensitivityRBD and SensitivityAnalysisRBD. The last test also makes its CTMC
 * the static GraphViewCTMC.ctmc before it gives the arcs rate expressions.
 */
package org.obnotec.tools.rbd.evaluatorrbd;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.obnotec.tools.Util.SensitivityValue;
import org.obnotec.tools.ctmc.CTMCServices;
import org.obnotec.tools.ctmc.gui.graphview.GraphViewCTMC;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.ctmc.model.MarkovLabelModel;
import org.obnotec.tools.ctmc.model.MarkovMetric;
import org.obnotec.tools.ctmc.model.MarkovParameter;
import org.obnotec.tools.ctmc.model.MarkovSpace;
import org.obnotec.tools.faulttree.rbd.evaluatorrbd.EvaluationType;
import org.obnotec.tools.rbd.blocks.Block;
import org.obnotec.tools.rbd.blocks.BlockExponential;
import org.obnotec.tools.rbd.blocks.BlockParallel;
import org.obnotec.tools.rbd.blocks.RBDModel;
import org.obnotec.tools.rbd.graphrbd.GraphViewRBD;
import org.obnotec.tools.rbd.gui.JDialogSensitivityRBD;

/**
 * Job 2 (Experiment, Sensitivity Analysis): the engines behind the experiment and sensitivity
 * dialogs, on the RBD of the RBD View.
 */
class RBDAnalysesTest {

    @Test
    void experimentSweepsALabelAndRestoresIt() {
        LabelSet labels = new LabelSet();
        // The label in the set starts at 5.0, while the block below carries its own mttr label at
        // 0; the last assertion shows the value is back at 5.0 once the sweep ends.
        RBDLabel mttr = new RBDLabel("mttr", 5.0);
        labels.getLabels().add(mttr);
        RBDModel model = new RBDModel("Teste");
        // failure rate 1; the repair label is a mean time, so A = 1 / (1 + mttr)
        model.setModel(new BlockExponential("b0", 1.0, 0, null, new RBDLabel("mttr", 0), 0));
        GraphViewRBD.app = new ApplicationRBD(model, null, labels);

        // Sweeps mttr from 1 to 3 in steps of 1, giving three points (1, 2 and 3), each evaluated
        // for steady-state availability.
        ExperimentParametersRBD parameters = new ExperimentParametersRBD(1, 3, 1, 0,
                EvaluationType.STEADY_STATE_AVAILABILITY_EVAL, "mttr");
        ArrayList<ExperimentResultRBD> results = EngineExperimentRBD.executeExperimentRBD(parameters);

        assertEquals(3, results.size());
        assertEquals(1.0, results.get(0).getDelayParameterValue(), 1e-12);
        // At mttr = 1, A = 1 / (1 + 1) = 0.5; at the third point, mttr = 3, A = 1 / 4 = 0.25.
        assertEquals(0.5, results.get(0).getResult(), 1e-9);
        assertEquals(0.25, results.get(2).getResult(), 1e-9);
        assertEquals(5.0, mttr.getValue(), 1e-12);
    }

    @Test
    void sensitivityRanksBlocksByTheDerivativeOfAvailability() throws Exception {
        // Exponential blocks with failure rate 1 and repair rates 9 and 4 have availabilities 9 /
        // 10 = 0.9 and 4 / 5 = 0.8.
        BlockParallel parallel = new BlockParallel("");
        parallel.addBlock(new BlockExponential("b0", 1.0, 9.0, null, null, 0));
        parallel.addBlock(new BlockExponential("b1", 1.0, 4.0, null, null, 0));
        RBDModel model = new RBDModel("Teste");
        model.setModel(parallel);

        // A = 1 - (1 - b0)(1 - b1): dA/db0 = 1 - b1 = 0.2, dA/db1 = 1 - b0 = 0.1
        List<SensitivityValue> ranking = JDialogSensitivityRBD.getRanking(model);
        // The ranking is ordered by sensitivity with the largest first, so b0 at 0.2 comes before
        // b1 at 0.1.
        assertEquals("b0", ranking.get(0).getParameterName());
        assertEquals(0.2, ranking.get(0).getSensitivity(), 1e-9);
        assertEquals("b1", ranking.get(1).getParameterName());
        assertEquals(0.1, ranking.get(1).getSensitivity(), 1e-9);

        // A block made while the project holds a CTMC gets it as sub-model, with no metric read
        // from it: it still counts by its own rates.
        CTMC ctmc = new CTMC(new ArrayList<MarkovSpace>(List.of(new MarkovSpace("S0"))), new ArrayList<MarkovLabelModel>(),
                new ArrayList<MarkovParameter>(), new ArrayList<MarkovMetric>(List.of(new MarkovMetric("A", "P{S0}"))));
        ((BlockExponential) parallel.getBlocks().get(0)).setSubModel(ctmc);
        ranking = JDialogSensitivityRBD.getRanking(model);
        assertEquals("b0", ranking.get(0).getParameterName());
        assertEquals(0.2, ranking.get(0).getSensitivity(), 1e-9);
    }

    @Test
    void experimentWithADecimalStepReachesTheMaximum() {
        LabelSet labels = new LabelSet();
        labels.getLabels().add(new RBDLabel("mttr", 5.0));
        RBDModel model = new RBDModel("Teste");
        model.setModel(new BlockExponential("b0", 1.0, 0, null, new RBDLabel("mttr", 0), 0));
        GraphViewRBD.app = new ApplicationRBD(model, null, labels);

        // (1.2 - 1) / 0.1 is 1.9999999999999996 in doubles: the sweep is 1.0, 1.1 and 1.2
        ExperimentParametersRBD parameters = new ExperimentParametersRBD(1, 1.2, 0.1, 0,
                EvaluationType.STEADY_STATE_AVAILABILITY_EVAL, "mttr");
        ArrayList<ExperimentResultRBD> results = EngineExperimentRBD.executeExperimentRBD(parameters);

        // Cutting that ratio down to 1 would give only two points; three points, the last at 1.2,
        // show the maximum is still reached.
        assertEquals(3, results.size());
        assertEquals(1.2, results.get(2).getDelayParameterValue(), 1e-9);
        // At mttr = 1.2, A = 1 / (1 + 1.2) = 1 / 2.2, about 0.4545.
        assertEquals(1 / 2.2, results.get(2).getResult(), 1e-9);
    }

    @Test
    void aSubmodelBlockTakesItsFailureMetricAmongSeveral() throws Exception {
        // S0 -(lambda = 2)-> S1 -(mu = 3)-> S0 with metrics A = P{S0} and U = P{S1}; the block reads A
        MarkovSpace s0 = new MarkovSpace("S0");
        MarkovSpace s1 = new MarkovSpace("S1");
        s0.addOutputArc(s1, 0);
        s1.addOutputArc(s0, 0);
        ArrayList<MarkovParameter> params = new ArrayList<MarkovParameter>(
                List.of(new MarkovParameter("lambda", "2"), new MarkovParameter("mu", "3")));
        ArrayList<MarkovMetric> metrics = new ArrayList<MarkovMetric>(
                List.of(new MarkovMetric("A", "P{S0}"), new MarkovMetric("U", "P{S1}")));
        CTMC ctmc = new CTMC(new ArrayList<MarkovSpace>(List.of(s0, s1)), new ArrayList<MarkovLabelModel>(), params, metrics);
        // The CTMC is made the static current one before the arc rates are set to expressions
        // naming its parameters lambda and mu.
        GraphViewCTMC.ctmc = ctmc;
        CTMCServices.setTransitionRateExpression(s0.getArcOutputs().get(0), "lambda");
        CTMCServices.setTransitionRateExpression(s1.getArcOutputs().get(0), "mu");
        // The block's own failure and repair values are 0, so its value of 0.6 can only come from
        // metric A of the sub-model.
        BlockExponential block = new BlockExponential("b0", 0, 0, null, null, 0);
        block.setSubModel(ctmc);
        block.addMetricFromSubModel("A", 0);
        ArrayList<Block> blocks = new ArrayList<Block>(List.of(block));

        // A = mu / (lambda + mu) = 0.6 and dA/dlambda = -mu / (lambda + mu)^2 = -0.12
        LinkedHashMap<String, Double> values = SensitivityAnalysisRBD.getParameterValues(blocks, true);
        // Values are keyed by a dollar sign, the block name and the CTMC's parameter names in
        // brackets. A derivative key wraps that key in D[...] together with the parameter the
        // derivative is taken by.
        assertEquals(0.6, values.get("$b0[lambda,mu]"), 1e-6);
        LinkedHashMap<String, Double> derivatives = SensitivityAnalysisRBD.getDerivativeValues(blocks, true);
        assertEquals(-0.12, derivatives.get("D[$b0[lambda,mu],lambda]"), 1e-6);
    }
}
