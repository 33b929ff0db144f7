package org.obnotec.tools.rbd.blocks.bounds;

import java.util.ArrayList;

import org.obnotec.tools.rbd.blocks.Block;

public class MinimalPath implements Comparable {
	/**
	 * Attributes
	 */
	private ArrayList<Block> blocksOnPath = new ArrayList<Block>();
	
	public MinimalPath(ArrayList<Block> blocks) {
		// Copies the list's elements but shares the Block objects, and a null list throws
		// NullPointerException.
		blocksOnPath.addAll(blocks);
	}
	
	/**
	 * Empty constructor
	 */
	public MinimalPath() {
	}
	
	public ArrayList<Block> getBlocks() {
		// This is the live list, so blocks added through it skip the name check in add.
		return blocksOnPath;
	}
	
	public int size() {
		return blocksOnPath.size();
	}
	
	/**
	 * Adds the given blocks to the path; existing blocks are kept.
	 */
	public void setBlocks(ArrayList<Block> blocks) {
		if (blocks != null)
			blocksOnPath.addAll(blocks);
	}
	
	/**
	 * Removes the first block with the same name.
	 */
	public boolean remove(Block block) {
		for (int i=0;i<blocksOnPath.size();i++)
			if (blocksOnPath.get(i).getName().equals(block.getName()))
				return remove(i);
		
		return false;
	}
	
	public boolean remove(int index) {
		if (index < blocksOnPath.size()) {
			blocksOnPath.remove(index);
			return true;
		}
		
		return false;
	}
	
	public boolean add(Block block) {
		// A block whose name is already on the path is rejected, which keeps names unique when
		// blocks are added only through add.
		if ((block != null) && (!contains(block))) {
			blocksOnPath.add(block);
			return true;
		}
		
		return false;
	}
	
	public boolean append(MinimalPath mp) {
		if (mp != null) {
			for (Block b : mp.getBlocks())
				add(b);
			
			// Returns true for any non-null path, even when nothing new was added.
			return true;
		}
		
		return false;
	}
	
	public Block getBlock(int index) {
		if ((index >= 0) && (index < blocksOnPath.size()))
			return blocksOnPath.get(index);
		
		return null;
	}
	
	public MinimalPath copyPath() {
		MinimalPath newPath = new MinimalPath(getBlocks());	
		
		return newPath;
	}
	
	/**
	 * Two paths are equal when they hold blocks with the same names.
	 */
	public boolean isEqual(MinimalPath p) {
		boolean part1 = true;
		boolean part2 = true;
		
		// Both directions are checked, so duplicate names do not matter and an empty path equals
		// only another empty path.
		for (Block be : blocksOnPath)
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
	 * @return true if every block of p is also in this path
	 */
	public boolean isContained(MinimalPath p) {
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
	 * Product of the reliabilities of all blocks on the path.
	 */
	public Double calculateReliability(double time) {
		// An empty path gives 1. For example, reliabilities 0.9 and 0.8 give 0.72.
		double reliability = 1;

		for (Block block : blocksOnPath)
			reliability *= block.calculateReliability(time);
		
		return reliability;
	}

	/**
	 * Product of the availabilities of all blocks on the path.
	 */
	public Double calculateAvailability(double time) {
		double availability = 1;

		for (Block block : blocksOnPath)
			availability *= block.calculateAvailability(time);
		
		return availability;
	}

	/* (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Object o) {
		// The shorter path sorts first, equal sizes return 0, and a non-MinimalPath
		// argument throws ClassCastException.
		if (((MinimalPath)o).size() > this.blocksOnPath.size())
			return -1;
		else if (((MinimalPath)o).size() < this.blocksOnPath.size())
			return 1;
		else
			return 0;
	}	
}
