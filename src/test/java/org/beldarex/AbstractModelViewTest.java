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
        view.zoomOut();
        assertEquals(0.9, view.getView().getScale(), 1e-9);
    }
}
