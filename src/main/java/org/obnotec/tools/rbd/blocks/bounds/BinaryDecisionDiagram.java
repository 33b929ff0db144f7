/*
 * Stores one node of a binary decision diagram: the block it tests, a low and a high child node,
 * and an integer index. Nodes are linked into a graph by the child setters after construction.
 */
package org.obnotec.tools.rbd.blocks.bounds;

import java.util.ArrayList;

import org.obnotec.tools.rbd.blocks.Block;

public class BinaryDecisionDiagram {
	/**
	 * Attributes
	 */
	private BinaryDecisionDiagram lowNode;
	/**
	 * Both children stay null until set, so a new node has no successors.
	 */
	private BinaryDecisionDiagram highNode;
	private Block block;
	/**
	 * Defaults to 0 until setIndex is called.
	 */
	private int index;
	
	public BinaryDecisionDiagram(Block blockOnNode) {
		block = blockOnNode;
	}
	
	/**
	 * @return the name of the block on this node
	 */
	public String getNodeId() {
		// Throws NullPointerException if the node holds a null block.
		return getBlock().getName();
	}
	
	public BinaryDecisionDiagram getLowNode() {
		return lowNode;
	}
	
	public void setLowNode(BinaryDecisionDiagram lowNode) {
		this.lowNode = lowNode;
	}
		
	public BinaryDecisionDiagram getHighNode() {
		return highNode;
	}
	
	public void setHighNode(BinaryDecisionDiagram highNode) {
		this.highNode = highNode;
	}
	
	public Block getBlock() {
		return block;
	}
	
	public void setBlock(Block block) {
		this.block = block;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
	
	/**
	 * Not implemented; always returns null.
	 */
	public MinimalPath getMinPaths(ArrayList<MinimalPath> minPaths) {
		
		return null;
	}
}
