package org.obnotec.tools.rbd.blocks.bounds;

import java.util.ArrayList;

import org.obnotec.tools.rbd.blocks.Block;

public class MinimalCut implements Comparable {
	/**
	 * Attributes
	 */
	private ArrayList<Block> blocksOnCut = new ArrayList<Block>();
	
	public MinimalCut(ArrayList<Block> blocks) {
		// Copies the list's elements, so later changes to the caller's list do not reach the cut,
		// though the Block objects are shared.
		blocksOnCut.addAll(blocks);
	}
	
	public int size() {
		return blocksOnCut.size();
	}
	
	public MinimalCut() {
	}
	
	public ArrayList<Block> getBlocks() {
		// This is the live list, so blocks added through it skip the name check in add.
		return blocksOnCut;
	}
	
	/**
	 * Adds the given blocks to the cut; existing blocks are kept.
	 */
	public void setBlocks(ArrayList<Block> blocks) {
		if (blocks != null)
			blocksOnCut.addAll(blocks);
	}
	
	/**
	 * Removes the first block with the same name.
	 */
	public boolean remove(Block block) {
		for (int i=0;i<blocksOnCut.size();i++)
			if (blocksOnCut.get(i).getName().equals(block.getName()))
				return remove(i);
		
		return false;
	}
	
	public boolean remove(int index) {
		if (index < blocksOnCut.size()) {
			blocksOnCut.remove(index);
			return true;
		}
		
		return false;
	}
	
	public boolean add(Block block) {
		// Names are unique when blocks are added only through add, since a block whose name is
		// already present is rejected.
		if ((block != null) && (!contains(block))) {
			blocksOnCut.add(block);
			return true;
		}
		
		return false;
	}
	
	public boolean append(MinimalCut mc) {
		if (mc != null) {
			for (Block b : mc.getBlocks())
				add(b);
			
			// Returns true for any non-null cut, even when every block was already present.
			return true;
		}
		
		return false;
	}
	
	public Block getBlock(int index) {
		if ((index >= 0) && (index < blocksOnCut.size()))
			return blocksOnCut.get(index);
		
		return null;
	}
	
	public MinimalCut copyCut() {
		// A new list holding the same Block objects.
		return new MinimalCut(getBlocks());
	}
	
	/**
	 * Two cuts are equal when they hold blocks with the same names.
	 */
	public boolean isEqual(MinimalCut p) {
		boolean part1 = true;
		boolean part2 = true;
		
		// Both directions are checked, so duplicate names do not matter and an empty cut equals
		// only another empty cut.
		for (Block be : blocksOnCut)
			if (!p.contains(be))
				part1 = false;

		for (Block be : p.getBlocks())
			if (!this.contains(be))
				part2 = false;
		
		if ((part1 == true) && (part2 == true))
			return true;
		else
			return false;
	}

	/**
	 * @return true if every block of p is also in this cut
	 */
	public boolean isContained(MinimalCut p) {
		for (Block be : p.getBlocks())
			if (!this.contains(be))
				return false;
		
		return true;
	}
	
	/**
	 * Blocks are compared by name.
	 */
	public boolean contains(Block b) {
		for (Block be : this.getBlocks())
			if (b.getName().equals(be.getName()))
				return true;
		
		return false;
	}

	/**
	 * Product of the unreliabilities of all blocks in the cut.
	 */
	public Double calculateReliability(double time) {
		// An empty cut gives 1. For example, unreliabilities 0.1 and 0.2 give 0.02.
		double reliability = 1;

		for (Block block : blocksOnCut)
			reliability *= (1-block.calculateReliability(time));
		
		return reliability;
	}

	/**
	 * Product of the unavailabilities of all blocks in the cut.
	 */
	public Double calculateAvailability(double time) {
		double availability = 1;

		for (Block block : blocksOnCut)
			availability *= (1-block.calculateAvailability(time));
		
		return availability;		
	}

	/**
	 * Orders cuts by size; returns 0 for cuts of equal size.
	 */
	public int compareTo(Object o) {
		// Casting a non-MinimalCut argument throws ClassCastException.
		if (((MinimalCut)o).size() > this.blocksOnCut.size())
			return -1;
		else if (((MinimalCut)o).size() == this.blocksOnCut.size())
			return 0;
		else
			return 1;
	}
	
}
