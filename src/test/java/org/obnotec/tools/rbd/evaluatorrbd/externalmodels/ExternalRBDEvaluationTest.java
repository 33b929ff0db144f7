package org.obnotec.tools.rbd.evaluatorrbd.externalmodels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Job 3 (Tools > Evaluate External RBDs): the evaluation the dialog starts, over a parameters
 * file listing one series model of two blocks (MTTF 9, MTTR 1 and MTTF 4, MTTR 1).
 */
class ExternalRBDEvaluationTest {

    @Test
    void evaluatesEachListedModel() throws Exception {
        File parameters = new File("src/test/resources/org/obnotec/tools/rbd/evaluatorrbd/externalmodels/params.mpf");
        StringWriter out = new StringWriter();
        ExternalRBDEvaluation evaluation = new ExternalRBDEvaluation(null, parameters, false, new PrintWriter(out, true));

        assertEquals("1", evaluation.doInBackground());
        String text = out.toString();
        assertTrue(text.contains("series.rbd"), text);
        // reliability at t = 1: exp(-(1/9 + 1/4)); availability at t = 1000: 0.9 * 0.8
        assertEquals(Math.exp(-(1.0 / 9 + 1.0 / 4)), valueAt(text, "Reliability:", "1.0"), 1e-9);
        assertEquals(0.72, valueAt(text, "Availability:", "1000.0"), 1e-9);
    }

    /**
     * A listed model file that is missing once got the previous model's values printed
     * under its name; the evaluation now fails instead.
     */
    @Test
    void aMissingModelFileGetsNoValues(@TempDir Path dir) throws Exception {
        Path parameters = dir.resolve("params.mpf");
        Files.write(parameters, Arrays.asList(
                "file = src/test/resources/org/obnotec/tools/rbd/evaluatorrbd/externalmodels/series.rbd",
                "avTimes = 1000", "relTimes = 1",
                "file = " + dir.resolve("missing.rbd"), "avTimes = 1000", "relTimes = 1", "EOF"));
        StringWriter out = new StringWriter();
        ExternalRBDEvaluation evaluation = new ExternalRBDEvaluation(null, parameters.toFile(), false, new PrintWriter(out, true));

        assertNull(evaluation.doInBackground());
        assertFalse(out.toString().contains("missing.rbd"), out.toString());
    }

    private static double valueAt(String text, String section, String time) {
        String rest = text.substring(text.indexOf(section));
        for (String line : rest.split("\n")) {
            String[] cols = line.trim().split("\\s+");
            if (cols.length == 2 && cols[0].equals(time)) {
                return Double.parseDouble(cols[1]);
            }
        }
        throw new AssertionError("no value at " + time + " in " + text);
    }
}
