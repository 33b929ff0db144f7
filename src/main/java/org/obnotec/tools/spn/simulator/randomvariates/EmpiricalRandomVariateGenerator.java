package org.obnotec.tools.spn.simulator.randomvariates;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.obnotec.tools.spn.simulator.entities.EmpiricalDataAnalyzer;
import org.obnotec.tools.spn.simulator.entities.EmpiricalLoader;

public class EmpiricalRandomVariateGenerator {

    private final String distributioName = "Empirical";

    /**
     * Returns the distribution name
     *
     * @return the distribution name
     */
    public String getDistributioName() {
        return distributioName;
    }
    /**
     * cdf has one more entry than pdf. cdf[0] is 0 and the last entry is 1 after normalisation. It
     * is null when the loader supplies no probabilities.
     */
    protected double[] cdf;
    private double[] pdf;
    ArrayList<Double> array;
    protected int interpolationType;
    private EmpiricalLoader loader;
    public static final int LINEAR_INTERPOLATION = 0;
    public static final int NO_INTERPOLATION = 1;

    /**
     * The interpolation type is validated before the loader is used, so an illegal type throws
     * without reading any data.
     */
    public EmpiricalRandomVariateGenerator(int interpolationType, EmpiricalLoader loader) throws Exception {
        setInterpolationType(interpolationType);
        this.loader = loader;
        cachePdf();
    }

    /**
     * This method updates the PDF
     */
    private void cachePdf() {
        pdf = loader.getProbabilityDensityFunction();

        if (pdf == null || pdf.length == 0) {
            // With no probabilities, generateRandomNumber falls back to returning the raw uniform
            // value.
            cdf = null;
            return;
        }

        int nBins = pdf.length;

        cdf = new double[nBins + 1];

        cdf[0] = 0.0;

        for (int ptn = 0; ptn < nBins; ptn++) {
            double prob = pdf[ptn];

            if (prob < 0.0) {
                throw new IllegalArgumentException(
                        "Negative probability");
            }

            // Running sum of the probabilities. Example: pdf {1, 3} gives {0, 1, 4}.
            cdf[ptn + 1] = cdf[ptn] + prob;
        }
        if (cdf[nBins] <= 0.0) {
            throw new IllegalArgumentException(
                    "At leat one probability must be > 0.0");
        }

        for (int ptn = 0; ptn < (nBins + 1); ptn++) {
            // cdf[nBins] is divided last, so it still holds the total while the earlier entries
            // are scaled. Example: {0, 1, 4} becomes {0, 0.25, 1}.
            cdf[ptn] /= cdf[nBins];
        }
    }

    public EmpiricalRandomVariateGenerator(EmpiricalLoader loader) throws Exception {
        this(LINEAR_INTERPOLATION, loader);
    }

    /**
     * No loader is set here, so cdf stays null until startLoader runs.
     */
    public EmpiricalRandomVariateGenerator() throws Exception {
        setInterpolationType(LINEAR_INTERPOLATION);
    }

    public void setLoader(EmpiricalLoader newLoader) {
        // This does not recompute cdf; the old table stays in use until cachePdf runs again
        // through startLoader.
        loader = newLoader;
    }

    public void startLoader(int numBins, String path) throws Exception {
        EmpiricalLoader newLoader = new EmpiricalLoader(numBins);
        try {
            newLoader.load(new File(path));
        } catch (Exception ex) {
            throw ex;
        }
        // The loader is replaced only after load succeeds, so a failed load keeps the previous
        // state.
        loader = newLoader;
        cachePdf();
    }

    public int getNumberOfBins() {
        return loader.getBinCount();
    }

    public String getFilePath() {
        return loader.getFilePath();
    }

    public double generateRandomNumber() {
        double rand = Math.random();

        if (cdf == null) {
            System.out.println("this.cdf = null !!!");
            return rand;
        }


        // Now, search for the bin containing the random number.
        int nBins = cdf.length - 1;
        int middle;
        int nabove;
        int nbelow;
        nbelow = 0; // Bin numbers that are <= bin_below contain rand.
        nabove = nBins; // Bin numbers that are > bin_above contain rand.

        // Loop invariant: cdf[nbelow] <= rand < cdf[nabove]. The loop ends when the two indices
        // are adjacent.
        while (nabove > (nbelow + 1)) {
            // If we enter this loop, then we know that rand is in a bin
            // (somewhere between nbelow and nabove).
            // Let's divide and conquer!
            middle = (nabove + nbelow + 1) >> 1; // integer division

            if (rand >= cdf[middle]) {
                nbelow = middle;
            } else {
                nabove = middle;
            }
        }


        double result;
        if (interpolationType == NO_INTERPOLATION) {
            // The lower edge of the bin, scaled to the data range. Example: min 0, max 40, bin 3
            // of 40 gives 3.
            result = ((double) nbelow) / ((double) nBins) * (loader.getDataAnalizer().getMaxValue() - loader.getDataAnalizer().getMinValue()) + loader.getDataAnalizer().getMinValue();
            return result;
        } else if (interpolationType == LINEAR_INTERPOLATION) {


            // Essentially, interpolate to get the fractional bin (we are interpolating within the bin)
            double binMeasure = cdf[nabove] - cdf[nbelow]; // Measure of bin = prob(rand in this bin)
            if (binMeasure == 0.0) {
                // Should only get here when rand = 0.0 --- predecessing
                // bins have zero probability.
                result = (((double) nbelow) + 0.5) / ((double) nBins);
                return result;
            } else {


                double binFraction = (rand - cdf[nbelow]) / binMeasure;
                // We have the bin fraction; just add onto the bin number and scale to the data range.


                double temp = ((double) nbelow) + binFraction;
                // Width of one bin in data units. Example: min 0, max 10 and 5 bins give 2, so bin
                // 2 at fraction 0.5 maps to 2.5 * 2 = 5.
                double delta = (loader.getDataAnalizer().getMaxValue() - loader.getDataAnalizer().getMinValue()) / new Double(loader.getBinCount());
                temp = (temp * delta) + loader.getDataAnalizer().getMinValue();
                return temp;
            }
        } else {
            // Should never get here!
            throw new InternalError();
        }

    }

    public boolean isDiscrete() {
        return interpolationType == NO_INTERPOLATION;
    }

    public double getValue(double x) {
        double delta = (loader.getDataAnalizer().getMaxValue() - loader.getDataAnalizer().getMinValue()) / new Double(loader.getBinCount());
        // Bin index is ceil((x - min) / delta) - 1, clamped at 0. Example: min 0, delta 2, x = 3
        // gives bin 1, and x = min gives bin 0. x must not exceed max.
        return pdf[Math.max((int) Math.ceil((x - loader.getDataAnalizer().getMinValue()) / delta) - 1, 0)];
    }

    public double getCumulativeDistributionFunction(double x) {
        double result = 0.0, middle;
        int nbelow;
        int nabove;
        nbelow = 0; // Bin numbers that are <= bin_below contain rand.
        // array is only filled, and sorted, by updateCumulativeDistributionFunction, which the
        // binary search depends on. With fewer than two samples the loop never runs and only the
        // first sample is compared.
        nabove = array.size(); // Bin numbers that are > bin_above contain rand.

        while (nabove > (nbelow + 1)) {
            // If we enter this loop, then we know that x is in a bin
            // (somewhere between nbelow and nabove).
            // Let's divide and conquer!
            middle = (nabove + nbelow + 1) >> 1; // integer division

            if (x >= array.get((int) middle)) {
                nbelow = (int) middle;
            } else {
                nabove = (int) middle;
            }

        }
        // The result is the number of samples <= x as a fraction of the sample count.
        result = (array.size() > 0 && x >= array.get(nbelow)) ? nbelow + 1 : 0;
        result = result / ((double) array.size());
        return result;
    }

    public void setInterpolationType(int newInterpolationType) {
        if (newInterpolationType == LINEAR_INTERPOLATION || newInterpolationType == NO_INTERPOLATION) {
            this.interpolationType = newInterpolationType;
        } else {
            throw new IllegalArgumentException("Illegal Interpolation Type");
        }
    }

    public void updateCumulativeDistributionFunction() {
        array = loader.getDataAnalizer().getVectorSamples();
        // Sorting is required for the binary search in getCumulativeDistributionFunction.
        Collections.sort(array);
    }

    public EmpiricalDataAnalyzer getAnalyzer() {
        return loader.getDataAnalizer();
    }

    public static void main(String... args) throws Exception {


        int numBins = 40;
        EmpiricalLoader loader = new EmpiricalLoader(numBins);
        String path = "/home/user/Documents/genDataExpTE2.txt";

        try {
            loader.load(new File(path));
        } catch (Exception ex) {
            System.out.println("Something is Wrong with the file! Aborting.");
            return;
        }


        // The loader may yield a different number of classes than requested, so the count is
        // reported and replaced.
        if (loader.getProbabilityDensityFunction().length != numBins) {
            System.out.println("The number of bins must be equal to number of empirical classes, "
                    + "in this case " + loader.getProbabilityDensityFunction().length);
            numBins = loader.getProbabilityDensityFunction().length;
        }


        EmpiricalRandomVariateGenerator generator = new EmpiricalRandomVariateGenerator(LINEAR_INTERPOLATION, loader);

        for (int i = 0; i < 1000; i++) {
            System.out.println(generator.generateRandomNumber());
        }

    }
}
