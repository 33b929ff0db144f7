/*
 * Builds a histogram from a sample file. load parses the numbers, gets their range from
 * EmpiricalDataAnalyzer, counts them into binCount equal-width bins, and divides each count by the
 * sample total so the bins sum to 1. Until a load succeeds, the getters return null.
 */
package org.obnotec.tools.spn.simulator.entities;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Loads a file of samples (numbers separated by blanks, line breaks, commas or semicolons) and
 * sorts them into a histogram of equal-width bins between the smallest and largest sample.
 */
public class EmpiricalLoader {

    private final int binCount;
    private String filePath;
    private double[] probabilityDensityFunction;
    private EmpiricalDataAnalyzer dataAnalizer;

    public EmpiricalLoader(int binCount) {
        if (binCount < 1) {
            throw new IllegalArgumentException("The number of bins must be at least 1");
        }
        this.binCount = binCount;
    }

    public void load(File file) throws IOException {
        ArrayList<Double> samples = new ArrayList<Double>();
        String text = new String(Files.readAllBytes(file.toPath()));
        // A run of blanks, commas or semicolons counts as one separator, so only a leading
        // separator gives an empty token. A non-numeric token makes parseDouble throw
        // NumberFormatException.
        for (String token : text.split("[\\s,;]+")) {
            if (!token.isEmpty()) {
                samples.add(Double.parseDouble(token));
            }
        }
        if (samples.isEmpty()) {
            throw new IOException("The file " + file + " holds no samples");
        }
        EmpiricalDataAnalyzer analyzer = new EmpiricalDataAnalyzer(samples);
        double[] pdf = new double[binCount];
        double width = (analyzer.getMaxValue() - analyzer.getMinValue()) / binCount;
        for (double value : samples) {
            // With min 0, max 10 and 5 bins, the width is 2, so 3 goes to bin 1. The maximum gives
            // bin 5, which the clamp moves to bin 4. Equal samples give width 0, and all of them
            // land in bin 0.
            int bin = width > 0 ? (int) ((value - analyzer.getMinValue()) / width) : 0;
            pdf[Math.min(bin, binCount - 1)]++;
        }
        for (int i = 0; i < binCount; i++) {
            pdf[i] /= samples.size();
        }
        // The fields are set only after parsing and binning succeed, so a failed load keeps the
        // earlier results.
        this.filePath = file.getPath();
        this.dataAnalizer = analyzer;
        this.probabilityDensityFunction = pdf;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getBinCount() {
        return binCount;
    }

    public double[] getProbabilityDensityFunction() {
        return probabilityDensityFunction;
    }

    public EmpiricalDataAnalyzer getDataAnalizer() {
        return dataAnalizer;
    }
}
