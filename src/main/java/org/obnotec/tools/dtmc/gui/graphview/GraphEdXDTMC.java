/*
 * Turns the general graph editor it extends into an editor for discrete-time Markov chain
 * diagrams. Toolbar toggle buttons choose a mode, and a click on the graph in that mode creates a
 * state (a MarkovSpace with a name label below it), a parameter cell or a metric cell. New names
 * come from counters that updateComponentNumbers rebuilds from the names of the existing cells, so
 * each name follows the highest number already in use. After inserting, connecting, deleting,
 * undoing or redoing, the code mostly asks the selected DTMC's graph view to rebuild its model
 * with makeDTMC. A right click opens a context menu for removing cells, editing arc breaks and
 * line style, opening properties and adding self-loops; a double click opens a modal properties
 * dialog for the selected cell.
 */
package org.obnotec.tools.dtmc.gui.graphview;

import com.elteren.entities.ProjectDesdac;
import com.elteren.gui.JFrameDesdacTool;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.jgraph.JGraph;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.CellHandle;
import org.jgraph.graph.DefaultCellViewFactory;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.EdgeView;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphContext;
import org.jgraph.graph.GraphLayoutCache;
import org.jgraph.graph.GraphModel;
import org.jgraph.graph.Port;
import org.jgraph.graph.PortView;
import org.obnotec.tools.Util.GreekLetters;
import org.obnotec.tools.Util.StringUtils;
import org.obnotec.tools.Util.Util;
import org.obnotec.tools.dtmc.entities.ApplicationDTMC;
import org.obnotec.tools.dtmc.gui.JDialogDTMCMarkovArcProperties;
import org.obnotec.tools.dtmc.gui.JDialogDTMCMarkovMetric;
import org.obnotec.tools.dtmc.gui.JDialogDTMCMarkovParameter;
import org.obnotec.tools.dtmc.gui.JDialogDTMCMarkovStateProperties;
import org.obnotec.tools.dtmc.model.MarkovArc;
import org.obnotec.tools.dtmc.model.MarkovLabelModel;
import org.obnotec.tools.dtmc.model.MarkovMetric;
import org.obnotec.tools.dtmc.model.MarkovParameter;
import org.obnotec.tools.dtmc.model.MarkovSpace;
import org.obnotec.tools.spn.gui.graphview.GPCellViewFactory;
import org.obnotec.tools.spn.gui.graphview.GraphEd;
import org.obnotec.tools.spn.gui.graphview.GraphEdX;

public class GraphEdXDTMC extends GraphEdX {

    /**
     * Created with the editor but not read by any code shown here.
     */
    protected JComponent highlight = new JPanel();
    protected ApplicationDTMC applicationDTMC;
    protected ProjectDesdac projectDesdac;
    protected JTree jTree;
    protected JFrameDesdacTool jFrame;
    protected JToggleButton jToggleButtonAddMarkovPlace;
    protected JToggleButton jToggleButtonMarkovCursorStandard;
    protected JToggleButton jToggleButtonMarkovCursorStandard2;
    protected JToggleButton jToggleButtonMarkovParameter;
    protected JToggleButton jToggleButtonMetric;
    /**
     * Port view under the pointer at the last right click seen by the graph listener; the
     * Self-Loop menu entry connects this port to itself, and the entry is left out while it is
     * null.
     */
    protected PortView source;
    protected PortView firstPort;
    /**
     * Next number for state names "S<n>". It is only ever raised, by updateComponentNumbers and by
     * the post-increment when a state is created.
     */
    protected int numberNextMarkovPlace = 0;
    /**
     * Next number for parameter names "Param<n>", kept the same way as the state counter.
     */
    protected int numberNextParam = 0;
    /**
     * Next number for metric names "Metric<n>", kept the same way as the state counter.
     */
    protected int numberNextMetric = 0;

    /**
     * Construtor.
     *
     * @param toolBar1
     * @param parent
     * @param jTree
     * @param designedProject
     * @param applicationDTMC
     */
    public GraphEdXDTMC(JToolBar toolBar1, Object parent, JTree jTree, ProjectDesdac designedProject,
            ApplicationDTMC applicationDTMC) {
        // The superclass constructor runs before any field here is assigned, so whatever it
        // triggers cannot yet see projectDesdac, jTree or applicationDTMC.
        super(toolBar1, parent);
        this.projectDesdac = designedProject;
        this.jTree = jTree;
        this.applicationDTMC = applicationDTMC;

        // jFrame stays null for any other parent. The edit methods below call
        // jFrame.getSelectedDTMC() without a check, so they need a JFrameDesdacTool parent.
        if (parent instanceof JFrameDesdacTool) {
            this.jFrame = (JFrameDesdacTool) parent;
        }
    }

    /**
     * Scans the toString of every cell view and raises each counter past the highest matching
     * number, so deleting a cell never lowers a counter. Example: with states S0 and S3 on the
     * graph the state counter becomes 4; a parameter named "Param2:alpha" sets the parameter
     * counter to 3. Names that match no pattern, such as labels or arcs, are ignored.
     */
    private void updateComponentNumbers() {
        for (int i = 0; i < graph.getGraphLayoutCache().getCellViews().length; i++) {
            String temp = graph.getGraphLayoutCache().getCellViews()[i].getCell().toString();
            if (temp != null) {
                // The regex allows only digits after "S", so parseInt can fail here only when the
                // number is too large for an int.
                if (temp.matches("S[0-9]+")) {
                    try {
                        // Drops the single leading "S"; "S12" gives 12.
                        int tempInt = Integer.parseInt(temp.substring(1));
                        if (tempInt >= numberNextMarkovPlace) {
                            numberNextMarkovPlace = tempInt + 1;
                        }
                    } catch (NumberFormatException rex) {
                        Logger.getLogger(GraphEdXDTMC.class.getName()).log(Level.SEVERE, null, rex);
                    }
                } else if (temp.matches("Param[0-9]+:.*")) {
                    try {
                        // Drops the five letters of "Param"; "Param7:x" gives "Param7", then 7.
                        int tempInt = Integer.parseInt((temp.split(":")[0]).substring(5));
                        if (tempInt >= numberNextParam) {
                            numberNextParam = tempInt + 1;
                        }
                    } catch (NumberFormatException ex) {
                        Logger.getLogger(GraphEdXDTMC.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } else if (temp.matches("Metric[0-9]+:.*")) {
                    try {
                        // Drops the six letters of "Metric"; "Metric10:..." gives 10.
                        int tempInt = Integer.parseInt((temp.split(":")[0]).substring(6));
                        if (tempInt >= numberNextMetric) {
                            numberNextMetric = tempInt + 1;
                        }
                    } catch (NumberFormatException ex) {
                        Logger.getLogger(GraphEdXDTMC.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        }

    }

    /**
     * Add MouseListeners in the <code>graph</code>
     */
    private void addMouseListeners() {
        // This anonymous listener handles clicks that depend on the toolbar mode. It reads the
        // toggle buttons, so it is registered from createToolBar only after those buttons exist.
        graph.addMouseListener(new MouseListener() {

            @Override
            public void mouseClicked(MouseEvent e) {

                //Update numberNextMarkovPlace with the following value 
                //in order to generate Markov Place components with different names.
                updateComponentNumbers();

                // getMousePosition returns null when the pointer is no longer over the graph, and
                // that null check skips the insertion instead of throwing.
                if (jToggleButtonAddMarkovPlace.isSelected() && graph.getMousePosition() != null) {
                    Point origin = graph.getMousePosition();

                    //Correct bug of the offset of the position on Graph
                    origin.setLocation(origin.getX() - 7, origin.getY() - 8);

                    // The post-increment uses the current counter for the name and then advances
                    // it; with a counter of 4 the state is named S4 and the counter becomes 5.
                    // insert also rebuilds the DTMC and adds the name label.
                    MarkovSpace newState = new MarkovSpace("S" + numberNextMarkovPlace++, 0, origin, origin);
                    insert(origin, "MarkovPlace", newState);
                    setGraphChanged();
                } else if (jToggleButtonMarkovParameter.isSelected() && graph.getMousePosition() != null) {

                    Point origin = graph.getMousePosition();
                    // A parameter cell is named from the same kind of counter and placed exactly
                    // at the pointer, without the offset used for states.
                    MarkovParameter param = new MarkovParameter("Param" + numberNextParam++, origin);
                    insertParam(origin, param);
                    // After one parameter is placed the mode falls back to Selection, so each
                    // Definition click places one cell. The State mode, by contrast, stays on for
                    // repeated placements.
                    jToggleButtonMarkovCursorStandard.setSelected(true);
                    setGraphChanged();

                } else if (jToggleButtonMetric.isSelected() && graph.getMousePosition() != null) {

                    System.out.println("position0 " + graph.getMousePosition() + "metric" + jToggleButtonMetric.isSelected());
                    Point origin = graph.getMousePosition();
                    // Metric cells follow the parameter pattern: a counter-based name, insertion
                    // at the pointer and a return to Selection mode.
                    MarkovMetric metric = new MarkovMetric("Metric" + numberNextMetric++, origin);
                    insertMetric(origin, metric);
                    jToggleButtonMarkovCursorStandard.setSelected(true);
                    setGraphChanged();

                } else if (jToggleButtonMarkovCursorStandard.isSelected()) {
                } else if (jToggleButtonMarkovCursorStandard.isSelected()) {
                } else if (jToggleButtonMarkovCursorStandard.isSelected()) {

                }

                // Checking isConsumed and then consuming keeps a double click from opening the
                // dialog twice when other listeners on the graph see the same event.
                if (e.getClickCount() == 2 && !e.isConsumed()) {
                    e.consume();  // Signal to Graph that event has been consumed.
                    openProperties();
                }

            }

            @Override
            public void mousePressed(MouseEvent e) {

                // Only the right button opens the popup. source is recorded first because
                // createPopupMenu reads it to decide on the Self-Loop entry.
                if (SwingUtilities.isRightMouseButton(e)) {
                    Object cell = graph.getFirstCellForLocation(e.getX(), e.getY());
                    if (!isPreview()) {
                        source = getTargetPortAt(e.getPoint());
                        JPopupMenu menu = createPopupMenu(e.getPoint(), cell, e);
                        menu.show(graph, e.getX(), e.getY());
                    }
                }
            }

            // Looks up a port while default-port jumping is switched off, so only a port directly
            // at the point is found. The finally block turns jumping back on even if the lookup
            // throws.
            public PortView getSourcePortAt(Point2D point) {
                PortView result;
                graph.setJumpToDefaultPort(false);
                try {
                    result = graph.getPortViewAt(point.getX(), point.getY());
                } finally {
                    graph.setJumpToDefaultPort(true);
                }
                return result;
            }

            // Unlike getSourcePortAt, this keeps the graph's current jump-to-default-port setting,
            // so a click on a cell body can resolve to that cell's default port.
            protected PortView getTargetPortAt(Point2D point) {
                return graph.getPortViewAt(point.getX(), point.getY());
            }

            @Override
            public void mouseReleased(MouseEvent e) {
            }

            @Override
            public void mouseEntered(MouseEvent e) {

                // The custom place cursor is set only while State mode is on, with its hotspot at
                // the image's top-left corner (0, 0).
                if (jToggleButtonAddMarkovPlace.isSelected()) {
                    Toolkit kit = Toolkit.getDefaultToolkit();

                    Image image = kit.createImage(this.getClass().getResource("/org/obnotec/tools/gui/icons/0Place_mouse.png"));

                    Point point = new Point(0, 0);
                    String nameCursor = "Place Cursor";

                    Cursor cursor = kit.createCustomCursor(image, point, nameCursor);
                    graph.setCursor(cursor);
                }
            }

            @Override
            public void mouseExited(MouseEvent e) {
                // cursorGraph is inherited; leaving the graph always restores it, whichever mode
                // is active.
                graph.setCursor(cursorGraph);
            }
        });
    }

    /**
     * Create the <CODE>JToolBar</CODE> with the options: Selection, State,
     * Definition and Metric, followed by the standard actions and the matrix
     * export button
     */
    @Override
    public void createToolBar() {
        // removeAll clears any earlier buttons, so rebuilding the toolbar does not duplicate them.
        toolBar.setFloatable(false);
        toolBar.removeAll();

        ImageIcon selectionIcon = new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/default_icon2.png"));
        // The buttons are added in the order Selection, State, Definition, Metric, which is the
        // order they appear in the toolbar.
        jToggleButtonMarkovCursorStandard = new JToolBarButton(selectionIcon);
        jToggleButtonMarkovCursorStandard.setToolTipText("Selection");
        toolBar.add(jToggleButtonMarkovCursorStandard);

        ImageIcon insertIcon = new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/Place_icon.png"));
        jToggleButtonAddMarkovPlace = new JToolBarButton(insertIcon);
        jToggleButtonAddMarkovPlace.setToolTipText("State");
        toolBar.add(jToggleButtonAddMarkovPlace);

        ImageIcon paramIcon = new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/definition_icon2.png"));
        jToggleButtonMarkovParameter = new JToolBarButton(paramIcon);
        jToggleButtonMarkovParameter.setToolTipText("Definition");
        toolBar.add(jToggleButtonMarkovParameter);

        ImageIcon metricIcon = new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/metric_icon2.png"));
        jToggleButtonMetric = new JToolBarButton(metricIcon);
        jToggleButtonMetric.setToolTipText("Metric");
        toolBar.add(jToggleButtonMetric);
        
        
        // The group makes the four modes mutually exclusive: selecting one deselects the others,
        // which is what the if/else chain in mouseClicked relies on.
        ButtonGroup buttonGroup1 = new ButtonGroup();
        buttonGroup1.add(jToggleButtonAddMarkovPlace);
        buttonGroup1.add(jToggleButtonMarkovCursorStandard);
        buttonGroup1.add(jToggleButtonMarkovParameter);
        buttonGroup1.add(jToggleButtonMetric);

        // The graph listener is attached here, after the toggle buttons above exist.
        addMouseListeners();

        createStandardActions();

        // Tool bar button for Matrix generation
        ImageIcon matrixGeneratorIcon = new ImageIcon(getClass().getResource("/gifs/matrix.png"));
        JToolBarButton matrixGenerator = new JToolBarButton(matrixGeneratorIcon);
        matrixGenerator.setToolTipText("Save DTMC Matrix");
        // The matrix button acts on the DTMC selected in the frame singleton, not on this editor's
        // jFrame field, and it reacts to mouse clicks rather than to an Action.
        matrixGenerator.addMouseListener(new MouseListener() {

            @Override
            public void mouseClicked(MouseEvent e) {
                JFrameDesdacTool.getInstance().getSelectedDTMC().getGraphView().verifyPMatrix(true);
            }

            @Override
            public void mousePressed(MouseEvent e) {
            }

            @Override
            public void mouseReleased(MouseEvent e) {
            }

            @Override
            public void mouseEntered(MouseEvent e) {
            }

            @Override
            public void mouseExited(MouseEvent e) {
            }
        });
        toolBar.add(matrixGenerator);
    }

    /**
     * Create the standard actions to tool bar: Undo, Redo, Remove, Default
     * Scale, Scale Up, Scale Down
     */
    @SuppressWarnings("serial")
    @Override
    protected void createStandardActions() {

        // Undo and redo are added with 32x32 separators around the group, and both actions start
        // disabled.
        toolBar.addSeparator(new Dimension(32, 32));
        URL undoUrl = getClass().getClassLoader().getResource("gifs/_undo_32x32.png");
        ImageIcon undoIcon = new ImageIcon(undoUrl);
        undo = new AbstractAction("", undoIcon) {

            @Override
            public void actionPerformed(ActionEvent e) {
                undo();
            }
        };
        undo.setEnabled(false);
        undo.putValue(Action.SHORT_DESCRIPTION, "Undo - Ctrl + Z");
        toolBar.add(undo);

        URL redoUrl = getClass().getClassLoader().getResource("gifs/redo_32x32.png");
        ImageIcon redoIcon = new ImageIcon(redoUrl);
        redo = new AbstractAction("", redoIcon) {

            @Override
            public void actionPerformed(ActionEvent e) {
                redo();
            }
        };
        redo.setEnabled(false);
        redo.putValue(Action.SHORT_DESCRIPTION, "Redo - Ctrl + Y");
        toolBar.add(redo);

        remove = new AbstractAction("", new ImageIcon(this.getClass().getClassLoader().getResource("gifs/remove.png"))) {

            @Override
            public void actionPerformed(ActionEvent e) {
                // getDescendants widens the selection to the selected cells' children, such as
                // ports, so the model removes them together. The DTMC is rebuilt afterwards so it
                // no longer contains the removed cells.
                if (!graph.isSelectionEmpty()) {
                    Object[] cells = graph.getSelectionCells();
                    cells = graph.getDescendants(cells);
                    graph.getModel().remove(cells);
                    if (jFrame.getSelectedDTMC().getGraphView() != null) {
                        jFrame.getSelectedDTMC().getGraphView().makeDTMC();
                    }
                }
            }
        };
        remove.setEnabled(false);
        remove.putValue(Action.SHORT_DESCRIPTION, "Delete");
        toolBar.add(remove);

        toolBar.addSeparator(new Dimension(32, 32));

        AbstractAction aaZoom = new AbstractAction("",
                new ImageIcon(this.getClass().getClassLoader().getResource("gifs/search_32x32.png"))) {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Returns the zoom to 100%, whatever zoom steps came before.
                graph.setScale(1);
            }
        };
        aaZoom.putValue(Action.SHORT_DESCRIPTION, "Default Scale");
        toolBar.add(aaZoom);
        aaZoom = new AbstractAction("",
                new ImageIcon(this.getClass().getClassLoader().getResource("gifs/zoomin_32x32.png"))) {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Scale Up and Scale Down use reciprocal factors, 1.25 × 0.8 = 1.0, so one step up
                // and one step down return to the starting scale.
                graph.setScale(1.25 * graph.getScale());
            }
        };
        aaZoom.putValue(Action.SHORT_DESCRIPTION, "Scale Up");
        toolBar.add(aaZoom);
        aaZoom = new AbstractAction("",
                new ImageIcon(this.getClass().getClassLoader().getResource("gifs/zoomout_32x32.png"))) {

            @Override
            public void actionPerformed(ActionEvent e) {
                graph.setScale(graph.getScale() * 0.8);
            }
        };
        aaZoom.putValue(Action.SHORT_DESCRIPTION, "Scale Down");
        toolBar.add(aaZoom);
        toolBar.addSeparator(new Dimension(32, 32));

    }

    /**
     * Undoes the last edit and rebuilds the DTMC
     */
    @Override
    public void undo() {
        // The DTMC is rebuilt after the superclass has restored the graph, so the model matches
        // the restored cells. The change flag is set only when a graph view exists.
        super.undo();

        if (jFrame.getSelectedDTMC().getGraphView() != null) {
            jFrame.getSelectedDTMC().getGraphView().makeDTMC();
            setGraphChanged();
        }
    }

    /**
     * Redoes the last undone edit and rebuilds the DTMC
     */
    @Override
    public void redo() {
        // Same order as undo: restore the graph first, then rebuild the DTMC from it.
        super.redo();

        if (jFrame.getSelectedDTMC().getGraphView() != null) {
            jFrame.getSelectedDTMC().getGraphView().makeDTMC();
            setGraphChanged();
        }
    }

    /**
     * Inserts a new object at the specified location; a state also gets its
     * name label below it.
     *
     * @param local The insertion location.
     * @param type The type of the cell.
     * @param object The user object associated with the cell.
     * @return The inserted <code>DefaultGraphCell</code>.
     */
    @Override
    @SuppressWarnings("unchecked")
    public DefaultGraphCell insert(Point2D local, String type, Object object) {

        //Update numberNextMarkovPlace with the following value 
        //in order to generate Markov Place components with different names. 
        updateComponentNumbers();

        // Counters are refreshed first so that names created after this insertion stay unique.
        // createCellAttributes ignores the token count and the label width for states.
        DefaultGraphCell vertex = createDefaultGraphCell(object);

        int numberTokens = 0;
        vertex.getAttributes().applyMap(createCellAttributes(local, type, numberTokens, 0));
        graph.getGraphLayoutCache().insert(vertex);

        // The DTMC is rebuilt before the label is added, so the rebuild sees the new state but not
        // yet its label.
        if (jFrame.getSelectedDTMC().getGraphView() != null) {
            jFrame.getSelectedDTMC().getGraphView().makeDTMC();
        }

        // Only states get a label. It shows object.toString() and sits 13 px right of and 55 px
        // below the state's corner; a state at (100, 200) gets its label at (113, 255).
        if (type.equals("MarkovPlace")) {
            insertLabel(new Point2D.Double(local.getX() + 13, local.getY() + 55), "MarkovLabelModel",
                    new MarkovLabelModel(object.toString()));
        }
        return vertex;
    }

    /**
     * Set a <code>GraphLayoutCache</code> into the <code>JGraph</code> and
     * return new <code>MyGraphCTMC</code>
     *
     * @return
     */
    @Override
    protected JGraph createGraph() {
        // The graph uses the shared model class from GraphEd. The factory set here gives edges
        // MyEdgeHandle handles, but createCellAttributes replaces the factory on every call, so
        // this one applies only until the first cell is created.
        JGraph graph = new GraphEdXDTMC.MyGraphCTMC(new GraphEd.MyModel());

        graph.getGraphLayoutCache().setFactory(new DefaultCellViewFactory() {

            // Override for Extended EdgeView Class
            @Override
            @SuppressWarnings("rawtypes")
            protected EdgeView createEdgeView(Object cell) {
                return new EdgeView(cell) {

                    @Override
                    public CellHandle getHandle(GraphContext context) {
                        return new GraphEd.MyEdgeHandle(this, context);
                    }
                };
            }
        });

        return ((MyGraphCTMC) graph);
    }

    /**
     * Extended <code>MyGraph</code>: <code>public
     * String getToolTipText(MouseEvent e)</code>
     */
    public static class MyGraphCTMC extends GraphEd.MyGraph {

        /**
         * Passing a null cache leaves the choice of layout cache to the superclass constructor.
         */
        public MyGraphCTMC(GraphModel model) {
            this(model, null);
        }

        public MyGraphCTMC(GraphModel model, GraphLayoutCache cache) {
            super(model, cache);
        }

        /**
         * Get the ToolTip for the cell
         *
         * @param e
         * @return
         */
        @Override
        public String getToolTipText(MouseEvent e) {
            // A null event yields no tooltip. Otherwise the tooltip belongs to the topmost cell
            // under the pointer, which may be null.
            if (e != null) {
                return GraphEdXDTMC.getToolTip(getFirstCellForLocation(e.getX(), e.getY()));
            }
            return null;
        }
    }

    /**
     * Get the ToolTip for the cell
     *
     * @return the String for the tooltip
     */
    protected static String getToolTip(Object c) {
        // Builds an HTML tooltip from the cell's user object. A cell carrying the "viewClassKey"
        // attribute, which createCellAttributes sets only for states, is treated as a state and
        // returns null if its user object is not a MarkovSpace. Any other cell gives a tooltip
        // only for metrics and parameters, so arcs and labels get none.
        String hint = null;
        if (c instanceof DefaultGraphCell) {
            DefaultGraphCell cell = (DefaultGraphCell) c;
            StringBuilder sb = new StringBuilder();
            sb.append("<HTML>");
            if (cell.getAttributes().containsKey("viewClassKey")) {
                if (cell.getUserObject() != null && cell.getUserObject() instanceof MarkovSpace) {
                    MarkovSpace ms = (MarkovSpace) cell.getUserObject();
                    sb.append("Name: ").append(ms.getName()).append("<br>");
                    String rewardExpression = ms.getRewardExpression();
                    String reward = String.valueOf(ms.getReward());
                    // If the reward expression parses as a double, the numeric reward from
                    // getReward is shown; otherwise the expression text is shown instead. For
                    // example "0.5" shows the stored reward, while "k*2" shows "k*2".
                    if (rewardExpression != null) {
                        try {
                            @SuppressWarnings("unused") // do not use as code, just test if is a number
                            Double val = Double.valueOf(rewardExpression);
                            rewardExpression = null;
                        } catch (NumberFormatException e) {
                            reward = rewardExpression;
                        }
                    }
                    // The reward text is split by divideExpression and then HTML-escaped, so
                    // characters such as < in an expression do not break the tooltip markup.
                    sb.append("Reward: ").append(Util.escapeCharsforHTML(Util.divideExpression(reward))).append(" <br>");
                    // Empty or blank descriptions are left out. Longer ones are wrapped with <br>
                    // breaks by Util.breakString.
                    if (ms.getDescription() != null && !ms.getDescription().trim().equalsIgnoreCase("")) {
                        sb.append(Util.breakString("Description: " + ms.getDescription(), "<br>", 10, 50));
                    }
                } else {
                    return null;
                }
                sb.append("</HTML>");
                hint = sb.toString();
            } else {
                Object o = cell.getUserObject();
                if (o != null && o instanceof MarkovMetric) {

                    MarkovMetric mm = (MarkovMetric) o;
                    sb.append("Name: ").append(mm.getName()).append("<br>");
                    // The metric expression goes through the same split-and-escape steps as a
                    // state's reward.
                    sb.append("Expression: ").append(Util.escapeCharsforHTML(Util.divideExpression(mm.getStringExpression()))).append(" <br>");
                    if (mm.getDescription() != null && !mm.getDescription().trim().equalsIgnoreCase("")) {
                        sb.append(Util.breakString("Description: " + mm.getDescription(), "<br>", 10, 50));
                    }
                    sb.append("</HTML>");
                    hint = sb.toString();
                } else if (o != null && o instanceof MarkovParameter) {
                    MarkovParameter p = (MarkovParameter) o;
                    // display the greek symbols for hyper parameters
                    sb.append("Name: ").append(new GreekLetters().convertTextToUnicode(p.getName())).append("<br>");
                    // The value is appended as returned, without HTML escaping.
                    sb.append("Value: ").append(p.getValue()).append("<br>");
                    if (p.getDescription() != null && !p.getDescription().trim().equalsIgnoreCase("")) {
                        sb.append(Util.breakString("Description: " + p.getDescription(), "<br>", 10, 50));
                    }
                    sb.append("</HTML>");
                    hint = sb.toString();

                }
            }
        }
        return hint;
    }

    /**
     * Inserts a new object at the specified location.
     *
     * @param local The insertion location.
     * @param type The type of the cell.
     * @param object The user object associated with the cell.
     * @return The inserted <code>DefaultGraphCell</code>.
     */
    @SuppressWarnings("unchecked")
    public DefaultGraphCell insertSpaceWithoutLabel(Point2D local, String type, Object object) {

        //Update numberNextMarkovPlace with the following value 
        //in order to generate Markov Place components with different names. 
        updateComponentNumbers();

        // Same steps as insert except that no label is created, so the caller is responsible for
        // any name label.
        DefaultGraphCell vertex = createDefaultGraphCell(object);

        int numberTokens = 0;
        vertex.getAttributes().applyMap(createCellAttributes(local, type, numberTokens, 0));
        graph.getGraphLayoutCache().insert(vertex);

        if (jFrame.getSelectedDTMC().getGraphView() != null) {
            jFrame.getSelectedDTMC().getGraphView().makeDTMC();
        }
        return vertex;
    }

    @SuppressWarnings("unchecked")
    public DefaultGraphCell insertLabel(Point2D local, String type, MarkovLabelModel labelModel) {

        // Labels skip updateComponentNumbers and makeDTMC because they carry no numbered name and
        // are not part of the Markov model.
        DefaultGraphCell vertex = new DefaultGraphCell(labelModel);
        // The width is the name's pixel width plus 20 px of padding; the height is fixed at 15 px
        // in createCellAttributes.
        int labelWidht = StringUtils.stringLengthToPixel(labelModel.getName()) + 20;
        vertex.getAttributes().applyMap(createCellAttributes(local, type, 0, labelWidht));

        // Add one cell to graph (no edges)
        graph.getGraphLayoutCache().insert(vertex);

        return vertex;
    }

    /**
     * Inserts into the graph a new parameter.
     *
     * @param local The position in the graph.
     * @param param The parameter object to be stored into the cell.
     * @return A <code>DefaultGraphCell</code> to be inserted into the graph.
     */
    @SuppressWarnings("unchecked")
    public DefaultGraphCell insertParam(Point2D local, MarkovParameter param) {
        //Update numberNextMarkovPlace with the following value 
        //in order to generate Markov Place components with different names. 
        updateComponentNumbers();

        DefaultGraphCell vertex = new DefaultGraphCell(param);

        // The width fits both the name and the value text plus 20 px of padding, so a longer value
        // gives a wider cell.
        int paramWidth = StringUtils.stringLengthToPixel(param.getName()) + StringUtils.stringLengthToPixel(param.getValue()) + 20;

        // The cell is 20 px tall at the given point, cannot be connected, and uses a 1.2× font.
        vertex.getAttributes().applyMap(createCellAttributes(local, "MarkovParameter", 0, paramWidth));

        // Add one cell to graph (no edges)
        graph.getGraphLayoutCache().insert(vertex);

        if (jFrame.getSelectedDTMC().getGraphView() != null) {
            jFrame.getSelectedDTMC().getGraphView().makeDTMC();
        }
        return vertex;
    }

    /**
     * Creates the attributes for a new cell.
     *
     * @param local The position of the cell in the graph.
     * @param type The type of the cell.
     * @param numberTokens The number of tokens (in the case of a state.)
     * @param cellLabelWidth For token, state or transition we need to know how
     * wide the cell is since the fields to input values are inside it and to
     * put the cell in proper position we need to know its width.
     * @return A <code>Map</code> with the attributes of the cell.
     */
    @SuppressWarnings("unchecked")
    public Map createCellAttributes(Point2D local, String type, int numberTokens, int cellLabelWidth) {
        // Creating attributes also swaps the layout cache's view factory. Every call installs
        // GPCellViewFactory and the state branch replaces it with CellViewFactoryDTMC, so the
        // factory in force depends on the type of the last cell created. Types other than the four
        // handled here get only the non-editable flag.
        Map map = new Hashtable();

        // Create view
        this.getGraph().getGraphLayoutCache().setFactory(new GPCellViewFactory());

        // The empty-place icon is loaded for every type, but only states use it.
        Icon icon = new ImageIcon(this.getClass().getResource("/org/obnotec/tools/gui/icons/0Place_empty.png"));
        if (type.equals("MarkovPlace")) {
            // Create view
            this.getGraph().getGraphLayoutCache().setFactory(new CellViewFactoryDTMC());
            GraphConstants.setResize(map, true);
            GraphConstants.setAutoSize(map, true);
            map.put("viewClassKey", "MarkovPlace");
            GraphConstants.setIcon(map, icon);
            // A state's bounds are the icon's size plus 20 px of extra height.
            GraphConstants.setBounds(map, new Rectangle2D.Double(local.getX(), local.getY(),
                    icon.getIconWidth(), icon.getIconHeight() + 20));
            GraphConstants.setOpaque(map, true);
            GraphConstants.setBorderColor(map, Color.BLACK);
            GraphConstants.setLineColor(map, Color.BLACK);
            GraphConstants.setBackground(map, Color.WHITE);
            GraphConstants.setForeground(map, Color.WHITE);
            GraphConstants.setHorizontalTextPosition(map, JLabel.CENTER);
            GraphConstants.setLabelEnabled(map, true);
            // A zero-size font keeps the state cell's own text from taking visible space; the
            // readable name comes from the separate label cell.
            GraphConstants.setFont(map, new Font("", 0, 0));
        } else if (type.equals("MarkovLabelModel")) {
            GraphConstants.setOpaque(map, true);
            // Labels cannot be connected, so arcs can attach only to the state cells.
            GraphConstants.setBounds(map, new Rectangle2D.Double(local.getX(), local.getY(), cellLabelWidth, 15));
            GraphConstants.setForeground(map, Color.BLACK);
            GraphConstants.setBackground(map, Color.WHITE);

            GraphConstants.setConnectable(map, false);
            GraphConstants.setHorizontalTextPosition(map, JLabel.CENTER);
        } else if (type.equals("MarkovParameter")) {
            GraphConstants.setOpaque(map, true);
            GraphConstants.setBorderColor(map, Color.WHITE);

            GraphConstants.setBounds(map, new Rectangle2D.Double(local.getX(), local.getY(), cellLabelWidth, 20));

            GraphConstants.setConnectable(map, false);

            // The map has no font yet, so getFont returns the library's default font, which is
            // then enlarged; a 10-point default becomes 12 points.
            Font fontParam = GraphConstants.getFont(map);
            GraphConstants.setFont(map, fontParam.deriveFont((float) (fontParam.getSize() * 1.2)));
        } else if (type.equals("MarkovMetric")) {
            GraphConstants.setOpaque(map, true);
            GraphConstants.setBorderColor(map, Color.WHITE);

            // metric cells start with a fixed 100x20 size and can be resized
            GraphConstants.setBounds(map, new Rectangle2D.Double(local.getX(), local.getY(), 100, 20));
            GraphConstants.setSizeable(map, true);

            GraphConstants.setConnectable(map, false);

            // same font size as the parameters
            Font fontMetric = GraphConstants.getFont(map);
            GraphConstants.setFont(map, fontMetric.deriveFont((float) (fontMetric.getSize() * 1.2)));
        }
        // No cell can be edited in place; values change only through the dialogs opened by
        // openProperties.
        GraphConstants.setEditable(map, false);

        return map;
    }

    @Override
    public boolean connect(Port source, Port target, int... multiplicity) {
        // Ports belong to cells, so the parent of each port is the vertex being connected.
        Object objectSource = graph.getModel().getParent(source);
        Object objectTarget = graph.getModel().getParent(target);

        MarkovArc arc = null;

        // A MarkovArc is created only when the inherited arcType flag is false and both ends are
        // states. Otherwise the edge is inserted with a null user object.
        if (!arcType) {
            if (objectSource instanceof DefaultGraphCell && objectTarget instanceof DefaultGraphCell) {
                // set source and target places
                objectSource = ((DefaultGraphCell) objectSource).getUserObject();
                objectTarget = ((DefaultGraphCell) objectTarget).getUserObject();
                if (!arcType && objectSource instanceof MarkovSpace && objectTarget instanceof MarkovSpace) {
                    // The arc is built with 1.0 as its third argument and references both state
                    // objects directly.
                    arc = new MarkovArc((MarkovSpace) objectSource, (MarkovSpace) objectTarget, 1.0);
                }
            }
        }

        DefaultEdge edge = createDefaultEdge();
        edge.setUserObject(arc);

        // The edge's style attributes are applied only if the model accepts both ends. The arrow
        // end style 2 and size 8 are set on the edge's map after insertEdge.
        if (graph.getModel().acceptsSource(edge, source) && graph.getModel().acceptsTarget(edge, target)) {
            // Modify edge attributes only on success
            edge.getAttributes().applyMap(createEdgeAttributes());
            graph.getGraphLayoutCache().insertEdge(edge, source, target);
            AttributeMap attrMap = edge.getAttributes();
            GraphConstants.setRouting(attrMap, GraphConstants.ROUTING_DEFAULT);

            //EndArrow edge
            GraphConstants.setLineEnd(attrMap, 2);
            GraphConstants.setEndSize(attrMap, 8);
            GraphConstants.setConnectable(attrMap, true);
            GraphConstants.setBendable(attrMap, true);
        }

        // The DTMC is rebuilt even when the model rejected the edge, and the method returns true
        // in both cases.
        if (jFrame.getSelectedDTMC().getGraphView() != null) {
            jFrame.getSelectedDTMC().getGraphView().makeDTMC();
        }

        return true;
    }

    /**
     * Delete cells and/or edges of graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void keyPressed(KeyEvent e) {
        // Only the Delete key is handled, and only the first selected cell decides the special
        // cases.
        if (e.getKeyCode() == KeyEvent.VK_DELETE) {

            if (!graph.isSelectionEmpty()) {
                // Get each selected component
                Object object1 = graph.getSelectionCell();

                // look if it is a DefaultGraphCell
                if (((object1) instanceof DefaultGraphCell)) {
                    DefaultGraphCell defaultGraphCell = ((DefaultGraphCell) object1);
                    Object userObject = defaultGraphCell.getUserObject();
                    // A selected label blocks the whole deletion: the method returns before
                    // removeField, so nothing in the selection is removed.
                    if (userObject instanceof MarkovLabelModel) {
                        return;
                    }
                    if (userObject instanceof MarkovSpace) {
                        // The DTMC is rebuilt before the state is removed; removeField rebuilds it
                        // again afterwards.
                        if (jFrame.getSelectedDTMC().getGraphView() != null) {
                            jFrame.getSelectedDTMC().getGraphView().makeDTMC();
                        }

                        // also select the arcs attached to the state
                        for (int i = 0; i < graph.getGraphLayoutCache().getCellViews().length; i++) {
                            if (graph.getGraphLayoutCache().getCellViews()[i].getCell() instanceof DefaultGraphCell) {
                                DefaultGraphCell defaultGraphCell2 = ((DefaultGraphCell) graph.getGraphLayoutCache().getCellViews()[i].getCell());
                                Object userObject2 = defaultGraphCell2.getUserObject();
                                if (userObject2 instanceof MarkovArc) {
                                    MarkovArc arcC = (MarkovArc) userObject2;
                                    if (arcC.getPlaceSource() == userObject || arcC.getPlaceTarget() == userObject) {
                                        graph.addSelectionCell(graph.getGraphLayoutCache().getCellViews()[i].getCell());
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Removal runs for any selection that did not return early above; an empty selection
            // removes nothing because the remove action checks for one.
            removeField();

        }
    }

    @Override
    public void removeField() {
        // A null event is enough because the remove action never reads it. The action rebuilds the
        // DTMC itself, and the rebuild is repeated here.
        remove.actionPerformed(null);

        // Update graph
        if (jFrame.getSelectedDTMC().getGraphView() != null) {
            jFrame.getSelectedDTMC().getGraphView().makeDTMC();
        }
    }

    /**
     * Unlike the graph listener's mousePressed, this one does not update source, so the Self-Loop
     * entry keeps using the port recorded by the last right click the listener handled.
     */
    public void mousePressed(MouseEvent e) {
        //Show popup menu
        if (SwingUtilities.isRightMouseButton(e)) {
            Object cell = graph.getFirstCellForLocation(e.getX(), e.getY());
            if (!isPreview()) {
                JPopupMenu menu = createPopupMenu(e.getPoint(), cell, e);
                menu.show(graph, e.getX(), e.getY());
            }
        }
    }

    /**
     * Shows a popup menu when right click is pressed.
     *
     * @param pt
     * @param cell
     * @param e
     * @return
     */
    @SuppressWarnings({"unchecked", "null"})
    public JPopupMenu createPopupMenu(final Point pt, Object cell, MouseEvent e) {
        // Entries are added only when they apply: Remove needs a selection, the arc and Properties
        // entries need a cell under the pointer, and Self-Loop needs a recorded port. With none of
        // these the menu is empty.
        final JPopupMenu menu = new JPopupMenu();

        if (!graph.isSelectionEmpty()) {
            menu.addSeparator();
            menu.add(new AbstractAction("Remove") {

                public void actionPerformed(ActionEvent e) {
                    // The Remove entry repeats the Delete-key logic: a selected label cancels the
                    // removal, and a selected state pulls its arcs into the selection before
                    // removeField runs.
                    Object object = graph.getSelectionCell();
                    if (((object) instanceof DefaultGraphCell)) {
                        DefaultGraphCell defaultGraphCell = ((DefaultGraphCell) object);
                        Object userObject = defaultGraphCell.getUserObject();
                        if (userObject instanceof MarkovLabelModel) {
                            return;
                        }
                    }
                    if (!graph.isSelectionEmpty()) {
                        Object object1 = graph.getSelectionCell();
                        if (((object1) instanceof DefaultGraphCell)) {
                            DefaultGraphCell defaultGraphCell = ((DefaultGraphCell) object1);
                            Object userObject = defaultGraphCell.getUserObject();
                            if (userObject instanceof MarkovLabelModel) {
                                return;
                            }
                            if (userObject instanceof MarkovSpace) {
                                if (jFrame.getSelectedDTMC().getGraphView() != null) {
                                    jFrame.getSelectedDTMC().getGraphView().makeDTMC();
                                }

                                // also select the arcs attached to the state
                                for (int i = 0; i < graph.getGraphLayoutCache().getCellViews().length; i++) {
                                    if (graph.getGraphLayoutCache().getCellViews()[i].getCell() instanceof DefaultGraphCell) {
                                        DefaultGraphCell defaultGraphCell2 = ((DefaultGraphCell) graph.getGraphLayoutCache().getCellViews()[i].getCell());
                                        Object userObject2 = defaultGraphCell2.getUserObject();
                                        if (userObject2 instanceof MarkovArc) {
                                            MarkovArc arcC = (MarkovArc) userObject2;
                                            if (arcC.getPlaceSource() == userObject || arcC.getPlaceTarget() == userObject) {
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

       // The entries below act on the selected cell, not on the cell under the pointer, so they
       // can target a different cell when the right click lands outside the selection.
       if ((cell != null)) {
            Object object = graph.getSelectionCell();
            if (((object) instanceof DefaultGraphCell)) {
                final DefaultGraphCell defaultGraphCell = ((DefaultGraphCell) object);
                final Object userObject = defaultGraphCell.getUserObject();
                if ((userObject instanceof MarkovArc)) {
                    // An arc with no stored "points" is offered a break; an arc that has points is
                    // offered their removal.
                    if ((defaultGraphCell.getAttributes().get((Object) "points")) == null) {
                        menu.addSeparator();
                        menu.add(new AbstractAction("Insert Break") {

                            public void actionPerformed(ActionEvent e) {
                                getGraph().getGraphLayoutCache().setFactory(new GPCellViewFactory());

                                List points = new ArrayList();
                                // Three points are placed at the right-click location and applied
                                // through edit, which updates the view and records the change for
                                // undo.
                                points.add(defaultGraphCell.getAttributes().createPoint(pt.x, pt.y));
                                points.add(defaultGraphCell.getAttributes().createPoint(pt.x, pt.y));
                                points.add(defaultGraphCell.getAttributes().createPoint(pt.x, pt.y));
                                defaultGraphCell.getAttributes().applyValue("points", points);

                                graph.getGraphLayoutCache().edit(new DefaultGraphCell[]{defaultGraphCell},
                                        defaultGraphCell.getAttributes());
                            }
                        });
                    } else {
                        menu.addSeparator();
                        menu.add(new AbstractAction("Remove Break") {

                            public void actionPerformed(ActionEvent ev) {
                                getGraph().getGraphLayoutCache().setFactory(new GPCellViewFactory());
                                //delete points and attributes
                                defaultGraphCell.getAttributes().remove(GraphConstants.POINTS);

                                defaultGraphCell.getAttributes().applyValue("color", Color.WHITE);
                                graph.getGraphLayoutCache().edit(new DefaultGraphCell[]{defaultGraphCell},
                                        defaultGraphCell.getAttributes());

                                defaultGraphCell.getAttributes().applyValue("color", Color.BLACK);
                            }
                        });
                    }

                    //adjust the line style
                    AttributeMap attrMap = defaultGraphCell.getAttributes();
                    String caption = "rectangular";
                    boolean switchToCurved = true;
                    // A line style of 0 offers a switch to a curved (Bezier) line, and a Bezier
                    // style offers a switch back to style 0. The caption and the switch direction
                    // are fixed when the menu is built.
                    if ((Integer.valueOf(attrMap.get(GraphConstants.LINESTYLE).toString()) == 0)) {
                        caption = "curved";
                    } else if (Integer.valueOf(attrMap.get(GraphConstants.LINESTYLE).toString()) == GraphConstants.STYLE_BEZIER) {
                        switchToCurved = false;
                    }

                    final boolean toCurved = switchToCurved;
                    menu.add(new AbstractAction("Adjust the line style to " + caption + " line") {

                        public void actionPerformed(ActionEvent ev) {
                            // The view edit and the arc update are wrapped in one model update, so
                            // listeners see a single change.
                            graph.getModel().beginUpdate();

                            Map lineStyleMap = new Hashtable();
                            if (toCurved) {
                                GraphConstants.setLineStyle(lineStyleMap, GraphConstants.STYLE_BEZIER);
                            } else {
                                GraphConstants.setLineStyle(lineStyleMap, 0);
                            }
                            graph.getGraphLayoutCache().edit(new DefaultGraphCell[]{defaultGraphCell}, lineStyleMap);

                            if (userObject instanceof MarkovArc) {
                                MarkovArc arc = (MarkovArc) userObject;
                                // The arc model stores the same style as the view, so the style
                                // survives once the DTMC is rebuilt from the model.
                                arc.setLineStyle(toCurved ? GraphConstants.STYLE_BEZIER : 0);
                            }
                            graph.getModel().endUpdate();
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

        if (source != null) {
            menu.addSeparator();
            final Action actionSelfLoop = new AbstractAction("Self-Loop") {

                @SuppressWarnings("unchecked")
                public void actionPerformed(ActionEvent e) {
                    if (e != null && source != null) {
                        // Connecting a port to itself goes through connect, which creates a
                        // MarkovArc whose source and target are the same state.
                        connect((Port) source.getCell(), (Port) source.getCell());
                    }
                }
            };

            menu.add(actionSelfLoop);

            // disable Self-Loop if that arc already exists
            if (isSelfLooping((Port) source.getCell(), (Port) source.getCell())) {
                actionSelfLoop.setEnabled(false);
            }
        }
        return menu;
    }

    /**
     * Verify if the arc is self-loop
     *
     * @param source
     * @param target
     * @return
     */
    private boolean isSelfLooping(Port source, Port target) {
        // Returns true only when both ports belong to the same state and that state already lists
        // an output arc targeting itself. Ports on different cells, or on cells that are not
        // states, always give false.
        Object objectSource = graph.getModel().getParent(source);
        Object objectTarget = graph.getModel().getParent(target);

        if ((objectSource instanceof DefaultGraphCell) && (objectTarget instanceof DefaultGraphCell)) {
            objectSource = ((DefaultGraphCell) objectSource).getUserObject();
            objectTarget = ((DefaultGraphCell) objectTarget).getUserObject();
            if ((objectSource instanceof MarkovSpace) && (objectTarget instanceof MarkovSpace)) {
                MarkovSpace stateSource = (MarkovSpace) objectSource;
                MarkovSpace stateTarget = (MarkovSpace) objectTarget;
                if (stateSource == stateTarget) {
                    // if exist an output arc from source to source, the arc is self-looping
                    ArrayList<MarkovArc> outputArcs = stateSource.getArcOutputs();
                    for (int i = 0; i < outputArcs.size(); i++) {
                        if (outputArcs.get(i).getPlaceTarget().equals(stateSource)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Opens the properties dialog when clicked twice on the graph.
     */
    @SuppressWarnings({"unchecked", "null"})
    private void openProperties() {
        //Update DTMC
        GraphViewDTMC.dtmc = jFrame.getSelectedDTMC().getGraphView().makeDTMC();
        Object object = graph.getSelectionCell();
        if (((object) instanceof DefaultGraphCell)) {
            DefaultGraphCell defaultGraphCell = ((DefaultGraphCell) object);
            Object userObject = defaultGraphCell.getUserObject();
            MarkovLabelModel labelModel = null;

            Object componentEdited = null;
            DefaultGraphCell labelDefaultGraphCell = null;

            // When more than one cell is selected, the loop looks for a selected cell whose text
            // equals the edited object's text, such as state S2 together with its label "S2". That
            // cell is remembered so its label can be renamed after the dialog closes.
            if (graph.getSelectionCells().length > 1) {
                for (int i = 0; i < graph.getSelectionCells().length; i++) {
                    if (graph.getSelectionCells()[i].toString().equals(userObject.toString())) {
                        labelDefaultGraphCell = (DefaultGraphCell) graph.getSelectionCells()[i];
                        Object labelUserObject = labelDefaultGraphCell.getUserObject();
                        if (labelUserObject instanceof MarkovLabelModel) {
                            labelModel = (MarkovLabelModel) labelUserObject;
                        }
                    }
                }
            }

            if ((userObject instanceof MarkovSpace)) {
                componentEdited = userObject;
                MarkovSpace state = (MarkovSpace) userObject;
                // The dialogs are modal, so setVisible blocks until the user closes them; the
                // lines after it already see the edited object.
                JDialogDTMCMarkovStateProperties jDialogStateProperties = new JDialogDTMCMarkovStateProperties(null, true, state);
                jDialogStateProperties.setVisible(true);
                defaultGraphCell.setUserObject(state);
                // Editing with the cell's own attributes makes the layout cache refresh the view,
                // so the changed user object shows up in the graph.
                graph.getGraphLayoutCache().edit(new DefaultGraphCell[]{defaultGraphCell}, defaultGraphCell.getAttributes());
                setGraphChanged();
            } else if ((userObject instanceof MarkovArc)) {
                MarkovArc arc = (MarkovArc) userObject;

                JDialogDTMCMarkovArcProperties jDialogArcProperties = new JDialogDTMCMarkovArcProperties(null, true, arc);
                jDialogArcProperties.setVisible(true);
                defaultGraphCell.setUserObject(arc);
                graph.getGraphLayoutCache().edit(new DefaultGraphCell[]{defaultGraphCell}, defaultGraphCell.getAttributes());
                setGraphChanged();
            } else if ((userObject instanceof MarkovParameter)) {
                MarkovParameter param = (MarkovParameter) userObject;

                JDialogDTMCMarkovParameter jDialogMarkovParam = new JDialogDTMCMarkovParameter(null, true, param);
                jDialogMarkovParam.setVisible(true);
                defaultGraphCell.setUserObject(param);
                graph.getGraphLayoutCache().edit(new DefaultGraphCell[]{defaultGraphCell}, defaultGraphCell.getAttributes());
                Point2D pos = param.getPosition();
                // A strip 500 px wide and 20 px tall starting at the parameter's position is
                // repainted, so that text longer than the cell is redrawn.
                graph.repaint(new Rectangle((int) Math.round(pos.getX()), (int) Math.round(pos.getY()), 500, 20));
                setGraphChanged();
            } else if ((userObject instanceof MarkovMetric)) {
                MarkovMetric metric = (MarkovMetric) userObject;

                JDialogDTMCMarkovMetric jDialogMarkovMetric = new JDialogDTMCMarkovMetric(null, true, metric);
                jDialogMarkovMetric.setVisible(true);
                defaultGraphCell.setUserObject(metric);
                graph.getGraphLayoutCache().edit(new DefaultGraphCell[]{defaultGraphCell}, defaultGraphCell.getAttributes());
                Point2D pos = metric.getPosition();
                graph.repaint(new Rectangle((int) Math.round(pos.getX()), (int) Math.round(pos.getY()), 500, 20));
                setGraphChanged();
            }
            // rename the selected label of an edited state
            if ((labelModel != null) && (componentEdited != null)) {
                labelModel.setName(componentEdited.toString());
                try {
                    // The label is deselected and then selected again, and any exception from the
                    // deselection is ignored.
                    graph.removeSelectionCell(labelDefaultGraphCell);
                } catch (Exception ex) {
                }
                graph.addSelectionCell(labelDefaultGraphCell);

                // Both the state and its label are pushed through edit, so their views show the
                // new name.
                graph.getGraphLayoutCache().edit(new DefaultGraphCell[]{defaultGraphCell}, defaultGraphCell.getAttributes());
                graph.getGraphLayoutCache().edit(new DefaultGraphCell[]{labelDefaultGraphCell}, labelDefaultGraphCell.getAttributes());
            }
        }
    }

    /**
     * Inserts into the graph a new metric
     *
     * @param point the location in the graph
     * @param metric The metric object is set into the cell
     * @return a DefaultGraphCell to be inserted into the graph
     */
    @SuppressWarnings("unchecked")
    DefaultGraphCell insertMetric(Point2D point, MarkovMetric metric) {
        //Update numberNextMarkovPlace with the following value 
        //in order to generate Markov Place components with different names.
        updateComponentNumbers();

        // The width argument 0 has no effect because metric cells always start at 100 × 20.
        DefaultGraphCell vertex = new DefaultGraphCell(metric);
        vertex.getAttributes().applyMap(createCellAttributes(point, "MarkovMetric", 0, 0));

        // Add one cell to graph (no edges)
        graph.getGraphLayoutCache().insert(vertex);

        // Metrics also trigger a DTMC rebuild, like states and parameters, but labels do not.
        if (jFrame.getSelectedDTMC().getGraphView() != null) {
            jFrame.getSelectedDTMC().getGraphView().makeDTMC();
        }
        return vertex;
    }
}
