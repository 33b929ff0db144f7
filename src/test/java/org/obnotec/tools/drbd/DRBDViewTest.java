package org.obnotec.tools.drbd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.elteren.gui.JFrameDesdacToolJobsTest.all;
import static com.elteren.gui.JFrameDesdacToolJobsTest.awaitDialog;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.obnotec.tools.drbd.gui.JDialogBlockParameters;
import org.obnotec.tools.drbd.gui.JFrameTesteDRBD;
import org.obnotec.tools.drbd.gui.JPanelProperties;

import com.mxgraph.model.mxCell;

/**
 * Blocks given exponential times by Properties are read back through a one-transition
 * SPN script, whose runtime must define EXPANDING_PHASE_TYPE.
 */
class DRBDViewTest {

    @AfterEach
    void closeWindows() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            MenuSelectionManager.defaultManager().clearSelectedPath();
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    private static DistributionParameter exponential(String mean) {
        return new DistributionParameter("Exponential", Collections.singletonMap("Mean delay", mean));
    }

    @Test
    void seriesWithPropertiesIsSolved() {
        DRBDGraphicalModel drbd = new DRBDView(new JPanel(), new JToolBar()).getDrbdModel();
        drbd.addSeriesBlock("b1");
        drbd.updateBlockParameter("b1", exponential("100"), exponential("1"));
        drbd.updateBlockParameter("b200", exponential("200"), exponential("2"));

        assertEquals((100.0 / 101) * (200.0 / 202), JFrameTesteDRBD.solveAvailability(drbd), 1e-6);
    }

    /**
     * A spare placed in the editor but not yet wired to its primary and spare block
     * once made script generation throw IndexOutOfBoundsException, so the model could not be solved.
     */
    @Test
    void anUnwiredSpareDoesNotStopSolving() {
        DRBDGraphicalModel drbd = new DRBDView(new JPanel(), new JToolBar()).getDrbdModel();
        drbd.addControlBlock(new SpareBlock(100, 100));
        drbd.updateBlockParameter("b1", exponential("100"), exponential("1"));

        assertEquals(100.0 / 101, JFrameTesteDRBD.solveAvailability(drbd), 1e-6);
    }

    /**
     * An edge drawn from a block to the BEGIN or END dot, whose cell has no value, once
     * threw NullPointerException; it is refused like any edge that links no control block.
     */
    @Test
    void anEdgeToAnEndDotIsRefused() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            DRBDView view = new DRBDView(new JPanel(), new JToolBar());
            mxCell b1 = null;
            mxCell dot = null;
            for (Object cell : view.getChildVertices(view.getDefaultParent())) {
                if ("b1".equals(((mxCell) cell).getValue())) {
                    b1 = (mxCell) cell;
                } else if (((mxCell) cell).getValue() == null && dot == null) {
                    dot = (mxCell) cell;
                }
            }
            assertNotNull(dot, "the editor draws the BEGIN and END dots");
            Object edge = view.insertEdge(view.getDefaultParent(), null, "", b1, dot);
            assertFalse(view.getModel().contains(edge), "the edge to the dot is removed");
        });
    }

    /**
     * The Properties dialog of a block, opened from its popup, shows the failure and
     * repair "Mean delay" fields at a size one can read and type in (it once opened at about
     * 220x150 px with the fields in a scroll pane a few pixels high).
     */
    @Test
    void propertiesDialogShowsBothMeanDelayFields() throws Exception {
        AtomicReference<JMenuItem> properties = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            JFrame frame = new JFrame("DRBD Editor");
            JPanel panel = new JPanel(new BorderLayout());
            DRBDView view = new DRBDView(panel, new JToolBar());
            frame.getContentPane().add(panel);
            frame.setSize(900, 600);
            frame.setVisible(true);
            mxCell b1 = null;
            for (Object cell : view.getChildVertices(view.getDefaultParent())) {
                if ("b1".equals(((mxCell) cell).getValue())) {
                    b1 = (mxCell) cell;
                }
            }
            assertNotNull(b1, "the editor starts with block b1");
            view.rightButtonPressed(b1, 150, 150);
            for (MenuElement menu : MenuSelectionManager.defaultManager().getSelectedPath()) {
                for (MenuElement item : menu.getSubElements()) {
                    if (item instanceof JMenuItem && "Properties".equals(((JMenuItem) item).getText())) {
                        properties.set((JMenuItem) item);
                    }
                }
            }
        });
        assertNotNull(properties.get(), "the block popup has Properties");

        // modal: it blocks the event thread's click until the dialog is closed
        SwingUtilities.invokeLater(properties.get()::doClick);
        JDialogBlockParameters shown = awaitDialog(JDialogBlockParameters.class);

        SwingUtilities.invokeAndWait(() -> {
            for (JComboBox<?> combo : all(shown, JComboBox.class)) {
                combo.setSelectedItem("Exponential");
            }
        });
        List<Rectangle> seen = new ArrayList<>();
        List<Integer> needed = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            for (JPanelProperties fields : all(shown, JPanelProperties.class)) {
                JTextField meanDelay = fields.getTextFields().get("Mean delay");
                seen.add(meanDelay.isShowing() ? meanDelay.getVisibleRect() : new Rectangle());
                needed.add(meanDelay.getPreferredSize().height);
            }
        });

        assertEquals(2, seen.size(), "a failure and a repair distribution");
        for (int i = 0; i < seen.size(); i++) {
            assertTrue(seen.get(i).height >= needed.get(i) && seen.get(i).width >= 100,
                    "Mean delay field " + i + " shows only " + seen.get(i).width + "x" + seen.get(i).height + " px");
        }
    }
}
