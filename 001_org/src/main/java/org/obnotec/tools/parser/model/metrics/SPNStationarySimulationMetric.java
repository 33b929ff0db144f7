/*
 * Estimates one SPN reward measure by stationary simulation. The EDSPN with a single measure from
 * SPNMetric is handed to the simulation project along with shared parameters, and the mean of the
 * first result is returned.
 */
package org.obnotec.tools.parser.model.metrics;

import com.elteren.entities.ProjectDesdac;

import java.util.ArrayList;

import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.SPNModel;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.simulator.engine.ResultsStationary;
import org.obnotec.tools.spn.simulator.engine.StationaryParameters;

public class SPNStationarySimulationMetric extends SPNMetric {

    /**
     * Shared by all instances: getParameters creates defaults on first use, and setParameters
     * replaces them; setting null brings the defaults back on the next call.
     */
    private static StationaryParameters parameters = null;
    
    
    public static StationaryParameters getParameters() {
        if (parameters == null) {
            // Defaults: 95% confidence, 10% maximum relative error, 50 minimum firing transitions,
            // warm-up 50, run 1000, batch size 50000, and a maximum time of 0 ms.
            double confidenceLevel = 0.95;
            double maxRelativeError = 0.1;
            int minFiringTransitions = 50;
            int warmup = 50;
            int run = 1000;
            long maxTimeMilliseconds = 0;
            int batchSize = 50000;
            parameters = new StationaryParameters(confidenceLevel, maxRelativeError, minFiringTransitions, warmup, run, maxTimeMilliseconds, false, batchSize,false);
        }
        return parameters;
    }
    
    public static void setParameters(StationaryParameters par) {
        parameters = par;
    }

    public SPNStationarySimulationMetric(String id, Dictionary dic, SPNModel model) {
        super(id, dic,model);
    }

    @Override
    public double solve() {
        ProjectDesdac prj = new ProjectDesdac();
        EDSPN edspn = getEDSPNInstance();
        // If the EDSPN could not be built, 0 is returned without running the simulation.
        if (edspn != null) {
            ArrayList<ResultsStationary> arr = prj.stationaryAnalisys(edspn, getParameters());
            return arr.get(0).getMeanValue();
        }
        return 0;
    }
}
