/*
 * Checks the random variate generators that RandomVariateFactory offers. Each listed distribution
 * must build by name and draw numbers, some sample means must match their formulas, Pareto must
 * respect its lower bound, and the empirical generator without interpolation must draw only bin
 * lower edges. Parameters are passed as a map from parameter name to a provider holding a fixed
 * value, built by params, and mean averages n draws.
 */
package org.obnotec.tools.spn.simulator.randomvariates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.obnotec.tools.spn.simulator.entities.EmpiricalLoader;

/**
 * Job 8: every distribution the timed-transition dialog offers (RandomVariateFactory) draws
 * numbers, and the library-backed ones follow their distribution.
 */
class RandomVariateGeneratorsTest {

    @Test
    void everyOfferedDistributionDraws() throws Exception {
        // The list must hold at least 28 names, so a distribution dropped from the factory fails
        // here.
        assertTrue(RandomVariateFactory.getDistributionsList().size() >= 28);
        for (String name : RandomVariateFactory.getDistributionsList()) {
            // The triangular defaults (1, 1, 1) are no distribution; the dialog user sets a < c < b.
            RandomVariateGenerator generator = "Triangular".equals(name)
                    ? RandomVariateFactory.getRandomVariate(name, params(new String[]{"a", "b", "c"}, 1, 3, 2))
                    : RandomVariateFactory.getRandomVariate(name);
            assertNotNull(generator, name);
            // Each generator must report the same name it was requested by.
            assertEquals(name, generator.getName());
            // Two hundred draws per distribution, none of which may be NaN; infinities and ranges
            // are not checked.
            for (int i = 0; i < 200; i++) {
                assertFalse(Double.isNaN(generator.generateRandomNumber()), name);
            }
        }
    }

    /**
     * A plain average of n draws; with 40000 draws, the tolerances below allow for sampling
     * spread.
     */
    private static double mean(RandomVariateGenerator generator, int n) {
        double sum = 0;
        for (int i = 0; i < n; i++) {
            sum += generator.generateRandomNumber();
        }
        return sum / n;
    }

    /**
     * Pairs names[i] with values[i]; values must hold at least as many entries as names, and any
     * extras are ignored.
     */
    private static Map<String, IRandomParameterProvider> params(String[] names, double... values) {
        Map<String, IRandomParameterProvider> map = new HashMap<>();
        for (int i = 0; i < names.length; i++) {
            map.put(names[i], new DefaulRandomParameterProvider(values[i]));
        }
        return map;
    }

    @Test
    void sampleMeansMatchTheDistributions() throws Exception {
        // Both extreme-value families take Location, Scale and Shape; with 0, 1 and 0.1, the
        // Generalized Pareto mean is 1 / (1 - 0.1) ≈ 1.111.
        String[] evd = {"Location", "Scale", "Shape"};
        // Exponential with a mean delay of 2 must average within 0.06 of 2.
        assertEquals(2.0, mean(RandomVariateFactory.getRandomVariate("Exponential",
                params(new String[]{"Mean delay"}, 2.0)), 40000), 0.06);
        // Generalized Pareto (jdistlib): mean = location + scale / (1 - shape).
        assertEquals(1.0 / 0.9, mean(RandomVariateFactory.getRandomVariate("GeneralizedPareto",
                params(evd, 0, 1, 0.1)), 40000), 0.05);
        // GEV (jdistlib): mean = location + scale * (Gamma(1 - shape) - 1) / shape.
        double gevMean = (org.apache.commons.math3.special.Gamma.gamma(0.9) - 1) / 0.1;
        // Gamma(0.9) ≈ 1.0686, so with location 0 and scale 1 the expected mean is (1.0686 - 1) /
        // 0.1 ≈ 0.686.
        assertEquals(gevMean, mean(RandomVariateFactory.getRandomVariate("GeneralizedExtremeValue",
                params(evd, 0, 1, 0.1)), 40000), 0.05);
    }

    /** Pareto with shape 2 and scale 2: the scale is the least value it can draw. */
    @Test
    void paretoDrawsFromTheScaleUp() throws Exception {
        RandomVariateGenerator pareto = RandomVariateFactory.getRandomVariate("Pareto",
                params(new String[]{"Shape", "Scale"}, 2, 2));
        for (int i = 0; i < 1000; i++) {
            // Every draw must be at least the scale, 2.
            assertTrue(pareto.generateRandomNumber() >= 2.0);
        }
    }

    /** 10, 20, 30 in bins [10, 20) and [20, 30]: with no interpolation, a draw is a lower edge. */
    @Test
    void empiricalWithoutInterpolationDrawsInTheDataRange(@TempDir File dir) throws Exception {
        File data = new File(dir, "data.txt");
        Files.write(data.toPath(), "10\n20\n30".getBytes());
        // The 2 gives the two bins named above for the three loaded values.
        EmpiricalLoader loader = new EmpiricalLoader(2);
        loader.load(data);
        EmpiricalRandomVariateGenerator generator = new EmpiricalRandomVariateGenerator(
                EmpiricalRandomVariateGenerator.NO_INTERPOLATION, loader);
        for (int i = 0; i < 100; i++) {
            double x = generator.generateRandomNumber();
            // Exact comparison works because a draw is a bin's lower edge; 30, the upper edge of
            // the last bin, must never come out.
            assertTrue(x == 10 || x == 20, "drew " + x);
        }
    }
}
