/*
 * Drives the RBD model edits and label lookups that the block menu and the labels tree use, and
 * checks the resulting diagram by its availability, block count and names. The first two tests
 * install a model in the static GraphViewRBD.app by hand. The others open a JFrameDesdacTool on
 * the Swing event thread, whose newProject leaves its RBD model in that same static, and dispose
 * the frame in a finally block. The block-editor tests first give the project's CTMC application a
 * CTMC with one metric.
 */
package org.obnotec.tools.rbd.graphrbd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.ctmc.model.MarkovLabelModel;
import org.obnotec.tools.ctmc.model.MarkovMetric;
import org.obnotec.tools.ctmc.model.MarkovParameter;
import org.obnotec.tools.ctmc.model.MarkovSpace;
import org.obnotec.tools.rbd.blocks.Block;
import org.obnotec.tools.rbd.blocks.BlockExponential;
import org.obnotec.tools.rbd.blocks.BlockParallel;
import org.obnotec.tools.rbd.blocks.BlockParameters;
import org.obnotec.tools.rbd.blocks.BlockSeries;
import org.obnotec.tools.rbd.blocks.InputParameter;
import org.obnotec.tools.rbd.blocks.RBDModel;
import org.obnotec.tools.rbd.evaluatorrbd.ApplicationRBD;
import org.obnotec.tools.rbd.evaluatorrbd.LabelSet;
import org.obnotec.tools.rbd.evaluatorrbd.RBDLabel;
import org.obnotec.tools.rbd.gui.JDEditBlocks;

import com.elteren.gui.JFrameDesdacTool;

/**
 * Job 1: the edits the RBD View's block menu makes (GraphEdRBD -> RBDModelManager) and the
 * label handling of the labels tree.
 */
class RBDModelManagerTest {

    /**
     * Builds exponential-block parameters with the given failure and repair rates. Such a block
     * has availability repair / (failure + repair), so rates(1.0, 4.0) gives 0.8 and rates(1.0,
     * 1.0) gives 0.5.
     */
    private static BlockParameters rates(double failure, double repair) {
        BlockParameters p = new BlockParameters(false);
        p.setFailureRate(failure);
        p.setRepairRate(repair);
        return p;
    }

    @Test
    void blocksAddedInSeriesAndParallelFormTheDiagram() {
        RBDModel model = new RBDModel("Teste");
        BlockExponential b0 = new BlockExponential("b0", 1.0, 9.0, null, null, 0);
        model.setModel(b0);
        // The model is installed before the manager is made; the manager takes no model, and the
        // checks below read the edits back from this same model.
        GraphViewRBD.app = new ApplicationRBD(model, null, new LabelSet());
        RBDModelManager manager = new RBDModelManager();

        manager.addSeriesExponentialBlock(b0, rates(1.0, 4.0));
        assertTrue(model.getModel() instanceof BlockSeries);
        // b0 alone is 9 / 10 = 0.9, so the new root series of b0 and the 0.8 block gives 0.9 * 0.8
        // = 0.72.
        assertEquals(0.72, model.getAvailability(), 1e-9);

        // b0 in parallel with a third block (0.5): the series becomes 0.8 * (1 - 0.1 * 0.5)
        manager.addParallelExponentialBlock(b0, rates(1.0, 1.0));
        BlockSeries series = (BlockSeries) model.getModel();
        // The parallel takes b0's place as the first member of the series.
        assertTrue(series.getBlocks().get(0) instanceof BlockParallel);
        assertEquals(0.8 * 0.95, model.getAvailability(), 1e-9);
        // Only the three exponential blocks count, not the series and the parallel that hold them.
        assertEquals(3, model.getNumberOfBlocks());
    }

    @Test
    void labelsAreFoundAndRemovedByName() {
        GraphViewRBD.app = new ApplicationRBD(new RBDModel("Teste"), null, new LabelSet());
        RBDLabel label = new RBDLabel("L1", 2.0);
        GraphViewRBD.app.getLabelSet().getLabels().add(label);

        // Both lookups return the same instance from the label set of GraphViewRBD.app, so a
        // removal made through JDEditBlocks is seen by GraphEdRBD.
        assertSame(label, GraphEdRBD.getLabel("L1"));
        assertSame(label, JDEditBlocks.getLabel("L1"));
        JDEditBlocks.removeLabel("L1");
        assertNull(GraphEdRBD.getLabel("L1"));
    }

    @Test
    void editorReopensAReliabilityBlockReadFromATransientMetric() throws Exception {
        // Swing components are built on the event dispatch thread. An assertion error thrown
        // inside comes back wrapped in an InvocationTargetException, which still fails the test.
        SwingUtilities.invokeAndWait(() -> {
            JFrameDesdacTool frame = new JFrameDesdacTool();
            try {
                frame.newProject();
                ArrayList<MarkovMetric> metrics = new ArrayList<MarkovMetric>();
                metrics.add(new MarkovMetric("R", "P{S0}"));
                frame.getProjectDesdac().getAppCTMC().setCTMC(new CTMC(new ArrayList<MarkovSpace>(),
                        new ArrayList<MarkovLabelModel>(), new ArrayList<MarkovParameter>(), metrics));
                BlockExponential b0 = new BlockExponential("b0", 0, 0, null, null, 0);
                // The block reads reliability from a metric named R, the one metric of the CTMC
                // set above, with its first sub-model parameter marked not stationary.
                b0.setParameterType(InputParameter.RELIABILITY);
                b0.addMetricFromSubModel("R", 0);
                b0.setSubModelFirstParamStationary(false);

                // the reliability combo holds only "Transient"; the dialog must still open
                new JDEditBlocks(frame, false, b0).dispose();
            } finally {
                // Disposed in finally so that a failed assertion still closes the frame.
                frame.dispose();
            }
        });
    }

    @Test
    void kOutOfNInSeriesThenABlockInSeriesGetDistinctNames() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JFrameDesdacTool frame = new JFrameDesdacTool();
            try {
                frame.newProject();
                RBDModel model = GraphViewRBD.app.getRBDModel();
                Block b0 = model.getModel();
                RBDModelManager manager = new RBDModelManager();

                // A K-out-of-N block and then an exponential block are both added in series to the
                // project's first block.
                manager.addSeriesKOutOfNBlock(b0, new BlockParameters(true));
                manager.addSeriesExponentialBlock(b0, rates(1.0, 4.0));
                // b0, the K-out-of-N block and the exponential block make three, and each must
                // have its own name.
                assertEquals(3, model.getNumberOfBlocks());
                assertFalse(model.hasRepeatedComponent());
            } finally {
                frame.dispose();
            }
        });
    }

    @Test
    void editorKeepsLabelBoundRatesWhenTheProjectHasACtmc() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JFrameDesdacTool frame = new JFrameDesdacTool();
            try {
                frame.newProject();
                ArrayList<MarkovMetric> metrics = new ArrayList<MarkovMetric>();
                metrics.add(new MarkovMetric("A", "P{S0}"));
                frame.getProjectDesdac().getAppCTMC().setCTMC(new CTMC(new ArrayList<MarkovSpace>(),
                        new ArrayList<MarkovLabelModel>(), new ArrayList<MarkovParameter>(), metrics));
                RBDLabel lambda = new RBDLabel("lambda", 2.0);
                GraphViewRBD.app.getLabelSet().getLabels().add(lambda);
                // The failure rate is bound to the label lambda (2.0), and the repair rate is 9.0.
                BlockExponential b0 = new BlockExponential("b0", 0, 9.0, lambda, null, 0);

                // OK without any change keeps the failure rate bound to the label
                JDEditBlocks editor = new JDEditBlocks(frame, false, b0);
                okButton(editor).doClick();
                // The block must keep the same label instance, not a copy or a plain rate.
                assertSame(lambda, b0.getrBDLabelFailure());
            } finally {
                frame.dispose();
            }
        });
    }

    /**
     * Searches the component tree depth first for a JButton whose text is exactly Ok. The first
     * match in component order wins, and null means none was found.
     */
    private static JButton okButton(Container container) {
        for (Component c : container.getComponents()) {
            if (c instanceof JButton && "Ok".equals(((JButton) c).getText())) {
                return (JButton) c;
            }
            if (c instanceof Container && okButton((Container) c) != null) {
                return okButton((Container) c);
            }
        }
        return null;
    }
}
