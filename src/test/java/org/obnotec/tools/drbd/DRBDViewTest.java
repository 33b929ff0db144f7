package org.obnotec.tools.drbd;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Collections;

import javax.swing.JPanel;
import javax.swing.JToolBar;

import org.junit.jupiter.api.Test;
import org.obnotec.tools.drbd.gui.JFrameTesteDRBD;

/**
 * Issue 14: blocks given exponential times by Properties are read back through a one-transition
 * SPN script, whose runtime must define EXPANDING_PHASE_TYPE.
 */
class DRBDViewTest {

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
}
