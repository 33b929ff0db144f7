/*
 * Converts the fault tree currently selected in JFrameDesdacTool into a reliability block diagram.
 * A run first walks the tree to collect node names into a components list and a gates list. It
 * then builds one block per name into rbdCreatedBlocksMap and links those blocks along the tree's
 * parent-child edges. Finally it registers the component blocks with the model and sets the model
 * root to the root node's block. AND and OR gates become series and parallel blocks, swapped when
 * GraphViewRBDFT.reverseGates() is true, and the RBD application is shared through the static
 * GraphViewRBDFT.app, which newRBDFT replaces on each run.
 */
package org.obnotec.tools.faulttree.conversor;

import com.elteren.gui.JFrameDesdacTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.obnotec.tools.faulttree.conversor.exporter.FaulTreeToRBDExporter;
import org.obnotec.tools.faulttree.conversor.exporter.ProjectDesdacFT;
import org.obnotec.tools.faulttree.mercuryfx.entities.FaultTreeANDNode;
import org.obnotec.tools.faulttree.mercuryfx.entities.FaultTreeComponentNode;
import org.obnotec.tools.faulttree.mercuryfx.entities.FaultTreeGate;
import org.obnotec.tools.faulttree.mercuryfx.entities.FaultTreeKooNNode;
import org.obnotec.tools.faulttree.mercuryfx.entities.FaultTreeNode;
import org.obnotec.tools.faulttree.mercuryfx.entities.FaultTreeORNode;
import org.obnotec.tools.faulttree.mercuryfx.entities.Gate;
import org.obnotec.tools.faulttree.rbd.blocks.Block;
import org.obnotec.tools.faulttree.rbd.blocks.BlockParallel;
import org.obnotec.tools.faulttree.rbd.blocks.BlockParameters;
import org.obnotec.tools.faulttree.rbd.blocks.BlockSeries;
import org.obnotec.tools.faulttree.rbd.blocks.RBDModelFT;
import org.obnotec.tools.faulttree.rbd.evaluatorrbd.ApplicationRBDFT;
import org.obnotec.tools.faulttree.rbd.file.FileStream;
import org.obnotec.tools.faulttree.rbd.file.IFileHandler;
import org.obnotec.tools.faulttree.rbd.graphrbd.GraphViewRBDFT;
import org.obnotec.tools.faulttree.rbd.graphrbd.RBDModelManagerFT;

public class FaultTreeToRBDConversor {

	/**
	 * Creates every block of one conversion; converter() replaces it before each rerun.
	 */
	private RBDModelManagerFT rbdManager;

	private ProjectDesdacFT projectDesdac;

	/**
	 * The exporter receives the converter itself; the constructor already needs a fault tree
	 * selected in JFrameDesdacTool, since newRBDFT reads its label set.
	 */
	public static void main(String[] args) {

		FaultTreeToRBDConversor conversor = new FaultTreeToRBDConversor();
		FaulTreeToRBDExporter exporter = new FaulTreeToRBDExporter();
		exporter.exportFaultTreeAsRBD(conversor);

	}

	public FaultTreeToRBDConversor() {
		rbdManager = new RBDModelManagerFT();
		newRBDFT();
	}

	public ProjectDesdacFT getProjectDesdac() {
		return this.projectDesdac;
	}

	/**
	 * Resets the name lists, the block map, the manager and the project before converting, so
	 * repeated calls start from an empty model; returns this for chaining.
	 */
	public FaultTreeToRBDConversor converter() {
		components.clear();
		gates.clear();
		rbdCreatedBlocksMap.clear();
		rbdManager = new RBDModelManagerFT();
		newRBDFT();
		convert();
		return this;
	}

	protected void newRBDFT() {

		IFileHandler iFile = new FileStream();
		projectDesdac = new ProjectDesdacFT();
		// The label set comes from the currently selected fault tree, so a tree must be selected
		// before this runs.
		projectDesdac.setAppRBD(new ApplicationRBDFT(null, iFile, JFrameDesdacTool.getInstance().getSelectedFT().getLabelSet()));

		ApplicationRBDFT appRBD = projectDesdac.getAppRBD();

		RBDModelFT rbdModelOfFaultTree = new RBDModelFT("Teste");
		appRBD.setRBDModel(rbdModelOfFaultTree);
		// Publishes the new application statically; convert() later reads the model back through
		// GraphViewRBDFT.app, so this assignment must come before it.
		GraphViewRBDFT.app = appRBD;

	}

	/**
	 * Set when the name walk finds its first component or KooN child, so firstComponent keeps that
	 * node.
	 */
	boolean firstNode = false;

	List<String> components = new ArrayList<String>();

	List<String> gates = new ArrayList<String>();

	FaultTreeNode firstComponent;

	Map<String, FaultTreeNode> nodesFaultTreeOriginalMap;

	/**
	 * Blocks keyed by fault tree node name, filled for components and gates; two nodes with the
	 * same name share one entry, and the later put replaces the earlier block.
	 */
	Map<String, Block> rbdCreatedBlocksMap = new HashMap<String, Block>();

	FaultTreeNode rootNode;

	/**
	 * The steps depend on this order: the name lists and the node map feed block creation, and the
	 * linking step looks up blocks made by the two steps before it.
	 */
	public void convert() {

		FaultTreeNode ftModel = JFrameDesdacTool.getInstance().getSelectedFT().getFTModel();

		generateNodeNameList(ftModel);

		nodesFaultTreeOriginalMap = ftModel.getAllNodesInMap();

		createBlocks(components);

		createLogicGates();

		generateRBDModel(ftModel, null);

		configRBDModel();

		// The root node's block becomes the model's top-level structure.
		GraphViewRBDFT.app.getRBDModel().setModel(rbdCreatedBlocksMap.get(ftModel.getName()));

	}

	/**
	 * Recursively method to determine all nodes from the Tree Strucuture
	 * 
	 * @param model FaultTreeNode
	 */
	private void generateNodeNameList(FaultTreeNode model) {

		// A KooN root is recorded as a single component and its children are not walked; any other
		// root is recorded as a gate.
		if (model.isRoot()) {

			if (model.getType() == (Gate.KooN)) {
				components.add(model.getName());
				return;
			}

			gates.add(model.getName());
		}

		if (model.getChildren() != null && model.getChildren().size() > 0) {

			List<FaultTreeNode> children = model.getChildren();

			boolean hasGates = false;

			for (int i = 0; i < children.size(); i++) {

				FaultTreeNode tmp = children.get(i);

				// Only AND and OR children count as gates; COMPONENT and KooN children are leaves
				// for this walk, so a KooN's own children never enter either list.
				if (tmp instanceof FaultTreeANDNode || tmp instanceof FaultTreeORNode) {
					gates.add(tmp.getName());

					hasGates = true;

				} else if (tmp instanceof FaultTreeComponentNode || tmp instanceof FaultTreeKooNNode) {

					components.add(tmp.getName());

					if (!firstNode) {
						firstNode = true;
						firstComponent = tmp;
					}

				}
			}

			// All children of one node are listed before any of its subtrees is entered, so within
			// each branch names are added level by level.
			if (hasGates) {

				for (int i = 0; i < children.size(); i++) {
					FaultTreeNode tmp = children.get(i);
					if (tmp instanceof FaultTreeANDNode || tmp instanceof FaultTreeORNode) {
						generateNodeNameList(tmp);
					}
				}
			}

		}

	}

	/**
	 * Create blocks for components
	 * 
	 * @param componentList List<String>
	 */
	private void createBlocks(List<String> componentList) {

		for (int i = 0; i < componentList.size(); i++) {

			String componentName = componentList.get(i);

			FaultTreeNode selectedNode = nodesFaultTreeOriginalMap.get(componentName);

			BlockParameters blockProperties = null;

			// A component takes its parameters straight from the node; a KooN takes the parameters
			// of its first child, which the cast requires to be a component node.
			if (selectedNode.getType() == Gate.COMPONENT) {

				blockProperties = ((FaultTreeComponentNode) selectedNode).getBlockParameters();

			} else if (selectedNode.getType() == Gate.KooN) {

				List<FaultTreeNode> koonNodeChild = selectedNode.getChildren();

				if (koonNodeChild != null && koonNodeChild.size() > 0) {
					blockProperties = ((FaultTreeComponentNode) koonNodeChild.get(0)).getBlockParameters();
				}

				if (blockProperties != null) {

					// k failures out of n correspond to n - k + 1 working blocks in the RBD
					int k = ((FaultTreeKooNNode) selectedNode).getK();
					int n = ((FaultTreeKooNNode) selectedNode).getN();

					// For example k = 2, n = 5 gives kb = 4, while k = 1 gives kb = n.
					int kb = n - k + 1;
					blockProperties.setK(kb);
					blockProperties.setN(n);
				}

			}

			// blockProperties is still null here when a KooN has no children or the node is
			// neither COMPONENT nor KooN, and that null is passed to createBlock.
			Block b = rbdManager.createBlock(blockProperties);

			rbdCreatedBlocksMap.put(componentName, b);

		}
	}

	/**
	 * Create Logic Gates
	 * 
	 */
	private void createLogicGates() {

		for (int i = 0; i < gates.size(); i++) {

			FaultTreeNode ftNodeGate = nodesFaultTreeOriginalMap.get(gates.get(i));

			if (ftNodeGate instanceof FaultTreeGate) {
				Block tmp = null;

				// Without reversal AND maps to series and OR to parallel; with reversal the two
				// swap. Any other gate type leaves tmp null, and that null is still stored under
				// the gate's name.
				if (GraphViewRBDFT.reverseGates()) {
					if (ftNodeGate.getType() == Gate.AND) {
						tmp = rbdManager.createParallelBlock(ftNodeGate.getName());
					} else if (ftNodeGate.getType() == Gate.OR) {
						tmp = rbdManager.createSeriesBlock(ftNodeGate.getName());
					}

				} else {

					if (ftNodeGate.getType() == Gate.AND) {
						tmp = rbdManager.createSeriesBlock(ftNodeGate.getName());
					} else if (ftNodeGate.getType() == Gate.OR) {
						tmp = rbdManager.createParallelBlock(ftNodeGate.getName());
					}
				}

				rbdCreatedBlocksMap.put(ftNodeGate.getName(), tmp);
			}
		}

	}

	/**
	 * Generate RBD model
	 */
	private void generateRBDModel(FaultTreeNode ftNode, FaultTreeNode father) {
		// The root gets no block link of its own here; only its children are linked into its
		// block.
		boolean isRoot = father == null && ftNode.isRoot() == true;

		if (isRoot) {

			rootNode = ftNode;

			List<FaultTreeNode> children = ftNode.getChildren();

			for (int i = 0; i < children.size(); i++) {

				FaultTreeNode childNode = children.get(i);

				generateRBDModel(childNode, ftNode);

			}

		} else {

			if (ftNode.getType() == Gate.COMPONENT || ftNode.getType() == Gate.KooN) {

				// Both lookups rely on createBlocks and createLogicGates having run; the casts
				// below hold because the father's block type follows the same AND/OR and reverse
				// mapping used in createLogicGates.
				Block rbdFatherBlock = rbdCreatedBlocksMap.get(father.getName());

				Block rbdSelectedBlock = rbdCreatedBlocksMap.get(ftNode.getName());

				if (father.getType() == Gate.AND) {

					if (GraphViewRBDFT.reverseGates()) {

						rbdManager.addParallelExponentialBlock2((BlockParallel) rbdFatherBlock, rbdSelectedBlock);

					} else {

						rbdManager.addSeriesExponentialBlock2((BlockSeries) rbdFatherBlock, rbdSelectedBlock);

					}

				} else if (father.getType() == Gate.OR) {

					if (GraphViewRBDFT.reverseGates()) {

						rbdManager.addSeriesExponentialBlock2((BlockSeries) rbdFatherBlock, rbdSelectedBlock);

					} else {

						rbdManager.addParallelExponentialBlock2((BlockParallel) rbdFatherBlock, rbdSelectedBlock);

					}

				}

			} else {

				// A gate child is first attached as a whole block inside its father's block, and
				// its own children are then linked into it, which builds nested series and
				// parallel structures. For example, with no reversal an OR under an AND becomes a
				// parallel block placed inside the AND's series block.
				if (ftNode.getType() == Gate.AND) {

					if (father.getType() == Gate.OR) {

						if (GraphViewRBDFT.reverseGates()) {

							BlockSeries blockFather = (BlockSeries) rbdCreatedBlocksMap.get(father.getName());

							Block block = (BlockParallel) rbdCreatedBlocksMap.get(ftNode.getName());

							rbdManager.addSeriesExponentialBlock2(blockFather, block);

						} else {

							BlockParallel blockFather = (BlockParallel) rbdCreatedBlocksMap.get(father.getName());

							Block block = (BlockSeries) rbdCreatedBlocksMap.get(ftNode.getName());

							rbdManager.addParallelExponentialBlock2(blockFather, block);

						}

					} else if (father.getType() == Gate.AND) {

						if (GraphViewRBDFT.reverseGates()) {

							BlockParallel blockFather = (BlockParallel) rbdCreatedBlocksMap.get(father.getName());

							Block block = (BlockParallel) rbdCreatedBlocksMap.get(ftNode.getName());

							rbdManager.addParallelExponentialBlock2(blockFather, block);

						} else {

							BlockSeries blockFather = (BlockSeries) rbdCreatedBlocksMap.get(father.getName());

							Block block = (BlockSeries) rbdCreatedBlocksMap.get(ftNode.getName());

							rbdManager.addSeriesExponentialBlock2(blockFather, block);

						}

					}

					List<FaultTreeNode> children = ftNode.getChildren();

					for (int i = 0; i < children.size(); i++) {

						FaultTreeNode childNode = children.get(i);

						generateRBDModel(childNode, ftNode);

					}

				} else if (ftNode.getType() == Gate.OR) {

					if (father.getType() == Gate.OR) {

						if (GraphViewRBDFT.reverseGates()) {

							BlockSeries blockFather = (BlockSeries) rbdCreatedBlocksMap.get(father.getName());

							Block block = (BlockSeries) rbdCreatedBlocksMap.get(ftNode.getName());

							rbdManager.addSeriesExponentialBlock2(blockFather, block);

						} else {

							BlockParallel blockFather = (BlockParallel) rbdCreatedBlocksMap.get(father.getName());

							Block block = (BlockParallel) rbdCreatedBlocksMap.get(ftNode.getName());

							rbdManager.addParallelExponentialBlock2(blockFather, block);

						}

					} else if (father.getType() == Gate.AND) {

						if (GraphViewRBDFT.reverseGates()) {

							BlockParallel blockFather = (BlockParallel) rbdCreatedBlocksMap.get(father.getName());

							Block block = (BlockSeries) rbdCreatedBlocksMap.get(ftNode.getName());

							rbdManager.addParallelExponentialBlock2(blockFather, block);

						} else {

							BlockSeries blockFather = (BlockSeries) rbdCreatedBlocksMap.get(father.getName());

							Block block = (BlockParallel) rbdCreatedBlocksMap.get(ftNode.getName());

							rbdManager.addSeriesExponentialBlock2(blockFather, block);

						}

					}

					List<FaultTreeNode> children = ftNode.getChildren();

					for (int i = 0; i < children.size(); i++) {

						FaultTreeNode childNode = children.get(i);

						generateRBDModel(childNode, ftNode);

					}

				}

			}
		}

	}

	/**
	 * Registers each component and KooN block with the model's block list; gate blocks are reached
	 * only through the root set at the end of convert().
	 */
	private void configRBDModel() {

		for (int i = 0; i < components.size(); i++) {

			this.projectDesdac.getAppRBD().getRBDModel().addBlock(rbdCreatedBlocksMap.get(components.get(i)));

		}

	}

}
