package org.obnotec.tools.drbd.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.obnotec.tools.drbd.DRBDGraphicalModel;
import org.obnotec.tools.parser.model.ExecutionRuntime;
import org.obnotec.tools.parser.model.RBDModel;
import org.obnotec.tools.parser.model.Script;

/**
 * Job 5: the DRBD drawn in the DRBD editor is written as a script and solved.
 */
class JFrameTesteDRBDTest {

    @Test
    void drawnDrbdIsSolvedThroughTheScriptLanguage() {
        ExecutionRuntime runtime = new ExecutionRuntime();
        runtime.runScript(new Script("RBD Model{\n"
                + "   block b1( MTTF = 100, MTTR = 1);\n"
                + "   block b2( MTTF = 200, MTTR = 2);\n"
                + "   series s1(b1, b2);\n"
                + "   top s1;\n}"));
        DRBDGraphicalModel drbd = new DRBDGraphicalModel((RBDModel) runtime.getModel("Model"));

        assertEquals((100.0 / 101) * (200.0 / 202), JFrameTesteDRBD.solveAvailability(drbd), 1e-6);
    }
}
