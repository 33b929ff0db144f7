/*
 * Builds a two-state Up/Down CTMC with arcs rated lambda and mu and exports it for SHARPE into a
 * temporary folder through Automata. It then checks the written text for the arc count, one
 * state's name and position, and one arc's source, destination and rate.
 */
package org.obnotec.tools.mathematica;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.geom.Point2D;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.ctmc.model.MarkovArc;
import org.obnotec.tools.ctmc.model.MarkovSpace;

class AutomataTest {

    /** The SHARPE export of a CTMC writes the chain's states and arcs. */
    @Test
    void sharpeExportOfACTMCWritesItsStatesAndArcs(@TempDir Path dir) throws Exception {
        MarkovSpace up = new MarkovSpace("Up", 0, new Point2D.Double(10, 20), new Point2D.Double(10, 20));
        MarkovSpace down = new MarkovSpace("Down", 0, new Point2D.Double(90, 20), new Point2D.Double(90, 20));
        // The arcs go straight into each state's output list, with a numeric rate of 0 and the
        // symbolic rates lambda and mu.
        up.getArcOutputs().add(new MarkovArc(up, down, 0, "lambda"));
        down.getArcOutputs().add(new MarkovArc(down, up, 0, "mu"));
        new Automata(new CTMC(new ArrayList<MarkovSpace>(Arrays.asList(up, down))), dir.toString())
                .generateSharpeCode("proj", "avail");
        // The file name joins the two arguments of generateSharpeCode with an underscore: proj and
        // avail give proj_avail.mkv.
        String text = new String(Files.readAllBytes(dir.resolve("proj_avail.mkv")));
        // X, Y: 90, 20 is Down's point (90, 20); the file text doubles as the failure message.
        assertTrue(text.contains("Number of arcs: 2") && text.contains("Name: Down\nX, Y: 90, 20")
                && text.contains("Source: Up\nDest: Down\nRate: lambda"), text);
    }
}
