/*
 * Converts between an EDSPN model and the JGraph graph held by a GraphEdX editor, shown in a Swing
 * panel. The constructors build the layout and editor, then generateGraph can insert model
 * elements as cells, scaling model coordinates by SCALE_FACTOR. Places go in first because each
 * transition's arcs are attached by finding place cells by name. makeEDSPN runs the other way: it
 * reads cell bounds back into model positions, rebuilds each transition's arc lists from the edges
 * in the graph, and replaces the shared static EDSPN instance. generateModel also replaces that
 * instance, with a model read from an XML file by XStream.
 */
package org.obnotec.tools.spn.gui.graphview;

import com.elteren.gui.JFrameDesdacTool;
import com.thoughtworks.xstream.XStream;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.GraphLayoutCache;
import org.jgraph.graph.GraphModel;
import org.obnotec.tools.spn.model.ArcInhibitor;
import org.obnotec.tools.spn.model.ArcInput;
import org.obnotec.tools.spn.model.ArcOutput;
import org.obnotec.tools.spn.model.Definition;
import org.obnotec.tools.spn.model.DelayParameter;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.model.LabelModel;
import org.obnotec.tools.spn.model.Place;
import org.obnotec.tools.spn.model.RewardMeasure;
import org.obnotec.tools.spn.model.Transition;
import org.obnotec.tools.spn.model.TransitionExponential;
import org.obnotec.tools.spn.simulator.entities.InterfaceModelGenerator;

/**
 * This class is responsible for generating the graph area in the user interface
 */
public class GraphView extends JPanel implements InterfaceModelGenerator {

	/** Graph editor */
	private GraphEdX app;

	/** Scale factor between model and graph coordinates */
	public static final double SCALE_FACTOR = 150d;

	/** Parent frame */
	private Object parent;

	/** File */
	private File file;

	/**
	 * Definir arquivo a ser salvo
	 * 
	 * @param f
	 */
	public void setFile(File f) {
		this.file = f;
	}

	/**
	 * Get parent frame
	 * 
	 * @return parent frame
	 */
	public Object getParentFrame() {
		return parent;
	}

	/**
	 * Constructor method
	 * 
	 * @throws Exception
	 */
	public GraphView(EDSPN edspn, JToolBar toolBar, Object parent, boolean... comeFromImport) throws Exception {
		// Delegates first so that app exists before generateGraph inserts cells into its graph.
		this(toolBar, parent);

		// A null model leaves the graph empty, but the static EDSPN instance is still set below,
		// in that case to null.
		if (edspn != null) {
			// generate the model into the graph
			if (comeFromImport != null && comeFromImport.length > 0 && comeFromImport[0]) {
				// The import flag counts as set only when the first vararg is present and true; on
				// import, name labels are built from element names instead of taken from the
				// stored LabelModel list.
				generateGraph(edspn, true);
			} else
				generateGraph(edspn);
		}

		// set edspn as the current instance
		EDSPN.setInstance(edspn);

	}

	/**
	 * Constructor method
	 * 
	 * @throws Exception
	 */
	public GraphView(JToolBar toolBar, Object parent) throws Exception {
		// initialize components
		initComponents();

		// set parent frame
		this.parent = parent;

		// initialize the graph editor application
		app = new GraphEdX(toolBar, parent, this);

		app.setCanVerifyGraphChaged(true);

		// clear the history of changes
		app.clearHistory();

	}

	/**
	 * Scans the root cells in model order and returns the first cell whose user object is a Place
	 * with exactly this name, or null if none matches; with duplicate names the earliest root
	 * wins.
	 */
	public DefaultGraphCell getVertexPlaceByName(String placeName) {
		DefaultGraphCell result = null;

		// The cast requires the editor's graph model to be a DefaultGraphModel.
		DefaultGraphModel model = (DefaultGraphModel) app.getGraph().getModel();
		for (int i = 0; i < model.getRootCount(); i++) {
			Object object = model.getRootAt(i);

			if (object instanceof DefaultGraphCell) {
				// get the cell
				DefaultGraphCell defaultGraphCell = (DefaultGraphCell) object;

				if (defaultGraphCell.getUserObject() instanceof Place) {
					Place place = (Place) defaultGraphCell.getUserObject();
					if (place.getName().equals(placeName)) {
						result = defaultGraphCell;
						break;
					}

				}
			}
		}
		return result;
	}

	/**
	 * Get app (GraphEdX)
	 * 
	 * @return
	 */
	public GraphEdX getApp() {
		return app;
	}

	/**
	 * Inserts every element of localEdspn without a graph refresh per cell; the import vararg
	 * follows the same rule as in the constructor.
	 */
	private void generateGraph(EDSPN localEdspn, boolean... comeFromImport) throws Exception {
		// add places to graph
		for (int i = 0; i < localEdspn.getPlaces().size(); i++) {
			Place place = localEdspn.getPlaces().get(i);

			// A missing position is written back into the model as the origin, so later reads of
			// the place see (0, 0).
			if (place.getPositionPlace() == null)
				place.setPositionPlace(new Point2D.Double(0, 0));

			// Model units become graph units by multiplying by 150, so a place at (2, 1.5) is
			// inserted at (300, 225).
			Point2D pointPlace = new Point2D.Double(place.getPositionPlace().getX() * SCALE_FACTOR,
					place.getPositionPlace().getY() * SCALE_FACTOR);
			this.app.insertPlaceWithoutLabel(pointPlace, "Place", place);

			if (comeFromImport != null && comeFromImport.length > 0 && comeFromImport[0]) {
				// add labelModels
				LabelModel labelModel = new LabelModel(place.getName(), new Point2D.Double(
						place.getPositionPlace().getX() * SCALE_FACTOR, place.getPositionPlace().getY() * SCALE_FACTOR + 45));
				this.app.insertWithoutUpdateGraph(labelModel.getPosition(), "LabelModel", labelModel);
			}

		}

		// add transitions to graph
		Point2D.Double sizeTransition = null;
		for (int i = 0; i < localEdspn.getTransitions().size(); i++) {
			Transition transition = localEdspn.getTransitions().get(i);

			if (transition.getPositionTransition() == null)
				transition.setPositionTransition(new Point2D.Double(0, 0));

			DefaultGraphCell vertexTrans = null;
			Point2D pointTrans = null;

			// Both branches compute the same point and differ only in the cell type string; the
			// +20/+40 offset is subtracted again in makeEDSPN, so a transition at (1, 1) is
			// inserted at (170, 190) and read back as ((170-20)/150, (190-40)/150) = (1, 1).
			if (transition instanceof TransitionExponential) {
				pointTrans = new Point2D.Double((transition.getPositionTransition().getX() * SCALE_FACTOR) + 20,
						(transition.getPositionTransition().getY() * SCALE_FACTOR) + 40);
				vertexTrans = this.app.insertWithoutUpdateGraph(pointTrans, "TransitionExponential", transition);
			} else {
				pointTrans = new Point2D.Double((transition.getPositionTransition().getX() * SCALE_FACTOR) + 20,
						(transition.getPositionTransition().getY() * SCALE_FACTOR) + 40);
				vertexTrans = this.app.insertWithoutUpdateGraph(pointTrans, "TransitionImmediate", transition);
			}
			// On import the label goes 87 units below the scaled transition position, without the
			// +20/+40 offset.
			if (comeFromImport != null && comeFromImport.length > 0 && comeFromImport[0]) {
				// add labelModels
				LabelModel labelModel = new LabelModel(transition.getName(), new Point2D.Double(transition.getPositionTransition()
						.getX() * SCALE_FACTOR, transition.getPositionTransition().getY() * SCALE_FACTOR + 87));
				this.app.insertWithoutUpdateGraph(labelModel.getPosition(), "LabelModel", labelModel);
			}

			// add arcs for each transition id there are
			if (transition.getArcInputs() != null) {
				for (int j = 0; j < transition.getArcInputs().size(); j++) {
					ArcInput arcInput = transition.getArcInputs().get(j);
					// The back-reference is what makeEDSPN later uses to return each arc to its
					// transition.
					arcInput.setTransition(transition);

					// place of the arc
					String name = arcInput.getPlace().getName();
					DefaultGraphCell vertexPlace = getVertexPlaceByName(name);

					if (vertexPlace != null) {
						// insert arc
						DefaultEdge edge = new DefaultEdge(arcInput);
						// Default edge style is applied first, then any stored routing points
						// replace the edge's route.
						edge.getAttributes().applyMap(this.app.createEdgeAttributes());

						if (arcInput.getPoints() != null)
							edge.getAttributes().applyValue("points", arcInput.getPoints());

						GraphLayoutCache cache = this.app.getGraph().getGraphLayoutCache();
						// Edges join the first child of each vertex, taken as its port; input arcs
						// run from place to transition.
						cache.insertEdge(edge, vertexPlace.getChildAt(0), vertexTrans.getChildAt(0));
					}
				}
			}

			if (transition.getArcOutputs() != null) {
				for (int j = 0; j < transition.getArcOutputs().size(); j++) {
					ArcOutput arcOutput = transition.getArcOutputs().get(j);
					arcOutput.setTransition(transition);

					// place of the arc
					String name = arcOutput.getPlace().getName();
					DefaultGraphCell vertexPlace = getVertexPlaceByName(name);

					if (vertexPlace != null) {
						// insert arc
						DefaultEdge edge = new DefaultEdge(arcOutput);
						edge.getAttributes().applyMap(this.app.createEdgeAttributes());

						if (arcOutput.getPoints() != null)
							edge.getAttributes().applyValue("points", arcOutput.getPoints());

						GraphLayoutCache cache = this.app.getGraph().getGraphLayoutCache();
						// Output arcs are inserted in the opposite direction, from the
						// transition's port to the place's port.
						cache.insertEdge(edge, vertexTrans.getChildAt(0), vertexPlace.getChildAt(0));
					}
				}
			}

			if (transition.getArcInhibitors() != null) {

				for (int j = 0; j < transition.getArcInhibitors().size(); j++) {
					ArcInhibitor arcInhibitor = transition.getArcInhibitors().get(j);
					arcInhibitor.setTransition(transition);

					// place of the arc
					String name = arcInhibitor.getPlace().getName();
					DefaultGraphCell vertexPlace = getVertexPlaceByName(name);

					if (vertexPlace != null) {
						// insert arc
						DefaultEdge edge = new DefaultEdge(arcInhibitor);
						// The editor's arc-type flag is set only while the attributes are created,
						// so this edge gets the inhibitor style; resetting it to false keeps later
						// arcs on the normal style.
						this.app.setArcType(true);
						edge.getAttributes().applyMap(this.app.createEdgeAttributes());
						this.app.setArcType(false);

						if (arcInhibitor.getPoints() != null)
							edge.getAttributes().applyValue("points", arcInhibitor.getPoints());

						GraphLayoutCache cache = this.app.getGraph().getGraphLayoutCache();
						cache.insertEdge(edge, vertexPlace.getChildAt(0), vertexTrans.getChildAt(0));
					}
				}
			}

		}

		// Stored label models are inserted only when not importing, because in the import case
		// labels were already generated from names above.
		if (comeFromImport == null || comeFromImport.length == 0 || !comeFromImport[0]) {
			// add labelModels
			for (int i = 0; i < localEdspn.getLabelModels().size(); i++) {
				LabelModel labelModel = localEdspn.getLabelModels().get(i);
				Point2D pointPlace = new Point2D.Double(labelModel.getPosition().getX() * SCALE_FACTOR, labelModel.getPosition()
						.getY() * SCALE_FACTOR);
				this.app.insertWithoutUpdateGraph(pointPlace, "LabelModel", labelModel);
			}
		}

		// add reward measures, definitions and delayParameters
		int positionVertical = app.getPositionRewardMeasureVertical();

		for (int i = 0; i < localEdspn.getRewardMeasures().size(); i++) {
			RewardMeasure rewardMeasure = localEdspn.getRewardMeasures().get(i);

			Point2D pos = rewardMeasure.getPosition();
			Point2D point;
			if (pos != null) {
				point = new Point2D.Double(pos.getX() * SCALE_FACTOR, pos.getY() * SCALE_FACTOR);
			} else {
				point = new Point2D.Double(20, (20 * (positionVertical++)));
			}

			this.app.insertWithoutUpdateGraph(point, "RewardMeasure", rewardMeasure);
		}

		int length;

		// A null definitions list is treated as empty, unlike the other lists, which are read
		// directly.
		if (localEdspn.getDefinitions() == null) {
			length = 0;
		} else
			length = localEdspn.getDefinitions().size();

		for (int i = 0; i < length; i++) {

			Definition definition = localEdspn.getDefinitions().get(i);

			Point2D pos = definition.getPosition();
			Point2D point;
			if (pos != null) {
				point = new Point2D.Double(pos.getX() * SCALE_FACTOR, pos.getY() * SCALE_FACTOR);
			} else {
				point = new Point2D.Double(20, (20 * (positionVertical++)));
			}

			this.app.insertWithoutUpdateGraph(point, "Definition", definition);
		}

		for (int i = 0; i < localEdspn.getDelayParameters().size(); i++) {
			DelayParameter delayParameter = localEdspn.getDelayParameters().get(i);


			Point2D pos = delayParameter.getPosition();
			Point2D point;
			if (pos != null) {
				point = new Point2D.Double(pos.getX() * SCALE_FACTOR, pos.getY() * SCALE_FACTOR);
			} else {
				point = new Point2D.Double(20, (20 * (positionVertical++)));
			}

			// Delay parameters are inserted with the cell type "Label".
			this.app.insertWithoutUpdateGraph(point, "Label", delayParameter);
		}

		// Storing the counter back makes later unpositioned elements continue below the ones
		// placed here.
		this.app.setPositionRewardMeasureVertical(positionVertical);

	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// The zero-width gap with preferred size 515 and maximum Short.MAX_VALUE lets the panel
		// stretch horizontally; the vertical group does the same with 446.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 515, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 446, Short.MAX_VALUE));
	}

	

	/**
	 * Returns the Definition held by the matching cell, or null when no cell matches.
	 */
	public Definition getDefinitionFromGraph(String delayParameterName) {
		DefaultGraphCell defaultGraphCell = getDefinitionGraphCellFromGraph(delayParameterName);
		if (defaultGraphCell != null)
			return (Definition) defaultGraphCell.getUserObject();
		return null;
	}

	/**
	 * Returns the first root cell, in model order, whose user object is a Definition with this
	 * exact name, or null.
	 */
	public DefaultGraphCell getDefinitionGraphCellFromGraph(String delayParameterName) {
		GraphModel graphModel = this.app.getGraph().getModel();
		for (int i = 0; i < graphModel.getRootCount(); i++) {
			Object object = graphModel.getRootAt(i);

			if (object instanceof DefaultGraphCell) {
				// get the cell
				DefaultGraphCell defaultGraphCell = (DefaultGraphCell) object;
				Rectangle2D rectangle = this.app.getGraph().getCellBounds(defaultGraphCell);
				object = defaultGraphCell.getUserObject();
				if (object instanceof Definition) {
					Definition delayParameter = (Definition) object;
					
					if (delayParameter.getName().equals(delayParameterName)) {
						return defaultGraphCell;
					}
				}

			}
		}
		return null;
	}

	/**
	 * Makes two passes over the root cells: the first collects node user objects and their
	 * positions, the second attaches edges to transitions as arcs; the order matters because the
	 * first pass clears the arc lists that the second fills.
	 */
	public EDSPN makeEDSPN() {

		// get graph model
		GraphModel graphModel = app.getGraph().getModel();

		// create lists
		ArrayList<Place> places = new ArrayList<Place>();
		ArrayList<Transition> transitions = new ArrayList<Transition>();
		ArrayList<RewardMeasure> rewardMeasures = new ArrayList<RewardMeasure>();
		ArrayList<DelayParameter> delayParameters = new ArrayList<DelayParameter>();
		ArrayList<LabelModel> labelModels = new ArrayList<LabelModel>();
		ArrayList<Definition> definitions = new ArrayList<Definition>();
		/*
		 * colocando componentes da area de trabalho nas suas respectivas
		 * listas: place, transition, delayParameter, rewardMeasures
		 */
		for (int i = 0; i < graphModel.getRootCount(); i++) {
			Object object = graphModel.getRootAt(i);

			if (object instanceof DefaultGraphCell) {
				// get the cell
				DefaultGraphCell defaultGraphCell = (DefaultGraphCell) object;
				// Positions are taken from the top-left corner of each cell's bounds and divided
				// by SCALE_FACTOR, so a place whose bounds start at (300, 225) gets position (2,
				// 1.5).
				Rectangle2D rectangle = app.getGraph().getCellBounds(defaultGraphCell);
				// if the object is a node, add to it's nodes list
				object = defaultGraphCell.getUserObject();

				if (object instanceof Place) {
					Place place = (Place) object;

					// recuperando posição
					Point2D point = new Point2D.Double(rectangle.getX() / SCALE_FACTOR, rectangle.getY() / SCALE_FACTOR);
					place.setPositionPlace(point);

					// adicionando na lista
					places.add(place);
				}
				if (object instanceof DelayParameter) {
					DelayParameter delayParameter = (DelayParameter) object;

					// recuperando posição
					Point2D point = new Point2D.Double(rectangle.getX() / SCALE_FACTOR, rectangle.getY() / SCALE_FACTOR);
					delayParameter.setPosition(point);

					// adicionando na lista
					delayParameters.add(delayParameter);
				}
				if (object instanceof RewardMeasure) {
					RewardMeasure rewardMeasure = (RewardMeasure) object;

					// recuperando posição
					Point2D point = new Point2D.Double(rectangle.getX() / SCALE_FACTOR, rectangle.getY() / SCALE_FACTOR);
					rewardMeasure.setPosition(point);

					rewardMeasures.add(rewardMeasure);
				}
				if (object instanceof Definition) {
					Definition definition = (Definition) object;

					// recuperando posição
					Point2D point = new Point2D.Double(rectangle.getX() / SCALE_FACTOR, rectangle.getY() / SCALE_FACTOR);
					definition.setPosition(point);

					definitions.add(definition);
				}
				// A user object matching more than one of these instanceof checks would be added
				// to each matching list.
				if (object instanceof Transition) {
					Transition transition = (Transition) object;

					// undo the offset applied when the transition was inserted
					// into the graph
					Point2D point = new Point2D.Double((rectangle.getX() - 20) / SCALE_FACTOR,
							(rectangle.getY() - 40) / SCALE_FACTOR);
					transition.setPositionTransition(point);

					// Clearing the lists means only edges still in the graph end up as arcs, so
					// arcs deleted in the editor drop out of the model.
					transition.setArcInputs(null);
					transition.setArcOutputs(null);
					transition.setArcInhibitors(null);

					transitions.add(transition);
				}
				if (object instanceof LabelModel) {
					LabelModel labelModel = (LabelModel) object;
					// recuperando posição
					Point2D point = new Point2D.Double(rectangle.getX() / SCALE_FACTOR, rectangle.getY() / SCALE_FACTOR);
					labelModel.setPosition(point);

					labelModels.add(labelModel);

				}
			}
		}

		// adicionando arcos as transições
		for (int i = 0; i < graphModel.getRootCount(); i++) {
			Object object = graphModel.getRootAt(i);

			if (object instanceof DefaultEdge) {
				DefaultEdge defaultEdge = (DefaultEdge) object;

				object = defaultEdge.getUserObject();

				if (object instanceof ArcInput) {
					// recuperar a transição do parametro de entrada
					ArcInput arc = (ArcInput) object;
					// The transition comes from the arc's back-reference, not from the edge's
					// target cell.
					Transition transition = arc.getTransition();
					// por questoes de segurança
					ArrayList<ArcInput> arcInputs = transition.getArcInputs();
					// The first pass left this list null, so the first input arc for each
					// transition creates it.
					if (arcInputs == null) {

						// a lista de arcos dessa transição está null
						arcInputs = new ArrayList<ArcInput>();
						transition.setArcInputs(arcInputs);
					}

					Object objectPoints;
					// Only a List-valued "points" attribute is copied, so edges without stored
					// routing keep the arc's earlier points.
					if ((objectPoints = defaultEdge.getAttributes().get("points")) != null && (objectPoints instanceof List<?>)) {
						arc.setPoints((List) objectPoints);
					}
					// adiciona o arco a transição
					transition.getArcInputs().add(arc);
				}

				if (object instanceof ArcOutput) {
					ArcOutput arc = (ArcOutput) object;
					Transition transition = arc.getTransition();

					ArrayList<ArcOutput> arcOutputs = transition.getArcOutputs();
					if (arcOutputs == null) {

						// a lista de arcos dessa transição está null
						arcOutputs = new ArrayList<ArcOutput>();
						transition.setArcOutputs(arcOutputs);
					}

					Object objectPoints;
					if ((objectPoints = defaultEdge.getAttributes().get("points")) != null && (objectPoints instanceof List<?>)) {
						arc.setPoints((List) objectPoints);
					}

					// adiciona o arco a transição
					transition.getArcOutputs().add(arc);
				}

				if (object instanceof ArcInhibitor) {
					ArcInhibitor arc = (ArcInhibitor) object;
					Transition transition = arc.getTransition();

					ArrayList<ArcInhibitor> arcInhibitors = transition.getArcInhibitors();
					if (arcInhibitors == null) {

						// a lista de arcos dessa transição está null
						arcInhibitors = new ArrayList<ArcInhibitor>();
						transition.setArcInhibitors(arcInhibitors);
					}

					Object objectPoints;
					if ((objectPoints = defaultEdge.getAttributes().get("points")) != null && (objectPoints instanceof List<?>)) {
						arc.setPoints((List) objectPoints);
					}

					// adiciona o arco a transição
					if (!transition.getArcInhibitors().contains(arc)) {
						transition.getArcInhibitors().add(arc);
					}
				}

			}
		}
		// setting the EDSPN with the new information
		EDSPN.setInstance(new EDSPN(places, transitions, rewardMeasures, delayParameters, labelModels));
		// The parent object must be a JFrameDesdacTool, otherwise this cast throws
		// ClassCastException.
		JFrameDesdacTool jFrameDesdacTool = (JFrameDesdacTool) parent;
		jFrameDesdacTool.updateJtree(EDSPN.getInstance());
		EDSPN.getInstance().setDefinitions(definitions);
		return EDSPN.getInstance();
	}

	/**
	 * Reads the model from GSPN_Temp.xml, resolved against the process working directory, and
	 * makes it the shared instance.
	 */
	@Override
	public EDSPN generateModel() throws FileNotFoundException, Exception {
		EDSPN myEdspn = null;
		File fileTemp = new File("GSPN_Temp.xml");
		if (fileTemp != null) {
			XStream xs = new XStream();
			// XStream's default security denies unknown types; the wildcards allow only the model,
			// java.awt.geom and JGraph packages to be deserialized.
			XStream.setupDefaultSecurity(xs);
			xs.allowTypesByWildcard(new String[] { "org.obnotec.tools.spn.**", "java.awt.geom.**", "org.jgraph.graph.**" });
			// A missing file is caught and printed, so myEdspn stays null and the shared instance
			// is then set to null; other read or parse failures propagate to the caller.
			try (FileInputStream fis = new FileInputStream(fileTemp)) {
				myEdspn = (EDSPN) xs.fromXML(fis);
			} catch (FileNotFoundException ex) {
				ex.printStackTrace();
			}
		}
		EDSPN.setInstance(myEdspn);
		return myEdspn;
	}

}
