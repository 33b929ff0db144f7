/*
 * Bridges an EDSPN model and the JGraph editor hosted in this panel. generateGraph lays model
 * elements out as graph cells, scaling model coordinates up by SCALE_FACTOR. makeEDSPN walks the
 * graph roots back into a fresh EDSPN, dividing positions by the same factor. Arcs are attached by
 * looking up place cells by name, so places are inserted before transitions and their arcs. The
 * EDSPN singleton is set by the three-argument constructor, makeEDSPN and generateModel, and
 * generateModel deserializes a model with XStream from a fixed XML file.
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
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
 * Panel that hosts the SPN graph editor.
 * 
 */
public class GraphView extends JPanel implements InterfaceModelGenerator {

	/**
	 * Editor created in the constructor; every graph query in this class goes through its JGraph
	 * model.
	 */
	private GraphEdX app;
	/**
	 * Pixels per model unit: a model x of 2.0 becomes 300 pixels in generateGraph, and makeEDSPN
	 * divides by the same value to get back 2.0.
	 */
	public final static double SCALE_FACTOR = 150;
	private Object parent;
	private File file;
	/**
	 * Static, so it is shared by all views and holds the parent of whichever GraphView was
	 * constructed last.
	 */
	public static JFrameDesdacTool jFrameDesdacTool;

	//Setter do arquivo.
	public void setFile(File file) {
		this.file = file;
	}
	
    /**
     * Returns the parent passed to the constructor, which makeEDSPN relies on being a
     * JFrameDesdacTool.
     */
    public Object getParentFrame(){
        return this.parent;
    }

	/**
	 * Class construct receiving a SPN Model and an optional indication if the
	 * model came from an import or not.
	 * 
	 * @param edspn
	 *            SPN model.
	 * @param tbGraph
	 *            JToolBar with the buttons from the Graph.
	 * @param parent
	 *            Reference a frame.
	 * @param comeFromImport
	 *            true case the model is importer or false by app (SPNWINdow)
	 * @throws Exception
	 */
	public GraphView(EDSPN edspn, JToolBar tbGraph, Object parent, boolean... comeFromImport) throws Exception {
		// The editor must exist before generateGraph runs, because every insertion goes through
		// app.
		this(tbGraph, parent);
		if (edspn != null) {
			// Only the first varargs flag is read; no flag or false means the model already
			// carries its own LabelModel list.
			if (comeFromImport != null && comeFromImport.length > 0 && comeFromImport[0]) {
				this.generateGraph(edspn, true);
			} else {
				this.generateGraph(edspn);
			}
		}
		// Set even when edspn is null, which leaves the singleton null.
		EDSPN.setInstance(edspn);
	}

	/**
	 * Creates the graph editor for the given toolbar and parent frame.
	 * 
	 * @param tbGraph
	 *            the toolbar
	 * @param parent
	 *            the parent of the frame
	 */
	public GraphView(JToolBar tbGraph, Object parent) throws Exception {
		// The panel layout is set up before the editor is built on top of it.
		initComponents();
		this.parent = parent;
		app = new GraphEdX(tbGraph, parent, this);
		// Change checking is enabled and history cleared here, before the three-argument
		// constructor adds any model cells.
		app.setCanVerifyGraphChaged(true);
		app.clearHistory();
                // The cast throws ClassCastException unless parent is a JFrameDesdacTool.
                jFrameDesdacTool = (JFrameDesdacTool) this.parent;
	}

	
	/**
	 * Linear scan returning the first top-level cell whose Place has this exact name, or null when
	 * none matches; with duplicate names the earliest root wins.
	 */
	public DefaultGraphCell getVertexPlaceByName(String placeName) {
		DefaultGraphCell result = null;
		DefaultGraphModel model = (DefaultGraphModel) app.getGraph().getModel();
		
		// Only roots are visited; ports are children of cells, so they never match here.
		for (int i=0; i<model.getRootCount(); i++) {
			Object object = model.getRootAt(i);
			if (object instanceof DefaultGraphCell) {
				DefaultGraphCell defaultGraphCell = (DefaultGraphCell) object;
				if (defaultGraphCell.getUserObject() instanceof Place) {
					if (((Place)defaultGraphCell.getUserObject()).getName().equals(placeName)) {
						result = defaultGraphCell;
						return result;
					}
				}				
			}
		}
		return result;
	}
	
	/**
	 * Gets the the application
	 * 
	 * @return
	 */
	public GraphEdX getApp() {
		return app;
	}


	/**
	 * Generates the graph based on an SPN model containing information from
	 * areas, such as arcs, Places, among other definitions.
	 * 
	 * @param comeFromImport
	 *            According to the origin of the model that should be the
	 *            LabelModel, labels are generated, as the original model is not
	 *            annotated labeling to this need to indicate if a model was
	 *            imported or not from other tools so that the controls are
	 *            properly performed.
	 * @throws Exception
	 */
	private void generateGraph(EDSPN edspn, boolean... comeFromImport) throws Exception {
		// Insertion order matters: places first, so that arc lookups by place name succeed; then
		// transitions with their arcs, then labels, reward measures, definitions and delay
		// parameters.
		DefaultGraphCell vertexTrans;
		Point2D point;
		Place place;
		LabelModel labelModel;
		Transition transition;
		DefaultGraphCell vertexPlace;
		DefaultEdge arco;
		ArcInput arcInput;
		ArcOutput arcOutput;
		ArcInhibitor arcInhibitor;
		Point2D tempPosition;
		for (int i = 0; i < edspn.getPlaces().size(); i++) {
			place = edspn.getPlaces().get(i);
			// A missing position defaults to the origin and is written back into the model object
			// itself.
			if (place.getPositionPlace() == null) {
				place.setPositionPlace(new Point2D.Double(0, 0));
			}
			point = new Point2D.Double(place.getPositionPlace().getX() * SCALE_FACTOR, place.getPositionPlace()
					.getY()
					* SCALE_FACTOR);
			// Places are inserted before any transition so getVertexPlaceByName can resolve them
			// when arcs are built.
			app.insertPlaceWithoutLabel(point, "Place", place);

			// Imported models carry no label cells, so one is generated 45 pixels below the place;
			// a place at (1, 2) is drawn at (150, 300) with its label at (150, 345).
			if (comeFromImport != null && comeFromImport.length > 0 && comeFromImport[0]) {
				labelModel = new LabelModel(place.getName(), new Point2D.Double(place.getPositionPlace().getX() * SCALE_FACTOR,
						place.getPositionPlace().getY() * SCALE_FACTOR + 45));
				app.insertWithoutUpdateGraph(labelModel.getPosition(), "LabelModel", labelModel);
			}
		}
		int positionVertical = 0;
		for (int i = 0; i < edspn.getTransitions().size(); i++) {
			transition = edspn.getTransitions().get(i);
			tempPosition = null;
			if (transition.getPositionTransition() == null) {
				transition.setPositionTransition(new Point2D.Double(0, 0));
			}
			// Both branches compute the same point with a (+20, +40) pixel offset and differ only
			// in cell type; a transition at (1, 1) lands at (170, 190), and makeEDSPN subtracts
			// the offset again.
			if (transition instanceof TransitionExponential) {
				point = new Point2D.Double(transition.getPositionTransition().getX() * SCALE_FACTOR + 20, transition
						.getPositionTransition().getY()
						* SCALE_FACTOR + 40);
				vertexTrans = app.insertWithoutUpdateGraph(point, "TransitionExponential", transition);
			} else {
				point = new Point2D.Double(transition.getPositionTransition().getX() * SCALE_FACTOR + 20, transition
						.getPositionTransition().getY()
						* SCALE_FACTOR + 40);
				vertexTrans = app.insertWithoutUpdateGraph(point, "TransitionImmediate", transition);
			}

			// Transition labels use the unshifted x and sit 87 pixels below the scaled y.
			if (comeFromImport != null && comeFromImport.length > 0 && comeFromImport[0]) {
				labelModel = new LabelModel(transition.getName(), new Point2D.Double(transition.getPositionTransition().getX()
						* SCALE_FACTOR, transition.getPositionTransition().getY() * SCALE_FACTOR + 87));
				app.insertWithoutUpdateGraph(labelModel.getPosition(), "LabelModel", labelModel);
			}

			// Generate arcInput
			if (transition.getArcInputs() != null) {
				for (int j = 0; j < transition.getArcInputs().size(); j++) {
					arcInput = transition.getArcInputs().get(j);
					// Back-link from arc to transition; makeEDSPN reads it to find which
					// transition an edge belongs to.
					arcInput.setTransition(transition);

					// Arcs whose place name has no cell in the graph are skipped without error.
					vertexPlace = this.getVertexPlaceByName(arcInput.getPlace().getName());
					if (vertexPlace != null) {
						// The arc object becomes the edge's user object, and makeEDSPN recovers it
						// by type.
						arco = new DefaultEdge(arcInput);
						arco.getAttributes().applyMap(app.createEdgeAttributes());

						arco.getAttributes().put("lineStyle", arcInput.getLineStyle());
						if (arcInput.getPoints() != null) {
							// Stored control points are reapplied so the edge keeps its saved
							// routing.
							arco.getAttributes().applyValue("points", arcInput.getPoints());
						}
						// Input arcs connect the place's first port (child 0) to the transition's
						// first port.
						app.getGraph().getGraphLayoutCache()
								.insertEdge(arco, vertexPlace.getChildAt(0), vertexTrans.getChildAt(0));
					}
				}
			}

			// Generate arcOutput
			if (transition.getArcOutputs() != null) {
				for (int j = 0; j < transition.getArcOutputs().size(); j++) {
					arcOutput = transition.getArcOutputs().get(j);
					arcOutput.setTransition(transition);

					vertexPlace = this.getVertexPlaceByName(arcOutput.getPlace().getName());
					if (vertexPlace != null) {
						arco = new DefaultEdge(arcOutput);
						arco.getAttributes().applyMap(app.createEdgeAttributes());

						arco.getAttributes().put("lineStyle", arcOutput.getLineStyle());
						if (arcOutput.getPoints() != null) {
							arco.getAttributes().applyValue("points", arcOutput.getPoints());
						}
						// Output arcs run the other way, from the transition's port to the place's
						// port.
						app.getGraph().getGraphLayoutCache()
								.insertEdge(arco, vertexTrans.getChildAt(0), vertexPlace.getChildAt(0));
					}
				}
			}

			// Generate arcInhibitor
			if (transition.getArcInhibitors() != null) {
				for (int j = 0; j < transition.getArcInhibitors().size(); j++) {
					arcInhibitor = transition.getArcInhibitors().get(j);
					arcInhibitor.setTransition(transition);

					vertexPlace = this.getVertexPlaceByName(arcInhibitor.getPlace().getName());
					if (vertexPlace != null) {
						arco = new DefaultEdge(arcInhibitor);
						// The arc-type flag is raised only while this edge's attributes are
						// created and lowered right after, so later edges are built with it off.
						this.app.setArcType(true);
						arco.getAttributes().applyMap(app.createEdgeAttributes());
						arco.getAttributes().put("lineStyle", arcInhibitor.getLineStyle());
						this.app.setArcType(false);
						if (arcInhibitor.getPoints() != null) {
							arco.getAttributes().applyValue("points", arcInhibitor.getPoints());
						}
						// Inhibitor edges, like input arcs, go from place to transition.
						app.getGraph().getGraphLayoutCache()
								.insertEdge(arco, vertexPlace.getChildAt(0), vertexTrans.getChildAt(0));
					}
				}
			}

		}

		// Stored labels are loaded only for non-imported models; imported ones already got
		// generated labels above.
		if (comeFromImport == null || comeFromImport.length == 0 || !comeFromImport[0])
			for (int i = 0; i < edspn.getLabelModels().size(); i++) {
				labelModel = edspn.getLabelModels().get(i);

				point = new Point2D.Double(labelModel.getPosition().getX() * SCALE_FACTOR, labelModel.getPosition().getY()
						* SCALE_FACTOR);
				app.insertWithoutUpdateGraph(point, "LabelModel", labelModel);
			}

		// TODO: fazer posicionamentos dos elementos abaixo..
		positionVertical = app.getPositionRewardMeasureVertical();
		// Reward measures, definitions and delay parameters share one vertical counter. Items
		// without a stored position are stacked at x = 20, y = 20 × counter; with the counter at
		// 3, the first unplaced item goes to (20, 60) and the next to (20, 80).
		for (int i = 0; i < edspn.getRewardMeasures().size(); i++) {
			RewardMeasure rewardMeasure = edspn.getRewardMeasures().get(i);

			Point2D pos = rewardMeasure.getPosition();
			if (pos != null) {
				point = new Point2D.Double(pos.getX() * SCALE_FACTOR, pos.getY() * SCALE_FACTOR);
			} else {
				point = new Point2D.Double(20, 20 * positionVertical++);
			}

			app.insertWithoutUpdateGraph(point, "RewardMeasure", rewardMeasure);
		}

		// A null definitions list counts as empty; the other lists are read without a null check.
		int length = (edspn.getDefinitions() == null) ? 0 : edspn.getDefinitions().size();
		for (int i = 0; i < length; i++) {
			Definition definition = edspn.getDefinitions().get(i);

			Point2D pos = definition.getPosition();
			if (pos != null) {
				point = new Point2D.Double(pos.getX() * SCALE_FACTOR, pos.getY() * SCALE_FACTOR);
			} else {
				point = new Point2D.Double(20, 20 * positionVertical++);
			}

			app.insertWithoutUpdateGraph(point, "Definition", definition);
		}

		for (int i = 0; i < edspn.getDelayParameters().size(); i++) {
			DelayParameter delayParameter = edspn.getDelayParameters().get(i);

			Point2D pos = delayParameter.getPosition();
			if (pos != null) {
				point = new Point2D.Double(pos.getX() * SCALE_FACTOR, pos.getY() * SCALE_FACTOR);
			} else {
				point = new Point2D.Double(20, 20 * positionVertical++);
			}

			// Delay parameters are inserted with cell type "Label".
			app.insertWithoutUpdateGraph(point, "Label", delayParameter);
		}
		// The advanced counter is stored back so later insertions continue below the items placed
		// here.
		app.setPositionRewardMeasureVertical(positionVertical);
	}

	/**
	 * Generate the components (layout) for application.
	 */
	private void initComponents() {
		// Preferred size 515 × 446, allowed to grow up to Short.MAX_VALUE in each direction.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 515, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 446, Short.MAX_VALUE));
	}

	/**
	 * Find and return the object related to name passed.
	 * 
	 * @param delayParameterName
	 *            the parameter name
	 * @return {@link Definition}
	 */
	public Definition getDefinitionFromGraph(String delayParameterName) {
		// Returns the user object of the first matching cell cast to Definition, or null when no
		// cell matches.
		DefaultGraphCell defaultGraphCell = this.getDefinitionGraphCellFromGraph(delayParameterName);

		if (defaultGraphCell != null) {
			return (Definition) defaultGraphCell.getUserObject();
		}

		return null;
	}

	/**
	 * Return the graph cell related to the object passed.
	 * 
	 * @param delayParameterName
	 *            the object
	 * @return the DefaultGraphCell
	 */
	public DefaultGraphCell getDefinitionGraphCellFromGraph(String delayParameterName) {
		// Scans only top-level roots and compares names with equals, so a Definition whose name is
		// null throws a NullPointerException.
		GraphModel graphModel = app.getGraph().getModel();

		for (int i = 0; i < graphModel.getRootCount(); i++) {
			Object object = graphModel.getRootAt(i);
			if (object instanceof DefaultGraphCell) {
				DefaultGraphCell defaultGraphCell = (DefaultGraphCell) object;
				object = defaultGraphCell.getUserObject();
				if (object instanceof Definition && ((Definition) object).getName().equals(delayParameterName)) {
					return defaultGraphCell;
				}
			}
		}
		return null;
	}

	/**
	 * Generate SPN Model on Drag and drop components.
	 * 
	 * @return {@link EDSPN}
	 */
	public EDSPN makeEDSPN() {

		// Two passes over the roots. The first collects non-arc elements, refreshes their
		// positions from cell bounds and empties each transition's arc lists. The second rebuilds
		// those lists from the edges.
		GraphModel graph = app.getGraph().getModel();

		ArrayList<Place> placeList = new ArrayList<Place>();
		ArrayList<Transition> transitionList = new ArrayList<Transition>();
		ArrayList<RewardMeasure> rewardMeasureList = new ArrayList<RewardMeasure>();
		ArrayList<DelayParameter> labelList = new ArrayList<DelayParameter>();
		ArrayList<LabelModel> labelModelList = new ArrayList<LabelModel>();

		ArrayList<Definition> definitions = new ArrayList<Definition>();
		// Atualizar as posi√ß√µes do modelo EDSPN usando a posi√ß√£o do componente
		// graphico.
		for (int i = 0; i < graph.getRootCount(); i++) {
			Object object = graph.getRootAt(i);
			if (object instanceof DefaultGraphCell) {

				// Bounds are in pixels; dividing the x and y by SCALE_FACTOR inverts the scaling
				// done by generateGraph.
				Rectangle2D rectangle2D = app.getGraph().getCellBounds(((DefaultGraphCell) object));

				object = ((DefaultGraphCell) object).getUserObject();
				// TODO: verificar se para imagem funciona.
				if (object instanceof Place) {
					Place pl = (Place) object;
					Point2D point2D = new Point2D.Double(rectangle2D.getX() / SCALE_FACTOR, rectangle2D.getY() / SCALE_FACTOR);
					pl.setPositionPlace(point2D);
					placeList.add(pl);
				} else if (object instanceof DelayParameter) {
					DelayParameter label = (DelayParameter) object;
					Point2D point2D = new Point2D.Double(rectangle2D.getX() / SCALE_FACTOR, rectangle2D.getY() / SCALE_FACTOR);
					label.setPosition(point2D);
					labelList.add(label);
				} else if (object instanceof RewardMeasure) {
					RewardMeasure rewardMeasure = (RewardMeasure) object;
					Point2D point2D = new Point2D.Double(rectangle2D.getX() / SCALE_FACTOR, rectangle2D.getY() / SCALE_FACTOR);
					rewardMeasure.setPosition(point2D);
					rewardMeasureList.add(rewardMeasure);
				} else if (object instanceof Definition) {
					Definition definition = (Definition) object;
					Point2D point2D = new Point2D.Double(rectangle2D.getX() / SCALE_FACTOR, rectangle2D.getY() / SCALE_FACTOR);
					definition.setPosition(point2D);
					definitions.add(definition);
				} else if (object instanceof Transition) {
					Transition tr = (Transition) object;
					// Removes the (+20, +40) pixel offset added in generateGraph: bounds at (170,
					// 190) give back (1, 1).
					Point2D point2D = new Point2D.Double((rectangle2D.getX() - 20) / SCALE_FACTOR, (rectangle2D.getY() - 40) / SCALE_FACTOR);
					tr.setPositionTransition(point2D);
					// Arc lists are nulled so the second pass rebuilds them from the edges
					// currently in the graph.
					tr.setArcInputs(null);
					tr.setArcOutputs(null);
					tr.setArcInhibitors(null);
					transitionList.add(tr);
				} else if (object instanceof LabelModel) {
					LabelModel labelModel = (LabelModel) object;
					Point2D point2D = new Point2D.Double(rectangle2D.getX() / SCALE_FACTOR, rectangle2D.getY() / SCALE_FACTOR);
					labelModel.setPosition(point2D);
					labelModelList.add(labelModel);
				}
			}
		}

		// Atualizar os arcos.

		for (int i = 0; i < graph.getRootCount(); i++) {
			Object rt = graph.getRootAt(i);
			if (rt instanceof DefaultEdge) {
				DefaultEdge se = (DefaultEdge) rt;
				Object obj = se.getUserObject();
				if (obj instanceof ArcInput) {
					ArcInput arcInput = (ArcInput) obj;

					// Relies on the transition back-link set when the arc was created; the
					// transition reached here is the one whose lists were nulled in the first
					// pass.
					Transition tr = arcInput.getTransition();

					ArrayList<ArcInput> arcInputs = tr.getArcInputs();
					// After the first pass the list is null, so it is created on the first arc
					// found for this transition.
					if (arcInputs == null) {
						arcInputs = new ArrayList<ArcInput>();
						tr.setArcInputs(arcInputs);
					}

					// Control points are copied back only when the edge's "points" attribute is a
					// List.
					Object objectPoints = se.getAttributes().get("points");
					if (objectPoints != null && objectPoints instanceof List) {
						arcInput.setPoints((List) objectPoints);
					}

					tr.getArcInputs().add(arcInput);
				} else if (obj instanceof ArcOutput) {
					ArcOutput arcOutput = (ArcOutput) obj;

					Transition tr = arcOutput.getTransition();

					ArrayList<ArcOutput> arcOutputs = tr.getArcOutputs();
					if (arcOutputs == null) {
						arcOutputs = new ArrayList<ArcOutput>();
						tr.setArcOutputs(arcOutputs);
					}

					Object objectPoints = se.getAttributes().get("points");
					if (objectPoints != null && objectPoints instanceof List) {
						arcOutput.setPoints((List) objectPoints);
					}

					tr.getArcOutputs().add(arcOutput);
				} else if (obj instanceof ArcInhibitor) {
					ArcInhibitor arcInhibitor = (ArcInhibitor) obj;

					Transition tr = arcInhibitor.getTransition();

					ArrayList<ArcInhibitor> arcInhibitors = tr.getArcInhibitors();
					if (arcInhibitors == null) {
						arcInhibitors = new ArrayList<ArcInhibitor>();
						tr.setArcInhibitors(arcInhibitors);
					}

					Object objectPoints = se.getAttributes().get("points");
					if (objectPoints != null && objectPoints instanceof List) {
						arcInhibitor.setPoints((List) objectPoints);
					}

					// Inhibitor arcs are added only if not already present by equals; input and
					// output arcs are added without this check.
					if (!tr.getArcInhibitors().contains(arcInhibitor)) {
						tr.getArcInhibitors().add(arcInhibitor);
					}
				}
			}
		}

		// The new model replaces the singleton, and the parent frame's tree view is refreshed from
		// it; parent must be a JFrameDesdacTool.
		EDSPN.setInstance(new EDSPN(placeList, transitionList, rewardMeasureList, labelList, labelModelList, definitions));

		((JFrameDesdacTool) parent).updateJTreeSPNModelView(EDSPN.getInstance());

		return EDSPN.getInstance();
	}

	/**
	 * Loads the model from the temporary file "GSPN_Temp.xml".
	 * 
	 * @return {@link EDSPN}
	 */
	@Override
	public EDSPN generateModel() throws FileNotFoundException, Exception {
		EDSPN myEdspn = null;
		File fileTemp;
		// A relative name, resolved against the process working directory.
		fileTemp = new File("GSPN_Temp.xml");
		try {
		  XStream xStream = new XStream();
		  // XStream's default security is enabled and then these package wildcards are allowed, so
		  // classes outside them are rejected during deserialization.
		  XStream.setupDefaultSecurity(xStream);
		  xStream.allowTypesByWildcard(new String[] { "org.obnotec.tools.spn.**", "java.awt.geom.**", "org.jgraph.**" });
		  // try-with-resources closes the stream whether or not fromXML throws.
		  try (FileInputStream inputStream = new FileInputStream(fileTemp)) {
		    myEdspn = (EDSPN) xStream.fromXML(inputStream);
		  }
		} catch (FileNotFoundException e) {
			// A missing file only shows a dialog and leaves the result null; any other exception
			// propagates before the singleton is touched.
			JOptionPane.showMessageDialog(null, e.getMessage(), "Error",	JOptionPane.ERROR_MESSAGE);
		}
		// Runs on the not-found path as well, so the singleton becomes null there.
		EDSPN.setInstance(myEdspn); 
	  return myEdspn; 
	}
}
