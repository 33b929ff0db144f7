/*
 * Snapshots a JGraph diagram of energy-flow components into plain lists and paints such a snapshot
 * back into a graph. createGraphicalConnectionEFM walks the model roots twice. The first pass
 * records each component and label with the top-left corner of its cell. The second records each
 * edge between two port-owned cells as an arrow. paintGraph inserts components, then labels, then
 * arrows, shifting every point by an offset and reconnecting arrows by component name among the
 * newly inserted cells. The static counterPaint decides whether a paint inserts the stored
 * components themselves or rebuilt copies.
 */
package org.obnotec.tools.efm.gui.graphview;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jgraph.JGraph;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.GraphModel;
import org.obnotec.tools.efm.entities.ApplicationEFM;
import org.obnotec.tools.efm.entities.EfmArc;
import org.obnotec.tools.efm.entities.EfmComponent;
import org.obnotec.tools.efm.entities.LabelModel;
import org.obnotec.tools.spn.gui.graphview.GraphEdX;

@SuppressWarnings("serial")
public class GraphicalConnectionEFM implements Serializable {
	private ArrayList<ComponentGraphicalElement> componentGraphicalElements;
	private ArrayList<ArrowGraphicalElement> arrowGraphicalElements;
	private ArrayList<ComponentLabelModel> labelModels;
	/**
	 * Number of paintGraph calls so far, shared by all instances. While it is 0, the stored
	 * component objects are inserted as they are. From the second paint on, fresh EfmComponent
	 * objects are built.
	 */
	public static int counterPaint;


	/**
	 * The three lists are kept as given, not copied, so later changes to them show up in this
	 * snapshot.
	 */
	public GraphicalConnectionEFM(ArrayList<ComponentGraphicalElement> componentGraphicalElements,
			ArrayList<ArrowGraphicalElement> arrowGraphicalElements,
			ArrayList<ComponentLabelModel> labelModels) {
		super();
		this.componentGraphicalElements = componentGraphicalElements;
		this.arrowGraphicalElements = arrowGraphicalElements;
		this.labelModels = labelModels;
	}
	/**
	 * Starts with three empty lists, which createGraphicalConnectionEFM fills through the getters.
	 */
	public GraphicalConnectionEFM() {
		super();
		this.componentGraphicalElements = new    ArrayList<ComponentGraphicalElement>();
		this.arrowGraphicalElements = new    ArrayList<ArrowGraphicalElement>();
		this.labelModels = new    ArrayList<ComponentLabelModel>();
	}
	public ArrayList<ComponentLabelModel> getLabelModels() {
		return labelModels;
	}
	public void setLabelModels(ArrayList<ComponentLabelModel> labelModels) {
		this.labelModels = labelModels;
	}
	public ArrayList<ArrowGraphicalElement> getArrowGraphicalElements() {
		return arrowGraphicalElements;
	}
	public void setArrowGraphicalElements(
			ArrayList<ArrowGraphicalElement> arrowGraphicalElements) {
		this.arrowGraphicalElements = arrowGraphicalElements;
	}
	public ArrayList<ComponentGraphicalElement> getComponentGraphicalElements() {
		return componentGraphicalElements;
	}
	public void setComponentGraphicalElements(
			ArrayList<ComponentGraphicalElement> componentGraphicalElements) {
		this.componentGraphicalElements = componentGraphicalElements;
	}
	
	
	/**
	 * Builds an element whose point is the (x, y) corner of the cell's bounds. A cell whose user
	 * object is not an EfmComponent gives an element with a null component. Each call makes a new
	 * element, so it is not the instance stored in the component list, though it may be equal to
	 * it.
	 */
	private static ComponentGraphicalElement getComponentGraphicalElement(DefaultGraphCell defaultGraphCell,  GraphEdX app){
		ComponentGraphicalElement cge = null;
		Rectangle2D rectangle  = app.getGraph().getCellBounds(defaultGraphCell);
		Point2D point= new Point2D.Double(rectangle.getX(), rectangle.getY());
		EfmComponent efmComponent = null;
		if(defaultGraphCell.getUserObject() instanceof EfmComponent)
			efmComponent = (EfmComponent)defaultGraphCell.getUserObject();
		cge = new ComponentGraphicalElement(efmComponent,point);
		return cge;
	}



	/**
	 * Collects every edge attached to any port child of the given cell, whichever end of the edge
	 * the port is on. Children that are not ports are skipped.
	 */
	public static void prepareITmodel(DefaultGraphCell defaultGraphCell){

		List list = defaultGraphCell.getChildren();

		ArrayList<DefaultEdge> edges = new ArrayList<DefaultEdge>();

		for (int i = 0; i < list.size(); i++) {
			Object object =list.get(i);
			if(object instanceof DefaultPort){
				DefaultPort defaultPort = (DefaultPort)object;
				Iterator iter = defaultPort.edges();
				while (iter.hasNext()) {
					DefaultEdge edge = (DefaultEdge) iter.next();
					edges.add(edge);
				}
			}
		}


		// Each collected edge must join two ports whose parents are cells holding EfmComponent
		// objects, or the casts fail.
		for (int i = 0; i < edges.size(); i++) {
			DefaultEdge defaultEdge = edges.get(i);
			DefaultGraphCell source = (DefaultGraphCell)((DefaultPort)defaultEdge.getSource()).getParent();
			DefaultGraphCell target = (DefaultGraphCell)((DefaultPort)defaultEdge.getTarget()).getParent();
			EfmComponent componentSource =  (EfmComponent)source.getUserObject();
			EfmComponent componentTarget =  (EfmComponent)target.getUserObject();


		}





	}


	/**
	 * Clears the working flag of every component in the graph. It then runs prepareITmodel on each
	 * component cell whose name starts with "Target", matched case-sensitively. Every component
	 * must have a non-null name here.
	 */
	public static void findRootsAdjustEdges(JGraph graph){
		GraphModel graphModel = graph.getModel();
		ArrayList<DefaultGraphCell> rootsDataCenterComponents = new ArrayList<DefaultGraphCell>();
		for (int i = 0; i < graphModel.getRootCount(); i++) {
			Object object = graphModel.getRootAt(i);

			if (object == null || !(object instanceof DefaultGraphCell))
				continue;

			DefaultGraphCell defaultGraphCell = (DefaultGraphCell) object;
			Rectangle2D rectangle  = graph.getCellBounds(defaultGraphCell);
			object = defaultGraphCell.getUserObject();
			if(object instanceof EfmComponent){
				EfmComponent dataCenterComponent = (EfmComponent)object;
				dataCenterComponent.setWorking(false);
				if(dataCenterComponent.getName().startsWith("Target"))
					rootsDataCenterComponents.add(defaultGraphCell);
			}
		}

		for (int i = 0; i < rootsDataCenterComponents.size(); i++) {
			DefaultGraphCell defaultGraphCell = rootsDataCenterComponents.get(i);
			prepareITmodel(defaultGraphCell);
		}

	}


	public static GraphicalConnectionEFM createGraphicalConnectionEFM(GraphEdXEFM app) {
		GraphicalConnectionEFM graphicalConnectionEFM = new GraphicalConnectionEFM();

		GraphModel graphModel = app.getGraph().getModel();

		if(app instanceof GraphEdXEFM){
			GraphEdXEFM graphEdXEFM =app;
			// This runs before the snapshot is taken, so the recorded components, being the same
			// objects, all have their working flag cleared.
			findRootsAdjustEdges(graphEdXEFM.getGraph());
		}

		for (int i = 0; i < graphModel.getRootCount(); i++) {
			Object object = graphModel.getRootAt(i);
			if(object instanceof DefaultPort) {System.out.println("porta de alguma forma");}
			if (object == null || !(object instanceof DefaultGraphCell))
				continue;

			// In JGraph an edge is also a DefaultGraphCell, so edges reach this point too. Only
			// the type of the user object decides whether anything is recorded.
			DefaultGraphCell defaultGraphCell = (DefaultGraphCell) object;
			Rectangle2D rectangle  = app.getGraph().getCellBounds(defaultGraphCell);
			object = defaultGraphCell.getUserObject();
			if(object instanceof EfmComponent){
				EfmComponent efmComponent = (EfmComponent)object;
				Point2D point= new Point2D.Double(rectangle.getX(), rectangle.getY());
				ComponentGraphicalElement cge = new ComponentGraphicalElement(efmComponent,point);
				// jindex keeps the root index; for example, a component that is the fifth root
				// gets 4.
				cge.setJindex(i);
				graphicalConnectionEFM.getComponentGraphicalElements().add(cge);
			}
			else if(object instanceof LabelModel){
				LabelModel labelModel = (LabelModel)object;
				Point2D point= new Point2D.Double(rectangle.getX(), rectangle.getY());

				ComponentLabelModel clb = new ComponentLabelModel(labelModel,point);
				graphicalConnectionEFM.getLabelModels().add(clb);
			}
		}
		// A second pass over the same roots, now keeping only edges. An edge is recorded only when
		// both ends are ports whose parents are DefaultGraphCells, so dangling edges are dropped.
		// The edge's user object must be an EfmArc or null, or the cast fails.
		for (int i = 0; i < graphModel.getRootCount(); i++) {
			Object object = graphModel.getRootAt(i);
			if(object == null || !(object instanceof DefaultEdge))
				continue;
			DefaultEdge defaultEdge = (DefaultEdge) object;

			Object source = defaultEdge.getSource();
			Object target = defaultEdge.getTarget();

			if (source instanceof DefaultPort && target instanceof DefaultPort)
			{
				Object sourceGraphCell = ((DefaultPort)source).getParent();
				Object targetGraphCell = ((DefaultPort)target).getParent();
				EfmArc dataCenterArc = (EfmArc)defaultEdge.getUserObject();

				if (sourceGraphCell instanceof DefaultGraphCell && targetGraphCell instanceof DefaultGraphCell )
				{
					// Endpoint elements are rebuilt from the cells rather than looked up in the
					// component list, so their jindex is 0.
					ComponentGraphicalElement cgeSource = getComponentGraphicalElement((DefaultGraphCell)sourceGraphCell,app);
					ComponentGraphicalElement cgeTarget = getComponentGraphicalElement((DefaultGraphCell)targetGraphCell,app);
					ArrowGraphicalElement  arrowGE = new ArrowGraphicalElement(cgeSource, cgeTarget, dataCenterArc);
					graphicalConnectionEFM.getArrowGraphicalElements().add(arrowGE);
				}
			}
		}
		return graphicalConnectionEFM;
	}


	/**
	 * Snapshots the graph of the application's own view and stores the result on the application.
	 */
	public static void createGraphicalConnection(ApplicationEFM applicationEFM) {
		GraphicalConnectionEFM graphicalConnectionEFM = createGraphicalConnectionEFM(applicationEFM.getGraphViewEFM().getApp());
		applicationEFM.setGraphicalConnectionEFM(graphicalConnectionEFM);
	}

	/**
	 * Paints at offset (0, 0), so components keep their recorded positions.
	 */
	public static void paintGraph(ApplicationEFM applicationDataCenter) {
		paintGraph(new Point2D.Double(0,0),applicationDataCenter);
	}

	public static void paintGraph(Point2D local, ApplicationEFM applicationDataCenter) {
		paintGraph(local,
				applicationDataCenter.getGraphicalConnectionEFM(),
				applicationDataCenter.getGraphViewEFM());
	}

	/**
	 * Every stored point is shifted by local: with local at (100, 50), a component recorded at
	 * (20, 30) is inserted at (120, 80). Components must be inserted before arrows so the arrows
	 * can find them by name. Labels depend on neither.
	 */
	public static void paintGraph(Point2D local,GraphicalConnectionEFM graphicalConnectionDataCenter, GraphViewEFM graphViewEFM){
		ArrayList<ComponentGraphicalElement> graphicalElements = graphicalConnectionDataCenter.getComponentGraphicalElements();
		ArrayList<ArrowGraphicalElement> arrowGraphicalElements = graphicalConnectionDataCenter.getArrowGraphicalElements();
		ArrayList<ComponentLabelModel> labelModels = graphicalConnectionDataCenter.getLabelModels();

		GraphEdXEFM graphEdXEFM = graphViewEFM.getApp();
		// Root count before anything is inserted. Arrow endpoints are searched from this index on,
		// so cells already in the graph are not matched.
		int firstNewRoot = graphEdXEFM.getGraph().getModel().getRootCount();

		for (int i = 0; i < graphicalElements.size(); i++) {
			ComponentGraphicalElement componentGraphicalElement = graphicalElements.get(i);
			Point2D newPoint = new Point2D.Double(local.getX()+componentGraphicalElement.getPoint().getX(), local.getY()+componentGraphicalElement.getPoint().getY());
			EfmComponent efmComponent = componentGraphicalElement.getEfmComponent();


			// On every paint after the first, the component is rebuilt according to its model
			// kind. The tests run in order, so a model containing both "POWER" and "COOLING" takes
			// the power branch. A model matching none keeps the original object, which then just
			// has its own name and demanded energy set again.
			if(counterPaint!=0){
				EfmComponent efmComponentNew = efmComponent;
				String name = efmComponentNew.getName();

				if(efmComponent.getModel().contains("POWER")){
					efmComponentNew = new EfmComponent(
							efmComponent.getType(),
							efmComponent.getPath(),
							efmComponent.getEnergeticEfficiency(),
							efmComponent.getRetailPrice(),
							efmComponent.getMaximumEnergyCapacity(),
							efmComponent.getEmbeddedEnergy()	      
							);
				}
				else if(efmComponent.getModel().contains("COOLING")){

					// Which two temperatures are passed depends on the type, checked
					// case-insensitively. CRAC takes the room and cold-water temperatures, CHILLER
					// the chilled-water and cooling-tower water ones, and TOWER the hot water from
					// the chiller and the environment. Any other cooling type passes 0 and 0.
					double temperatureIn = 0;
					double temperatureOut = 0;
					if(efmComponent.getType().toUpperCase().contains("CRAC")){
						temperatureIn = efmComponent.getRoomTemperature();
						temperatureOut = efmComponent.getColdWater();
					}
					else if(efmComponent.getType().toUpperCase().contains("CHILLER")){
						temperatureIn  = efmComponent.getChilledWaterTemp();
						temperatureOut = efmComponent.getWaterTempCoolingTower();
					}
					else if(efmComponent.getType().toUpperCase().contains("TOWER")){
						temperatureIn = efmComponent.getTemperatureHotWaterFromChiller();
						temperatureOut = efmComponent.getEnvironmentTemperature();
					}
					efmComponentNew = new EfmComponent(
							efmComponent.getType(),
							efmComponent.getPath(),
							efmComponent.getEnergeticEfficiency(),
							efmComponent.getRetailPrice(),
							efmComponent.getMaximumEnergyCapacity(),
							efmComponent.getEmbeddedEnergy(),
							efmComponent.getMaxPowerConsumption(),
							temperatureIn,
							temperatureOut
							);

				}
				else if(efmComponent.getModel().contains("GENERATOR")){
					efmComponentNew =  new EfmComponent(
							efmComponent.getType(),
							efmComponent.getPath(),
							efmComponent.getEnergeticEfficiency(),
							efmComponent.getRetailPrice(),
							efmComponent.getMaximumEnergyCapacity(),
							efmComponent.getEmbeddedEnergy(),
							efmComponent.getExergyCorrection(),
							efmComponent.getCalorificPower()
							);
				}
				// The name and the demanded energy are carried over separately, through setters,
				// not through the constructor arguments.
				efmComponentNew.setName(name);	
				efmComponentNew.setDemandedEnergy(efmComponent.getDemandedEnergy());
				efmComponent = efmComponentNew;
			}

			graphEdXEFM.insert(newPoint, efmComponent, false);
		}


		// Labels get the same offset and are not linked to any component.
		for (int i = 0; i < labelModels.size(); i++) {
			ComponentLabelModel componentLabelModel = labelModels.get(i);
			Point2D newPoint = new Point2D.Double(local.getX()+componentLabelModel.getPointLabel().getX(), local.getY()+componentLabelModel.getPointLabel().getY());
			LabelModel labelModel = componentLabelModel.getLabelModel();
			graphEdXEFM.insertLabel(newPoint, labelModel);
		}


		// Arrows are matched to cells by component name only, so both endpoint components must be
		// non-null and have non-null names.
		for (int i = 0; i < arrowGraphicalElements.size(); i++) {
			ArrowGraphicalElement arrowGraphicalElement = arrowGraphicalElements.get(i);
			String nameSource = "";
			String nameTarget = "";
			nameSource =  arrowGraphicalElement.getComponentSource().getEfmComponent().getName();
			nameTarget =  arrowGraphicalElement.getComponentTarget().getEfmComponent().getName();

			// Only the cells inserted by this paint are searched, so the arrows connect the copies
			// just inserted. With duplicates among them the first matching cell wins, and with no
			// match null is passed on.
			DefaultGraphCell defaultGraphSource = getVertexByName(nameSource, graphEdXEFM.getGraph(), firstNewRoot);
			DefaultGraphCell defaultGraphTarget = getVertexByName(nameTarget, graphEdXEFM.getGraph(), firstNewRoot);
			graphEdXEFM.connectCells(defaultGraphSource,defaultGraphTarget,arrowGraphicalElement.getEfmArc());
		}
		// The count goes up only after the whole paint, so the first call sees 0 throughout.
		counterPaint++;
	}

	/**
	 * Returns the first root cell from index fromRoot on whose component name equals name exactly,
	 * or null if none matches. Every component in the graph must have a non-null name.
	 */
	public static DefaultGraphCell getVertexByName(String name, JGraph jGraph, int fromRoot) {
		DefaultGraphCell result = null;
		DefaultGraphModel model =(DefaultGraphModel) jGraph.getModel();

		for (int i = fromRoot; i < model.getRootCount(); i++) {
			Object object = model.getRootAt(i);
			// Edges also pass this test, since a DefaultEdge is a DefaultGraphCell. Only cells
			// whose user object is an EfmComponent are compared by name.
			if (!(object instanceof DefaultGraphCell)) continue;

			DefaultGraphCell defaultGraphCell = (DefaultGraphCell) object;
			if (defaultGraphCell.getUserObject() instanceof EfmComponent){
				EfmComponent dataCenterComponent = (EfmComponent) defaultGraphCell.getUserObject();
				if(dataCenterComponent.getName().equals(name)){
					result = defaultGraphCell;
					break;
				}
			}
		}
		return result;
	}
}
