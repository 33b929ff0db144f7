/*
 * Holds a reliability block diagram as a tree rooted at model and hands availability, reliability,
 * structural-function, logic-function and minimal path/cut calculations to that root block. Mean
 * time to failure comes from numerically integrating the reliability curve, and mean time to
 * repair is then derived from availability and that value. The static convertRBDToScript walks the
 * tree to emit a textual script, renaming series and parallel nodes through the shared static
 * counter. Minimal paths and cuts are computed lazily and cached until a redo is requested. The
 * flat leaf list blocksOfModel is rebuilt only by hasRepeatedComponent and updateBlocksOfModel,
 * and the two submodel checks read it as it stands.
 */
package org.obnotec.tools.rbd.blocks;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.math3.analysis.UnivariateFunction;
import org.apache.commons.math3.analysis.integration.gauss.GaussIntegrator;
import org.apache.commons.math3.analysis.integration.gauss.GaussIntegratorFactory;
import org.obnotec.tools.Util.ArrayListOperation;
import org.obnotec.tools.rbd.blocks.bounds.MinimalCut;
import org.obnotec.tools.rbd.blocks.bounds.MinimalPath;
import org.obnotec.tools.rbd.evaluatorrbd.SystemsFunction;

public class RBDModel implements Serializable, InterfaceCalculatorRBD,
		UnivariateFunction {
	private static final String TAB = "   ";
	/**
	 * Counter used to name the series and parallel blocks in the script.
	 */
	private static int counter;
	
	/**
	 * Output order is header, block declarations, the top line naming the root, the metric and a
	 * main section. The counter is reset to 0 first so names restart at s0/p0 on each call;
	 * because it is static, calls running at the same time share it. The top line reads the root's
	 * name after walkModel has renamed it.
	 */
	public static String convertRBDToScript(RBDModel rbdModel) {
		StringBuilder builder = new StringBuilder();
		builder.append("RBD RBDModel{\n\n");
		Block blk = rbdModel.getModel();
		counter = 0;
		walkModel(blk, builder);
		builder.append("\n").append(TAB).append("top ").append(
				blk.getName()).append(";\n\n");
		builder.append(TAB).append("metric m1 = availability;\n");
		builder.append("}\n\n");
		builder.append("main{\n");
		builder.append("a = solve(model = RBDModel, metric = m1);\n");
		builder.append("println(a);\n");
		builder.append("}\n");
		return builder.toString();
	}

	/**
	 * Children are emitted before their parent so every name is declared before a series or
	 * parallel line uses it. For example, a series of exponential leaves A and B emits "block A",
	 * "block B", then "series s0(A, B);". Nodes that are not series, parallel or exponential emit
	 * nothing.
	 */
	private static void walkModel(Block blk, StringBuilder builder) {
		if (blk instanceof BlockSeries) {
			BlockSeries series = (BlockSeries) blk;
			String blockName = "s" + counter;
			counter++;
			series.setName(blockName);
			for (Block block : series.getBlocks()) {
				walkModel(block, builder);
			}

			builder.append(TAB).append("series ").append(blockName).append("(");
			for (Block block : series.getBlocks()) {
				builder.append(block.getName()).append(", ");
			}
			// Removes the ", " left after the last child name before the closing parenthesis.
			builder.delete(builder.length() - 2, builder.length());
			builder.append(");\n");
		}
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
				builder.append(block.getName()).append(", ");
			}
			builder.delete(builder.length() - 2, builder.length());
			builder.append(");\n");

		} else if (blk instanceof BlockExponential) {
			BlockExponential be = (BlockExponential) blk;
			// MTTF and MTTR are the reciprocals of the rates, so a failure rate of 0.001 gives
			// MTTF = 1000.0, and a zero rate gives Infinity.
			double mttf = 1.0 / be.getFailureRate();
			double mttr = 1.0 / be.getRepairRate();
			
			builder.append(TAB).append("block ").append(be.getName()).append(
					"( MTTF = ").append(mttf).append(", MTTR = ").append(mttr)
					.append(");\n");
		}
	}
	/**
	 * The list of blocks.
	 */

	private ArrayList<Block> blocksOfModel;
	/**
	 * The Model.
	 */
	private Block model;
	/**
	 * The name of the model.
	 */
	private String name;
	/**
	 * The number of the blocks.
	 */

	private int indexOfBlocks = 1;

	/**
	 * This counter and indexOfBlocks both start at 1 and change only through their increment,
	 * decrement or set methods.
	 */
	private int numberOfBlocks = 1;

	/**
	 * Cached result of setMinimalPaths; null means it has not been computed yet, and minCuts works
	 * the same way.
	 */
	private MinimalPath[] minPaths;

	private MinimalCut[] minCuts;

	/**
	 * Class constructor.
	 */
	public RBDModel() {
		// With no root block, every metric and function method dereferences a null model until
		// setModel is called.
		super();
		blocksOfModel = new ArrayList<Block>();
		model = null;
		name = null;
		indexOfBlocks = 1;
		numberOfBlocks = 1;
	}

	/**
	 * Class constructor.
	 */
	public RBDModel(String name) {
		super();
		blocksOfModel = new ArrayList<Block>();
		// A named model starts from an empty series block called "root".
		model = new BlockSeries("root");
		this.name = name;
		indexOfBlocks = 1;
		numberOfBlocks = 1;

	}

	/**
	 * @return the indexOfBlocks
	 */
	public int getIndexOfBlocks() {
		return indexOfBlocks;
	}

	/**
	 * @param numberOfBlocks
	 *            the indexOfBlocks to set
	 */
	public void setIndexOfBlocks(int numberOfBlocks) {
		this.indexOfBlocks = numberOfBlocks;
	}

	/**
	 * Increments the indexOfBlocks.
	 */
	public void incrementIndexOfBlocks() {
		this.indexOfBlocks++;
	}

	public int getNumberOfBlocks() {
		return numberOfBlocks;
	}

	public void incrementNumberOfBlocks() {
		this.numberOfBlocks++;
	}

	public void decrementNumberOfBlocks() {
		this.numberOfBlocks--;
	}

	/**
	 * @return the blocksOfModel
	 */
	public ArrayList<Block> getBlocksOfModel() {
		return blocksOfModel;
	}

	/**
	 * @param blocksOfModel
	 *            the blocksOfModel to set
	 */
	public void setBlocksOfModel(ArrayList<Block> blocksOfModel) {
		this.blocksOfModel = blocksOfModel;
	}

	/**
	 * @return the model
	 */
	public Block getModel() {
		return model;
	}

	/**
	 * @param model
	 *            the model to set
	 */
	public void setModel(Block model) {
		this.model = model;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	public void addBlock(Block block) {
		ArrayListOperation.addBlock(blocksOfModel, block);
	}

	public boolean isModelHasReliabilityEdited() {
		return model.isBlockHasReliabilityEdited();
	}

	@Override
	public double getAvailability() {
		// Takes availability at time Double.MAX_VALUE, the same argument getDowntime and getUptime
		// use.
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
		// Rearranges A = MTTF / (MTTF + MTTR). With A = 0.99 and MTTF = 990, (1/0.99 - 1) * 990 =
		// 10. Each call also runs the full integration in getMeanTimeToFailure.
		return (1 / this.getAvailability() - 1) * this.getMeanTimeToFailure();
	}

	@Override
	public double value(double time) {
		return model.calculateReliability(time);
	}

	@Override
	public double getMeanTimeToFailure() {
		double infinityApproximation = 50000;
		double precision = 0.0000001;
		double reliability = 0;
		while (true) {
			reliability = this.value(infinityApproximation);
			if (reliability < precision) {
				GaussIntegratorFactory factory = new GaussIntegratorFactory();
				GaussIntegrator integrator = factory.legendre(300, 0,
						infinityApproximation);
				return integrator.integrate(this);
			}
			infinityApproximation += 50000;
		}
	}

	/**
	 * This method calculates the unavailability of the RBD system.
	 * 
	 * Unavailability: The time in which the system does not provide service due
	 * to failure.
	 * 
	 * @param time
	 *            the time
	 * 
	 * @return double the unavailability calculated
	 * 
	 */
	@Override
	public double getDowntime(double time) {
		// The argument is only the length of the interval. For time 8760 and availability 0.99
		// this returns 87.6.
		return time * (1 - model.calculateAvailability(Double.MAX_VALUE));
	}

	/**
	 * This method calculates the availability of the RBD system.
	 * 
	 * Availability: The time in which the system provides service with confident
	 * operation.
	 * 
	 * @param time
	 *            the time
	 * 
	 * @return double the availability calculated
	 * 
	 */
	@Override
	public double getUptime(double time) {
		return time * (model.calculateAvailability(Double.MAX_VALUE));
	}

	public MinimalPath[] getMinimalPaths() {
		if (minPaths == null) {
			setMinimalPaths();
		}
		return minPaths;
	}

	/**
	 * With redo true the set is recomputed, and the null check that follows then finds it already
	 * filled.
	 */
	public MinimalPath[] getMinimalPaths(boolean redo) {
		if (redo)
			setMinimalPaths();
		if (minPaths == null) {
			setMinimalPaths();
		}
		return minPaths;
	}

	private void setMinimalPaths() {
		// Stored paths and cuts are cleared on the blocks first so the root rebuilds its paths
		// instead of reusing earlier results.
		model.cleanPathsAndCuts();
		minPaths = model.getMinimalPaths();
		Arrays.sort(minPaths);
		minPaths = excludeRepeatedComponents(minPaths);
	}

	public MinimalCut[] getMinimalCuts() {
		if (minCuts == null) {
			setMinimalCuts();
		}
		return minCuts;
	}

	public MinimalCut[] getMinimalCuts(boolean redo) {
		if (redo)
			setMinimalCuts();
		if (minCuts == null) {
			setMinimalCuts();
		}
		return minCuts;
	}

	private void setMinimalCuts() {
		minCuts = model.getMinimalCuts();
		Arrays.sort(minCuts);
		minCuts = excludeRepeatedComponents(minCuts);
	}

	/**
	 * Mutates the given array: each later entry j for which isContained(mpaths[i]) holds is set to
	 * null, so the sort order decides which entry survives. The counter starts at 1, so
	 * numberOfPaths - 1 is the survivor count. With four paths and one removed, the counter ends
	 * at 4, and a new array of 3 is built. If nothing was removed, the same array is returned.
	 */
	private MinimalPath[] excludeRepeatedComponents(MinimalPath[] mpaths) {
		int numberOfPaths = 1;

		for (int i = 0; i < mpaths.length; i++) {
			for (int j = i + 1; j < mpaths.length; j++) {
				if (mpaths[j] != null && mpaths[i] != null) {
					if (mpaths[j].isContained(mpaths[i])) {
						mpaths[j] = null;
					}
				}
			}
			if (mpaths[i] != null)
				numberOfPaths++;
		}

		if (mpaths.length == numberOfPaths - 1) {
			return mpaths;
		}

		MinimalPath[] newMinPaths = new MinimalPath[numberOfPaths - 1];

		for (int i = 0, j = 0; i < mpaths.length; i++) {
			if (mpaths[i] != null) {
				newMinPaths[j++] = mpaths[i];
			}
		}
		return newMinPaths;
	}

	/**
	 * Same pruning and compaction as the MinimalPath version, applied to cuts.
	 */
	private MinimalCut[] excludeRepeatedComponents(MinimalCut[] mcuts) {
		int numberOfCuts = 1;

		for (int i = 0; i < mcuts.length; i++) {
			for (int j = i + 1; j < mcuts.length; j++) {
				if (mcuts[j] != null && mcuts[i] != null) {
					if (mcuts[j].isContained(mcuts[i])) {
						mcuts[j] = null;
					}
				}
			}
			if (mcuts[i] != null)
				numberOfCuts++;
		}

		if (mcuts.length == numberOfCuts - 1) {
			return mcuts;
		}

		MinimalCut[] newMinCuts = new MinimalCut[numberOfCuts - 1];

		for (int i = 0, j = 0; i < mcuts.length; i++) {
			if (mcuts[i] != null) {
				newMinCuts[j++] = mcuts[i];
			}
		}
		return newMinCuts;
	}

	/**
	 * Calculate the structural function of the RBD Model.
	 * 
	 * @param st
	 *            the systems function
	 * @return true if the structural function of the model evaluates to 1,
	 *         false otherwise
	 * @see Block
	 */
	public boolean calculateStructuralFunction(SystemsFunction st) {
		// True only when the root's structural function evaluates to exactly 1.
		if (model.calculateStructuralFunction(st) == 1)
			return true;
		else
			return false;

	}

	public SystemsFunction getStructuralFunction() {
		SystemsFunction st = new SystemsFunction();
		st.setFunction(model.getStructuralFunction());
		// The state is computed after the function is stored, because the same st object is passed
		// into the evaluation.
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
		this.getModel().setState(block);
	}

	public boolean hasRepeatedComponent() {
		// Replaces blocksOfModel with the leaves found in the tree, which discards anything added
		// through addBlock. Two leaves with equal names count as a repeated component, checked
		// pairwise in quadratic time.
		blocksOfModel = new ArrayList<Block>();
		updateBlocksList(this.getModel());
		for (int i = 0; i < blocksOfModel.size(); i++) {
			for (int j = i + 1; j < blocksOfModel.size(); j++) {
				if (blocksOfModel.get(i).getName().equals(
						blocksOfModel.get(j).getName())) {
					return true;
				}
			}
		}
		return false;
	}

	public void updateBlocksOfModel() {
		blocksOfModel = new ArrayList<Block>();
		updateBlocksList(this.getModel());
	}

	/**
	 * Depth-first walk in which series, parallel and bridge nodes recurse, and every other block,
	 * including k-out-of-n, is appended as a leaf. The parameter shadows the model field.
	 */
	private void updateBlocksList(Block model) {

		if (model instanceof BlockSeries) {
			BlockSeries blocoEmSerie = (BlockSeries) model;
			for (int i = 0; i < blocoEmSerie.getBlocks().size(); i++) {
				updateBlocksList((Block) blocoEmSerie.getBlocks().get(i));
			}

		} else if (model instanceof BlockParallel) {
			BlockParallel blocoEmParalelo = (BlockParallel) model;

			for (int i = 0; i < blocoEmParalelo.getBlocks().size(); i++) {
				updateBlocksList((Block) blocoEmParalelo.getBlocks().get(i));
			}
		} else if (model instanceof BlockBridge) {
			BlockBridge blocoEmBridge = (BlockBridge) model;
			for (int i = 0; i < blocoEmBridge.getBlocks().size(); i++) {
				updateBlocksList((Block) blocoEmBridge.getBlocks().get(i));
			}
		} else { // leaf block
			blocksOfModel.add(model);
		}
	}

	public BigDecimal getReliability2(double time) {
		return model.calculateReliability2(time);
	}

	/**
	 * Reads blocksOfModel without rebuilding it, so it reflects the last rebuild or whatever
	 * setBlocksOfModel and addBlock supplied. A k-out-of-n leaf's inner block is cast to
	 * BlockExponential before its submodel metrics are checked.
	 */
	public boolean hasHierarchicalBlocks() {
		boolean hasHierarchicalBlock = false;
		for (int i = 0; i < blocksOfModel.size(); i++) {
			Block tempBlock = blocksOfModel.get(i);
			if (tempBlock instanceof BlockExponential) {
				if (((BlockExponential) tempBlock).getMetricsFromSubModel() != null) {
					hasHierarchicalBlock = true;
					break;
				}
			} else {
				if (tempBlock instanceof BlockKOutOfN) {
					if (((BlockExponential) ((BlockKOutOfN) tempBlock)
							.getBlock()).getMetricsFromSubModel() != null) {
						hasHierarchicalBlock = true;
						break;
					}
				}
			}
		}
		return hasHierarchicalBlock;
	}

	/**
	 * Returns true at the first exponential leaf, or exponential inside a k-out-of-n, whose first
	 * or second submodel parameter is not stationary. Like hasHierarchicalBlocks, it uses the list
	 * as it currently stands.
	 */
	public boolean hasTransientParametersFromSubmodel() {
		boolean hasTransientParametersFromSubmodel = false;
		for (int i = 0; i < blocksOfModel.size(); i++) {
			Block tempBlock = blocksOfModel.get(i);
			if (tempBlock instanceof BlockExponential) {
				if (!((BlockExponential) tempBlock)
						.isSubModelFirstParamStationary()) {
					hasTransientParametersFromSubmodel = true;
					break;
				} else {
					if (!((BlockExponential) tempBlock)
							.isSubModelSecondParamStationary()) {
						hasTransientParametersFromSubmodel = true;
						break;
					}

				}
			} else {
				if (tempBlock instanceof BlockKOutOfN) {
					if (!((BlockExponential) ((BlockKOutOfN) tempBlock)
							.getBlock()).isSubModelFirstParamStationary()) {
						hasTransientParametersFromSubmodel = true;
						break;
					} else {
						if (!((BlockExponential) ((BlockKOutOfN) tempBlock)
								.getBlock()).isSubModelSecondParamStationary()) {
							hasTransientParametersFromSubmodel = true;
							break;
						}
					}
				}
			}
		}
		return hasTransientParametersFromSubmodel;
	}
}
