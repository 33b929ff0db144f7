/*
 * Base type for model metrics: each instance keeps an id and a parameter Dictionary, and
 * subclasses implement solve to return a number. getMetric is the factory that maps a qualified
 * metric name to a concrete subclass and casts the model to the type that name expects. Numerical
 * solver settings live in static fields shared by all instances and are changed through
 * setParameters. getTime is a shared helper that reads and validates a "time" entry.
 */
package org.obnotec.tools.parser.model.metrics;

import org.obnotec.tools.parser.model.CTMCModel;
import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.Model;
import org.obnotec.tools.parser.model.NumericExpression;
import org.obnotec.tools.parser.model.RBDModel;
import org.obnotec.tools.parser.model.SPNModel;
import org.obnotec.tools.parser.model.Value;
import org.obnotec.tools.parser.model.exceptions.IncorrectParametersException;

public abstract class Metric {

    /**
     * Defaults are a false flag, a maximum error of 1e-12 and 1 iteration.
     */
    protected static boolean isGausSeidelNumericalTechnique = false;
    protected static double maxError = 1.0e-12;
    protected static int maxIterations = 1;
    private String id;
    private Dictionary dictionary;

    /**
     * Replaces all three static settings at once, for every metric, including ones already
     * created, because subclasses read the fields when solve runs.
     */
    public static void setParameters(boolean isGausSeidel, double error, int maxIt) {
        isGausSeidelNumericalTechnique = isGausSeidel;
        maxError = error;
        maxIterations = maxIt;
    }

    /**
     * The name picks the class, and the model is cast to that class's model type. A mismatched
     * model, such as an RBD model with "Markov.reward", throws ClassCastException. An unknown name
     * throws RuntimeException quoting it. Names must match exactly, including case.
     */
    public static Metric getMetric(Model model, String id, String metricName, Dictionary dic) {
        switch (metricName) {
            case "Markov.availability":
                return new CTMCAvailabilityMetric(id, dic, (CTMCModel) model);
            case "Markov.reward":
                return new CTMCRewardMetric(id, dic, (CTMCModel) model);
            case "Markov.stationaryProbability":
                return new CTMCStationaryProbabilityMetric(id, dic, (CTMCModel) model);
            case "Markov.transientProbability":
                return new CTMCTransientProbability(id, dic, (CTMCModel) model);
            case "Markov.meanTimeToAbsorption":
                return new CTMCMeanTimeToAbsorption(id, dic, (CTMCModel) model);

            case "RBD.availability":
                return new RBDAvailabilityMetric(id, dic, (RBDModel) model);
            case "RBD.reliability":
                return new RBDReliabilityMetric(id, dic, (RBDModel) model);
            case "RBD.mttf":
                return new RBDMTTFMetric(id, dic, (RBDModel) model);
            case "RBD.mttr":
                return new RBDMTTRMetric(id, dic, (RBDModel) model);

            case "SPN.stationaryAnalysis":
                return new SPNStationaryAnalysisMetric(id, dic, (SPNModel) model);
            case "SPN.stationarySimulation":
                return new SPNStationarySimulationMetric(id, dic, (SPNModel) model);
            case "SPN.transientAnalysis":
                return new SPNTransientAnalysisMetric(id, dic, (SPNModel) model);
            case "SPN.transientSimulation":
                return new SPNTransientSimulationMetric(id, dic, (SPNModel) model);
            default:
                throw new RuntimeException("Metric \"" + metricName + "\" does not exist.");
        }
    }

    public Metric(String id, Dictionary dic) {
        this.id = id;
        this.dictionary = dic;
    }

    public Dictionary getDictionary() {
        return dictionary;
    }

    public String getId() {
        return id;
    }

    /**
     * "time" must be a NumericExpression whose value is zero or more, and errorMessage prefixes
     * every failure. A missing entry and a wrong type both become IncorrectParametersException.
     * For example, 5 returns 5.0, while -1 fails with the negative-time message.
     */
    protected double getTime(Dictionary dictionary, String errorMessage) {
        Value val = null;
        try {
            val = dictionary.getValue("time");
        } catch (Exception e) {
            throw new IncorrectParametersException(errorMessage, e.getMessage());
        }
        NumericExpression nexp = null;
        try {
            nexp = (NumericExpression) val;
        } catch (Exception ex) {
            throw new IncorrectParametersException(errorMessage, "Incorrect parameter \"time\".");
        }
        double value = nexp.evaluate();
        if (value < 0) {
            throw new IncorrectParametersException(errorMessage, "Negative \"time\" parameter .");
        }
        return value;
    }

    /**
     * Each subclass computes its metric value here.
     */
    public abstract double solve();

}
