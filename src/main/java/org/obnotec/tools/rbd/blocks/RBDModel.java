/*
 * Holds a reliability block diagram as a root block tree plus a flat list of its leaf blocks, and
 * derives system metrics from the root. Availability, reliability, MTTF, MTTR, uptime and downtime
 * are all computed from the root through the Block methods. Minimal paths and cuts are computed on
 * first request and cached. The static convertRBDToScript walks the tree into a script text, using
 * static fields that are reset at the start of each call. The has* checks and resetTransientValues
 * read blocksOfModel, so updateBlocksOfModel or hasRepeatedComponent must refresh that list after
 * the tree changes.
 */
package org.obnotec.tools.rbd.blocks;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.math3.analysis.UnivariateFunction;
import org.apache.commons.math3.analysis.integration.gauss.GaussIntegrator;
import org.apache.commons.math3.analysis.integration.gauss.GaussIntegratorFactory;
import org.json.JSONArray;
import org.json.JSONObject;
import org.obnotec.tools.Util.ArrayListOperation;
import org.obnotec.tools.rbd.blocks.bounds.MinimalCut;
import org.obnotec.tools.rbd.blocks.bounds.MinimalPath;
import org.obnotec.tools.rbd.evaluatorrbd.RBDLabel;
import org.obnotec.tools.rbd.evaluatorrbd.SystemsFunction;
import org.obnotec.tools.rbd.graphrbd.GraphViewRBD;
import org.obnotec.tools.spn.simulator.engine.StationaryParameters;
import org.obnotec.tools.spn.simulator.engine.TransientParameters;
import org.obnotec.tools.spn.simulator.randomvariates.ExponentialRandomVariateGenerator;

/**
 * Implements UnivariateFunction so that a Gauss integrator can integrate the system reliability
 * curve directly through value(t).
 */
public class RBDModel implements Serializable, InterfaceCalculatorRBD, UnivariateFunction {

	/** Indentation used in the generated script */
	private static final String TAB = "   ";

	/** Counter to blockname */
	private static int counter;

	/** Indicates that the model has reliability-only blocks */
	private static boolean reliabilityOnly;

	/** Blocks of model */
	private ArrayList<Block> blocksOfModel;

	/** Model */
	private Block model;

	/** Name of model */
	private String name;

	/** Block index */
	private int indexOfBlocks = 1;

	/** Number of blocks */
	private int numberOfBlocks = 1;

	/** Minimal paths of system */
	private MinimalPath[] minPaths;

	/** Minimal cuts of system */
	private MinimalCut[] minCuts;
	
	/**
	 * Set by callers through setTransientParameters and handed back by the getter; no computation
	 * in this class reads it.
	 */
	private TransientParameters transientParameters;

	private StationaryParameters stationaryParameters;

	@Override
	public boolean clean() {

		return false;
	}

	/**
	 * Walks the flat leaf list and resets hierarchical SPN blocks, whether they stand alone or sit
	 * inside a k-out-of-n block; all other block types are left untouched.
	 */
	public void resetTransientValues(){

		for (Block bk : getBlocksOfModel()) {
			if(bk instanceof BlockHierarchicalSPN){
				((BlockHierarchicalSPN) bk).resetTransientValues();
			} else {
				if(bk instanceof BlockKOutOfN){
					// Reassigning the loop variable only changes what this iteration inspects, not
					// the list itself.
					bk = ((BlockKOutOfN) bk).getBlock();
					if(bk instanceof BlockHierarchicalSPN){
						((BlockHierarchicalSPN) bk).resetTransientValues();
					}
				}
			}
		}
	}

	/**
	 * The root is written by name only, and each listed block serializes itself. On a model built
	 * with the no-arg constructor, model is null, so the exception is caught and an empty object
	 * is returned.
	 */
	public JSONObject toJSON(){

		JSONObject json = new JSONObject();
		try {

			json.put("model", this.model.getName());

			if(this.blocksOfModel != null){

				JSONArray arr = new JSONArray();

				for(Block b: this.blocksOfModel){

					JSONObject jBlock = b.toJSON();

					arr.put(jBlock);
				}

				json.put("blocksOfModel", arr);
			}

			json.put("indexOfBlocks", this.indexOfBlocks);

			json.put("numberOfBlocks", this.numberOfBlocks);

			json.put("name", this.name);

		} catch (Exception ex ){
			ex.printStackTrace();
		}
		return json;
	}

	/**
	 * Indicates the possible types of RBD
	 */
	public enum RBDType {
		RBD, DRBD
	}

	public static String convertRBDToScript(RBDModel rbdModel) {
		// Defaults the script header to a plain RBD.
		return convertRBDToScript(rbdModel, RBDType.RBD);
	}

	/** Indicate if is simulation or not */
	private static boolean simulation = true;

	/**
	 * Converts an RBD to script text
	 * 
	 * @param rbdModel
	 *            Model to convert
	 * @param type
	 *            Kind of RBD written in the script header
	 * @return The script
	 */
	public static String convertRBDToScript(RBDModel rbdModel, RBDType type) {
		StringBuilder builder = new StringBuilder();
		// Label assignments are written only when the graph view application and its label set
		// exist, so blocks that reference labels by name resolve in the script; t = 100 is the
		// time used by the reliability metric.
		if (GraphViewRBD.app != null) {
			if (GraphViewRBD.app.getLabelSet() != null) {
				ArrayList<RBDLabel> labels = GraphViewRBD.app.getLabelSet()
						.getLabels();
				builder.append("t = 100;\n");
				if (labels != null && labels.size() > 0) {
					for (RBDLabel label : labels) {
						builder.append(label.getName()).append(" = ")
								.append(label.getValue()).append(";\n");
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
		Block blk = rbdModel.getModel();
		// The static walk state is reset here; walkModel sets simulation to true when it meets any
		// hierarchical SPN block, and that flag later decides which metrics and main body are
		// written.
		counter = 0;
		simulation = false;
		reliabilityOnly = false;
		walkModel(blk, builder);
		// getBlockName is used so that a k-out-of-n root is referred to by its inner block's name,
		// matching the name walkModel emits for it.
		builder.append("\n").append(TAB).append("top ").append(getBlockName(blk))
				.append(";\n\n");
		builder.append(TAB).append("metric av = availability;\n");
		builder.append(TAB).append("metric rel = reliability( time = t );\n");
		// MTTF and MTTR metrics are declared only when no SPN block was found during the walk.
		if (!simulation) {
			builder.append(TAB).append("metric mttf = mttf;\n");
			builder.append(TAB).append("metric mttr = mttr;\n");
		}

		builder.append("}\n\n");
		if (!simulation) {
			String mainBlock = "main{\n\n\tav = solve(Model, av);\n\trel = solve(Model, rel);\n\tmttf = solve(Model, mttf);\n\tmttr = solve(Model, mttr);\n\n\tprintln(\"Availability: \" .. av );\n\tprintln(\"Reliability: \" .. rel );\n\tprintln(\"Mean time to failure: \" .. mttf );\n\tprintln(\"Mean time to repair: \" .. mttr );\n}\n";
			builder.append(mainBlock);
		} else {
			String mainBlock = "main{\n\n\tav = solve(Model, av);\n\trel = solve(Model, rel);\n\n\tprintln(\"Availability: \" .. av );\n\tprintln(\"Reliability: \" .. rel );\n}\n";
			builder.append(mainBlock);
		}
		return builder.toString();

	}

	/**
	 * Write the parameters and structure of the RBD as script text
	 * 
	 * @param blk
	 *            Block root
	 * @param builder
	 *            Builder to create the script
	 */
	private static void walkModel(Block blk, StringBuilder builder) {

		// Children are walked before the parent line is written, so every name a series or
		// parallel line lists has already been declared. The counter is taken before recursing, so
		// parents get lower numbers: a root series with one parallel child becomes s0 and p1, and
		// "parallel p1(...)" is written above "series s0(...)".
		if (blk instanceof BlockSeries) {
			BlockSeries series = (BlockSeries) blk;
			String blockName = "s" + counter;
			counter++;
			// Overwrites the block's own name, so later getName calls on this block return the
			// generated s<n> name.
			series.setName(blockName);
			for (Block block : series.getBlocks()) {
				walkModel(block, builder);
			}
			builder.append(TAB).append("series ").append(blockName).append("(");
			for (Block block : series.getBlocks()) {
				builder.append(getBlockName(block)).append(", ");
			}
			// Removes only the trailing comma and keeps the following space, giving for example
			// "series s0(a, b );", whereas the parallel case removes both characters.
			builder.delete(builder.length() - 2, builder.length() - 1);
			builder.append(");\n");
		}
		// This is a plain if, not else-if, so a block that matched the series test is still
		// checked against the parallel and leaf branches below.
		if (blk instanceof BlockParallel) {
			BlockParallel parallel = (BlockParallel) blk;
			String blockName = "p" + counter;
			counter++;
			parallel.setName(blockName);
			for (Block block : parallel.getBlocks()) {
				walkModel(block, builder);
			}
			builder.append(TAB).append("parallel ").append(blockName).append("(");
			for (Block block : parallel.getBlocks()) {
				builder.append(getBlockName(block)).append(", ");
			}
			builder.delete(builder.length() - 2, builder.length());
			builder.append(");\n");
		} else if (blk instanceof BlockExponential) {

			// Leaf branch: MTTF and MTTR strings are built first and then written according to the
			// block's parameter type.
			String mttf = "";
			String mttr = "";

			if (blk instanceof BlockHierarchicalSPN) {
				simulation = true;
				BlockHierarchicalSPN bspn = (BlockHierarchicalSPN) blk;

				// With exponential generators on both sides, each value is the reciprocal of the
				// generator's "Mean delay" attribute; any other generator is written through its
				// toString form instead.
				if (bspn.getFailureRVG() instanceof ExponentialRandomVariateGenerator
						&& bspn.getRepairRVG() instanceof ExponentialRandomVariateGenerator) {

					System.out.println(bspn.getFailureRVG().getAttributes());
					System.out.println(bspn.getRepairRVG().getAttributes());
					double mttfD = 1
							/ bspn
									.getFailureRVG()
									.getAttributes()
									.get("Mean delay")
									.getParameterValue();
					double mttrD = 1
							/ bspn
									.getRepairRVG()
									.getAttributes()
									.get("Mean delay")
									.getParameterValue();

					mttf = Double.toString(mttfD);
					mttr = Double.toString(mttrD);
				} else {
					mttf = bspn.getFailureRVG().toString();
					mttr = bspn.getRepairRVG().toString();
				}
			} else {
				BlockExponential be = (BlockExponential) blk;
				System.err.println(be.getBlockParameters());
				// Values are reciprocals of the rates, e.g. a failure rate of 0.001 gives
				// "1000.0". A label name replaces the number when one is attached, so the script
				// refers to the label variable declared in the header.
				double mttfD = 1 / be.getFailureRate();
				double mttrD = 1 / be.getRepairRate();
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

			// TIME and RATES both produce a block line with MTTF and MTTR. AVAILABILITY and
			// RELIABILITY produce a hierarchy line carrying the raw parameter value, and
			// RELIABILITY also sets reliabilityOnly.
			switch (((BlockExponential) blk).getParameterType()) {
			case TIME:
			case RATES:

				builder.append("   ").append("block ").append(blk.getName())
						.append("( MTTF = ").append(mttf).append(", MTTR = ")
						.append(mttr).append(");\n");
				break;

			case AVAILABILITY:

				builder.append("   ").append("hierarchy ").append(blk.getName())
						.append("( availability = ")
						.append(((BlockExponential) blk).getParameterValue())
						.append(");\n");
				break;

			case RELIABILITY:
				reliabilityOnly = true;
				builder.append("   ").append("hierarchy ").append(blk.getName())
						.append("( reliability = ")
						.append(((BlockExponential) blk).getParameterValue())
						.append(");\n");
				break;
			}

		} else if (blk instanceof BlockKOutOfN) {

			String mttf = "";
			String mttr = "";

			Block block = ((BlockKOutOfN) blk).getBlock();

			if (block instanceof BlockHierarchicalSPN) {
				simulation = true;
				BlockHierarchicalSPN bspn = (BlockHierarchicalSPN) block;

				if (bspn.getFailureRVG() instanceof ExponentialRandomVariateGenerator
						&& bspn.getRepairRVG() instanceof ExponentialRandomVariateGenerator) {

					System.out.println(bspn.getFailureRVG().getAttributes());
					System.out.println(bspn.getRepairRVG().getAttributes());
					double mttfD = 1
							/ bspn
									.getFailureRVG()
									.getAttributes()
									.get("Mean delay")
									.getParameterValue();
					double mttrD = 1
							/ bspn
									.getRepairRVG()
									.getAttributes()
									.get("Mean delay")
									.getParameterValue();

					mttf = Double.toString(mttfD);
					mttr = Double.toString(mttrD);

				} else {
					mttf = bspn.getFailureRVG().toString();
					mttr = bspn.getRepairRVG().toString();
				}

			} else {
				// A non-SPN inner block must be a BlockExponential; any other type fails this cast
				// with a ClassCastException.
				BlockExponential be = (BlockExponential) block;
				double mttfD = 1 / be.getFailureRate();
				double mttrD = 1 / be.getRepairRate();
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

			BlockKOutOfN bkoon = (BlockKOutOfN) blk;
			// The koon line is named after the inner block, which is the same name getBlockName
			// gives parents that list this block.
			builder.append(TAB).append("koon ").append(getBlockName(blk))
					.append("( n = ").append(bkoon.getN()).append("\n")
					.append(TAB).append(", k = ").append(bkoon.getK())
					.append("\n").append(TAB).append(", mttf = ").append(mttf)
					.append("\n").append(TAB).append(", mttr = ").append(mttr)
					.append("\n").append(TAB).append(");\n");
		}
	}

	/**
	 * Returns the name of a block, except if it is a BlockKOutOfN. In this case, it's returned
	 * the name of BlockKOutOfN embedded block.
	 *
	 * @param blk Block to be tested.
     * @return Name of block.
     */
	private static String getBlockName(Block blk) {
		if (!(blk instanceof BlockKOutOfN)) {
			return blk.getName();
		} else {
			BlockKOutOfN bkoon = (BlockKOutOfN) blk;
			return bkoon.getBlock().getName();
		}
	}

	/**
	 * Leaves model null, so every metric method fails until setModel supplies a root.
	 */
	public RBDModel() {
		blocksOfModel = new ArrayList<>();
		model = null;
		name = null;
		indexOfBlocks = 1;
		numberOfBlocks = 1;
	}

	public RBDModel(String name) {
		blocksOfModel = new ArrayList<>();
		// A named model starts with an empty series called "root" as its top block.
		model = new BlockSeries("root");
		this.name = name;
		indexOfBlocks = 1;
		numberOfBlocks = 1;
	}

	public int getIndexOfBlocks() {
		return indexOfBlocks;
	}

	public void setIndexOfBlocks(int numberOfBlocks) {
		indexOfBlocks = numberOfBlocks;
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

	public void setModel(Block block) {
		model = block;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void addBlock(Block block) {
		ArrayListOperation.addBlock(blocksOfModel, block);
	}

	public boolean isModelHasReliabilityEdited() {
		return model.isBlockHasReliabilityEdited();
	}

	public boolean isBlockHasMaintainabilityEdited() {
		return model.isBlockHasMaintainabilityEdited();
	}

	public double getAvailability() {
		// Steady-state availability is approximated by evaluating availability at
		// Double.MAX_VALUE.
		return model.calculateAvailability(Double.MAX_VALUE);
	}

	public double getReliability(double time) {
		return model.calculateReliability(time);
	}

    public double getAvailability(double time) {
        return model.calculateAvailability(time);
    }

	public double getMeanTimeToRepair() {
		// Inverts A = MTTF / (MTTF + MTTR) into MTTR = (1/A - 1) * MTTF. For example, A = 0.99 and
		// MTTF = 990 give (1.0101 - 1) * 990 = 10. Each call runs a full MTTF integration.
		return (1.0 / getAvailability() - 1.0) * getMeanTimeToFailure();
	}

	/**
	 * Computes the system reliability at time t
	 * 
	 * @see org.apache.commons.math3.analysis.UnivariateFunction#value(double)
	 */
	public double value(double t) {
		return model.calculateReliability(t);
	}

	/**
	 * MTTF is the integral of R(t) from zero to infinity. The upper limit grows in steps of 50000
	 * until R falls below 1e-7, and a 300-point Gauss-Legendre rule is then applied over [0,
	 * limit]. For a single rate of 1e-4, R is about 3e-7 at 150000 and 2e-9 at 200000, so the
	 * limit is 200000 and the result is about 10000. If R never drops below the threshold, the
	 * loop does not end.
	 */
	public double getMeanTimeToFailure() {
		double infinityApproximation = 50000;
		double precision = 0.0000001;
		double reliability = 0.0;
		do {
			reliability = value(infinityApproximation);
			if (reliability < precision) {
				break;
			}
			infinityApproximation += 50000;
		} while (true);
		GaussIntegratorFactory factory = new GaussIntegratorFactory();
		GaussIntegrator integrator = factory.legendre(300, 0,
				infinityApproximation);
		return integrator.integrate(this);
	}

	public double getDowntime(double time) {
		// Steady-state downtime over a horizon, e.g. A = 0.999 over 8760 gives 8.76. getUptime
		// supplies the complement, so the two always sum to time.
		return time * (1.0 - model.calculateAvailability(Double.MAX_VALUE));
	}

	public double getUptime(double time) {
		return time * model.calculateAvailability(Double.MAX_VALUE);
	}

	/**
	 * Computed once and cached; later tree edits are not reflected until getMinimalPaths(true)
	 * forces a recomputation.
	 */
	public MinimalPath[] getMinimalPaths() {
		if (minPaths == null)
			setMinimalPaths();
		return minPaths;
	}

	public MinimalPath[] getMinimalPaths(boolean now) {
		if (now)
			setMinimalPaths();
		if (minPaths == null)
			setMinimalPaths();
		return minPaths;
	}

	private void setMinimalPaths() {
		// Clears the paths and cuts cached inside the blocks before asking the root, so stale sets
		// from an earlier tree are not merged in.
		model.cleanPathsAndCuts();
		minPaths = model.getMinimalPaths();
		Arrays.sort(minPaths);
		minPaths = excludeRepeatedComponents(minPaths);
	}

	public MinimalCut[] getMinimalCuts() {
		if (minCuts == null)
			setMinimalCuts();
		return minCuts;
	}

	public MinimalCut[] getMinimalCuts(boolean now) {
		if (now)
			setMinimalCuts();
		if (minCuts == null)
			setMinimalCuts();
		return minCuts;
	}

	private void setMinimalCuts() {
		minCuts = model.getMinimalCuts();
		Arrays.sort(minCuts);
		minCuts = excludeRepeatedComponents(minCuts);
	}

	/**
	 * For each surviving entry i, any later entry j that isContained reports as contained in i is
	 * set to null. This mutates the sorted array in place. The counter starts at 1, so the number
	 * of survivors is numberOfPaths - 1: four entries with one removed end with numberOfPaths = 4
	 * and a new array of length 3. If nothing is removed, or the array is empty, the input array
	 * itself is returned.
	 */
	private MinimalPath[] excludeRepeatedComponents(
			MinimalPath[] mpaths) {
		int numberOfPaths = 1;

		for (int i = 0; i < mpaths.length; i++) {
			for (int j = i + 1; j < mpaths.length; j++) {
				if (mpaths[j] != null && mpaths[i] != null) {
					if (mpaths[j].isContained(mpaths[i])) {
						mpaths[j] = null;
					}
				}
			}
			if (mpaths[i] != null) {
				numberOfPaths++;
			}
		}
		if (mpaths.length == numberOfPaths - 1) {
			return mpaths;
		} else {
			MinimalPath[] newMinPaths = new MinimalPath[numberOfPaths - 1];
			int j = 0;
			for (MinimalPath mpath : mpaths) {
				if (mpath != null) {
					newMinPaths[j++] = mpath;
				}
			}

			return newMinPaths;
		}
	}

	/**
	 * Same pruning and compaction as for minimal paths, applied to cuts.
	 */
	private MinimalCut[] excludeRepeatedComponents(
			MinimalCut[] mcuts) {
		int numberOfCuts = 1;

		for (int i = 0; i < mcuts.length; i++) {
			for (int j = i + 1; j < mcuts.length; j++) {
				if (mcuts[j] != null && mcuts[i] != null) {
					if (mcuts[j].isContained(mcuts[i])) {
						mcuts[j] = null;
					}
				}
			}
			if (mcuts[i] != null) {
				numberOfCuts++;
			}
		}
		if (mcuts.length == numberOfCuts - 1) {
			return mcuts;
		} else {
			MinimalCut[] newMinCuts = new MinimalCut[numberOfCuts - 1];
			int j = 0;
			for (MinimalCut mcut : mcuts) {
				if (mcut != null) {
					newMinCuts[j++] = mcut;
				}
			}
			return newMinCuts;
		}
	}

	public boolean calculateStructuralFunction(SystemsFunction st) {
		// The root's structural function evaluates to 1 when the system is up for the state held
		// in st.
		return model.calculateStructuralFunction(st) == 1;
	}

	/**
	 * The function text and the system state are both taken from the root, and the state is
	 * recorded in the same object.
	 */
	public SystemsFunction getStructuralFunction() {
		SystemsFunction st = new SystemsFunction();
		st.setFunction(model.getStructuralFunction());
		st.setState(calculateStructuralFunction(st));
		return st;
	}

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
	 * Rebuilds blocksOfModel as a side effect, then compares every pair of leaf names and returns
	 * at the first duplicate. k-out-of-n blocks are compared by their inner block's name.
	 */
	public boolean hasRepeatedComponent() {
		blocksOfModel = new ArrayList<Block>();
		updateBlocksList(getModel());
		for (int i = 0; i < blocksOfModel.size(); i++)
			for (int j = i + 1; j < blocksOfModel.size(); j++)
				if (getBlockName(blocksOfModel.get(i)).equals(
						getBlockName(blocksOfModel.get(j))))
					return true;
		return false;
	}

	public void updateBlocksOfModel() {
		blocksOfModel = new ArrayList<>();
		updateBlocksList(getModel());
	}

	/**
	 * Depth-first over series, parallel and bridge blocks. Any other block, including a k-out-of-n
	 * block, is added whole as a leaf, so the list keeps tree order. The parameter shadows the
	 * model field.
	 */
	private void updateBlocksList(Block model) {
		if (model instanceof BlockSeries) {
			BlockSeries blocoEmSerie = (BlockSeries) model;
			for (int i = 0; i < blocoEmSerie.getBlocks().size(); i++)
				updateBlocksList(blocoEmSerie.getBlocks().get(i));
		} else if (model instanceof BlockParallel) {
			BlockParallel blocoEmParalelo = (BlockParallel) model;
			for (int i = 0; i < blocoEmParalelo.getBlocks().size(); i++)
				updateBlocksList(blocoEmParalelo.getBlocks().get(i));
		} else if (model instanceof BlockBridge) {
			BlockBridge blocoEmBridge = (BlockBridge) model;
			for (int i = 0; i < blocoEmBridge.getBlocks().size(); i++)
				updateBlocksList(blocoEmBridge.getBlocks().get(i));
		} else
			blocksOfModel.add(model);
	}

	public BigDecimal getReliability2(double time) {
		return model.calculateReliability2(time);
	}

	/**
	 * True at the first leaf, or k-out-of-n inner block, whose map of metrics from a submodel is
	 * non-empty; the inner block is cast to BlockExponential without a type check.
	 */
	public boolean hasCtmcHierarchicalBlocks() {
		boolean hasHierarchicalBlock = false;
		
		for(Block tempBlock : blocksOfModel){
			if(tempBlock instanceof BlockExponential){
				if(((BlockExponential) tempBlock).getMetricsFromSubModel()!= null && ((BlockExponential) tempBlock).getMetricsFromSubModel().size() > 0 && !((BlockExponential) tempBlock).getMetricsFromSubModel().isEmpty()){
						hasHierarchicalBlock = true;
						break;	
				}
			} else {
				if(tempBlock instanceof BlockKOutOfN){
					Block b = ((BlockKOutOfN) tempBlock).getBlock();
					if(((BlockExponential) b).getMetricsFromSubModel()!= null && ((BlockExponential) b).getMetricsFromSubModel().size() > 0 && !((BlockExponential) b).getMetricsFromSubModel().isEmpty()){
						hasHierarchicalBlock = true;
						break;
					}
				}
			}
		}
		
		return hasHierarchicalBlock;
	}
	
	/**
	 * True as soon as any leaf, or any k-out-of-n inner block, is a hierarchical SPN block; these
	 * are the same blocks that make convertRBDToScript omit the MTTF and MTTR metrics.
	 */
	public boolean hasNotExponentialBlocks(){
		
		for(Block tempBlock : blocksOfModel){
			if(tempBlock instanceof BlockHierarchicalSPN){
				return true;
			} else {
				if(tempBlock instanceof BlockKOutOfN){
					BlockKOutOfN bk = (BlockKOutOfN)tempBlock;
					if(bk.getBlock() instanceof BlockHierarchicalSPN){
						return true;
					}
				}
			}
		}
		return false;
	}

	public boolean hasTransientParametersFromSubmodel(){
		// True as soon as one block, or the inner block of a k-out-of-n block, takes a parameter
		// from a transient submodel analysis; a parameter typed in keeps its flag stationary.
		boolean hasTransientParametersFromSubmodel = false;
		for(int i = 0; i < blocksOfModel.size(); i++){
			Block tempBlock = blocksOfModel.get(i);
			if(tempBlock instanceof BlockExponential){
				if(!((BlockExponential) tempBlock).isSubModelFirstParamStationary()){
					hasTransientParametersFromSubmodel = true;
					break;
				} else {
					if(!((BlockExponential) tempBlock).isSubModelSecondParamStationary()){
						hasTransientParametersFromSubmodel = true;
						break;
					}	
				}			
			} else {
				if(tempBlock instanceof BlockKOutOfN){
					// As in hasCtmcHierarchicalBlocks, the inner block must be a BlockExponential
					// for this cast to succeed.
					if(!((BlockExponential) ((BlockKOutOfN) tempBlock).getBlock()).isSubModelFirstParamStationary()){
						hasTransientParametersFromSubmodel = true;
						break;
					} else {
						if(!((BlockExponential) ((BlockKOutOfN) tempBlock).getBlock()).isSubModelSecondParamStationary()){
							hasTransientParametersFromSubmodel = true;
							break;
						}
					}			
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
