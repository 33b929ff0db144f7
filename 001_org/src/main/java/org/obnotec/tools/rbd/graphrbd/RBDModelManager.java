/*
 * Edits the reliability block diagram tree held by the shared RBDModel reached through
 * GraphViewRBD.app. Each add method places a new exponential, bridge or k-out-of-n block beside a
 * selected block. It either appends the new block to an existing series or parallel chain or wraps
 * the selection and the new block in a fresh chain that takes the selection's slot. The case is
 * chosen from the model root and from the selected block's father. removeBlock reverses this by
 * taking a block out and collapsing chains left empty or with a single child. Each change has to
 * keep three things in step: the chain child lists, the father links of moved or new blocks, and
 * the model's index and block counters.
 */
package org.obnotec.tools.rbd.graphrbd;

import org.obnotec.tools.rbd.blocks.Block;
import org.obnotec.tools.rbd.blocks.BlockBridge;
import org.obnotec.tools.rbd.blocks.BlockChain;
import org.obnotec.tools.rbd.blocks.BlockExponential;
import org.obnotec.tools.rbd.blocks.BlockKOutOfN;
import org.obnotec.tools.rbd.blocks.BlockParallel;
import org.obnotec.tools.rbd.blocks.BlockParameters;
import org.obnotec.tools.rbd.blocks.BlockParametersKN;
import org.obnotec.tools.rbd.blocks.BlockSeries;
import org.obnotec.tools.rbd.blocks.RBDModel;

/**
 * Holds no state of its own; every method reads and writes the model through GraphViewRBD.app, so
 * that application object must be set up before any call.
 */
public class RBDModelManager {

	/**
	 * Puts a new exponential block in series with the selected block, and returns the block that
	 * now stands for the selection. In the parallel case that is a fresh copy, so callers must
	 * switch to the returned reference. When the father is a bridge, the bridge as a whole is the
	 * unit the new block is placed next to.
	 */
	public Block addSeriesExponentialBlock(Block block, BlockParameters bp) {
		RBDModel model = GraphViewRBD.app.getRBDModel();
		// A root that is a single exponential block means the diagram has one block, so the root
		// is replaced by a new series of the old block and the new one; this test runs before any
		// father test because that root has no father.
		if (GraphViewRBD.app.getRBDModel().getModel() instanceof BlockExponential) {
			BlockSeries newBlock = new BlockSeries("");
			newBlock.addBlock(block);
			// The name uses the index before the increment below, so with index 3 the new block is
			// "b3" and the counter moves to 4 for the next block.
			BlockExponential newBE = new BlockExponential("b" + model.getIndexOfBlocks(), bp.getFailureRate(), bp.getRepairRate(),
					bp.getFailureLabel(), bp.getRepairLabel(), bp.getRetailPrice());
			newBlock.addBlock(newBE);
			newBE.setFatherBlock(newBlock);
			model.incrementIndexOfBlocks();
			model.incrementNumberOfBlocks();
			// The new series becomes the model root.
			GraphViewRBD.app.getRBDModel().setModel(newBlock);
		} else if (block.getFatherBlock() instanceof BlockSeries) {
			BlockSeries blockFather = (BlockSeries) block.getFatherBlock();
			BlockExponential newBlock = new BlockExponential("b" + model.getIndexOfBlocks(), bp.getFailureRate(), bp.getRepairRate(),
					bp.getFailureLabel(), bp.getRepairLabel(), bp.getRetailPrice());
			blockFather.addBlock(newBlock);
			newBlock.setFatherBlock(blockFather);
			model.incrementIndexOfBlocks();
			model.incrementNumberOfBlocks();
		} else if (block.getFatherBlock() instanceof BlockParallel) {
			BlockParallel blockFather = (BlockParallel) block.getFatherBlock();
			// The slot is found before the replacement so that the new series sits exactly where
			// the selected block was and sibling order is kept.
			int index = blockFather.getBlocks().indexOf(block);
			Block blockTemp = null;
			// Only exponential and k-out-of-n selections are handled here; copy fills a fresh
			// object of the same concrete type, which then goes into the new series in place of
			// the original object.
			if (block instanceof BlockExponential)
				blockTemp = new BlockExponential("", null, null);
			else if (block instanceof BlockKOutOfN)
				blockTemp = new BlockKOutOfN("", 0, 0, null, 0);
			blockTemp.copy(block);
			BlockSeries newBlock = new BlockSeries("");
			newBlock.addBlock(blockTemp);
			BlockExponential newBlock1 = new BlockExponential("b" + model.getIndexOfBlocks(), bp.getFailureRate(),
					bp.getRepairRate(), bp.getFailureLabel(), bp.getRepairLabel(), bp.getRetailPrice());
			newBlock.addBlock(newBlock1);
			blockTemp.setFatherBlock(newBlock);
			newBlock1.setFatherBlock(newBlock);
			model.incrementIndexOfBlocks();
			model.incrementNumberOfBlocks();
			newBlock.setFatherBlock(blockFather);
			// set replaces the old child in place rather than adding at the end, which would move
			// the branch within the parallel group.
			blockFather.getBlocks().set(index, newBlock);
			return blockTemp;
		} else if (block.getFatherBlock() instanceof BlockBridge) {
			// A bridge with no father is the root, and no case handles it, so the method returns
			// without adding anything or touching the counters.
			if (block.getFatherBlock().getFatherBlock() != null) {
				// The bridge's father is already a series, so the new block is simply appended
				// there and the bridge stays where it is.
				if (block.getFatherBlock().getFatherBlock() instanceof BlockSeries) {
					BlockExponential newBlock = new BlockExponential("b" + model.getIndexOfBlocks(), bp.getFailureRate(),
							bp.getRepairRate(), bp.getFailureLabel(), bp.getRepairLabel(), bp.getRetailPrice());
					model.incrementIndexOfBlocks();
					model.incrementNumberOfBlocks();
					((BlockChain) block.getFatherBlock().getFatherBlock()).addBlock(newBlock);
					newBlock.setFatherBlock(block.getFatherBlock().getFatherBlock());
				} else if (block.getFatherBlock().getFatherBlock() instanceof BlockParallel) {
					BlockParallel blockFather = (BlockParallel) block.getFatherBlock().getFatherBlock();
					int index = blockFather.getBlocks().indexOf(block.getFatherBlock());
					BlockSeries newBlock = new BlockSeries("");
					newBlock.addBlock(block.getFatherBlock());
					BlockExponential newBlock1 = new BlockExponential("b" + model.getIndexOfBlocks(), bp.getFailureRate(),
							bp.getRepairRate(), bp.getFailureLabel(), bp.getRepairLabel(), bp.getRetailPrice());
					newBlock.addBlock(newBlock1);
					model.incrementIndexOfBlocks();
					model.incrementNumberOfBlocks();
					block.getFatherBlock().setFatherBlock(newBlock);
					newBlock1.setFatherBlock(newBlock);
					blockFather.getBlocks().set(index, newBlock);
					newBlock.setFatherBlock(blockFather);
				}
			}
		}
		return block;
	}

	/**
	 * Series counterpart for bridge blocks, with the same cases as addSeriesExponentialBlock. The
	 * bridge gets the current index as an int instead of a "b" name.
	 */
	public Block addSeriesBridgeBlock(Block block, BlockParameters bp) {
		RBDModel model = GraphViewRBD.app.getRBDModel();
		if (GraphViewRBD.app.getRBDModel().getModel() instanceof BlockExponential) {
			BlockSeries newBlock = new BlockSeries("");
			newBlock.addBlock(block);
			BlockBridge newBE = new BlockBridge("", model.getIndexOfBlocks(), bp.getFailureRate(), bp.getRepairRate(),
					bp.getFailureLabel(), bp.getRepairLabel());
			newBlock.addBlock(newBE);
			newBE.setFatherBlock(newBlock);
			// Bridge insertions advance the index by five but the block count by one, so with
			// index 3 the bridge receives 3 and the next new block starts at 8.
			model.setIndexOfBlocks(model.getIndexOfBlocks() + 5);
			model.incrementNumberOfBlocks();
			GraphViewRBD.app.getRBDModel().setModel(newBlock);
		} else if (block.getFatherBlock() instanceof BlockSeries) {
			BlockSeries blockFather = (BlockSeries) block.getFatherBlock();
			BlockBridge newBlock = new BlockBridge("", model.getIndexOfBlocks(), bp.getFailureRate(), bp.getRepairRate(),
					bp.getFailureLabel(), bp.getRepairLabel());
			blockFather.addBlock(newBlock);
			newBlock.setFatherBlock(blockFather);
			model.setIndexOfBlocks(model.getIndexOfBlocks() + 5);
			model.incrementNumberOfBlocks();
		} else if (block.getFatherBlock() instanceof BlockParallel) {
			BlockParallel blockFather = (BlockParallel) block.getFatherBlock();
			int index = blockFather.getBlocks().indexOf(block);
			// As in the exponential case, the selection is rebuilt by copy, and the copy, not the
			// passed block, is returned.
			Block blockTemp = null;
			if (block instanceof BlockExponential)
				blockTemp = new BlockExponential("", null, null);
			else if (block instanceof BlockKOutOfN)
				blockTemp = new BlockKOutOfN("", 0, 0, null, 0);
			blockTemp.copy(block);
			BlockSeries newBlock = new BlockSeries("");
			newBlock.addBlock(blockTemp);
			BlockBridge newBlock1 = new BlockBridge("", model.getIndexOfBlocks(), bp.getFailureRate(),
					bp.getRepairRate(), bp.getFailureLabel(), bp.getRepairLabel());
			newBlock.addBlock(newBlock1);
			blockTemp.setFatherBlock(newBlock);
			newBlock1.setFatherBlock(newBlock);
			model.setIndexOfBlocks(model.getIndexOfBlocks() + 5);
			model.incrementNumberOfBlocks();
			newBlock.setFatherBlock(blockFather);
			blockFather.getBlocks().set(index, newBlock);
			return blockTemp;
		} else if (block.getFatherBlock() instanceof BlockBridge) {
			// The null and type tests are joined, so a bridge whose father is neither series nor
			// parallel falls through and nothing is added.
			if (block.getFatherBlock().getFatherBlock() != null && block.getFatherBlock().getFatherBlock() instanceof BlockSeries) {
				BlockBridge newBlock = new BlockBridge("", model.getIndexOfBlocks(), bp.getFailureRate(), bp.getRepairRate(),
						bp.getFailureLabel(), bp.getRepairLabel());
				((BlockChain) block.getFatherBlock().getFatherBlock()).addBlock(newBlock);
				newBlock.setFatherBlock(block.getFatherBlock().getFatherBlock());
				model.setIndexOfBlocks(model.getIndexOfBlocks() + 5);
				model.incrementNumberOfBlocks();
			} else if (block.getFatherBlock().getFatherBlock() != null
					&& block.getFatherBlock().getFatherBlock() instanceof BlockParallel) {
				BlockParallel fatherBlock = (BlockParallel) block.getFatherBlock().getFatherBlock();
				BlockSeries newBlock = new BlockSeries("");
				int index = fatherBlock.getBlocks().indexOf(block.getFatherBlock());
				// The nested bridge itself moves into the new series, and its father link is
				// repointed below so that later lookups go through the new series.
				newBlock.addBlock(block.getFatherBlock());
				BlockBridge newBlock1 = new BlockBridge("", model.getIndexOfBlocks(), bp.getFailureRate(),
						bp.getRepairRate(), bp.getFailureLabel(), bp.getRepairLabel());
				newBlock.addBlock(newBlock1);
				fatherBlock.getBlocks().set(index, newBlock);
				newBlock.setFatherBlock(fatherBlock);
				block.getFatherBlock().setFatherBlock(newBlock);
				newBlock1.setFatherBlock(newBlock);
				model.setIndexOfBlocks(model.getIndexOfBlocks() + 5);
				model.incrementNumberOfBlocks();
			}
		}
		return block;
	}

	/**
	 * Parallel counterpart for bridge blocks: the roles of series and parallel are swapped
	 * compared with addSeriesBridgeBlock. A parallel father gets the bridge appended, and a series
	 * father gets the selection wrapped in a new parallel group.
	 */
	public Block addParallelBidgeBlock(Block block, BlockParameters bp) {
		RBDModel model = GraphViewRBD.app.getRBDModel();
		if (GraphViewRBD.app.getRBDModel().getModel() instanceof BlockExponential) {
			BlockParallel newBlock = new BlockParallel("");
			newBlock.addBlock(block);
			BlockBridge newBE = new BlockBridge("", model.getIndexOfBlocks(), bp.getFailureRate(), bp.getRepairRate(),
					bp.getFailureLabel(), bp.getRepairLabel());
			newBlock.addBlock(newBE);
			newBE.setFatherBlock(newBlock);
			model.setIndexOfBlocks(model.getIndexOfBlocks() + 5);
			model.incrementNumberOfBlocks();
			GraphViewRBD.app.getRBDModel().setModel(newBlock);
		} else if (block.getFatherBlock() instanceof BlockParallel) {
			BlockParallel blockFather = (BlockParallel) block.getFatherBlock();
			BlockBridge newBlock = new BlockBridge("", model.getIndexOfBlocks(), bp.getFailureRate(), bp.getRepairRate(),
					bp.getFailureLabel(), bp.getRepairLabel());
			blockFather.addBlock(newBlock);
			newBlock.setFatherBlock(blockFather);
			model.setIndexOfBlocks(model.getIndexOfBlocks() + 5);
			model.incrementNumberOfBlocks();
		} else if (block.getFatherBlock() instanceof BlockSeries) {
			BlockSeries blockFather = (BlockSeries) block.getFatherBlock();
			// The selection's position inside the series is kept by putting the new parallel group
			// at the same index.
			int index = blockFather.getBlocks().indexOf(block);
			Block blockTemp = null;
			if (block instanceof BlockExponential)
				blockTemp = new BlockExponential("", null, null);
			else if (block instanceof BlockKOutOfN)
				blockTemp = new BlockKOutOfN("", 0, 0, null, 0);
			blockTemp.copy(block);
			BlockParallel newBlock = new BlockParallel("");
			newBlock.addBlock(blockTemp);
			BlockBridge newBlock1 = new BlockBridge("", model.getIndexOfBlocks(), bp.getFailureRate(),
					bp.getRepairRate(), bp.getFailureLabel(), bp.getRepairLabel());
			newBlock.addBlock(newBlock1);
			model.setIndexOfBlocks(model.getIndexOfBlocks() + 5);
			model.incrementNumberOfBlocks();
			blockTemp.setFatherBlock(newBlock);
			newBlock1.setFatherBlock(newBlock);
			blockFather.getBlocks().set(index, newBlock);
			newBlock.setFatherBlock(blockFather);
			// The copy that now sits inside the new parallel group is returned, so the caller's
			// selection points into the rebuilt tree.
			return blockTemp;
		} else if (block.getFatherBlock() instanceof BlockBridge) {
			// Inside a bridge whose father is parallel, the new bridge joins that parallel group
			// as one more branch.
			if (block.getFatherBlock().getFatherBlock() != null && block.getFatherBlock().getFatherBlock() instanceof BlockParallel) {
				BlockBridge newBlock = new BlockBridge("", model.getIndexOfBlocks(), bp.getFailureRate(), bp.getRepairRate(),
						bp.getFailureLabel(), bp.getRepairLabel());
				((BlockChain) block.getFatherBlock().getFatherBlock()).addBlock(newBlock);
				newBlock.setFatherBlock(block.getFatherBlock().getFatherBlock());
				model.setIndexOfBlocks(model.getIndexOfBlocks() + 5);
				model.incrementNumberOfBlocks();
			} else if (block.getFatherBlock().getFatherBlock() != null
					&& block.getFatherBlock().getFatherBlock() instanceof BlockSeries) {
				// A bridge whose father is a series is wrapped together with the new bridge in a
				// new parallel group placed at the old bridge's index.
				BlockSeries fatherBlock = (BlockSeries) block.getFatherBlock().getFatherBlock();
				BlockParallel newBlock = new BlockParallel("");
				int index = fatherBlock.getBlocks().indexOf(block.getFatherBlock());
				newBlock.addBlock(block.getFatherBlock());
				BlockBridge newBlock1 = new BlockBridge("", model.getIndexOfBlocks(), bp.getFailureRate(),
						bp.getRepairRate(), bp.getFailureLabel(), bp.getRepairLabel());
				newBlock.addBlock(newBlock1);
				fatherBlock.getBlocks().set(index, newBlock);
				newBlock.setFatherBlock(fatherBlock);
				block.getFatherBlock().setFatherBlock(newBlock);
				newBlock1.setFatherBlock(newBlock);
				model.setIndexOfBlocks(model.getIndexOfBlocks() + 5);
				model.incrementNumberOfBlocks();
			}
		}
		return block;
	}

	/**
	 * Parallel counterpart for exponential blocks, mirroring addSeriesExponentialBlock with the
	 * series and parallel cases exchanged. It returns the copy when the selection had to be
	 * wrapped, and the passed block otherwise.
	 */
	public Block addParallelExponentialBlock(Block block, BlockParameters bp) {
		RBDModel model = GraphViewRBD.app.getRBDModel();
		if (GraphViewRBD.app.getRBDModel().getModel() instanceof BlockExponential) {
			BlockParallel newBlock = new BlockParallel("");
			newBlock.addBlock(block);
			// Named from the current index before it is incremented, just as in the series
			// version.
			BlockExponential newBE = new BlockExponential("b" + model.getIndexOfBlocks(), bp.getFailureRate(), bp.getRepairRate(),
					bp.getFailureLabel(), bp.getRepairLabel(), bp.getRetailPrice());
			newBlock.addBlock(newBE);
			newBE.setFatherBlock(newBlock);
			model.incrementIndexOfBlocks();
			model.incrementNumberOfBlocks();
			// A one-block diagram becomes a parallel root holding the old block and the new one.
			GraphViewRBD.app.getRBDModel().setModel(newBlock);
		} else if (block.getFatherBlock() instanceof BlockParallel) {
			BlockParallel blockFather = (BlockParallel) block.getFatherBlock();
			BlockExponential newBlock = new BlockExponential("b" + model.getIndexOfBlocks(), bp.getFailureRate(), bp.getRepairRate(),
					bp.getFailureLabel(), bp.getRepairLabel(), bp.getRetailPrice());
			blockFather.addBlock(newBlock);
			newBlock.setFatherBlock(blockFather);
			model.incrementIndexOfBlocks();
			model.incrementNumberOfBlocks();
		} else if (block.getFatherBlock() instanceof BlockSeries) {
			BlockSeries blockFather = (BlockSeries) block.getFatherBlock();
			// The series slot of the selection is recorded so the new parallel group replaces it
			// in place.
			int index = blockFather.getBlocks().indexOf(block);
			Block blockTemp = null;
			if (block instanceof BlockExponential)
				blockTemp = new BlockExponential("", null, null);
			else if (block instanceof BlockKOutOfN)
				blockTemp = new BlockKOutOfN("", 0, 0, null, 0);
			blockTemp.copy(block);
			BlockParallel newBlock = new BlockParallel("");
			newBlock.addBlock(blockTemp);
			BlockExponential newBlock1 = new BlockExponential("b" + model.getIndexOfBlocks(), bp.getFailureRate(),
					bp.getRepairRate(), bp.getFailureLabel(), bp.getRepairLabel(), bp.getRetailPrice());
			newBlock.addBlock(newBlock1);
			model.incrementIndexOfBlocks();
			model.incrementNumberOfBlocks();
			blockTemp.setFatherBlock(newBlock);
			newBlock1.setFatherBlock(newBlock);
			blockFather.getBlocks().set(index, newBlock);
			newBlock.setFatherBlock(blockFather);
			return blockTemp;
		} else if (block.getFatherBlock() instanceof BlockBridge) {
			System.out.println("Oa");
			// Bridges without a father are skipped, so nothing changes for a root bridge.
			if (block.getFatherBlock().getFatherBlock() != null) {
				if (block.getFatherBlock().getFatherBlock() instanceof BlockParallel) {
					BlockExponential newBlock = new BlockExponential("b" + model.getIndexOfBlocks(), bp.getFailureRate(),
							bp.getRepairRate(), bp.getFailureLabel(), bp.getRepairLabel(), bp.getRetailPrice());
					model.incrementIndexOfBlocks();
					model.incrementNumberOfBlocks();
					((BlockChain) block.getFatherBlock().getFatherBlock()).addBlock(newBlock);
					newBlock.setFatherBlock(block.getFatherBlock().getFatherBlock());
				} else if (block.getFatherBlock().getFatherBlock() instanceof BlockSeries) {
					BlockSeries blockFather = (BlockSeries) block.getFatherBlock().getFatherBlock();
					// The bridge's index in its series is taken before the wrap, so the replacing
					// parallel group keeps that position.
					int index = blockFather.getBlocks().indexOf(block.getFatherBlock());
					BlockParallel newBlock = new BlockParallel("");
					newBlock.addBlock(block.getFatherBlock());
					BlockExponential newBlock1 = new BlockExponential("b" + model.getIndexOfBlocks(), bp.getFailureRate(),
							bp.getRepairRate(), bp.getFailureLabel(), bp.getRepairLabel(), bp.getRetailPrice());
					newBlock.addBlock(newBlock1);
					model.incrementIndexOfBlocks();
					model.incrementNumberOfBlocks();
					block.getFatherBlock().setFatherBlock(newBlock);
					newBlock1.setFatherBlock(newBlock);
					blockFather.getBlocks().set(index, newBlock);
					newBlock.setFatherBlock(blockFather);
				}
			}
		}
		return block;
	}

	/**
	 * Takes a block out of the tree and returns an empty string on success, or the message "Can
	 * not remove this block" when refused. After the removal, chains left empty are dropped, a
	 * chain left with one child is replaced by that child, and a root chain with one child gives
	 * way to the child.
	 */
	public String removeBlock(Block block) {
		RBDModel model = GraphViewRBD.app.getRBDModel();
		// Removal stops at one block, so the diagram is never emptied.
		if (model.getNumberOfBlocks() == 1)
			return "Can not remove this block";
		Block fatherBlock = block.getFatherBlock();
		// a block inside a nested bridge takes the whole bridge out of its chain
		if (fatherBlock.getFatherBlock() != null && fatherBlock instanceof BlockBridge) {
			((BlockChain) fatherBlock.getFatherBlock()).getBlocks().remove(fatherBlock);
			fatherBlock = fatherBlock.getFatherBlock();
		}
		
		// Only a BlockChain father can give up a child; any other father is refused with the
		// message and no change.
		if (fatherBlock instanceof BlockChain) {
			((BlockChain) fatherBlock).getBlocks().remove(block);
			// A chain left with no children is itself removed from its own chain father and
			// becomes the chain checked next; casting a null father still gives false here.
			if (((BlockChain) fatherBlock).getBlocks().isEmpty() && (BlockChain)fatherBlock.getFatherBlock() instanceof BlockChain) {
				((BlockChain) ((BlockChain) fatherBlock).getFatherBlock()).getBlocks().remove(fatherBlock);
				fatherBlock = (BlockChain) fatherBlock.getFatherBlock();
			}

			// Collapses a chain that holds one child. Example: parallel P contains series S = [A,
			// B], and B is removed; A is appended to P and S is dropped, so A ends up last in P
			// rather than in S's old slot.
			if (fatherBlock instanceof BlockChain && fatherBlock != null && ((BlockChain) fatherBlock).getBlocks().size() == 1) {
				if (fatherBlock.getFatherBlock() != null) {
					Block bTemp = (Block) ((BlockChain) fatherBlock).getBlocks().get(0);
					bTemp.setFatherBlock(fatherBlock.getFatherBlock());
					((BlockChain) fatherBlock.getFatherBlock()).getBlocks().add(bTemp);
					((BlockChain) fatherBlock.getFatherBlock()).getBlocks().remove(fatherBlock);
				}
				// The root is assumed to be a chain at this point. Example: root series [A, B]
				// with B removed leaves [A], so A becomes the root and its father is cleared.
				BlockChain model1 = (BlockChain) model.getModel();
				if (model1.getBlocks().size() == 1) {
					((Block) model1.getBlocks().get(0)).setFatherBlock(null);
					model.setModel((Block) model1.getBlocks().get(0));
				}
			}
			// The index counter is not lowered, so later blocks do not reuse a removed block's
			// name.
			model.decrementNumberOfBlocks();
		} else
			return "Can not remove this block";
		return "";
	}

	/**
	 * Builds a k-out-of-n block around a new exponential block and places it in parallel with the
	 * selection using the same cases as the other parallel adds. It repaints after each successful
	 * placement. Nothing is returned, and the selection is never swapped for its copy from the
	 * caller's view.
	 */
	public void addParallelKOutOfNBlock(Block blockSelected, BlockParametersKN bp) {
		RBDModel model = GraphViewRBD.app.getRBDModel();
		BlockKOutOfN blockKN = new BlockKOutOfN("", bp.getN(), bp.getK(), new BlockExponential("b" + model.getIndexOfBlocks(),
				bp.getFailureRate(), bp.getRepairRate(), bp.getFailureLabel(), bp.getRepairLabel(), bp.getRetailPrice()),
				model.getIndexOfBlocks());
		// The counters are raised before the placement is known; the check at the end lowers them
		// again if no case placed the block.
		model.incrementIndexOfBlocks();
		model.incrementNumberOfBlocks();
		// A one-block diagram becomes a parallel root of the selected block and the k-out-of-n
		// block.
		if (model.getModel() instanceof BlockExponential) {
			BlockParallel newBlock = new BlockParallel("");
			newBlock.addBlock(blockSelected);
			newBlock.addBlock(blockKN);
			blockKN.setFatherBlock(newBlock);
			GraphViewRBD.app.getRBDModel().setModel(newBlock);
			GraphViewRBD.paint();
		} else if (blockSelected.getFatherBlock() instanceof BlockParallel) {
			BlockParallel blockFather = (BlockParallel) blockSelected.getFatherBlock();
			blockFather.addBlock(blockKN);
			blockKN.setFatherBlock(blockFather);
			GraphViewRBD.paint();
		} else if (blockSelected.getFatherBlock() instanceof BlockSeries) {
			BlockSeries blockFather = (BlockSeries) blockSelected.getFatherBlock();
			int index = blockFather.getBlocks().indexOf(blockSelected);
			Block blockTemp = null;
			// The selection is rebuilt as a copy of the same type so it can move into the new
			// parallel group that replaces it.
			if (blockSelected instanceof BlockExponential)
				blockTemp = new BlockExponential("", null, null);
			else if (blockSelected instanceof BlockKOutOfN)
				blockTemp = new BlockKOutOfN("", 0, 0, null, 0);
			blockTemp.copy(blockSelected);
			BlockParallel newBlock = new BlockParallel("");
			newBlock.addBlock(blockTemp);
			newBlock.addBlock(blockKN);
			blockTemp.setFatherBlock(newBlock);
			blockKN.setFatherBlock(newBlock);
			blockFather.getBlocks().set(index, newBlock);
			newBlock.setFatherBlock(blockFather);
			GraphViewRBD.paint();
		} else if (blockSelected.getFatherBlock() instanceof BlockBridge && blockSelected.getFatherBlock().getFatherBlock() != null) {
			if (blockSelected.getFatherBlock().getFatherBlock() instanceof BlockParallel) {
				((BlockChain) blockSelected.getFatherBlock().getFatherBlock()).addBlock(blockKN);
				blockKN.setFatherBlock(blockSelected.getFatherBlock().getFatherBlock());
				GraphViewRBD.paint();
			} else if (blockSelected.getFatherBlock().getFatherBlock() instanceof BlockSeries) {
				BlockSeries blockFather = (BlockSeries) blockSelected.getFatherBlock().getFatherBlock();
				int index = blockFather.getBlocks().indexOf(blockSelected.getFatherBlock());
				BlockParallel newBlock = new BlockParallel("");
				newBlock.addBlock(blockSelected.getFatherBlock());
				newBlock.addBlock(blockKN);
				blockSelected.getFatherBlock().setFatherBlock(newBlock);
				blockKN.setFatherBlock(newBlock);
				blockFather.getBlocks().set(index, newBlock);
				newBlock.setFatherBlock(blockFather);
				GraphViewRBD.paint();
			}
		}
		// A null father means no case placed the block, so both counters return to their earlier
		// values. Example: index 7 builds "b7", rises to 8 and is lowered back to 7.
		if (blockKN.getFatherBlock() == null) {
			model.setIndexOfBlocks(model.getIndexOfBlocks() - 1);
			model.decrementNumberOfBlocks();
		}
	}

	/**
	 * Series counterpart of addParallelKOutOfNBlock: it appends to a series father, wraps the
	 * selection in a new series when the father is parallel, and treats a nested bridge as the
	 * selected unit.
	 */
	public void addSeriesKOutOfNBlock(Block blockSelected, BlockParametersKN bp) {
		RBDModel model = GraphViewRBD.app.getRBDModel();
		// The index moves after the block is built, so the name and index use the current value,
		// as in addParallelKOutOfNBlock.
		BlockKOutOfN blockKN = new BlockKOutOfN("", bp.getN(), bp.getK(), new BlockExponential("b" + model.getIndexOfBlocks(),
				bp.getFailureRate(), bp.getRepairRate(), bp.getFailureLabel(), bp.getRepairLabel(), bp.getRetailPrice()),
				model.getIndexOfBlocks());
		model.incrementIndexOfBlocks();
		model.incrementNumberOfBlocks();
		// A one-block diagram becomes a series root of the selection and the k-out-of-n block.
		if (model.getModel() instanceof BlockExponential) {
			BlockSeries newBlock = new BlockSeries("");
			newBlock.addBlock(blockSelected);
			newBlock.addBlock(blockKN);
			blockKN.setFatherBlock(newBlock);
			GraphViewRBD.app.getRBDModel().setModel(newBlock);
			GraphViewRBD.paint();
		} else if (blockSelected.getFatherBlock() instanceof BlockSeries) {
			BlockSeries blockFather = (BlockSeries) blockSelected.getFatherBlock();
			blockFather.addBlock(blockKN);
			blockKN.setFatherBlock(blockFather);
			GraphViewRBD.paint();
		} else if (blockSelected.getFatherBlock() instanceof BlockParallel) {
			BlockParallel blockFather = (BlockParallel) blockSelected.getFatherBlock();
			// The parallel slot of the selection is kept by setting the new series at the same
			// index.
			int index = blockFather.getBlocks().indexOf(blockSelected);
			Block blockTemp = null;
			if (blockSelected instanceof BlockExponential)
				blockTemp = new BlockExponential("", null, null);
			else if (blockSelected instanceof BlockKOutOfN)
				blockTemp = new BlockKOutOfN("", 0, 0, null, 0);
			blockTemp.copy(blockSelected);
			BlockSeries newBlock = new BlockSeries("");
			newBlock.addBlock(blockTemp);
			newBlock.addBlock(blockKN);
			blockTemp.setFatherBlock(newBlock);
			blockKN.setFatherBlock(newBlock);
			newBlock.setFatherBlock(blockFather);
			blockFather.getBlocks().set(index, newBlock);
			GraphViewRBD.paint();
		} else if (blockSelected.getFatherBlock() instanceof BlockBridge && blockSelected.getFatherBlock().getFatherBlock() != null) {
			if (blockSelected.getFatherBlock().getFatherBlock() instanceof BlockSeries) {
				((BlockChain) blockSelected.getFatherBlock().getFatherBlock()).addBlock(blockKN);
				blockKN.setFatherBlock(blockSelected.getFatherBlock().getFatherBlock());
				GraphViewRBD.paint();
			} else if (blockSelected.getFatherBlock().getFatherBlock() instanceof BlockParallel) {
				BlockParallel blockFather = (BlockParallel) blockSelected.getFatherBlock().getFatherBlock();
				// The bridge's position in the parallel group is found before the new series takes
				// its slot.
				int index = blockFather.getBlocks().indexOf(blockSelected.getFatherBlock());
				BlockSeries newBlock = new BlockSeries("");
				newBlock.addBlock(blockSelected.getFatherBlock());
				newBlock.addBlock(blockKN);
				blockSelected.getFatherBlock().setFatherBlock(newBlock);
				blockKN.setFatherBlock(newBlock);
				blockFather.getBlocks().set(index, newBlock);
				newBlock.setFatherBlock(blockFather);
				GraphViewRBD.paint();
			}
		}
		// Undoes the early counter increments when the block was never attached to a father.
		if (blockKN.getFatherBlock() == null) {
			model.setIndexOfBlocks(model.getIndexOfBlocks() - 1);
			model.decrementNumberOfBlocks();
		}
	}
}
