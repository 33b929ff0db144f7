package org.obnotec.tools.faulttree.rbd.graphrbd;

import org.obnotec.tools.faulttree.rbd.blocks.Block;
import org.obnotec.tools.faulttree.rbd.blocks.BlockExponential;
import org.obnotec.tools.faulttree.rbd.blocks.BlockHierarchicalSPN;
import org.obnotec.tools.faulttree.rbd.blocks.BlockKOutOfN;
import org.obnotec.tools.faulttree.rbd.blocks.BlockParallel;
import org.obnotec.tools.faulttree.rbd.blocks.BlockParameters;
import org.obnotec.tools.faulttree.rbd.blocks.BlockSeries;

/** Responsible for building the model and manage it.  **/
public class RBDModelManagerFT {
	
	/**
	 * Used to instantiate  a block based on the parameters.
	 * @param blockParameters
	 * @return
	 */
	public Block createBlock(BlockParameters blockParameters){
		return instantiateNewBlock( blockParameters);
	}
	
	/**
	 * Used to instantiate a block according to the received parameters.
	 * @param blockParameters
	 * @return
	 */
	private Block instantiateNewBlock (BlockParameters blockParameters) {
		
		if (blockParameters.isKOutOfN()) {//Instanciate a KOutOfN block
			return new BlockKOutOfN (blockParameters.getName(), 0,
					blockParameters);
		}
		else if (blockParameters.isExponential()) {
			return new BlockExponential (blockParameters.getName(), blockParameters);
		}
		else { 
			
			return new BlockHierarchicalSPN (blockParameters.getName(), blockParameters);
		}
	}
	
	/**
	 * Creates a series object based on its name.
	 * @param name
	 * @return
	 */
	public Block createSeriesBlock (String name) {
		return new BlockSeries (name);
	}
	
	/**
	 * Creates a parallel object based on its name.
	 * @param name
	 * @return
	 */
	public Block createParallelBlock (String name) {
		return new BlockParallel (name);
	}
	
	/**
	 * Used to put an exponential object at the structure of a series object.
	 * @param fatherBlock
	 * @param selectedBlock
	 * @return 
	 */
	public Block addSeriesExponentialBlock2 (BlockSeries fatherBlock, Block selectedBlock) {
		
		if (selectedBlock instanceof BlockExponential 
				|| selectedBlock instanceof BlockKOutOfN) {
			selectedBlock.setFatherBlock(fatherBlock);
			fatherBlock.addBlock(selectedBlock);
		}
		else if (selectedBlock instanceof BlockSeries ) {
			fatherBlock.addBlock(selectedBlock);
			selectedBlock.setFatherBlock(fatherBlock);
		}
		else if (selectedBlock instanceof BlockParallel) {
			fatherBlock.addBlock(selectedBlock);
			selectedBlock.setFatherBlock(fatherBlock);
		}
		return selectedBlock;
	}
	
	/**
	 * Used to put an exponential object at the structure of a parallel object.
	 * @param fatherBlock
	 * @param selectedBlock
	 * @return
	 */
	public Block addParallelExponentialBlock2 (BlockParallel fatherBlock, Block selectedBlock) {
		
		if (selectedBlock instanceof BlockExponential 
				|| selectedBlock instanceof BlockKOutOfN) {
			selectedBlock.setFatherBlock(fatherBlock);
			fatherBlock.addBlock(selectedBlock);
		}
		else if (selectedBlock instanceof BlockParallel) {
			fatherBlock.addBlock(selectedBlock);
			selectedBlock.setFatherBlock(fatherBlock);
		}
		else if (selectedBlock instanceof BlockSeries) {
			BlockSeries blockSeries = (BlockSeries) selectedBlock;
			blockSeries.setFatherBlock(fatherBlock);
			fatherBlock.addBlock(selectedBlock);
		}
		return selectedBlock;
	}
}
