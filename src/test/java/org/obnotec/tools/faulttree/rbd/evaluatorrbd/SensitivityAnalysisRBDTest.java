/*
 * Builds a two-state CTMC whose rates are the symbolic parameters lambda and mu, then attaches it
 * as the sub-model of one fault-tree RBD block. The block reads metric A, the first of two metrics
 * the chain defines. The static sensitivity helpers then report, under keys built from the block
 * name and the sub-model's parameter names, the block's value and its derivative with respect to
 * lambda.
 */
package org.obnotec.tools.faulttree.rbd.evaluatorrbd;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.obnotec.tools.ctmc.CTMCServices;
import org.obnotec.tools.ctmc.gui.graphview.GraphViewCTMC;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.ctmc.model.MarkovLabelModel;
import org.obnotec.tools.ctmc.model.MarkovMetric;
import org.obnotec.tools.ctmc.model.MarkovParameter;
import org.obnotec.tools.ctmc.model.MarkovSpace;
import org.obnotec.tools.faulttree.rbd.blocks.Block;
import org.obnotec.tools.faulttree.rbd.blocks.BlockExponential;

/**
 * The values and derivatives that the fault tree's RBD gives for a block solved by a CTMC
 * sub-model.
 */
class SensitivityAnalysisRBDTest {

    @Test
    void aSubmodelBlockTakesItsFailureMetricAmongSeveral() throws Exception {
        // S0 -(lambda = 2)-> S1 -(mu = 3)-> S0 with metrics A = P{S0} and U = P{S1}; the block reads A
        MarkovSpace s0 = new MarkovSpace("S0");
        MarkovSpace s1 = new MarkovSpace("S1");
        // Both arcs start with a numeric rate of 0; their symbolic rates are attached once the
        // chain exists.
        s0.addOutputArc(s1, 0);
        s1.addOutputArc(s0, 0);
        ArrayList<MarkovParameter> params = new ArrayList<MarkovParameter>(
                List.of(new MarkovParameter("lambda", "2"), new MarkovParameter("mu", "3")));
        ArrayList<MarkovMetric> metrics = new ArrayList<MarkovMetric>(
                List.of(new MarkovMetric("A", "P{S0}"), new MarkovMetric("U", "P{S1}")));
        CTMC ctmc = new CTMC(new ArrayList<MarkovSpace>(List.of(s0, s1)), new ArrayList<MarkovLabelModel>(), params, metrics);
        // The chain goes into the static GraphViewCTMC.ctmc field ahead of the rate-expression
        // calls, and it stays there after the test ends.
        GraphViewCTMC.ctmc = ctmc;
        CTMCServices.setTransitionRateExpression(s0.getArcOutputs().get(0), "lambda");
        CTMCServices.setTransitionRateExpression(s1.getArcOutputs().get(0), "mu");
        // Both typed-in rates are zero, so any nonzero value checked below can only come from the
        // sub-model metric.
        BlockExponential block = new BlockExponential("b0", 0, 0, null, null, 0);
        block.setSubModel(ctmc);
        // Metric A fills slot 0, the block's first sub-model parameter, even though U is also
        // defined on the chain.
        block.addMetricFromSubModel("A", 0);
        ArrayList<Block> blocks = new ArrayList<Block>(List.of(block));

        // A = mu / (lambda + mu) = 0.6 and dA/dlambda = -mu / (lambda + mu)^2 = -0.12
        LinkedHashMap<String, Double> values = SensitivityAnalysisRBD.getParameterValues(blocks, true);
        // The key is the block name b0 followed by the sub-model's parameters in declaration
        // order, lambda then mu.
        assertEquals(0.6, values.get("$b0[lambda,mu]"), 1e-6);
        LinkedHashMap<String, Double> derivatives = SensitivityAnalysisRBD.getDerivativeValues(blocks, true);
        // The derivative key wraps the value key and names the parameter, here lambda, that it is
        // differentiated by.
        assertEquals(-0.12, derivatives.get("D[$b0[lambda,mu],lambda]"), 1e-6);
    }
}
