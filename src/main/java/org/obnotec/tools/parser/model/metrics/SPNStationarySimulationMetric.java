/*
 * Runs a stationary simulation of the metric's SPN through ProjectDesdac and returns the mean of
 * the first result. The simulation settings live in one static StationaryParameters object:
 * getParameters builds defaults on first use, the setParameters overloads replace it, and
 * configureParameters rebuilds it from a dictionary. solve first applies an optional "parameters"
 * sub-dictionary, then fetches the net, simulates with the shared settings and stores the
 * confidence bounds as runtime variables. getMetric builds the throwaway instance that the DRBD
 * availability metric uses for its simulation path.
 */
package org.obnotec.tools.parser.model.metrics;

import com.elteren.entities.ProjectDesdac;

import java.util.ArrayList;

import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.SPNModel;
import org.obnotec.tools.parser.model.StringLiteral;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.simulator.engine.ResultsStationary;
import org.obnotec.tools.spn.simulator.engine.StationaryParameters;

public class SPNStationarySimulationMetric extends SPNMetric {

    /**
     * Static, so any setParameters or configureParameters call applies to every later solve of
     * every instance.
     */
    private static StationaryParameters parameters;

    /**
     * Created lazily with 95% confidence, 0.1 relative error, warm-up 50, batches of 30 and at
     * least 10 batches.
     */
    public static StationaryParameters getParameters() {
        // Defaults are rebuilt whenever the field is null, so setParameters(null) makes the next
        // call return fresh defaults.
        if (parameters == null) {
            double confidenceLevel = 0.95;
            double maxRelativeError = 0.1;
            int minFiringForEachTransition = 0;
            int warmupTime = 50;
            long maxRealSimulationTime = 0;
            long minRealSimulationTime = 0;
            int batchSize = 30;
            int numberOfBatches = 10;
            int minNumberOfBatches = 10;
            // isExperiment is false here and in the nine-argument setter, so only
            // setParameters(StationaryParameters) can supply another value.
            boolean isExperiment = false;
            // In the constructor isExperiment comes between minRealSimulationTime and batchSize,
            // which is not where it sits in the setter's signature.
            parameters = new StationaryParameters(confidenceLevel, maxRelativeError, minFiringForEachTransition,
                    warmupTime, maxRealSimulationTime, minRealSimulationTime, isExperiment, batchSize,
                    numberOfBatches, minNumberOfBatches);
        }
        return parameters;
    }

    /**
     * The dictionary has no "parameters" entry, so solve leaves the shared settings unchanged.
     */
    public static SPNStationarySimulationMetric getMetric(SPNModel model, String expression) {
        Dictionary dict = new Dictionary();
        dict.putValue("expression", new StringLiteral(expression));
        return new SPNStationarySimulationMetric("tempMetric", dict, model);
    }

    public static void setParameters(StationaryParameters par) {
        parameters = par;
    }

    /**
     * The real-time limits are stored exactly as passed, while configureParameters multiplies its
     * dictionary values by 1000 first.
     */
    public static void setParameters(double confidenceLevel, double maxRelativeError, int minFiringForEachTransition,
            int warmUpTime, long maxRealSimulationTime, long minRealSimulationTime, int batchSize, int numberOfBatches,
            int minNumberOfBatches) {
        boolean isExperiment = false;
        parameters = new StationaryParameters(confidenceLevel, maxRelativeError, minFiringForEachTransition, warmUpTime,
                maxRealSimulationTime, minRealSimulationTime, isExperiment, batchSize, numberOfBatches,
                minNumberOfBatches);
    }

    /**
     * Rebuilds the shared parameters from the dictionary. Each absent key falls back to the
     * default, not to the previously set value.
     */
    private static void configureParameters(Dictionary dictionary) {
        double confidenceLevel = 0.95;
        double maxRelativeError = 0.1;
        int minFiringForEachTransition = 0;
        int warmUpTime = 50;
        long maxRealSimulationTime = 0;
        long minRealSimulationTime = 0;
        int batchSize = 30;
        int numberOfBatches = 10;
        int minNumberOfBatches = 10;

        // Each value comes from the key when present and from the default otherwise, e.g. an empty
        // dictionary reproduces getParameters' defaults.
        confidenceLevel = dictionary.getDoubleValue("confidenceLevel", confidenceLevel);
        maxRelativeError = dictionary.getDoubleValue("maxRelativeError", maxRelativeError);
        minFiringForEachTransition = (int) dictionary.getDoubleValue("minFiringForEachTransition",
                minFiringForEachTransition);
        // The key is spelled "warmupTime", not "warmUpTime". The int casts truncate, e.g. 30.9
        // becomes 30.
        warmUpTime = (int) dictionary.getDoubleValue("warmupTime", warmUpTime);
        // The double is multiplied by 1000 before truncation, so 1.5 gives 1500.
        maxRealSimulationTime = (long) (dictionary.getDoubleValue("maxRealSimulationTime",
                maxRealSimulationTime) * 1000L);
        minRealSimulationTime = (long) (dictionary.getDoubleValue("minRealSimulationTime",
                minRealSimulationTime) * 1000L);
        batchSize = (int) dictionary.getDoubleValue("batchSize", batchSize);
        numberOfBatches = (int) dictionary.getDoubleValue("numberOfBatches", numberOfBatches);
        minNumberOfBatches = (int) dictionary.getDoubleValue("minNumberOfBatches", minNumberOfBatches);

        // Rebuilding through the nine-argument setter also resets isExperiment to false.
        setParameters(confidenceLevel, maxRelativeError, minFiringForEachTransition, warmUpTime,
                maxRealSimulationTime, minRealSimulationTime, batchSize, numberOfBatches, minNumberOfBatches);
    }

    public SPNStationarySimulationMetric(String id, Dictionary dic, SPNModel model) {
        super(id, dic, model);
    }

    @Override
    public double solve() {

        ProjectDesdac prj = new ProjectDesdac();

        // A "parameters" sub-dictionary replaces the shared settings for this run and all later
        // ones.
        if (getDictionary().hasValue("parameters")) {
            // The value under "parameters" must be a nested dictionary.
            Dictionary parametersConfig = getDictionary().getDictionary("parameters");
            configureParameters(parametersConfig);
        }

        EDSPN edspn = getEDSPNInstance();
        // Without a net the result is 0 and no bounds are stored.
        if (edspn != null) {
            // getParameters is read after any reconfiguration, so this run uses the new settings.
            ArrayList<ResultsStationary> arr = prj.stationarySimulation(edspn, getParameters());
            // At least one result is needed; an empty list makes get(0) throw
            // IndexOutOfBoundsException.
            double low = arr.get(0).getConfidenceLevelLowValue();
            double high = arr.get(0).getConfidenceLevelHighValue();
            // Bounds are stored as <modelId>_<metricId>_low and _high, taken from the first result
            // only.
            getModel().getRuntime().setVariable(getModel().getId() + "_" + getId() + "_low", low);
            getModel().getRuntime().setVariable(getModel().getId() + "_" + getId() + "_high", high);

            // Only the first result's mean is returned, and any further results are ignored.
            return (arr.get(0).getMeanValue());
        } else {
            return 0;
        }

    }
}
