/*
 * Edits a reliability block diagram as a JGraphX graph, where the diagram is a tree of series,
 * parallel and exponential leaf blocks held in an RBDModel registered as "Model" in a sandbox
 * runtime. Each redraw goes through initPanel, which clears the graph, sizes every subtree in grid
 * units, places one vertex per leaf and then draws edges from the tree's structure. The blocks
 * map, filled during placement, links leaf ids to their cells so edges can be found and so toolbar
 * handlers can tell a drawn leaf from other cells. The two toolbar buttons reshape the tree around
 * the selected leaf and redraw it, updateModel replaces the tree by evaluating script text, and
 * generateScript turns the tree back into text.
 */
package org.beldarex;

import com.mxgraph.model.mxCell;
import com.mxgraph.util.mxPoint;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.obnotec.tools.parser.model.ExecutionRuntime;
import org.obnotec.tools.parser.model.NumberLiteral;
import org.obnotec.tools.parser.model.NumericExpression;
import org.obnotec.tools.parser.model.RBDExponentialBlock;
import org.obnotec.tools.parser.model.RBDModel;
import org.obnotec.tools.parser.model.RBDModelBlock;
import org.obnotec.tools.parser.model.RBDParallelBlock;
import org.obnotec.tools.parser.model.RBDSeriesBlock;
import org.obnotec.tools.parser.model.Script;

public class RBDView extends AbstractModelView {

	private RBDModel rbdModel;
	/**
	 * Size of an ordinary leaf vertex; one grid unit of layout spans twice this width and twice
	 * BHEIGHT, leaving a block-sized gap between neighbours.
	 */
	private static final double BWIDTH = 60.0;
	private static final double BHEIGHT = 30.0;

	private ExecutionRuntime runtime = ExecutionRuntime.getSandbox();

	/**
	 * Starts at 1 because the default model already uses b0; each added leaf or composite takes
	 * the current value and increments it.
	 */
	int blockCounter = 1; // counter for generated block ids

	/**
	 * Leaf id to its drawn cell, written by drawBlocks and read by the edge helpers and both
	 * button handlers.
	 */
	private Map<String, mxCell> blocks = new HashMap<String, mxCell>();

	/**
	 * Ids drawn as small dots rather than blocks, and refused as targets by both toolbar buttons.
	 */
	private static final Set<String> terminalPoints = new HashSet<String>();
	static {
		terminalPoints.add("BEGIN");
		terminalPoints.add("END");
	}

	private final RBDSeriesBlock topSeries;
	private final JPanel panel;

	public RBDView(JPanel panel) {
		super(panel);
		this.panel = panel;

		// The model is registered under "Model" because updateModel reads it back from the runtime
		// by that name after evaluating a script.
		this.rbdModel = new RBDModel(runtime, "Model");
		runtime.putModel("Model", rbdModel);

		// default model
		RBDModelBlock block = new RBDExponentialBlock("b0", new NumberLiteral(
				1.0), new NumberLiteral(1.0));
		rbdModel.addBlock(block);

		RBDModelBlock source = new RBDExponentialBlock("BEGIN",
				new NumberLiteral(1.0), new NumberLiteral(1.0));
		rbdModel.addBlock(source);
		RBDModelBlock target = new RBDExponentialBlock("END",
				new NumberLiteral(1.0), new NumberLiteral(1.0));
		rbdModel.addBlock(target);

		// Default tree: one top series BEGIN, b0, END, so a fresh view shows a single block
		// between two terminal dots.
		topSeries = new RBDSeriesBlock("s1");
		topSeries.addBlock(source);
		topSeries.addBlock(block);
		topSeries.addBlock(target);

		rbdModel.addBlock(topSeries);

		rbdModel.setTopBlock("s1");

		rbdModel = (RBDModel) runtime.getModel("Model");
		initToolbar();
		initPanel();
		setOperationMode(OperationMode.CONNECTING);
	}

	@Override
	public String generateScript() {
		return rbdModel.toString();
	}

	@Override
	public void updateModel() {
		// The script replaces the runtime's "Model", so the local reference is refreshed before
		// redrawing.
		String scrpt = getScript();
		runtime.evaluateScript(new Script(scrpt));
		rbdModel = (RBDModel) runtime.getModel("Model");
		initPanel();
	}

	@Override
	public void addVertex(int x, int y) {
	}

	@Override
	public void onCreatingEdge(mxCell edge) {
		edge.setStyle("endArrow=none;strokeWidth=1;" + "edgeStyle=elbowEdgeStyle;"
				+ "elbow=horizontal");

		// Edges leaving BEGIN keep no bend points.
		if (edge.getSource().getValue().toString().equals("BEGIN"))
			return;

		double x1 = edge.getSource().getGeometry().getX();
		double y1 = edge.getSource().getGeometry().getY();

		double x2 = edge.getTarget().getGeometry().getX();
		double y2 = edge.getTarget().getGeometry().getY();

		// Edges between blocks on one row stay straight; otherwise the edge bends half a block
		// left of the target's left edge, e.g. source y 100, target at x 290, y 160 gives points
		// (260,115) and (260,175), each at a block's vertical middle.
		if (y1 != y2) {
			mxPoint p1 = new mxPoint(x2 - BWIDTH / 2, y1 + BHEIGHT / 2);
			mxPoint p2 = new mxPoint(x2 - BWIDTH / 2, y2 + BHEIGHT / 2);
			List<mxPoint> list = new ArrayList<mxPoint>();
			list.add(p1);
			list.add(p2);
			edge.getGeometry().setPoints(list);
		}

	}

	private void initPanel() {
		// Clearing first keeps earlier vertices from stacking under the new layout.
		deleteAllBlocks();
		Map<String, Integer> verticalSize = new HashMap<String, Integer>();
		Map<String, Integer> horizontalSize = new HashMap<String, Integer>();

		calculateSize(rbdModel.getTopBlock(), verticalSize, horizontalSize);

		double x = 50;
		// Integer division by 2 before widening, so the top block's middle row sits at half the
		// panel height, rounded down.
		double y = panel.getHeight() / 2;

		drawBlocks(x, y, rbdModel.getTopBlock(), verticalSize, horizontalSize);

		connectBlocks(rbdModel.getTopBlock());
	}

	/**
	 * Post-order pass: leaves measure 1x1, a series adds child widths and takes the tallest child,
	 * a parallel adds child heights and takes the widest child. For BEGIN, parallel(b0,b1), END
	 * the parallel is 1 wide and 2 high, and the series 3 wide and 2 high.
	 */
	private void calculateSize(RBDModelBlock block,
			Map<String, Integer> vsize, Map<String, Integer> hsize) {
		if (block instanceof RBDSeriesBlock) {

			RBDSeriesBlock sblock = (RBDSeriesBlock) block;
			for (RBDModelBlock children : sblock.getBlocks()) {
				calculateSize(children, vsize, hsize);
			}
			// Starting at -1 makes the first child set the height; an empty series stays at height
			// -1, width 0.
			int h = -1;
			int w = 0;
			for (RBDModelBlock child : sblock.getBlocks()) {
				w += hsize.get(child.getId());
				if (h < vsize.get(child.getId())) {
					h = vsize.get(child.getId());
				}
			}
			vsize.put(block.getId(), h);
			hsize.put(block.getId(), w);
		} else if (block instanceof RBDParallelBlock) {
			RBDParallelBlock pblock = (RBDParallelBlock) block;
			for (RBDModelBlock child : pblock.getBlocks()) {
				calculateSize(child, vsize, hsize);
			}

			int h = 0;
			int w = -1;
			for (RBDModelBlock child : pblock.getBlocks()) {
				h += vsize.get(child.getId());
				if (w < hsize.get(child.getId())) {
					w = hsize.get(child.getId());
				}
			}

			vsize.put(block.getId(), h);
			hsize.put(block.getId(), w);
		} else if (block instanceof RBDExponentialBlock) {
			hsize.put(block.getId(), 1);
			vsize.put(block.getId(), 1);
		}
	}

	/**
	 * Recursively places leaves only; composites get no vertex of their own and just shift the x
	 * or y handed to their children.
	 */
	private void drawBlocks(double x, double y, RBDModelBlock block,
			Map<String, Integer> vsize, Map<String, Integer> hsize) {
		if (block instanceof RBDSeriesBlock) {
			RBDSeriesBlock sblock = (RBDSeriesBlock) block;
			for (RBDModelBlock children : sblock.getBlocks()) {
				int size = hsize.get(children.getId());
				
				// Each child advances x by its width times 120 pixels, so a 2-wide child takes
				// room for two blocks and their gaps.
				double xincr =  size * 2 * BWIDTH;
				drawBlocks(x, y, children, vsize, hsize);
				x += xincr;
			}

		} else if (block instanceof RBDParallelBlock) {

			RBDParallelBlock pblock = (RBDParallelBlock) block;
			double x_ = x;
			double y_ = y;

			int size = vsize.get(block.getId());
			// Moves y up by half the stack height so the children centre on the incoming y; with
			// two leaves, size 2, y moves up by 30 and children are placed 60 apart, at y-30 and
			// y+30.
			y -= (size - 1) * 2 * BHEIGHT / 2;
			// The stack height is shared equally among children, whatever each child's own height.
			double yincr = size * 2 * BHEIGHT / pblock.getBlocks().size();

			for (RBDModelBlock child : pblock.getBlocks()) {
				drawBlocks(x, y, child, vsize, hsize);
				y += yincr;
			}
		} else if (block instanceof RBDExponentialBlock) {

			mxCell cell = insertBlock(x, y, block);
			blocks.put(block.getId(), cell);
		}
	}

	/**
	 * Each insert is wrapped in begin/endUpdate so JGraphX reports it as one model change.
	 */
	private mxCell insertBlock(double x, double y, RBDModelBlock block) {
		getModel().beginUpdate();
		Object v1 = null;
		if (!terminalPoints.contains(block.getId())) {
			v1 = insertVertex(getDefaultParent(), null, block.getId(), x, y,
					BWIDTH, BHEIGHT,
					"verticalLabelPosition=bottom;" + "strokeWidth=1;");
		} else {
			if ("BEGIN".equals(block.getId())) {
				// Shifts BEGIN right by 34.5 pixels, half a block plus the dot's radius.
				x += BWIDTH / 2 + 4.5;
			}
			// Terminals are 9x9 black ellipses, lowered so the dot's centre lies on the middle
			// line of a block at the same y.
			v1 = insertVertex(getDefaultParent(), null, block.getId(), x,
					y + BHEIGHT / 2 - 4.5, 9, 9,
					"verticalLabelPosition=bottom;" + "strokeWidth=1;"
							+ "shape=ellipse;fillColor=black");
		}

		getModel().endUpdate();
		return (mxCell) v1;

	}

	private void insertEdge(mxCell s, mxCell t) {
		getModel().beginUpdate();
		insertEdge(getDefaultParent(), null, "", s, t);
		getModel().endUpdate();
	}

	/**
	 * Both handlers read the selected cell's label as a block id and return early if nothing is
	 * selected, it is BEGIN or END, or it is not a drawn leaf.
	 */
	private void initToolbar() {
		JButton addSeriesBtn = new JButton("Add series component");
		JButton addParallelBtn = new JButton("Add parallel component");

		getToolbar().add(addSeriesBtn);
		getToolbar().add(addParallelBtn);

		addSeriesBtn.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				if (getSelectionCell() == null)
					return;

				String b = ((mxCell) getSelectionCell()).getValue().toString();

				if (terminalPoints.contains(b))
					return;

				if (!blocks.containsKey(b))
					return;
				RBDModelBlock block = rbdModel.getBlock(b);
				RBDModelBlock parent = rbdModel.getBlock(b).getParent();

				// Inside a series the new leaf is appended to the end of that series rather than
				// next to the selected leaf.
				if (parent instanceof RBDSeriesBlock) {
					// append reb to the parent series
					RBDExponentialBlock reb = new RBDExponentialBlock("b" + blockCounter,
							NumericExpression.valueOf(1.0), NumericExpression
									.valueOf(1.0));

					((RBDSeriesBlock) parent).getBlocks().add(reb);
					reb.setParent(parent);
					rbdModel.addBlock(reb);

					// In the top series the append lands after END, so swapping the last two
					// entries keeps END last: [BEGIN,b0,END,b1] becomes [BEGIN,b0,b1,END].
					if (parent == rbdModel.getTopBlock()) {
						Collections
								.swap(((RBDSeriesBlock) parent).getBlocks(), ((RBDSeriesBlock) parent)
										.getBlocks().size() - 1, ((RBDSeriesBlock) parent)
										.getBlocks().size() - 2);
					}
					blockCounter++;
				} else if (parent instanceof RBDParallelBlock) {
					RBDParallelBlock rpb = (RBDParallelBlock) parent;

					// Locates the selected leaf among the parallel's children so the new series
					// can take its slot.
					int pos = -1;
					for (int i = 0; i < rpb.getBlocks().size(); i++) {
						if (b.equals(rpb.getBlocks().get(i).getId())) {
							pos = i;
							break;
						}
					}

					if (pos == -1)
						return;

					// insert series block as a parent
					RBDExponentialBlock reb = new RBDExponentialBlock("b" + blockCounter,
							NumericExpression.valueOf(1.0), NumericExpression
									.valueOf(1.0));
					// The counter is used twice, so the leaf gets b<blockCounter> and the new
					// composite gets s<blockCounter+1>.
					blockCounter++;
					RBDSeriesBlock res = new RBDSeriesBlock("s" + blockCounter);
					blockCounter++;
					rbdModel.addBlock(reb);
					rbdModel.addBlock(res);

					res.addBlock(block);
					block.setParent(res);

					res.addBlock(reb);
					reb.setParent(res);

					// The wrapper replaces the leaf in place, keeping the branch order of the
					// parallel block.
					rpb.getBlocks().set(pos, res);
					res.setParent(parent);
				}

				// Redraws from the changed tree; cells are rebuilt rather than edited.
				initPanel();
			}
		});

		addParallelBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (getSelectionCell() == null)
					return;

				String b = ((mxCell) getSelectionCell()).getValue().toString();

				if (terminalPoints.contains(b))
					return;

				if (!blocks.containsKey(b))
					return;
				RBDModelBlock block = rbdModel.getBlock(b);
				RBDModelBlock parent = rbdModel.getBlock(b).getParent();

				// Mirrors the series button: inside a parallel the new leaf becomes one more
				// branch, inside a series the selected leaf is wrapped with a new leaf in a new
				// parallel block.
				if (parent instanceof RBDParallelBlock) {
					// append reb to the parent parallel block
					RBDExponentialBlock reb = new RBDExponentialBlock("b" + blockCounter,
							NumericExpression.valueOf(1.0), NumericExpression
									.valueOf(1.0));

					((RBDParallelBlock) parent).getBlocks().add(reb);
					reb.setParent(parent);
					rbdModel.addBlock(reb);

					blockCounter++;
				} else if (parent instanceof RBDSeriesBlock) {
					RBDSeriesBlock rpb = (RBDSeriesBlock) parent;

					int pos = -1;
					for (int i = 0; i < rpb.getBlocks().size(); i++) {
						if (b.equals(rpb.getBlocks().get(i).getId())) {
							pos = i;
							break;
						}
					}

					if (pos == -1)
						return;

					// insert parallel block as a parent
					RBDExponentialBlock reb = new RBDExponentialBlock("b" + blockCounter,
							NumericExpression.valueOf(1.0), NumericExpression
									.valueOf(1.0));
					blockCounter++;
					// Ids follow the series case: leaf b<n>, composite s<n+1>, with the same "s"
					// prefix used for this parallel block.
					RBDParallelBlock res = new RBDParallelBlock("s" + blockCounter);
					blockCounter++;
					rbdModel.addBlock(reb);
					rbdModel.addBlock(res);

					res.addBlock(block);
					block.setParent(res);

					res.addBlock(reb);
					reb.setParent(res);

					rpb.getBlocks().set(pos, res);
					res.setParent(parent);

				}

				initPanel();
			}
		});
	}

	/**
	 * Removes every vertex under the default parent before a redraw.
	 */
	private void deleteAllBlocks() {
		getModel().beginUpdate();
		removeCells(getChildVertices(getDefaultParent()));
		getModel().endUpdate();
	}

	/**
	 * A series links each child's exits to the next child's entries, recursing into every child; a
	 * parallel only recurses, since its branches get their edges from the series around it.
	 */
	private void connectBlocks(RBDModelBlock block) {
		if (block instanceof RBDSeriesBlock) {
			RBDSeriesBlock s = (RBDSeriesBlock) block;

			Iterator<RBDModelBlock> it = s.getBlocks().iterator();

			// The first child is recursed into separately because the loop only handles children
			// that have a predecessor.
			RBDModelBlock previous = it.next();

			if (previous != null)
				connectBlocks(previous);

			while (it.hasNext()) {
				RBDModelBlock actual = it.next();
				connect(previous, actual);
				connectBlocks(actual);
				previous = actual;
			}
		} else if (block instanceof RBDParallelBlock) {
			RBDParallelBlock p = (RBDParallelBlock) block;
			for (RBDModelBlock rmb : p.getBlocks()) {
				connectBlocks(rmb);
			}
		} else if (block instanceof RBDExponentialBlock) {

		}
	}

	/**
	 * Joins every exit leaf of previous to every entry leaf of actual: b0 followed by
	 * parallel(b1,b2) yields edges b0-b1 and b0-b2.
	 */
	private void connect(RBDModelBlock previous, RBDModelBlock actual) {
		List<mxCell> sources = new ArrayList<mxCell>();
		List<mxCell> targets = new ArrayList<mxCell>();

		getLastBlocks(previous, sources);
		getFirstBlocks(actual, targets);

		for (mxCell s : sources) {
			for (mxCell t : targets) {
				insertEdge(s, t);
			}
		}
	}

	/**
	 * Exit leaves: the last child of a series, every branch of a parallel, or the leaf's own cell.
	 */
	private void getLastBlocks(RBDModelBlock block, List<mxCell> list) {
		if (block instanceof RBDSeriesBlock) {
			RBDSeriesBlock s = (RBDSeriesBlock) block;
			getLastBlocks(s.getBlocks().get(s.getBlocks().size() - 1), list);
		} else if (block instanceof RBDParallelBlock) {
			RBDParallelBlock p = (RBDParallelBlock) block;

			for (RBDModelBlock rmb : p.getBlocks()) {
				getLastBlocks(rmb, list);
			}
		} else if (block instanceof RBDExponentialBlock) {
			list.add(blocks.get(block.getId()));
		}
	}

	/**
	 * Entry leaves: the first child of a series, every branch of a parallel, or the leaf's own
	 * cell.
	 */
	private void getFirstBlocks(RBDModelBlock block, List<mxCell> list) {
		if (block instanceof RBDSeriesBlock) {
			RBDSeriesBlock s = (RBDSeriesBlock) block;
			getFirstBlocks(s.getBlocks().get(0), list);
		} else if (block instanceof RBDParallelBlock) {
			RBDParallelBlock p = (RBDParallelBlock) block;

			for (RBDModelBlock rmb : p.getBlocks()) {
				getFirstBlocks(rmb, list);
			}
		} else if (block instanceof RBDExponentialBlock) {
			list.add(blocks.get(block.getId()));
		}
	}
}
