package org.obnotec.tools.faulttree.rbd.graphrbd;

import java.awt.HeadlessException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;

import org.obnotec.tools.faulttree.rbd.blocks.Block;
import org.obnotec.tools.faulttree.rbd.blocks.BlockBridge;
import org.obnotec.tools.faulttree.rbd.blocks.BlockChain;
import org.obnotec.tools.faulttree.rbd.blocks.BlockExponential;
import org.obnotec.tools.faulttree.rbd.blocks.BlockKOutOfN;
import org.obnotec.tools.faulttree.rbd.blocks.BlockParallel;
import org.obnotec.tools.faulttree.rbd.blocks.BlockSeries;
import org.obnotec.tools.faulttree.rbd.blocks.InputParameter;
import org.obnotec.tools.faulttree.rbd.blocks.RBDModelFT;

public class ReductionMethod {

	public void applyReduction(Block fatherBlock) {

		RBDModelFT rbdModel = GraphViewRBDFT.app.getRBDModel();

		BlockExponential newBlock = new BlockExponential(
				"subModel" + rbdModel.getIndexOfBlocks(), 64.0, 64.0, null, null, fatherBlock.computeCosts());// Temporarily uses failure and repair rate "64"

		// If it is a Bridge, a special method is applied.
		if (fatherBlock instanceof BlockBridge) {
			reducesBridge(fatherBlock, rbdModel, newBlock);

		} else if (hasMoreThanOneFinalBlock(fatherBlock)) { // Check if the
															// selected block
															// has more than 1
															// final blocks

			// generates a subModel of the iterated blocks.
			RBDModelFT model = new RBDModelFT();
			model.setModel(fatherBlock);
			// changes the references of the blocks in the model
			model.setBlocksOfModel(((BlockChain) fatherBlock).getBlocks());
			if (model.hasNotExponentialBlocks()) {
				JOptionPane.showMessageDialog(null,
						"The selected block is a non-exponential block.\n"
								+ "This operation is allowed only to exponential blocks.",
						"Error",
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			RBDModelFT subRbdModel = new RBDModelFT("SubModelReduction");

			// Truncation time for reliability calculations:
			Double time = 8760.0;

			if (fatherBlock instanceof BlockSeries) {

				BlockSeries bsTemp = new BlockSeries("SimplifiedS");

				// Check the set parameters on the iterated blocks
				int countAvailabilityBlocks = 0;
				int countReliabilityBlocks = 0;

				BlockExponential be;

				// Count the parameter set in the nodes
				for (Block bk : ((BlockChain) fatherBlock).getBlocks()) {

					be = null;
					if (bk instanceof BlockExponential)
						be = (BlockExponential) bk;
					else if (bk instanceof BlockKOutOfN)
						be = (BlockExponential) ((BlockKOutOfN) bk).getBlock();
					else
						continue;
					switch (be.getParameterType()) {
					case AVAILABILITY:
						countAvailabilityBlocks++;
						break;
					case RELIABILITY:
						countReliabilityBlocks++;
					default:
						break;
					}
				}

				if (countAvailabilityBlocks > 0 && countReliabilityBlocks > 0) {
					// Error message
					String error = "Incorrect parameter setting. "
							+ "Nodes: configured with availability parameter \n"
							+ "and nodes configured with reliability parameter.";
					JOptionPane.showMessageDialog(null, error, "Error", JOptionPane.ERROR_MESSAGE);
					return;
				}

				/**
				 * blocks of the selected block are added in a subModel that
				 * represents the selected block.
				 */
				bsTemp.getBlocks().addAll(getBlockToReduction(fatherBlock, rbdModel));

				newBlock.setName("ssb" + rbdModel.getIndexOfBlocks());
				// define the new parameters for the model
				subRbdModel.setModel(bsTemp);

				// If there are no parameters set in the nodes
				if (countAvailabilityBlocks + countReliabilityBlocks == 0) {
					newBlock.setFailureRate(1 / subRbdModel.getMeanTimeToFailure());
					newBlock.setRepairRate(1 / subRbdModel.getMeanTimeToRepair());
				} else {
					if (countAvailabilityBlocks > 0) {
						newBlock.setParameterType(InputParameter.AVAILABILITY);
						newBlock.setParameterValue(subRbdModel.getAvailability());
						newBlock.setFailureRate(0.0);
						newBlock.setRepairRate(0.0);
						newBlock.setIsReliabilityEdited(true);
					} else if (countReliabilityBlocks > 0) {
						newBlock.setParameterType(InputParameter.RELIABILITY);
						newBlock.setParameterValue(subRbdModel.getReliability(time));
						newBlock.setFailureRate(0.0);
						newBlock.setRepairRate(0.0);
						newBlock.setIsReliabilityEdited(true);

						findBlocksAndSetReliabilityParameter(rbdModel.getModel(), time);
					}
				}
				exchangeBlocks(fatherBlock, newBlock, rbdModel);

			} else {
				// If I have edited parameter in children
				String selectedValue;
				Set<InputParameter> parameters = rbdModel.getModel().getEditedParameters();
				if (parameters.contains(InputParameter.AVAILABILITY))
					selectedValue = "AVAILABILITY";
				else if (parameters.contains(InputParameter.RELIABILITY))
					selectedValue = "RELIABILITY";
				else {
					selectedValue = getParameterToReduce();
					if (selectedValue != null) {
						if (selectedValue.equals("RELIABILITY")) {
							time = getValueFromMessage();
						}
					}
				}
				if (selectedValue != null && time > 0.0) {
					// create a parallel block
					BlockParallel bpTemp = new BlockParallel("ParallelTemp");
					// Add blocks to the child model
					bpTemp.getBlocks().addAll(getBlockToReduction(fatherBlock, rbdModel));
					// set the temporary model with the child structures
					subRbdModel.setModel(bpTemp);
					// set the simplified parallel name
					newBlock.setName("spb" + rbdModel.getIndexOfBlocks());
					newBlock.setFailureRate(0.0);
					newBlock.setRepairRate(0.0);
					newBlock.setIsReliabilityEdited(true);
					switch (selectedValue) {
					case "AVAILABILITY":
						// define new parameters
						newBlock.setParameterType(InputParameter.AVAILABILITY);
						double value = subRbdModel.getAvailability();
						newBlock.setParameterValue(value);
						break;
					case "RELIABILITY":
						// define new parameters
						newBlock.setParameterType(InputParameter.RELIABILITY);
						value = subRbdModel.getReliability(time);
						newBlock.setParameterValue(value);
						// Calculate the reliability of each block
						findBlocksAndSetReliabilityParameter(rbdModel.getModel(), time);
					}
					exchangeBlocks(fatherBlock, newBlock, rbdModel);
				}
			}// end else
		} else {
			JOptionPane.showMessageDialog(null, "Reduction can't applyed on this level!", "Error",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Used to ask the user for the desired parameter of a
	 * parallel reduction.
	 * @return
	 */
	private String getParameterToReduce() throws HeadlessException {
		Object[] options = {"AVAILABILITY", "RELIABILITY"};
		String selectedValue = (String) JOptionPane.showInputDialog(null,
				"This operation changes the node parameters\n"
						+ "Choose the metric of interest!",
						"Irreversible Operation", JOptionPane.PLAIN_MESSAGE, null, options, "");
		return selectedValue;
	}


	/**
	 * Used to find blocks used for parallel and series reduction.
	 * @param fatherBlock
	 * @param rbdModel
	 * @return A list of blocks configured by the user to be part in a reduction.
	 */
	private List<Block> getBlockToReduction(Block fatherBlock, RBDModelFT rbdModel) {

		List<Block> blocksList = new ArrayList<>();
		//block is part of the reduction when it is an exponential or a KOutOfN block
		for (int i =0; i< ((BlockChain) fatherBlock).getBlocks().size(); i++) {
			Block block = ((BlockChain) fatherBlock).getBlocks().get(i);
			if (block instanceof BlockExponential || block instanceof BlockKOutOfN) {
				blocksList.add(block);
				((BlockChain) fatherBlock).getBlocks().remove(block);
				rbdModel.decrementNumberOfBlocks();
				i--;
			}
		}
		rbdModel.incrementIndexOfBlocks();
		rbdModel.incrementNumberOfBlocks();
		return blocksList;
	}

	/**
	 * Used to change the block called for a newly simplified block.
	 * @param fatherBlock
	 * @param newBlock
	 * @param rbdModel
	 */
	private void exchangeBlocks(Block fatherBlock, BlockExponential newBlock, RBDModelFT rbdModel) {
		// If the chain is now empty, the new block goes to its father, or becomes the root model
		if(((BlockChain)fatherBlock).getBlocks().isEmpty()){ 
			if(fatherBlock.getFatherBlock()!=null){
				newBlock.setFatherBlock(fatherBlock.getFatherBlock());
				((BlockChain)fatherBlock.getFatherBlock()).addBlock(newBlock);
				List<Block> blocksOnFather = ((BlockChain) fatherBlock.getFatherBlock()).getBlocks();
				for(int i = 0; i < blocksOnFather.size(); i++){
					if(blocksOnFather.get(i) instanceof BlockChain && ((BlockChain)blocksOnFather.get(i)).getBlocks().isEmpty()){
						blocksOnFather.remove(i);
						break;
					}
				}
			}
			else
				rbdModel.setModel(newBlock);
		}
		else{
			((BlockChain) fatherBlock).getBlocks().add(newBlock);
			newBlock.setFatherBlock(fatherBlock);
		}			
	}

	/**
	 *Method configured to reduce a Bridge.
	 * @param fatherBlock
	 * @param rBDModel
	 * @param newBlock 
	 */
	private void reducesBridge(Block fatherBlock, RBDModelFT rBDModel, BlockExponential newBlock) {
		int i=0;
		for(  i=0 ; i<4; i++){
			rBDModel.decrementNumberOfBlocks();
		}

		newBlock.setName("subModelBridge"+ rBDModel.getIndexOfBlocks());
		rBDModel.incrementIndexOfBlocks();
		rBDModel.incrementNumberOfBlocks();

		newBlock.setFailureRate(1/fatherBlock.calculateMeanTimeToFailure());
		newBlock.setRepairRate(1/fatherBlock.calculateMeanTimeToRepair());

		newBlock.setFatherBlock(fatherBlock.getFatherBlock());

		if (fatherBlock.getFatherBlock() == null) {
			rBDModel.setModel(newBlock);
			return;
		}
		((BlockChain) fatherBlock.getFatherBlock()).getBlocks().remove(fatherBlock);
		((BlockChain) fatherBlock.getFatherBlock()).addBlock(newBlock);

	}

	/**
	 * Find if the iterated block has more than 1 final block.
	 * More than 1 final block there is grounds for applying reduction.
	 * @param fatherBlock
	 * @return
	 */
	private boolean hasMoreThanOneFinalBlock(Block fatherBlock) {

		int i = 0;
		if (fatherBlock == null) {
			return false;
		}
		for (Block b : ((BlockChain) fatherBlock).getBlocks()) {
			if (b instanceof BlockExponential || b instanceof BlockKOutOfN) {
				i++;
				if (i > 1) {
					return true;
				}
			}
		}

		System.out.println("i: " + i);
		return false;
	}

	/**
	 * Used to configure the parameters (reliability) of the blocks.When a
	 * series or parallel reduction was selected.
	 * 
	 * @param block
	 */
	private void findBlocksAndSetReliabilityParameter(Block block, Double time) {

		if (block instanceof BlockChain) {

			for (Block b : ((BlockChain) block).getBlocks()) {
				findBlocksAndSetReliabilityParameter(b, time);
			}

		} else if (block instanceof BlockBridge) {

			for (Block b : ((BlockBridge) block).getBlocks()) {
				findBlocksAndSetReliabilityParameter(b, time);
			}

		} else if (block instanceof BlockExponential) {

			double reliability = ((BlockExponential) block).calculateReliability(time);
			((BlockExponential) block).setParameterType(InputParameter.RELIABILITY);
			((BlockExponential) block).setParameterValue(reliability);
			((BlockExponential) block).setFailureRate(0.0);
			((BlockExponential) block).setRepairRate(0.0);
			((BlockExponential) block).setIsReliabilityEdited(true);
		} else if (block instanceof BlockKOutOfN) {

			BlockKOutOfN blockKN = ((BlockKOutOfN) block);
			double reliability = blockKN.calculateReliability(time);
			((BlockExponential) blockKN.getBlock()).setParameterType(InputParameter.RELIABILITY);
			((BlockExponential) blockKN.getBlock()).setParameterValue(reliability);
			((BlockExponential) blockKN.getBlock()).setFailureRate(0.0);
			((BlockExponential) blockKN.getBlock()).setRepairRate(0.0);
			((BlockExponential) blockKN.getBlock()).setIsReliabilityEdited(true);
		}
	}

	/**
	 * Message with field default or passed message, to receive time
	 * of interest to calculate reliability.
	 * @return a Double with the value of time inserted by the user and 0 if the user has closed the message
	 * or entered an invalid value.
	 */
	private Double getValueFromMessage() {
		String timeStr = null;
		timeStr = (String) JOptionPane.showInputDialog(null, "Time", "Time", 
				JOptionPane.PLAIN_MESSAGE,
				null, null, "8760");
		System.out.println(timeStr);
		if (timeStr != null) {
			try {
				return Double.valueOf(timeStr);
			} catch (NumberFormatException e) {
				JOptionPane.showMessageDialog(null, "Invalid time value.", "Error", JOptionPane.ERROR_MESSAGE);
				return 0.0;
			}
		} else
			return 0.0;
	}
}
