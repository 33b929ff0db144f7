/*
 * Checks MomentMatchingFrame.match, which turns a mean and a standard deviation into a phase-type
 * fit. The returned MomentMatching names the chosen distribution in caso and holds the printed
 * parameters in saida. The case follows how the deviation compares with the mean: equal gives
 * Exponential, larger gives hyper-exponential, and smaller gives Erlang or hypo-exponential
 * phases. The third argument changes whether a parameter is printed as a delay or as a rate.
 */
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
        // With 2 as the third argument, the same fit is printed as a rate; for mean 1, the delay
        // and the rate are both 1.0.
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

    @Test
    void erlangAndHypoExponentialPhasesKeepTheMeanAndDeviation() {
        // mean 10, deviation 5: gamma 4 phases each of delay 1 / lambda = 2.5
        MomentMatching erlang = MomentMatchingFrame.match(10.0, 5.0, 1);
        // γ is printed as 4.0 here but as the whole number 6 below, so each check matches its own
        // format.
        assertTrue(erlang.saida.contains("\u03b3 = 4.0\n") && erlang.saida.contains("delay = 2.5"), erlang.saida);
        // mean 10, deviation 4: gamma 6 phases of delay1 and one of delay2 keep mean 10 and variance 16
        String hypo = MomentMatchingFrame.match(10.0, 4.0, 1).saida;
        assertTrue(hypo.contains("\u03b3 = 6\n"), hypo);
        // Takes the text after the label up to the next newline and parses it as that phase's
        // delay.
        double delay1 = Double.parseDouble(hypo.split("delay1 = ")[1].split("\n")[0]);
        double delay2 = Double.parseDouble(hypo.split("delay2 = ")[1].split("\n")[0]);
        // The six phases of delay1 and the one of delay2 add their means and their variances; a
        // phase of delay d has variance d².
        assertEquals(10.0, 6 * delay1 + delay2, 1e-9, hypo);
        assertEquals(16.0, 6 * delay1 * delay1 + delay2 * delay2, 1e-9, hypo);
    }
}
