/*
 * Draws a two-state chain in the CTMC tab of a new project through the graph editor. It builds the
 * CTMC from the graph, checks its states and arc, and then undoes the connection. The whole test
 * runs inside invokeAndWait, so every Swing call happens on the event thread. An assertion failure
 * there reaches the test as the exception invokeAndWait throws.
 */
package org.obnotec.tools.ctmc.gui.graphview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.geom.Point2D;

import javax.swing.SwingUtilities;

import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.Port;
import org.junit.jupiter.api.Test;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.ctmc.model.MarkovSpace;

import com.elteren.gui.JFrameDesdacTool;

/**
 * Job 1: in the main window's CTMC tab, two states and an arc are drawn, the chain built from the
 * graph holds them, and undo takes the arc away again.
 */
class GraphEdXCTMCTest {

    @Test
    void drawStatesAndArcThenUndo() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JFrameDesdacTool frame = new JFrameDesdacTool();
            try {
                frame.newProject();
                GraphViewCTMC view = frame.getProjectDesdac().getAppCTMC().getGraphView();
                GraphEdXCTMC app = view.getApp();
                MarkovSpace up = new MarkovSpace("Up");
                MarkovSpace down = new MarkovSpace("Down");
                // Each insert returns the drawn cell, and child 0 of each cell is the port that
                // the connection uses.
                DefaultGraphCell a = app.insert(new Point2D.Double(40, 40), "MarkovPlace", up);
                DefaultGraphCell b = app.insert(new Point2D.Double(240, 40), "MarkovPlace", down);
                app.connect((Port) a.getChildAt(0), (Port) b.getChildAt(0));

                CTMC ctmc = view.makeCTMC();
                assertEquals(2, ctmc.getSpaces().size());
                assertEquals(1, up.getArcOutputs().size());
                assertSame(down, up.getArcOutputs().get(0).getPlaceTarget());
                // An arc drawn without a rate gets 1.0.
                assertEquals(1.0, up.getArcOutputs().get(0).getRate());

                app.undo();
                // Reads the chain through the static field and sums the outputs of both states, so
                // an arc left in either direction fails the check.
                assertEquals(0, GraphViewCTMC.ctmc.getSpaces().get(0).getArcOutputs().size()
                        + GraphViewCTMC.ctmc.getSpaces().get(1).getArcOutputs().size());
            } finally {
                // Disposed in finally so that a failed assertion does not leave the frame open.
                frame.dispose();
            }
        });
    }
}
