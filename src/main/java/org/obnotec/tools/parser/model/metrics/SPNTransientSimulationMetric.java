/*
 * Computes a transient metric at the time given by the dictionary's "time" entry. solve() and
 * solve2() both call ProjectDesdac.transientAnalisys with the class-wide TransientParameters,
 * after overwriting its simulation time with that time. solve() returns the last sampled value and
 * solve2() the whole sample list. The parameters are held in one static field shared by all
 * instances, set through the static setters or created lazily with defaults. A
 * distributed-simulation variant writes its average and interval into the model's variable table.
 */
package org.obnotec.tools.parser.model.metrics;

import com.elteren.entities.ProjectDesdac;

import java.io.File;
import java.util.ArrayList;

import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.EvaluateFunctionExpression;
import org.obnotec.tools.parser.model.NumberLiteral;
import org.obnotec.tools.parser.model.NumericExpression;
import org.obnotec.tools.parser.model.SPNModel;
import org.obnotec.tools.parser.model.StringLiteral;
import org.obnotec.tools.parser.model.VariableTable;
import org.obnotec.tools.parser.model.spn.DistributedSimulation;
import org.obnotec.tools.parser.model.spn.Sample;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.simulator.engine.TransientParameters;

public class SPNTransientSimulationMetric extends SPNMetric {

    private SPNModel model;

    /**
     * One object shared by all instances; each solve call overwrites its simulation time before
     * use.
     */
    private static TransientParameters transientParameters;

    /**
     * The caller's maxRealSimulationTime goes in the third constructor slot and samplingPoints in
     * the fifth. The simulation time is fixed at 1.0 until a solve call replaces it.
     */
    public static void setTransientParameters(double confidenceLevel, double maxRelativeError, int samplingPoints,
            int maxRealSimulationTime) {
        File file = new File("output.tmp");
        transientParameters = new TransientParameters(confidenceLevel, maxRelativeError, maxRealSimulationTime, 1.0,
                samplingPoints, file, false);
    }

    public static void setTransientParameters(TransientParameters parameters) {
        transientParameters = parameters;
    }

    public static TransientParameters getTransientParameters() {
        // Built on first access with confidence 0.95, relative error 0.1, simulation time 1, one
        // sampling point, maxRealSimulationTime 0 and output file "output.tmp".
        if (transientParameters == null) {
            double confidenceLevel = 0.95;
            double maxRelativeError = 0.1;
            double simulationTime = 1;
            int samplingPoints = 1;
            int maxRealSimulationTime = 0;
            File file = new File("output.tmp");
            transientParameters = new TransientParameters(confidenceLevel, maxRelativeError, maxRealSimulationTime,
                    simulationTime, samplingPoints, file, false);

        }
        return transientParameters;
    }

    /**
     * Builds a temporary metric whose dictionary holds only "expression" and "time", for example
     * time 10.0 for a value at t=10.
     */
    public static SPNTransientSimulationMetric getMetric(SPNModel model, String expression, double time) {
        Dictionary dict = new Dictionary();
        dict.putValue("expression", new StringLiteral(expression));
        dict.putValue("time", new NumberLiteral(time));
        return new SPNTransientSimulationMetric("tempMetric", dict, model);
    }

    public SPNTransientSimulationMetric(String id, Dictionary dic, SPNModel model) {
        super(id, dic, model);
        this.model = model;
    }

    private double solveByTheOldWay() {
        ProjectDesdac prj = new ProjectDesdac();
        EDSPN edspn = getEDSPNInstance();
        // "time" must be a NumericExpression, or the cast throws ClassCastException.
        double time = ((NumericExpression) getDictionary().getValue("time")).evaluate();
        TransientParameters par = getTransientParameters();
        par.setSimulationTime(time);
        if (edspn != null) {
            // A time of 0 returns 1.0 without simulating, and a null EDSPN returns 0.
            if (par.getSimulationTime() == 0) {
                return 1.0;
            }
            // An empty result list makes the last-value lookup throw IndexOutOfBoundsException.
            ArrayList<Double> arr = prj.transientAnalisys(edspn, par);
            // last sampled value
            return arr.get(arr.size() - 1);
        } else {
            return 0;
        }
    }

    /**
     * Same setup as the scalar version but with no zero-time shortcut, so time 0 still simulates.
     * A null EDSPN yields the one-element list [0.0].
     */
    private ArrayList<Double> solveByTheOldWayList() {
        ProjectDesdac prj = new ProjectDesdac();
        EDSPN edspn = getEDSPNInstance();
        double time = ((NumericExpression) getDictionary().getValue("time")).evaluate();
        TransientParameters par = getTransientParameters();
        par.setSimulationTime(time);
        if (edspn != null) {
              ArrayList<Double> arr = prj.transientAnalisys(edspn, par);
            return arr;
        } else {
            ArrayList<Double> arr = new ArrayList<>();
            arr.add(0.0);
            return  arr;

        }
    }

    @Override
    public double solve() {
        // Always takes the ProjectDesdac path; the distributed variant below is not reached from
        // here.
        return solveByTheOldWay();
}
    
    /**
     * Returns every sample from the transient run instead of only the last one.
     */
    public ArrayList<Double> solve2() {
        return  solveByTheOldWayList();
    
}
    

    /**
     * Transient metric solved through distributed simulation; not used by {@link #solve()}.
     *
     * @return always 0; the results are stored in the model's variable table
     */
    private double solveByTheNewWay() {
        // Here "time" is read with getDoubleValue, with no NumericExpression cast, and becomes the
        // simulation's stop time.
        String expression = getDictionary().getValue("expression").stringRepresentation();
        double time = getDictionary().getDoubleValue("time");
        String modelName = getModel().getId();
        String script = getModel().getRuntime().getScriptsAsString();

        DistributedSimulation dss = new DistributedSimulation(script, modelName, getModel().getRuntime());

        // The expression is registered under the metric id, which also names the sampled metric
        // and the control metric, so results are looked up by id.
        dss.addTransientExpression(getId(), expression);
        dss.addMetric(getId());
        dss.setControlMetric(getId());
        dss.setTimeToStop(time);
        if (getDictionary().hasValue("onInit")) {
            EvaluateFunctionExpression initF = (EvaluateFunctionExpression) getDictionary().getValue("onInit");
            dss.setInitFunction(initF);
        }
        if (getDictionary().hasValue("onFinish")) {
            EvaluateFunctionExpression finishF = (EvaluateFunctionExpression) getDictionary().getValue("onFinish");
            dss.setFinalizeFunction(finishF);
        }
        if (getDictionary().hasValue("timeInSeconds")) {
            double timeInSeconds = getDictionary().getDoubleValue("timeInSeconds");
            dss.setTimeInSeconds(timeInSeconds);
        }
        if (getDictionary().hasValue("error")) {
            double error = getDictionary().getDoubleValue("error");
            dss.setError(error);
        }
        // Transient mode: the run stops at the given time instead of estimating a steady state.
        dss.setStationary(false);
        dss.setCloneDRBD(true);
        dss.run();

        Sample av = dss.getMetrics().get(getId());
        double confidenceLevel = 0.95;
        if (getDictionary().hasValue("confidenceInterval")) {
            confidenceLevel = getDictionary().getDoubleValue("confidenceInterval");
        }
        double ciLow = av.getConfidenceInterval(confidenceLevel)[0];
        double ciHigh = av.getConfidenceInterval(confidenceLevel)[1];
        // For metric id "m1" the keys are m1, m1_low, m1_high and m1_error in the model's
        // sub-table. Confidence defaults to 0.95 as in the reward metric.
        VariableTable vt = getModel().getRuntime().getVariableTable().getSubTable(modelName);
        double result = av.getAverage();
        vt.setValue(getId(), result);
        vt.setValue(getId() + "_low", ciLow);
        vt.setValue(getId() + "_high", ciHigh);
        vt.setValue(getId() + "_error", av.getError());

        return 0;
    }

}
