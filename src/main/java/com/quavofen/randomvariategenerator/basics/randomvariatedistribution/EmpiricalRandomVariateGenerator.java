package com.quavofen.randomvariategenerator.basics.randomvariatedistribution;

import org.obnotec.tools.spn.simulator.entities.EmpiricalLoader;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Draws from a histogram by inverting a normalized cumulative table built once from the loader's
 * pdf.
 */
public class EmpiricalRandomVariateGenerator extends RandomVariateGenerator {

    /**
     * Cumulative distribution function (n elements, 0.0 to 1.0).
     */
    protected double[] cdf;
    /**
     * Linear interpolation for value generation.
     */
    public static final int LINEAR_INTERPOLATION = 0;
    /**
     * No interpolation for value generation (discrete output).
     */
    public static final int NO_INTERPOLATION = 1;

    protected int interpolationType;

    private double[] pdf;
    /**
     * 
     * @param minValue minimum value
     * @param maxValue maximum value
     * @param interpolationType LINEAR_INTERPOLATION or NO_INTERPOLATION
     * @param loader source of the probability density function and the samples
     * @throws IllegalArgumentException if the interpolation type or the probabilities are invalid
     */
    public EmpiricalRandomVariateGenerator(double minValue, double maxValue, int interpolationType, EmpiricalLoader loader) {
        super(minValue, maxValue);
        if (!(interpolationType == LINEAR_INTERPOLATION || interpolationType == NO_INTERPOLATION)) {
            throw new IllegalArgumentException("Illegal Interpolation Type");
        }
        this.interpolationType = interpolationType;
        /*transforming the histogram to a cumulative pdf*/
        this.loader = loader;
        pdf = loader.getProbabilityDensityFunction();
        // A missing or empty pdf leaves cdf null, and generateRandomNumber then returns plain
        // uniform values.
        if (pdf == null || pdf.length == 0) {
            this.cdf = null; /* signal for no random variable generation */
            return;
        }
        /* create private copy of cumulative distribution function for 
         fast internal usage */
        int nBins = pdf.length;
        // One more entry than bins, so cdf[0] is 0 and cdf[nBins] becomes 1; e.g. pdf {1, 3} gives
        // {0, 0.25, 1}.
        cdf = new double[nBins + 1];
        cdf[0] = 0.0;
        for (int ptn = 0; ptn < nBins; ptn++) {
            double prob = pdf[ptn];
            if (prob < 0.0) {
                throw new IllegalArgumentException("Negative probability");
            }
            cdf[ptn + 1] = cdf[ptn] + prob;
        }
        // A zero total would make the normalizing step divide by zero.
        if (cdf[nBins] <= 0.0) {
            throw new IllegalArgumentException("At leat one probability must be > 0.0");
        }
        /* normalize cumulative distribution function */
        for (int ptn = 0; ptn < nBins + 1; ptn++) {
            // cdf[nBins] is the last index, so the divisor stays the raw total until it is itself
            // divided.
            cdf[ptn] /= cdf[nBins];
        }
    }

    @Override
    public double generateRandomNumber() {
        double rand = Math.random();
        if (cdf == null) {
            return rand;
        }

        int nBins = cdf.length - 1;

        /* find bin with binary search */
        /* find out within which interval prob falls: bin middle */
        int nbelow = 0;
        int nabove = nBins;
        // Invariant cdf[nbelow] <= rand < cdf[nabove]; it holds at the start because Math.random()
        // is below 1, and it ends with adjacent indices.
        while (nabove > nbelow + 1) {
            int middle = (nabove + nbelow + 1) >> 1;
            if (rand >= cdf[middle]) {
                nbelow = middle;
            } else {
                nabove = middle;
            }
        }

        if (interpolationType == NO_INTERPOLATION) {
            // Lower edge of the bin in the data range; e.g. min 0, max 10, bin 2 of 4 gives 5.
            return (double) nbelow / (double) nBins * (loader.getDataAnalizer().getMaxValue() - loader.getDataAnalizer().getMinValue()) + loader.getDataAnalizer().getMinValue();
        } else if (interpolationType == LINEAR_INTERPOLATION) {
            double binMeasure = cdf[nabove] - cdf[nbelow];
            // A bin of zero width returns its midpoint fraction instead of dividing by zero.
            if (binMeasure == 0.0) {
                return (nbelow + 0.5) / nBins;
            }
            double binFraction = (rand - cdf[nbelow]) / binMeasure;
            double temp = (nbelow + binFraction);
            // Position inside the bin is mapped onto the data range; e.g. min 0, max 10, 5 bins,
            // bin 2 at fraction 0.5 gives 2.5 * 2 = 5.
            double delta = (loader.getDataAnalizer().getMaxValue() - loader.getDataAnalizer().getMinValue()) / new Double(loader.getBinCount());
            temp = temp * delta + loader.getDataAnalizer().getMinValue();
            return temp;

        } else {
            throw new InternalError();
        }
    }

    /** 
     * 
     * @see RandomVariateGenerator#isDiscrete() 
     */
    @Override
    public boolean isDiscrete() {
        return (interpolationType == NO_INTERPOLATION);
    }

    @Override
    public double getValue(double x) {
        double delta = (loader.getDataAnalizer().getMaxValue() - loader.getDataAnalizer().getMinValue()) / new Double(loader.getBinCount());
        // Ceil minus one puts x on a bin's upper edge into that bin, and x at or below the minimum
        // into bin 0; e.g. delta 2, min 0, x 4 gives bin 1.
        int binNumber = (int) Math.ceil((x - loader.getDataAnalizer().getMinValue()) / delta) - 1;
        return pdf[Math.min(Math.max(binNumber, 0), pdf.length - 1)];
    }

    //Information about the pack
    private EmpiricalLoader loader;
    //Vector with the samples' data
    ArrayList<Double> array;

    public void updateCumulativeDistributionFunction() {
        array = loader.getDataAnalizer().getVectorSamples();
        // getCumulativeDistributionFunction needs this sorted list to be set before it is called.
        Collections.sort(array);
    }

    @Override
    public double getCumulativeDistributionFunction(double x) {
        double result = 0.0;
        int nbelow = -1;
        int nabove = array.size();
        int middle = 0;
        while (nabove > nbelow + 1) {
            middle = (nabove + nbelow + 1) >> 1;
            if (x >= array.get(middle)) {
                nbelow = middle;
            } else {
                nabove = middle;
            }
        }
        // The fraction uses the count of samples at or below x, divided by the sample count.
        result = nabove;
        result /= (double) array.size();
        return result;
    }
}
