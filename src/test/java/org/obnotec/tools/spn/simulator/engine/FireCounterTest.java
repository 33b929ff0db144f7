/*
 * Checks the firing log that FireCounter builds for one run and that FireCounterSimulation builds
 * when runs are summed. One counter records four firings, and its log is compared with lines of
 * name, tab, equals sign, tab, count and a percentage to four decimals. The same counter added to
 * a simulation total over a net of both transitions must give the same text.
 */
package org.obnotec.tools.spn.simulator.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.model.Transition;
import org.obnotec.tools.spn.model.TransitionExponential;

class FireCounterTest {

    /** Three firings of T1 and one of T2 are 75% and 25% of the firings, in a run and summed over runs. */
    @Test
    void firingLogShowsSharesInPercent() throws Exception {
        Transition t1 = new TransitionExponential("T1", 1.0);
        Transition t2 = new TransitionExponential("T2", 1.0);
        FireCounter counter = new FireCounter(2, 1);
        counter.update(t1);
        counter.update(t1);
        counter.update(t2);
        counter.update(t1);
        // The percentages are formatted with String.format in the default locale, so the expected
        // text carries that locale's decimal separator.
        String expected = "T1\t=\t3 (" + String.format("%.4f", 75.0) + "%)\n"
                + "T2\t=\t1 (" + String.format("%.4f", 25.0) + "%)\n";
        assertEquals(expected, counter.getTransitionsFiringLog());

        EDSPN net = new EDSPN(new ArrayList<>(), new ArrayList<>(List.of(t1, t2)), new ArrayList<>());
        // With one counter added, the totals equal that run's counts: 3 of 4 firings is 75% and 1
        // of 4 is 25%.
        FireCounterSimulation total = new FireCounterSimulation(net, 1);
        total.addFireCounter(counter);
        assertEquals(expected, total.getTransitionsFiringLog());
    }
}
