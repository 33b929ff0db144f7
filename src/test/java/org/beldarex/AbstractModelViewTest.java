/*
 * Exercises RBDView's zoom and undo history on a view built over a bare JPanel.
 */
package org.beldarex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class AbstractModelViewTest {

    @Test
    void zoomInEnlargesAndZoomOutShrinks() {
        RBDView view = new RBDView(new JPanel());
        view.zoomIn();
        assertEquals(1.1, view.getView().getScale(), 1e-9);
        view.zoomOut();
        // Zoom moves in steps of 0.1, so two steps out from 1.1 land on 0.9; dividing by 1.1 twice
        // would give about 0.909.
        view.zoomOut();
        assertEquals(0.9, view.getView().getScale(), 1e-9);
    }

    @Test
    void undoRemovesAnAddedCellAndRedoRestoresIt() {
        RBDView view = new RBDView(new JPanel());
        Object parent = view.getDefaultParent();
        // The child count is taken before inserting, since the view may already hold cells, and
        // undo and redo are checked against it.
        int drawn = view.getModel().getChildCount(parent);
        view.insertVertex(parent, null, "A", 10, 10, 40, 20);
        view.undo();
        assertEquals(drawn, view.getModel().getChildCount(parent));
        view.redo();
        assertEquals(drawn + 1, view.getModel().getChildCount(parent));
    }
}
