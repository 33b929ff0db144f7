/*
 * Computes a stationary reward for an SPN model, choosing numeric analysis or simulation from the
 * dictionary's "method" entry, which defaults to "analysis". The analysis path generates the
 * EDSPN's CTMC state space and runs a stationary analysis to get the probability vector. It then
 * loads each state's marking into the model runtime, evaluates the reward with that state's
 * probability and sums the results. The runtime marking is reset to null afterwards. The
 * simulation path configures a DistributedSimulation from optional dictionary entries, runs it in
 * stationary mode, and writes the average, confidence bounds and error into the model's variable
 * table.
 */
package org.obnotec.tools.parser.model.metrics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.obnotec.model.ProgressListener;
import org.obnotec.tools.ctmc.CTMCServices;
import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.EvaluateFunctionExpression;
import org.obnotec.tools.parser.model.SPNModel;
import org.obnotec.tools.parser.model.SPNReward;
import org.obnotec.tools.parser.model.VariableTable;
import org.obnotec.tools.parser.model.spn.DistributedSimulation;
import org.obnotec.tools.parser.model.spn.Sample;
import org.obnotec.tools.spn.SPNServices;
import org.obnotec.tools.spn.model.AdaptedTreeMapSet;
import org.obnotec.tools.spn.model.CTMCGenerator;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.model.Place;
import org.obnotec.tools.spn.model.State;

public class SPNRewardMetric extends SPNMetric {

    /**
     * No-op progress listener passed to the generator and to the analysis, so their progress and
     * finish notifications are dropped.
     */
    private ProgressListener listener = new ProgressListener() {
        @Override
        public void update(Object... object) {
        }

        @Override
        public void finish(Object... object) {
        }
    };

    public SPNRewardMetric(String id, Dictionary dic, SPNModel model) {
        super(id, dic, model);
    }

    @Override
    public double solve() {
        // Any value other than "analysis" or "simulation" throws a RuntimeException that quotes
        // the bad name.
        String method = getDictionary().getString("method", "analysis");
        switch (method) {
            case "analysis":
                return solveByAnalysis();
            case "simulation":
                return solveBySimulation();
            default:
                throw new RuntimeException("Method not valid: \"" + method + "\"\n");
        }
    }

    private double solveByAnalysis() {
        try {
            String rewardRates = getDictionary().getValue("rewardRate").stringRepresentation();
            SPNReward reward = getModel().getReward(rewardRates);
            EDSPN edspn = getEDSPNInstance();
            boolean transpose = true;
            CTMCGenerator generator = new CTMCGenerator(edspn, this.listener, null, transpose);
            // generate() must run before getStateSpace(), so the states iterated below are those
            // of this EDSPN.
            generator.generate();
            AdaptedTreeMapSet<State> states = generator.getStateSpace();
            CTMCServices ctmcServices = new CTMCServices();
            SPNServices spnServices = new SPNServices();
            spnServices.setCTMCServices(ctmcServices);
            // The solver flag, error bound and iteration limit are inherited fields, and the same
            // listener fills all three listener slots. The returned measures are ignored: only the
            // probability vector, read on the next line, is used.
            spnServices.executeSPNStationaryAnalysis(edspn, isGausSeidelNumericalTechnique, maxError, maxIterations, listener, listener, listener, false, "");
            double[] pi = spnServices.getSPNVetorPi();
            double sum = 0;
            // The state space iterates in marking order; a state's place in the stationary vector
            // is its index.
            for (Iterator<State> it = states.iterator(); it.hasNext();) {
                State state = it.next();
                Map<String, Integer> marking = getMarking(state, edspn);
                // The marking is set before evaluate(), so each evaluation sees one state's token
                // counts. The finally block undoes this.
                getModel().getRuntime().setMarking(marking);
                double pi_i = pi[state.getIndex()];
                sum += reward.evaluate(pi_i);
            }
            return sum;
        } catch (Exception ex) {
            ex.printStackTrace();
            return Double.NaN;
        } finally {
            getModel().getRuntime().setMarking(null);
        }
    }

    
    /**
     * Pairs places and marking entries by position, casting each entry to int. For example, places
     * P0 and P1 with marking [2, 0] give {P0=2, P1=0}. A repeated place name keeps the later
     * entry.
     */
    private Map<String, Integer> getMarking(State state, EDSPN edspn) {
        Map<String, Integer> marking = new HashMap<>();
        int i = 0;
        for (Place place : edspn.getPlaces()) {
            marking.put(place.getName(), (int) state.getMarking()[i++]);
        }
        return marking;
    }

    private double solveBySimulation() {
        // The reward text serves as the simulation's metric name, its control metric and the
        // result key.
        String rewardRates = getDictionary().getValue("rewardRate").stringRepresentation();
        String modelName = getModel().getId();
        String script = getModel().getRuntime().getScriptsAsString();

        DistributedSimulation dss = new DistributedSimulation(script, modelName, getModel().getRuntime());
        dss.addMetric(rewardRates);
        dss.setControlMetric(rewardRates);
        dss.setStationary(true);
        if (getDictionary().hasValue("onInit")) {
            // The hooks must be EvaluateFunctionExpression values, or the cast throws
            // ClassCastException.
            EvaluateFunctionExpression initF = (EvaluateFunctionExpression) getDictionary().getValue("onInit");
            dss.setInitFunction(initF);
        }
        if (getDictionary().hasValue("onFinish")) {
            EvaluateFunctionExpression finishF = (EvaluateFunctionExpression) getDictionary().getValue("onFinish");
            dss.setFinalizeFunction(finishF);
        }
        if (getDictionary().hasValue("timeInSeconds")) {
            double time = getDictionary().getDoubleValue("timeInSeconds");
            dss.setTimeInSeconds(time);
        }

        if (getDictionary().hasValue("error")) {
            double error = getDictionary().getDoubleValue("error");
            dss.setError(error);
        }

        if (getDictionary().hasValue("batchSize")) {
            double batchSize = getDictionary().getDoubleValue("batchSize");
            dss.setBatchSize(batchSize);
        }
        if (getDictionary().hasValue("threads")) {
            // Counts are read as doubles and truncated, so 4.9 threads becomes 4.
            int nThreads = (int) getDictionary().getDoubleValue("threads");
            dss.setThreads(nThreads);
        }
        if (getDictionary().hasValue("numberOfSamples")) {
            long nSamples = (long) getDictionary().getDoubleValue("numberOfSamples");
            dss.setNumberOfSamples(nSamples);
        }
        dss.run();

        Sample av = dss.getMetrics().get(rewardRates);
        // Confidence level defaults to 0.95 unless "confidenceInterval" is given.
        double confidenceLevel = 0.95;
        if (getDictionary().hasValue("confidenceInterval")) {
            confidenceLevel = getDictionary().getDoubleValue("confidenceInterval");
        }
        // Index 0 of the interval is the lower bound and index 1 the upper.
        double ciLow = av.getConfidenceInterval(confidenceLevel)[0];
        double ciHigh = av.getConfidenceInterval(confidenceLevel)[1];
        // Results go into the model's sub-table. For reward text "R" the keys are R, R_low, R_high
        // and R_error.
        VariableTable vt = getModel().getRuntime().getVariableTable().getSubTable(modelName);
        double result = av.getAverage();
        vt.setValue(rewardRates, result);
        vt.setValue(rewardRates + "_low", ciLow);
        vt.setValue(rewardRates + "_high", ciHigh);
        vt.setValue(rewardRates + "_error", av.getError());

        return result;
    }
}
