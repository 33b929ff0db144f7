/*
 * Reliability block diagram model built from script definitions. Blocks are registered by unique
 * id, composites refer to their children, and one block is marked as top. The model also holds
 * per-block availability overrides and finds blocks shared by several composites. It prints itself
 * back as script text in dependency order. The add helpers expand a dictionary into a composite
 * with "times" generated children.
 */
package org.obnotec.tools.parser.model;

import java.util.HashMap;
import java.util.Map;

public class RBDModel extends Model {

	private RBDModelBlock topBlock;
	private Map<String,RBDModelBlock> blocks;
	
	public RBDModel(Script script, String id) {
		super(script, id);
		blocks = new HashMap<String,RBDModelBlock>();
	}

	public RBDModel(ExecutionRuntime runtime, String id) {
		super(runtime, id);
		blocks = new HashMap<String,RBDModelBlock>();
	}

	public RBDModelBlock getTopBlock() {
		return topBlock;
	}

	/**
	 * The block must already be added, because getBlock throws for an unknown id.
	 */
	public void setTopBlock(String id) {
		topBlock = getBlock(id);
	}

	public void addBlock(RBDModelBlock block) {
		// Duplicate ids are rejected before the block is linked to this model.
		if (blocks.containsKey(block.getId())) {
			throw new RuntimeException("Block already defined with identifier \""+block.getId()+"\".");
		}
		blocks.put(block.getId(), block);
		block.setModel(this);
	}
	
	public RBDModelBlock getBlock(String id) {
		if (!blocks.containsKey(id)) {
			throw new RuntimeException("Block not declared: \""+id+"\".");
		}
		return blocks.get(id);
	}

	/** Availabilities that replace those of the blocks while a metric conditions on them. */
	private Map<String, Double> fixedAvailabilities = new HashMap<String, Double>();

	/**
	 * The blocks that stand in more than one series or parallel block.
	 */
	public java.util.Set<String> getRepeatedBlocks() {
		// Counts every child reference across all composites; a block listed in two composites, or
		// twice in one, gets a count of 2.
		Map<String, Integer> uses = new HashMap<String, Integer>();
		for (RBDModelBlock b : blocks.values()) {
			if (b instanceof RBDCompositeBlock) {
				for (RBDModelBlock child : ((RBDCompositeBlock) b).getBlocks()) {
					Integer n = uses.get(child.getId());
					uses.put(child.getId(), n == null ? 1 : n + 1);
				}
			}
		}
		// LinkedHashSet keeps the order in which the count map was iterated.
		java.util.Set<String> repeated = new java.util.LinkedHashSet<String>();
		for (Map.Entry<String, Integer> e : uses.entrySet()) {
			if (e.getValue() > 1) {
				repeated.add(e.getKey());
			}
		}
		return repeated;
	}

	/**
	 * Overwrites any earlier value for the id; the id is not checked against the declared blocks.
	 */
	public void setAvailability(String id, double availability) {
		fixedAvailabilities.put(id, availability);
	}

	/** The availability fixed for a block, or null. */
	public Double getFixedAvailability(String id) {
		return fixedAvailabilities.get(id);
	}

	/**
	 * After this, getFixedAvailability returns null for every id.
	 */
	public void clearFixedAvailabilities() {
		fixedAvailabilities.clear();
	}

	public boolean containsBlock(String id) {
		return blocks.containsKey(id);
	}

	/**
	 * Only the map entry is removed; composites and topBlock that refer to the block keep their
	 * references.
	 */
	public void deleteBlock(String id) {
		blocks.remove(id);
	}

	/**
	 * Returns the live map, so changes made by callers change the model.
	 */
	public Map<String, RBDModelBlock> getBlocks() {
		return blocks;
	}

	/**
	 * The model as script text ("RBD id{ ... top t; }"): each block is written after the blocks
	 * it is made of, so every name is declared before it is used.
	 */
	@Override
	public String toString() {
		StringBuilder b = new StringBuilder("RBD " + getId() + "{\n");
		// The shared set makes each block print once, even when it is reached from top, from
		// several composites and from the map loop.
		java.util.Set<RBDModelBlock> written = new java.util.HashSet<RBDModelBlock>();
		// Writing top first lays out its subtree; blocks it does not reach follow in map order.
		if (topBlock != null)
			writeBlock(topBlock, b, written);
		for (RBDModelBlock block : blocks.values())
			writeBlock(block, b, written);
		// The top line goes last, after every block it can name.
		if (topBlock != null)
			b.append("\ttop ").append(topBlock.getId()).append(";\n");
		return b.append("}\n").toString();
	}

	private void writeBlock(RBDModelBlock block, StringBuilder b, java.util.Set<RBDModelBlock> written) {
		// The block is marked before its children, so reaching it again through its own
		// descendants does not recurse.
		if (!written.add(block))
			return;
		if (block instanceof RBDCompositeBlock) {
			java.util.List<String> ids = new java.util.ArrayList<String>();
			for (RBDModelBlock child : ((RBDCompositeBlock) block).getBlocks()) {
				writeBlock(child, b, written);
				ids.add(child.getId());
			}
			// Any composite that is not a series prints as parallel; a series S with children A
			// and B gives a tab, then "series S(A, B);".
			b.append(block instanceof RBDSeriesBlock ? "\tseries " : "\tparallel ").append(block.getId())
					.append("(").append(String.join(", ", ids)).append(");\n");
		} else if (block instanceof RBDExponentialBlock) {
			RBDExponentialBlock e = (RBDExponentialBlock) block;
			b.append("\tblock ").append(block.getId()).append("( MTTF = ").append(e.getMTTF().stringRepresentation())
					.append(", MTTR = ").append(e.getMTTR().stringRepresentation()).append(");\n");
		} else if (block instanceof RBDNonExponentialBlock) {
			RBDNonExponentialBlock n = (RBDNonExponentialBlock) block;
			b.append("\tblock ").append(block.getId()).append("( MTTF = ").append(n.getMTTFStringRep())
					.append(", MTTR = ").append(n.getMTTRStringRep()).append(");\n");
		} else if (block instanceof RBDKOutOfNBlock) {
			// The koon and hierarchy lines take their text after the id from the block's toString;
			// other block kinds print nothing.
			b.append("\tkoon ").append(block.getId()).append(block.toString()).append(";\n");
		} else if (block instanceof RBDHierarchyBlock) {
			b.append("\thierarchy ").append(block.getId()).append(block.toString()).append(";\n");
		}
	}

	public void addParallelBlock(String id, Dictionary dict) {
		// times is truncated to an int, and zero or less gives an empty block. Children are named
		// id_i, so P with times 3 gets P_0, P_1 and P_2.
		int times = (int)((NumericExpression)dict.getValue("times")).evaluate();
		RBDParallelBlock parallel = new RBDParallelBlock(id);
		for (int i = 0; i < times; i++) {
			// mttf wins over hierarchyBlock, and with neither, no children are made. mttr is read
			// without a check, and every child shares the same expressions.
			if (dict.hasValue("mttf")) {
				NumericExpression MTTF = (NumericExpression)dict.getValue("mttf");
				NumericExpression MTTR = (NumericExpression)dict.getValue("mttr");
				RBDExponentialBlock block = new RBDExponentialBlock(id+"_"+i,MTTR, MTTF);
				parallel.addBlock(block);
				addBlock(block);
			}
			else if (dict.hasValue("hierarchyBlock")) {
				Dictionary hier = (Dictionary)dict.getValue("hierarchyBlock");
				RBDHierarchyBlock block = new RBDHierarchyBlock(id+"_"+i, hier);
				parallel.addBlock(block);
				addBlock(block);
			}
		}
		// Registered after its children, so a clash on its own id throws once they are already in
		// the map.
		addBlock(parallel);
	}

	public void addSeriesBlock(String id, Dictionary dict) {
		// Same expansion as addParallelBlock, but the children go into a series block.
		int times = (int)((NumericExpression)dict.getValue("times")).evaluate();
		RBDSeriesBlock series = new RBDSeriesBlock(id);
		for (int i = 0; i < times; i++) {
			if (dict.hasValue("mttf")) {
				NumericExpression MTTF = (NumericExpression)dict.getValue("mttf");
				NumericExpression MTTR = (NumericExpression)dict.getValue("mttr");
				RBDExponentialBlock block = new RBDExponentialBlock(id+"_"+i,MTTR, MTTF);
				series.addBlock(block);
				addBlock(block);
			}
			else if (dict.hasValue("hierarchyBlock")) {
				Dictionary hier = (Dictionary)dict.getValue("hierarchyBlock");
				RBDHierarchyBlock block = new RBDHierarchyBlock(id+"_"+i, hier);
				series.addBlock(block);
				addBlock(block);
			}
		}
		addBlock(series);
	}

}
