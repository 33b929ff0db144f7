/*
 * Renders a reliability block diagram as a JGraphX graph and lets the user attach control blocks
 * to its leaf blocks. drawModel is the single rendering pass. It saves moved control-block
 * positions and clears the lookup maps. It then computes each block's footprint bottom-up with
 * calculateDimensions, lays out cells top-down with drawBlock, wires them with connectBlocks and
 * connectBeginAndEnd, and re-adds the control blocks and their edges. The flags drawingRBD and
 * redrawingControlBlocks tell onCreatingEdge whether an edge comes from this pass or from the
 * user.
 */
package org.obnotec.tools.drbd;

import com.mxgraph.model.mxCell;
import com.mxgraph.util.mxConstants;
import com.mxgraph.view.mxEdgeStyle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JToolBar;

import org.obnotec.tools.drbd.gui.BlockUpdateAction;
import org.obnotec.tools.drbd.gui.JDialogBlockParameters;
import org.obnotec.tools.drbd.gui.JFrameTesteDRBD;
import org.obnotec.tools.jgraphx.AbstractModelView;
import org.obnotec.tools.parser.model.ExecutionRuntime;
import org.obnotec.tools.parser.model.RBDModel;
import org.obnotec.tools.parser.model.RBDModelBlock;
import org.obnotec.tools.parser.model.RBDNonExponentialBlock;
import org.obnotec.tools.parser.model.RBDParallelBlock;
import org.obnotec.tools.parser.model.RBDSeriesBlock;
import org.obnotec.tools.parser.model.Script;

public final class DRBDView extends AbstractModelView {
	
	private RBDModel rbdModel;
	private DRBDGraphicalModel drbdModel;

	/**
	 * Base size of a leaf block's cell; calculateDimensions adds padding on both sides to get the
	 * block's footprint.
	 */
	private double blockWidth = 56;
	private double blockHeight = 28;
	/**
	 * Default padding for blocks with no entry in the model's padding map; hpad also sets the
	 * extra width of every parallel block and the BEGIN/END offset.
	 */
	private int hpad = 20;
	private int vpad = 20;
	/**
	 * Maps each leaf block id to its drawn cell; drawControlBlocks looks up input and output ids
	 * here.
	 */
	private Map<String, mxCell> cells;
	/**
	 * Maps each block id to its left (entry) and right (exit) connection points, filled bottom-up
	 * by drawBlock and read by the connect methods.
	 */
	private Map<String, PairCell> endings;
	/**
	 * Computed footprint of each block, padding included, keyed by block id.
	 */
	private Map<String, Double> widths;
	private Map<String, Double> heights;

	/**
	 * Set while drawModel wires the diagram, so onCreatingEdge accepts those edges without checks.
	 */
	private boolean drawingRBD;
	/**
	 * Set while drawModel re-adds control-block edges, so onCreatingEdge accepts them without
	 * recording inputs or outputs a second time.
	 */
	private boolean redrawingControlBlocks;

	/**
	 * Kind of control block that addVertex creates; changed through setType.
	 */
	private BlockType type = BlockType.SDEP;

	/**
	 * Maps each control block id to its current cell, so its position can be read back before a
	 * redraw.
	 */
	private Map<String, mxCell> blockIdToCell;
	/**
	 * Maps each cell id to its control block; a cell counts as a control block only if it was
	 * drawn in the current pass or added by addVertex.
	 */
	private Map<String, ControlBlock> cellIdToControlBlock;
	private final DRBDViewToolbar drbdToolbar;

	/**
	 * Order matters: initRBDModel must build rbdModel before the graphical model wraps it, and
	 * drawModel needs both.
	 */
	public DRBDView(final JPanel panel, final JToolBar toolbar) {
		super(panel);
		drbdToolbar = new DRBDViewToolbar(toolbar, this);
		drbdToolbar.initToolbar();
		Map<String, Object> style = getStylesheet().getDefaultEdgeStyle();
		style.put(mxConstants.STYLE_EDGE, mxEdgeStyle.SideToSide);
		setOperationMode(OperationMode.MOVING);
		initRBDModel();
		this.drbdModel = new DRBDGraphicalModel(rbdModel);
		drawModel();
	}

	@Override
	public void addVertex(final int x, final int y) {
		String id = null;
		ControlBlock block = null;
		if (type == BlockType.SDEP) {
			block = new SdepBlock(x, y);
			id = drbdModel.addControlBlock(block);
		} else if (type == BlockType.SPARE) {
			block = new SpareBlock(x, y);
			id = drbdModel.addControlBlock(block);
		}
		mxCell cell = addControlBlock(block);
		blockIdToCell.put(id, cell);
	}

	@Override
	public boolean onCreatingEdge(mxCell edge, mxCell src, mxCell dest) {
		if (drawingRBD) {
			edge.setStyle("endArrow=none;strokeWidth=1.1;elbow=vertical");
			return true;
		}
		if (!redrawingControlBlocks) {
			// Unlabelled cells, such as connection points, can't be either end of a user edge.
			if (src.getValue() == null || dest.getValue() == null) {
				return false;
			}
			String sourceId = src.getValue().toString();
			String destId = dest.getValue().toString();
			edge.setStyle("noEdgeStyle=1;");
			if ((rbdModel.containsBlock(sourceId) && rbdModel.containsBlock(destId))
					|| (isControlBlock(src) && isControlBlock(dest))) {
				return false;
			}
			if (isControlBlock(dest)) {
				ControlBlock cb = cellIdToControlBlock.get(dest.getId());
				if (cb.canAddInput(sourceId)) {
					cb.addInput(sourceId);
					return true;
				}
				return false;
			} else if (isControlBlock(src)) {
				ControlBlock cb = cellIdToControlBlock.get(src.getId());
				if (cb.canAddOutput(destId)) {
					cb.addOutput(destId);
					return true;
				}
			}
			return false;
		} else {
			edge.setStyle("noEdgeStyle=1;");
			return true;
		}
	}

	@Override
	protected void rightButtonPressed(mxCell c, int x, int y) {
		if (c.getValue() != null && isBlock(c.getValue().toString())) {
			openBlockEditMenu(c, x, y);
		} else if (isControlBlock(c)) {
			System.out.println(c.getId());
		}
	}

	/**
	 * Changes the default padding used by every block that has no entry of its own.
	 */
	void increaseHPad() {
		hpad += 10;
	}

	/**
	 * Gives block b its own padding entry, seeded from the current defaults on first use, then
	 * widens it by 10; the change shows on the next drawModel. The other per-block variants follow
	 * the same pattern.
	 */
	void increaseHPad(final String b) {
		PairInt p = null;
		if (!getPaddings().containsKey(b)) {
			p = new PairInt(hpad, vpad);
			getPaddings().put(b, p);
		} else {
			p = getPaddings().get(b);
		}
		p.incrX(10);
	}

	void decreaseHPad() {
		hpad -= 10;
	}

	void decreaseHPad(final String b) {
		PairInt p = null;
		if (!getPaddings().containsKey(b)) {
			p = new PairInt(hpad, vpad);
			getPaddings().put(b, p);
		} else {
			p = getPaddings().get(b);
		}
		p.incrX(-10);

	}

	void increaseVPad() {
		vpad += 10;
	}

	void increaseVPad(final String b) {
		PairInt p = null;
		if (!getPaddings().containsKey(b)) {
			p = new PairInt(hpad, vpad);
			getPaddings().put(b, p);
		} else {
			p = getPaddings().get(b);
		}
		p.incrY(10);
	}

	void decreaseVPad() {
		vpad -= 10;
	}

	void decreaseVPad(final String b) {
		PairInt p = null;
		if (!getPaddings().containsKey(b)) {
			p = new PairInt(hpad, vpad);
			getPaddings().put(b, p);
		} else {
			p = getPaddings().get(b);
		}
		p.incrY(-10);
	}

	private void initRBDModel() {
		// Builds the starting diagram, a series s1 holding one leaf b1 with normal failure and
		// repair distributions, by running a script and fetching the model it defines.
		String script = "RBD Model{\n"
				+"   block b1( MTTF =  ( type = \"Normal\", parameters = ( Average = 1.0, Standard_Deviation = 1.0 ) ), MTTR =  ( type = \"Normal\", parameters = ( Average = 1.0, Standard_Deviation = 1.0 ) ));\n"
				+"   series s1(b1);\n"
				+ "   top s1;\n" + "}";
		ExecutionRuntime runtime = new ExecutionRuntime();
		runtime.runScript(new Script(script));
		rbdModel = (RBDModel) runtime.getModel("Model");
		drbdModel = new DRBDGraphicalModel(rbdModel);
	}

	void redrawModel() {
		// Removing the vertices in one update also removes their connected edges, so drawModel
		// starts from an empty graph; the removed cells still carry their geometry, which
		// drawModel reads back before it resets the maps.
		getModel().beginUpdate();
		removeCells(getChildVertices(getDefaultParent()));
		getModel().endUpdate();
		drawModel();
	}

	private mxCell createBeginCell(final double x, final double y) {
		// The label is a 1x1 ellipse with its text to the left; the returned 5x5 dot is where
		// edges attach. Placing the dot 3.5 lower means that, with the caller's 6.5 offset, its
		// centre lands half a unit above the connection point.
		mxCell label = (mxCell) insertVertex(getDefaultParent(), null, "BEGIN", x, y, 1, 1,
				"labelPosition=left;align=right;strokeWidth=1.1;" + "shape=ellipse;fillColor=white;"
						+ "strokeColor=white;verticalAlign=center;labelVerticalPosition=center");
		mxCell point = (mxCell) insertVertex(getDefaultParent(), null, null, x, y + 3.5, 5, 5,
				"shape=ellipse;fillColor=black");
		setLocked(label, true);
		setLocked(point, true);
		return point;
	}

	private mxCell createEndCell(final double x, final double y) {
		// Same as createBeginCell, but the END label is moved 45 to the right so its left-drawn
		// text sits beyond the dot.
		mxCell label = (mxCell) insertVertex(getDefaultParent(), null, "END", x + 45, y, 1, 1,
				"labelPosition=left;align=right;strokeWidth=1.1;" + "shape=ellipse;fillColor=white;"
						+ "strokeColor=white;verticalAlign=center;labelVerticalPosition=center");
		mxCell point = (mxCell) insertVertex(getDefaultParent(), null, null, x, y + 3.5, 5, 5,
				"shape=ellipse;fillColor=black");
		setLocked(label, true);
		setLocked(point, true);
		return point;
	}

	private mxCell addBlock(final double x, final double y, final RBDModelBlock block) {
		// Offsets the cell by the block's padding so it sits inside its footprint; with default
		// padding at (100, 50), the 56x28 cell goes at (120, 70).
		PairInt p = getPadding(block.getId());
		mxCell c = (mxCell) insertVertex(getDefaultParent(), null, block.getId(), x + p.x, y + p.y, blockWidth,
				blockHeight, "verticalLabelPosition=bottom;strokeWidth=1.1;");
		return c;
	}

	private mxCell addControlBlock(final ControlBlock block) {
		// Control blocks are drawn at their stored coordinates, at 70% of a leaf block's width and
		// 80% of its height; the cell id is registered so isControlBlock recognizes it.
		mxCell c = (mxCell) insertVertex(getDefaultParent(), null, block.getTypeLabel(), block.getX(), block.getY(),
				blockWidth * 0.7, blockHeight * 0.8, "verticalLabelPosition=center;strokeWidth=1.5;fillColor=#bfc0c1");
		cellIdToControlBlock.put(c.getId(), block);
		return c;
	}

	private mxCell addPoint(final double x, final double y) {
		// 1x1 anchor used as an edge end, with its top-left corner at (x, y).
		return (mxCell) insertVertex(getDefaultParent(), null, "", x, y, 1, 1,
				"verticalLabelPosition=bottom;strokeWidth=1;shape=square;fillColor=black");
	}

	private mxCell insertEdge(final mxCell s, final mxCell t) {
		getModel().beginUpdate();
		mxCell edge = (mxCell) insertEdge(getDefaultParent(), null, "", s, t);
		getModel().endUpdate();
		return edge;
	}

	private double getBlockWidth(final String id) {
		// Footprint width is the base width plus padding on both sides: with the default hpad, 56
		// + 2 * 20 = 96.
		int pad = (getPaddings().containsKey(id)) ? getPaddings().get(id).x : hpad;
		return blockWidth + (pad * 2);
	}

	private double getBlockHeight(final String id) {
		// Likewise for height: 28 + 2 * 20 = 68 by default.
		int pad = (getPaddings().containsKey(id)) ? getPaddings().get(id).y : vpad;
		return blockHeight + (pad * 2);
	}

	void setType(final BlockType type) {
		this.type = type;
	}

	private void openBlockEditMenu(final mxCell c, final int x, final int y) {
		// Both listeners capture the block id; removing a block redraws at once, while a parameter
		// update only changes the graphical model.
		String id = c.getValue().toString();
		JPopupMenu menu = new JPopupMenu("Block menu");
		JMenuItem propertiesItem = new JMenuItem("Properties");
		propertiesItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				JDialogBlockParameters dialog = new JDialogBlockParameters(null, true);
				dialog.setAction(new BlockUpdateAction() {
					@Override
					public void update(DistributionParameter failure, DistributionParameter repair) {
						drbdModel.updateBlockParameter(id, failure, repair);
					}

					@Override
					public void error(String message) {
						JOptionPane.showMessageDialog(null, message, "Error", JOptionPane.ERROR_MESSAGE);
					}
				});
				dialog.setVisible(true);
			}
		});
		JMenuItem removeItem = new JMenuItem("Remove block");
		removeItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				drbdModel.deleteBlock(id);
				redrawModel();
			}
		});
		menu.add(removeItem);
		menu.add(new JSeparator());
		menu.add(propertiesItem);
		// The menu appears at the click position, relative to the parent panel.
		menu.show(getParentPanel(), x, y);
	}

	private void drawModel() {
		// positions must be read from the previous cells before the maps are reset
		updateControlBlocksPositions();
		// Fresh maps mean that cells from the previous pass no longer count as control blocks or
		// leaves.
		widths = new HashMap<String, Double>();
		heights = new HashMap<String, Double>();
		cells = new HashMap<String, mxCell>();
		endings = new HashMap<String, PairCell>();
		cellIdToControlBlock = new HashMap<String, ControlBlock>();
		blockIdToCell = new HashMap<String, mxCell>();
		calculateDimensions(rbdModel.getTopBlock());
		int x = 100;
		int y = 50;
		drawBlock(x, y, rbdModel.getTopBlock());
		drawingRBD = true;
		connectBlocks(rbdModel.getTopBlock());
		connectBeginAndEnd(rbdModel);
		drawingRBD = false;
		// Control blocks are drawn last because their edges need the leaf cells in the cells map.
		redrawingControlBlocks = true;
		drawControlBlocks();
		redrawingControlBlocks = false;
	}

	private void connectBeginAndEnd(final RBDModel model) {
		// BEGIN sits hpad to the left of the top block's entry point, and END sits hpad to the
		// right of its exit point.
		PairCell pc1 = endings.get(model.getTopBlock().getId());
		double x1 = pc1.c1.getGeometry().getCenterX();
		double y1 = pc1.c1.getGeometry().getCenterY();
		mxCell begin = createBeginCell(x1 - hpad, y1 - 6.5);
		mxCell e1 = insertEdge(begin, pc1.c1);
		double x2 = pc1.c2.getGeometry().getCenterX();
		double y2 = pc1.c2.getGeometry().getCenterY();
		mxCell end = createEndCell(x2 + hpad, y2 - 6.5);
		mxCell e2 = insertEdge(end, pc1.c2);
		setLocked(e1, true);
		setLocked(e2, true);
	}

	/**
	 * Returns the entry for name in the given map, first storing a new (1, 1) pair if none exists,
	 * so repeat calls return the same object.
	 */
	PairInt getPointB(final String name, final Map<String, PairInt> dimensions) {
		if (dimensions.containsKey(name)) {
			return dimensions.get(name);
		}
		PairInt b = new PairInt(1, 1);
		dimensions.put(name, b);
		return b;
	}

	/**
	 * Computes each block's footprint bottom-up, with children before their parent. A series is as
	 * wide as its children combined and as tall as its tallest child. A parallel is as tall as its
	 * children stacked and as wide as its widest child plus hpad for its junction points. For
	 * example, two default leaves (96 x 68) give a series of 192 x 68 or a parallel of 116 x 136.
	 */
	private void calculateDimensions(final RBDModelBlock b) {
		if (b instanceof RBDSeriesBlock) {
			RBDSeriesBlock block = (RBDSeriesBlock) b;
			double width = 0;
			double height = -1;
			for (RBDModelBlock bs : block.getBlocks()) {
				calculateDimensions(bs);
				double w = widths.get(bs.getId());
				double h = heights.get(bs.getId());
				width += w;
				if (h > height) {
					height = h;
				}
			}
			widths.put(b.getId(), width);
			heights.put(b.getId(), height);
		} else if (b instanceof RBDParallelBlock) {
			RBDParallelBlock block = (RBDParallelBlock) b;
			double width = -1;
			double height = 0;
			for (RBDModelBlock bs : block.getBlocks()) {
				calculateDimensions(bs);
				double w = widths.get(bs.getId());
				double h = heights.get(bs.getId());
				if (w > width) {
					width = w;
				}
				height += h;
			}
			width += hpad;
			widths.put(b.getId(), width);
			heights.put(b.getId(), height);
		} else if (b instanceof RBDNonExponentialBlock) {
			RBDNonExponentialBlock block = (RBDNonExponentialBlock) b;
			widths.put(block.getId(), getBlockWidth(block.getId()));
			heights.put(block.getId(), getBlockHeight(block.getId()));
		}
	}

	/**
	 * Lays out cells top-down from the footprints. Series children go left to right, each centred
	 * vertically in the series height; parallel children stack top to bottom, each centred
	 * horizontally in the parallel width. A series reuses its first child's entry and last child's
	 * exit; a parallel adds junction points hpad/2 inside its edges at mid-height; a leaf uses its
	 * cell's left and right edges.
	 */
	private void drawBlock(final double x, final double y, final RBDModelBlock block) {
		if (block instanceof RBDSeriesBlock) {
			double height = heights.get(block.getId());
			RBDSeriesBlock seriesBlock = (RBDSeriesBlock) block;
			double posX = x;
			int i = 0;
			for (RBDModelBlock b : seriesBlock.getBlocks()) {
				double pWidth = widths.get(b.getId());
				double pheight = heights.get(b.getId());
				// For example, a 68-tall child in a 136-tall series at y = 50 is placed at 50 + 68
				// - 34 = 84.
				double posY = y + height / 2 - pheight / 2;
				drawBlock(posX, posY, b);
				posX += pWidth;
				i++;
			}
			mxCell c1 = endings.get(seriesBlock.getBlocks().get(0).getId()).c1;
			mxCell c2 = endings.get(seriesBlock.getBlocks().get(i - 1).getId()).c2;
			endings.put(seriesBlock.getId(), new PairCell(c1, c2));
		} else if (block instanceof RBDParallelBlock) {
			RBDParallelBlock parallelBlock = (RBDParallelBlock) block;
			double posY = y;
			double width = widths.get(block.getId());
			double height = heights.get(block.getId());
			for (RBDModelBlock b : parallelBlock.getBlocks()) {
				double pWidth = widths.get(b.getId());
				double pheight = heights.get(b.getId());
				double posX = x + width / 2 - pWidth / 2;
				drawBlock(posX, posY, b);
				posY += pheight;
			}
			// hpad is an int, so hpad / 2 is integer division; with 20, the junctions sit 10
			// inside each edge.
			mxCell c1 = addPoint(x + hpad / 2, y + (height / 2));
			mxCell c2 = addPoint(x + width - hpad / 2, y + (height / 2));
			endings.put(parallelBlock.getId(), new PairCell(c1, c2));
			setLocked(c1, true);
			setLocked(c2, true);
		} else if (block instanceof RBDNonExponentialBlock) {
			mxCell c = addBlock(x, y, block);
			setLocked(c, true);
			cells.put(block.getId(), c);
			PairInt p = getPadding(block.getId());
			// With default padding at (100, 50), the points are (120, 84) and (176, 84): the
			// cell's left and right edges at its vertical centre.
			mxCell c1 = addPoint(x + p.x, y + (getBlockHeight(block.getId()) / 2));
			mxCell c2 = addPoint(x + getBlockWidth(block.getId()) - p.x, y + (getBlockHeight(block.getId()) / 2));
			endings.put(block.getId(), new PairCell(c1, c2));
		}
	}

	/**
	 * Adds the diagram's wiring once all points exist, children first. In a series, each child's
	 * exit point joins the next child's entry point. In a parallel, each branch gets two corner
	 * points: one at the left junction's x and the branch entry's y, and a matching one on the
	 * right. The wires run junction to corner to branch and back out, giving right-angled lines.
	 */
	private void connectBlocks(final RBDModelBlock block) {
		if (block instanceof RBDSeriesBlock) {
			RBDSeriesBlock series = (RBDSeriesBlock) block;
			for (RBDModelBlock b : series.getBlocks()) {
				connectBlocks(b);
			}
			for (int i = 0; i < series.getBlocks().size() - 1; i++) {
				String id1 = series.getBlocks().get(i).getId();
				String id2 = series.getBlocks().get(i + 1).getId();
				mxCell c1 = endings.get(id1).c2;
				mxCell c2 = endings.get(id2).c1;
				mxCell c = insertEdge(c1, c2);
				setLocked(c, true);
			}
		} else if (block instanceof RBDParallelBlock) {
			RBDParallelBlock parallel = (RBDParallelBlock) block;
			mxCell c1 = endings.get(parallel.getId()).c1;
			mxCell c2 = endings.get(parallel.getId()).c2;
			for (RBDModelBlock b : parallel.getBlocks()) {
				connectBlocks(b);
				mxCell c3 = endings.get(b.getId()).c1;
				mxCell c4 = endings.get(b.getId()).c2;
				mxCell p1 = addPoint(c1.getGeometry().getCenterX() - 1, c3.getGeometry().getCenterY() - 1);
				mxCell e1 = insertEdge(p1, c1);
				mxCell e2 = insertEdge(p1, c3);
				mxCell p2 = addPoint(c2.getGeometry().getCenterX() - 1, c4.getGeometry().getCenterY() - 1);
				mxCell e3 = insertEdge(c4, p2);
				mxCell e4 = insertEdge(p2, c2);
				setLocked(p1, true);
				setLocked(p2, true);
				setLocked(e1, true);
				setLocked(e2, true);
				setLocked(e3, true);
				setLocked(e4, true);
			}
		}
	}

	/**
	 * Falls back to a new pair built from the current defaults without storing it, so later
	 * default changes still reach blocks that have no entry of their own.
	 */
	private PairInt getPadding(final String id) {
		if (getPaddings().containsKey(id)) {
			return getPaddings().get(id);
		}
		return new PairInt(hpad, vpad);
	}

	/**
	 * Padding entries live in the graphical model, so they outlive redraws.
	 */
	private Map<String, PairInt> getPaddings() {
		return drbdModel.getPaddings();
	}

	private void drawControlBlocks() {
		// Each control block gets a new cell, and its edges go to the leaf cells named as its
		// inputs and outputs.
		List<ControlBlock> list = drbdModel.getControlBlocks();
		for (ControlBlock b : list) {
			mxCell c = addControlBlock(b);
			blockIdToCell.put(b.getId(), c);
			for (String inp : b.getInputs()) {
				mxCell inputCell = cells.get(inp);
				insertEdge(inputCell, c);
			}
			for (String out : b.getOutputs()) {
				mxCell outputCell = cells.get(out);
				insertEdge(c, outputCell);
			}
		}
	}

	private void updateControlBlocksPositions() {
		// Null only before the first drawModel, when no control block has a cell yet.
		if (blockIdToCell == null) {
			return;
		}
		List<ControlBlock> list = drbdModel.getControlBlocks();
		for (ControlBlock b : list) {
			String id = b.getId();
			mxCell cell = blockIdToCell.get(id);
			// A control block with no cell from the previous pass keeps its stored coordinates.
			if (cell == null) {
				continue;
			}
			b.setCoordinates(cell.getGeometry().getX(), cell.getGeometry().getY());
		}
	}

	boolean isControlBlock(final mxCell cell) {
		// Matches by cell id, so it only holds for cells drawn since drawModel last reset the map.
		return cellIdToControlBlock.keySet().contains(cell.getId());
	}

	boolean isBlock(final String str) {
		// True for any id the RBD model contains, whatever the block kind.
		return rbdModel.containsBlock(str);
	}

	/**
	 * These delegate to the graphical model and don't redraw the view.
	 */
	void addSeriesBlock(final String b) {
		drbdModel.addSeriesBlock(b);
	}

	void addParallelBlock(final String b) {
		drbdModel.addParallelBlock(b);
	}

	void deleteBlock(final String b) {
		drbdModel.deleteBlock(b);
	}

	/**
	 * Entry (c1) and exit (c2) connection points of a drawn block.
	 */
	private static class PairCell {

		mxCell c1;
		mxCell c2;

		public PairCell(final mxCell c1, final mxCell c2) {
			this.c1 = c1;
			this.c2 = c2;
		}
	}

	/**
	 * Kinds of control block that addVertex can create.
	 */
	enum BlockType {
		SDEP, SPARE
	}

	/**
	 * Launches the test frame.
	 */
	public static void main(String[] args) {
		JFrameTesteDRBD.main(args);
	}

	/**
	 * Exposes the graphical model, which holds the padding map and the control blocks.
	 */
	public DRBDGraphicalModel getDrbdModel() {
		return drbdModel;
	}
}
