/*
 * Runs the stationary simulation as a series of runs, decides when to stop, and trims the start of
 * the stored run metrics before results are built. canStopStationary is called repeatedly. It
 * counts steps and closes a run once the run size is reached and every transition has fired its
 * minimum, storing that run's metric and feeding the inter-run analyzer. getResults then runs
 * calculateBatchMeans, which drops leading metrics and passes the rest to the analyzer.
 */
package org.obnotec.tools.spn.simulator.engine;

import java.util.ArrayList;

import org.obnotec.tools.spn.simulator.entities.InterfaceModelGenerator;

/**
 * SPN Analizer Project (SPNA)
 *
 * EngineRemoveTransient implements stationary engine with the removal of initial (transient) conditions
 */
public class EngineRemoveTransient extends Engine {
    private double previousVariance = 0;
    private double currentVariance = 0;
    /**
     * Holds each closed run's metric in order; only calculateBatchMeans reads and shortens it.
     */
    private ArrayList<Double> metrics = new ArrayList<Double>();

    /**
     * Creates a new instance of EngineRemoveTransient
     */
    public EngineRemoveTransient(InterfaceModelGenerator modelGenerator) {
        super(modelGenerator);
    }

    /**
     * Update values to continue the simulation until the maximum 
     * error regarded is reached.
     */
    @Override
    public boolean canStopStationary() throws Exception {
        boolean result = false;
        setCounterIntraRun(getCounterIntraRun() + 1);
        // A run closes only when both conditions hold; if the fire minimum is not met, the
        // intra-run counter keeps growing and the check repeats on each call.
        if (getCounterIntraRun() >= getRunSize()) {
            if (getFireCounter().isAllTransitionsReachMinFires()) {
                setCounterInterRun(getCounterInterRun() + 1);
                double metric = getMetric();
                metrics.add(new Double(metric));

                getDataAnalyzerInterRuns().update(metric);
                if (getCounterInterRun() == getExpectedRuns()) //só atualiza o número estimado de execuções ao atingir o número esperado
                {
                    // Rounds the replication estimate up, e.g. 37.2 becomes 38, so this branch
                    // fires again only when the run count reaches the new target.
                    setExpectedRuns((int) Math.ceil(getDataAnalyzerInterRuns().getReplications(getConfidenceLevel(), getError())));
                }
                if (getCounterInterRun() > 1) {
                    outputText("Count: " + getCounterInterRun() + "\tError: " + getDataAnalyzerInterRuns().getError(getConfidenceLevel()) +
                        "\tMetric: " + metric);
                } else {
                    outputText("\tMetric: " + metric);
                }
                initRunStationary();
                // Before the warm-up count of runs there is no error stop; after it, the error
                // must be strictly below the target.
                if (getCounterInterRun() >= getWarmUpPeriod()) {
                    double errorTemp = getDataAnalyzerInterRuns().getError(getConfidenceLevel());
                    if (errorTemp < getError())
                        //Se o numero de corridas ultrapassa o minimo aceitavel, comeca a acompanhar o erro.
                        result = true;
                }
            }
        }
        // Wall-clock limit in milliseconds, checked on every call whatever the run state; zero
        // disables it, and once passed it forces a stop even if the error was not reached.
        if (getMaxTime() > 0) {
            if ((System.currentTimeMillis() - getStartTime()) > getMaxTime()) {
                outputText("***********************************************************************************");
                outputText("the maximum time of simulation was achieved,\nthe desired error may not have been found");
                outputText("***********************************************************************************");
                result = true;
            }
        }
        return result;
    }

    /**
     * Give results of the simulator after get simulation confidence level for one experiment
     */
    @Override
    public String getResults() {
        calculateBatchMeans();
        return super.getResults();
    }

    /**
     * Calculate batch means
     */
    private void calculateBatchMeans() {
        int batchSizes = 1;
        boolean varianceStartedDecreasing = false;
        ArrayList<Double> variances = new ArrayList<Double>();
        double overallMean = 0;
        double sumOfDeviations = 0;

        // At least two batch sizes are tried, since the stop test needs two variances.
        while (!varianceStartedDecreasing) {
            batchSizes++;
            int numberOfBatches = metrics.size() / batchSizes;
            ArrayList<Double> batchMeans = new ArrayList<Double>();
            double sumOfTheBatch = 0;
            sumOfDeviations = 0;
            for (int i = 0; i < metrics.size() && i < numberOfBatches * batchSizes; i++) {
                // A batch closes where i+1 is a multiple of the size; with 10 metrics and size 2,
                // means are added at i = 1, 3, 5, 7, 9.
                if (i != 0 && ((i + 1) % batchSizes == 0)) {
                    sumOfTheBatch += metrics.get(i);
                    batchMeans.add(sumOfTheBatch / batchSizes);
                    sumOfTheBatch = 0.0;
                } else {
                    sumOfTheBatch += metrics.get(i);
                }
            }
            // The overall mean comes from the size-2 batch means only and is reused for every
            // later size.
            if (batchSizes == 2) {
                for (Double currentMean : batchMeans) {
                    overallMean += currentMean;
                }
                overallMean = overallMean / (double) batchMeans.size();
            }
            for (Double currentMean : batchMeans) {
                sumOfDeviations += Math.pow(currentMean - overallMean, 2);
            }
            variances.add(sumOfDeviations / (batchMeans.size() - 1));
            if (variances.size() > 1) {
                // Stops once the latest variance is at most 20% of the first, e.g. 0.8 against 5
                // gives 16%.
                if (((variances.get(variances.size() - 1) / variances.get(0)) * 100) <= 20) {
                    varianceStartedDecreasing = true;
                } else if (batchSizes > metrics.size() / 2) {
                    // When no size gives that drop, only one leading metric is removed.
                    batchSizes = 1;
                    varianceStartedDecreasing = true;
                }
            }
        }
        for (int i = 0; i < batchSizes && !metrics.isEmpty(); i++) {
            metrics.remove(0);
        }
        getDataAnalyzerInterRuns().applyBatchMeans(metrics);
    }
}
