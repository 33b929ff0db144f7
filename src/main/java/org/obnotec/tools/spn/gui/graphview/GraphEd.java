package org.obnotec.tools.spn.gui.graphview;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.net.URL;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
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
import javax.swing.TransferHandler;
import javax.swing.border.BevelBorder;
import javax.swing.event.UndoableEditEvent;

import org.jgraph.JGraph;
import org.jgraph.event.GraphModelEvent;
import org.jgraph.event.GraphModelListener;
import org.jgraph.event.GraphSelectionEvent;
import org.jgraph.event.GraphSelectionListener;
import org.jgraph.graph.AbstractCellView;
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
import org.obnotec.tools.ctmc.model.MarkovLabelModel;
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
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateGenerator;
import org.obnotec.tools.spn.simulator.tokengame.TokenGame;

/**
 * This class helps us build and manipulate the graphic view of Stochastic Petri
 * Nets.
 */
public class GraphEd extends JPanel implements GraphSelectionListener,
        KeyListener {
    /** The graph in this App instance. */
    protected JGraph graph;
    /** Implementazione of the UndoManage: for manipulating the history of changes */
    protected GraphUndoManager undoManager;
    /** Actions of the toolbar */
    protected Action undo, redo, remove, group, ungroup, tofront, toback, cut,
            copy, paste;
    protected int cellCount = 0;

    /** This variable contains the reference to status bar in the application */
    protected StatusBarGraphListener statusBar;

    /** The toolbar contains the buttons */
    protected JToolBar toolBar;

    /** Identification from next cell to import*/
    protected String nameNextCell;


    /** Variable for identification number of the next places */
    protected static int numberNextPlace = 0;

    /**
     * Variable for identification number of the next exponential transition
     */
    protected static int numberNextTransitionExp = 0;

    /**
     * Variable for identification number of the next immediate transition
     */
    protected static int numberNextTransitionImmediate = 0;

    /**
     * Counters of the vertical position within a cell and the cells,
     * respectively the rewards measurements and definitions, in the graph
     */
    private int positionRewardMeasureVertical = 0, positionLabelVertical = 0,
    /**
     * Counters of the vertical position within a cell and the cells,
     * respectively the rewards measurements and definitions, in the graph
     */
    positionDefinitionVertical;

    /** Variable for the current type of arc that is drawn in GraphEd */
    protected boolean arcType;

    /**
     * Reference to the {@link GraphView} to which this {@link GraphEd} is
     * installed
     */
    protected GraphView graphView;

    /** Variable of the constants for the type of arc */
    public static final boolean ARC_STANDARD = false,
            /** Variable of the constants for the type of arc */
            ARC_INHIBITOR = true;

    /** jToggleButton for adding the places */
    protected JToggleButton jToggleButtonAddPlace;

    /**
     * jToggleButton for adding the transitions immediate
     */
    protected JToggleButton jToggleButtonAddTransI;

    /**
     * jToggleButton for adding the transitions exponential
     */
    protected JToggleButton jToggleButtonAddTransE;

    /**
     * jToggleButton for adding the transitions exponential non exponential
     */
    protected JToggleButton jToggleButtonAddTransNonExponential;

    /** jToggleButton for commuting in ArrowDown */
    protected JToggleButton jToggleButtonCursorStandard;

    /** jToggleButton for insertLabel */
    protected JToggleButton insertLabelButton;

    /** jToggleButton to enable/disable arc labels */
    protected JToggleButton disableArcLabelButton;

    /**
     * Mode button: a click on the graph adds a reward measure.
     */
    protected JToggleButton rewItemButton;

    /**
     * Mode button: a click on the graph adds a definition.
     */
    protected JToggleButton defItemButton;

    /**
     * When selected, the net is rebuilt and the token game runs; deselecting it stops the game.
     */
    protected JToggleButton tokengame;

    /**
     * Cursor saved when the pointer enters in a transition mode and restored when it leaves; null
     * until then.
     */
    protected Cursor cursorGraph = null;

    /** When preview is true the GraphEd will only contains the view graphic */
    protected boolean preview;

    /** Token game run by the Tokengame button */
    private final TokenGame tokenGame = new TokenGame();

    /** Set if the prepare graph or the export file allows to view the names affixed to the arcs or not   */
    protected boolean edgesInvisibles = false;

    /**
     * @return Counter of the vertical position within a cell and the cells,
     *         respectively the rewards measurements and definitions, in the
     *         graph
     */
    public int getPositionRewardMeasureVertical() {
        return positionRewardMeasureVertical;
    }

    /**
     * Sets the vertical position counter for reward measurements
     *
     * @param positionRewardMeasureVertical
     */
    public void setPositionRewardMeasureVertical(
            int positionRewardMeasureVertical) {
        this.positionRewardMeasureVertical = positionRewardMeasureVertical;
    }

    /**
     * Insert the variable chosen for next cell name
     *
     * @param nameNextCell
     */
    public void setNameNextCell(String nameNextCell) {
        this.nameNextCell = nameNextCell;
    }

    /**
     * Sets the toolbar
     *
     * @param toolBar
     */
    public void setToolBar(JToolBar toolBar) {
        this.toolBar = toolBar;
    }

    /**
     * Method of removing a field
     */
    public void removeField() {
        // Needs the remove action created in createStandardActions. The EDSPN is rebuilt here even
        // when nothing was selected.
        remove.actionPerformed(null);
        if (graphView != null)
            graphView.makeEDSPN();
    }

    /**
     * @return Returns True if you want to preview
     */
    public boolean isPreview() {
        return preview;
    }

    /**
     * Insert the Preview variable
     *
     * @param preview
     *            This is True if you want to preview
     */
    public void setPreview(boolean preview) {
        this.preview = preview;
        // Some simple attribute controls
        if (preview && statusBar != null) {
            // Takes effect only once the status bar exists, so the constructor's call does
            // nothing. Preview installs a plain marquee handler, which ends arc drawing and the
            // context menu, and stops cells from moving. Turning preview off again does not
            // restore these.
            statusBar.setVisible(false);
            graph.setMarqueeHandler(new BasicMarqueeHandler());
            graph.setMoveable(false);
        }
    }

    /**
     * Returns variable of the constants for the type of arc
     */
    public boolean isArcType() {
        return arcType;
    }

    /**
     * Function to change the arc between Inhibitor and Standard ARC
     *
     * @param arcType
     */
    public void setArcType(boolean arcType) {
        this.arcType = arcType;
    }

    /**
     * Function that gives true if you do not want to see the arc labels
     */
    public boolean isEdgesInvisibles() {
        return edgesInvisibles;
    }

    /**
     * Insert the variable passed for disabling arc labels
     *
     * @param edgesInvisibles
     */
    public void setEdgesInvisibles(boolean edgesInvisibles) {
        this.edgesInvisibles = edgesInvisibles;
    }

    /**
     * Builds the graph editor using the given toolbar
     *
     * @param toolBar
     */
    public GraphEd(JToolBar toolBar) {
        // Initializing counters
        numberNextPlace = 0;
        // The name counters are static, so building a new editor restarts numbering for every open
        // editor. updateComponentNumbers lifts them again from the existing cells before the next
        // name is made.
        numberNextTransitionExp = 0;
        numberNextTransitionImmediate = 0;
        positionRewardMeasureVertical= 0;
        positionDefinitionVertical= 0;
        positionLabelVertical= 0;
        // The graph must exist before the marquee handler is set and before populateContentPane
        // puts it in the scroll pane.
        graph = createGraph();
        graph.setMarqueeHandler(createMarqueeHandler());
        // Set before populateContentPane, whose createToolBar uses the toolbar.
        setToolBar(toolBar);
        // Initializing arc type
        arcType = ARC_STANDARD;
        // Initializing preview status
        setPreview(false);
        // Create an Undo Manager that listens to changes in the graph model
        if (toolBar != null) {
            // Without a toolbar there is no undo manager, yet undo, redo and updateHistoryButtons
            // need one.
            undoManager = new GraphUndoManager() {
                // Override this so both the Edit menu and toolbar update accordingly
                @Override
                public void undoableEditHappened(UndoableEditEvent e) {
                    // Refreshes the undo and redo buttons after every recorded edit.
                    super.undoableEditHappened(e);
                    updateHistoryButtons();
                }
            };
        }
        try {
            // Errors while building the toolbar or panes are only reported in a dialog, and
            // construction goes on.
            populateContentPane();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
        // Runs after populateContentPane because the status bar registered here as model listener
        // is created there.
        installListeners(graph);
        // Listeners for modDCs needs
        addEventsSPN();
    }

    /**
     * Keeps a vertex and its name label selected together: any cell whose text equals the selected
     * user object's text is added to the selection. Labels, arcs and Markov labels are not used as
     * a starting point, so clicking a label selects only that label.
     */
    private void addEventsSPN() {
        // When a place or a transition is selected, the other cells with
        // the same name (e.g. its label) are selected as well
        graph.addGraphSelectionListener(new GraphSelectionListener() {
            /**
             * Triggered when a cell is selected
             */
            public void valueChanged(GraphSelectionEvent event) {
                if (!graph.isSelectionEmpty()) //If something has been selected
                {
                    Object object = graph.getSelectionCell(); // We catch what has been selected
                    if (object instanceof DefaultGraphCell) {
                        DefaultGraphCell defaultGraphCell = (DefaultGraphCell) object;
                        Object userObject = defaultGraphCell.getUserObject();
                        if (userObject instanceof LabelModel) // If we select the label we do not do anything
                            return;
                        if (userObject instanceof AbstractArc) // If we select an arc we do not do anything
                            return;
                        if (userObject instanceof MarkovLabelModel)// If we select the label we do not do anything
                            return;
                        if (userObject != null) {
                            for (int i = 0; i < graph.getGraphLayoutCache().getCellViews().length; i++) {
                                // Matching is by toString, so every cell sharing the name is
                                // picked up, not only the label. Only the first selected cell is
                                // used as the key.
                                if (userObject.toString().equals(graph.getGraphLayoutCache().getCellViews()[i].getCell().toString())) {
                                    // asList wraps just the primary selection cell, so this check
                                    // only keeps the primary cell from being added a second time.
                                    List l = Arrays.asList(graph.getSelectionCell());
                                    if (!l.contains(graph.getGraphLayoutCache().getCellViews()[i].getCell()))
                                        graph.addSelectionCell(graph.getGraphLayoutCache().getCellViews()[i].getCell());
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    // Create the Edit Actions
    /**
     * Adds the edit actions to the toolbar: undo, redo, copy, paste, cut,
     * delete and zoom. Copy, paste and cut are redirected to the graph through
     * an EventRedirector
     */
    protected void createStandardActions() {
        // Each icon resource must be on the classpath; a null URL makes the ImageIcon constructor
        // throw.
        toolBar.addSeparator();
        // Undo
        URL undoUrl = getClass().getClassLoader().getResource(
                "gifs/undo.gif");
        ImageIcon undoIcon = new ImageIcon(undoUrl);
        undo = new AbstractAction("", undoIcon) {
            public void actionPerformed(ActionEvent e) {
                undo();
            }
        };
        // Undo and redo start disabled; updateHistoryButtons enables them once edits exist.
        undo.setEnabled(false);
        undo.putValue(Action.SHORT_DESCRIPTION, "Undo - Ctrl + Z");
        toolBar.add(undo);
        // Redo
        URL redoUrl = getClass().getClassLoader().getResource(
                "gifs/redo.gif");
        ImageIcon redoIcon = new ImageIcon(redoUrl);
        redo = new AbstractAction("", redoIcon) {
            public void actionPerformed(ActionEvent e) {
                redo();
            }
        };
        redo.setEnabled(false);
        redo.putValue(Action.SHORT_DESCRIPTION, "Redo - Ctrl + Y");
        toolBar.add(redo);
        toolBar.addSeparator();

        // -------------------------------
        // Copy Cut and Paste
        // -------------------------------
        Action a = TransferHandler.getCopyAction();
        URL url = getClass().getClassLoader().getResource(
                "gifs/copy.gif");
        // Copy, paste and cut come from TransferHandler and act on the event source, so
        // EventRedirector makes the graph the source.
        toolBar.add(copy = new EventRedirector(a, new ImageIcon(url)));
        a = TransferHandler.getPasteAction();
        url = getClass().getClassLoader().getResource(
                "gifs/paste.gif");
        toolBar.add(paste = new EventRedirector(a, new ImageIcon(url)));
        a = TransferHandler.getCutAction();
        url = getClass().getClassLoader().getResource("gifs/cut.gif");
        toolBar.add(cut = new EventRedirector(a, new ImageIcon(url)));
        // Delete
        URL removeUrl = getClass().getClassLoader().getResource(
                "gifs/delete.gif");
        ImageIcon removeIcon = new ImageIcon(removeUrl);
        remove = new AbstractAction("", removeIcon) {
            public void actionPerformed(ActionEvent e) {
                // getDescendants adds the ports under each vertex. Arcs attached to a vertex are
                // removed only if they are selected as well, which the Delete key and the Remove
                // menu entry arrange.
                if (!graph.isSelectionEmpty()) {
                    Object[] cells = graph.getSelectionCells();
                    cells = graph.getDescendants(cells);
                    graph.getModel().remove(cells);
                    if (graphView != null) {
                        graphView.makeEDSPN();

                    }
                }

            }
        };
        remove.setEnabled(false);
        toolBar.add(remove);
        toolBar.addSeparator();
        // -------------------------------
        // Add ZOOM, ZOOMIN, ZOOMOUT toolbar
        // -------------------------------
        URL zoomUrl = getClass().getClassLoader().getResource(
                "gifs/zoom.gif");
        ImageIcon zoomIcon = new ImageIcon(zoomUrl);
        toolBar.add(new AbstractAction("", zoomIcon) {
            public void actionPerformed(ActionEvent e) {
                // Zoom in and out use 1.25 and 0.8, which are reciprocal: 1.0 becomes 1.25 and
                // then goes back to 1.0.
                graph.setScale(1.0);
            }
        });
        URL zoomInUrl = getClass().getClassLoader().getResource(
                "gifs/zoomin.gif");
        ImageIcon zoomInIcon = new ImageIcon(zoomInUrl);
        toolBar.add(new AbstractAction("", zoomInIcon) {
            public void actionPerformed(ActionEvent e) {
                graph.setScale(1.25 * graph.getScale());
            }
        });
        URL zoomOutUrl = getClass().getClassLoader().getResource(
                "gifs/zoomout.gif");
        ImageIcon zoomOutIcon = new ImageIcon(zoomOutUrl);
        toolBar.add(new AbstractAction("", zoomOutIcon) {
            public void actionPerformed(ActionEvent e) {
                graph.setScale(0.8 * graph.getScale());
            }
        });
    }

    /**
     * Inserire reference to the graphView associated with this GraphEd.
     *
     * @param graphView
     */
    void setGraphView(GraphView graphView) {
        this.graphView = graphView;
    }

    /** @return the toolbar */
    public JToolBar getToolBar() {
        return toolBar;
    }

    /**
     * Restores the default JGraph renderers and cell editor
     */
    public void destroy() {
        // These renderers and the cell editor are static, so the reset affects every JGraph view
        // in the JVM.
        PortView.renderer = new PortRenderer();
        EdgeView.renderer = new EdgeRenderer();
        AbstractCellView.cellEditor = new DefaultGraphCellEditor();
        VertexView.renderer = new VertexRenderer();
    }

    protected void populateContentPane() throws Exception {
        setLayout(new BorderLayout());
        createToolBar();
        add(new JScrollPane(graph), BorderLayout.CENTER);
        // preview is still false when the constructor calls this, so the status bar is always
        // created there.
        if (!isPreview()) {
            statusBar = createStatusBar();
            add(statusBar, BorderLayout.SOUTH);
        }

    }

    // Override createGraph to return our Graph instance
    /**
     * This is the graph constructor used in this program we set the facility
     * for routing and for port managers
     *
     * @return
     */
    protected JGraph createGraph() {
        // Every edge view uses MyEdgeHandle, so break points are added and removed with shift.
        JGraph graph = new MyGraph(new MyModel());
        //Routing
        graph.getGraphLayoutCache().setFactory(new DefaultCellViewFactory() {
            protected EdgeView createEdgeView(Object cell) {
                return new EdgeView(cell) {
                    /**
                     * Defines the alternate connector route when 'Add Break Point' is
                     * performed
                     *
                     * @return CellHandle
                     */
                    public CellHandle getHandle(GraphContext context) {
                        return new MyEdgeHandle(this, context);
                    }
                };

            }
        });
        return graph;
    }

    protected void installListeners(JGraph graph) {
        // The status bar listens to the model so its memory figure refreshes on every graph
        // change. uninstallListeners must remove the same objects.
        graph.getModel().addUndoableEditListener(undoManager);
        graph.getSelectionModel().addGraphSelectionListener(this);
        graph.addKeyListener(this);
        graph.getModel().addGraphModelListener(statusBar);
    }

    protected void uninstallListeners(JGraph graph) {
        graph.getModel().removeUndoableEditListener(undoManager);
        graph.getSelectionModel().removeGraphSelectionListener(this);
        graph.removeKeyListener(this);
        graph.getModel().removeGraphModelListener(statusBar);
    }

    protected BasicMarqueeHandler createMarqueeHandler() {
        return new MyMarqueeHandler();
    }

    /**
     * Insert cell into the graph by calling the JGraphs method cellsAdded this
     * is the function used by the createCellAttributes function to add a new
     * cell to the graph
     *
     * @param location
     * @param typeString
     * @param value
     * @return
     */
    public DefaultGraphCell insert(Point2D location, String typeString,
                                   Object value) {
        // Creating a new graphcell from the place created by toolbar
        // Before creating a new graph cell check that the number of the object
        // to create (Place, TransitionImmediate or TransitionExponential) is
        // the most high of all the identifier numbers for the cell, if it is
        // less it has to be set at the maximum.

        updateComponentNumbers();

        // Precondition: for "Place" the value must be a Place. Only places and transitions get a
        // port, so reward measures, definitions and labels can never be arc ends.
        DefaultGraphCell cell;
        if (typeString.equals("Place")
                || typeString.equals("TransitionImmediate")
                || typeString.equals("TransitionExponential")
                || typeString.equals("TransitionDeterministic")) {
            cell = createDefaultGraphCell(value);
        } else {
            cell = new DefaultGraphCell(value);
        }
        if (typeString.equals("Place")) {
            Place place = (Place) value;
            cell.getAttributes().applyMap(
                    createCellAttributes(location, typeString, place, false));
        } else {
            cell.getAttributes().applyMap(
                    createCellAttributes(location, typeString, null, false));
        }
        // Insert the cell we have just created into layout
        graph.getGraphLayoutCache().insert(cell);
        // The model is rebuilt before the name label exists; the label cell is added afterwards
        // without another rebuild.
        if (graphView != null) {
            graphView.makeEDSPN();
        }

        if (typeString.equals("Place")) {
            // Check if the place is a On-place else insert the place as
            // always
            if (value.toString().contains("_ON")) {
                // Names containing "_ON" put the label 14 above the place, and others put it 50
                // below, both 15 to the right. A place at (100, 200) gets its label at (115, 186)
                // or (115, 250).
                int yValue = -14;
                insertLabel(new Point2D.Double(location.getX() + 15,
                        location.getY() + yValue), "LabelModel",
                        new LabelModel(value.toString()));
            } else {
                int yValue = 50;
                insertLabel(new Point2D.Double(location.getX() + 15,
                        location.getY() + yValue), "LabelModel",
                        new LabelModel(value.toString()));
            }
        } else if (typeString.equals("TransitionImmediate")
                || typeString.equals("TransitionExponential")
                || typeString.equals("TransitionDeterministic")) {
            // Transition labels sit 50 below at the same x, so (100, 200) gives (100, 250).
            int yValue = 50;
            insertLabel(new Point2D.Double(location.getX(),
                    location.getY() + yValue), "LabelModel", new LabelModel(
                    value.toString()));
        }
        return cell;
    }

    /**
     * Insert a place cell into the graph without its label
     *
     * @param location
     * @param typeString
     * @param place
     * @return
     */
    public DefaultGraphCell insertPlaceWithoutLabel(Point2D location,
                                                    String typeString, Place place) {

        // Creating a new graphcell from the place created by toolbar
        // Before creating a new graph cell check that the number of the object
        // to create (Place, TransitionImmediate or TransitionExponential) is
        // the most high of all the identifier numbers for the cell, if it is
        // less it has to be set at the maximum.

        updateComponentNumbers();

        // Same as insert for a place, but with no name label; the EDSPN is still rebuilt.
        DefaultGraphCell cell = createDefaultGraphCell(place);

        cell.getAttributes().applyMap(
                createCellAttributes(location, typeString, place, false));

        // Insert the cell we have just created into layout's graph (model)
        graph.getGraphLayoutCache().insert(cell);

        if (graphView != null) {
            graphView.makeEDSPN();
        }

        return cell;
    }

    public DefaultGraphCell insertLabel(Point2D location, String typeString,
                                        LabelModel value) {

        // Adds only the view cell; it neither rebuilds the EDSPN nor renumbers counters.
        DefaultGraphCell cell_label = new DefaultGraphCell(value);
        cell_label.getAttributes().applyMap(
                createCellAttributes(location, typeString, null, false));
        // Insert the cell we have just created into layout's graph (model)
        graph.getGraphLayoutCache().insert(cell_label);

        return cell_label;
    }

    public DefaultGraphCell insertWithoutUpdateGraph(Point2D location,
                                                     String typeString, Object value) {
        // Unlike insert, this does no counter update, no makeEDSPN and adds no name label. Every
        // type other than "LabelModel" gets a port.
        DefaultGraphCell cell;
        if (typeString.equals("LabelModel")) {
            cell = new DefaultGraphCell(value);

        } else
            cell = createDefaultGraphCell(value);
        if (typeString.equals("Place")) {
            Place place = (Place) value;
            cell.getAttributes().applyMap(
                    createCellAttributes(location, typeString, place, false));
        }
        // Transitions take the overload that honours isTurned and isNotExponential, so a rotated
        // or deterministic transition keeps its icon.
        if (value instanceof Transition)
            cell.getAttributes().applyMap(
                    createCellAttributes(location, typeString, (Transition) value));
        else
            // Apply to the cell the map that contains all the attributes
            cell.getAttributes().applyMap(
                    createCellAttributes(location, typeString, null, false));
        // Insert the cell we have just created into layout's graph (model)
        graph.getGraphLayoutCache().insert(cell);
        return cell;
    }

    /**
     * Function icon for place marking and on place FOR THE ANALYSIS CLASS WE
     * HAVE ALWAYS THE EDSPN MARKING
     *
     * @param place
     * @param isAnalysis
     * @return Icon
     */
    public Icon getIconPlace(Place place, boolean isAnalysis) {
        // Markings 0 to 3 use their own icon files. A marking of 4 or more shows the number as
        // text on the 0Place icon, e.g. marking 7 shows "    7". A marking string that is not an
        // integer is shown as text outside analysis; in analysis the numeric value from getMarking
        // is used.
        Icon icon = null;
        boolean hideInfKetchup = false;
        try {
            // Only whether parsing throws matters; the parsed value is discarded.
            Integer.parseInt(place.getStringMarking()); //We have to check if the marking is a valid integer
        } catch (NumberFormatException nfe) {
            hideInfKetchup = true;
        }
        if (!isAnalysis && hideInfKetchup)//Show the marking expression as text
            icon = new IconImpl(getClass().getResource(
                    "/org/obnotec/tools/gui/icons/0Place.png"), "    "
                    + place.getStringMarking());
        else if (place.getMarking() < 4)//In case of a small marking, we put the right icon
            icon = new ImageIcon(getClass().getResource(
                    "/org/obnotec/tools/gui/icons/" + place.getMarking()
                            + "Place.png"));//We select the icon correspondinp to the marking
        else
            icon = new IconImpl(getClass().getResource(
                    "/org/obnotec/tools/gui/icons/0Place.png"), "    "
                    + place.getMarking());
        return icon;
    }

    /**
     * Create the attributes of the cell that just have been inserted
     *
     * @param location
     * @param typeString
     * @param place
     * @return
     */
    public Map createCellAttributes(Point2D location, String typeString,
                                    Place place, boolean isAnalysis) {
        // Construction of GraphConstants using a map
        Map map = new Hashtable();
        //  Vengono caricate le caratteristiche
        getGraph().getGraphLayoutCache().setFactory(new GPCellViewFactory());
        // Attributes of cell: type, border color, background color, bound
        Icon icon;
        // Every call returns a fresh Hashtable. The layout cache's factory is replaced with a
        // GPCellViewFactory on every call, before the cell is inserted. An unknown type string
        // gets only the non-editable flag.
        if (typeString.equals("Place")) {
            map.put("viewClassKey", "Place");
            //Get icon with right marking taking
            // into account  analysis or not (infinite marking is shown as number
            // if not analysis)
            icon = getIconPlace(place, isAnalysis);
            GraphConstants.setResize(map, true);//To allow the icon to be resized
            GraphConstants.setIcon(map, icon);//The icon according to the marking of the place
            // A place cell is 20 pixels taller than its icon.
            GraphConstants.setBounds(map, new Rectangle2D.Double(location.getX(),
                    location.getY(), icon.getIconWidth(), icon.getIconHeight()
                    + 20));
            // We make the fields opaque and we paint for a white border we
            // make the fields opaque and synthesize a white module for the
            // border
            GraphConstants.setOpaque(map, true);
            GraphConstants.setBorderColor(map, Color.white);
            // Set font
            GraphConstants.setFont(map, GraphConstants
                    .getFont(map).deriveFont(Font.BOLD));
            // We redefine the position of the ports
            GraphConstants.setInset(map, -15);
            GraphConstants.setHorizontalTextPosition(map, SwingConstants.CENTER);
        } else if (typeString.equals("TransitionImmediate")) {
            // Creation of transition immediate
            map.put("viewClassKey", "TransitionI");
            icon = new ImageIcon(getClass().getResource(
                    "/org/obnotec/tools/gui/icons/TransImm_Big.png"));
            GraphConstants.setIcon(map, icon);
            GraphConstants.setBounds(map, new Rectangle2D.Double(location.getX(),
                    location.getY(), icon.getIconWidth(), icon.getIconHeight()));
            // We make the fields opaque
            GraphConstants.setOpaque(map, true);
            GraphConstants.setBorderColor(map, Color.BLACK);
            GraphConstants.setBackground(map, Color.BLACK);
            GraphConstants.setForeground(map, Color.BLACK);
            GraphConstants.setGradientColor(map, Color.BLACK);
            GraphConstants.setLineColor(map, Color.BLACK);
            GraphConstants.setBeginSize(map, 0);
            GraphConstants.setEndSize(map, 0);
            GraphConstants.setResize(map, true);
            // A zero-size font keeps the transition's name off the bar; the name appears in the
            // separate label cell that insert adds.
            GraphConstants.setFont(map, new Font("", 0, 0));
        } else if (typeString.equals("TransitionExponential")) {
            // Creation of transition exponential
            map.put("viewClassKey", "TransitionE");
            icon = new ImageIcon(getClass().getResource(
                    "/org/obnotec/tools/gui/icons/TransExp_Big.png"));
            GraphConstants.setIcon(map, icon);
            GraphConstants.setBounds(map, new Rectangle2D.Double(location.getX(),
                    location.getY(), icon.getIconWidth(), icon.getIconHeight()));
            // We make the fields opaque
            GraphConstants.setOpaque(map, true);
            GraphConstants.setBorderColor(map, Color.BLACK);
            GraphConstants.setResize(map, true);
            GraphConstants.setLineWidth(map, (float) 1.6);
            GraphConstants.setFont(map, new Font("", 0, 0));
        } else if (typeString.equals("TransitionDeterministic")) {
            // Creation of transition deterministic
            map.put("viewClassKey", "TransitionE");
            // Shares the TransitionE view key with exponential transitions; the deterministic
            // icon, the grey background and autosizing set it apart.
            Icon icon0 = new ImageIcon(getClass().getResource(
                    "/org/obnotec/tools/gui/icons/TransDet_Big.png"));
            GraphConstants.setBounds(map, new Rectangle2D.Double(location.getX(),
                    location.getY(), icon0.getIconWidth(), icon0.getIconHeight()));
            // We make the fields opaque
            GraphConstants.setOpaque(map, true);
            GraphConstants.setResize(map, true);
            GraphConstants.setAutoSize(map, true);
            GraphConstants.setLineWidth(map, (float) 1.6);
            GraphConstants.setIcon(map, icon0);
            GraphConstants.setBorderColor(map, Color.BLACK);
            GraphConstants.setBackground(map, Color.GRAY);
            GraphConstants.setFont(map, new Font("", 0, 0));
        } else if (typeString.equals("RewardMeasure")) {
            // Reward Measures
            GraphConstants.setBounds(map, new Rectangle2D.Double(location.getX(),
                    location.getY(), location.getX() + 10, location.getY() + 50));
            // We make the fields opaque and the paints of white color
            GraphConstants.setOpaque(map, true);
            // The bounds above take x + 10 and y + 50 as width and height, so the size depends on
            // the position: a measure at (20, 40) is 30 wide and 90 high. The same rule holds for
            // definitions and labels below.
            GraphConstants.setBorderColor(map, Color.white);
            GraphConstants.setResize(map, true);
            GraphConstants.setConnectable(map, false);
        } else if (typeString.equals("Definition")) {
            // Definitions
            GraphConstants.setBounds(map, new Rectangle2D.Double(location.getX(),
                    location.getY(), location.getX() + 10, location.getY() + 50));
            // We make the fields opaque and the paints of white color
            GraphConstants.setOpaque(map, true);
            GraphConstants.setBorderColor(map, Color.white);
            GraphConstants.setResize(map, true);
            GraphConstants.setConnectable(map, false);
            map.put("connectable", false); //do not connect the definitions with other cells
        } else if (typeString.equals("Label")) {
            // Labels
            GraphConstants.setBounds(map, new Rectangle2D.Double(location.getX(),
                    location.getY(), location.getX() + 10, location.getY() + 50));
            // We make the fields opaque and the paints of white color
            GraphConstants.setOpaque(map, true);
            GraphConstants.setBorderColor(map, Color.white);
            GraphConstants.setResize(map, true);
            GraphConstants.setConnectable(map, false);
        } else if (typeString.equals("LabelModel")) {
            // Automatic labels
            GraphConstants.setBounds(map, new Rectangle2D.Double(
                    location.getX() - 5, location.getY(), 30.8, 15));
            // We make the fields opaque and the paints of white color
            GraphConstants.setOpaque(map, true);
            // Name labels from insert get a fixed 30.8 by 15 box, moved 5 pixels left of the given
            // point.
            GraphConstants.setBorderColor(map, Color.WHITE);
            GraphConstants.setResize(map, true);
            GraphConstants.setConnectable(map, false);
        }
        // No cell is edited in place; names and values change only through the Properties dialogs.
        GraphConstants.setEditable(map, false);
        return map;
    }

    /**
     * Create the attributes of the cell that just have been inserted
     *
     * @param location
     * @param typeString
     * @param transition
     * @return
     */
    public Map createCellAttributes(Point2D location, String typeString,
                                    Transition transition) {
        // Construction of GraphConstants using a map
        Map map = new Hashtable();

        //  Vengono caricate le caratteristiche
        getGraph().getGraphLayoutCache().setFactory(new GPCellViewFactory());
        // Attributes of cell: type, border color, background color, bound
        Icon icon;
        // Same layout rules as the Place overload, but transition icons follow isTurned.
        // Deterministic transitions are told apart by isNotExponential rather than by the type
        // string. Places are not handled here.
        if (typeString.equals("TransitionImmediate")) {
            // Creation of transition immediate
            map.put("viewClassKey", "TransitionI");
            if (transition.isTurned())
                icon = new ImageIcon(getClass().getResource(
                        "/org/obnotec/tools/gui/icons/TransImm_Big_R.png"));
            else
                icon = new ImageIcon(getClass().getResource(
                        "/org/obnotec/tools/gui/icons/TransImm_Big.png"));
            GraphConstants.setIcon(map, icon);
            GraphConstants.setBounds(map, new Rectangle2D.Double(location.getX(),
                    location.getY(), icon.getIconWidth(), icon.getIconHeight()));
            // We make the fields opaque
            GraphConstants.setOpaque(map, true);
            GraphConstants.setBorderColor(map, Color.BLACK);
            GraphConstants.setBackground(map, Color.BLACK);
            GraphConstants.setForeground(map, Color.BLACK);
            GraphConstants.setGradientColor(map, Color.BLACK);
            GraphConstants.setLineColor(map, Color.BLACK);
            GraphConstants.setBeginSize(map, 0);
            GraphConstants.setEndSize(map, 0);
            GraphConstants.setResize(map, true);
            GraphConstants.setFont(map, new Font("", 0, 0));
        } else if (typeString.equals("TransitionExponential")) {
            // Creation of transition exponential
            map.put("viewClassKey", "TransitionE");
            // A TransitionExponential with a non-exponential delay takes the deterministic icons
            // and the grey background.
            if (transition.isNotExponential()) {// Deterministic transition
                if (transition.isTurned())
                    icon = new ImageIcon(getClass().getResource(
                            "/org/obnotec/tools/gui/icons/TransDet_Big_R.png"));
                else
                    icon = new ImageIcon(getClass().getResource(
                            "/org/obnotec/tools/gui/icons/TransDet_Big.png"));
                GraphConstants.setBorderColor(map, Color.BLACK);
                GraphConstants.setBackground(map, Color.GRAY);
            } else {
                if (transition.isTurned())
                    icon = new ImageIcon(getClass().getResource(
                            "/org/obnotec/tools/gui/icons/TransExp_Big_R.png"));
                else
                    icon = new ImageIcon(getClass().getResource(
                            "/org/obnotec/tools/gui/icons/TransExp_Big.png"));
                GraphConstants.setBackground(map, Color.WHITE);
                GraphConstants.setBorderColor(map, Color.BLACK);
            }
            GraphConstants.setIcon(map, icon);
            GraphConstants.setBounds(map, new Rectangle2D.Double(location.getX(),
                    location.getY(), icon.getIconWidth(), icon.getIconHeight()));
            // We make the fields opaque
            GraphConstants.setOpaque(map, true);
            GraphConstants.setResize(map, true);
            GraphConstants.setLineWidth(map, (float) 1.6);
            GraphConstants.setFont(map, new Font("", 0, 0));
        } else if (typeString.equals("RewardMeasure")) {
            // Reward Measures
            GraphConstants.setBounds(map, new Rectangle2D.Double(location.getX(),
                    location.getY(), location.getX() + 10, location.getY() + 50));
            // We make the fields opaque and the paints of white color
            GraphConstants.setOpaque(map, true);
            GraphConstants.setBorderColor(map, Color.white);
            GraphConstants.setResize(map, true);
            GraphConstants.setConnectable(map, false);
        } else if (typeString.equals("Label")) {
            // Labels
            GraphConstants.setBounds(map, new Rectangle2D.Double(location.getX(),
                    location.getY(), location.getX() + 10, location.getY() + 50));
            // We make the fields opaque and the paints of white color
            GraphConstants.setOpaque(map, true);
            GraphConstants.setBorderColor(map, Color.white);
            GraphConstants.setResize(map, true);
            GraphConstants.setConnectable(map, false);
        } else if (typeString.equals("Definition")) {
            // Definitions
            GraphConstants.setBounds(map, new Rectangle2D.Double(location.getX(),
                    location.getY(), location.getX() + 10, location.getY() + 50));
            // We make the fields opaque and the paints of white color
            GraphConstants.setOpaque(map, true);
            GraphConstants.setBorderColor(map, Color.white);
            GraphConstants.setResize(map, true);
            GraphConstants.setConnectable(map, false);

            // Definitions cannot be connected to other cells
            map.put("connectable", false);
        } else if (typeString.equals("LabelModel")) {
            // Automatic labels
            GraphConstants.setBounds(map, new Rectangle2D.Double(location.getX(),
                    location.getY(), location.getX() + 10, location.getY() + 60));
            // We make the fields opaque and the paints of white color
            GraphConstants.setOpaque(map, true);
            // Here the label box is x + 10 by y + 60, unlike the fixed box in the other overload.
            GraphConstants.setBorderColor(map, Color.WHITE);
            GraphConstants.setResize(map, true);
            GraphConstants.setConnectable(map, false);
        }
        GraphConstants.setEditable(map, false);
        return map;
    }

    /**
     * Create a new Default Graph Cell With associated portwith the inserted
     * object
     *
     * @param value
     * @return
     */
    protected DefaultGraphCell createDefaultGraphCell(Object value) {
        // The single DefaultPort added here is the child that connectCells reads with get(0). Only
        // cells built this way can be arc ends.
        DefaultGraphCell cell = new DefaultGraphCell(value);
        // Connect is always associated to a defaultport with itself
        cell.add(new DefaultPort());
        return cell;
    }

    /**
     * Connects the first ports of the two cells
     *
     * @param c
     * @param c1
     * @param multiplicity
     * @return
     */
    public boolean connectCells(DefaultGraphCell c, DefaultGraphCell c1,
                                int... multiplicity) {
        // Precondition: both cells have a port as their first child, as createDefaultGraphCell
        // builds them; a cell without children makes get(0) throw. Without a multiplicity argument
        // the arc weight is 1, and values after the first are ignored.
        boolean connected = false;
        DefaultPort p = (DefaultPort) c.getChildren().get(0);
        DefaultPort p1 = (DefaultPort) c1.getChildren().get(0);
        if (p != null && p1 != null) {
            if (multiplicity != null && multiplicity.length > 0)
                connected = connect(p, p1, multiplicity[0]);
            else
                connected = connect(p, p1, 1);
        }
        return connected;
    }

    /**
     * Connect the two ports by creating the arch
     *
     * @param source
     * @param target
     * @return
     */
    public boolean connect(Port source, Port target, int... multiplicity) {
        // Returns false only when the net rules reject the pair: place to place, transition to
        // transition, or an inhibitor arc not running from a place to a transition. In every other
        // case it returns true, also when the model refuses the ports and nothing is inserted.
        // mouseReleased treats true as handled.
        int multi = 1;
        if (multiplicity != null && multiplicity.length > 0)
            multi = multiplicity[0];
        Object sourcePort = graph.getModel().getParent(source);
        Object targetPort = graph.getModel().getParent(target);
        Arc edspnEdge = null;

        if (sourcePort instanceof DefaultGraphCell
                && targetPort instanceof DefaultGraphCell) {
            DefaultGraphCell genericSourcePort = (DefaultGraphCell) sourcePort;
            DefaultGraphCell genericTargetPort = (DefaultGraphCell) targetPort;
            sourcePort = genericSourcePort.getUserObject();
            targetPort = genericTargetPort.getUserObject();
            if (arcType == ARC_STANDARD) {

                // Check that does not create an arc with two places or two
                // transitions
                if (!((sourcePort instanceof Place && targetPort instanceof Place) || (sourcePort instanceof Transition && targetPort instanceof Transition ))) {
                    if (sourcePort instanceof Place
                            && targetPort instanceof Transition) {
                        // Place to transition makes an input arc, and transition to place makes an
                        // output arc. The Arc always holds the place and the transition, whichever
                        // end the drag started from.
                        edspnEdge = new ArcInput((Place) sourcePort, multi);
                        edspnEdge.setTransition((Transition) targetPort);
                    } else if (targetPort instanceof Place
                            && sourcePort instanceof Transition) {
                        edspnEdge = new ArcOutput((Place) targetPort, multi);
                        edspnEdge.setTransition((Transition) sourcePort);
                    }
                } else
                    return false;

            } else if (arcType == ARC_INHIBITOR) {
                // An inhibitor arcs has to connect a place with a transition
                // causing the enabling
                if (!(sourcePort instanceof Place && targetPort instanceof Transition)) {
                    return false;
                }
                // Inhibitor arcs take weight 1 whatever multiplicity was passed.
                edspnEdge = new ArcInhibitor((Place) sourcePort, 1);
                edspnEdge.setTransition((Transition) targetPort);
            }
        }

        // If either port's parent is not a DefaultGraphCell, edspnEdge stays null and the edge is
        // inserted with no arc object.
        DefaultEdge cell = createDefaultEdge();
        cell.setUserObject(edspnEdge);

        // The edge is new, so its source and target are still null, and MyModel accepts any
        // non-null port here.
        if (!graph.getModel().acceptsSource(cell, source))
            return true;
        else if (!graph.getModel().acceptsTarget(cell, target)) {
            return true;
        }

        cell.getAttributes().applyMap(createEdgeAttributes());
        // Insert connection in to model
        graph.getGraphLayoutCache().insertEdge(cell, source, target);
        return true;
    }

    /**
     * Construistion of arc
     *
     * @return
     */
    protected DefaultEdge createDefaultEdge() {
        return new DefaultEdge();
    }

    /**
     * Attributes of the arch in relation to the type we want to enter
     */
    public Map createEdgeAttributes() {
        Map map = new Hashtable();

        // Standard and inhibitor arcs differ only in line-end style, chosen from arcType at call
        // time.
        if (arcType == ARC_STANDARD) {
            GraphConstants.setLineEnd(map, 4);
        } else if (arcType == ARC_INHIBITOR) {
            GraphConstants.setLineEnd(map, 5);
        }
        GraphConstants.setLabelAlongEdge(map, false);
        GraphConstants.setDashOffset(map, 0);
        GraphConstants.setForeground(map, Color.BLACK);
        GraphConstants.setBackground(map, Color.BLACK);
        // Labels stay off while edgesInvisibles is true.
        GraphConstants.setLabelEnabled(map, !edgesInvisibles);
        // Turns antialiasing on for the whole graph, not just this edge.
        graph.setAntiAliased(true);
        GraphConstants.setLineStyle(map, GraphConstants.STYLE_SPLINE);
        GraphConstants.setLineWidth(map, (float) 1.4);
        GraphConstants.setEditable(map, false);
        return map;
    }

    protected int getCellCount(JGraph graph) {
        // Counts every descendant of the roots, ports included.
        Object[] cells = graph.getDescendants(graph.getRoots());
        return cells.length;
    }

    // Move the chosen object in front
    public void toFront(Object[] c) {
        graph.getGraphLayoutCache().toFront(c);
    }

    // Move the chosen object to back
    public void toBack(Object[] c) {
        graph.getGraphLayoutCache().toBack(c);
    }

    /**
     * Undoes the last change to the graph. This is a method callback for the
     * undo action and should not be called directly.
     */
    public void undo() {
        try {
            // Undo is scoped to this graph's layout cache. Failures such as nothing left to undo
            // are printed, and the buttons are refreshed in finally either way.
            undoManager.undo(graph.getGraphLayoutCache());
        } catch (Exception ex) {
            System.err.println(ex);
        } finally {
            updateHistoryButtons();
        }
    }

    /**
     * Redoes the last change to the graph. This is a method callback for the
     * redo action and should not be called directly.
     */
    public void redo() {
        try {
            undoManager.redo(graph.getGraphLayoutCache());
        } catch (Exception ex) {
            System.err.println(ex);
        } finally {
            updateHistoryButtons();
        }
    }

    /**
     * Updates the enabled state of the undo and redo buttons.
     */
    protected void updateHistoryButtons() {
        // The View arguments define the scope of the undoManager
        undo.setEnabled(undoManager.canUndo(graph.getGraphLayoutCache()));
        redo.setEnabled(undoManager.canRedo(graph.getGraphLayoutCache()));
    }

    /**
     * Remove all stored edits from the history.
     */
    public void clearHistory() {
        undoManager.discardAllEdits();
    }

    /**
     * Enables the remove, copy and cut actions only when something is selected
     */
    public void valueChanged(GraphSelectionEvent e) {
        // Relies on the actions built in createStandardActions; runs as the selection listener
        // added in installListeners.
        boolean enabled = !graph.isSelectionEmpty();
        remove.setEnabled(enabled);
        // the CTMC and DTMC editors build no copy and cut actions
        if (copy != null)
            copy.setEnabled(enabled);
        if (cut != null)
            cut.setEnabled(enabled);
    }

    /**
     * Method called whenever the user releases a key. This is a callback method
     * from the KeyListener interface.
     */
    public void keyReleased(KeyEvent e) {
    }

    /**
     * Method called whenever the user types a key. This is a callback method
     * from the KeyListener interface.
     */
    public void keyTyped(KeyEvent e) {
    }

    /**
     * Method called whenever the user presses a key. This is a callback method
     * from the KeyListener interface.
     */
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_Z
                && ((e.getModifiers() & Event.CTRL_MASK) != 0)) {
            undo();
        } else if (e.getKeyCode() == KeyEvent.VK_Y
                && ((e.getModifiers() & Event.CTRL_MASK) != 0)) {
            redo();
        } else if (e.getKeyCode() == KeyEvent.VK_DELETE) {
            //Add all currently selected Place/Transitions to the deletion list so
            // that dependant Edges will be removed as well.
            if (!graph.isSelectionEmpty()) //If something has been selected
            {
                // Only the first selected cell is examined. Before deletion, every arc whose
                // transition or place is that same object (by identity) joins the selection, so
                // the arcs are removed with it. A selected name label stops the deletion.
                Object object = graph.getSelectionCell(); // We catch what has been selected
                if (object instanceof DefaultGraphCell) {
                    DefaultGraphCell defaultGraphCell = (DefaultGraphCell) object;
                    Object userObject = defaultGraphCell.getUserObject();
                    if (userObject instanceof LabelModel)// If we select the label we do not do anything
                        return;
                    else if (userObject instanceof Transition) {
                        if (graphView != null) {
                            // The EDSPN is rebuilt here before removal and again after it in
                            // removeField.
                            graphView.makeEDSPN();
                        }
                        for (int i = 0; i < graph.getGraphLayoutCache().getCellViews().length; i++) {
                            if (graph.getGraphLayoutCache().getCellViews()[i].getCell() instanceof DefaultGraphCell) {
                                DefaultGraphCell defaultGraphCell_temp = (DefaultGraphCell) graph.getGraphLayoutCache().getCellViews()[i].getCell();
                                Object userObject_temp = defaultGraphCell_temp.getUserObject();
                                if (userObject_temp instanceof Arc) {
                                    Arc arcC = (Arc) userObject_temp;
                                    if (arcC.getTransition() == userObject) {
                                        graph.addSelectionCell(graph.getGraphLayoutCache().getCellViews()[i].getCell());
                                    }
                                }
                            }
                        }
                    } else if (userObject instanceof Place) {
                        if (graphView != null) {
                            graphView.makeEDSPN();
                        }
                        for (int i = 0; i < graph.getGraphLayoutCache().getCellViews().length; i++) {
                            if (graph.getGraphLayoutCache().getCellViews()[i].getCell() instanceof DefaultGraphCell) {
                                DefaultGraphCell defaultGraphCell_temp = (DefaultGraphCell) graph.getGraphLayoutCache().getCellViews()[i].getCell();
                                Object userObject_temp = defaultGraphCell_temp.getUserObject();
                                if (userObject_temp instanceof Arc) {
                                    Arc arcC = (Arc) userObject_temp;
                                    if (arcC.getPlace() == userObject) {
                                        graph.addSelectionCell(graph.getGraphLayoutCache().getCellViews()[i].getCell());
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Runs for any Delete press that gets past the label check, also with an empty
            // selection.
            removeField();
        }
    }

    public static class MyGraph extends JGraph {
        public MyGraph(GraphModel model) {
            this(model, null);
        }

        // Construct the Graph using the Model as its Data Source
        public MyGraph(GraphModel model, GraphLayoutCache view) {
            // Create Model and ModelView
            super(model, view);
            // Turn-Off the Ports
            setPortsVisible(false);
            // Use the Grid (but don't make it Visible)
            setGridEnabled(true);
            // Grid of 6 pixels, used for snapping but not drawn; hits are tested with a 2-pixel
            // tolerance.
            setGridSize(6);
            setTolerance(2);
            // Set some Graph Properties
            setInvokesStopCellEditing(true);
            setCloneable(true);
            // getSourcePortAt switches this off briefly and back on, so true must stay the resting
            // state.
            setJumpToDefaultPort(true);
            setBendable(true);
            setSizeable(true);
            setAntiAliased(true);
            repaint();
        }

        /**
         * Override the updateUI method to reflect UI changes
         */
        public void updateUI() {
            // Installs MyGraphUI whenever the UI is updated.
            setUI(new MyGraphUI(this));
            invalidate();
        }
    }

    static public class MyEdgeHandle extends EdgeView.EdgeHandle {

        public MyEdgeHandle(EdgeView edge, GraphContext ctx) {
            super(edge, ctx);
        }

        /**
         * Returns true if SHIFT is pressed.
         *
         */
        public boolean isAddPointEvent(MouseEvent event) {
            // The same shift press both adds and removes break points; the popup's Insert Break
            // message gives the user the same instruction.
            return event.isShiftDown();
        }

        /**
         * Returns true if SHIFT is pressed.
         *
         */
        public boolean isRemovePointEvent(MouseEvent event) {
            return event.isShiftDown();
        }
    }

    public static class MyModel extends DefaultGraphModel {

        /**
         * An edge may not take as source the port it already ends at, and acceptsTarget below
         * applies the mirror rule, so one port cannot be both ends of an edge.
         */
        public boolean acceptsSource(Object edge, Object port) {
            return ((Edge) edge).getTarget() != port;
        }

        public boolean acceptsTarget(Object edge, Object port) {
            return ((Edge) edge).getSource() != port;
        }
    }

    /**
     * Draws new arcs by dragging from a port: mousePressed records the start, mouseDragged draws a
     * rubber-band line, and mouseReleased calls connect. It also opens the context menu on a right
     * click. start, current, port and firstPort are reset to null after every release.
     */
    public class MyMarqueeHandler extends BasicMarqueeHandler {
        // Holds the Start and the Current Point
        protected Point2D start, current;
        // Holds the first and the current port
        protected PortView port, firstPort;

        protected JComponent highlight = new JPanel();

        /**
         * Creates a marquee handler.
         */
        public MyMarqueeHandler() {
            // Replaces the field's initial panel with a raised, transparent, hidden one.
            highlight = createHighlight();
        }

        /**
         * @return true if the first port and the current port belong to two
         *         places or to two transitions
         */
        public boolean canConnect() {

            // True means the pair breaks the standard-arc rule in connect; it is the same test
            // with the opposite sense.
            Object sourcePort = graph.getModel().getParent((Port) firstPort.getCell());
            Object targetPort = graph.getModel().getParent((Port) port.getCell());

            if (sourcePort instanceof DefaultGraphCell
                    && targetPort instanceof DefaultGraphCell) {
                DefaultGraphCell genericSourcePort = (DefaultGraphCell) sourcePort;
                DefaultGraphCell genericTargetPort = (DefaultGraphCell) targetPort;
                sourcePort = genericSourcePort.getUserObject();
                targetPort = genericTargetPort.getUserObject();

                if ((sourcePort instanceof Place && targetPort instanceof Place) || (sourcePort instanceof Transition && targetPort instanceof Transition )) {
                    return true;
                }
            }
            return false;
        }

        protected JComponent createHighlight() {
            JPanel panel = new JPanel();
            panel.setBorder(BorderFactory
                    .createBevelBorder(BevelBorder.RAISED));
            panel.setVisible(false);
            panel.setOpaque(false);
            return panel;
        }

        /**
         * @param e
         *            MouseEvent to check
         * @return Returns true if the given event should be handled.
         */
        public boolean isForceMarqueeEvent(MouseEvent e) {

            // Shift events go to the default handling so MyEdgeHandle can add or remove break
            // points. This test runs before the right-button check, so shift with the right button
            // also returns here.
            if (e.isShiftDown()) // ModDCS to enable Edge Routing
            {
                return false;
            }

            // If Right Mouse Button we want to Show PopupMenu
            if (SwingUtilities.isRightMouseButton(e)) {
                // Return Immediately
                return true;
            }
            // Find and Remember Port
            port = getSourcePortAt(e.getPoint());
            // If Valid Port, Then Start Edging, Else Try PopupMenu
            if (port != null) {
                // Only a port directly under the pointer starts arc drawing, because
                // getSourcePortAt disables jumping to the default port. The found port is kept for
                // mousePressed.
                return true;
            }

            // Else Test if Right Mouse Button (for PopupMenu)
            if (e.isShiftDown() && SwingUtilities.isRightMouseButton(e)) {
                return false;
            }
            // Else Call Superclass
            return super.isForceMarqueeEvent(e);

        }

        /**
         * @param e
         *            MouseEvent to display the popupmenu
         */
        public void mousePressed(final MouseEvent e) {
            // Right Mouse Click
            if (SwingUtilities.isRightMouseButton(e)) {
                // The cell under the pointer only decides whether the per-cell entries appear; the
                // menu actions work on the current selection. No menu appears in preview mode.
                Object src = (graph.getFirstCellForLocation(e.getX(), e.getY()));
                if (!isPreview()) {
                    JPopupMenu menu = createPopupMenu(e.getPoint(), src, e,
                            this);
                    menu.show(graph, e.getX(), e.getY());
                }
            } else if (port != null) { // If Over Port)
                // Else Start Edgeing
                start = graph.toScreen(port.getLocation());
                // start is in screen coordinates, matching current and the drawn line.
                firstPort = port;
                // If Event if over Handle or Edge, Ignore It
            } else {
                super.mousePressed(e);
            }
        }

        /**
         * @param e
         *            Mousevent
         */
        public void mouseDragged(MouseEvent e) {
            // If Start Point and not Over Handle
            if (start != null) {
                Graphics g = graph.getGraphics();
                // If Over Port, Snap/Highlight
                // Check for previous Port
                PortView newPort = getTargetPortAt(e.getPoint());
                // We are over a new Port
                if (newPort == null || newPort != port) {

                    // Remove Connector Line
                    paintConnector(Color.black, graph.getBackground(), g);
                    // Remember Last Port
                    port = newPort;
                    // Paint Connector Line
                    if (port != null) {
                        // The old connector is erased first, painted with the colours swapped
                        // while port and current still hold their previous values; in XOR mode
                        // painting the same line twice removes it. Only then is the new end
                        // snapped to the port's location or to the grid and drawn.
                        current = graph.toScreen(port.getLocation());
                    } else {
                        current = graph.snap(e.getPoint());

                    }
                    paintConnector(graph.getBackground(), Color.black, g);
                }
            }
            // Call Superclass
            super.mouseDragged(e);
        }

        /**
         * Jumping to the default port is switched off for the lookup, so only a port actually
         * under the pointer counts. It is switched back on in finally, even if the lookup throws,
         * because MyGraph runs with jumping on.
         */
        public PortView getSourcePortAt(Point2D point) {
            // Disable jumping
            graph.setJumpToDefaultPort(false);
            PortView result;
            try {
                // Find a Port View in Model Coordinates and Remember
                result = graph.getPortViewAt(point.getX(), point.getY());
            }
            // Restore State of JumpToDefaultPort
            finally {
                graph.setJumpToDefaultPort(true);
            }
            return result;

        }

        /**
         * Unlike the source lookup, jumping stays on here, so the drop target can resolve to the
         * cell's default port.
         */
        protected PortView getTargetPortAt(Point2D point) {
            // Find a Port View in Model Coordinates and Remember
            return graph.getPortViewAt(point.getX(), point.getY());
        }

        /**
         * Creates the connection between the first and the current port, if any
         */
        public void mouseReleased(MouseEvent e) {
            // The highlight panel is removed first, whether or not an arc is created. firstPort !=
            // port below stops an arc from a port to itself.
            highlight(graph, null);
            // Connection Succeeded ?
            if (e != null && port != null && firstPort != null
                    && firstPort != port
                    && GraphEd.this.connect((Port) firstPort.getCell(),
                            (Port) port.getCell())) {
                e.consume();
            } else {
                // Else Repaint the Graph
                graph.repaint();
            }
            // Reset Global Vars
            port = firstPort = null;
            // Clearing start ends the drag state that mouseDragged checks.
            current = start = null;
            // Call Superclass
            super.mouseReleased(e);
        }

        /**
         * @param e - MouseEvent .
         */
        public void mouseMoved(MouseEvent e) {
            // Shows a hand cursor over a port and skips the superclass handler for that move.
            if (e != null && getSourcePortAt(e.getPoint()) != null) {
                graph.setCursor(new Cursor(Cursor.HAND_CURSOR));
                e.consume();
            } else {
                super.mouseMoved(e);
            }
        }

        //
        // Painting Code
        //

        /**
         * Shows the Connect or Draw Mode
         */
        protected void paintConnector(Color fg, Color bg, Graphics g) {
            // Xor-Paints the Connector and the initial Port
            if (graph.isXorEnabled()) {
                // XOR mode: painting with the same colours twice restores the pixels, which is how
                // mouseDragged erases the previous line.
                g.setColor(fg);
                g.setXORMode(bg);
                paintPort(graph.getGraphics());
                drawConnectorLine(g);
            } // Else Damages the Graph View
            else {
                // Without XOR, the rectangle spanning start and current, grown by 1 pixel on each
                // side, is repainted, and paint then draws the line. Start (10, 10) and current
                // (40, 30) repaint (9, 9) with size 32 by 22.
                Rectangle dirty = new Rectangle((int) start.getX(),
                        (int) start.getY(), 1, 1);
                if (current != null) {
                    dirty.add(current);
                }
                dirty.grow(1, 1);
                graph.repaint(dirty);
                highlight(graph, port);
            }
        }

        /**
         * Draws the connector line when XOR painting is disabled
         */
        public void paint(JGraph graph, Graphics g) {
            super.paint(graph, g);
            // Draws the line only when XOR is off. In XOR mode the line is painted directly while
            // dragging.
            if (!graph.isXorEnabled()) {
                g.setColor(Color.black);
                drawConnectorLine(g);
            }
        }

        /**
         * Draws a line from (x1,y1) to (x2,y2).
         *
         * @param g
         *            the graphics instance.
         */
        protected void drawConnectorLine(Graphics g) {
            // Draws nothing unless a drag began on a port and has moved at least once, since
            // current is set only in mouseDragged.
            if (firstPort != null && start != null && current != null) {
                g.drawLine((int) start.getX(), (int) start.getY(),
                        (int) current.getX(), (int) current.getY());
            }

        }

        /**
         * Paints the highlighted port
         */
        protected void paintPort(Graphics g) {
            // If Port Was Found Then Point to Port
            if (port != null) {
                // Did we Highlight or Select a Port?
                boolean o = (GraphConstants.getOffset(port.getAllAttributes()) != null);
                // Get Hilited Port
                Rectangle2D r = (o) ? port.getBounds() : port.getParentView()
                        .getBounds();
                // Convert to Screen Coordinates
                r = graph.toScreen((Rectangle2D) r.clone());
                // Make Rectangle Big Enough for Port
                r.setFrame(r.getX() - 3, r.getY() - 3, r.getWidth() + 6,
                        r.getHeight() + 6);
                // Do the Painting
                graph.getUI().paintCell(g, port, r, true);
            }
        }

        /**
         * Hilites the specified port.
         *
         * @param graph
         *            the graph that contains the port.
         * @param cellView
         *            the port to highlite.
         */
        protected void highlight(JGraph graph, CellView cellView) {
            // The panel is added to the graph component once and only moved on later calls. A null
            // view hides it and detaches it again.
            if (cellView != null) {
                highlight.setBounds(getHighlightBounds(graph, cellView));
                if (highlight.getParent() == null) {
                    graph.add(highlight);
                    highlight.setVisible(true);
                }
            } else if (highlight.getParent() != null) {
                highlight.setVisible(false);
                highlight.getParent().remove(highlight);
            }
        }

        /**
         * Computes and returns the highlite bounds for the specified port.
         *
         * @param graph
         *            the graph that contains the port.
         * @param cellView
         *            the port to get the bounds for.
         */
        protected Rectangle getHighlightBounds(JGraph graph, CellView cellView) {
            // Did we Highlight an Edge?
            boolean o = (GraphConstants.getOffset(cellView.getAllAttributes()) != null);
            // Get the Hilited Port Bounds
            Rectangle2D r = (o) ? cellView.getBounds() : cellView
                    .getParentView().getBounds();
            // Convert to Screen Coordinates
            r = graph.toScreen((Rectangle2D) r.clone());
            // Pads the bounds by 3 pixels on each side, so screen bounds (10, 10, 20, 20) become
            // (7, 7, 26, 26). Without an offset attribute, the parent cell's bounds are used
            // instead of the port's.
            int s = 3;
            return new Rectangle((int) (r.getX() - s), (int) (r.getY() - s),
                    (int) (r.getWidth() + 2 * s), (int) (r.getHeight() + 2 * s));
        }

    }

    /**
     * Creates a new JMenuButton on the fly for EDSPN objects.
     *
     * @param pt
     *            of where the popupmenu will be placed.
     * @param cell
     *            the groups and/or vertices to apply the properties to.
     * @return a popupmenu with the new structure.
     */
    public JPopupMenu createPopupMenu(final Point pt, Object cell,
                                      MouseEvent e, final MyMarqueeHandler marqueeHandler) {

        JPopupMenu menu = new JPopupMenu();


        if (!graph.isSelectionEmpty()) {
            menu.addSeparator();

            menu.add(new AbstractAction("Remove") {
                public void actionPerformed(ActionEvent e) {
                    //Add all currently selected Place/Transitions to the deletion list so
                    // that dependant Edges will be removed as well.
                    Object object = graph.getSelectionCell(); // We catch what has been selected
                    // A selected name label cancels the removal. Otherwise the attached arcs are
                    // added to the selection, as with the Delete key, before removeField runs.
                    if (object instanceof DefaultGraphCell) {
                        DefaultGraphCell defaultGraphCell = (DefaultGraphCell) object;
                        Object userObject = defaultGraphCell.getUserObject();
                        if (userObject instanceof LabelModel)// If we select the label we do not do anything
                            return;
                    }


                    if (!graph.isSelectionEmpty()) //If something has been selected
                    {
                        Object object2 = graph.getSelectionCell(); // We catch what has been selected
                        if (object2 instanceof DefaultGraphCell) {
                            DefaultGraphCell defaultGraphCell = (DefaultGraphCell) object2;
                            Object userObject = defaultGraphCell.getUserObject();
                            if (userObject instanceof LabelModel)// If we select the label we do not do anything
                                return;
                            else if (userObject instanceof Transition) {
                                if (graphView != null) {
                                    graphView.makeEDSPN();
                                }
                                for (int i = 0; i < graph.getGraphLayoutCache().getCellViews().length; i++) {
                                    if (graph.getGraphLayoutCache().getCellViews()[i].getCell() instanceof DefaultGraphCell) {
                                        DefaultGraphCell defaultGraphCell_temp = (DefaultGraphCell) graph.getGraphLayoutCache().getCellViews()[i].getCell();
                                        Object userObject_temp = defaultGraphCell_temp.getUserObject();
                                        if (userObject_temp instanceof Arc) {
                                            Arc arcC = (Arc) userObject_temp;
                                            if (arcC.getTransition() == userObject) {
                                                graph.addSelectionCell(graph.getGraphLayoutCache().getCellViews()[i].getCell());
                                            }
                                        }
                                    }
                                }
                            } else if (userObject instanceof Place) {
                                if (graphView != null) {
                                    graphView.makeEDSPN();
                                }
                                for (int i = 0; i < graph.getGraphLayoutCache().getCellViews().length; i++) {
                                    if (graph.getGraphLayoutCache().getCellViews()[i].getCell() instanceof DefaultGraphCell) {
                                        DefaultGraphCell defaultGraphCell_temp = (DefaultGraphCell) graph.getGraphLayoutCache().getCellViews()[i].getCell();
                                        Object userObject_temp = defaultGraphCell_temp.getUserObject();
                                        if (userObject_temp instanceof Arc) {
                                            Arc arcC = (Arc) userObject_temp;
                                            if (arcC.getPlace() == userObject) {
                                                graph.addSelectionCell(graph.getGraphLayoutCache().getCellViews()[i].getCell());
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
        menu.addSeparator();

        if (cell != null) {
            Object object = graph.getSelectionCell(); // We catch what has been selected
            if (object instanceof DefaultGraphCell) {
                final DefaultGraphCell defaultGraphCell = (DefaultGraphCell) object;
                final Object userObject = defaultGraphCell.getUserObject();
                // The entries depend on the first selected cell: rotation for transitions, and a
                // hint for arcs.
                if (userObject instanceof TransitionExponential) {
                    menu.add(new AbstractAction("Rotation") {
                        public void actionPerformed(ActionEvent e) {
                            Map map = new Hashtable();
                            //  Vengono caricate le caratteristiche
                            getGraph().getGraphLayoutCache().setFactory(
                                    new GPCellViewFactory());
                            // We tell what kind of view they will have,
                            // when you set this field you set the type of drawing
                            map.put("viewClassKey", "TransitionE");
                            // Swap between the normal and the rotated icon
                            Icon icon;
                            // Flips isTurned and picks the icon for the new state; deterministic
                            // transitions keep the grey background. AutoSize lets the cell bounds
                            // follow the new icon.
                            if (((TransitionExponential) userObject)
                                    .isNotExponential()) { // Deterministic transition
                                if (((TransitionExponential) userObject)
                                        .isTurned()) {
                                    icon = new ImageIcon(
                                            getClass()
                                                    .getResource(
                                                            "/org/obnotec/tools/gui/icons/TransDet_Big.png"));
                                    ((TransitionExponential) userObject)
                                            .setTurned(false);
                                } else {
                                    icon = new ImageIcon(
                                            getClass()
                                                    .getResource(
                                                            "/org/obnotec/tools/gui/icons/TransDet_Big_R.png"));
                                    ((TransitionExponential) userObject)
                                            .setTurned(true);
                                }
                                GraphConstants.setBorderColor(map, Color.BLACK);
                                GraphConstants.setBackground(map, Color.GRAY);
                            } else {
                                if (((TransitionExponential) userObject)
                                        .isTurned()) {
                                    icon = new ImageIcon(
                                            getClass()
                                                    .getResource(
                                                            "/org/obnotec/tools/gui/icons/TransExp_Big.png"));
                                    ((TransitionExponential) userObject)
                                            .setTurned(false);
                                } else {
                                    icon = new ImageIcon(
                                            getClass()
                                                    .getResource(
                                                            "/org/obnotec/tools/gui/icons/TransExp_Big_R.png"));
                                    ((TransitionExponential) userObject)
                                            .setTurned(true);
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
                            GraphConstants.setFont(map, new Font("", 0, 0));
                            GraphConstants.setEditable(map, false);

                            // Apply the map that contains all the attributes
                            // to the cell
                            defaultGraphCell.getAttributes().applyMap(map);

                            // The map is applied to the cell and then passed to edit, so the view
                            // repaints and the change is recorded in the layout cache's undo
                            // history.
                            graph.getGraphLayoutCache().edit(
                                    new DefaultGraphCell[]{defaultGraphCell},
                                    defaultGraphCell.getAttributes());
                        }

                    });
                } else if (userObject instanceof TransitionImmediate) {
                    menu.add(new AbstractAction("Rotation") {
                        public void actionPerformed(ActionEvent e) {
                            Map map = new Hashtable();
                            //  Now the field loads the features
                            getGraph().getGraphLayoutCache().setFactory(
                                    new GPCellViewFactory());
                            // We tell what kind of view they will have,
                            // when you set this field you set the type of drawing
                            map.put("viewClassKey", "TransitionI");
                            // Swap between the normal and the rotated icon
                            Icon icon;
                            // Same toggle for immediate transitions, which have only the plain and
                            // rotated icon.
                            if (((TransitionImmediate) userObject).isTurned()) {
                                icon = new ImageIcon(
                                        getClass()
                                                .getResource(
                                                        "/org/obnotec/tools/gui/icons/TransImm_Big.png"));
                                ((TransitionImmediate) userObject)
                                        .setTurned(false);
                            } else {
                                icon = new ImageIcon(
                                        getClass()
                                                .getResource(
                                                        "/org/obnotec/tools/gui/icons/TransImm_Big_R.png"));
                                ((TransitionImmediate) userObject)
                                        .setTurned(true);
                            }
                            GraphConstants.setIcon(map, icon);
                            GraphConstants.setOpaque(map, true);
                            GraphConstants.setBorderColor(map, Color.white);
                            GraphConstants.setResize(map, true);
                            GraphConstants.setAutoSize(map, true);
                            GraphConstants.setFont(map, new Font("", 0, 0));
                            GraphConstants.setEditable(map, false);
                            // Apply the map that contains all the attributes
                            // to the cell
                            defaultGraphCell.getAttributes().applyMap(map);
                            graph.getGraphLayoutCache().edit(
                                    new DefaultGraphCell[]{defaultGraphCell},
                                    defaultGraphCell.getAttributes());

                        }
                    });
                } else if (userObject instanceof Arc) {
                    menu.add(new AbstractAction("Insert Break") {
                        public void actionPerformed(ActionEvent ev) {
                            JOptionPane
                                    .showMessageDialog(
                                            null,
                                            "To create or remove a break, hold SHIFT and \n press with the right mouse button",
                                            "Information",
                                            JOptionPane.INFORMATION_MESSAGE);
                        } // End method actionPerformed
                    });

                }

            }
            menu.addSeparator();

            // Properties of the selected component
            menu.add(new AbstractAction("Properties") {
                public void actionPerformed(ActionEvent ev) {
                    Object object = graph.getSelectionCell(); // We catch what has been selected

                    if (object instanceof DefaultGraphCell) {
                        DefaultGraphCell defaultGraphCell = (DefaultGraphCell) object;
                        Object userObject = defaultGraphCell.getUserObject();
                        LabelModel label = null;
                        Object componentEdited = null;
                        DefaultGraphCell cellLabel = null;
                        // When more than one cell is selected, the one whose text equals the user
                        // object's text and holds a LabelModel is taken as the name label, as
                        // addEventsSPN selects it. Its name is copied from the edited object
                        // afterwards.
                        if (graph.getSelectionCells().length > 1) {
                            for (int i = 0; i < graph
                                    .getSelectionCells().length; i++) {
                                if (graph.getSelectionCells()[i].toString()
                                        .equals(userObject.toString())) {
                                    cellLabel = (DefaultGraphCell) graph
                                            .getSelectionCells()[i];
                                    Object temp = cellLabel.getUserObject();
                                    if (temp instanceof LabelModel)
                                        label = (LabelModel) temp;

                                }

                            }
                        }
                        if (userObject instanceof Place) {
                            try {
                                componentEdited = userObject;
                                Place place = (Place) userObject;
                                // The place is pointed at the current EDSPN instance before the
                                // dialog opens, and its icon is rebuilt from the marking after the
                                // dialog closes.
                                place.setEdspn(EDSPN.getInstance());

                                JDialogPlaceProperties jDialogPlaceProperties;
                                jDialogPlaceProperties = new JDialogPlaceProperties(
                                        null, true, place);
                                jDialogPlaceProperties.setVisible(true);
                                Icon icona = getIconPlace(place, false);
                                GraphConstants.setIcon(defaultGraphCell
                                        .getAttributes(), icona);
                                graph.getGraphLayoutCache()
                                        .edit(
                                                new DefaultGraphCell[]{defaultGraphCell},
                                                defaultGraphCell.getAttributes());

                            } catch (Exception ex) {
                                Logger.getLogger(GraphEd.class.getName()).log(
                                        Level.SEVERE, null, ex);
                            }
                        } else if (userObject instanceof TransitionExponential) {
                            componentEdited = userObject;
                            TransitionExponential tempTransition = (TransitionExponential) userObject;
                            JDialogTransitionExponentialProperties jDialogTransitionExponentialProperties = null;
                            try {
                                jDialogTransitionExponentialProperties = new JDialogTransitionExponentialProperties(
                                        null, true, tempTransition);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }// thsi dialog will set the properties, thus
                            // automatically the name of a
                            // selected transition
                            jDialogTransitionExponentialProperties
                                    .setVisible(true);
                            // The dialog may switch between an exponential and a deterministic
                            // delay, so the icon and colours are chosen again from
                            // isNotExponential and isTurned.
                            Icon icon;
                            if (tempTransition.isNotExponential()) { // Deterministic transition
                                if (tempTransition.isTurned()) {
                                    icon = new ImageIcon(
                                            getClass()
                                                    .getResource(
                                                            "/org/obnotec/tools/gui/icons/TransDet_Big_R.png"));
                                } else {
                                    icon = new ImageIcon(
                                            getClass()
                                                    .getResource(
                                                            "/org/obnotec/tools/gui/icons/TransDet_Big.png"));
                                }
                                GraphConstants.setBorderColor(defaultGraphCell
                                        .getAttributes(), Color.BLACK);
                                GraphConstants.setBackground(defaultGraphCell
                                        .getAttributes(), Color.GRAY);
                            } else {
                                if (tempTransition.isTurned()) {
                                    icon = new ImageIcon(
                                            getClass()
                                                    .getResource(
                                                            "/org/obnotec/tools/gui/icons/TransExp_Big_R.png"));
                                } else {
                                    icon = new ImageIcon(
                                            getClass()
                                                    .getResource(
                                                            "/org/obnotec/tools/gui/icons/TransExp_Big.png"));
                                }
                                GraphConstants.setBorderColor(defaultGraphCell
                                        .getAttributes(), Color.BLACK);
                                GraphConstants.setBackground(defaultGraphCell
                                        .getAttributes(), Color.WHITE);
                            }

                            GraphConstants.setIcon(
                                    defaultGraphCell.getAttributes(), icon);

                            graph.getGraphLayoutCache().edit(
                                    new DefaultGraphCell[]{defaultGraphCell},
                                    defaultGraphCell.getAttributes());

                        } else if (userObject instanceof TransitionImmediate) {
                            componentEdited = userObject;
                            TransitionImmediate tempTransition = (TransitionImmediate) userObject;
                            JDialogTransitionImmediateProperties jDialogTransitionImmediateProperties = null;
                            try {
                                jDialogTransitionImmediateProperties = new JDialogTransitionImmediateProperties(
                                        null, true, tempTransition);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }// this dialog will set the properties, thus
                            // automatically the name of a selected
                            // transition

                            jDialogTransitionImmediateProperties
                                    .setVisible(true);

                            graph.getGraphLayoutCache().edit(
                                    new DefaultGraphCell[]{defaultGraphCell},
                                    defaultGraphCell.getAttributes());

                        } else if (userObject instanceof Arc) {
                            Arc arc2 = (Arc) userObject;
                            JDialogArcProperties jDialogArcProperties = new JDialogArcProperties(
                                    null, true, arc2);
                            jDialogArcProperties.setVisible(true);
                            // Sets the same object back so that edit refreshes what the cell
                            // shows.
                            defaultGraphCell.setUserObject(arc2);
                            graph.getGraphLayoutCache().edit(
                                    new DefaultGraphCell[]{defaultGraphCell},
                                    defaultGraphCell.getAttributes());

                        } else if (userObject instanceof RewardMeasure) {
                            RewardMeasure rm = (RewardMeasure) userObject;
                            JDialogRewardMeasures jDialogRewardMeasures = new JDialogRewardMeasures(
                                    null, true, rm);
                            jDialogRewardMeasures.setVisible(true);
                            defaultGraphCell.setUserObject(rm);
                            graph.getGraphLayoutCache().edit(
                                    new DefaultGraphCell[]{defaultGraphCell},
                                    defaultGraphCell.getAttributes());
                        } else if (userObject instanceof Definition) {
                            Definition definition = (Definition) userObject;
                            JDialogDefinition jDialogDefinition = new JDialogDefinition(
                                    null, true, definition);
                            jDialogDefinition.setVisible(true);
                            defaultGraphCell.setUserObject(definition);

                            graph.getGraphLayoutCache().edit(
                                    new DefaultGraphCell[]{defaultGraphCell},
                                    defaultGraphCell.getAttributes());
                            // After a definition changes, all place icons are rebuilt.
                            updateGUI();
                        } else if (userObject instanceof DelayParameter) {
                            DelayParameter labelModel = (DelayParameter) userObject;
                            JDialogLabelProperties jLabelProperties = new JDialogLabelProperties(
                                    null, true, labelModel);
                            jLabelProperties.setVisible(true);
                            defaultGraphCell.setUserObject(labelModel);
                            graph.getGraphLayoutCache().edit(
                                    new DefaultGraphCell[]{defaultGraphCell},
                                    defaultGraphCell.getAttributes());

                        }
                        // Update the name for the associated cell label if it
                        // exists
                        if (label != null && componentEdited != null) {
                            // The label takes the name set in the dialog. Removing it from the
                            // selection, adding it back and editing both cells makes the new text
                            // appear.
                            label.setName(componentEdited.toString());
                            try {
                                graph.removeSelectionCell(cellLabel);

                            } catch (Exception ex) {
                            }
                            graph.addSelectionCell(cellLabel);
                            graph.getGraphLayoutCache().edit(
                                    new DefaultGraphCell[]{defaultGraphCell},
                                    defaultGraphCell.getAttributes());
                            graph.getGraphLayoutCache().edit(
                                    new DefaultGraphCell[]{cellLabel},
                                    cellLabel.getAttributes());
                        }
                    }
                }

            });
        }

        return menu;
    }

    /**
     * Methods that adds Reward Measures
     *
     * @param logicBlockName
     */
    public void addRewardMeasure(String logicBlockName) {
        // The y position uses the counter before the increment, and the name uses the value after
        // it. With the counter at 0, the measure sits at (20, 0) and is called RewItem1. The
        // expression is "P{#" + the given name + "_ON=1}".
        Point2D point = new Point2D.Double(20, 20 * positionRewardMeasureVertical++);

        RewardMeasure rewardMeasure = new RewardMeasure("RewItem"
                + (positionRewardMeasureVertical));

        rewardMeasure.setStringExpression("P{#" + logicBlockName
                + "_ON=1}");

        rewardMeasure.setPosition(point);

        insert(point, "RewardMeasure", rewardMeasure);
    }

    public void addRewardMeasure(RewardMeasure rewardMeasure) {
        // Places the given measure in the next slot of the column, 20 pixels apart, and keeps its
        // own name.
        Point2D point = new Point2D.Double(20, 20 * positionRewardMeasureVertical++);
        rewardMeasure.setPosition(point);
        insert(point, "RewardMeasure", rewardMeasure);
    }

    /**
     * Adds Reward Measures when imported in the graphic area a model prepare
     *
     * @param metric
     */
    public void addSpecifiedRewardMeasure(String metric) {
        // Named like addRewardMeasure(String): with the counter at 2, the measure sits at (20, 40)
        // and is called RewItem3.
        Point2D punto = new Point2D.Double(20, 20 * positionRewardMeasureVertical++);
        RewardMeasure rm = new RewardMeasure("RewItem"
                + (positionRewardMeasureVertical), punto);

        rm.setStringExpression(metric);
        insert(punto, "RewardMeasure", rm);
    }

    /**
     * Adds Reward Measures from graphic area
     *
     * @param point
     */
    public void addRewardMeasure(Point point) {
        // create a new reward measure
        insert(point, "RewardMeasure",
                new RewardMeasure("RewItem"
                        + (++positionRewardMeasureVertical), point));
    }

    /**
     * Adds Definitions
     *
     * @param point
     */
    public void addDefinition(Point point) {
        // create a new definition
        insert(point, "Definition",
                new Definition("Definition" + (positionDefinitionVertical++),
                        point));
    }

    /**
     * The label is named after the counter alone ("0", "1", ...) and starts with value 0.0. It is
     * inserted only after the dialog returns. The toolbar then goes back to the selection button,
     * so the next click does not add another label.
     */
    public void addLabel(Point point) {
        // create a new label
        DelayParameter label = new DelayParameter("" + positionLabelVertical++,
                0.0, point);

        JDialogLabelProperties jLabelProperties = new JDialogLabelProperties(
                null, true, label);
        jLabelProperties.setLocationRelativeTo(null);
        jLabelProperties.setVisible(true);
        jToggleButtonCursorStandard.setSelected(true);
        insert(point, "Label", label);
    }

    /**
     * Raises the static name counters above every number already used in a cell name, so a new
     * cell never reuses an existing name. A cell named "P12" lifts numberNextPlace to 13 if it was
     * lower. "TE3" lifts numberNextTransitionExp to 4, and "TI0" lifts
     * numberNextTransitionImmediate to 1. Counters only ever go up here.
     */
    private void updateComponentNumbers() {
        for (int i = 0; i < graph.getGraphLayoutCache().getCellViews().length; i++) {
            String temp = graph.getGraphLayoutCache().getCellViews()[i]
                    .getCell().toString();
            if (temp != null) {

                // Check in case we are imonrting a jgraph export entity
                if (temp.startsWith("P")) {
                    // The text after the prefix must be a plain integer. Names such as "P1a" or
                    // other text starting with P throw NumberFormatException and are skipped, so
                    // they do not affect numbering.
                    try {
                        int tempInt = Integer.parseInt(temp.substring(1));
                        if (tempInt >= numberNextPlace)
                            numberNextPlace = tempInt + 1;
                    } catch (RuntimeException rex) {
                    }
                } else if (temp.startsWith("TE")) {
                    try {
                        int tempInt = Integer.parseInt(temp.substring(2));
                        if (tempInt >= numberNextTransitionExp)
                            numberNextTransitionExp = tempInt + 1;
                    } catch (RuntimeException rex) {
                    }
                } else if (temp.startsWith("TI")) {
                    try {
                        int tempInt = Integer.parseInt(temp.substring(2));
                        if (tempInt >= numberNextTransitionImmediate)
                            numberNextTransitionImmediate = tempInt + 1;
                    } catch (RuntimeException rex) {
                    }
                }
            }

        }
    }

    /**
     * Called from createToolBar, so each call of createToolBar adds one more listener to the
     * graph. The selected mode button decides what a click creates; the selection button creates
     * nothing.
     */
    private void addMouseListeners() throws Exception {
        graph.addMouseListener(new MouseListener() {

            public void mouseClicked(MouseEvent e) {
                // Renumbering runs before the counters are read, so cells loaded or pasted since
                // the last click cannot collide with the new name. insert calls it too, but only
                // after the name has already been built from the counter.
                updateComponentNumbers();

                if (jToggleButtonAddPlace.isSelected()) {
                    // create a new place

                    Point origin = e.getPoint();

                    // We calculate the origin of the position of the cell if it has
                    // been
                    // X: subtract the natural width
                    // Y: we subtract the natural height plus one to show a separation
                    // between
                    origin.setLocation(origin.getX() - 7, origin.getY() - 8);

                    // The origin was shifted by (-7, -8), so a click at (100, 100) puts the
                    // place's corner at (93, 92). The place starts with marking 0 and the current
                    // EDSPN instance.
                    insert(origin, "Place",
                            // New place without marking
                            new Place("P" + (numberNextPlace++), 0, origin,
                                    origin, EDSPN.getInstance()));
                } else if (jToggleButtonAddTransE.isSelected()) {
                    // create a new transition exponential
                    try {
                        // Exponential and deterministic transitions move only 8 up from the click;
                        // immediate ones also move 5 to the right.
                        Point origin = e.getPoint();
                        origin.setLocation(origin.getX(), origin.getY() - 8);

                        RandomVariateGenerator exponentialGenerator = new ExponentialRandomVariateGenerator();

                        insert(origin, "TransitionExponential",
                                new TransitionExponential("TE"
                                        + (numberNextTransitionExp++),
                                        exponentialGenerator,
                                        FiringPolicy.SINGLE_SERVER,
                                        RaceType.RACE_WITH_ENABLING_MEMORY, null,
                                        null, null, null, null, 1));
                    } catch (Exception ex) {
                        JOptionPane.showMessageDialog(null, ex.getMessage());
                    }

                } else if (jToggleButtonAddTransNonExponential.isSelected()) {
                    // create a new transition non exponential
                    try {
                        Point origin = e.getPoint();
                        origin.setLocation(origin.getX(), origin.getY() - 8);

                        RandomVariateGenerator exponentialGenerator = new DeterministicRandomVariateGenerator();
                        // Deterministic transitions are TransitionExponential objects with a
                        // deterministic generator and take the "TE" prefix, so they share
                        // numberNextTransitionExp with exponential ones. An exponential TE0
                        // followed by a deterministic click gives TE1.
                        insert(origin, "TransitionDeterministic",
                                new TransitionExponential("TE"
                                        + (numberNextTransitionExp++),
                                        exponentialGenerator,
                                        FiringPolicy.SINGLE_SERVER,
                                        RaceType.RACE_WITH_ENABLING_MEMORY, null,
                                        null, null, null, null, 1));
                    } catch (Exception ex) {
                        JOptionPane.showMessageDialog(null, ex.getMessage());
                    }

                } else if (jToggleButtonAddTransI.isSelected()) {
                    // create a new transition immediate with ranking level 1 and
                    // weight value 1
                    Point origin = e.getPoint();

                    // We calculate the origin of the location of the cell if it
                    // was
                    // X: we add the word length plus two to show gap
                    // Y: we subtract the natural height plus one to show a
                    // separation
                    // between
                    origin.setLocation(origin.getX() + 5, origin.getY() - 8);

                    // The immediate transition's origin was moved by (+5, -8), so a click at (100,
                    // 100) gives (105, 92). Reward measures, definitions and labels below use the
                    // raw click point.
                    insert(origin, "TransitionImmediate",
                            new TransitionImmediate("TI"
                                    + (numberNextTransitionImmediate++), 1,
                                    FiringPolicy.SINGLE_SERVER,
                                    RaceType.RACE_WITH_ENABLING_MEMORY, null,
                                    null, null, null, null, (1)));
                } else if (rewItemButton.isSelected()) {
                    // Method add a Reward Measures when you chose the toggle Button
                    addRewardMeasure(e.getPoint());
                } else if (defItemButton.isSelected()) {
                    // Method add a Definition when you chose the toggle Button
                    addDefinition(e.getPoint());
                } else if (insertLabelButton.isSelected()) {
                    // create a new Label

                    addLabel(e.getPoint());

                } else if (jToggleButtonCursorStandard.isSelected()) {
                    // Cursor
                }

            }

            public void mousePressed(MouseEvent e) {
            }

            public void mouseReleased(MouseEvent e) {
            }

            public void mouseEntered(MouseEvent e) {
                // Sets a cursor showing what the next click adds. The current cursor is saved only
                // in the transition modes. mouseExited restores the saved one; while it is still
                // null, the graph shows its parent's cursor.
                if (jToggleButtonAddPlace.isSelected()) {
                    // Place cursor
                    Toolkit kit = Toolkit.getDefaultToolkit();
                    Image image = kit.createImage(getClass().getResource(
                            "/org/obnotec/tools/gui/icons/0Place_mouse.png"));
                    java.awt.Point point = new java.awt.Point(0, 0);
                    String nameCursor = "Place Cursor";
                    Cursor cursor = kit.createCustomCursor(image, point,
                            nameCursor);
                    graph.setCursor(cursor);
                } else if (jToggleButtonAddTransE.isSelected()) {
                    // Exponential transition cursor
                    cursorGraph = graph.getCursor();
                    Toolkit kit = Toolkit.getDefaultToolkit();
                    Image image = kit.createImage(getClass().getResource(
                            "/org/obnotec/tools/gui/icons/TransExponential_MOUSE.png"));
                    // The hotspot is (3, 0) for the exponential and deterministic cursors and (0,
                    // 0) for the others.
                    java.awt.Point point = new java.awt.Point(3, 0);
                    String nameCursor = "TransitionE Cursor";
                    Cursor cursor = kit.createCustomCursor(image, point,
                            nameCursor);
                    graph.setCursor(cursor);
                } else if (jToggleButtonAddTransNonExponential.isSelected()) {
                    // Deterministic transition cursor
                    cursorGraph = graph.getCursor();
                    Toolkit kit = Toolkit.getDefaultToolkit();
                    Image image = kit.createImage(getClass().getResource(
                            "/org/obnotec/tools/gui/icons/TransDet_MOUSE.png"));
                    java.awt.Point point = new java.awt.Point(3, 0);
                    String nameCursor = "TransitionDet Cursor";
                    Cursor cursor = kit.createCustomCursor(image, point,
                            nameCursor);
                    graph.setCursor(cursor);
                } else if (jToggleButtonAddTransI.isSelected()) {
                    // Immediate transition cursor
                    cursorGraph = graph.getCursor();
                    Toolkit kit = Toolkit.getDefaultToolkit();
                    Image image = kit.createImage(getClass().getResource(
                            "/org/obnotec/tools/gui/icons/TransImm_MOUSE.png"));
                    java.awt.Point point = new java.awt.Point(0, 0);
                    String nameCursor = "TransitionI Cursor";
                    Cursor cursor = kit.createCustomCursor(image, point,
                            nameCursor);
                    graph.setCursor(cursor);
                } else if (jToggleButtonCursorStandard.isSelected()
                        || rewItemButton.isSelected()
                        || insertLabelButton.isSelected()) {
                    // Standard cursor
                }
            }

            public void mouseExited(MouseEvent e) {
                graph.setCursor(cursorGraph);

            }
        });
    }


    /**
     * Method that allows to create the toolbar
     *
     * @throws Exception
     */
    public void createToolBar() throws Exception {
        // Because you can call the same method for the Graph and Graphview, we
        // make sure it does not duplicate the buttons
        toolBar.setFloatable(false);// to undock the toolbar from the window
        // The mode buttons must exist before addMouseListeners runs, and createStandardActions
        // creates the undo, redo, copy, paste, cut and remove actions that valueChanged and
        // removeField use.
        toolBar.removeAll();

        // -------------------------------
        // SELECTION
        // -------------------------------
        ImageIcon insertIcon0 = new ImageIcon(getClass().getResource(
                "/org/obnotec/tools/gui/icons/cursor.png"));
        jToggleButtonCursorStandard = new JToggleButton(insertIcon0);
        toolBar.add(jToggleButtonCursorStandard);

        // -------------------------------
        // PLACE
        // -------------------------------
        ImageIcon insertIcon = new ImageIcon(getClass().getResource(
                "/org/obnotec/tools/gui/icons/Place.png"));
        jToggleButtonAddPlace = new JToggleButton(insertIcon);
        jToggleButtonAddPlace.setToolTipText("Add new places");
        toolBar.add(jToggleButtonAddPlace);

        // -------------------------------
        // Transition Immediate
        // -------------------------------
        ImageIcon insertIcon2 = new ImageIcon(getClass().getResource(
                "/org/obnotec/tools/gui/icons/TransImm.png"));
        jToggleButtonAddTransI = new JToggleButton(insertIcon2);
        jToggleButtonAddTransI.setToolTipText("Add new Immediate Transition");
        toolBar.add(jToggleButtonAddTransI);

        // -------------------------------
        // Transition Exponential
        // -------------------------------
        ImageIcon insertIcon3 = new ImageIcon(getClass().getResource(
                "/org/obnotec/tools/gui/icons/TransExponential.png"));
        jToggleButtonAddTransE = new JToggleButton(insertIcon3);
        jToggleButtonAddTransE.setToolTipText("Add new Exponential Transition");
        toolBar.add(jToggleButtonAddTransE);

        // -------------------------------
        // Transition Deterministic
        // -------------------------------
        ImageIcon insertIcondet = new ImageIcon(getClass().getResource(
                "/org/obnotec/tools/gui/icons/TransDeterministic.png"));
        jToggleButtonAddTransNonExponential = new JToggleButton(insertIcondet);
        jToggleButtonAddTransNonExponential
                .setToolTipText("Add new Non-Exponential Transition");
        toolBar.add(jToggleButtonAddTransNonExponential);

        // -------------------------------
        // Reward Items
        // -------------------------------
        URL rewItemConnectUrl = getClass().getClassLoader().getResource(
                "gifs/script-attribute-m.png");
        ImageIcon rewItemIcon = new ImageIcon(rewItemConnectUrl);
        rewItemButton = new JToggleButton(rewItemIcon);
        rewItemButton.setToolTipText("Insert new Measure");
        toolBar.add(rewItemButton);
        // Definitions
        URL defItemConnectUrl = getClass().getClassLoader().getResource(
                "gifs/definition.png");
        ImageIcon defItemIcon = new ImageIcon(defItemConnectUrl);
        defItemButton = new JToggleButton(defItemIcon);
        defItemButton.setToolTipText("Insert new Definition");
        toolBar.add(defItemButton);
        // -------------------------------
        // Insert LABELS
        // -------------------------------
        URL insertLabelConnectUrl = getClass().getClassLoader().getResource(
                "gifs/label.gif");
        ImageIcon labelIcon = new ImageIcon(insertLabelConnectUrl);

        insertLabelButton = new JToggleButton(labelIcon);
        insertLabelButton.setToolTipText("Insert new Label");
        toolBar.add(insertLabelButton);
        // -------------------------------
        // Disable/Enable arc labels
        // -------------------------------
        URL disableArcLabelsConnectUrl = getClass().getClassLoader()
                .getResource("gifs/collapse.gif");
        ImageIcon disableArcLabelsIcon = new ImageIcon(disableArcLabelsConnectUrl);
        disableArcLabelButton = new JToggleButton(disableArcLabelsIcon);
        disableArcLabelButton.setToolTipText("Enable/Disable arc labels");
        disableArcLabelButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {

                // 1 is ItemEvent.SELECTED.
                if (e.getStateChange() == 1) //If the toggleButton is selected
                    setEdgesInvisibles(true); //So we do not allow to see the labels
                else
                    setEdgesInvisibles(false);

                // Reapply the edge attributes so that the arc labels are
                // shown or hidden
                for (int i = 0; i < graph.getModel().getRootCount(); i++) {
                    // Only top-level cells are checked. Each edge gets a fresh map from
                    // createEdgeAttributes, which reads edgesInvisibles.
                    Object cell = graph.getModel().getRootAt(i);
                    if (cell instanceof DefaultEdge) {
                        DefaultEdge cellDef = (DefaultEdge) cell;
                        // Create the attributes for the edges
                        cellDef.getAttributes().applyMap(createEdgeAttributes());
                        // Modify the attributes of the edges
                        graph.getGraphLayoutCache().edit(
                                new DefaultEdge[]{cellDef},
                                cellDef.getAttributes());
                    }
                }

            }

        });
        toolBar.add(disableArcLabelButton);
        // -------------------------------
        // Define a group of toggle buttons, and add them to the toolbar
        // -------------------------------
        ButtonGroup buttonGroup = new ButtonGroup();

        // The mode buttons are mutually exclusive; the arc label toggle and the Tokengame button
        // stay outside the group.
        buttonGroup.add(jToggleButtonAddPlace);
        buttonGroup.add(jToggleButtonAddTransE);
        buttonGroup.add(jToggleButtonAddTransNonExponential);
        buttonGroup.add(jToggleButtonAddTransI);
        buttonGroup.add(jToggleButtonCursorStandard);
        buttonGroup.add(rewItemButton);
        buttonGroup.add(defItemButton);
        buttonGroup.add(insertLabelButton);
        addMouseListeners();
        URL connectUrl = getClass().getClassLoader().getResource(
                "gifs/connecton.gif");
        ImageIcon connectIcon = new ImageIcon(connectUrl);
        toolBar.add(new AbstractAction("", connectIcon) {
            public void actionPerformed(ActionEvent e) {
                // Toggle the visibility of the ports
                graph
                        .setPortsVisible(!graph
                                .isPortsVisible());
                URL connectUrl;
                // The icon follows the new port visibility.
                if (graph.isPortsVisible())
                    connectUrl = getClass().getClassLoader().getResource(
                            "gifs/connecton.gif");
                else
                    connectUrl = getClass().getClassLoader().getResource(
                            "gifs/connectoff.gif");
                ImageIcon connectIcon = new ImageIcon(connectUrl);
                putValue(SMALL_ICON, connectIcon);
            }
        });
        // -------------------------------
        // Arc Types
        // -------------------------------
        URL graphTypeUrl = getClass().getClassLoader().getResource(
                "gifs/ArcStandard.png");
        ImageIcon graphTypeIcon = new ImageIcon(graphTypeUrl);
        toolBar.add(new AbstractAction("", graphTypeIcon) {
            public void actionPerformed(ActionEvent e) {
                // Swap Graph Type and Images
                GraphEd.this.arcType = !GraphEd.this.arcType;
                URL connectUrl;
                if (GraphEd.this.arcType == ARC_STANDARD)
                    connectUrl = getClass().getClassLoader().getResource(
                            "gifs/ArcStandard.png");
                else
                    connectUrl = getClass().getClassLoader().getResource(
                            "gifs/ArcoInbitor.png");
                ImageIcon connectIcon = new ImageIcon(connectUrl);
                putValue(SMALL_ICON, connectIcon);
            }
        });
        createStandardActions();
        tokengame = new JToggleButton("Tokengame");
        ItemListener itl = new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                int state = e.getStateChange();
                if (state == ItemEvent.SELECTED) {

                    try {
                        // Starting the token game first rebuilds the net and makes it the shared
                        // EDSPN instance, so graphView must be set by then.
                        EDSPN.setInstance(graphView.makeEDSPN());
                        tokenGame.start(graphView.getApp().getGraph());
                    } catch (Exception e1) {
                        JOptionPane.showMessageDialog(null, e1.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);

                    }
                } else if (state == ItemEvent.DESELECTED) {
                    if (tokenGame.isTokenGameStarted())
                        tokenGame.stop();
                }
            }
        };
        tokengame.addItemListener(itl);
        toolBar.add(tokengame);

    }

    /**
     * Action for inserting the labels
     *
     * @param e
     */
    public void insertLabelButtonActionPerformed(ActionEvent e) {
    }

    public JGraph getGraph() {
        return graph;
    }

    /**
     * Stops the token game if it runs.
     */
    public void stopTokenGame() {
        if (tokenGame.isTokenGameStarted())
            tokenGame.stop();
    }

    public void setGraph(JGraph graph) {
        this.graph = graph;
    }

    /**
     * Wraps an action so that its events are redirected to the graph
     */
    public class EventRedirector extends AbstractAction {
        /**
         * The wrapped action
         */
        protected Action action;

        // Construct the "Wrapper" Action
        public EventRedirector(Action action, ImageIcon icon) {
            super("", icon);
            this.action = action;
        }

        /**
         * TransferHandler actions work on the component that fires the event; rebuilding the event
         * with the graph as source makes the toolbar buttons act on the graph.
         */
        public void actionPerformed(ActionEvent e) {
            // The Source Becomes the Target Graph
            e = new ActionEvent(graph, e.getID(), e.getActionCommand(), e
                    .getModifiers());
            action.actionPerformed(e);
        }
    }

    /**
     * @return a status bar environment for this tool
     */
    protected StatusBarGraphListener createStatusBar() {
        return new EdStatusBar();
    }

    /**
     * @return the version number of this application.
     */
    protected String getVersion() {
        return "JGraph (v5.12.2.1)";
    }

    /**
     * A simple customized panel for this application.
     */
    public class StatusBarGraphListener extends JPanel implements
            GraphModelListener {
        /**
         * Basic Constructor.
         */
        public StatusBarGraphListener() {
        }

        public void graphChanged(GraphModelEvent e) {
            updateStatusBar();
        }

        /**
         * Method to update the status bar's text fields. This method is called
         * from the graphChanged method, but can also be called itself if you need to
         * update the status bar and do not wish to depend on graphChanged being
         * called. This may occur when items other than graph items (such as title,
         * etc...) need to update the status bar.
         */
        protected void updateStatusBar() {
        }

    }

    /**
     * A simple customized panel for this application.
     */
    public class EdStatusBar extends StatusBarGraphListener {
        /**
         * Basic <code>JLabel</code> for status text area.
         */
        protected JLabel leftSideStatus;
        /**
         * Basic <code>JLabel</code> for status text area.
         */
        protected JLabel rightSideStatus;

        /**
         * Basic Constructor.
         */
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

        protected void updateStatusBar() {
            // Memory usage of the JVM
            Runtime r = Runtime.getRuntime();
            // Bytes to kilobytes here, then kilobytes to whole megabytes in the text: 268435456
            // bytes total is 262144 KB and shows as 256Mb.
            int freeMemory = (int) (r.freeMemory() / 1024);
            int totalMemory = (int) (r.totalMemory() / 1024);
            int usedMemory = totalMemory - freeMemory;
            String status = usedMemory / 1024 + "/" + totalMemory / 1024 + "Mb";
            // Set the status text.
            rightSideStatus.setText(status);
        }

        /*
         * GETTER AND SETTER METHODS
         */
        public JLabel getLeftSideStatus() {
            return leftSideStatus;
        }

        public void setLeftSideStatus(JLabel status0) {
            this.leftSideStatus = status0;
        }

        public JLabel getRightSideStatus() {
            return rightSideStatus;
        }

        public void setRightSideStatus(JLabel status1) {
            this.rightSideStatus = status1;
        }
    }

    /**
     * @return Returns the copy.
     */
    public Action getCopy() {
        return copy;
    }

    /**
     * @param copy
     *            The copy to set.
     */
    public void setCopy(Action copy) {
        this.copy = copy;
    }

    /**
     * @return Returns the cut.
     */
    public Action getCut() {
        return cut;
    }

    /**
     * @param cut
     *            The cut to set.
     */
    public void setCut(Action cut) {
        this.cut = cut;
    }

    /**
     * @return Returns the paste.
     */
    public Action getPaste() {
        return paste;
    }

    /**
     * @param paste
     *            The paste to set.
     */
    public void setPaste(Action paste) {
        this.paste = paste;
    }

    /**
     * @return Returns the toback.
     */
    public Action getToback() {
        return toback;
    }

    /**
     * @param toback
     *            The toback to set.
     */
    public void setToback(Action toback) {
        this.toback = toback;
    }

    /**
     * @return Returns the tofront.
     */
    public Action getTofront() {
        return tofront;
    }

    /**
     * @param tofront
     *            The tofront to set.
     */
    public void setTofront(Action tofront) {
        this.tofront = tofront;
    }

    /**
     * @return Returns the remove.
     */
    public Action getRemove() {
        return remove;
    }

    /**
     * @param remove
     *            The remove to set.
     */
    public void setRemove(Action remove) {
        this.remove = remove;
    }

    public Action getRedo() {
        return redo;
    }

    /**
     * @param redo
     *            The redo to set.
     */
    public void setRedo(Action redo) {
        this.redo = redo;
    }

    /**
     * @return Returns the undo.
     */
    public Action getUndo() {
        return undo;
    }

    /**
     * @param undo
     *            The undo to set.
     */
    public void setUndo(Action undo) {
        this.undo = undo;
    }

    /**
     * Refreshes the icons of all the places in the graph
     */
    public void updateGUI() {
        for (int i = 0; i < graph.getGraphLayoutCache().getCellViews().length; i++) {
            // Every cell of the layout cache is cast to DefaultGraphCell; the ports and edges
            // created here are subclasses of it. Only places are refreshed.
            DefaultGraphCell cell = (DefaultGraphCell) graph.getGraphLayoutCache().getCellViews()[i].getCell();
            Object userObject = cell.getUserObject();
            if (userObject instanceof Place) {
                Place place = (Place) userObject;
                place.setEdspn(EDSPN.getInstance());
                Icon icon = getIconPlace(place, false);
                GraphConstants.setIcon(cell.getAttributes(), icon);
                graph.getGraphLayoutCache().edit(
                        new DefaultGraphCell[]{cell}, cell.getAttributes());
            }
        }
    }
}
