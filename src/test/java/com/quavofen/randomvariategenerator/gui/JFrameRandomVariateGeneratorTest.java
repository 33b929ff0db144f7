/*
 * Checks the random variate generators through the frame's static factory and sampler. Each
 * distribution is sampled 200000 times, and its sample mean and variance are compared with
 * closed-form values. An empirical histogram that EmpiricalLoader builds from a file in JUnit's
 * temporary directory is checked twice: once through the factory and once by calling its generator
 * directly.
 */
package com.quavofen.randomvariategenerator.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.obnotec.tools.spn.simulator.entities.EmpiricalLoader;

import com.quavofen.randomvariategenerator.basics.randomvariatedistribution.EmpiricalRandomVariateGenerator;

class JFrameRandomVariateGeneratorTest {

    /**
     * Sample size. The mean tolerance shrinks as 1/sqrt(N): for Exponential, with variance 0.25,
     * it is 5*sqrt(0.25/200000) ≈ 0.0056.
     */
    private static final int N = 200000;
    private static final double MAX = Double.MAX_VALUE;

    /** Sample mean within 5 standard errors, sample variance within 10 %. */
    private static void check(String distribution, double p1, double p2, EmpiricalLoader loader,
            double mean, double variance) {
        double[] s = JFrameRandomVariateGenerator.sample(
                JFrameRandomVariateGenerator.createGenerator(distribution, 0, MAX, p1, p2, loader), N);
        double m = 0;
        for (double x : s) {
            m += x;
        }
        m /= N;
        double v = 0;
        for (double x : s) {
            v += (x - m) * (x - m);
        }
        // Dividing by N - 1 rather than N gives the unbiased sample variance around the sample
        // mean m.
        v /= N - 1;
        assertEquals(mean, m, 5 * Math.sqrt(variance / N), distribution + " mean");
        assertEquals(variance, v, 0.1 * variance, distribution + " variance");
    }

    @Test
    void samplesHaveTheMeanAndVarianceOfTheirParameters(@TempDir File dir) throws Exception {
        check("Exponential", 2, 0, null, 0.5, 0.25);
        check("Erlang", 2, 3, null, 1.5, 0.75);
        // The expected moments are (1-p)/p = 3 and (1-p)/p² = 12, which count the failures before
        // the first success rather than the trials (1/p = 4).
        check("Geometric", 0.25, 0, null, 3, 12);
        check("LogNormal", 0, 0.25, null, Math.exp(0.125), (Math.exp(0.25) - 1) * Math.exp(0.25));
        check("Normal", 5, 4, null, 5, 4);
        // Shape 6 and scale 1 give mean 6/5 = 1.2 and variance 6/(5²·4) = 0.06.
        check("Pareto", 6, 1, null, 1.2, 0.06);
        check("Poisson", 4, 0, null, 4, 4);
        // Shape 2 and scale 1 give mean Γ(1.5) ≈ 0.8862 and variance Γ(2) - Γ(1.5)² = 1 - π/4.
        check("Weibull", 2, 1, null, 0.886226925, 1 - 0.785398163);
        // 0..99 once each: a histogram of 100 equal bins spread evenly over [0, 99].
        File data = new File(dir, "data.txt");
        Files.write(data.toPath(), IntStream.range(0, 100).mapToObj(Integer::toString)
                .collect(Collectors.joining("\n")).getBytes());
        EmpiricalLoader loader = new EmpiricalLoader(100);
        loader.load(data);
        // A uniform on [0, 99] has mean 49.5 and variance 9801/12 = 816.75, so the variance check
        // allows about ±81.7.
        check("Empirical", 100, 0, loader, 49.5, 99 * 99 / 12.0);
    }

    /** 10, 20, 30 in bins [10, 20) and [20, 30]: with no interpolation, a draw is a lower edge. */
    @Test
    void empiricalWithoutInterpolationDrawsInTheDataRange(@TempDir File dir) throws Exception {
        File data = new File(dir, "data.txt");
        Files.write(data.toPath(), "10\n20\n30".getBytes());
        EmpiricalLoader loader = new EmpiricalLoader(2);
        loader.load(data);
        EmpiricalRandomVariateGenerator generator = new EmpiricalRandomVariateGenerator(0, MAX,
                EmpiricalRandomVariateGenerator.NO_INTERPOLATION, loader);
        // Each of the 100 draws must land on one of the two lower edges; 30, the top of the last
        // bin, must never appear.
        for (int i = 0; i < 100; i++) {
            double x = generator.generateRandomNumber();
            assertTrue(x == 10 || x == 20, "drew " + x);
        }
    }
}
