/*
 * Series composite of the parsed model: children are added in order, and conversion turns each of
 * them, with the same label list, into an evaluation block gathered under a BlockSeries with this
 * block's id.
 */
package org.obnotec.tools.parser.model;

import java.util.ArrayList;
import java.util.List;

import org.obnotec.tools.rbd.blocks.Block;
import org.obnotec.tools.rbd.blocks.BlockSeries;
import org.obnotec.tools.rbd.evaluatorrbd.RBDLabel;

public class RBDSeriesBlock extends RBDModelBlock{

	List<RBDModelBlock> blocks;
	
	public RBDSeriesBlock(String id) {
		super(id);
		blocks = new ArrayList<RBDModelBlock>();
	}

	public void addBlock(RBDModelBlock block) {
		blocks.add(block);
	}

	@Override
	public Block convertToBlock(ArrayList<RBDLabel> list) {
		// Children convert recursively in insertion order; with none added, the BlockSeries gets
		// an empty list.
		BlockSeries series = new BlockSeries(getId());
		ArrayList<Block> arr = new ArrayList<Block>();
		for (RBDModelBlock b : blocks) {
			Block bb = b.convertToBlock(list);
			arr.add(bb);
		}
		series.setBlocks(arr);
		return series;
	}

}
