/*
 * Parallel composite of the parsed model: children are added in order, and conversion turns each
 * of them, with the same label list, into an evaluation block gathered under a BlockParallel with
 * this block's id.
 */
package org.obnotec.tools.parser.model;

import java.util.ArrayList;
import java.util.List;

import org.obnotec.tools.rbd.blocks.Block;
import org.obnotec.tools.rbd.blocks.BlockParallel;
import org.obnotec.tools.rbd.evaluatorrbd.RBDLabel;

public class RBDParallelBlock extends RBDModelBlock {

	private List<RBDModelBlock> blocks;
	
	public RBDParallelBlock(String id) {
		super(id);
		blocks = new ArrayList<RBDModelBlock>();
	}

	public void addBlock(RBDModelBlock block) {
		blocks.add(block);
	}

	@Override
	public Block convertToBlock(ArrayList<RBDLabel> list) {
		// Children convert recursively in insertion order; a block with no children yields a
		// BlockParallel with an empty list.
		BlockParallel series = new BlockParallel(getId());
		ArrayList<Block> arr = new ArrayList<Block>();
		for (RBDModelBlock b : blocks) {
			Block bb = b.convertToBlock(list);
			arr.add(bb);
		}
		series.setBlocks(arr);
		return series;
	}

}
