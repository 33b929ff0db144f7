/*
 * Drives the CTMC transient analysis dialog on a fresh project in the main window. One normal run
 * is made first and its printed results are saved. Then a TaskTransientAnalysis whose background
 * step throws is executed, and the test checks the message shown and that the result area still
 * holds the earlier text. All Swing work goes through onEdt so that it runs on the event thread,
 * and every window is disposed at the end.
 */
package org.obnotec.tools.ctmc.gui;

import static com.elteren.gui.JFrameDesdacToolJobsTest.await;
import static com.elteren.gui.JFrameDesdacToolJobsTest.closeMessage;
import static com.elteren.gui.JFrameDesdacToolJobsTest.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;


import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.elteren.gui.JFrameDesdacTool;

/** The CTMC transient analysis dialog when its background computation fails. */
class JDialogCTMCTransientAnalysisTest {

    /**
     * After a finished run, a run whose computation throws shows its error and prints no results.
     * The solvers catch their own errors, so the failing computation is stood in for here.
     */
    @Test
    void failedRunIsReportedInsteadOfPrintedAsResults(@TempDir Path dir) throws Exception {
        // These AtomicReferences carry the objects built inside the onEdt lambdas out to the test
        // thread.
        AtomicReference<JFrameDesdacTool> frame = new AtomicReference<>();
        AtomicReference<JPanelTransientAnalysis> panel = new AtomicReference<>();
        AtomicReference<JDialogCTMCTransientAnalysis> dialog = new AtomicReference<>();
        onEdt(() -> {
            frame.set(new JFrameDesdacTool());
            frame.get().newProject();
            frame.get().getProjectDesdac().setFile(dir.resolve("chain.xml").toFile());
            // The matrix is generated before the panel is built from the project's CTMC.
            frame.get().getProjectDesdac().getAppCTMC().getGraphView().generateMatrix(false);
            panel.set(new JPanelTransientAnalysis(frame.get(), true, frame.get().getProjectDesdac().getAppCTMC().getCTMC()));
            dialog.set(new JDialogCTMCTransientAnalysis(frame.get(), true, panel.get()));
            dialog.get().run();
            return null;
        });
        try {
            // The supplier returns null while the close button is disabled, so await keeps polling
            // until the first run enables it or the 10000 limit is reached.
            await(10000, "the first run did not finish", () -> panel.get().getjButtonClose().isEnabled() ? true : null);
            // Snapshot of the first run's results, compared after the failing run.
            String printed = onEdt(() -> panel.get().getjTextAreaResult().getText());

            onEdt(() -> {
                // TaskTransientAnalysis is an inner class of the dialog, so it is created on the
                // dialog instance.
                dialog.get().new TaskTransientAnalysis("Uniformization", false, panel.get().getInitialStateProbs(), "1",
                        "0.1", "0.0000001", panel.get().getCTMC(), dialog.get()) {
                    @Override
                    public Void doInBackground() {
                        throw new IllegalStateException("the computation failed");
                    }
                }.execute();
                return null;
            });
            // The expected text is the exception's toString: the class name followed by the
            // message.
            assertEquals("java.lang.IllegalStateException: the computation failed", closeMessage());
            assertEquals(printed, onEdt(() -> panel.get().getjTextAreaResult().getText()));
        } finally {
            // Runs in finally so that a failed assertion still closes the frame and any dialog
            // left open.
            onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    w.dispose();
                }
                return null;
            });
        }
    }
}
