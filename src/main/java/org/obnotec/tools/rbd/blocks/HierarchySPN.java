package org.obnotec.tools.rbd.blocks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.math3.stat.descriptive.DescriptiveStatistics;
import org.obnotec.tools.parser.model.ExecutionRuntime;
import org.obnotec.tools.parser.model.Model;
import org.obnotec.tools.parser.model.Script;
import org.obnotec.tools.parser.model.metrics.Metric;
import org.obnotec.tools.parser.model.metrics.SPNStationarySimulationMetric;
import org.obnotec.tools.parser.model.metrics.SPNTransientSimulationMetric;
import org.obnotec.tools.rbd.graphrbd.GraphViewRBD;
import org.obnotec.tools.spn.simulator.engine.TransientParameters;
import org.obnotec.tools.spn.simulator.randomvariates.DefaulRandomParameterProvider;
import org.obnotec.tools.spn.simulator.randomvariates.ExponentialRandomVariateGenerator;
import org.obnotec.tools.spn.simulator.randomvariates.IRandomParameterProvider;

public class HierarchySPN {

    /**
     * Shared by all instances; getReliabilityOld and getReliabilityAtMultiplePoints read it.
     */
    private static TransientParameters parameters = new TransientParameters(0.95, 0.001,
            100000, 100000, 10000, null, false);

    /**
     * Sets the parameters for simulation calculations
     * @param parameters
     *            The new parameters for simulation calculus
     */
    public static void setParameters(TransientParameters parameters) {
        // Replaces the parameters for every instance, not only this one.
        HierarchySPN.parameters = parameters;
    }
    // PN model used for availability calculations
    private static final String availModel = "SPN Model{\n"
            + "\n"
            + "	place pdown;\n"
            + "	place pup( tokens= 1 );\n"
            + "\n"
            + "\n"
            + "	timedTransition fail(\n"
            + "		inputs = [pup],\n"
            + "		outputs = [pdown],\n"
            + "		delay = #failureRate\n"
            + "	);\n"
            + "\n"
            + "	timedTransition repair(\n"
            + "		inputs = [pdown],\n"
            + "		outputs = [pup],\n"
            + "		delay = #repairRate\n"
            + "	);\n"
            + "\n"
            + "	metric avail = stationarySimulation( expression = \"P{#pup=1}\" );\n"
            + "	metric availInst = transientSimulation( expression = \"P{#pup=1}\", time = t );\n"
            + "}"
            + "main{\n"
            + "}";
    // PN model used for reliability calculations
    private static final String relModel = "SPN Model{\n"
            + "\n"
            + "	place pdown;\n"
            + "	place pup( tokens= 1 );\n"
            + "\n"
            + "\n"
            + "	timedTransition failure(\n"
            + "		inputs = [pup],\n"
            + "		outputs = [pdown],\n"
            + "		delay = #failureRate\n"
            + "	);\n"
            + "\n"
            + "	metric reliability = transientSimulation( expression = \"P{#pup=1}\", time = t);\n"
            + "}";
    // Block hierarchical SPN to be used for calculations
    private BlockHierarchicalSPN block;
    private ExecutionRuntime runtime;

    /**
     * Creates a new object with block as the element that will be calculated
     *
     * @param block
     *            The block that has to be calculated
     */
    public HierarchySPN(BlockHierarchicalSPN block) {
        this.block = block;
        // Each instance keeps its own runtime, so models and the variable t do not mix between
        // blocks.
        runtime = new ExecutionRuntime();
    }

    /**
     * Calculates the availability of the block at a certain time
     *
     * @param time
     *            The time at which the availability has to be calculated
     * @return The availability of the block at time
     */
    public double getAvailability(double time) {
        String model = availModel;
        // For an exponential generator the delay is filled with its "Mean delay" parameter value.
        // Any other generator is spliced into the script through its toString(), so that text must
        // be valid for the delay expression.
        if (block.getFailureRVG() instanceof ExponentialRandomVariateGenerator) {
            model = model.replace(
                    "#failureRate",
                    ""
                            + (block.getFailureRVG().getAttributes()
                                    .get("Mean delay")).getParameterValue());
        } else {
            model = model.replace("#failureRate", block.getFailureRVG()
                    .toString());
        }
        if (block.getRepairRVG() instanceof ExponentialRandomVariateGenerator) {
            model = model.replace(
                    "#repairRate",
                    ""
                            + (block.getRepairRVG().getAttributes().get(
                                    "Mean delay")).getParameterValue());
        } else {
            model = model
                    .replace("#repairRate", block.getRepairRVG().toString());
        }
        // The script is rerun on every call, rebuilding "Model" with the delays filled in above.
        runtime.runScript(new Script(model));
        Model m = runtime.getModel("Model");
        Metric met = null;
        // Any time at or above 1E300 is taken as unbounded, so the stationary metric is solved
        // instead of the transient one at t.
        if (time < 1E300) {
            runtime.getVariableTable().setValue("t", time);
            met = m.getMetric("availInst");
            // The simulation settings are set statically on the metric class, so they hold for
            // every later solve until changed.
            SPNTransientSimulationMetric.setTransientParameters(GraphViewRBD.app.getRBDModel().getTransientParameters());
        } else {
            met = m.getMetric("avail");
            SPNStationarySimulationMetric.setParameters(GraphViewRBD.app.getRBDModel().getStationaryParameters());
        }
        return met.solve();
    }
    private static final long MAX_POINTS = 100000;

    /**
     * Calculates the reliability of a block at a specific time
     * @param time
     *            The time at which the reliability has to be calculated
     * @return The reliability of the block at a time
     */
    public double getReliabilityOld(double time) {
        long failures = 0;
        long i = 0;
        double rel = 0.0;
        DescriptiveStatistics stat = new DescriptiveStatistics();
        // The maximum relative error is treated as a percentage; a value of 1 gives a
        // standard-deviation bound of 0.01.
        double error = parameters.getMaxRelativeError() / 100;
        while (true) {
            try {
                double timetofail = block.getFailureRVG().generateRandomNumber();
                i++;
                // A failure exactly at time counts as surviving.
                if (timetofail < time) {
                    failures++;
                }
                // Running survival fraction; 30 failures in 1000 draws gives 0.97.
                rel = 1 - (double) failures / i;
                stat.addValue(rel);
                // Stops only after more than 1000 draws, and then when the spread of the running
                // estimates falls below the error bound or the draw count passes MAX_POINTS.
                if ((i > 1000) && (stat.getStandardDeviation() < error || i > MAX_POINTS)) {
                    break;
                }
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        }
        return rel;
    }

    public static void main(String[] args) throws Exception {

        final Map<String, IRandomParameterProvider> map1 = new HashMap<String, IRandomParameterProvider>();
        map1.put("Average", new DefaulRandomParameterProvider(100d));
        map1.put("Standard Deviation", new DefaulRandomParameterProvider(20d));
    }

    /**
     * Calculates the reliability of the block at a specific time
     * @param time
     *            The time at which the reliability has to be calculated
     * @return The reliability of the block at time
     */
    public double getReliability(double time) {
        String model = relModel;
        if (block.getFailureRVG() instanceof ExponentialRandomVariateGenerator) {
            model = model.replace(
                    "#failureRate",
                    ""
                            + (block.getFailureRVG().getAttributes()
                                    .get("Mean delay")).getParameterValue());
        } else {
            model = model.replace("#failureRate", block.getFailureRVG()
                    .toString());
        }
        runtime.runScript(new Script(model));
        runtime.getVariableTable().setValue("t", time);
        SPNTransientSimulationMetric.setTransientParameters(GraphViewRBD.app.getRBDModel().getTransientParameters());
        return runtime.getModel("Model").getMetric("reliability").solve();
    }

    /**
     * Calculates the reliability of the system for multiple points of time
     * @param time
     *            the time of ending
     * @return The reliability of the block at time
     */
    public Map<Double, Double> getReliabilityAtMultiplePoints(double time) {
        String model = relModel;
        if (block.getFailureRVG() instanceof ExponentialRandomVariateGenerator) {
            model = model.replace(
                    "#failureRate",
                    ""
                            + (block.getFailureRVG().getAttributes()
                                    .get("Mean delay")).getParameterValue());
        } else {
            model = model.replace("#failureRate", block.getFailureRVG()
                    .toString());
        }
        runtime.runScript(new Script(model));
        // Uses the class-level parameters from setParameters, not the RBD model's transient
        // parameters that getReliability uses.
        TransientParameters par = parameters;
        SPNTransientSimulationMetric.setTransientParameters(par);
        Model m = runtime.getModel("Model");
        runtime.getVariableTable().setValue("t", time);
        SPNTransientSimulationMetric met2 = (SPNTransientSimulationMetric) m.getMetric("reliability");
        List<Double> values = met2.solve2();
        Map<Double, Double> result = new HashMap<Double, Double>();
        System.out.println("Result: " + values);
        System.out.println("Par: " + par);
        // Keys are evenly spaced up to time; with time 1000 and 10 sampling points they are 100,
        // 200, ..., 1000. Values must hold at least as many entries as there are sampling points.
        for (long i = 1; i <= par.getSamplingPoints(); i++) {
            result.put(time / par.getSamplingPoints() * i, values.get((int) i - 1));
        }
        return result;
    }
}
