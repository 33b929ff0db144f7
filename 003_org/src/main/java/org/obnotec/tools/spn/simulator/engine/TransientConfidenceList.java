package org.obnotec.tools.spn.simulator.engine;

import org.obnotec.tools.spn.simulator.outputanalisys.DataAnalyzer;

/**
 * SPN Analizer Project (SPNA)
 *
 *  TransientConfidenceList controls of execution of the transient simulator,
 *  with the examination of the values obtained in the control metric, error or number of replications
 *  each sample point.
 */
public class TransientConfidenceList {

    private DataAnalyzer[] dataAnalyzers;
    private double confidenceLevel;
    private double error;
    private int maximumReplications;
    private double maximumError;
    /**
     * These are per-index counts of true evaluations and of all samples, used to form a running
     * proportion.
     */
    private int[] numeroOcorrencias = null;
    private int[] totalAmostras = null;

    /**
     * Creates a new instance of TransientConfidenceList
     */
    public TransientConfidenceList(int numberElements) {
        // All three arrays share numberElements as length, so every index passed in must lie in
        // [0, numberElements).
        dataAnalyzers = new DataAnalyzer[numberElements];
        numeroOcorrencias = new int[numberElements];
        totalAmostras = new int[numberElements];
        for (int i = 0; i < dataAnalyzers.length; i++) {
            dataAnalyzers[i] = new DataAnalyzer();
        }
    }

    /**
     * This form also sets confidenceLevel and error. The one-argument form leaves both at 0.
     */
    TransientConfidenceList(int numberElements, double confidenceLevel, double error) {
        this(numberElements);
        this.confidenceLevel = confidenceLevel;
        this.error = error;
        this.maximumError = 0.0;
        this.maximumReplications = 0;
    }

    public void update(double metric, int i) {
        dataAnalyzers[i].update(metric);
        updateParams(i);
    }

    /**
     * Updates the values measured with the values of error and the maximum number of replications
     */
    public void updateParams(int i) {
        // The maximums only grow. resetMaximumError and resetMaximumReplications are the only way
        // to lower them.
        double temp = getErrorByIndex(i);
        if (temp > maximumError)
            maximumError = temp;

        temp = dataAnalyzers[i].getReplications(confidenceLevel, error);
        if (temp > maximumReplications)
            maximumReplications = (int) temp;
    }

    public void update(boolean eval, int i) {
        double metric = 0;
        totalAmostras[i]++;
        if (eval)
            numeroOcorrencias[i]++;
        // The analyzer receives the cumulative proportion, not the single outcome. For example, 3
        // true out of 4 samples feeds 0.75.
        metric = (double) numeroOcorrencias[i] / totalAmostras[i];
        dataAnalyzers[i].update(metric);
        updateParams(i);
    }

    public double getErrorByIndex(int i) {
        return dataAnalyzers[i].getError(confidenceLevel);
    }

    public double getMaximumError() {
        return maximumError;
    }

    public int getMaximumReplications() {
        return maximumReplications;
    }

    public DataAnalyzer getDataAnalyzerByIndex(int i) {
        return dataAnalyzers[i];
    }

    public void resetMaximumError() {
        maximumError = 0;
    }

    public void resetMaximumReplications() {
        maximumReplications = 0;
    }
}
