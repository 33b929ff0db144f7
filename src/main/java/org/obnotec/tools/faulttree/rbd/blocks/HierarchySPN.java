/*
 * Evaluates a BlockHierarchicalSPN by filling in a small stochastic Petri net text template with
 * the block's failure delay, and for availability its repair delay too. The filled text is run in
 * the ExecutionRuntime made by the constructor, and a simulation metric is solved. Each evaluation
 * reruns the script, then sets variable t and the simulation parameters before calling solve.
 * getAvailability and getReliability take their settings from the application's RBD model.
 * getReliabilityAtMultiplePoints uses the static parameters set by setParameters, which every
 * instance shares. getReliabilityOld instead estimates reliability by sampling failure times
 * directly.
 */
package org.obnotec.tools.faulttree.rbd.blocks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.math3.stat.descriptive.DescriptiveStatistics;
import org.obnotec.tools.faulttree.rbd.graphrbd.GraphViewRBDFT;
import org.obnotec.tools.parser.model.ExecutionRuntime;
import org.obnotec.tools.parser.model.Model;
import org.obnotec.tools.parser.model.Script;
import org.obnotec.tools.parser.model.metrics.Metric;
import org.obnotec.tools.parser.model.metrics.SPNStationarySimulationMetric;
import org.obnotec.tools.parser.model.metrics.SPNTransientSimulationMetric;
import org.obnotec.tools.spn.simulator.engine.StationaryParameters;
import org.obnotec.tools.spn.simulator.engine.TransientParameters;
import org.obnotec.tools.spn.simulator.randomvariates.DefaulRandomParameterProvider;
import org.obnotec.tools.spn.simulator.randomvariates.ExponentialRandomVariateGenerator;
import org.obnotec.tools.spn.simulator.randomvariates.IRandomParameterProvider;

public class HierarchySPN {

    /**
     * Static default settings, read by getReliabilityOld and getReliabilityAtMultiplePoints; a
     * setParameters call replaces them for every instance.
     */
    private static TransientParameters parameters = new TransientParameters(0.95, 0.001, 100000l, 100000.0, 10000l, null, false);
    /**
     * Availability template: the single token in pup moves to pdown through fail and back through
     * repair. #failureRate and #repairRate are plain-text placeholders replaced before the script
     * runs. avail is the steady-state probability that pup holds the token, and availInst is that
     * probability at time t.
     */
    private static final String availModel
            = "SPN Model{"
            + "\n\n"
            + "\tplace pdown;\n"
            + "\tplace pup( tokens= 1 );"
            + "\n\n\n"
            + "\ttimedTransition fail(\n"
            + "\t\tinputs = [pup],\n"
            + "\t\toutputs = [pdown],\n"
            + "\t\tdelay = #failureRate\n"
            + "\t);\n"
            + "\n"
            + "\ttimedTransition repair(\n"
            + "\t\tinputs = [pdown],\n"
            + "\t\toutputs = [pup],\n"
            + "\t\tdelay = #repairRate\n"
            + "\t);\n"
            + "\n"
            + "\tmetric avail = stationarySimulation( expression = \"P{#pup=1}\" );\n"
            + "\tmetric availInst = transientSimulation( expression = \"P{#pup=1}\", time = t );\n"
            + "}"
            + "main{\n"
            + "}";
    /**
     * Reliability template with no repair transition: once the token leaves pup it never returns,
     * so P{#pup=1} at t is the probability of no failure by t.
     */
    private static final String relModel
            = "SPN Model{"
            + "\n\n"
            + "\tplace pdown;\n"
            + "\tplace pup( tokens= 1 );"
            + "\n\n\n"
            + "\ttimedTransition failure(\n"
            + "\t\tinputs = [pup],\n"
            + "\t\toutputs = [pdown],\n"
            + "\t\tdelay = #failureRate\n"
            + "\t);\n"
            + "\n"
            + "\tmetric reliability = transientSimulation( expression = \"P{#pup=1}\", time = t);\n"
            + "}";
    private BlockHierarchicalSPN block;
    private ExecutionRuntime runtime;
    /**
     * Upper bound on the number of samples drawn in getReliabilityOld.
     */
    private static final long MAX_POINTS = 100000l;

    /**
     *
     * @param parameters simulation parameters
     */
    public static void setParameters(TransientParameters parameters) {
        HierarchySPN.parameters = parameters;
    }

    /**
     * For hierarchical SPN models only (BlockHierarchicalSPN)
     *
     * @param blockHierarchicalSPN The block that its parameters' control the
     * model
     */
    public HierarchySPN(BlockHierarchicalSPN blockHierarchicalSPN) {
        this.block = blockHierarchicalSPN;
        this.runtime = new ExecutionRuntime();
    }

    /**
     * Evaluates the availability of the block according to time. If time is
     * 1e300 or more, it returns the steady state simulation result. Otherwise,
     * it returns the transient simulation result at that time.
     *
     * @param time time at which to evaluate the availability
     * @return the availability of the block
     */
    public double getAvailability(double time) {
        String model = availModel;

        // For an exponential generator the placeholder becomes the value of its "Mean delay"
        // attribute as text; for any other generator its toString output is inserted as the delay
        // expression.
        if (block.getFailureRVG() instanceof ExponentialRandomVariateGenerator) {
            model = model.replace("#failureRate", block.getFailureRVG().getAttributes().get("Mean delay").getParameterValue() + "");
        } else {
            model = model.replace("#failureRate", block.getFailureRVG().toString());
        }

        // The repair placeholder is filled the same way from the repair generator.
        if (block.getRepairRVG() instanceof ExponentialRandomVariateGenerator) {
            model = model.replace("#repairRate", block.getRepairRVG().getAttributes().get("Mean delay").getParameterValue() + "");
        } else {
            model = model.replace("#repairRate", block.getRepairRVG().toString());
        }

        // Running the script defines the model named "Model" that is fetched next.
        runtime.runScript(new Script(model));

        Model m = runtime.getModel("Model");
        Metric met = null;

        // Times below 1e300 choose the transient metric; only this branch sets t. The parameters
        // go through static setters on the metric classes, so they must be set before solve and
        // stay in effect for later solves of that metric type.
        if (time < 1e300) {
            runtime.getVariableTable().setValue("t", time);
            met = m.getMetric("availInst");
            TransientParameters parameters = GraphViewRBDFT.app.getRBDModel().getTransientParameters();
            SPNTransientSimulationMetric.setTransientParameters(parameters);
        } else {
            met = m.getMetric("avail");
            StationaryParameters parameters = GraphViewRBDFT.app.getRBDModel().getStationaryParameters();
            SPNStationarySimulationMetric.setParameters(parameters);
        }

        return met.solve();
    }

    /**
     * Evaluates the Reliability of the block.
     *
     * @param time time to calculate the reliability
     * @return reliability of the block
     */
    public double getReliabilityOld(double time) {
        long failures = 0l;
        long i = 0l;
        double rel = 0.0;
        DescriptiveStatistics stat = new DescriptiveStatistics();
        // The configured relative error is divided by 100 and used as the stopping threshold for
        // the spread of the running estimates.
        double error = parameters.getMaxRelativeError() / 100.0;
        do {
            try {
                do {
                    // Each draw is one failure time, and a draw below time counts as a failure.
                    // The estimate is the fraction that survived, e.g. 30 failures in 1000 draws
                    // give 0.97.
                    double timetofail = block.getFailureRVG().generateRandomNumber();
                    ++i;
                    if (timetofail < time) {
                        ++failures;
                    }
                    rel = 1 - (double) failures / i;
                    stat.addValue(rel);
                } while ((i <= 1000l) || (!(stat.getStandardDeviation() < error) && (i <= MAX_POINTS)));
                return rel;
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        } while (true);
    }

    public static void main(String[] args) throws Exception {
        Map<String, IRandomParameterProvider> map = new HashMap<>();
        map.put("Average", new DefaulRandomParameterProvider(100.0));
        map.put("Standard Deviation", new DefaulRandomParameterProvider(20.0));

    }

    /**
     * Evaluates the Reliability of the block.
     *
     * @param time time to calculate the reliability
     * @return reliability of the block
     */
    public double getReliability(double time) {
        // The failure placeholder is substituted exactly as in getAvailability; this template has
        // no repair placeholder.
        String model = relModel;

        if (block.getFailureRVG() instanceof ExponentialRandomVariateGenerator) {
            model = model.replace("#failureRate", block.getFailureRVG().getAttributes().get("Mean delay").getParameterValue() + "");
        } else {
            model = model.replace("#failureRate", block.getFailureRVG().toString());
        }

        runtime.runScript(new Script(model));
        Model m = runtime.getModel("Model");
        // t is set after the script has run and before solve, together with the transient
        // parameters from the application's RBD model.
        runtime.getVariableTable().setValue("t", time);
        Metric met = m.getMetric("reliability");
        TransientParameters par = GraphViewRBDFT.app.getRBDModel().getTransientParameters();
        SPNTransientSimulationMetric.setTransientParameters(par);
        return met.solve();
    }

    public Map<Double, Double> getReliabilityAtMultiplePoints(double time) {
        String model = relModel;

        if (block.getFailureRVG() instanceof ExponentialRandomVariateGenerator) {
            model = model.replace("#failureRate", block.getFailureRVG().getAttributes().get("Mean delay").getParameterValue() + "");
        } else {
            model = model.replace("#failureRate", block.getFailureRVG().toString());
        }

        runtime.runScript(new Script(model));

        // Uses the static parameters rather than the application's RBD model; their sampling-point
        // count also drives the mapping below.
        TransientParameters par = parameters;
        SPNTransientSimulationMetric.setTransientParameters(par);
        Model m = runtime.getModel("Model");
        runtime.getVariableTable().setValue("t", time);
        SPNTransientSimulationMetric transientMetric = (SPNTransientSimulationMetric) m.getMetric("reliability");
        // solve2 returns one value per sampling point, in time order.
        List<Double> values = transientMetric.solve2();

        Map<Double, Double> result = new HashMap<>();
        System.out.println("Result: " + values);
        System.out.println("Par: " + par);
        // Maps evenly spaced times to the values, e.g. time 100 with 4 points gives keys 25, 50,
        // 75 and 100. values must hold at least that many entries. The HashMap keeps no key order.
        for (long i = 1; i <= par.getSamplingPoints(); ++i) {
            result.put(time / par.getSamplingPoints() * i, values.get((int) (i - 1)));
        }
        return result;
    }

}
