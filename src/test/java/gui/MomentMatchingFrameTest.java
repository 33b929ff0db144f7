package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import controller.MomentMatching;

import org.junit.jupiter.api.Test;

class MomentMatchingFrameTest {

    @Test
    void meanOneStandardDeviationOneIsExponential() {
        MomentMatching first = MomentMatchingFrame.match(1.0, 1.0, 1);
        assertEquals("Exponential distribution", first.caso);
        assertTrue(first.saida.contains("delay = 1.0"), first.saida);
        MomentMatching second = MomentMatchingFrame.match(1.0, 1.0, 2);
        assertEquals("Exponential distribution", second.caso);
        assertTrue(second.saida.contains("Rate (t) = 1.0"), second.saida);
    }
}
