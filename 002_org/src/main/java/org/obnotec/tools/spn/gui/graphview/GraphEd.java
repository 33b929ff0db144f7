/*
 * Hosts a JGraph editor for stochastic Petri nets inside a Swing panel. Toolbar toggle buttons
 * choose what a click on the graph inserts. The marquee handler drags a rubber-band line between
 * ports, and connect turns the two endpoint user objects into input, output or inhibitor arcs.
 * Popup menus and double-clicks open modal property dialogs for the lead selection, and tooltips
 * are built from the model objects. Structural edits usually call graphView.makeEDSPN when a
 * GraphView is attached, then setGraphChanged. Static counters, refreshed from existing cell
 * names, supply default names, and the toolbar must be set before populateContentPane builds the
 * controls.
 */
package org.obnotec.tools.spn.gui.graphview;

import com.elteren.gui.JFrameDesdacTool;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.font.FontRenderContext;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.net.URL;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.border.BevelBorder;
import javax.swing.event.UndoableEditEvent;

import org.jgraph.JGraph;
import org.jgraph.event.GraphModelEvent;
import org.jgraph.event.GraphModelListener;
import org.jgraph.event.GraphSelectionEvent;
import org.jgraph.event.GraphSelectionListener;
import org.jgraph.graph.AbstractCellView;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.BasicMarqueeHandler;
import org.jgraph.graph.CellHandle;
import org.jgraph.graph.CellView;
import org.jgraph.graph.DefaultCellViewFactory;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphCellEditor;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.Edge;
import org.jgraph.graph.EdgeRenderer;
import org.jgraph.graph.EdgeView;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphContext;
import org.jgraph.graph.GraphLayoutCache;
import org.jgraph.graph.GraphModel;
import org.jgraph.graph.GraphUndoManager;
import org.jgraph.graph.Port;
import org.jgraph.graph.PortRenderer;
import org.jgraph.graph.PortView;
import org.jgraph.graph.VertexRenderer;
import org.jgraph.graph.VertexView;
import org.obnotec.model.AbstractArc;
import org.obnotec.tools.Util.GreekLetters;
import org.obnotec.tools.Util.StringUtils;
import org.obnotec.tools.Util.Util;
import org.obnotec.tools.ctmc.model.MarkovLabelModel;
import org.obnotec.tools.parser.model.SPNModel;
import org.obnotec.tools.spn.gui.DefinitionReferencesUpdater;
import org.obnotec.tools.spn.gui.JDialogArcProperties;
import org.obnotec.tools.spn.gui.JDialogDefinition;
import org.obnotec.tools.spn.gui.JDialogLabelProperties;
import org.obnotec.tools.spn.gui.JDialogPlaceProperties;
import org.obnotec.tools.spn.gui.JDialogRewardMeasures;
import org.obnotec.tools.spn.gui.JDialogTransitionExponentialProperties;
import org.obnotec.tools.spn.gui.JDialogTransitionImmediateProperties;
import org.obnotec.tools.spn.model.Arc;
import org.obnotec.tools.spn.model.ArcInhibitor;
import org.obnotec.tools.spn.model.ArcInput;
import org.obnotec.tools.spn.model.ArcOutput;
import org.obnotec.tools.spn.model.Definition;
import org.obnotec.tools.spn.model.DelayParameter;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.model.FiringPolicy;
import org.obnotec.tools.spn.model.LabelModel;
import org.obnotec.tools.spn.model.Place;
import org.obnotec.tools.spn.model.RaceType;
import org.obnotec.tools.spn.model.RewardMeasure;
import org.obnotec.tools.spn.model.Transition;
import org.obnotec.tools.spn.model.TransitionExponential;
import org.obnotec.tools.spn.model.TransitionImmediate;
import org.obnotec.tools.spn.simulator.randomvariates.DeterministicRandomVariateGenerator;
import org.obnotec.tools.spn.simulator.randomvariates.ExponentialRandomVariateGenerator;
import org.obnotec.tools.spn.simulator.tokengame.TokenGame;

/**
 * Acts as its own selection listener, which enables Remove whenever something is selected, and as
 * a key listener for Ctrl+Z, Ctrl+Y and Delete. installListeners registers both roles on the
 * graph.
 */
public class GraphEd extends JPanel implements GraphSelectionListener,
		KeyListener {

	/**
	 * Replaced by setGraph without reinstalling listeners. The selection, key, undo and status-bar
	 * listeners the constructor installed stay on the graph that was built first.
	 */
	protected JGraph graph;

	/**
	 * Created only when the constructor receives a toolbar. undo, redo, clearHistory and
	 * updateHistoryButtons call it directly, so those paths need a toolbar-built editor.
	 */
	protected GraphUndoManager undoManager;

	/**
	 * undo, redo and remove are built by createStandardActions. group, ungroup, tofront and toback
	 * are only ever set through their setters in this class.
	 */
	protected Action undo, redo, remove, group, ungroup, tofront, toback;

		
	protected int cellCount = 0;

	/**
	 * Created by populateContentPane outside preview mode. It is also registered as a model
	 * listener, so every model change refreshes its memory readout.
	 */
	protected StatusBarGraphListener statusBar;
	
	protected JToolBar toolBar;
	
	protected String nameNextCell;
	
	/**
	 * Static, so every GraphEd shares these counters. The constructor resets the place and both
	 * transition counters, but the definition and metric counters keep their values across
	 * editors. updateComponentNumbers only ever raises a counter to one past the highest number it
	 * finds: with cells P0 and P3, the next place is named P4.
	 */
	protected static int numberNextPlace = 0;

	protected static int numberNextTransitionExp = 0;

	protected static int numberNextTransitionImmediate = 0;

	protected static int numberNextDefinition;

	protected static int numberNextRewItem;

	/**
	 * Row index for metrics placed by the two addRewardMeasure overloads that take a name or a
	 * measure, and by addSpecifiedRewardMeasure. Each of them uses y = 20 * index and then
	 * increments the index. Starting from zero, the first such metric sits at (20, 0). When these
	 * methods name it, it is called Metric1, because the name reads the value after the increment.
	 */
	private int positionRewardMeasureVertical = 0;

	private int positionLabelVertical = 0;
	
	private int positionDefinitionVertical;
	
	/**
	 * Holds ARC_STANDARD or ARC_INHIBITOR and is flipped by the arc toolbar action. connect and
	 * createEdgeAttributes read it only while an edge is being created, so switching modes leaves
	 * existing arcs as they are.
	 */
	protected boolean arcType;
	
	/**
	 * Attached through setGraphView and may stay null. Most model rebuilds through makeEDSPN are
	 * skipped while it is null.
	 */
	protected GraphView graphView;

	/**
	 * Built by createToolBar. Every insert-mode button shares one ButtonGroup with the Selection
	 * button, so at most one mode is active, and mouseClicked tests the modes in a fixed order.
	 * The arc-label and token-game toggles are outside that group.
	 */
	protected JToggleButton jToggleButtonAddPlace;
	
	protected JToggleButton jToggleButtonAddTransI;
	
	protected JToggleButton jToggleButtonAddTransE;
	
	protected JToggleButton jToggleButtonAddTransNonExponential;
	
	protected JToggleButton jToggleButtonCursorStandard;

	protected JToggleButton disableArcLabelButton;
	
	protected JToggleButton rewItemButton;
	
	protected JToggleButton defItemButton;
	
	protected JToggleButton tokengame;
	
	
	/**
	 * Saved when the pointer enters the graph in a transition insert mode, and put back on exit.
	 * Place mode saves nothing, so leaving the graph restores the last saved cursor. Before any
	 * save this is null, which makes the graph use its parent's cursor.
	 */
	protected Cursor cursorGraph = null;

	/**
	 * When true, the right-click popup is suppressed. setPreview also hides the status bar, swaps
	 * in a plain marquee handler and freezes cell movement.
	 */
	protected boolean preview;
	
	/**
	 * Copied into each new edge's labelEnabled attribute (inverted). The hide-labels toggle sets
	 * it and also rewrites the root-level edges that already exist.
	 */
	protected boolean edgesInvisibles = false;
	
	/**
	 * Created lazily by getTokenGame. stopTokenGame leaves it null-safe when no game was ever
	 * started.
	 */
	private TokenGame tokenGame;
	
	
	/**
	 * Marks the graph as changed.
	 */
	protected static void setGraphChanged() {
		// Static, so the static nested MyEdgeHandle can flag edits too. The changed flag itself is
		// kept by the application frame singleton.
		JFrameDesdacTool.getInstance().setGraphChanged();
	}

	public int getPositionRewardMeasureVertical() {
		return positionRewardMeasureVertical;
	}

	public void setPositionRewardMeasureVertical(int positionRewardMeasureVertical) {
		this.positionRewardMeasureVertical = positionRewardMeasureVertical;
	}

	public void setNameNextCell(String name) {
		this.nameNextCell = name;
	}
	public final void setToolBar(JToolBar toolBar) {
		this.toolBar = toolBar;
	}
	
	/**
	 * Runs the Remove action directly, which bypasses its enabled state, and afterwards rebuilds
	 * the net once more when a GraphView is attached. The remove action must already exist, which
	 * createStandardActions ensures.
	 */
	public void removeField() {
		
		remove.actionPerformed(null);
		// update!!
		if (graphView!=null)
			graphView.makeEDSPN();

	}
	
	public boolean isPreview() {
		return preview;
	}

	/**
	 * Acts only when turning preview on and a status bar exists. Turning preview off clears just
	 * the flag; the marquee handler and movability keep whatever they had.
	 */
	public void setPreview(boolean preview) {
		this.preview = preview;
		if (preview && statusBar != null) {
			statusBar.setVisible(false);
			graph.setMarqueeHandler(new BasicMarqueeHandler());
			graph.setMoveable(false);
		}
	}
	
	public boolean isArcType() {
		return arcType;
	}
	
	public void setArcType(boolean arcType) {
		this.arcType = arcType;
	}
	
	public boolean isEdgesInvisibles() {
		return edgesInvisibles;
	}

	public void setEdgesInvisibles(boolean edgesInvisibles) {
		this.edgesInvisibles = edgesInvisibles;
	}

	
	/**
	 * Values for arcType. false draws an ordinary input or output arc, and true draws an inhibitor
	 * arc.
	 */
	public static final boolean ARC_STANDARD = false;
	public static final boolean ARC_INHIBITOR = true;
	

	/**
	 * The order matters. The graph and its marquee handler must exist before populateContentPane
	 * wraps the graph in a scroll pane and attaches mouse listeners, and installListeners comes
	 * last because it registers the status bar created there. A failure while building the content
	 * is shown in an error dialog, and construction still goes on to install the listeners.
	 */
	public GraphEd(JToolBar toolBar) {
		numberNextPlace =0;
		numberNextTransitionExp =0;
		numberNextTransitionImmediate =0;
		positionRewardMeasureVertical =0;
		positionDefinitionVertical =0;
		positionLabelVertical =0;
		
		
		graph = createGraph();
		graph.setMarqueeHandler(createMarqueeHandler());
		// Tooltip text comes from MyGraph.getToolTipText. A dismiss delay of 60000 ms keeps a hint
		// visible for one minute.
		ToolTipManager.sharedInstance().registerComponent(graph);
		ToolTipManager.sharedInstance().setDismissDelay(60000);
		// Sets the Panel with the BUttons
		setToolBar(toolBar);	
		
		arcType = ARC_STANDARD;
		
		preview = false;
		// Undo Support
		if(toolBar!=null) {
		// Refreshes the enabled state of Undo and Redo after every recorded edit, so the toolbar
		// follows the edit history without polling.
		undoManager = new GraphUndoManager() {
			public void undoableEditHappened(UndoableEditEvent e) {
				super.undoableEditHappened(e);
				updateHistoryButtons();
			}
		};
		}
	
		try {
			populateContentPane();
			
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
		installListeners(graph);
		addEventsSPN();
		
	}

	/**
	 * Adds events to the graph component.
	 */
	private void addEventsSPN() {
	
		// When the lead selection is a cell whose user object is not null, a label, an arc or a
		// Markov label, every cell whose text equals that object's text is added to the selection.
		// A name label that insert built from the same string is therefore selected together with
		// its place or transition. openProperties later looks through the selection for such a
		// label so it can rename it.
		graph.addGraphSelectionListener(new GraphSelectionListener(){
		    public void valueChanged(GraphSelectionEvent event){
		    	if(!graph.isSelectionEmpty() && (graph.getSelectionCell() instanceof DefaultGraphCell)){
			         DefaultGraphCell cell = (DefaultGraphCell)graph.getSelectionCell();
			            Object userObject = cell.getUserObject();
			            if(!(userObject instanceof LabelModel) && !(userObject instanceof AbstractArc) 
			            		&& !(userObject instanceof MarkovLabelModel)
			            		&& (userObject!= null)){
			            	for(CellView cellView : graph.getGraphLayoutCache().getCellViews()){
								if(userObject.toString().equals(cellView.getCell().toString())){
				            		// Skips only the lead cell itself. Other matching cells are
				            		// passed to addSelectionCell even when they are already
				            		// selected.
				            		if(!Arrays.asList(new Object[] { graph.getSelectionCell() }).contains(cellView.getCell())){
				            			graph.addSelectionCell(cellView.getCell());
				            		}
				            	}
			            	}
			            }
		    	}
		    }
		});
	}
	
	
	/**
	 * Constructs the basic actions for the Toolbar.
	 */
	protected void createStandardActions() {
		
		// Needs toolBar to be non-null, and createToolBar calls it after the arc action. These
		// icons load through the class loader, so their resource paths have no leading slash. The
		// other icons load through Class.getResource with absolute paths.
		toolBar.addSeparator(new Dimension(32, 32));
		// Undo
		
		ImageIcon ic = new ImageIcon(this.getClass().getClassLoader().getResource("gifs/_undo_32x32.png"));
		
		// Starts disabled. The undo manager callback and updateHistoryButtons enable it once the
		// layout cache has something to undo. The toolbar path also flags the graph as changed,
		// which Ctrl+Z in keyPressed does not do.
		undo = new AbstractAction("", ic) {

			public void actionPerformed(ActionEvent e) {
				undo();
				setGraphChanged();
				
			}
		};
		undo.setEnabled(false);
		
		undo.putValue(Action.SHORT_DESCRIPTION, "Undo - Ctrl + Z");

		toolBar.add(undo);
		
		// Redo
		
		redo = new AbstractAction("",
				new ImageIcon(this.getClass().getClassLoader().getResource("gifs/redo_32x32.png"))) {
			

			public void actionPerformed(ActionEvent e) {
				redo();
				setGraphChanged();
				
			}
		};
		redo.setEnabled(false);
		
		redo.putValue(Action.SHORT_DESCRIPTION, "Redo - Ctrl + Y");

		toolBar.add(redo);

	
		// Delete
		remove = new AbstractAction("",
				new ImageIcon(this.getClass().getClassLoader().getResource("gifs/remove.png"))) {
			// Starts disabled and is enabled by valueChanged while the selection is non-empty.
			// Delete in keyPressed and removeField invoke actionPerformed directly, and
			// removeSelectedComponents returns quietly on an empty selection.
			public void actionPerformed(ActionEvent e) {
				
				removeSelectedComponents();
				
			}
			
		};
		remove.setEnabled(false);
		
		remove.putValue(Action.SHORT_DESCRIPTION, "Remove");

		toolBar.add(remove);
		
	    toolBar.addSeparator(new Dimension(32,32));
		// Default Scale
		AbstractAction aaZoom = new AbstractAction("",
				new ImageIcon(this.getClass().getClassLoader().getResource("gifs/search_32x32.png"))) {
			
			public void actionPerformed(ActionEvent e) {
				graph.setScale(1.0);
				
			}
		};
		aaZoom.putValue(Action.SHORT_DESCRIPTION, "Default Scale");
		
		toolBar.add(aaZoom);
		
		// Scale Up
		AbstractAction aaZoomIn = new AbstractAction("",
				new ImageIcon(this.getClass().getClassLoader().getResource("gifs/zoomin_32x32.png"))) {
			
			public void actionPerformed(ActionEvent e) {
				// Zoom in multiplies the scale by 1.25 and zoom out by 0.8, so one step in and one
				// step out cancel up to rounding: 1.0 becomes 1.25 and then 1.0 again. The Default
				// Scale action resets the scale to exactly 1.0.
				graph.setScale(1.25*graph.getScale());
				
			}
		};
		aaZoomIn.putValue(Action.SHORT_DESCRIPTION, "Scale Up");
		
		toolBar.add(aaZoomIn);

		// Scale Down
		AbstractAction aaZoomOut = new AbstractAction("",
				new ImageIcon(this.getClass().getClassLoader().getResource("gifs/zoomout_32x32.png"))) {
			
			public void actionPerformed(ActionEvent e) {
				graph.setScale(graph.getScale() * 0.8);
				
			}
		};
		aaZoomOut.putValue(Action.SHORT_DESCRIPTION, "Scale Down");
		
		toolBar.add(aaZoomOut);

		
		
	}
	
	void setGraphView(GraphView graphView) {
		this.graphView = graphView;
	}
	public JToolBar getToolBar() {
		return toolBar;
	}
	
	/**
	 * Resets the shared JGraph renderers and cell editor.
	 */
	public void destroy() {
	    // These renderers and the cell editor are static fields of JGraph's view classes.
	    // Resetting them affects every JGraph in the JVM, not only this editor's graph.
	    PortView.renderer    = new PortRenderer();
	    EdgeView.renderer    = new EdgeRenderer();
	    AbstractCellView.cellEditor = new DefaultGraphCellEditor();
	    VertexView.renderer  = new VertexRenderer();
	    
	}
	
	/**
	 * The toolbar is built first, which also attaches the insert-mode mouse listener to the graph.
	 * The status bar is added only outside preview, and preview is always false during
	 * construction, so a new editor always gets one.
	 */
	protected final void populateContentPane() throws Exception {
		setLayout(new BorderLayout());
	
		createToolBar();

		add(new JScrollPane(graph), BorderLayout.CENTER);

		if (!isPreview()) 
		{
			statusBar = createStatusBar();
	
			add(statusBar, BorderLayout.SOUTH);
		}
	}


	/**
	 * Uses MyModel so an edge cannot have the same port at both ends. Edge views from this factory
	 * use MyEdgeHandle, which flags changes while arcs are reshaped. Every createCellAttributes
	 * call later installs GPCellViewFactory, and edge views created after that come from that
	 * factory instead.
	 */
	protected JGraph createGraph() {
		// Construct Model and Graph

		JGraph graph = new MyGraph(new MyModel());

		graph.getGraphLayoutCache().setFactory(new DefaultCellViewFactory() {
			protected EdgeView createEdgeView(Object cell) {
				return new EdgeView(cell) {
					public CellHandle getHandle(GraphContext ctx) {
						return new MyEdgeHandle(this, ctx);
					}
				};
			}

		});
		return graph;
	}
	
	/**
	 * Installs all listeners.
	 */
	protected void installListeners(JGraph graph) {
		// Add a listener for undo/redo events.
		graph.getModel().addUndoableEditListener(undoManager);
		// Adds Listener to Update the Toolbar's State
		graph.getSelectionModel().addGraphSelectionListener(this);
		// Add a Keyboard Listener
		graph.addKeyListener(this);
		// Add Listener that will update the status bar.
		graph.getModel().addGraphModelListener(statusBar);
	}

	/**
	 * Uninstalls all listeners.
	 */
	protected void uninstallListeners(JGraph graph) {
		// Remove the listener for undo/redo events.
		graph.getModel().removeUndoableEditListener(undoManager);
		// Removes the Listener that updates the Toolbar's State
		graph.getSelectionModel().removeGraphSelectionListener(this);
		// Remove the Keyboard Listener
		graph.removeKeyListener(this);
		// Remove the Listener that updates the status bar.
		graph.getModel().removeGraphModelListener(statusBar);
	}
	/**
	 * Overridable factory used by the constructor. The returned handler is an inner class that
	 * reads this editor's graph, preview flag and connect method.
	 */
	protected BasicMarqueeHandler createMarqueeHandler() {
		return new MyMarqueeHandler();
	}
	
	/**
	 * Inserts a new vertex at location.
	 */
	public DefaultGraphCell insert(Point2D loc, String tp, Object what) {
		// Refreshes the name counters before inserting. The method builds the cell, applies its
		// attributes, inserts it, rebuilds the net, and then adds a separate name label under
		// places and transitions. Callers such as mouseClicked have already taken a name from the
		// counters.
		updateComponentNumbers();
		// Construct Vertex with no Label
		DefaultGraphCell vertex;
		
		// Only places and transitions get a port.
		if (!tp.equals("Place") && !tp.equals("TransitionImmediate") && !tp.equals("TransitionExponential") && !tp.equals("TransitionDeterministic")){
			// Metrics, definitions and labels get a cell without a port, so arcs cannot attach to
			// them. connectCells takes child 0 as the port, so it only works on cells built by
			// createDefaultGraphCell.
			vertex = new DefaultGraphCell(what);
		}
		else
		{
			vertex = createDefaultGraphCell(what);
		}
		
		// Apply the attributes for this Vertex
		if (tp.equals("Place")) 
			vertex.getAttributes().applyMap(
					createCellAttributes(loc, tp, (Place) what, false, false, null, false));
		else
			vertex.getAttributes().applyMap(
					createCellAttributes(loc, tp, null, false, false, what, false));
		
		
		// Goes through the layout cache, so a view is created for the cell and the insertion
		// reaches the model's undoable-edit listeners.
		graph.getGraphLayoutCache().insert(vertex);
		
		// update!!
		if (graphView!=null)
			graphView.makeEDSPN();
		
		// create a name label
		switch (tp) {
		// Place labels start at x + 18. A name containing "_ON" puts the label 14 above the place,
		// any other name 50 below it. For a place at (100, 100) the requested point is (118, 86)
		// or (118, 150). The LabelModel branch of createCellAttributes then shifts that point
		// further left and up.
		case "Place":
			if(what.toString().contains("_ON")) {
				insertLabel(new Point2D.Double(loc.getX() + 18.0, loc.getY() - 14.0), "LabelModel", new LabelModel(what.toString()), true);
			} else { 
				insertLabel(new Point2D.Double(loc.getX() + 18.0, loc.getY() + 50.0), "LabelModel", new LabelModel(what.toString()), true);
			}
			break;
		case "TransitionImmediate":
		case "TransitionExponential":
		case "TransitionDeterministic":
			// Only the transition branch flags the graph as changed here. Place insertion from
			// mouseClicked flags it itself, and metrics and definitions rely on their callers.
			setGraphChanged();
			insertLabel(new Point2D.Double(loc.getX(), loc.getY() + 50.0), "LabelModel", new LabelModel(what.toString()), false);
			break;
		default:
			break;
		}
		
		return vertex;
	}
	
	/**
	 * Behaves like insert for a place but adds no name label and does not flag the graph as
	 * changed. Counters are still refreshed and the net is still rebuilt.
	 */
	public DefaultGraphCell insertPlaceWithoutLabel(Point2D loc, String tp, Place place) {
		updateComponentNumbers();
		// Construct Vertex with no Label
		DefaultGraphCell vertex = createDefaultGraphCell(place);
		
		// Apply the attributes for this Vertex
		vertex.getAttributes().applyMap(
				createCellAttributes(loc, tp, (Place) place, false, false, null, true));
		    
		graph.getGraphLayoutCache().insert(vertex);
		
		// update!!
		if (graphView!=null)
			graphView.makeEDSPN();
		return vertex;
	}
	
	/**
	 * Adds no port, does not refresh counters, does not rebuild the net and does not flag a
	 * change. The cell's size comes from the label's name, as computed in the LabelModel branch of
	 * createCellAttributes.
	 */
	public DefaultGraphCell insertLabel(Point2D loc, String tp, LabelModel object, boolean islabelForPlace) {
		
		DefaultGraphCell vertex = new DefaultGraphCell(object);

		vertex.getAttributes().applyMap(
				createCellAttributes(loc, tp, null, false, islabelForPlace, object, false));
		
		
		graph.getGraphLayoutCache().insert(vertex);

		return vertex;
	}
	
	/**
	 * Inserts without refreshing counters, rebuilding the net or creating name labels. Every type
	 * except LabelModel gets a port here, unlike insert. Transitions go through the four-argument
	 * overload, which honours isTurned and isNotExponential. Labels and other objects pass
	 * fromFile true, so their bounds start exactly at loc.
	 */
	public DefaultGraphCell insertWithoutUpdateGraph(Point2D loc, String tp, Object what) {
		DefaultGraphCell vertex;
		if (!tp.equals("LabelModel"))
			vertex = createDefaultGraphCell(what);    
		else
			vertex = new DefaultGraphCell(what);
		  

		if (tp.equals("Place")) 
			vertex.getAttributes().applyMap(
					createCellAttributes(loc, tp, (Place) what, false, false, null, true));
		
		else if(what instanceof Transition)
			vertex.getAttributes().applyMap(
					createCellAttributes(loc, tp, (Transition) what, false));
		else
			vertex.getAttributes().applyMap(
					createCellAttributes(loc, tp, null, false, true, what, true));

		graph.getGraphLayoutCache().insert(vertex);

		return vertex;
	}
	
	/**
	 * number becomes true when the string marking does not parse as an integer; a null string also
	 * throws NumberFormatException. In that case, with showTokens false, the empty place image
	 * shows the string itself. Otherwise the numeric marking decides: 0 to 3 use the matching
	 * image, and larger counts draw the number over the empty place image.
	 */
	public Icon getIconPlace(Place place, boolean showTokens) {
		Icon icon = null;
		boolean number = false;
		
		try {
			Integer.parseInt(place.getStringMarking());
		} catch (NumberFormatException e) {
			 number = true;
		}
		
		// Worked cases. String marking "N" with showTokens false gives the empty image with "
		// N". Marking 2 gives 2Place.png. Marking 7 gives the empty image with "    7". A
		// non-numeric string with showTokens true falls through to getMarking.
		if (!showTokens && number) {
			icon = new IconImpl(this.getClass().getResource("/org/obnotec/tools/gui/icons/0Place.png"), "    "+place.getStringMarking());
			
		} else {
		
			
			if (place.getMarking() < 4)
				icon = new ImageIcon(this.getClass().getResource("/org/obnotec/tools/gui/icons/"+place.getMarking()+"Place.png"));
			else
				icon = new IconImpl(this.getClass().getResource("/org/obnotec/tools/gui/icons/0Place.png"), "    "+place.getMarking());
		}
		return icon;
	}

	/**
	 * Builds the attribute map for a new cell of type tp. Only the Place branch reads place, and
	 * only the LabelModel branch reads fromFile. The viewClassKey entry, set for places and
	 * transitions, is what getToolTip branches on. Each call installs a fresh GPCellViewFactory on
	 * the layout cache before any view is made from the map.
	 */
	public Map createCellAttributes(Point2D loc, String tp, Place place, boolean forcei, boolean isLabelForPlace, Object object, boolean fromFile) {
		
		Map map = new Hashtable();
		getGraph().getGraphLayoutCache().setFactory(new GPCellViewFactory()); 
		
		
		switch (tp) {
		case "Place":
			map.put("viewClassKey", "Place");
			Icon icon = getIconPlace(place,forcei);
			
			GraphConstants.setAutoSize(map, true);	
			GraphConstants.setIcon(map, icon);
			// The bounds add 50 to the icon width and 20 to its height, so an icon of w by h gives
			// a (w + 50) by (h + 20) cell. The negative inset and centred text position set where
			// the cell's text sits relative to the icon.
			GraphConstants.setBounds(map, new Rectangle2D.Double(loc.getX(), loc.getY(), icon.getIconWidth()+50, icon.getIconHeight()+20));
			GraphConstants.setOpaque(map, true);
			GraphConstants.setBorderColor(map, Color.white);
			GraphConstants.setFont(map, GraphConstants.getFont(map).deriveFont(Font.BOLD));
			GraphConstants.setInset (map, -15);
			GraphConstants.setHorizontalTextPosition(map, SwingConstants.CENTER);
			
			break;
		case "TransitionImmediate":
			map.put("viewClassKey", "TransitionI");
			Icon icon2 = new ImageIcon(this.getClass().getResource("/org/obnotec/tools/gui/icons/TransImm_Big.png"));
			
			GraphConstants.setIcon(map, icon2);
			GraphConstants.setBounds(map, new Rectangle2D.Double(loc.getX(), loc.getY(), icon2.getIconWidth(), icon2.getIconHeight()));
			GraphConstants.setOpaque(map, true);
			GraphConstants.setBorderColor(map, Color.BLACK);
			GraphConstants.setBackground(map, Color.BLACK);
			GraphConstants.setForeground(map, Color.BLACK);
			GraphConstants.setGradientColor(map, Color.BLACK);
			GraphConstants.setLineColor(map, Color.BLACK);
			GraphConstants.setBeginSize(map, 0);
			GraphConstants.setEndSize(map, 0);
			GraphConstants.setResize(map, true);	
			// A zero-point font keeps the cell's own text from showing. The name is displayed by
			// the separate label cell that insert adds.
			GraphConstants.setFont(map, new Font("", Font.PLAIN, 0));
			break;
			
		case "TransitionExponential":
			map.put("viewClassKey", "TransitionE");
			Icon icon4 = new ImageIcon(this.getClass().getResource("/org/obnotec/tools/gui/icons/TransExp_Big.png"));
			
			
			GraphConstants.setIcon(map, icon4);
			GraphConstants.setBounds(map, new Rectangle2D.Double(loc.getX(), loc.getY(), icon4.getIconWidth()+50, icon4.getIconHeight()));
			GraphConstants.setOpaque(map, true);
			GraphConstants.setBorderColor(map, Color.BLACK);
			GraphConstants.setResize(map, true);
			GraphConstants.setLineWidth(map, (float) 1.6);
			GraphConstants.setFont(map, new Font("", Font.PLAIN, 0));
			break;
		case "TransitionDeterministic":
			
			// Shares the TransitionE view key with exponential transitions. getToolTip therefore
			// treats the user object as a TransitionExponential, which is what mouseClicked
			// creates for this type, with a deterministic generator.
			map.put("viewClassKey", "TransitionE");
			Icon icon6 = new ImageIcon(this.getClass().getResource("/org/obnotec/tools/gui/icons/TransDet_Big.png"));
			
			GraphConstants.setBounds(map, new Rectangle2D.Double(loc.getX(), loc.getY(), icon6.getIconWidth(), icon6.getIconHeight()));
			GraphConstants.setOpaque(map, true);
			GraphConstants.setResize(map, true);
			GraphConstants.setAutoSize(map, true);
			GraphConstants.setLineWidth(map, (float) 1.6);
			GraphConstants.setIcon(map, icon6);
			GraphConstants.setBorderColor(map, Color.BLACK);
			GraphConstants.setBackground(map, Color.GRAY);
			GraphConstants.setFont(map, new Font("", Font.PLAIN, 0));
			
			break;
			
		case "RewardMeasure":
		
			// The width is the text's pixel width plus 10, or 0 when object is not a
			// RewardMeasure, and the height is fixed at 20.
			GraphConstants.setBounds(map, new Rectangle2D.Double(loc.getX(), loc.getY(), (object != null && object instanceof RewardMeasure)?(StringUtils.stringLengthToPixel(((RewardMeasure)object).toString()) + 10):0, 20));
			GraphConstants.setOpaque(map, true);
			GraphConstants.setBorderColor(map, Color.white);
		    GraphConstants.setConnectable(map, false);
			
			break;
		case "Definition":
			
			GraphConstants.setBounds(map, new Rectangle2D.Double(loc.getX(), loc.getY(), (object != null && object instanceof Definition)?StringUtils.stringLengthToPixel(((Definition)object).toString()):0, 20));
			GraphConstants.setOpaque(map, true);
			GraphConstants.setBorderColor(map, Color.white);
		    GraphConstants.setConnectable(map, false);
		    map.put("connectable", false);
			
			break;
			
		case "Label":
			// Width and height are computed from the location itself. A Label at (100, 200)
			// therefore gets a 110 by 250 box.
			GraphConstants.setBounds(map, new Rectangle2D.Double(loc.getX(), loc.getY(), loc.getX()+10, loc.getY()+50));
			GraphConstants.setOpaque(map, true);
			GraphConstants.setBorderColor(map, Color.white);
			GraphConstants.setResize(map, true);
			GraphConstants.setConnectable(map, false);
			break;
			
		case "LabelModel":
			// The width is the name's pixel width plus 20 and the height is 15. Cells not read
			// from a file are also shifted left by sizeW / 3.5 and up by 5. A 30-pixel name gives
			// sizeW 50 and a shift of about 14.3 to the left.
			int sizeW = 10;
			int sizeH = 15;
			
			
			
			if(object != null && object instanceof LabelModel) {
				sizeW = StringUtils.stringLengthToPixel(((LabelModel) object).getName()) + 20;
			}
			
			if (fromFile) {
				GraphConstants.setBounds(map, new Rectangle2D.Double(loc.getX(), loc.getY(), sizeW, sizeH));
			} else {
				GraphConstants.setBounds(map, new Rectangle2D.Double(loc.getX() - (sizeW / 3.5), loc.getY() - (sizeH / 3.0), sizeW, sizeH));
			}
			GraphConstants.setOpaque(map, true);
			GraphConstants.setBorderColor(map, Color.WHITE);
			break;
		default:
			break;
		}
		
		// Every cell is non-editable, so in-place text editing never starts. Changes go through
		// the property dialogs in openProperties instead.
		GraphConstants.setEditable(map, false);
		return map;
	}
	
	/**
	 * Transition-aware variant used by insertWithoutUpdateGraph. Non-exponential transitions keep
	 * the TransitionE key but get the deterministic icon with a gray background, and the _R icons
	 * are chosen when isTurned is set. Bounds equal the icon size, without the extra 50 the
	 * seven-argument exponential branch adds.
	 */
	public Map createCellAttributes(Point2D loc, String tp, Transition transition, boolean forcei) {
		
		Map map = new Hashtable();
		getGraph().getGraphLayoutCache().setFactory(new GPCellViewFactory()); 
		
		
		switch (tp) {
		
		case "TransitionImmediate":
			map.put("viewClassKey", "TransitionI");
			Icon icon2;
			if(transition.isTurned()){
				 icon2 = new ImageIcon(this.getClass().getResource("/org/obnotec/tools/gui/icons/TransImm_Big_R.png"));
				}
			 else{
				 icon2 = new ImageIcon(this.getClass().getResource("/org/obnotec/tools/gui/icons/TransImm_Big.png"));
			 }
			
			GraphConstants.setIcon(map, icon2);
			GraphConstants.setBounds(map, new Rectangle2D.Double(loc.getX(), loc.getY(), icon2.getIconWidth(), icon2.getIconHeight()));
			GraphConstants.setOpaque(map, true);
			GraphConstants.setBorderColor(map, Color.BLACK);
			GraphConstants.setBackground(map, Color.BLACK);
			GraphConstants.setForeground(map, Color.BLACK);
			GraphConstants.setGradientColor(map, Color.BLACK);
			GraphConstants.setLineColor(map, Color.BLACK);
			GraphConstants.setBeginSize(map, 0);
			GraphConstants.setEndSize(map, 0);
			GraphConstants.setResize(map, true);	
			GraphConstants.setFont(map, new Font("", Font.PLAIN, 0));
			
			break;
			
		case "TransitionExponential":
			
			
			map.put("viewClassKey", "TransitionE");
			Icon icon4;
			if (transition.isNotExponential()) {

				if (transition.isTurned()) {
					icon4 = new ImageIcon(this.getClass().getResource("/org/obnotec/tools/gui/icons/TransDet_Big_R.png"));

				} else {
					icon4 = new ImageIcon(this.getClass().getResource("/org/obnotec/tools/gui/icons/TransDet_Big.png"));

				}
				
				GraphConstants.setBorderColor(map, Color.BLACK);
				GraphConstants.setBackground(map, Color.GRAY);

			} else {

				if (transition.isTurned()) {
					icon4 = new ImageIcon(this.getClass().getResource("/org/obnotec/tools/gui/icons/TransExp_Big_R.png"));
				} else {
					icon4 = new ImageIcon(this.getClass().getResource("/org/obnotec/tools/gui/icons/TransExp_Big.png"));
				}
				GraphConstants.setBackground(map, Color.WHITE);
				GraphConstants.setBorderColor(map, Color.BLACK);

			}
			
			GraphConstants.setIcon(map, icon4);
			GraphConstants.setBounds(map, new Rectangle2D.Double(loc.getX(), loc.getY(), icon4.getIconWidth(), icon4.getIconHeight()));
			GraphConstants.setOpaque(map, true);
			GraphConstants.setResize(map, true);
			GraphConstants.setLineWidth(map, (float) 1.6);
			GraphConstants.setFont(map, new Font("", Font.PLAIN, 0));
			

			break;

		case "RewardMeasure":
			GraphConstants.setBounds(map, new Rectangle2D.Double(loc.getX(), loc.getY(), loc.getX()+10, loc.getY()+20));
			GraphConstants.setOpaque(map, true);
			GraphConstants.setBorderColor(map, Color.white);
			GraphConstants.setResize(map, true);
			GraphConstants.setConnectable(map, false);
			break;
			
		case "Label":
			GraphConstants.setBounds(map, new Rectangle2D.Double(loc.getX(), loc.getY(), loc.getX()+10, loc.getY()+20));
			GraphConstants.setOpaque(map, true);
			GraphConstants.setBorderColor(map, Color.white);
			GraphConstants.setResize(map, true);
			GraphConstants.setConnectable(map, false);
			break;
			
		case "Definition":
			
			GraphConstants.setBounds(map, new Rectangle2D.Double(loc.getX(), loc.getY(), loc.getX()+10, loc.getY()+20));
			GraphConstants.setOpaque(map, true);
			GraphConstants.setBorderColor(map, Color.white);
			GraphConstants.setResize(map, true);
		    GraphConstants.setConnectable(map, false);
		    map.put("connectable", false);
			
			break;
			
		default:
			break;
		}
		
		GraphConstants.setEditable(map, false);
		return map;
	}
	
	/**
	 * The single DefaultPort becomes child 0. connectCells reads it back from that position, and
	 * removal takes it along through getDescendants.
	 */
	protected DefaultGraphCell createDefaultGraphCell(Object object) {
		DefaultGraphCell cell = new DefaultGraphCell(object);
		cell.add(new DefaultPort());
		return cell;
	}
	
	/**
	 * Insert a new Edge between source and target.
	 * 
	 * @param source
	 *            the source cell
	 * @param target
	 *            the target cell
	 */
	
	public boolean connectCells(DefaultGraphCell source,	DefaultGraphCell target, int... multiplicity){
		
		// Child 0 is taken as the port. A cell without children throws IndexOutOfBoundsException,
		// and a non-port first child throws ClassCastException. Only the first multiplicity value
		// is passed on.
		DefaultPort portSource = (DefaultPort)((source.getChildren().get(0)));
		DefaultPort portTarget =  (DefaultPort)((target.getChildren().get(0)));
		
		 if(portSource != null && portTarget != null) {
			 if(multiplicity != null && multiplicity.length > 0) {
				 return connect(portSource, portTarget, multiplicity[0]);
			 } else {
				 return connect(portSource, portTarget);
			 }
		 }
		 return false;
	}

	/**
	 * Refuses with a warning while connection mode is off. Otherwise it builds the arc model from
	 * the user objects of the ports' parent cells and inserts a styled edge. Once past the
	 * refusals it returns true, and mouseReleased uses that to consume the release event. Only the
	 * first multiplicity value counts, defaulting to 1.
	 */
	public boolean connect(Port source, Port target, int... multiplicity) {
		
		int multiplicitynumber = 1;
		
		if (!graph.isConnectable()) {
			JOptionPane
					.showMessageDialog(
							null,
							"Connection mode is off. Please, turn it on and try again.",
							"Warning", JOptionPane.WARNING_MESSAGE);
			return false;
		}
		
		if (multiplicity != null && multiplicity.length > 0) {
			multiplicitynumber = multiplicity[0];
		}
				
		Object ObjectParentSource = graph.getModel().getParent(source);
		Object ObjectParentTarget = graph.getModel().getParent(target);
		
		
		Arc arc = null;
		if ((ObjectParentSource instanceof DefaultGraphCell) && (ObjectParentTarget instanceof DefaultGraphCell)){ 
			ObjectParentSource = ((DefaultGraphCell) ObjectParentSource).getUserObject();
			ObjectParentTarget = ((DefaultGraphCell) ObjectParentTarget).getUserObject();
			// Arc Not inhibitor
			if (!arcType) {
			// Place to Place ( or Transition to Transition)
				if ((ObjectParentSource instanceof Place && ObjectParentTarget instanceof Place) 	|| (ObjectParentSource instanceof Transition && ObjectParentTarget instanceof Transition)) {
					// Standard mode refuses pairs of the same kind, place with place or transition
					// with transition.
					return false;
				}else if (ObjectParentSource instanceof Place && ObjectParentTarget instanceof Transition) {
					// A place feeding a transition becomes an ArcInput from that place, and a
					// transition feeding a place becomes an ArcOutput into it. Both carry the
					// multiplicity and are bound to the transition.
					arc = new ArcInput((Place) ObjectParentSource,multiplicitynumber );
					arc.setTransition((Transition) ObjectParentTarget);
				} else if ((ObjectParentTarget instanceof Place && ObjectParentSource instanceof Transition)) {
					arc = new ArcOutput((Place) ObjectParentTarget, multiplicitynumber);
					arc.setTransition((Transition) ObjectParentSource);
				}	
			} else {
				
				if ((ObjectParentSource instanceof Place) && (ObjectParentTarget instanceof Transition)) {
					// Inhibitor mode accepts only place to transition and always uses multiplicity
					// 1, whatever the caller passed.
					arc = new ArcInhibitor((Place) ObjectParentSource,1);
					arc.setTransition((Transition) ObjectParentTarget);
				}else {
					 return false;
				}
			}
			
		} 
		
			DefaultEdge edge = createDefaultEdge();
			// Update the Edge Object
			edge.setUserObject(arc);
			
			// MyModel refuses only an edge whose other end is this same port. A fresh edge has
			// neither end set yet, so both checks pass here.
			if (graph.getModel().acceptsSource(edge, source) && graph.getModel().acceptsTarget(edge, target)) {
				edge.getAttributes().applyMap(createEdgeAttributes());
				graph.getGraphLayoutCache().insertEdge(edge, source, target);
				AttributeMap attrMap = edge.getAttributes();
				// Routing and line end are written into the inserted edge's attribute map
				// directly, after insertEdge, repeating the line end that createEdgeAttributes
				// already chose for the current mode.
				GraphConstants.setRouting(attrMap, GraphConstants.ROUTING_DEFAULT);
				if (!arcType) {
					GraphConstants.setLineEnd(attrMap, 2);
				} else if (arcType) {
					GraphConstants.setLineEnd(attrMap, 5);
				}
				
				GraphConstants.setConnectable(attrMap, true);
				GraphConstants.setBendable(attrMap, true);
				setGraphChanged();
			}
				
		return true;
	}

	
	protected DefaultEdge createDefaultEdge() {
		return new DefaultEdge();
	}
	/**
	 * Standard arcs get line end 2, filled, size 8, and inhibitor arcs get line end 5. Labels
	 * follow edgesInvisibles at creation time. Line style 12 is the value the popup menu toggles
	 * against 0. Antialiasing is also switched on for the whole graph as a side effect.
	 */
	public Map createEdgeAttributes() {
		Map map = new Hashtable();

		if (!arcType) {
			GraphConstants.setLineEnd(map, 2);
			GraphConstants.setEndFill(map, true);
			GraphConstants.setEndSize(map, 8);
		} else if (arcType) {
			GraphConstants.setLineEnd(map, 5);
		}

		GraphConstants.setConnectable(map, true);
		GraphConstants.setBendable(map, true);
		GraphConstants.setDashOffset(map, 0);
		GraphConstants.setForeground(map, Color.BLACK);
		GraphConstants.setBackground(map, Color.BLACK);
		GraphConstants.setLabelEnabled(map, !edgesInvisibles);
		graph.setAntiAliased(true);
		
		
		GraphConstants.setLineStyle(map, 12);
		GraphConstants.setLineWidth(map, (float) 1.0);
		GraphConstants.setEditable(map, false);
		return map;
	}

	/**
	 * Counts every descendant of the roots, so ports and edges count too. A single place with its
	 * port and its name label gives 3.
	 */
	protected int getCellCount(JGraph graph) {
		return graph.getDescendants(graph.getRoots()).length;
	}

	public void toFront(Object[] c) {
		graph.getGraphLayoutCache().toFront(c);
	}

	public void toBack(Object[] c) {
		graph.getGraphLayoutCache().toBack(c);
	}

	/**
	 * The layout cache is the view context that GraphUndoManager uses to choose which edits to
	 * undo. Failures are printed to standard error, and the finally block refreshes the buttons
	 * either way.
	 */
	public void undo() {
		try {
			undoManager.undo(graph.getGraphLayoutCache());
		} catch (Exception e) {System.err.println(e);}
		finally {
		updateHistoryButtons();
		}
	}

	public void redo() {
		try {
			undoManager.redo(graph.getGraphLayoutCache());
		} catch (Exception e) {
			System.err.println(e);
		} finally {
			updateHistoryButtons();
		}
	}

	/**
	 * The action fields are null-checked because they only exist after createStandardActions, and
	 * the undo manager callback can fire before that.
	 */
	protected void updateHistoryButtons() {
		// The View Argument Defines the Context

		if (undo!=null)
		undo.setEnabled(undoManager.canUndo(graph.getGraphLayoutCache()));
		if (redo!=null)
		redo.setEnabled(undoManager.canRedo(graph.getGraphLayoutCache()));
	}

	/**
	 * The buttons are not refreshed here. They keep their state until the next recorded edit or
	 * updateHistoryButtons call.
	 */
	public void clearHistory() {
		undoManager.discardAllEdits();
	}

	public void valueChanged(GraphSelectionEvent e) {
		boolean enabled = !graph.isSelectionEmpty();
		if (remove!=null)
		remove.setEnabled(enabled);
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	/**
	 * Delete calls the Remove action's actionPerformed directly, so it works even while the
	 * toolbar button is disabled. Unlike the toolbar buttons, Ctrl+Z and Ctrl+Y do not flag the
	 * graph as changed.
	 */
	public void keyPressed(KeyEvent e) {
		// Ctrl + Z undoes, Ctrl + Y redoes, Delete removes the selection
		if (e.getKeyCode() == KeyEvent.VK_Z && (e.getModifiers() & KeyEvent.CTRL_MASK) != 0) {
			undo();
		} else if (e.getKeyCode() == KeyEvent.VK_Y && (e.getModifiers() & KeyEvent.CTRL_MASK) != 0) {
			redo();
		} else if (e.getKeyCode() == KeyEvent.VK_DELETE) {
			remove.actionPerformed(null);
		}
	}

	/**
	 * Only the lead selection cell gets special handling. A label blocks the whole removal. A
	 * definition first has its references removed and aborts if that fails. A place or transition
	 * adds every arc that refers to it to the selection. The selection and all its descendants are
	 * then removed, the net is rebuilt and the views are refreshed.
	 */
	private void removeSelectedComponents() {
		if (!graph.isSelectionEmpty()) {
			if (graph.getSelectionCell() instanceof DefaultGraphCell) {
				Object userObject = ((DefaultGraphCell) graph.getSelectionCell()).getUserObject();
				if (userObject instanceof LabelModel) {
					return;
				}
				if (userObject instanceof Definition) {
					if (graphView != null) {
						graphView.makeEDSPN();
					}
					DefinitionReferencesUpdater dr = new DefinitionReferencesUpdater((Definition) ((DefaultGraphCell) graph.getSelectionCell()).getUserObject());
					if (!dr.removeAllReferences()) {
						return;
					}
					if (dr.getNumberOfReferences() > 0 && graphView != null) {
						graphView.makeEDSPN();
					}
				} else if (userObject instanceof Transition) {
					if (graphView != null) {
						graphView.makeEDSPN();
					}
					// Also remove the arcs connected to the transition
					for (CellView cellView : graph.getGraphLayoutCache().getCellViews()) {
						// Arcs are matched by identity with the selected transition object. An arc
						// that refers to an equal but distinct object is not selected.
						if (cellView.getCell() instanceof DefaultGraphCell
								&& ((DefaultGraphCell) cellView.getCell()).getUserObject() instanceof Arc
								&& ((Arc) ((DefaultGraphCell) cellView.getCell()).getUserObject()).getTransition() == userObject) {
							graph.addSelectionCell(cellView.getCell());
						}
					}
				} else if (userObject instanceof Place) {
					if (graphView != null) {
						graphView.makeEDSPN();
					}
					// Also remove the arcs connected to the place
					for (CellView cellView : graph.getGraphLayoutCache().getCellViews()) {
						if (cellView.getCell() instanceof DefaultGraphCell
								&& ((DefaultGraphCell) cellView.getCell()).getUserObject() instanceof Arc
								&& ((Arc) ((DefaultGraphCell) cellView.getCell()).getUserObject()).getPlace() == userObject) {
							graph.addSelectionCell(cellView.getCell());
						}
					}
				}
			}
			Object[] cells = graph.getSelectionCells();
			// getDescendants adds child ports, so each removed vertex takes its port with it.
			cells = graph.getDescendants(cells);
			graph.getModel().remove(cells);
			if (graphView != null) {
				graphView.makeEDSPN();
			}
			updateGraph();
			setGraphChanged();
		}
	}

	/**
	 * Ports are hidden, the grid is 6 units and the hit tolerance is 2. Jumping to the default
	 * port is on, so a drop anywhere on a vertex finds its single port. getSourcePortAt turns
	 * jumping off, so starting an arc needs a press on the port itself.
	 */
	public static class MyGraph extends JGraph {

		public MyGraph(GraphModel model) {
			this(model, null);
		}

		public MyGraph(GraphModel model, GraphLayoutCache cache) {
			super(model, cache);
			setPortsVisible(false);
			setGridEnabled(true);
			setGridSize(6);
			setTolerance(2);
			setInvokesStopCellEditing(true);
			setCloneable(true);
			setJumpToDefaultPort(true); 
			setBendable(true);
			setSizeable(true);
			setAntiAliased(true);
			this.repaint();

		}

		/**
		 * Installs MyGraphUI whenever Swing asks the component to refresh its UI, replacing the
		 * look-and-feel default.
		 */
		public void updateUI() {

			setUI(new MyGraphUI(this));
			invalidate();

		}

		@Override
		public String getToolTipText(MouseEvent event) {
			if(event != null) {
				return getToolTip(this.getFirstCellForLocation(event.getX(), event.getY()));
			}
			return null;
		}
	}
	
	/**
	 * Builds an HTML hint from the cell's model object. Cells with a TransitionI key are read as
	 * immediate transitions, TransitionE as exponential ones, and any other key as a place. Cells
	 * without a key are read as metrics or definitions. Arcs, labels and other objects yield null,
	 * and user-entered expressions are escaped for HTML before they are appended.
	 */
	protected static String getToolTip(Object cell) {
			String hint = null;
						
			if(cell instanceof DefaultGraphCell) {
			
				DefaultGraphCell dgc = (DefaultGraphCell)cell;
				StringBuilder sb = new StringBuilder();
				sb.append("<HTML>");

				if(dgc.getAttributes().containsKey("viewClassKey")) {
					String key = (String) dgc.getAttributes().get("viewClassKey");
					if(key.equalsIgnoreCase("TransitionI")) {
						TransitionImmediate it = (TransitionImmediate)dgc.getUserObject(); 
						sb.append("Name: ").append(it.getName()).append("<br>");
						// The textual priority is appended in parentheses only when it is
						// non-blank, as in "Priority: 2 (p)".
						sb.append("Priority: ").append(it.getPriority()).append((it.getStringPriority() != null && !it.getStringPriority().trim().equals(""))?(" (" + it.getStringPriority() + ")"): "").append("<br>");
						// A weight expression takes precedence. The numeric weight is shown only
						// when no expression object exists.
						sb.append("Weight: ").append((it.getWeightExpression() != null)?(Object)Util.escapeCharsforHTML(Util.divideExpression(it.getWeightExpression().getStringCondition())):(Object)Double.valueOf(it.getWeight())).append("<br>");
						
						if(it.getStringLogicCondition() != null && !it.getStringLogicCondition().isEmpty()) {
							sb.append("Guard Expression: ").append(Util.escapeCharsforHTML(it.getStringLogicCondition())).append("<br>");
						}
						if (it.getDescription() != null && !it.getDescription().trim().equalsIgnoreCase("")) {
							sb.append(Util.breakString("Description: " + it.getDescription(), "<br>", 10, 50)).append("<br>");
						}
						
					} else if(key.equalsIgnoreCase("TransitionE")) {
						TransitionExponential et = (TransitionExponential)dgc.getUserObject();
						sb.append("Name: ").append(et.getName()).append("<br>");
						sb.append("Priority: ").append(et.getPriority()).append("<br>");
						sb.append("Server Type: ").append(et.getFiringPolicy().toString()).append("<br>");
						sb.append("RandomVariateGenerator: ").append(et.getRandomVariateGenerator().toString()).append("<br>");
						
						if(et.getStringLogicCondition() != null && !et.getStringLogicCondition().isEmpty()) {
							sb.append("Guard Expression: ").append(Util.escapeCharsforHTML(et.getStringLogicCondition())).append("<br>");
						}
						if (et.getDescription() != null && !et.getDescription().trim().equalsIgnoreCase("")) {
							sb.append(Util.breakString("Description: " + et.getDescription(), "<br>", 10, 50));
						}
						
						
					} else { // place
						if(dgc.getUserObject() == null || !(dgc.getUserObject() instanceof Place)) {
							return null;
						}
						Place p = (Place)dgc.getUserObject();
						sb.append("Name: ").append(p.getName()).append("<br>");
						
						// A string marking that parses as an integer is dropped because getMarking
						// already shows it. Anything else is appended in parentheses, giving, for
						// example, "Marking: 3  (N)".
						String stringMarking = p.getStringMarking();
						
						if(stringMarking != null) {
							try {
								Integer.valueOf(stringMarking);
								stringMarking = null;
								
								
							} catch (NumberFormatException e) { //if we got here, the marking is not a number, it will be displayed as it is
								stringMarking = "  (" + stringMarking + ")";
							}
							
						}
						

						sb.append("Marking: ").append(p.getMarking()).append((stringMarking != null)?stringMarking:"").append("<br>");
						if (p.getDescription() != null && !p.getDescription().trim().equalsIgnoreCase("")) {
							sb.append(Util.breakString("Description: " + p.getDescription(), "<br>", 10, 50));
						}
		                    
						sb.append("</HTML>");
						hint = sb.toString();
					}
	                
					sb.append("</HTML>");
					hint = sb.toString();
				} else {
					Object o = dgc.getUserObject();
					if(o != null && o instanceof RewardMeasure ) {
						RewardMeasure rm = (RewardMeasure)o;
						sb.append("Name: ").append(rm.getName()).append("<br>");
						sb.append("Value: ").append(rm.getValue()).append("<br>");
						if(rm.getStringExpression() != null && !rm.getStringExpression().isEmpty()) {
							sb.append("Expression: ").append(Util.escapeCharsforHTML(rm.getStringExpression())).append("<br>");
						}
						if (rm.getDescription() != null && !rm.getDescription().trim().equalsIgnoreCase("")) {
							sb.append(Util.breakString("Description: " + rm.getDescription(), "<br>", 10, 50)).append("<br>");
						}
	                    
						sb.append("</HTML>");
						hint = sb.toString();
						
					} else if(o != null && o instanceof Definition) {
						Definition d = (Definition)o;
						// The definition name is passed through GreekLetters before display, so
						// the hint can show a converted form of the stored name.
						sb.append("Name: ").append(new GreekLetters().convertTextToUnicode(d.getName())).append("<br>");
						sb.append("Type: ").append(d.getType()).append("<br>");
						sb.append("Value: ").append(d.getValue()).append("<br>");
						if (d.getDescription() != null && !d.getDescription().trim().equalsIgnoreCase("")) {
							sb.append(Util.breakString("Description: " + d.getDescription(), "<br>", 10, 50));
						}
	                    
						sb.append("</HTML>");
						hint = sb.toString();
						
					}
				}
			} 
			return hint;
		}


	/**
	 * Every reported edit of an arc's shape and every mouse release on an arc handle flags the
	 * graph as changed. Adding and removing bend points both test for Shift, so a Shift-click is
	 * used for either operation.
	 */
	public static class MyEdgeHandle extends EdgeView.EdgeHandle {

		public MyEdgeHandle(EdgeView edge, GraphContext ctx) {
			super(edge, ctx);
		}

		/**
		 * isEditing may be polled several times during one drag, and each true result flags the
		 * change again.
		 */
		protected boolean isEditing() {
			boolean editing = super.isEditing();
			if (editing) {
				setGraphChanged();
			}
			return editing;
		}

		public void mouseReleased(MouseEvent e) {
			setGraphChanged();
			super.mouseReleased(e);
		}

		public boolean isAddPointEvent(MouseEvent event) {
			// Points are added while shift is held down
			return event.isShiftDown();
		}

		public boolean isRemovePointEvent(MouseEvent event) {
			// Points are removed while shift is held down
			return event.isShiftDown();
		}

	}

	/**
	 * Forbids only an edge whose source and target are the same port. Two different ports on the
	 * same cell are still accepted here.
	 */
	public static class MyModel extends DefaultGraphModel {

		public boolean acceptsSource(Object edge, Object port) {
			return (((Edge) edge).getTarget() != port);
		}

		public boolean acceptsTarget(Object edge, Object port) {
			return (((Edge) edge).getSource() != port);
		}

	}
	
	/**
	 * Inner class, so it uses the editor's graph, preview flag, popup menu and connect. mouseMoved
	 * shows a hand over ports, and isForceMarqueeEvent records the port under a press.
	 * mousePressed stores start and firstPort, mouseDragged draws the rubber band, and
	 * mouseReleased hands both ports to connect.
	 */
	public class MyMarqueeHandler extends BasicMarqueeHandler {

		// Holds the Start and the Current Point
		protected Point2D start, current;

		// Holds the Current and the First Port
		protected PortView port, firstPort;
		protected JComponent highlight = new JPanel();

		public MyMarqueeHandler() {
			// Create the highlight component
			highlight = createHighlight();
		}

		/**
		 * Returns true only when both parents hold the same kind of object, place with place or
		 * transition with transition, which are the pairs connect refuses in standard mode. It
		 * needs both firstPort and port to be set.
		 */
		public boolean canConnect(){
			
			Object ObjectParentSource = getGraph().getModel().getParent((Port) firstPort.getCell());
			Object ObjectParentTarget = getGraph().getModel().getParent((Port) port.getCell());

			if ((ObjectParentSource instanceof DefaultGraphCell)&& (ObjectParentTarget instanceof DefaultGraphCell)) { 
				ObjectParentSource = ((DefaultGraphCell) ObjectParentSource).getUserObject();
				ObjectParentTarget = ((DefaultGraphCell) ObjectParentTarget).getUserObject();
				if ((ObjectParentSource instanceof Place&& ObjectParentTarget instanceof Place)	|| (ObjectParentSource instanceof Transition && ObjectParentTarget instanceof Transition)) {
					return true;
				}
			}
			
			return false;
		}
		
		
		
		protected final JComponent createHighlight() {

			JPanel panel = new JPanel();
			panel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
			panel.setVisible(false);
			panel.setOpaque(false);
			return panel;

		}

		/**
		 * Shift leaves the event to JGraph so arc bend points can be edited. A right click is
		 * claimed so mousePressed can open the popup. A press on a port is claimed to start an
		 * arc, and getSourcePortAt stores that port as a side effect.
		 */
		public boolean isForceMarqueeEvent(MouseEvent e) {
			if (e.isShiftDown()) {
				return false;
			}
			if (SwingUtilities.isRightMouseButton(e)) {
				return true;
			}
			
			port = getSourcePortAt(e.getPoint());
			if (port != null) {
			return true;
			}
			
			if (e.isShiftDown() && SwingUtilities.isRightMouseButton(e)) {
				return false;
			} else {
				return super.isForceMarqueeEvent(e);
			}
		}

		/**
		 * The popup receives the cell under the click, but its actions work on the lead selection.
		 * Starting an arc keeps start in screen coordinates, because the rubber band is drawn
		 * directly on the component.
		 */
		public void mousePressed(final MouseEvent e) {
			
			if (SwingUtilities.isRightMouseButton(e)) {
				
				if(!isPreview()) {
					JPopupMenu menu = createPopupMenu(e.getPoint(), graph
						.getFirstCellForLocation(e.getX(), e.getY()), e, this);
					menu.show(graph, e.getX(), e.getY());
				}

			} else if (port != null) {
				// Remember Start Location
				start = graph.toScreen(port.getLocation());
				firstPort = port;
			} else {
				super.mousePressed(e);
			}
		}

		/**
		 * The first paintConnector erases the previous rubber-band line, since XOR drawing twice
		 * restores the pixels. Then port and current move, and the second call draws the new line.
		 * The redraw is skipped only while the pointer stays on the same port.
		 */
		public void mouseDragged(MouseEvent e) {
			if (start != null) {
				PortView newPort = getTargetPortAt(e.getPoint());

				// Do not flicker (repaint only on real changes)
				if (newPort == null
						|| port != newPort) {
					paintConnector(Color.black,graph.getBackground(), graph.getGraphics());
					port = newPort;
					if (port != null) {
						current = graph.toScreen(port.getLocation());
					}
					else
					{
						// Away from a port the free end snaps to the grid, so the line follows the
						// pointer in grid steps.
						current = graph.snap(e.getPoint());
					}
					paintConnector(graph.getBackground(), Color.black,	graph.getGraphics());
				}
			}
			super.mouseDragged(e);
		}

		/**
		 * The finally block restores default-port jumping even when the lookup throws, because
		 * target lookups and the graph's own handling rely on jumping being on.
		 */
		public PortView getSourcePortAt(Point2D point) {
			// Disable jumping
			graph.setJumpToDefaultPort(false);
			PortView result;
			try {
				// Find a Port View in Model Coordinates and Remember
				result = graph.getPortViewAt(point.getX(), point.getY());
			} finally {
				graph.setJumpToDefaultPort(true);
			}
			return result;
		}

		protected PortView getTargetPortAt(Point2D point) {
			return graph.getPortViewAt(point.getX(), point.getY());
		}

		/**
		 * Clears the highlight first. It connects only when both ports are known and different,
		 * and consumes the event when connect reports success. Otherwise it repaints to erase the
		 * rubber band. All drag state is reset before the base handler sees the release.
		 */
		public void mouseReleased(MouseEvent e) {
			// Use Highlighter Object for Highlighting (may be null)
			highlight(graph, null);
			if (e != null && port != null && firstPort != null
					&& firstPort != port
					&& connect((Port) firstPort.getCell(), (Port) port.getCell())) {
				e.consume();
			} else {
				graph.repaint();
			}
			port = firstPort = null;
			current = start = null;
			super.mouseReleased(e);
		}

		public void mouseMoved(MouseEvent e) {

			if (e != null && getSourcePortAt(e.getPoint()) != null) {
				graph.setCursor(new Cursor(Cursor.HAND_CURSOR));
				e.consume();
			} else
				super.mouseMoved(e);
		}

		/**
		 * With XOR drawing the port outline and the line are painted directly, and repeating the
		 * same call erases them. Without XOR, only the rectangle spanning start and current, grown
		 * by 1, is repainted, and the highlight panel moves to the port. Start (10, 10) and
		 * current (50, 30) give the dirty rectangle (9, 9, 42, 22).
		 */
		protected void paintConnector(Color fg, Color bg, Graphics g) {
			if (graph.isXorEnabled()) {
				g.setColor(fg);
				g.setXORMode(bg);
				paintPort(graph.getGraphics());
				drawConnectorLine(g);
			} else {
				// If Xor is Disabled, Repaint only the Dirty Area
				Rectangle dirty = new Rectangle((int) start.getX(),
						(int) start.getY(), 1, 1);
				if (current != null)
					dirty.add(current);
				dirty.grow(1, 1);
				graph.repaint(dirty);
				highlight(graph, port);
			}
		}

		/**
		 * Without XOR the connector exists only in normal painting, so it is redrawn on top of
		 * every full paint.
		 */
		public void paint(JGraph graph, Graphics g) {
			super.paint(graph, g);
			if (!graph.isXorEnabled()) {
				g.setColor(Color.black);
				drawConnectorLine(g);
			}
		}

		protected void drawConnectorLine(Graphics g) {
			if (firstPort != null && start != null && current != null)
				g.drawLine((int) start.getX(), (int) start.getY(), (int) current
						.getX(), (int) current.getY());
		}

		/**
		 * Uses the port's own bounds when it has an offset, otherwise its parent vertex's bounds.
		 * The screen rectangle is then widened by 3 on each side, 6 in total.
		 */
		protected void paintPort(Graphics g) {
			if (port != null) {
				boolean offset = (GraphConstants.getOffset(port.getAllAttributes()) != null);
				Rectangle2D r = (offset) ? port.getBounds() : port
						.getParentView().getBounds();
				r = graph.toScreen((Rectangle2D) r.clone());
				r.setFrame(r.getX() - 3, r.getY() - 3, r.getWidth() + 6, r
						.getHeight() + 6);
				graph.getUI().paintCell(g, port, r, true);
			}
		}

		protected void highlight(JGraph graph, CellView cell) {
			if (cell != null) {
				// Do not Flicker (Repaint on Highlight)
				highlight.setBounds(getHighlightBounds(graph, cell));
				if (highlight.getParent() == null) {
					graph.add(highlight);
					highlight.setVisible(true);
				}
			} else if (highlight.getParent() != null) { // Reset Highlight View
				highlight.setVisible(false);
				highlight.getParent().remove(highlight);
			}
		}

		/**
		 * Bounds (100, 50, 40, 30) in screen units give a highlight of (97, 47, 46, 36).
		 */
		protected Rectangle getHighlightBounds(JGraph graph, CellView cell) {
			boolean offset = (GraphConstants.getOffset(cell.getAllAttributes()) != null);
			Rectangle2D r = (offset) ? cell.getBounds() : cell.getParentView()
					.getBounds();
			r = graph.toScreen((Rectangle2D) r.clone());
			int s = 3;
			return new Rectangle((int) (r.getX() - s), (int) (r.getY() - s),
					(int) (r.getWidth() + 2 * s), (int) (r.getHeight() + 2 * s));
		}

	}

	/**
	 * Remove appears only with a non-empty selection. Rotation, arc and Properties items appear
	 * only when a cell lies under the click, and they act on the lead selection cell. pt, m and
	 * mmh are not read.
	 */
	public JPopupMenu createPopupMenu(final Point pt, final Object cell,
			final MouseEvent m, final MyMarqueeHandler mmh) {
		JPopupMenu menu = new JPopupMenu();
		if (!graph.isSelectionEmpty()) {
			// Handles the lead selection as removeSelectedComponents does. A label stops the
			// removal, a definition's references are removed first and failure aborts, and a place
			// or transition pulls its arcs into the selection by identity. removeField then runs
			// the Remove action on the widened selection and rebuilds.
			menu.add(new AbstractAction("Remove") {

				public void actionPerformed(ActionEvent e) {
					
					if (graph.getSelectionCell() instanceof DefaultGraphCell) {
						if (((DefaultGraphCell) graph.getSelectionCell()).getUserObject() instanceof LabelModel) {
							return;
						} else if (((DefaultGraphCell) graph.getSelectionCell()).getUserObject() instanceof Definition) {
							
							if (graphView != null) {
							    graphView.makeEDSPN();
							}
							
							DefinitionReferencesUpdater dr = new DefinitionReferencesUpdater((Definition) ((DefaultGraphCell) graph.getSelectionCell()).getUserObject());
							if (!dr.removeAllReferences()) {
								return;
							}
							
							if (dr.getNumberOfReferences() > 0) {
								if (graphView != null) {
								    graphView.makeEDSPN();
								}
							}
						}
					}
					
					
					
					// Select the arcs connected to a removed place or transition
				   
					if (!graph.isSelectionEmpty()) {
						if (graph.getSelectionCell() instanceof DefaultGraphCell) {
							if (((DefaultGraphCell) graph.getSelectionCell()).getUserObject() instanceof LabelModel) {
								return;
							} else if (((DefaultGraphCell) graph.getSelectionCell()).getUserObject() instanceof Transition) {
								// update!!
								if (graphView != null) {
								    graphView.makeEDSPN();
								}
								
								for (CellView cellView : graph.getGraphLayoutCache().getCellViews()) {
									if(cellView.getCell() instanceof DefaultGraphCell){
										if (((DefaultGraphCell) cellView.getCell()).getUserObject() instanceof Arc) {
											if (((Arc)((DefaultGraphCell)cellView.getCell()).
													getUserObject()).getTransition()==((DefaultGraphCell) graph.getSelectionCell()).getUserObject() ) {
												graph.addSelectionCell(cellView.getCell());
											}
											}
									}	
								}
							} else if (((DefaultGraphCell)graph.getSelectionCell()).getUserObject() instanceof Place) {
								// update!!
								if (graphView != null) {
								    graphView.makeEDSPN();
								}
								
								for (CellView cellView : graph.getGraphLayoutCache().getCellViews()) {
									if(cellView.getCell() instanceof DefaultGraphCell){
										if (((DefaultGraphCell) cellView.getCell()).getUserObject() instanceof Arc) {
											if (((Arc)((DefaultGraphCell)cellView.getCell()).
													getUserObject()).getPlace()==((DefaultGraphCell) graph.getSelectionCell()).getUserObject() ) {
												graph.addSelectionCell(cellView.getCell());
											}
											}
									}	
								}
							}
							
						}
					}

					removeField();
				}
			});
		}
		if (cell != null) {
			
			final Object object = graph.getSelectionCell();
		
			if (object instanceof DefaultGraphCell) {
				final DefaultGraphCell defaultGraphCell = (DefaultGraphCell) object;
				final Object userObject = defaultGraphCell.getUserObject();
				if (userObject instanceof TransitionExponential)
				{
					
					menu.addSeparator();
					// Flips the turned flag and swaps between the plain and _R icon, with a gray
					// background for non-exponential transitions and white for exponential ones.
					// The map is applied to the cell's attributes and then passed to edit, so the
					// view redraws from the same values. Bounds are left unchanged.
					menu.add(new AbstractAction("Rotation") {

						public void actionPerformed(ActionEvent e) {
							Map map = new Hashtable();
							getGraph().getGraphLayoutCache().setFactory(new GPCellViewFactory()); 
							
							map.put("viewClassKey", "TransitionE");
							TransitionExponential transition = (TransitionExponential) userObject;
							Icon icon;
							
							if(transition.isNotExponential()) {
								if(transition.isTurned()){
								icon = new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/TransDet_Big.png"));
								transition.setTurned(false);
								}
								 else{
								icon = new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/TransDet_Big_R.png"));
								transition.setTurned(true);
								 }
								GraphConstants.setBorderColor(map, Color.BLACK);
								GraphConstants.setBackground(map, Color.GRAY);
								
							} else {
								
								if(transition.isTurned()){
									icon = new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/TransExp_Big.png"));
									transition.setTurned(false);
								}
								 else{
									icon = new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/TransExp_Big_R.png"));
									transition.setTurned(true);
								 }
								
								
								GraphConstants.setBackground(map, Color.WHITE);
								GraphConstants.setBorderColor(map, Color.BLACK);
							}
							
							GraphConstants.setIcon(map, icon);
							GraphConstants.setOpaque(map, true);
							GraphConstants.setResize(map, true);
							GraphConstants.setAutoSize(map, true);
							GraphConstants.setOpaque(map, true);
							GraphConstants.setResize(map, true);
							GraphConstants.setAutoSize(map, true);
							GraphConstants.setFont(map, new Font("", Font.PLAIN, 0));
							GraphConstants.setEditable(map, false);
							defaultGraphCell.getAttributes().applyMap(map);
							graph.getGraphLayoutCache().edit(new DefaultGraphCell[] { defaultGraphCell },	defaultGraphCell.getAttributes());
							setGraphChanged();
						}

					});
					
				} else if (userObject instanceof TransitionImmediate)
				{
				
					menu.addSeparator();
					menu.add(new AbstractAction("Rotation") {
						
						public void actionPerformed(ActionEvent e) {
							Map map = new Hashtable();
							getGraph().getGraphLayoutCache().setFactory(new GPCellViewFactory());
							map.put("viewClassKey", "TransitionI");
							Icon icon2;
							if(((TransitionImmediate) userObject).isTurned()){
								icon2 = new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/TransImm_Big.png"));
								((TransitionImmediate) userObject).setTurned(false);
								}
								 else{
								icon2 = new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/TransImm_Big_R.png"));
								((TransitionImmediate) userObject).setTurned(true);
								 }
							
							
							GraphConstants.setIcon(map, icon2);
							GraphConstants.setOpaque(map, true);
							GraphConstants.setBorderColor(map, Color.white);
							GraphConstants.setResize(map, true);	
							GraphConstants.setAutoSize(map, true);
							GraphConstants.setFont(map, new Font("", Font.PLAIN, 0));
							GraphConstants.setEditable(map, false);
							defaultGraphCell.getAttributes().applyMap(map);
							graph.getGraphLayoutCache().edit(new DefaultGraphCell[] { defaultGraphCell }, defaultGraphCell.getAttributes());
							setGraphChanged();
						}

					});

				} else if (userObject instanceof Arc) {

					menu.addSeparator();

					menu.add(new AbstractAction("Insert Break") {

						public void actionPerformed(ActionEvent e) {
							JOptionPane.showMessageDialog(null,
									"To create or remove a break point on the arc, hold SHIFT key and \n press down the right mouse button on the desired location on the arc.", "Information",
									JOptionPane.INFORMATION_MESSAGE);
						}
					});

					// Worked cases. Line style 0 gives the "curved" caption and sets 12 on click.
					// Style 12, or no style key, gives "rectangular" and sets 0. Any other stored
					// value gives "rectangular" and sets 12. Edges created by createEdgeAttributes
					// start at 12.
					final AttributeMap attrMap = defaultGraphCell.getAttributes();
					
					String caption = "rectangular";

					boolean isOrthogonalTemp = true;
					if (attrMap.containsKey("lineStyle")) {
						if (Integer.valueOf(attrMap.get("lineStyle").toString()) == 0) {
							caption = "curved";

						} else if (Integer.valueOf(attrMap.get("lineStyle").toString()) == 12) {
							isOrthogonalTemp = false;
						}
					} else {
						isOrthogonalTemp = false;
					}

					final boolean isStyleOrthogonal = isOrthogonalTemp;

					menu.add(new AbstractAction("Adjust the line style to " + caption + " line") {

						public void actionPerformed(ActionEvent e) {
							
							
							// beginUpdate and endUpdate group the attribute edit and the Arc
							// update into one model update. Arc.setLineStyle keeps the arc's
							// stored style equal to the edge attribute.
							graph.getModel().beginUpdate();
							Map lineStyleMap = new Hashtable();
							if (isStyleOrthogonal) {
								GraphConstants.setLineStyle(lineStyleMap, 12);
							} else {
								GraphConstants.setLineStyle(lineStyleMap, 0);
							}
							graph.getGraphLayoutCache().edit(new DefaultGraphCell[] { defaultGraphCell }, lineStyleMap);
							if (userObject instanceof Arc) {
								((Arc)userObject).setLineStyle(isStyleOrthogonal? 12 : 0);
							}
							graph.getModel().endUpdate();
							setGraphChanged();
						}
					});

				}
			}

			menu.addSeparator();
			menu.add(new AbstractAction("Properties") {

				public void actionPerformed(ActionEvent ev) {
					openProperties();
				}
			});

		}
		return menu;
	}

	/**
	 * Walks every view, including ports and edges, and casts each cell with non-empty text to
	 * DefaultGraphCell. Labels take the cell's current text as their name, places get an icon
	 * recomputed from their marking, and metric and SPNModel.ImmediateTransition cells are
	 * re-edited so their views redraw. The remove, add, edit, remove sequence leaves each such
	 * cell deselected afterwards.
	 */
	public void updateGraph() {

		for (CellView cellView : graph.getGraphLayoutCache().getAllViews()) {
			DefaultGraphCell defaultGraphCell = null;
			if (cellView.getCell().toString().length() > 0) {

				DefaultGraphCell cell = (DefaultGraphCell) cellView.getCell();
				if (cell.getUserObject() instanceof LabelModel) {
					((LabelModel) cell.getUserObject()).setName(cellView.getCell().toString());
					graph.removeSelectionCell(cell);
					graph.addSelectionCell(cell);
					graph.getGraphLayoutCache().edit(new DefaultGraphCell[] { cell }, cell.getAttributes());
					graph.removeSelectionCell(cell);
					
				} else if (cell.getUserObject() instanceof Place) {
					
					defaultGraphCell = (DefaultGraphCell) cellView.getCell();
					Place p = (Place)cell.getUserObject();
					Icon icon = getIconPlace(p, false);
					GraphConstants.setIcon(defaultGraphCell.getAttributes(), icon);
					graph.getGraphLayoutCache().edit(new DefaultGraphCell[] { defaultGraphCell }, defaultGraphCell.getAttributes());
					
				} else if (cell.getUserObject() instanceof Definition) {
					// definitions need no refresh
				} else if (cell.getUserObject() instanceof RewardMeasure) {
					
					graph.removeSelectionCell(cell);
					graph.addSelectionCell(cell);
					graph.getGraphLayoutCache().edit(new DefaultGraphCell[] { cell }, cell.getAttributes());
					graph.removeSelectionCell(cell);
	
				} else if (cell.getUserObject() instanceof SPNModel.ImmediateTransition) {
					
					graph.removeSelectionCell(cell);
					graph.addSelectionCell(cell);
					graph.getGraphLayoutCache().edit(new DefaultGraphCell[] { cell }, cell.getAttributes());
					graph.removeSelectionCell(cell);
					
				} else if (cell.getUserObject() instanceof SPNModel.ImmediateTransition) {

					graph.removeSelectionCell(cell);
					graph.addSelectionCell(cell);
					graph.getGraphLayoutCache().edit(new DefaultGraphCell[] { cell }, cell.getAttributes());
					graph.removeSelectionCell(cell);
				} else {
					if (defaultGraphCell != null) {
						graph.getGraphLayoutCache().edit(new DefaultGraphCell[] { defaultGraphCell }, defaultGraphCell.getAttributes());
					}	
				}
				
			}
		}
	}
		

	/**
	 * Builds the expression P{#name_ON=1} from the block name, so "Pump" yields P{#Pump_ON=1}. The
	 * position comes from the metric row counter.
	 */
	public void addRewardMeasure(String logicBlockName)
	{
		Point2D p = new Point2D.Double(20, 20*positionRewardMeasureVertical++);
		RewardMeasure rm= new RewardMeasure("Metric" +positionRewardMeasureVertical);
		rm.setStringExpression("P{#"+logicBlockName+"_ON=1}");
		rm.setPosition(p);
		insert(p, "RewardMeasure", rm);
		
	}
	/**
	 * Keeps the caller's metric and name and only assigns the next row position before inserting.
	 */
	public void addRewardMeasure(RewardMeasure rewardMeasure)
	{
		Point2D p = new Point2D.Double(20, 20*positionRewardMeasureVertical++);
		rewardMeasure.setPosition(p);
		insert(p, "RewardMeasure", rewardMeasure);
		
	}
	/**
	 * Uses the caller's expression text unchanged. The name and position come from the metric row
	 * counter, as in the other row-based overloads.
	 */
	public void addSpecifiedRewardMeasure(String metric)
	{
		Point2D p = new Point2D.Double(20, 20*positionRewardMeasureVertical++);
		RewardMeasure r= new RewardMeasure("Metric" +positionRewardMeasureVertical, p);
		r.setStringExpression(metric);
		insert(p, "RewardMeasure", r);
		
	}
	
	/**
	 * Names the metric from the shared counter after refreshing it. If a cell's text reads
	 * Metric2: followed by anything, the new metric is Metric3. The clicked point is used as its
	 * position.
	 */
	public void addRewardMeasure(Point point)
	{	updateComponentNumbers();
		insert(point, "RewardMeasure", new RewardMeasure("Metric" +numberNextRewItem++, point));
		
	}
	/**
	 * Names the definition from the shared counter after refreshing it. A cell whose text reads
	 * Definition4: followed by anything makes the next one Definition5.
	 */
	public void addDefinition(Point point)
	{
		updateComponentNumbers();
		insert(point, "Definition", new Definition("Definition" +numberNextDefinition++, point));

	}
	
	
	/**
	 * The dialog is modal, so insertion waits for it and happens only when it was not cancelled.
	 * Either way the toolbar returns to Selection mode.
	 */
	public void addLabel(final Point point) {
		
		DelayParameter label = new DelayParameter("", 0.0, point);
		
		JDialogLabelProperties labelProperties = new JDialogLabelProperties(null, true, label);
		labelProperties.setLocationRelativeTo(null);
		labelProperties.setVisible(true);
		if (!labelProperties.isCanceled()) {
			insert(point, "Label", label);
		}
		jToggleButtonCursorStandard.setSelected(true);
	}

	/**
	 * Raises each counter past the highest number found in cell texts. The patterns are P then
	 * digits, TE or TI then digits, and Definition or Metric then digits and a colon. P12 makes
	 * the next place P13, and TE5 makes the next exponential or deterministic transition TE6.
	 * Texts whose suffix is not a number are ignored.
	 */
	private void updateComponentNumbers() {
		for (CellView cellView : graph.getGraphLayoutCache().getCellViews()) {
		    
			String componentName = cellView.getCell().toString();
			// If the component has a Place prefix
			if(componentName != null) {
			if (componentName.startsWith("P")) {
				
					
					try {
						// A text such as "P" or "Place" leaves no digits and throws
						// NumberFormatException, a RuntimeException that the catch block absorbs.
						int value = Integer.parseInt(componentName.substring(1));
						if (value >= numberNextPlace) {
							numberNextPlace = value + 1;
						}
					} catch (RuntimeException ex) {
						// not a numbered place name
					}
					
	
				// If it's an ExponentialTransition
			} else if (componentName.startsWith("TE")) {
				try {
					int value = Integer.parseInt(componentName.substring(2));
					if (value >= numberNextTransitionExp) {
						numberNextTransitionExp = value + 1;
					}
				} catch (RuntimeException ex) {
					// not a numbered transition name
				}
			} else if (componentName.startsWith("TI")) {
				try {
					int value = Integer.parseInt(componentName.substring(2));
					if (value >= numberNextTransitionImmediate) {
						numberNextTransitionImmediate = value + 1;
					}
				} catch (RuntimeException ex) {
					// not a numbered transition name
				}
			} else if(componentName.matches("Definition[0-9]+:.*")) {
				try {
					// Everything before the first colon, minus the ten-character prefix, is
					// parsed: "Definition7:x" gives 7, so the next definition number becomes 8.
					int value = Integer.parseInt(componentName.split(":")[0].substring(10));
					if (value >= numberNextDefinition) {
						numberNextDefinition = value + 1;
					}
				}
				catch (NumberFormatException ex) {
					Logger.getLogger(GraphEd.class.getName()).log(Level.SEVERE, null, ex);
				}
			} else if(componentName.matches("Metric[0-9]+:.*")) {
				try {
					int value = Integer.parseInt(componentName.split(":")[0].substring(6));
					if (value >= numberNextRewItem) {
						numberNextRewItem = value + 1;
					}
				}
				catch (NumberFormatException ex) {
					Logger.getLogger(GraphEd.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
			}
		}
	}
	
	private void addMouseListeners() throws Exception{
		
		graph.addMouseListener(new MouseListener() {

			// Inserts according to the active toolbar mode at the pointer position, with small
			// offsets. Places are moved by (-7, -8), exponential and deterministic transitions by
			// (0, -8), and immediate transitions by (5, -8). Metrics and definitions use the event
			// point unchanged. A double click also opens properties while no token game runs.
			public void mouseClicked(MouseEvent e) {

				updateComponentNumbers();

				if (jToggleButtonAddPlace.isSelected()) {
					
					Point origin = graph.getMousePosition();
					origin.setLocation(origin.getX() - 7 , origin.getY() - 8);
					// A new place starts with marking 0 and belongs to the shared EDSPN instance.
					insert(origin, "Place", new Place("P"+(numberNextPlace++), 0, origin, origin, EDSPN.getInstance()));
					setGraphChanged();
					
				}
				else if (jToggleButtonAddTransE.isSelected())
				{
					try {
						
						
						Point origin = graph.getMousePosition();
						origin.setLocation(origin.getX(), origin.getY() - 8);
						
						insert(origin, "TransitionExponential", new TransitionExponential("TE"+(numberNextTransitionExp++), new ExponentialRandomVariateGenerator(), FiringPolicy.SINGLE_SERVER, RaceType.RACE_WITH_ENABLING_MEMORY, null, null, null, null, null, 1));
						
						setGraphChanged();
					} catch (Exception ex) {
						JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
					}
				}
				else if (jToggleButtonAddTransNonExponential.isSelected())
				{
					try {
						
						Point origin = graph.getMousePosition();
						origin.setLocation(origin.getX(), origin.getY() - 8);
						
						// A deterministic transition is a TransitionExponential with a
						// deterministic generator and shares the TE counter. After TE3 exists, the
						// next transition of either kind is TE4.
						insert(origin, "TransitionDeterministic", new TransitionExponential("TE"+(numberNextTransitionExp++), new DeterministicRandomVariateGenerator(), FiringPolicy.SINGLE_SERVER, RaceType.RACE_WITH_ENABLING_MEMORY, null, null, null, null, null, 1));
						
						setGraphChanged();
					} catch (Exception ex) {
						JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
					}
				}
				else if (jToggleButtonAddTransI.isSelected())
				{
					
					Point origin = graph.getMousePosition();
					
					origin.setLocation(origin.getX() + 5, origin.getY() - 8);
					
					insert(origin, "TransitionImmediate", new TransitionImmediate("TI"+(numberNextTransitionImmediate++), 1.0, FiringPolicy.SINGLE_SERVER, RaceType.RACE_WITH_ENABLING_MEMORY, null, null, null, null, null, 1));
					
					setGraphChanged();
				}
				else if (rewItemButton.isSelected())
				{		
					addRewardMeasure(e.getPoint());
					setGraphChanged();
				}
				else if (defItemButton.isSelected())
					{		
						addDefinition(e.getPoint());
						setGraphChanged();
				}
				

				// Properties open for the current lead selection, which the same click may just
				// have changed, and never while a token game is running.
				if(e.getClickCount() == 2 && !e.isConsumed()) {
					e.consume();
					if(!getTokenGame().isTokenGameStarted()) {
						openProperties();
					}
				}
			}
			

			public void mousePressed(MouseEvent arg0) {

			}

			public void mouseReleased(MouseEvent arg0) {

			}

			// Place mode does not save the previous cursor, unlike the transition modes, so
			// mouseExited restores whatever was saved last.
			public void mouseEntered(MouseEvent arg0) {

				if (jToggleButtonAddPlace.isSelected()) {

				graph.setCursor(Toolkit.getDefaultToolkit().createCustomCursor( 
						Toolkit.getDefaultToolkit().createImage(getClass().getResource("/org/obnotec/tools/gui/icons/0Place_mouse.png")), 
						new Point(0, 0), "Place Cursor"));	 
				}
				else if (jToggleButtonAddTransE.isSelected())
				{
					cursorGraph = graph.getCursor();
				graph.setCursor(Toolkit.getDefaultToolkit().createCustomCursor( 
						Toolkit.getDefaultToolkit().createImage(getClass().getResource("/org/obnotec/tools/gui/icons/TransExponential_MOUSE.png")), 
						new Point(3, 0), "TransitionE Cursor"));	 
				}
				else if (jToggleButtonAddTransNonExponential.isSelected())
				{
					cursorGraph = graph.getCursor();
				graph.setCursor(Toolkit.getDefaultToolkit().createCustomCursor( 
						Toolkit.getDefaultToolkit().createImage(getClass().getResource("/org/obnotec/tools/gui/icons/TransDet_MOUSE.png")), 
						new Point(3, 0), "TransitionDet Cursor"));	 
				}
				else if (jToggleButtonAddTransI.isSelected())
				{
					cursorGraph = graph.getCursor();
					graph.setCursor(Toolkit.getDefaultToolkit().createCustomCursor( 
						Toolkit.getDefaultToolkit().createImage(getClass().getResource("/org/obnotec/tools/gui/icons/TransImm_MOUSE.png")), 
						new Point(0, 0), "TransitionI Cursor"));	 
				}
			}
			


			public void mouseExited(MouseEvent e) {

				graph.setCursor(cursorGraph);

			}
		});
	}
	
	/**
	 * Opens the modal dialog that matches the lead selection's user object. A cancel returns
	 * without any change. When several cells are selected, the one whose text equals the object's
	 * text and that holds a LabelModel is treated as its name label. After a confirmed edit of a
	 * place or transition, that label is renamed to the edited object's new text.
	 */
	private void openProperties() {
			
			
			final Object object = graph.getSelectionCell();
			
			if (object instanceof DefaultGraphCell) {
				final DefaultGraphCell defaultGraphCell = (DefaultGraphCell) object;
				Object userObject = defaultGraphCell.getUserObject();
				LabelModel labelModel = null;
				Object componentEdited = null;				
				DefaultGraphCell labelDefaultGraphCell = null;
				
				// The label is found through selection, which depends on addEventsSPN having added
				// the same-named cells when the lead cell was selected.
				if (graph.getSelectionCells().length > 1) {
					for (Object tempObject : graph.getSelectionCells()) {
						if (tempObject.toString().equals(userObject.toString())) {
							labelDefaultGraphCell = (DefaultGraphCell) tempObject;
							if (labelDefaultGraphCell.getUserObject() instanceof LabelModel) {							
								labelModel =  (LabelModel)labelDefaultGraphCell.getUserObject(); 
							}
						}
					}	
				}
								
				if (userObject instanceof Place) {
					try {
				    componentEdited = userObject; 
					Place place = (Place) userObject;
					// The place is bound to the frame's selected net before the dialog opens, so
					// the dialog edits it in that net's context.
					place.setEdspn(JFrameDesdacTool.getInstance().getSelectedSPN().getEdspn());

					JDialogPlaceProperties placeProperties = new JDialogPlaceProperties(null, true, place);
					placeProperties.setVisible(true);
					if (placeProperties.isCanceled()) {
						return;
					}
					// The marking may have changed, so the icon is recomputed, with tokens drawn
					// only for numeric markings.
					GraphConstants.setIcon(defaultGraphCell.getAttributes(), getIconPlace(place, false));
					
					graph.getGraphLayoutCache().edit(new DefaultGraphCell[] { defaultGraphCell }, defaultGraphCell.getAttributes());
					setGraphChanged();
					
					
					}catch (Exception e) {
						JOptionPane.showMessageDialog(null, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
						Logger.getLogger(GraphEd.class.getName()).log(Level.SEVERE, null, e);
					}
				

				} else if (userObject instanceof TransitionExponential) {
					componentEdited = userObject;
					TransitionExponential transitionExponential = (TransitionExponential) userObject;

					JDialogTransitionExponentialProperties transitionExponentialProperties = null;
					try {
						transitionExponentialProperties = new JDialogTransitionExponentialProperties(null, true, transitionExponential);
						transitionExponentialProperties.setVisible(true);
						if (transitionExponentialProperties.isCanceled()) {
							return;
						}
					} catch (Exception e) {
						
						JOptionPane.showMessageDialog(null, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
						
					}
					
					Icon icon;
					if (transitionExponential.isNotExponential()) {

						if (transitionExponential.isTurned()) {
							icon = new ImageIcon(this.getClass().getResource("/org/obnotec/tools/gui/icons/TransDet_Big_R.png"));

						} else {
							icon = new ImageIcon(this.getClass().getResource("/org/obnotec/tools/gui/icons/TransDet_Big.png"));

						}
						GraphConstants.setBorderColor(defaultGraphCell.getAttributes(), Color.BLACK);
						GraphConstants.setBackground(defaultGraphCell.getAttributes(), Color.GRAY);

					} else {

						if (transitionExponential.isTurned()) {
							icon = new ImageIcon(this.getClass().getResource("/org/obnotec/tools/gui/icons/TransExp_Big_R.png"));
						} else {
							icon = new ImageIcon(this.getClass().getResource("/org/obnotec/tools/gui/icons/TransExp_Big.png"));
						}
						GraphConstants.setBorderColor(defaultGraphCell.getAttributes(), Color.BLACK);
						GraphConstants.setBackground(defaultGraphCell.getAttributes(), Color.WHITE);
					}

					GraphConstants.setIcon(defaultGraphCell.getAttributes(), icon);
					
					graph.getGraphLayoutCache().edit(new DefaultGraphCell[] { defaultGraphCell }, defaultGraphCell.getAttributes());
					setGraphChanged();

				} else if (userObject instanceof TransitionImmediate) {
					componentEdited = userObject;
					JDialogTransitionImmediateProperties transitionImmediateProperties = null;
					try {
						transitionImmediateProperties = new JDialogTransitionImmediateProperties(null, true, (TransitionImmediate) userObject);
						transitionImmediateProperties.setVisible(true);
						if (transitionImmediateProperties.isCanceled()) {
							return;
						}
					} catch (Exception e) {
						JOptionPane.showMessageDialog(null, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
					}

					graph.getGraphLayoutCache().edit(new DefaultGraphCell[] { defaultGraphCell }, defaultGraphCell.getAttributes());
					setGraphChanged();

				}
				else if (userObject instanceof Arc) { 
					JDialogArcProperties arcProperties = new JDialogArcProperties(null, true, (Arc) userObject);
					arcProperties.setVisible(true);
					if (arcProperties.isCanceled()) {
						return;
					} 
					defaultGraphCell.setUserObject((Arc) userObject);
					graph.getGraphLayoutCache().edit(new DefaultGraphCell[] { defaultGraphCell }, defaultGraphCell.getAttributes());
					updateGraph();
					setGraphChanged();
				} else if (userObject instanceof RewardMeasure) {
					JDialogRewardMeasures rewardMeasureProperties = new JDialogRewardMeasures(null, true, (RewardMeasure) userObject);
					rewardMeasureProperties.setVisible(true);
					if (rewardMeasureProperties.isCanceled()) {
						return;
					} 
					defaultGraphCell.setUserObject((RewardMeasure) userObject);
					graph.getGraphLayoutCache().edit(new DefaultGraphCell[] { defaultGraphCell }, defaultGraphCell.getAttributes());
					updateGraph();
					setGraphChanged();
				} else if(userObject instanceof Definition) {
					JDialogDefinition definitionProperties = new JDialogDefinition(null, true, (Definition)userObject);
					definitionProperties.setVisible(true);
					if (definitionProperties.isCanceled()) {
						return;
					} 
					defaultGraphCell.setUserObject((Definition) userObject);
					graph.getGraphLayoutCache().edit(new DefaultGraphCell[] { defaultGraphCell }, defaultGraphCell.getAttributes());
					setGraphChanged();
					
					// update!!
				   
					updateGraph();
					updateGUI();
				} else if (userObject instanceof DelayParameter) {
					
					JDialogLabelProperties jLabelProperties = new JDialogLabelProperties(null, true, (DelayParameter) userObject);
					jLabelProperties.setVisible(true);
					if (jLabelProperties.isCanceled()) {
						return;
					} 
					if (!jLabelProperties.isCanceled()) {
						defaultGraphCell.setUserObject((DelayParameter) userObject);
						graph.getGraphLayoutCache().edit(new DefaultGraphCell[] { defaultGraphCell }, defaultGraphCell.getAttributes());
						setGraphChanged();
						// update!!
					   
						if (graphView!=null) 
							    graphView.makeEDSPN();
					}
					
				} 
				// Only places and transitions set componentEdited, so arcs, metrics, definitions
				// and delay parameters never rename a label here. The label is deselected,
				// reselected and both cells are edited so their views show the new name.
				if ((labelModel != null) && ((componentEdited != null))) {
					labelModel.setName(componentEdited.toString());
					try
					{
						graph.removeSelectionCell(labelDefaultGraphCell);
					}catch (Exception e) {
						JOptionPane.showMessageDialog(null, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
					}
					
					graph.addSelectionCell(labelDefaultGraphCell);
					graph.getGraphLayoutCache().edit(new DefaultGraphCell[] { defaultGraphCell }, defaultGraphCell.getAttributes());
					graph.getGraphLayoutCache().edit(new DefaultGraphCell[] { labelDefaultGraphCell }, labelDefaultGraphCell.getAttributes());
					setGraphChanged();
					
				}
			}
			
		}
	/**
	 * Clears the toolbar and rebuilds it in a fixed order: insert modes, arc-label toggle,
	 * connection and arc-type actions, standard actions, then the token game. It also attaches the
	 * insert-mode mouse listener, so each call adds another listener to the graph.
	 */
	public void createToolBar() throws Exception{

		toolBar.setFloatable(false);
	    toolBar.removeAll();	
		
		jToggleButtonCursorStandard = new JToolBarButton(new ImageIcon((this.getClass().getResource("/org/obnotec/tools/gui/icons/default_icon2.png"))));
		jToggleButtonCursorStandard.setToolTipText("Selection");
		toolBar.add( jToggleButtonCursorStandard);
		
		jToggleButtonAddPlace = new JToolBarButton(new ImageIcon(this.getClass().getResource("/org/obnotec/tools/gui/icons/Place_icon.png")));
		jToggleButtonAddPlace.setToolTipText("Place");
		
		jToggleButtonAddPlace.setPreferredSize(new Dimension(32,32));
		jToggleButtonAddPlace.setMinimumSize(new Dimension(32,32));
		jToggleButtonAddPlace.setMaximumSize(new Dimension(32,32));
		
		toolBar.add( jToggleButtonAddPlace);
		
		jToggleButtonAddTransI = new JToolBarButton(new ImageIcon(this.getClass().getResource("/org/obnotec/tools/gui/icons/ImmediateTransition_icon.png")));
		jToggleButtonAddTransI.setToolTipText("Immediate Transition");
		
		toolBar.add( jToggleButtonAddTransI);
		
		jToggleButtonAddTransE = new JToolBarButton(new ImageIcon(this.getClass().getResource("/org/obnotec/tools/gui/icons/ExponentialTransition_icon.png")));
		jToggleButtonAddTransE.setToolTipText("Exponential Transition");
		
		toolBar.add( jToggleButtonAddTransE);
		
		jToggleButtonAddTransNonExponential = new JToolBarButton(new ImageIcon(this.getClass().getResource("/org/obnotec/tools/gui/icons/NonExponentialTransition_icon.png")));
		jToggleButtonAddTransNonExponential.setToolTipText("Non-Exponential Transition");
		
		toolBar.add( jToggleButtonAddTransNonExponential);
		
		defItemButton = new JToolBarButton(new ImageIcon((this.getClass().getResource("/org/obnotec/tools/gui/icons/definition_icon2.png"))));
		defItemButton.setToolTipText("Definition");
		
		toolBar.add(defItemButton);
		
		rewItemButton = new JToolBarButton(new ImageIcon((this.getClass().getResource("/org/obnotec/tools/gui/icons/metric_icon2.png"))));
		rewItemButton.setToolTipText("Metric");
		
		toolBar.add(rewItemButton);
		
		toolBar.addSeparator(new Dimension(32,32));
		disableArcLabelButton = new JToolBarButton(new ImageIcon((this.getClass().getResource("/org/obnotec/tools/gui/icons/collapseoff_icon2.png"))));
		disableArcLabelButton.setToolTipText("Hide Arcs Labels");
		disableArcLabelButton.setSelected(false);
		
		// SELECTED, whose value is 1, hides labels and any other change shows them. The new flag
		// is then written to every root-level edge and pushed through edit so the views redraw.
		disableArcLabelButton.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent e) {
				if(e.getStateChange() == 1) {
					setEdgesInvisibles(true);
					disableArcLabelButton.setIcon(new ImageIcon((this.getClass().getResource("/org/obnotec/tools/gui/icons/collapseon_icon2.png"))));
					disableArcLabelButton.setToolTipText("Show Arcs Labels");
				}
				else {
					setEdgesInvisibles(false);
					disableArcLabelButton.setIcon(new ImageIcon((this.getClass().getResource("/org/obnotec/tools/gui/icons/collapseoff_icon2.png"))));
					disableArcLabelButton.setToolTipText("Hide Arcs Labels");
				}
				
				for (int i=0; i<graph.getModel().getRootCount(); i++) {
					if (graph.getModel().getRootAt(i) instanceof DefaultEdge) {
						DefaultEdge edge = (DefaultEdge) graph.getModel().getRootAt(i);
						edge.getAttributes().put("labelEnabled", !edgesInvisibles);
						graph.getGraphLayoutCache().edit(new DefaultEdge[] { edge }, edge.getAttributes());
					}
				}
			}
		});
		toolBar.add( disableArcLabelButton);
		
		
		final ButtonGroup buttonGroup = new ButtonGroup();
		
		buttonGroup.add(jToggleButtonAddPlace);
		buttonGroup.add(jToggleButtonAddTransE);
		buttonGroup.add(jToggleButtonAddTransNonExponential);
		buttonGroup.add(jToggleButtonAddTransI);
		buttonGroup.add(jToggleButtonCursorStandard);
		buttonGroup.add(rewItemButton);
		buttonGroup.add(defItemButton);
		
		addMouseListeners();
							
		// Flips the graph's connectable flag. The icon and tooltip then describe the action the
		// next click will perform, and connect refuses new arcs while the flag is off.
		AbstractAction aaConnection = new AbstractAction("",
				new ImageIcon(this.getClass().getResource("/org/obnotec/tools/gui/icons/connecton_icon2.png"))) {

			public void actionPerformed(ActionEvent e) {
				graph.setConnectable(!graph.isConnectable());
				URL url = null;
				if (graph.isConnectable()) {
					url = this.getClass().getResource(
							"/org/obnotec/tools/gui/icons/connecton_icon2.png");
					putValue(Action.SHORT_DESCRIPTION,
							"Turn Connection Mode Off");
				} else {
					url = this.getClass().getResource(
							"/org/obnotec/tools/gui/icons/connectoff_icon2.png");
					putValue(Action.SHORT_DESCRIPTION,
							"Turn Connection Mode On");
				}
				putValue(Action.SMALL_ICON, new ImageIcon(url));
			}
		};
		
		aaConnection.putValue(Action.SHORT_DESCRIPTION,
				"Turn Connection Mode Off");
		

		toolBar.add(aaConnection);
		
		// Flips arcType, which only affects arcs drawn afterwards. The tooltip names the mode the
		// next click will switch to.
		AbstractAction aaArc = new AbstractAction("",
				new ImageIcon(this.getClass().getResource(
						"/org/obnotec/tools/gui/icons/ArcStandard_icon2.png"))) {

			public void actionPerformed(ActionEvent e) {
				arcType = !arcType;
				URL url = null;
				if (arcType) {
					url = this.getClass()
							.getResource(
									"/org/obnotec/tools/gui/icons/InhibitorArc_icon2.png");
					putValue(Action.SHORT_DESCRIPTION,
							"Turn Default Arc Mode On");
				} else {
					url = this.getClass()
							.getResource(
									"/org/obnotec/tools/gui/icons/ArcStandard_icon2.png");
					putValue(Action.SHORT_DESCRIPTION,
							"Turn Inhibitor Arc Mode On");
				}
				putValue(Action.SMALL_ICON, new ImageIcon(url));
			}
		};
		
		aaArc.putValue(Action.SHORT_DESCRIPTION,
				"Turn Inhibitor Arc Mode On");

		toolBar.add(aaArc);
		
		createStandardActions();
		
		toolBar.addSeparator(new Dimension(32,32));
		
		tokengame = new JToggleButton("");
		tokengame.setToolTipText("Tokengame");
			
		tokengame.setIcon(new ImageIcon(this.getClass().getResource("/org/obnotec/tools/gui/icons/game2_32x32.png")));
	    ItemListener itemListener = new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent itemEvent) {
				// On selection, the model is rebuilt and made the shared EDSPN instance before the
				// game starts. A rebuild failure is reported, and the game is not started.
				// graphView must be set by then.
				if (itemEvent.getStateChange() == ItemEvent.SELECTED) 
				{
					try {
						EDSPN.setInstance(graphView.makeEDSPN());
						getTokenGame().start(graphView.getApp().getGraph());
					} catch (Exception e) {
						JOptionPane.showMessageDialog(null, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
					}
					
				} else if (itemEvent.getStateChange() == ItemEvent.DESELECTED) 
				{
					// Deselecting stops only a game that is running.
					stopTokenGame();
					
				}
				
				
			}
		};
		tokengame.addItemListener(itemListener);
		toolBar.add(tokengame);


		 		
	}


	/**
	 * Fixed 48 by 48 minimum and maximum sizes keep the toolbar layout from stretching or
	 * shrinking these toggles.
	 */
	protected class JToolBarButton extends JToggleButton {
		public JToolBarButton(Icon icon) {
			super(icon);
		}

		public Dimension getMaximumSize() {
			return new Dimension(48, 48);
		}

		public Dimension getMinimumSize() {
			return new Dimension(48, 48);
		}
	}
	
	public JGraph getGraph() {
		return graph;
	}
	public void setGraph(JGraph graph) {
		this.graph = graph;
	}

	/**
	 * Overridable factory used by populateContentPane outside preview.
	 */
	protected StatusBarGraphListener createStatusBar() {
		return new EdStatusBar();
	}

	protected String getVersion() {
		return "JGraph (v5.12.2.1)";
	}

	public Action getRedo() {
		return redo;
	}
	public void setRedo(Action redo) {
		this.redo = redo;
	}

	public Action getUndo() {
		return undo;
	}
	public void setUndo(Action undo) {
		this.undo = undo;
	}

	/**
	 * Receives every model change and delegates to updateStatusBar, which does nothing here and is
	 * overridden by EdStatusBar.
	 */
	public class StatusBarGraphListener extends JPanel implements
			GraphModelListener {

		public void graphChanged(GraphModelEvent e) {
			updateStatusBar();
		}

		protected void updateStatusBar() {

		}

	}

	public class EdStatusBar extends StatusBarGraphListener {

		protected JLabel leftSideStatus;
		protected JLabel rightSideStatus;

		public EdStatusBar() {

			super();
			setLayout(new BorderLayout());
			leftSideStatus = new JLabel("Graphic View");
			rightSideStatus = new JLabel("0/0Mb");

			leftSideStatus.setBorder(BorderFactory.createLoweredBevelBorder());
			rightSideStatus.setBorder(BorderFactory.createLoweredBevelBorder());
			add(leftSideStatus, BorderLayout.CENTER);
			add(rightSideStatus, BorderLayout.EAST);
		}

		/**
		 * Memory is converted to KB and then MB with integer division. A total of 262144 KB with
		 * 131072 KB free shows "128/256Mb".
		 */
		protected void updateStatusBar() {
			Runtime runtime = Runtime.getRuntime();

			int free = (int) (runtime.freeMemory() / 1024);
			int total = (int) (runtime.totalMemory() / 1024);
			int used = total - free;
			String s = (used / 1024) + "/" + (total / 1024) + "Mb";

			rightSideStatus.setText(s);

		}

		public JLabel getLeftSideStatus() {
			return leftSideStatus;
		}

		public void setLeftSideStatus(JLabel leftSideStatus) {
			this.leftSideStatus = leftSideStatus;
		}

		public JLabel getRightSideStatus() {
			return rightSideStatus;
		}

		public void setRightSideStatus(JLabel rightSideStatus) {
			this.rightSideStatus = rightSideStatus;
		}

	}

	public Action getToback() {
		return toback;
	}
	public void setToback(Action toback) {
		this.toback = toback;
	}
	public Action getTofront() {
		return tofront;
	}
	public void setTofront(Action tofront) {
		this.tofront = tofront;
	}

	public Action getRemove() {
		return remove;
	}
	public void setRemove(Action remove) {
		this.remove = remove;
	}

	/**
	 * Refreshes the place icons.
	 */
	public void updateGUI() {
		// Each view's cell is cast to DefaultGraphCell. Places are rebound to the shared EDSPN
		// instance before their icon is recomputed, so markings that depend on definitions are
		// evaluated against that net.
		for (CellView cellView : graph.getGraphLayoutCache().getCellViews()) {
			DefaultGraphCell defaultGraphCell = (DefaultGraphCell) cellView
					.getCell();

			// Place case
			if (defaultGraphCell.getUserObject() instanceof Place) {

				Place p = (Place) defaultGraphCell.getUserObject();
				p.setEdspn(EDSPN.getInstance());
				Icon icon = getIconPlace(p, false);

				GraphConstants.setIcon(defaultGraphCell.getAttributes(), icon);
				
				
				// Put back cell
				graph.getGraphLayoutCache().edit(
						new DefaultGraphCell[] { defaultGraphCell },
						defaultGraphCell.getAttributes());
			} 
		}
	}
	
	/**
	 * Measures text in a 12-point plain font with no transform. The cast to long truncates the
	 * width before rounding, so 37.8 pixels becomes 37. createCellAttributes uses
	 * StringUtils.stringLengthToPixel instead.
	 */
	protected int stringLengthToPixel(String string) {
		// FIXED SIZE!!
		Rectangle2D r = new Font("Ariel", Font.PLAIN, 12).getStringBounds(string, new FontRenderContext(null, RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT, RenderingHints.VALUE_FRACTIONALMETRICS_DEFAULT));
		return Math.round((long)r.getWidth());
	}
	
	/**
	 * Lazily creates one game per editor, which the toggle listener, mouseClicked and
	 * stopTokenGame share.
	 */
	private TokenGame getTokenGame() {
		if (tokenGame==null) {
			tokenGame = new TokenGame();
		}
		return tokenGame;
	}
	
	/**
	 * Does nothing when no game was created or the game is not running, so it can be called
	 * unconditionally.
	 */
	public void stopTokenGame() {
		if (tokenGame!=null)
			if (tokenGame.isTokenGameStarted())
				tokenGame.stop();
	}

}
