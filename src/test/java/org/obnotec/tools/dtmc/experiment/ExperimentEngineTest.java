package org.obnotec.tools.dtmc.experiment;

import static com.elteren.gui.JFrameDesdacToolJobsTest.awaitDialog;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.obnotec.tools.Util.EmptyProgressListener;
import org.obnotec.tools.ctmc.analisys.engine.StationaryParameters;
import org.obnotec.tools.dtmc.gui.graphview.GraphViewDTMC;
import org.obnotec.tools.dtmc.model.DTMC;
import org.obnotec.tools.dtmc.model.MarkovLabelModel;
import org.obnotec.tools.dtmc.model.MarkovMetric;
import org.obnotec.tools.dtmc.model.MarkovParameter;
import org.obnotec.tools.dtmc.model.MarkovSpace;

class ExperimentEngineTest {

    /** S0 and S1 swap with probability 1; the chain has the parameter a and the given metrics, and the graph view shows it. */
    private static DTMC twoStates(MarkovParameter a, MarkovMetric... metrics) {
        MarkovSpace s0 = new MarkovSpace("S0");
        MarkovSpace s1 = new MarkovSpace("S1");
        s0.addOutputArc(s1, 1);
        s1.addOutputArc(s0, 1);
        ArrayList<MarkovSpace> spaces = new ArrayList<MarkovSpace>();
        spaces.add(s0);
        spaces.add(s1);
        ArrayList<MarkovParameter> parameters = new ArrayList<MarkovParameter>();
        parameters.add(a);
        DTMC dtmc = new DTMC(spaces, new ArrayList<MarkovLabelModel>(), parameters,
                new ArrayList<MarkovMetric>(Arrays.asList(metrics)));
        GraphViewDTMC.dtmc = dtmc;
        return dtmc;
    }

    /** Runs the sweep on its own thread and closes the dialog it ends with, an error or the output. */
    private static void sweep(ExperimentEngine engine) throws Exception {
        Thread sweep = new Thread(() -> {
            try {
                engine.new TaskExperiment().doInBackground();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        sweep.start();
        JDialog dialog = awaitDialog(JDialog.class);
        SwingUtilities.invokeAndWait(dialog::dispose);
        sweep.join();
    }

    /** A sweep that fails, here for want of a metric, leaves the varied parameter as it was. */
    @Test
    void aFailedSweepRestoresTheParameter() throws Exception {
        MarkovParameter a = new MarkovParameter("a", "0.5");
        DTMC dtmc = twoStates(a);
        ExperimentParameters experiment = new ExperimentParameters(1, 3, 1);
        experiment.setParameterHoldValue(a.clone());

        sweep(new ExperimentEngine(null, new StationaryParameters(), experiment, dtmc));

        assertEquals("0.5", a.getValue());
    }

    /** The results go next to the model, also when a folder on its path ends in "xml". */
    @Test
    void resultsAreWrittenNextToTheModel(@TempDir Path dir) throws Exception {
        MarkovParameter a = new MarkovParameter("a", "0.5");
        MarkovMetric p0 = new MarkovMetric("p0", "P{S0}");
        DTMC dtmc = twoStates(a, p0);
        ExperimentParameters experiment = new ExperimentParameters(1, 2, 1);
        experiment.setParameterHoldValue(a.clone());
        experiment.setOutputMetric(p0);
        Path folder = Files.createDirectory(dir.resolve("my-xml"));
        StationaryParameters stationary = new StationaryParameters(false, 1e-7, 1000, new EmptyProgressListener(),
                new EmptyProgressListener(), null, false, folder.resolve("m.xml").toString());
        sweep(new ExperimentEngine(null, stationary, experiment, dtmc));

        assertTrue(Files.exists(folder.resolve("m-StationaryExperiment.txt")));
    }
}
