package org.obnotec.tools.drbd.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.obnotec.tools.drbd.DRBDGraphicalModel;
import org.obnotec.tools.drbd.SpareBlock;
import org.obnotec.tools.parser.model.ExecutionRuntime;
import org.obnotec.tools.parser.model.RBDModel;
import org.obnotec.tools.parser.model.Script;

/**
 * Job 5: the DRBD drawn in the DRBD editor is written as a script and solved.
 */
class JFrameTesteDRBDTest {

    /** b1 (MTTF 100, MTTR 1) and b2 (MTTF 200, MTTR 2) joined by the given statement as s1, the top. */
    private static DRBDGraphicalModel drbd(String joined) {
        ExecutionRuntime runtime = new ExecutionRuntime();
        runtime.runScript(new Script("RBD Model{\n"
                + "   block b1( MTTF = 100, MTTR = 1);\n"
                + "   block b2( MTTF = 200, MTTR = 2);\n"
                + "   " + joined + " s1(b1, b2);\n"
                + "   top s1;\n}"));
        return new DRBDGraphicalModel((RBDModel) runtime.getModel("Model"));
    }

    @Test
    void drawnDrbdIsSolvedThroughTheScriptLanguage() {
        DRBDGraphicalModel drbd = drbd("series");

        assertEquals((100.0 / 101) * (200.0 / 202), JFrameTesteDRBD.solveAvailability(drbd), 1e-6);
    }

    @Test
    void aColdSpareDrawnInTheEditorIsSolved() {
        DRBDGraphicalModel drbd = drbd("parallel");
        // as the editor wires a SPARE: the primary b1 into it, the spare b2 out of it
        SpareBlock spare = new SpareBlock(0, 0);
        drbd.addControlBlock(spare);
        spare.addInput("b1");
        spare.addOutput("b2");

        // down only while b1 is down and b2 not yet started: the shorter of repair and activation
        // (both mean 1), 0.5 in each cycle of 101; b2's own failures take a few 1e-5 more
        assertEquals(1 - 0.5 / 101, JFrameTesteDRBD.solveAvailability(drbd), 5e-5);
    }
}
