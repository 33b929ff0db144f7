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
        view.zoomIn();
        assertEquals(1.1, view.getView().getScale(), 1e-9);
        view.zoomOut();
        view.zoomOut();
        assertEquals(0.9, view.getView().getScale(), 1e-9);
    }
}
