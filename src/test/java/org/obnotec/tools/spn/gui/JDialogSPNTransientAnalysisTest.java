/*
 * Runs the SPN transient analysis through its dialog on a two-place net whose initial marking is
 * vanishing, and checks that the failure reaches the user. P0 starts with one token, immediate T0
 * moves it to P1, and exponential T1 moves it back, so the starting marking enables an immediate
 * transition. The frame, panel and dialog are built on the event thread, and the Run button is
 * clicked there. The test thread then waits for the Close button to become enabled and reads the
 * result text on the event thread. The frame is disposed in the finally block.
 */
package org.obnotec.tools.spn.gui;

import static com.elteren.gui.JFrameDesdacToolJobsTest.await;
import static com.elteren.gui.JFrameDesdacToolJobsTest.onEdt;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.obnotec.tools.spn.SPNJobsTest.connect;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.obnotec.tools.ctmc.gui.JPanelTransientAnalysis;
import org.obnotec.tools.spn.model.Definition;
import org.obnotec.tools.spn.model.DelayParameter;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.model.LabelModel;
import org.obnotec.tools.spn.model.Place;
import org.obnotec.tools.spn.model.RewardMeasure;
import org.obnotec.tools.spn.model.Transition;
import org.obnotec.tools.spn.model.TransitionExponential;
import org.obnotec.tools.spn.model.TransitionImmediate;

import com.elteren.gui.JFrameDesdacTool;

/** The SPN transient analysis dialog when the analysis fails for a reason other than a parse error. */
class JDialogSPNTransientAnalysisTest {

    /** The initial marking enables an immediate transition, so the analysis stops with a marking error. */
    @Test
    void failedRunShowsItsErrorAndLetsTheDialogClose(@TempDir Path dir) throws Exception {
        Place p0 = new Place("P0", 1);
        Place p1 = new Place("P1", 0);
        Transition fire = new TransitionImmediate("T0");
        Transition back = new TransitionExponential("T1", 1.0);
        connect(fire, p0, p1);
        connect(back, p1, p0);
        // The single reward gives the run a metric to evaluate, so the failure checked is not the
        // missing-metric case.
        ArrayList<RewardMeasure> rewards = new ArrayList<>();
        rewards.add(new RewardMeasure("A", "P{#P0=1}"));
        EDSPN net = new EDSPN(new ArrayList<>(List.of(p0, p1)), new ArrayList<>(List.of(fire, back)), rewards,
                new ArrayList<DelayParameter>(), new ArrayList<LabelModel>());
        net.setDefinitions(new ArrayList<Definition>());
        // The places and the shared EDSPN instance are linked to the net before any dialog is
        // built.
        p0.setEdspn(net);
        p1.setEdspn(net);
        EDSPN.setInstance(net);

        // AtomicReferences carry the frame and panel out of the invokeAndWait lambda, which cannot
        // assign to local variables.
        AtomicReference<JFrameDesdacTool> frame = new AtomicReference<>();
        AtomicReference<JPanelTransientAnalysis> panel = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            frame.set(new JFrameDesdacTool());
            frame.get().newProject();
            frame.get().getProjectDesdac().setFile(dir.resolve("net.xml").toFile());
            panel.set(new JPanelTransientAnalysis(frame.get(), true));
            // The dialog is built around the panel and not kept; the Run click on the panel is
            // what starts the analysis.
            new JDialogSPNTransientAnalysis(frame.get(), true, panel.get(), net);
            panel.get().getjButtonRun().doClick();
        });
        try {
            // An enabled Close button marks the end of the run, and returning null keeps the wait
            // going.
            await(10000, "the dialog stays locked", () -> panel.get().getjButtonClose().isEnabled() ? true : null);
            String text = onEdt(() -> panel.get().getjTextAreaResult().getText());
            // The result must name the tangible-marking problem; the full text is used as the
            // failure message if it does not.
            assertTrue(text.contains("tangible marking"), text);
        } finally {
            SwingUtilities.invokeAndWait(() -> frame.get().dispose());
        }
    }
}
