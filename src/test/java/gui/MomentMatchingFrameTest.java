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

    @Test
    void deviationAboveTheMeanGivesAHyperExponentialWithTheSameTwoMoments() {
        // mean 1, deviation 2: rate 2m/(m^2+s^2) = 0.4 and weight 2m^2/(m^2+s^2) = 0.4 keep mean and variance
        MomentMatching hyper = MomentMatchingFrame.match(1.0, 2.0, 1);
        assertEquals("Hyper-exponential distribution", hyper.caso);
        assertTrue(hyper.saida.contains("\u03bbh = 0.4\n"), hyper.saida);
        assertTrue(hyper.saida.contains("\u03c91 = 0.4\n"), hyper.saida);
    }
}
