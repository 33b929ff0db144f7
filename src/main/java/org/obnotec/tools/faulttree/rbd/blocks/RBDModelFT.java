/*
 * Holds a reliability block diagram as a tree of Block objects rooted at model, answers
 * dependability metrics by delegating to that root, and exports the tree as a textual model
 * script. Metric methods call the root block's calculate methods, and mean time to failure
 * integrates reliability numerically through value(double), which this class exposes to the
 * Commons Math integrator. Minimal paths and cuts are computed on demand and cached until a
 * recompute is requested. The flat blocksOfModel list is rebuilt from the tree by
 * updateBlocksOfModel or hasRepeatedComponent, and the has... queries read that list as it stands,
 * so it must be refreshed after the tree changes. Script export keeps its state in static fields
 * shared by every instance and call.
 */
package org.obnotec.tools.faulttree.rbd.blocks;

import com.elteren.gui.JFrameDesdacTool;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.math3.analysis.integration.gauss.GaussIntegrator;
import org.apache.commons.math3.analysis.integration.gauss.GaussIntegratorFactory;
import org.obnotec.tools.faulttree.Util.ArrayListOperation;
import org.obnotec.tools.faulttree.rbd.evaluatorrbd.FTLabel;
import org.obnotec.tools.faulttree.rbd.evaluatorrbd.SystemsFunction;
import org.obnotec.tools.spn.simulator.engine.StationaryParameters;
import org.obnotec.tools.spn.simulator.engine.TransientParameters;
import org.obnotec.tools.spn.simulator.randomvariates.ExponentialRandomVariateGenerator;

/**
 * Acts as its own UnivariateFunction: value(x) returns system reliability at time x, which lets
 * getMeanTimeToFailure hand this object straight to a Gauss integrator.
 */
public class RBDModelFT implements Serializable, InterfaceCalculatorRBD, org.apache.commons.math3.analysis.UnivariateFunction {

    private static final String TAB = "   ";
    /**
     * One counter feeds both generated prefixes, e.g. a series root with one parallel child yields
     * s0 and then p1; it is reset to 0 at the start of each export.
     */
    private static int counter;
    /**
     * Set to false when an export starts and to true when a block with RELIABILITY parameters is
     * written.
     */
    private static boolean reliabilityOnly;
    private ArrayList<Block> blocksOfModel;
    private Block model;
    private String name;
    /**
     * indexOfBlocks and numberOfBlocks start at 1 and change only through their setter and
     * increment/decrement methods; toJSON writes both.
     */
    private int indexOfBlocks = 1;
    private int numberOfBlocks = 1;
    /**
     * Cached minimal paths and cuts; null until first computed, then replaced only when
     * recomputed.
     */
    private org.obnotec.tools.faulttree.rbd.blocks.bounds.MinimalPath[] minPaths;
    private org.obnotec.tools.faulttree.rbd.blocks.bounds.MinimalCut[] minCuts;
    private TransientParameters transientParameters;
    private StationaryParameters stationaryParameters;

    @Override
    public boolean clean() {

        return false;
    }

    /**
     * Resets transient values of each hierarchical SPN block in blocksOfModel, including one
     * wrapped in a k-out-of-n block; it reads the list as it stands, so blocks added to the tree
     * since the last list refresh are not reached.
     */
    public void resetTransientValues() {

        for (Block bk : this.getBlocksOfModel()) {
            if (bk instanceof BlockHierarchicalSPN) {
                ((BlockHierarchicalSPN) bk).resetTransintValues();
            } else if (bk instanceof BlockKOutOfN) {
                // Reassigning the loop variable only swaps the local reference to the inner block;
                // the list itself is untouched.
                bk = ((BlockKOutOfN) bk).getBlock();
                if (bk instanceof BlockHierarchicalSPN) {
                    ((BlockHierarchicalSPN) bk).resetTransintValues();
                }
            }

        }

    }

    /**
     * Serialises the root block's name, each listed block's own JSON, the two counters and the
     * model name. Any exception, including a NullPointerException when model is null, is printed
     * and the partly filled object is returned.
     */
    public org.json.JSONObject toJSON() {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("model", this.model.getName());
            // A null list leaves the blocksOfModel key out rather than writing an empty array.
            if (this.blocksOfModel != null) {
                org.json.JSONArray arr = new org.json.JSONArray();
                for (Block b : blocksOfModel) {
                    org.json.JSONObject jBlock = b.toJSON();
                    arr.put(jBlock);
                }

                json.put("blocksOfModel", arr);
            }

            json.put("indexOfBlocks", this.indexOfBlocks);
            json.put("numberOfBlocks", this.numberOfBlocks);
            json.put("name", this.name);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return json;

    }

    /**
     * Selects only the header keyword of the exported script, "RBD Model{" or "DRBD Model{"; the
     * rest of the export is identical for both.
     */
    public static enum RBDType {
        RBD,
        DRBD
    }

    /*
     *  Converts an RBD model into a textual model script.
     *
     *  Form: block name( MTTF = ..., MTTR = ...);
     */
    public static String convertRBDToScript(RBDModelFT rbdModel) {
        // Exports with the plain RBD header.
        return convertRBDToScript(rbdModel, RBDType.RBD);
    }

    /**
     * Set back to false at each export and switched to true by walkModel when it meets a
     * hierarchical SPN block; while true, the script omits the mttf and mttr metrics and their
     * solve and print lines.
     */
    private static boolean simulation = true;

    /**
     * Builds the script in a fixed order: variable definitions, model header, block declarations,
     * top block, metrics, then a main section. walkModel must run before the metric lines because
     * it decides the simulation flag they depend on.
     */
    public static String convertRBDToScript(RBDModelFT rbdModel, RBDType type) {

        StringBuilder builder = new StringBuilder();

        // t is always defined, since the rel metric below uses it.
        builder.append("t = 100;\n");

        // Labels come from the application's current project through the JFrameDesdacTool
        // singleton, so output depends on global application state; each label becomes a "name =
        // value;" assignment ahead of the model.
        if (JFrameDesdacTool.getInstance().getProjectDesdac().getAppFT() != null) {
            if (JFrameDesdacTool.getInstance().getProjectDesdac().getAppFT().getLabelSet() != null) {

                java.util.ArrayList<FTLabel> labels = JFrameDesdacTool.getInstance().getProjectDesdac().getAppFT().getLabelSet().getLabels();

                if (labels != null && labels.size() > 0) {
                    for (FTLabel label : labels) {
                        builder.append(label.getName()).append(" = ").append(label.getValue()).append(";\n");
                    }

                }

            }

        }

        builder.append("\n\n");

        switch (type) {
            case RBD:
                builder.append("RBD Model{\n\n");
                break;
            case DRBD:
                builder.append("DRBD Model{\n\n");
                break;
        }

        // counter, simulation and reliabilityOnly are static and survive between calls, so they
        // are reset here before the walk.
        Block blk = rbdModel.getModel();
        counter = 0;
        simulation = false;
        reliabilityOnly = false;
        walkModel(blk, builder);

        // The top line names the root, using the inner block's name when the root is a k-out-of-n
        // block.
        builder.append("\n").append(TAB).append("top ").append(getBlockName(blk)).append(";\n\n");

        builder.append(TAB).append("metric av = availability;\n");
        builder.append(TAB).append("metric rel = reliability( time = t );\n");

        // Without hierarchical SPN blocks, mean time to failure and to repair are requested as
        // well.
        if (!simulation) {
            builder.append(TAB).append("metric mttf = mttf;\n");
            builder.append(TAB).append("metric mttr = mttr;\n");

        }
        builder.append("}\n\n");
        // The solve calls refer to the model by the name Model written in the header.
        if (!simulation) {
            String mainBlock
                    = "main{\n"
                    + "\n"
                    + "\tav = solve(Model, av);\n"
                    + "\trel = solve(Model, rel);\n"
                    + "\tmttf = solve(Model, mttf);\n"
                    + "\tmttr = solve(Model, mttr);\n"
                    + "\n"
                    + "\tprintln(\"Availability: \" .. av );\n"
                    + "\tprintln(\"Reliability: \" .. rel );\n"
                    + "\tprintln(\"Mean time to failure: \" .. mttf );\n"
                    + "\tprintln(\"Mean time to repair: \" .. mttr );\n"
                    + "}\n";
            builder.append(mainBlock);
        } else {
            String mainBlock
                    = "main{\n"
                    + "\n"
                    + "\tav = solve(Model, av);\n"
                    + "\trel = solve(Model, rel);\n"
                    + "\n"
                    + "\tprintln(\"Availability: \" .. av );\n"
                    + "\tprintln(\"Reliability: \" .. rel );\n"
                    + "}\n";
            builder.append(mainBlock);
        }

        return builder.toString();
    }

    /**
     * Post-order walk: children are written before their parent, so every name a series or
     * parallel line lists has been declared above it. Series and parallel blocks get generated
     * names through setName, overwriting the names they had.
     */
    private static void walkModel(Block blk, StringBuilder builder) {

        if (blk instanceof BlockSeries) {
            BlockSeries series = (BlockSeries) blk;
            // Post-increment reads the counter then advances it, so the first block named in an
            // export gets index 0.
            String blockName = "s" + counter++;
            series.setName(blockName);

            for (Block block : series.getBlocks()) {
                walkModel(block, builder);
            }

            builder.append(TAB).append("series ").append(blockName).append("(");
            for (Block block : series.getBlocks()) {
                builder.append(getBlockName(block)).append(", ");
            }

            // Removes only the last comma and keeps the space before the parenthesis, e.g. "series
            // s0(a, b );".
            builder.delete(builder.length() - 2, builder.length() - 1);
            builder.append(");\n");
        }

        // This if starts a new chain rather than continuing the series test; within the chain only
        // the first matching type writes the block.
        if (blk instanceof BlockParallel) {
            BlockParallel parallel = (BlockParallel) blk;
            String blockName = "p" + counter++;
            parallel.setName(blockName);

            for (Block block : parallel.getBlocks()) {
                walkModel(block, builder);
            }

            builder.append(TAB).append("parallel ").append(blockName).append("(");
            for (Block block : parallel.getBlocks()) {
                builder.append(getBlockName(block)).append(", ");
            }
            // This removes both the trailing comma and the space, giving e.g. "parallel p1(a,
            // b);".
            builder.delete(builder.length() - 2, builder.length());
            builder.append(");\n");
        } else if (blk instanceof BlockExponential) {
            String mttf = "";
            String mttr = "";

            // A hierarchical SPN block is handled inside the exponential branch and marks the
            // script as needing simulation, so the mttf and mttr metrics are left out.
            if (blk instanceof BlockHierarchicalSPN) {

                simulation = true;

                BlockHierarchicalSPN bspn = (BlockHierarchicalSPN) blk;

                // Numbers are written only when both generators are exponential; each value is the
                // reciprocal of the generator's "Mean delay" attribute, e.g. a mean delay of 0.5
                // gives 2.0. Otherwise the generators' toString text is inserted.
                if (bspn.getFailureRVG() instanceof ExponentialRandomVariateGenerator
                        && bspn.getRepairRVG() instanceof ExponentialRandomVariateGenerator) {

                    System.out.println(bspn.getFailureRVG().getAttributes());
                    System.out.println(bspn.getRepairRVG().getAttributes());

                    // Failure
                    double mttfD
                            = (1 / bspn.getFailureRVG().getAttributes().get("Mean delay").getParameterValue());
                    // Repair
                    double mttrD
                            = (1 / bspn.getRepairRVG().getAttributes().get("Mean delay").getParameterValue());

                    mttf = Double.toString(mttfD);
                    mttr = Double.toString(mttrD);
                } else {
                    mttf = bspn.getFailureRVG().toString();
                    mttr = bspn.getRepairRVG().toString();

                }
            } else {
                BlockExponential be = (BlockExponential) blk;

                System.err.println(be.getBlockParameters());

                // Reciprocals of the rates: a failure rate of 0.001 gives MTTF 1000.0 and a repair
                // rate of 0.5 gives MTTR 2.0; a zero rate gives Infinity.
                double mttfD = (1 / be.getFailureRate());
                double mttrD = (1 / be.getRepairRate());

                // A label attached to the block replaces the number with the label's name, so the
                // script refers to a named value instead of a literal.
                if (be.getrBDLabelFailure() != null) {
                    mttf = be.getrBDLabelFailure().getName();
                } else {
                    mttf = Double.toString(mttfD);
                }

                if (be.getrBDLabelRepair() != null) {
                    mttr = be.getrBDLabelRepair().getName();
                } else {
                    mttr = Double.toString(mttrD);
                }
            }

            // TIME and RATES both write the MTTF/MTTR values computed above; AVAILABILITY and
            // RELIABILITY ignore them and write the block's single parameter value as a hierarchy
            // entry.
            switch (((BlockExponential) blk).getParameterType()) {
                case TIME:
                case RATES:
                    builder.append(TAB).append("block ").append(blk.getName()).append("(")
                            .append(" MTTF = ").append(mttf)
                            .append(", MTTR = ").append(mttr)
                            .append(");\n");
                    break;

                case AVAILABILITY:
                    builder.append(TAB).append("hierarchy ").append(blk.getName()).append("(")
                            .append(" availability = ").append(((BlockExponential) blk).getParameterValue())
                            .append(");\n");
                    break;

                case RELIABILITY:
                    // Records that a block supplies reliability alone.
                    reliabilityOnly = true;
                    builder.append(TAB).append("hierarchy ").append(blk.getName()).append("(")
                            .append(" reliability = ").append(((BlockExponential) blk).getParameterValue())
                            .append(");\n");
                    break;
            }

        } else if (blk instanceof BlockKOutOfN) {
            String mttf = "";
            String mttr = "";
            // The k-out-of-n entry takes its parameters from its inner block, treated as
            // exponential unless it is a hierarchical SPN; any other inner type makes the cast
            // below throw ClassCastException.
            Block block = ((BlockKOutOfN) blk).getBlock();

            if (block instanceof BlockHierarchicalSPN) {

                simulation = true;

                BlockHierarchicalSPN bspn = (BlockHierarchicalSPN) block;

                if (bspn.getFailureRVG() instanceof ExponentialRandomVariateGenerator
                        && bspn.getRepairRVG() instanceof ExponentialRandomVariateGenerator) {

                    System.out.println(bspn.getFailureRVG().getAttributes());
                    System.out.println(bspn.getRepairRVG().getAttributes());

                    // Failure
                    double mttfD
                            = (1 / bspn.getFailureRVG().getAttributes().get("Mean delay").getParameterValue());
                    // Repair
                    double mttrD
                            = (1 / bspn.getRepairRVG().getAttributes().get("Mean delay").getParameterValue());

                    mttf = Double.toString(mttfD);
                    mttr = Double.toString(mttrD);
                } else {
                    mttf = bspn.getFailureRVG().toString();
                    mttr = bspn.getRepairRVG().toString();

                }
            } else {
                BlockExponential be = (BlockExponential) block;

                double mttfD = (1 / be.getFailureRate());
                double mttrD = (1 / be.getRepairRate());

                if (be.getrBDLabelFailure() != null) {
                    mttf = be.getrBDLabelFailure().getName();
                } else {
                    mttf = Double.toString(mttfD);
                }

                if (be.getrBDLabelRepair() != null) {
                    mttr = be.getrBDLabelRepair().getName();
                } else {
                    mttr = Double.toString(mttrD);
                }
            }

            // The koon entry is declared under its inner block's name and spreads n, k, mttf and
            // mttr over separate lines; the parameter type is not consulted here.
            BlockKOutOfN bkoon = (BlockKOutOfN) blk;

            builder.append(TAB).append("koon ").append(getBlockName(blk)).append("( n = ").append(bkoon.getN()).append("\n")
                    .append(TAB).append(", k = ").append(bkoon.getK()).append("\n")
                    .append(TAB).append(", ").append("mttf = ").append(mttf).append("\n")
                    .append(TAB).append(", ").append("mttr = ").append(mttr).append("\n")
                    .append(TAB).append(");\n");
        }

    }

    /**
     * A k-out-of-n block is referenced by its inner block's name, matching how walkModel declares
     * it; every other block uses its own name.
     */
    private static String getBlockName(Block blk) {
        String blockName = "";
        if (!(blk instanceof BlockKOutOfN)) {
            blockName = blk.getName();
        } else {
            BlockKOutOfN bkoon = (BlockKOutOfN) blk;
            blockName = bkoon.getBlock().getName();
        }
        return blockName;
    }

    /**
     * Leaves model null, so metric, path and export methods need setModel first.
     */
    public RBDModelFT() {
        blocksOfModel = new ArrayList<Block>();
        model = null;
        name = null;
        indexOfBlocks = 1;
        numberOfBlocks = 1;
    }

    /**
     * Starts from an empty series block named "root" as the top of the diagram.
     */
    public RBDModelFT(String name) {
        blocksOfModel = new ArrayList<Block>();
        model = new BlockSeries("root");
        this.name = name;
        indexOfBlocks = 1;
        numberOfBlocks = 1;
    }

    public int getIndexOfBlocks() {
        return indexOfBlocks;
    }

    /**
     * Sets indexOfBlocks, whatever the parameter is called.
     */
    public void setIndexOfBlocks(int numberOfBlocks) {
        this.indexOfBlocks = numberOfBlocks;
    }

    public void incrementIndexOfBlocks() {
        indexOfBlocks++;
    }

    public int getNumberOfBlocks() {
        return numberOfBlocks;
    }

    public void incrementNumberOfBlocks() {
        numberOfBlocks++;
    }

    public void decrementNumberOfBlocks() {
        numberOfBlocks--;
    }

    public ArrayList<Block> getBlocksOfModel() {
        return blocksOfModel;
    }

    public void setBlocksOfModel(ArrayList<Block> blocksOfModel) {
        this.blocksOfModel = blocksOfModel;
    }

    public Block getModel() {
        return model;
    }

    public void setModel(Block model) {
        this.model = model;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Adds through ArrayListOperation.addBlock; the tree under model is not changed.
     */
    public void addBlock(Block block) {
        ArrayListOperation.addBlock(this.blocksOfModel, block);
    }

    /**
     * Both edited-flags are answered by the root block.
     */
    public boolean isModelHasReliabilityEdited() {

        return (model.isBlockHasReliabilityEdited());
    }

    public boolean isBlockHasMaintainabilityEdited() {

        return (model.isBlockHasMaintainabilityEdited());
    }

    @Override
    public double getAvailability() {

        // Passing Double.MAX_VALUE as the time asks the root for availability at the largest
        // representable time; getDowntime and getUptime use the same value.
        return model.calculateAvailability(Double.MAX_VALUE);
    }

    @Override
    public double getReliability(double time) {

        return model.calculateReliability(time);
    }

    @Override
    public double getAvailability(double time) {

        return model.calculateAvailability(time);
    }

    @Override
    public double getMeanTimeToRepair() {

        // Follows from A = MTTF / (MTTF + MTTR) solved for MTTR: availability 0.99 and MTTF 990
        // give (1/0.99 - 1) * 990 = 10. Each call runs the full MTTF integration.
        return (1 / getAvailability() - 1) * getMeanTimeToFailure();
    }

    /**
     * Called by the integrator in getMeanTimeToFailure at each Gauss node.
     */
    public double value(double x) {

        return model.calculateReliability(x);
    };

    @Override
    public double getMeanTimeToFailure() {

        // Integrates reliability over time. The upper bound starts at 50000 and grows by 50000
        // until reliability there is below 1e-7; a single exponential block with rate 1e-5 needs t
        // above about 1,611,810, so the bound stops at 1,650,000. Reliability must eventually fall
        // below 1e-7, or the loop does not end.
        double infinityApproximation = 50000;
        double precision = 1E-7;
        double reliability = 0;

        while (true) {
            reliability = value(infinityApproximation);

            if (reliability < precision) {
                break;
            } else {
                infinityApproximation += 50000;
            }
        }

        GaussIntegratorFactory factory = new GaussIntegratorFactory();
        // A 300-point Gauss-Legendre rule over [0, bound] evaluates value(x) at fixed nodes; the
        // tail beyond the bound is dropped.
        GaussIntegrator integrator = factory.legendre(300, 0, infinityApproximation);

        return integrator.integrate(this);
    }

    /**
     * Scales unavailability by the period: time 8760 with availability 0.999 gives 8.76.
     */
    @Override
    public double getDowntime(double time) {

        //Availability calculated for time = Double.MAX_VALUE;
        return time * (1 - model.calculateAvailability(Double.MAX_VALUE));
    }

    /**
     * With the same figures uptime is 8751.24; uptime and downtime add up to time, apart from
     * rounding.
     */
    @Override
    public double getUptime(double time) {

        //Availability calculated for time = Double.MAX_VALUE;
        return time * model.calculateAvailability(Double.MAX_VALUE);
    }

    /* ----------------------------------------------------
     *	MinimalPath
     * ---------------------------------------------------- */
    public org.obnotec.tools.faulttree.rbd.blocks.bounds.MinimalPath[] getMinimalPaths() {

        // Computed on the first request and cached; later calls return the same array until
        // getMinimalPaths(true) recomputes it.
        if (minPaths == null) {
            setMinimalPaths();
        }
        return minPaths;
    }

    public org.obnotec.tools.faulttree.rbd.blocks.bounds.MinimalPath[] getMinimalPaths(boolean redo) {

        // With redo false this returns the cache as is, which is null if paths were never
        // computed, whereas getMinimalCuts(boolean) fills an empty cache.
        if (redo == true) {
            setMinimalPaths();
        }

        return minPaths;
    }

    private void setMinimalPaths() {

        // Clears paths and cuts held in the block tree before asking for fresh paths;
        // setMinimalCuts does not clear first.
        model.cleanPathsAndCuts();

        minPaths = model.getMinimalPaths();

        // organize
        Arrays.sort(minPaths);

        // Sorting comes first, so containment is tested in sorted order; an entry is dropped when
        // isContained reports it against an earlier one.
        minPaths = excludeRepeatedComponents(minPaths);
    }

    /* ----------------------------------------------------
     *	MinimalCut
     * ---------------------------------------------------- */
    public org.obnotec.tools.faulttree.rbd.blocks.bounds.MinimalCut[] getMinimalCuts() {

        if (minCuts == null) {
            setMinimalCuts();
        }
        return minCuts;
    }

    public org.obnotec.tools.faulttree.rbd.blocks.bounds.MinimalCut[] getMinimalCuts(boolean redo) {

        if (redo == true) {
            setMinimalCuts();
        }

        if (minCuts == null) {
            setMinimalCuts();
        }

        return minCuts;
    }

    private void setMinimalCuts() {

        minCuts = model.getMinimalCuts();

        // organize
        Arrays.sort(minCuts);

        // Same sort-then-filter order as for paths.
        minCuts = excludeRepeatedComponents(minCuts);
    }

    /**
     * Nulls, in place, each later path for which isContained against an earlier surviving path is
     * true, then compacts. The counter starts at 1, so numberOfPaths - 1 is the survivor count:
     * four paths with one dropped leave the counter at 4 and a new array of 3. If none is dropped
     * the same array is returned.
     */
    private org.obnotec.tools.faulttree.rbd.blocks.bounds.MinimalPath[] excludeRepeatedComponents(org.obnotec.tools.faulttree.rbd.blocks.bounds.MinimalPath[] mpaths) {

        int numberOfPaths = 1;

        // Assemble array of paths without repeated components
        for (int i = 0; i < mpaths.length; i++) {
            for (int j = i + 1; j < mpaths.length; j++) {
                // Both null checks skip entries already removed, so a removed path never removes
                // others.
                if (mpaths[j] != null && mpaths[i] != null
                        && mpaths[j].isContained(mpaths[i])) {
                    mpaths[j] = null;
                }
            }

            if (mpaths[i] != null) {
                numberOfPaths++;
            }
        }

        // Equal length means no entry was nulled.
        if (mpaths.length == numberOfPaths - 1) {
            return mpaths;

        } else {
            org.obnotec.tools.faulttree.rbd.blocks.bounds.MinimalPath[] newMinPaths = new org.obnotec.tools.faulttree.rbd.blocks.bounds.MinimalPath[numberOfPaths - 1];
            int j = 0;
            for (org.obnotec.tools.faulttree.rbd.blocks.bounds.MinimalPath mpath : mpaths) {
                if (mpath != null) {
                    newMinPaths[j++] = mpath;
                }
            }

            return newMinPaths;
        }
    }

    /**
     * Same procedure as the path overload, applied to minimal cuts; the passed array is nulled in
     * place and a compacted copy is returned only when something was removed.
     */
    private org.obnotec.tools.faulttree.rbd.blocks.bounds.MinimalCut[] excludeRepeatedComponents(org.obnotec.tools.faulttree.rbd.blocks.bounds.MinimalCut[] mcuts) {

        int numberOfCuts = 1;

        // Setar aray de cortes minimais sem componentes repetidos
        for (int i = 0; i < mcuts.length; i++) {
            for (int j = i + 1; j < mcuts.length; j++) {
                if (mcuts[j] != null && mcuts[i] != null
                        && mcuts[j].isContained(mcuts[i])) {
                    mcuts[j] = null;
                }
            }
            if (mcuts[i] != null) {
                numberOfCuts++;
            }
        }

        if (mcuts.length == numberOfCuts - 1) {
            return mcuts;

        } else {
            org.obnotec.tools.faulttree.rbd.blocks.bounds.MinimalCut[] newMinCuts = new org.obnotec.tools.faulttree.rbd.blocks.bounds.MinimalCut[numberOfCuts - 1];
            int j = 0;
            for (org.obnotec.tools.faulttree.rbd.blocks.bounds.MinimalCut mcut : mcuts) {
                if (mcut != null) {
                    newMinCuts[j++] = mcut;
                }
            }

            return newMinCuts;
        }
    }

    /* ----------------------------------------------------
     * Structural Function
     * ---------------------------------------------------- */
    public boolean calculateStructuralFunction(SystemsFunction st) {
        // The root returns a number; exactly 1 means true, anything else false.
        return model.calculateStructuralFunction(st) == 1 ? true : false;
    }

    public SystemsFunction getStructuralFunction() {
        // The function is set on st before its state is evaluated with that same object.
        SystemsFunction st = new SystemsFunction();
        st.setFunction(model.getStructuralFunction());
        st.setState(calculateStructuralFunction(st));
        return st;
    }

    /**
     * Same steps as getStructuralFunction but with the logic function, and the root computes the
     * state itself.
     */
    public SystemsFunction getLogicFunction() {

        SystemsFunction st = new SystemsFunction();
        st.setFunction(model.getLogicFunction());
        st.setState(model.calculateLogicFunction(st));
        return st;
    }

    public void setStateOfEqualBlocks(Block block) {
        getModel().setState(block);
    }

    /**
     * Rebuilds blocksOfModel from the tree as a side effect, then compares every pair of leaves by
     * name, k-out-of-n leaves by their inner block's name. Returns at the first match; the cost
     * grows with the square of the leaf count.
     */
    public boolean hasRepeatedComponent() {

        blocksOfModel = new ArrayList<Block>();
        updateBlocksList(getModel()); // setar array list blocksOfModel

        for (int i = 0; i < blocksOfModel.size(); i++) {
            for (int j = i + 1; j < blocksOfModel.size(); j++) {
                if (getBlockName(blocksOfModel.get(i)).equals(getBlockName(blocksOfModel.get(j)))) {
                    return true;
                }
            }
        }
        return false;
    }

    public void updateBlocksOfModel() {
        blocksOfModel = new ArrayList<Block>();
        updateBlocksList(getModel()); // setar array list blocksOfModel
    }

    /**
     * Collects leaves depth-first: series, parallel and bridge blocks are descended into, and
     * everything else, k-out-of-n blocks included, is appended as one entry. A block reachable
     * twice appears twice. It appends to the current list, so callers start with a fresh one.
     */
    private void updateBlocksList(Block model) {

        if (model instanceof BlockSeries) {
            BlockSeries blocoEmSerie = (BlockSeries) model;

            for (int i = 0; i < blocoEmSerie.getBlocks().size(); i++) {
                updateBlocksList(blocoEmSerie.getBlocks().get(i)); // recursion
            }
        } else if (model instanceof BlockParallel) {
            BlockParallel blocoEmParalelo = (BlockParallel) model;

            for (int i = 0; i < blocoEmParalelo.getBlocks().size(); i++) {
                updateBlocksList(blocoEmParalelo.getBlocks().get(i)); // recursion
            }
        } else if (model instanceof BlockBridge) {
            BlockBridge blocoEmBridge = (BlockBridge) model;

            for (int i = 0; i < blocoEmBridge.getBlocks().size(); i++) {
                updateBlocksList(blocoEmBridge.getBlocks().get(i)); // recursion
            }
        } else {
            blocksOfModel.add(model);
        }
    }

    /*
     * Reliability calculated with BigDecimal precision
     */
    public BigDecimal getReliability2(double time) {

        return this.model.calculateReliability2(time);
    }

    /**
     * Reads blocksOfModel as last built; true at the first exponential block, or inner block of a
     * k-out-of-n block, whose submodel metrics are non-null and non-empty.
     */
    public boolean hasCtmcHierarchicalBlocks() {
        boolean hasHierarchicalBlock = false;
        for (Block tempBlock : blocksOfModel) {
            if (tempBlock instanceof BlockExponential) {
                if (((BlockExponential) tempBlock).getMetricsFromSubModel() != null
                        && !((BlockExponential) tempBlock).getMetricsFromSubModel().isEmpty()) {
                    hasHierarchicalBlock = true;
                    break;
                }
            } else if (tempBlock instanceof BlockKOutOfN) {
                Block b = ((BlockKOutOfN) tempBlock).getBlock();

                if (b instanceof BlockExponential
                        && ((BlockExponential) b).getMetricsFromSubModel() != null) {
                    if (((BlockExponential) b).getMetricsFromSubModel() == null
                            || ((BlockExponential) b).getMetricsFromSubModel().isEmpty()) {
                        continue;
                    } else {
                        hasHierarchicalBlock = true;
                        break;
                    }
                }
            }
        }
        return hasHierarchicalBlock;
    }

    /**
     * Checks only direct list entries; a hierarchical SPN block inside a k-out-of-n block is not
     * looked at here.
     */
    public boolean hasNotExponentialBlocks() {
        for (Block tempBlock : blocksOfModel) {
            if (tempBlock instanceof BlockHierarchicalSPN) {
                return true;
            }
        }
        return false;

    }

    /**
     * True as soon as one exponential block, or the inner block of a k-out-of-n block, takes its
     * first or second parameter from a transient submodel analysis.
     */
    public boolean hasTransientParametersFromSubmodel() {
        boolean hasTransientParametersFromSubmodel = false;

        // For a k-out-of-n entry the inner block is cast to BlockExponential, so any other inner
        // type throws ClassCastException.
        for (int i = 0; i < blocksOfModel.size(); i++) {
            Block tempBlock = blocksOfModel.get(i);
            if (tempBlock instanceof BlockExponential) {

                if (!((BlockExponential) tempBlock).isSubModelFirstParamStationary()) {
                    hasTransientParametersFromSubmodel = true;
                    break;
                } else if (!((BlockExponential) tempBlock).isSubModelSecondParamStationary()) {
                    hasTransientParametersFromSubmodel = true;
                    break;
                }
            } else if (tempBlock instanceof BlockKOutOfN) {
                if (!((BlockExponential) ((BlockKOutOfN) tempBlock).getBlock()).isSubModelFirstParamStationary()) {
                    hasTransientParametersFromSubmodel = true;
                    break;
                } else if (!((BlockExponential) ((BlockKOutOfN) tempBlock).getBlock()).isSubModelSecondParamStationary()) {
                    hasTransientParametersFromSubmodel = true;
                    break;
                }
            }
        }
        return hasTransientParametersFromSubmodel;

    }

    public TransientParameters getTransientParameters() {
        return transientParameters;
    }

    public void setTransientParameters(TransientParameters transientParameters) {
        this.transientParameters = transientParameters;
    }

    public StationaryParameters getStationaryParameters() {
        return stationaryParameters;
    }

    public void setStationaryParameters(StationaryParameters stationaryParameters) {
        this.stationaryParameters = stationaryParameters;
    }

}
