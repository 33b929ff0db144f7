package org.obnotec.tools.spn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.obnotec.model.ProgressListener;
import org.obnotec.tools.MercuryFacade;
import org.obnotec.tools.mathematica.Automata;
import org.obnotec.tools.spn.model.Definition;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.parser.ParsedRewardMeasure;

import static org.obnotec.tools.spn.SPNJobsTest.AVAILABILITY;
import static org.obnotec.tools.spn.SPNJobsTest.availabilityAt;
import static org.obnotec.tools.spn.SPNJobsTest.onOffNet;

/**
 * Numerical analysis of the on/off net of SPNJobsTest (jobs 4, 6 and 7).
 */
class SPNNumericalAnalysisTest {

    private static final ProgressListener QUIET = new ProgressListener() {
        @Override
        public void update(Object... o) {
        }

        @Override
        public void finish(Object... o) {
        }
    };

    /** Jobs 4 and 7: numerical analysis through the facade gives the availability and the MTTA exactly. */
    @Test
    void numericalAnalysisGivesTheExactAvailability() throws Exception {
        MercuryFacade facade = MercuryFacade.getInstance();
        for (boolean gaussSeidel : new boolean[]{false, true}) {
            List<ParsedRewardMeasure> measures = facade.executeSPNStationaryAnalysis(onOffNet(), gaussSeidel,
                    1e-10, 1000, QUIET, QUIET, QUIET, false, "");
            assertEquals(AVAILABILITY, Double.parseDouble(measures.get(0).execute().print()), 1e-6);
        }
        List<ParsedRewardMeasure> measures = facade.executeSPNTransientAnalysis(onOffNet(), "0.5", "0.01",
                "1e-9", "Uniformization", QUIET, QUIET, QUIET, false, FileHandler.getNullFileHandler(), false, "");
        assertEquals(availabilityAt(0.5), Double.parseDouble(measures.get(0).execute().print()), 1e-4);

        // Without its repair transition the net absorbs in Poff after 1 / lambda on average.
        EDSPN absorbing = onOffNet();
        absorbing.getTransitions().remove(1);
        assertEquals(1.0, facade.executeSPNMTTA(absorbing, "1e-9", QUIET, QUIET, QUIET), 1e-6);
    }

    /**
     * Runge-Kutta, whose stages are summed into by the matrix, gives A(t) as uniformization does. At
     * t = 1.5 the time must not be cut to a whole number, and fifteen steps of 0.1, summed, pass 1.5.
     */
    @Test
    void rungeKuttaGivesTheTransientAvailability() throws Exception {
        List<ParsedRewardMeasure> measures = MercuryFacade.getInstance().executeSPNTransientAnalysis(onOffNet(),
                "1.5", "0.1", "1e-9", "Runge-Kutta(4th order)", QUIET, QUIET, QUIET, false,
                FileHandler.getNullFileHandler(), false, "");
        assertEquals(availabilityAt(1.5), Double.parseDouble(measures.get(0).execute().print()), 1e-5);
    }

    /** Job 6: the Mathematica export of the SPN writes its CTMC. */
    @Test
    void mathematicaExportWritesTheCTMC(@TempDir Path dir) throws Exception {
        Automata automata = new Automata(onOffNet(), "P{#Pon=1}", dir.toString());
        automata.setMathematica9(true);
        automata.printMathematicaCode();
        String text = new String(Files.readAllBytes(dir.resolve("SPN_output.txt")));
        assertTrue(text.contains("4.0") && text.contains("1.0"), text);
    }

    /** Job 4: a definition whose name starts with NOT is a name on the left of a comparison, not a negation. */
    @Test
    void numericalAnalysisReadsADefinitionWhoseNameStartsWithNot() throws Exception {
        EDSPN net = onOffNet();
        Definition note = new Definition("NOTE");
        note.setValue("1");
        net.getDefinitions().add(note);
        net.getRewardMeasures().get(0).setStringExpression("P{NOTE=#Pon}");
        List<ParsedRewardMeasure> measures = MercuryFacade.getInstance().executeSPNStationaryAnalysis(net, false,
                1e-10, 1000, QUIET, QUIET, QUIET, false, "");
        assertEquals(AVAILABILITY, Double.parseDouble(measures.get(0).execute().print()), 1e-6);
    }
}
