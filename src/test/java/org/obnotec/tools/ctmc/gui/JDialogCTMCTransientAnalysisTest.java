package org.obnotec.tools.ctmc.gui;

import static com.elteren.gui.JFrameDesdacToolJobsTest.all;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Window;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.elteren.gui.JFrameDesdacTool;

/** The CTMC transient analysis dialog when its background computation fails. */
class JDialogCTMCTransientAnalysisTest {

    private static <T> T onEdt(Callable<T> task) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(task.call());
            } catch (Exception e) {
                error.set(e);
            }
        });
        if (error.get() != null) {
            throw error.get();
        }
        return result.get();
    }

    private static <T> T await(Callable<T> find) throws Exception {
        for (int i = 0; i < 100; i++) {
            T found = onEdt(find);
            if (found != null) {
                return found;
            }
            Thread.sleep(100);
        }
        return null;
    }

    /**
     * After a finished run, a run whose computation throws shows its error and prints no results.
     * The solvers catch their own errors, so the failing computation is stood in for here.
     */
    @Test
    void failedRunIsReportedInsteadOfPrintedAsResults(@TempDir Path dir) throws Exception {
        AtomicReference<JFrameDesdacTool> frame = new AtomicReference<>();
        AtomicReference<JPanelTransientAnalysis> panel = new AtomicReference<>();
        AtomicReference<JDialogCTMCTransientAnalysis> dialog = new AtomicReference<>();
        onEdt(() -> {
            frame.set(new JFrameDesdacTool());
            frame.get().newProject();
            frame.get().getProjectDesdac().setFile(dir.resolve("chain.xml").toFile());
            frame.get().getProjectDesdac().getAppCTMC().getGraphView().generateMatrix(false);
            panel.set(new JPanelTransientAnalysis(frame.get(), true, frame.get().getProjectDesdac().getAppCTMC().getCTMC()));
            dialog.set(new JDialogCTMCTransientAnalysis(frame.get(), true, panel.get()));
            dialog.get().run();
            return null;
        });
        try {
            assertNotNull(await(() -> panel.get().getjButtonClose().isEnabled() ? true : null), "the first run did not finish");
            String printed = onEdt(() -> panel.get().getjTextAreaResult().getText());

            onEdt(() -> {
                dialog.get().new TaskTransientAnalysis("Uniformization", false, panel.get().getInitialStateProbs(), "1",
                        "0.1", "0.0000001", panel.get().getCTMC(), dialog.get()) {
                    @Override
                    public Void doInBackground() {
                        throw new IllegalStateException("the computation failed");
                    }
                }.execute();
                return null;
            });
            JOptionPane pane = await(() -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing() && !all(w, JOptionPane.class).isEmpty()) {
                        return all(w, JOptionPane.class).get(0);
                    }
                }
                return null;
            });
            assertNotNull(pane, "the failure is not reported");
            assertEquals("java.lang.IllegalStateException: the computation failed", onEdt(() -> {
                String message = String.valueOf(pane.getMessage());
                pane.setValue(JOptionPane.OK_OPTION);
                return message;
            }));
            assertEquals(printed, onEdt(() -> panel.get().getjTextAreaResult().getText()));
        } finally {
            onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    w.dispose();
                }
                return null;
            });
        }
    }
}
