package org.obnotec.tools.parser.model.metrics;

import com.elteren.entities.ProjectDesdac;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.NumericExpression;
import org.obnotec.tools.parser.model.SPNModel;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.simulator.engine.TransientParameters;

/**
 * SPNTransientSimulationMetric obtained from EDSPN resolution using Discrete-event simulation.
 * It extends SPNMetric class.
 */
public class SPNTransientSimulationMetric extends SPNMetric {

    private SPNModel model;
    /**
     * One parameters object is shared by every instance, so the time set in solve() replaces the
     * time left by any earlier metric.
     */
    private static TransientParameters transientParameters;

    /**
     * Instance of TransientParameters used for transient calculations
     * 
     * @return shared transient parameters, created on first use
     */
    public static TransientParameters getTransientParameters() {
        // Created lazily. If the temporary file cannot be created, the field stays null, the next
        // call tries again, and null is returned meanwhile.
        if (transientParameters == null) {
            try {
                double confidenceLevel = 0.95;
                double maxRelativeError = 0.1;
                double simulationTime = 1;
                int samplingPoints = 500;
                int maxRealSimulationTime = 0;
                File file = File.createTempFile("output", ".tmp");
                transientParameters = new TransientParameters(confidenceLevel,
                        maxRelativeError, maxRealSimulationTime,
                        simulationTime,
                        samplingPoints, file, false);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return transientParameters;
    }

    /**
     * Constructor
     * 
     * @param id identifier of the metric
     * @param dic dictionary of the metric
     * @param model model of the metric
     */
    public SPNTransientSimulationMetric(String id, Dictionary dic, SPNModel model) {
        super(id, dic, model);
        this.model = model;
    }

    /**
     * Solves the metric
     * @return result
     */
    @Override
    public double solve() {
        ProjectDesdac prj = new ProjectDesdac();
        EDSPN edspn = this.getEDSPNInstance();
        double time = ((NumericExpression) this.getDictionary().getValue("time")).evaluate();
        TransientParameters par = getTransientParameters();

        // This must be set before the analysis, because the shared object still holds the previous
        // metric's time.
        par.setMaxSimulationTime(time);
        if (edspn != null) {
            ArrayList<Double> arr = prj.transientAnalisys(edspn, par);
            // Only the first value of the transient result is used.
            return arr.get(0);
        } else {
            // Without an EDSPN the metric yields 0 instead of failing.
            return 0;
        }
    }
}
