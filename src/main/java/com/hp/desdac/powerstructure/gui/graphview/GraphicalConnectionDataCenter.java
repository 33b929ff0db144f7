/*
 * Saves a graph as three lists (component cells and label cells, each with the top-left corner of
 * its bounds, plus the edges between components) and redraws that saved state into a graph at an
 * offset. createGraphicalConnectionDataCenter walks the model roots twice, first collecting
 * vertices, then edges, whose endpoints are rebuilt from their parent cells' bounds. paintGraph
 * inserts all components, then labels, then connects arrows by looking up the just-inserted
 * vertices by name, so components must be inserted before any arrow is connected. The static
 * counterPaint, shared by every instance, decides whether stored components or copies are inserted
 * and which name string arrows look up.
 */
package com.hp.desdac.powerstructure.gui.graphview;

import com.hp.desdac.powerstructure.entities.ApplicationPowerStructure;
import com.hp.desdac.powerstructure.entities.DataCenterArc;
import com.hp.desdac.powerstructure.entities.DataCenterComponent;
import com.hp.desdac.powerstructure.entities.LabelModel;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import org.jgraph.JGraph;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.GraphModel;
import org.obnotec.tools.spn.gui.graphview.GraphEdX;

public class GraphicalConnectionDataCenter {

	/*
	 * We must save the following elements: - components with their positions -
	 * labels with their positions - arrows between sources and targets
	 */
	private ArrayList<ComponentGraphicalElement> componentGraphicalElements;
	private ArrayList<ArrowGraphicalElement> arrowGraphicalElements;
	private ArrayList<ComponentLabelModel> labelModels;
	/**
	 * Static, so one count covers every snapshot in the program; it is zero only until the first
	 * three-argument paintGraph call finishes, and each such call adds one.
	 */
	public static int counterPaint; // number of times a graph was painted

	/**
	 * Keeps the given list references as they are, so later changes to those lists show through
	 * the getters.
	 */
	public GraphicalConnectionDataCenter(
			ArrayList<ComponentGraphicalElement> componentGraphicalElements,
			ArrayList<ArrowGraphicalElement> arrowGraphicalElements,
			ArrayList<ComponentLabelModel> labelModels) {
		super();
		this.componentGraphicalElements = componentGraphicalElements;
		this.arrowGraphicalElements = arrowGraphicalElements;
		this.labelModels = labelModels;
	}

	/**
	 * Starts with empty lists because the factory method fills them through the getters with
	 * add().
	 */
	public GraphicalConnectionDataCenter() {
		this.componentGraphicalElements = new ArrayList<ComponentGraphicalElement>();
		this.arrowGraphicalElements = new ArrayList<ArrowGraphicalElement>();
		this.labelModels = new ArrayList<ComponentLabelModel>();
	}

	public ArrayList<ComponentLabelModel> getLabelModels() {
		return this.labelModels;
	}

	public void setLabelModels(ArrayList<ComponentLabelModel> labelModels) {
		this.labelModels = labelModels;
	}

	public ArrayList<ArrowGraphicalElement> getArrowGraphicalElements() {
		return this.arrowGraphicalElements;
	}

	public void setArrowGraphicalElements(
			ArrayList<ArrowGraphicalElement> arrowGraphicalElements) {
		this.arrowGraphicalElements = arrowGraphicalElements;
	}

	public ArrayList<ComponentGraphicalElement> getComponentGraphicalElements() {
		return this.componentGraphicalElements;
	}

	public void setComponentGraphicalElements(
			ArrayList<ComponentGraphicalElement> componentGraphicalElements) {
		this.componentGraphicalElements = componentGraphicalElements;
	}

	/**
	 * Builds a fresh element for one arrow end from the cell's current bounds, so each arrow
	 * endpoint is a separate object from the matching entry in componentGraphicalElements. The
	 * cast throws ClassCastException when the cell does not hold a DataCenterComponent.
	 */
	private static ComponentGraphicalElement getComponentGraphicalElement(
			DefaultGraphCell defaultGraphCell, GraphEdX app) {
		ComponentGraphicalElement cge;
		Rectangle2D rectangle;
		rectangle = app.getGraph().getCellBounds(defaultGraphCell);
		Point2D point;
		point = new Point2D.Double(rectangle.getX(), rectangle.getY());
		DataCenterComponent dataCenterComponent = (DataCenterComponent) defaultGraphCell
				.getUserObject();
		cge = new ComponentGraphicalElement(dataCenterComponent, point);
		return cge;
	}

	/**
	 * Builds the graphical model (components and labels with their positions,
	 * and the arrows between components) from the cells of the graph.
	 */
	public static GraphicalConnectionDataCenter createGraphicalConnectionDataCenter(
			GraphEdXPowerDataCenter app) {
		GraphicalConnectionDataCenter graphicalConnectionDataCenter = new GraphicalConnectionDataCenter();

		// fill in the component and label graphical elements
		GraphModel graphModel = app.getGraph().getModel();
		// First pass: in JGraph, DefaultEdge is also a DefaultGraphCell, so edges enter this
		// branch too, but only roots holding a DataCenterComponent or a LabelModel are saved; all
		// other user objects are skipped.
		for (int i = 0; i < graphModel.getRootCount(); i++) {
			Object object = graphModel.getRootAt(i);
			if (object != null) {
				if (object instanceof DefaultGraphCell) {
					DefaultGraphCell defaultGraphCell = (DefaultGraphCell) object;
					Rectangle2D rectangle;
					rectangle = app.getGraph().getCellBounds(defaultGraphCell);
					object = defaultGraphCell.getUserObject();
					if (object instanceof DataCenterComponent) {
						DataCenterComponent dataCenterComponent = (DataCenterComponent) object;
						Point2D point;
						// Only the corner is saved, not the size; a cell with bounds x=120, y=40,
						// width 60 is saved as (120,40).
						point = new Point2D.Double(rectangle.getX(), rectangle
								.getY());
						ComponentGraphicalElement cge = new ComponentGraphicalElement(
								dataCenterComponent, point);
						graphicalConnectionDataCenter
								.getComponentGraphicalElements().add(cge);
					} else if (object instanceof LabelModel) {
						LabelModel labelModel = (LabelModel) object;
						Point2D point;
						point = new Point2D.Double(rectangle.getX(), rectangle
								.getY());
						ComponentLabelModel clb = new ComponentLabelModel(
								labelModel, point);
						graphicalConnectionDataCenter.getLabelModels().add(clb);
					}
				}
			}
		}
		// fill in the arrow graphical elements
		for (int i = 0; i < graphModel.getRootCount(); i++) {
			Object object = graphModel.getRootAt(i);
			if (object != null) {
				// Second pass: only edges whose two ends are both ports whose parents are
				// DefaultGraphCells become arrows; dangling edges are dropped.
				if (object instanceof DefaultEdge) {// is arrow
					DefaultEdge defaultEdge = (DefaultEdge) object;
					object = defaultEdge.getSource();
					Object target = defaultEdge.getTarget();
					if (object instanceof DefaultPort
							&& target instanceof DefaultPort) {
						// get the source and destination cells of the arrow
						Object sourceGraphCell = ((DefaultPort) object)
								.getParent();
						Object targetGraphCell = ((DefaultPort) target)
								.getParent();
						// The cast runs before the parent checks, so an edge whose user object is
						// not a DataCenterArc throws even if it would be dropped.
						DataCenterArc dataCenterArc = (DataCenterArc) defaultEdge
								.getUserObject();
						if (sourceGraphCell instanceof DefaultGraphCell
								&& targetGraphCell instanceof DefaultGraphCell) {
							//get the source
							ComponentGraphicalElement cgeSource = getComponentGraphicalElement(
									(DefaultGraphCell) sourceGraphCell, app);
							//get the target
							ComponentGraphicalElement cgeTarget = getComponentGraphicalElement(
									(DefaultGraphCell) targetGraphCell, app);
							ArrowGraphicalElement arrowGE = new ArrowGraphicalElement(
									cgeSource, cgeTarget, dataCenterArc);
							graphicalConnectionDataCenter
									.getArrowGraphicalElements().add(arrowGE);
						}
					}
				}
			}
		}
		return graphicalConnectionDataCenter;
	}

	public static void createGraphicalConnection(
			ApplicationPowerStructure applicationDataCenter) {
		// Reads the live graph from the application's graph view and replaces whatever snapshot
		// the application held before.
		GraphicalConnectionDataCenter graphicalConnectionDataCenter = GraphicalConnectionDataCenter
				.createGraphicalConnectionDataCenter(applicationDataCenter
						.getGraphViewDataCenter().getApp());
		applicationDataCenter
				.setGraphicalConnectionDataCenter(graphicalConnectionDataCenter);
	}

	// paint graphical connection on graph
	public static void paintGraph(
			ApplicationPowerStructure applicationDataCenter) {
		// Painting at offset (0,0) puts every element back at its saved coordinates.
		GraphicalConnectionDataCenter.paintGraph(new Point2D.Double(0, 0),
				applicationDataCenter);
	}

	public static void paintGraph(Point2D local,
			ApplicationPowerStructure applicationDataCenter) {
		GraphicalConnectionDataCenter.paintGraph(local,
				applicationDataCenter.getGraphicalConnectionDataCenter(),
				applicationDataCenter.getGraphViewDataCenter());
	}

	public static void paintGraph(Point2D local,
			GraphicalConnectionDataCenter graphicalConnectionDataCenter,
			GraphViewPowerDataCenter graphViewDataCenter) {
		ArrayList<ComponentGraphicalElement> graphicalElements = graphicalConnectionDataCenter
				.getComponentGraphicalElements();
		ArrayList<ArrowGraphicalElement> arrowGraphicalElements = graphicalConnectionDataCenter
				.getArrowGraphicalElements();
		ArrayList<ComponentLabelModel> labelModels = graphicalConnectionDataCenter
				.getLabelModels();
		ComponentGraphicalElement componentGraphicalElement;
		GraphEdXPowerDataCenter graphEdXDataCenter = graphViewDataCenter
				.getApp();
		// Taken before anything is inserted; getVertexByName starts its scan at this index, which
		// keeps arrows from attaching to cells with the same names drawn by earlier paints.
		int firstNewRoot = graphEdXDataCenter.getGraph().getModel().getRootCount();
		for (int i = 0; i < graphicalElements.size(); i++) {
			componentGraphicalElement = graphicalElements.get(i);
			// Saved position plus offset: with local (100,50) and a saved point (120,40) the
			// component goes to (220,90).
			Point2D newPoint = new Point2D.Double(
					local.getX()
							+ componentGraphicalElement.getPoint().getX(),
					local.getY()
							+ componentGraphicalElement.getPoint().getY());
			DataCenterComponent dataCenterComponent = componentGraphicalElement
					.getDataCenterComponent();
			// On the first paint the saved DataCenterComponent object itself goes into the graph,
			// so the snapshot and the graph share it; on later paints a new component is built
			// from type, path, mttf and mttr, and only the name is copied across besides those.
			if (GraphicalConnectionDataCenter.counterPaint != 0) {
				// after the first paint, insert a copy keeping the name
				String name = dataCenterComponent.getName();
				dataCenterComponent = new DataCenterComponent(
						dataCenterComponent.getType(), dataCenterComponent
								.getPath(), dataCenterComponent.getMttf(),
						dataCenterComponent.getMttr());
				dataCenterComponent.setName(name);
			}
			graphEdXDataCenter.insert(newPoint, dataCenterComponent, false);
		}
		// insert labels
		for (int i = 0; i < labelModels.size(); i++) {
			ComponentLabelModel componentLabelModel = labelModels.get(i);
			Point2D newPoint = new Point2D.Double(local.getX()
					+ componentLabelModel.getPointLabel().getX(), local.getY()
					+ componentLabelModel.getPointLabel().getY());
			LabelModel labelModel = componentLabelModel.getLabelModel();
			graphEdXDataCenter.insertLabel(newPoint, labelModel);
		}

		// connect arrows
		for (int i = 0; i < arrowGraphicalElements.size(); i++) {
			ArrowGraphicalElement arrowGraphicalElement = arrowGraphicalElements
					.get(i);
			String nameSource = "";
			String nameTarget = "";
			// getVertexByName always compares against getName() of the inserted cells, so on the
			// first paint a lookup finds a cell only where the component's toString() gives the
			// same text as its name; on later paints the copies keep the saved names, so getName()
			// lines up.
			if (GraphicalConnectionDataCenter.counterPaint == 0) { // first paint: use toString
				nameSource = arrowGraphicalElement.getComponentSource()
						.getDataCenterComponent().toString();
				nameTarget = arrowGraphicalElement.getComponentTarget()
						.getDataCenterComponent().toString();
			} else { // later paints: use the name
				nameSource = arrowGraphicalElement.getComponentSource()
						.getDataCenterComponent().getName();
				nameTarget = arrowGraphicalElement.getComponentTarget()
						.getDataCenterComponent().getName();
			}
			// Returns the first root with a matching name among the roots inserted by this paint,
			// so arrows attach to the cells just inserted. With no match, null is passed
			// to connectCells.
			DefaultGraphCell defaultGraphSource = GraphicalConnectionDataCenter
					.getVertexByName(nameSource, graphEdXDataCenter.getGraph(), firstNewRoot);
			DefaultGraphCell defaultGraphTarget = GraphicalConnectionDataCenter
					.getVertexByName(nameTarget, graphEdXDataCenter.getGraph(), firstNewRoot);
			// The same saved DataCenterArc instance is handed to connectCells on every paint, so
			// all redrawn copies of an arrow get that one arc object.
			graphEdXDataCenter.connectCells(defaultGraphSource,
					defaultGraphTarget, arrowGraphicalElement
							.getDataCenterArc());
		}
		// inc the paint counter
		GraphicalConnectionDataCenter.counterPaint++;
	}

	/**
	 * Linear scan over the roots from index fromRoot on. A null name never matches, but a
	 * component whose getName() returns null makes the comparison throw.
	 */
	public static DefaultGraphCell getVertexByName(String name, JGraph jGraph, int fromRoot) {
		DefaultGraphCell result = null;
		// The cast assumes the graph uses a DefaultGraphModel and throws ClassCastException
		// otherwise.
		DefaultGraphModel model = (DefaultGraphModel) jGraph.getModel();
		// With 10 roots before a paint, fromRoot is 10 and roots 0 to 9 are skipped; a fromRoot at
		// or past the root count returns null without looking at any root.
		for (int i = fromRoot; i < model.getRootCount(); i++) {
			Object object = model.getRootAt(i);
			if (object instanceof DefaultGraphCell) {
				DefaultGraphCell defaultGraphCell = (DefaultGraphCell) object;
				if (defaultGraphCell.getUserObject() instanceof DataCenterComponent) {
					DataCenterComponent dataCenterComponent = (DataCenterComponent) defaultGraphCell
							.getUserObject();
					if (dataCenterComponent.getName().equals(name)) {
						result = defaultGraphCell;
						// Stops at the first match, so when two new components share a name, every
						// arrow to that name attaches to the earlier one.
						break;
					}
				}
			}
		}
		return result;
	}

}
