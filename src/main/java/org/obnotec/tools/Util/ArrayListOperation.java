package org.obnotec.tools.Util;

import java.util.ArrayList;

import org.obnotec.tools.rbd.blocks.Block;

/**
*<p>Title: ArrayListOperation.java</p>
*<p>Description: Class with static methods for operations with ArrayLists</p>
*/
public class ArrayListOperation {

	public static void addBlock(ArrayList<Block> blocks, Block block) {
		// A null list or a null block is ignored, with nothing added and no exception raised.
		if (blocks != null && block != null)
			blocks.add(block);
	}
}
