package org.obnotec.tools.faulttree.Util;

import java.util.ArrayList;

import org.obnotec.tools.faulttree.rbd.blocks.Block;

public class ArrayListOperation {

	/**
	 * Add Block to ArrayList
	 * 
	 * @param listBlock ArrayList<Block>
	 * @param b Block
	 */
	public static void addBlock(ArrayList<Block> listBlock,Block b){
		// A null list or a null block is ignored without error, so the call never throws for null
		// arguments and adds nothing.
		if(listBlock!=null && b!=null){
			listBlock.add(b);
		}
	}
}
