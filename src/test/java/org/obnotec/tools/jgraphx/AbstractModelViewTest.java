/*
 * Drives a DRBDView built on a bare panel and toolbar through zoom and undo/redo, checking the
 * graph's scale and the number of cells under the default parent.
 */
package org.obnotec.tools.jgraphx;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JPanel;
import javax.swing.JToolBar;

import org.junit.jupiter.api.Test;
import org.obnotec.tools.drbd.DRBDView;

class AbstractModelViewTest {

    @Test
    void zoomInEnlargesAndZoomOutShrinks() {
        DRBDView view = new DRBDView(new JPanel(), new JToolBar());
        // The asserted scales fit steps of 0.1 from a starting scale of 1: one zoom in gives 1.1,
        // and two zoom outs then give 0.9, not the 1 / 1.1 ≈ 0.909 a ratio step would give.
        view.zoomIn();
        assertEquals(1.1, view.getView().getScale(), 1e-9);
        view.zoomOut();
        view.zoomOut();
        assertEquals(0.9, view.getView().getScale(), 1e-9);
    }

    @Test
    void undoRemovesAnAddedCellAndRedoRestoresIt() {
        DRBDView view = new DRBDView(new JPanel(), new JToolBar());
        Object parent = view.getDefaultParent();
        // Counting first lets the checks hold however many cells the new view already draws.
        int drawn = view.getModel().getChildCount(parent);
        view.insertVertex(parent, null, "A", 10, 10, 40, 20);
        view.undo();
        assertEquals(drawn, view.getModel().getChildCount(parent));
        view.redo();
        assertEquals(drawn + 1, view.getModel().getChildCount(parent));
    }
}
