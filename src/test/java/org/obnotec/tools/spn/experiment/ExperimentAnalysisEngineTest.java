/*
 * Drives a stationary experiment sweep through the Swing frame and checks how it behaves when the
 * sweep fails. The test builds a definition and inserts it into a fresh project's graph on the
 * event thread. It then gives an ExperimentAnalysisEngine a reward with an empty expression and
 * queues executeExperiment on the event thread. After dismissing the expected error message, it
 * waits for a showing progress dialog whose button is enabled and reads the definition back from
 * the graph. The finally block disposes every window and removes GSPN_Temp.xml from the working
 * directory only when that file was absent at the start.
 */
package org.obnotec.tools.spn.experiment;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.awt.geom.Point2D;
import java.io.File;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.obnotec.tools.ctmc.analisys.engine.StationaryParameters;
import org.obnotec.tools.ctmc.parser.PrimitiveType;
import org.obnotec.tools.spn.gui.JDialogTransientSimulationProgress;
import org.obnotec.tools.spn.model.Definition;
import org.obnotec.tools.spn.model.RewardMeasure;

import com.elteren.gui.JFrameDesdacTool;

import static com.elteren.gui.JFrameDesdacToolJobsTest.await;
import static com.elteren.gui.JFrameDesdacToolJobsTest.closeMessage;
import static com.elteren.gui.JFrameDesdacToolJobsTest.onEdt;

/** The stationary experiment when the sweep stops with an error. */
class ExperimentAnalysisEngineTest {

    /**
     * A net with a definition but no metric: the sweep fails at its first point, and the definition
     * keeps the value it had before.
     */
    @Test
    void failedSweepReleasesTheProgressDialog(@TempDir Path dir) throws Exception {
        // Recorded before anything runs, so the cleanup deletes the temp file only when it did not
        // exist beforehand and leaves an existing one alone.
        boolean tempBefore = new File("GSPN_Temp.xml").exists();
        Definition definition = new Definition("D");
        definition.setType(PrimitiveType.DOUBLE);
        definition.setValue("3");
        // The frame is built and the definition inserted on the event thread; onEdt hands the
        // built frame back to the test thread.
        JFrameDesdacTool frame = onEdt(() -> {
            JFrameDesdacTool f = new JFrameDesdacTool();
            f.newProject();
            f.getProjectDesdac().setFile(dir.resolve("net.xml").toFile());
            f.getProjectDesdac().getAppSPN().getGraphView().getApp().insert(new Point2D.Double(100, 100), "Definition", definition);
            return f;
        });
        try {
            ExperimentParameters experiment = new ExperimentParameters(1, 2, 1);
            experiment.setDefinition(definition);
            // The reward's expression is empty, which the test expects to surface as the "No
            // metric to evaluate" message.
            experiment.setReward(new RewardMeasure("A", ""));
            StationaryParameters stationary = new StationaryParameters(false, 1e-7, 1000, null, null, null, false,
                    dir.resolve("net.xml").toString());
            ExperimentAnalysisEngine engine = new ExperimentAnalysisEngine(frame, stationary, experiment,
                    frame.getProjectDesdac().getAppSPN().getEdspn());
            // invokeLater, not a direct call, so the engine runs on the event thread while the
            // test thread stays free to close the message and poll.
            SwingUtilities.invokeLater(engine::executeExperiment);

            assertEquals("No metric to evaluate", closeMessage());
            // The check returns true once a showing progress dialog has its button enabled, and
            // null otherwise, so the wait goes on while the dialog is still locked.
            await(10000, "the progress dialog stays locked", () -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialogTransientSimulationProgress && w.isShowing()
                            && ((JDialogTransientSimulationProgress) w).getjButton().isEnabled()) {
                        return true;
                    }
                }
                return null;
            });
            // The definition was "3" before the sweep, and a failure at the first point must leave
            // that value in the graph rather than a swept one.
            assertEquals("3", frame.getProjectDesdac().getAppSPN().getGraphView().getDefinitionFromGraph("D").getValue());
        } finally {
            // Disposing every open window, progress dialog and frame included, keeps them from
            // carrying over into later tests.
            onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    w.dispose();
                }
                return null;
            });
            if (!tempBefore) {
                new File("GSPN_Temp.xml").delete();
            }
        }
    }
}
