/*
 * Provides the graph editor for continuous-time Markov chain diagrams, on top of the GraphEdX
 * editor. The toolbar holds four mutually exclusive tool toggles (selection, state, definition,
 * metric), plus undo, redo, delete, zoom and a button that saves the CTMC matrix. A click on the
 * canvas inserts the cell chosen by the active toggle. States (MarkovSpace), parameters, metrics
 * and state labels become DefaultGraphCell vertices whose user object is the model object, and
 * arcs become edges carrying a MarkovArc. After most structural edits, the graph view of the
 * frame's selected CTMC is asked to rebuild the chain through makeCTMC. Default names S<n>,
 * Param<n> and Metric<n> come from counters that updateComponentNumbers raises past every number
 * already in the graph.
 */
package org.obnotec.tools.ctmc.gui.graphview;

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
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingConstants;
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
import org.obnotec.tools.Util.GreekLetters;
import org.obnotec.tools.Util.StringUtils;
import org.obnotec.tools.Util.Util;
import org.obnotec.tools.ctmc.entities.ApplicationCTMC;
import org.obnotec.tools.ctmc.gui.JDialogMarkovArcProperties;
import org.obnotec.tools.ctmc.gui.JDialogMarkovMetric;
import org.obnotec.tools.ctmc.gui.JDialogMarkovParameter;
import org.obnotec.tools.ctmc.gui.JDialogMarkovStateProperties;
import org.obnotec.tools.ctmc.model.MarkovArc;
import org.obnotec.tools.ctmc.model.MarkovLabelModel;
import org.obnotec.tools.ctmc.model.MarkovMetric;
import org.obnotec.tools.ctmc.model.MarkovParameter;
import org.obnotec.tools.ctmc.model.MarkovSpace;
import org.obnotec.tools.spn.gui.graphview.GPCellViewFactory;
import org.obnotec.tools.spn.gui.graphview.GraphEdX;

/**
 * Relies on the inherited members graph, toolBar, undo, redo, remove, cursorGraph and arcType,
 * which are used throughout but not declared here.
 */
public class GraphEdXCTMC extends GraphEdX {

    /**
     * These references are stored by the constructor. The CTMC rebuild calls in this class reach
     * the model through JFrameDesdacTool.getInstance().getSelectedCTMC(), not through these
     * fields.
     */
    protected ProjectDesdac projectDesdac;
    protected ApplicationCTMC applicationCTMC;
    protected JTree jTree;
    /**
     * Stays null unless the parent passed to the constructor is a JFrameDesdacTool.
     */
    protected JFrameDesdacTool jFrame;
    /**
     * Utilizado para dar nomes default as machine states que estao sendo inseridas
     */
    protected static int numberNextMarkovPlace = 0;
    /**
     * Holds the next suffix for default Param names. Unlike the static state counter, this field
     * belongs to each editor instance.
     */
    protected int numberNextParam = 0;
    protected int numberNextMetric = 0;
    /**
     * While this toggle is selected, each canvas click inserts a new state, and the pointer shows
     * a custom place cursor on entering the graph. The toggle stays selected afterwards, so
     * several states can be placed in a row.
     */
    protected JToggleButton jToggleButtonAddMarkovPlace;
    /**
     * Toolbar.
     */
    protected JToggleButton jToggleButtonMarkovCursorStandard;
    /**
     * After a parameter is inserted, the listener switches back to the selection toggle, so one
     * click adds exactly one parameter.
     */
    protected JToggleButton jToggleButtonMarkovParameter;
    /**
     * Behaves like the parameter toggle: one metric per click, then the tool reverts to selection.
     */
    protected JToggleButton jToggleButtonMetric;

    /**
     * The base constructor runs first. The counters are then zeroed, and this also resets the
     * static state counter for every other open editor. Before each insertion,
     * updateComponentNumbers raises the counters again from the cells actually present in this
     * graph, so reused numbers are avoided.
     */
    public GraphEdXCTMC(JToolBar jToolBar1, Object parent, JTree jTree, ProjectDesdac projectDesdac, ApplicationCTMC applicationCTMC) {
        super(jToolBar1, parent);
        numberNextMarkovPlace = 0;
        numberNextParam = 0;
        numberNextMetric = 0;
        this.projectDesdac = projectDesdac;
        this.jTree = jTree;
        this.applicationCTMC = applicationCTMC;
        if (parent instanceof JFrameDesdacTool) {
            this.jFrame = (JFrameDesdacTool) parent;
        }
    }

    /**
     * Scans every cell view and raises each counter to one past the highest number found in
     * matching names. Counters only go up: for example, with cells "S0" and "S4" and a counter of
     * 2, numberNextMarkovPlace becomes 5. A counter already at 9 stays at 9. Run this before
     * naming a new cell so the name does not repeat an existing one.
     */
    private void updateComponentNumbers() {

        // getCellViews() is fetched again on every pass and for every access in the loop body.
        for (int i = 0; i < graph.getGraphLayoutCache().getCellViews().length; i++) {
            String temp = graph.getGraphLayoutCache().getCellViews()[i].getCell().toString();
            // Cells whose string form is null are skipped.
            if (temp != null) {
                // matches() tests the whole string. "S12" counts, but "S12a", "s3" and "S" do not.
                if (temp.matches("S[0-9]+")) {
                    try {
                        // The part after the leading "S" is parsed. Digit runs too long for an
                        // int, such as "S99999999999", throw NumberFormatException, which is
                        // logged, and the counter stays unchanged.
                        int tempInt = Integer.parseInt(temp.substring(1, temp.length()));
                        if (tempInt >= numberNextMarkovPlace) {
                            numberNextMarkovPlace = tempInt + 1;
                        }
                    } catch (NumberFormatException rex) {
                        Logger.getLogger(GraphEdXCTMC.class.getName()).log(Level.SEVERE, null, rex);
                    }
                } else if (temp.matches("Param[0-9]+:.*")) {
                    //Cell TEMP represents a parameter
                    try {
                        // Only the text before the first colon is used, minus the five-character
                        // "Param" prefix. For example, "Param3:x" gives "3", so numberNextParam
                        // becomes at least 4.
                        int tempInt = Integer.parseInt(temp.split(":")[0].substring(5));
                        if (tempInt >= numberNextParam) {
                            numberNextParam = tempInt + 1;
                        }
                    } catch (NumberFormatException ex) {
                        Logger.getLogger(GraphEdXCTMC.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } else if (temp.matches("Metric[0-9]+:.*")) {
                    //Cell TEMP represents a metric
                    try {
                        // Strips the six-character "Metric" prefix from the text before the colon.
                        // For example, "Metric10:..." yields 10, so the next metric number is at
                        // least 11.
                        int tempInt = Integer.parseInt(temp.split(":")[0].substring(6));
                        if (tempInt >= numberNextMetric) {
                            numberNextMetric = tempInt + 1;
                        }
                    } catch (NumberFormatException ex) {
                        Logger.getLogger(GraphEdXCTMC.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        }
    }

    @Override
    public void undo() {
        // The base class restores the graph first. The CTMC is rebuilt from the restored cells
        // only if the selected CTMC has a graph view, and only then is the graph marked as
        // changed.
        super.undo();
        if (JFrameDesdacTool.getInstance().getSelectedCTMC().getGraphView() != null) {
            JFrameDesdacTool.getInstance().getSelectedCTMC().getGraphView().makeCTMC();
            setGraphChanged();
        }
    }

    @Override
    public void redo() {
        // Mirrors undo: the base redo runs first, then the model is rebuilt and the graph marked
        // changed when a graph view exists.
        super.redo();
        if (JFrameDesdacTool.getInstance().getSelectedCTMC().getGraphView() != null) {
            JFrameDesdacTool.getInstance().getSelectedCTMC().getGraphView().makeCTMC();
            setGraphChanged();
        }
    }

    /**
     * Installs the canvas listener. It reads the four toggle fields on every event, so it must be
     * added only after createToolBar has created them.
     */
    private void addMouseListeners() {
        graph.addMouseListener(new MouseListener() {

            public void mouseClicked(MouseEvent e) {
                // Refreshes the counters first, so a name taken from a counter skips numbers
                // already present in the graph.
                updateComponentNumbers();
                //Verifica se o botao de machine state esta selecionado
                if (jToggleButtonAddMarkovPlace.isSelected()) {
                    // getMousePosition() returns null when the pointer is no longer over the
                    // graph, and then nothing is inserted.
                    if (graph.getMousePosition() != null) {
                        Point origin = graph.getMousePosition();
                        // Shifts the insertion point 7 pixels left and 8 up. A click at (100, 50)
                        // places the state's bounds at (93, 42).
                        origin.setLocation(origin.getX() - 7, origin.getY() - 8);
                        // The post-increment uses the current value, then advances it. A counter
                        // of 5 names the state "S5" and leaves 6.
                        MarkovSpace newState = new MarkovSpace("S" + numberNextMarkovPlace++, 0, origin, origin);
                        insert(origin, "MarkovPlace", newState);
                        setGraphChanged();
                    }
                } else if (jToggleButtonMarkovParameter.isSelected()) {
                    if (graph.getMousePosition() != null) {
                        Point origin = graph.getMousePosition();
                        MarkovParameter param = new MarkovParameter("Param" + numberNextParam++, origin);
                        insertParam(origin, param);
                        // Reverts to the selection tool, so the next click selects rather than
                        // inserting a second parameter.
                        jToggleButtonMarkovCursorStandard.setSelected(true);
                        setGraphChanged();
                    }
                } else if (jToggleButtonMetric.isSelected()) {
                    if (graph.getMousePosition() != null) {
                        Point origin = graph.getMousePosition();
                        MarkovMetric metric = new MarkovMetric("Metric" + numberNextMetric++, origin);
                        insertMetric(origin, metric);
                        jToggleButtonMarkovCursorStandard.setSelected(true);
                        setGraphChanged();
                    }
                } else if (jToggleButtonMarkovCursorStandard.isSelected()) {
                }

                //Se for um clique duplo, as propriedades do Elemento devem ser mostradas
                if ((e.getClickCount() == 2) && !e.isConsumed()) {
                    e.consume();
                    openProperties();
                }
            }

            // On a right-button press, builds a popup for the top cell at the pointer (null over
            // empty canvas). No popup is shown while the editor is in preview mode.
            public void mousePressed(MouseEvent e) {


                // Handle Popup Menus
                if (SwingUtilities.isRightMouseButton(e)) {

                    // Find Cell in Model Coordinates
                    Object cell = graph.getFirstCellForLocation(e.getX(), e.getY());

                    // Create PopupMenu for the Cell
                    if (!isPreview()) {
                        JPopupMenu menu = createPopupMenu(e.getPoint(), cell, e);
                        menu.show(graph, e.getX(), e.getY());
                    }

                }

            }

            public void mouseReleased(MouseEvent e) {
            }

            // A fresh custom cursor is built from the place icon on each entry, with its hotspot
            // at the image's top-left corner (0, 0).
            public void mouseEntered(MouseEvent e) {
                //Seta o cursor de lugar se o botao de Lugar estiver selecionado
                //Sets the place cursor if the Place button is selected
                if (jToggleButtonAddMarkovPlace.isSelected()) {

                    Toolkit kit = Toolkit.getDefaultToolkit();
                    Image image = kit.createImage(getClass().getResource("/org/obnotec/tools/gui/icons/0Place_mouse.png"));
                    Point point = new Point(0, 0);
                    String nameCursor = "Place Cursor";
                    Cursor cursor = kit.createCustomCursor(image, point, nameCursor);
                    graph.setCursor(cursor);

                } else if (jToggleButtonMarkovCursorStandard.isSelected()) {
                }
            }

            public void mouseExited(MouseEvent e) {
                // Restores the editor's standard cursor whenever the pointer leaves, undoing the
                // place cursor set on entry.
                graph.setCursor(cursorGraph);
            }
        });
    }

    /**
     * Rebuilds the toolbar from scratch in this order: the four tool toggles, the standard actions
     * added by createStandardActions, and finally the matrix button. No toggle is selected here,
     * so clicks insert nothing until the user picks a tool.
     */
    @Override
    public void createToolBar() {
        toolBar.setFloatable(false);
        // Clears any buttons the base class placed on the shared toolbar before adding the CTMC
        // ones.
        toolBar.removeAll();
        //Cursor padrao
        ImageIcon selectionIcon = new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/default_icon2.png"));
        jToggleButtonMarkovCursorStandard = new JToolBarButton(selectionIcon);
        jToggleButtonMarkovCursorStandard.setToolTipText("Selection");
        toolBar.add(jToggleButtonMarkovCursorStandard);
        //Cursor de insercao de elemento (Lugar/Place)
        ImageIcon insertIcon = new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/Place_icon.png"));
        jToggleButtonAddMarkovPlace = new JToolBarButton(insertIcon);
        jToggleButtonAddMarkovPlace.setToolTipText("State");
        toolBar.add(jToggleButtonAddMarkovPlace);
        //Mouse para uso como editor de parametros -> Define recursos
        ImageIcon paramIcon = new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/definition_icon2.png"));
        jToggleButtonMarkovParameter = new JToolBarButton(paramIcon);
        jToggleButtonMarkovParameter.setToolTipText("Definition");
        toolBar.add(jToggleButtonMarkovParameter);
        //Mouse para uso como editor de metricas -> Define recursos
        ImageIcon metricIcon = new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/metric_icon2.png"));
        jToggleButtonMetric = new JToolBarButton(metricIcon);
        jToggleButtonMetric.setToolTipText("Metric");
        toolBar.add(jToggleButtonMetric);


        //Seleciona apenas um mouse apos selecionar outro
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(jToggleButtonAddMarkovPlace);
        buttonGroup.add(jToggleButtonMarkovCursorStandard);
        buttonGroup.add(jToggleButtonMarkovParameter);
        buttonGroup.add(jToggleButtonMetric);
        // Must come after the toggles are created, because the listener dereferences them on every
        // mouse event.
        addMouseListeners();
        createStandardActions();

        ImageIcon matrixGeneratorIcon = new ImageIcon(this.getClass().getResource("/gifs/matrix.png"));
        JToolBarButton matrixGenerator = new JToolBarButton(matrixGeneratorIcon);
        matrixGenerator.setToolTipText("Save CTMC Matrix");

        matrixGenerator.addMouseListener(new MouseListener() {

            public void mouseClicked(MouseEvent e) {
                // Saves the selected CTMC's matrix through its graph view, passing true to
                // generateMatrix.
                JFrameDesdacTool.getInstance().getSelectedCTMC().getGraphView().generateMatrix(true);
            }

            public void mousePressed(MouseEvent e) {
            }

            public void mouseReleased(MouseEvent e) {
            }

            public void mouseEntered(MouseEvent e) {
            }

            public void mouseExited(MouseEvent e) {
            }
        });

        toolBar.add(matrixGenerator);
    }

    /**
     * Adds undo, redo and delete, then three zoom actions, separated by 32 x 32 gaps. Undo, redo
     * and delete start disabled.
     */
    @Override
    protected void createStandardActions() {
        toolBar.addSeparator(new Dimension(32, 32));
        // ClassLoader.getResource takes a path without a leading slash, while
        // getClass().getResource elsewhere uses "/" paths. Both resolve from the classpath root.
        URL undoUrl = getClass().getClassLoader().getResource(
                "gifs/_undo_32x32.png");
        ImageIcon undoIcon = new ImageIcon(undoUrl);
        undo = new AbstractAction("", undoIcon) {

            public void actionPerformed(ActionEvent e) {
                undo();
            }
        };
        undo.setEnabled(false);
        undo.putValue(Action.SHORT_DESCRIPTION, "Undo - Ctrl + Z");
        toolBar.add(undo);

        URL redoUrl = getClass().getClassLoader().getResource(
                "gifs/redo_32x32.png");
        ImageIcon redoIcon = new ImageIcon(redoUrl);
        redo = new AbstractAction("", redoIcon) {

            public void actionPerformed(ActionEvent e) {
                redo();
            }
        };
        redo.setEnabled(false);
        redo.putValue(Action.SHORT_DESCRIPTION, "Redo - Ctrl + Y");
        toolBar.add(redo);

        URL removeUrl = getClass().getClassLoader().getResource(
                "gifs/remove.png");
        ImageIcon removeIcon = new ImageIcon(removeUrl);
        // Deletes the selection together with its descendants from getDescendants, then rebuilds
        // the CTMC. An empty selection does nothing. keyPressed and the popup enlarge the
        // selection with selectCell before calling this.
        remove = new AbstractAction("", removeIcon) {

            public void actionPerformed(ActionEvent e) {
                if (!graph.isSelectionEmpty()) {
                    Object[] cells = graph.getSelectionCells();
                    cells = graph.getDescendants(cells);
                    graph.getModel().remove(cells);
                    if (JFrameDesdacTool.getInstance().getSelectedCTMC().getGraphView() != null) {
                        JFrameDesdacTool.getInstance().getSelectedCTMC().getGraphView().makeCTMC();
                    }
                }
            }
        };
        remove.setEnabled(false);
        remove.putValue(Action.SHORT_DESCRIPTION, "Delete");
        toolBar.add(remove);

        toolBar.addSeparator(new Dimension(32, 32));

        AbstractAction defaultScale = new AbstractAction("",
                new ImageIcon(getClass().getClassLoader().getResource(
                "gifs/search_32x32.png"))) {

            public void actionPerformed(ActionEvent e) {
                // Resets the zoom to 1, meaning 100 percent.
                graph.setScale(1);
            }
        };
        defaultScale.putValue(Action.SHORT_DESCRIPTION, "Default Scale");
        toolBar.add(defaultScale);

        AbstractAction scaleUp = new AbstractAction("",
                new ImageIcon(getClass().getClassLoader().getResource(
                "gifs/zoomin_32x32.png"))) {

            public void actionPerformed(ActionEvent e) {
                // Zooming in multiplies the scale by 1.25. Because 0.8 is its inverse, a zoom in
                // followed by a zoom out returns exactly to the start, for example 1.0, then 1.25,
                // then 1.0.
                graph.setScale((1.25) * graph.getScale());
            }
        };
        scaleUp.putValue(Action.SHORT_DESCRIPTION, "Scale Up");
        toolBar.add(scaleUp);

        AbstractAction scaleDown = new AbstractAction("",
                new ImageIcon(getClass().getClassLoader().getResource(
                "gifs/zoomout_32x32.png"))) {

            public void actionPerformed(ActionEvent e) {
                // Zooming out multiplies by 0.8. Two steps from 1.0 give 0.64.
                graph.setScale(graph.getScale() * 0.8);
            }
        };
        scaleDown.putValue(Action.SHORT_DESCRIPTION, "Scale Down");
        toolBar.add(scaleDown);
        toolBar.addSeparator(new Dimension(32, 32));
    }

    /**
     * Creates the vertex for the object, gives it type-specific attributes (zero tokens, width 0),
     * inserts it and rebuilds the CTMC. For states only, it then adds a separate label cell
     * carrying the object's string.
     */
    @Override
    public DefaultGraphCell insert(Point2D local, String type, Object object) {
        // Counters are refreshed again here, so direct callers of insert also see up-to-date
        // numbering.
        updateComponentNumbers();

        DefaultGraphCell vertex = createDefaultGraphCell(object);
        int numberTokens = 0;
        vertex.getAttributes().applyMap(createCellAttributes(local, type, numberTokens, 0));
        graph.getGraphLayoutCache().insert(vertex);

        if (JFrameDesdacTool.getInstance().getSelectedCTMC().getGraphView() != null) {
            JFrameDesdacTool.getInstance().getSelectedCTMC().getGraphView().makeCTMC();
        }

        //Insert the label.
        if (type.equals("MarkovPlace")) {
            // The label is a separate cell placed 13 pixels right of and 55 below the state's
            // origin. A state at (93, 42) gets its label at (106, 97).
            insertLabel(new Point2D.Double(local.getX() + 13, local.getY() + 55), "MarkovLabelModel", new MarkovLabelModel(object.toString()));
        }
        return vertex;
    }

    /**
     * Builds the CTMC graph whose edge views hand out MyEdgeHandle. The later calls to
     * createCellAttributes replace this factory on the same layout cache with GPCellViewFactory or
     * CellViewFactoryCTMC, so it applies only until the first cell is inserted.
     */
    @Override
    protected JGraph createGraph() {
        JGraph graph = new MyGraphCTMC(new MyModel());
        graph.getGraphLayoutCache().setFactory(new DefaultCellViewFactory() {

            protected EdgeView createEdgeView(Object cell) {
                return new EdgeView(cell) {

                    public CellHandle getHandle(GraphContext context) {
                        return new MyEdgeHandle(this, context);
                    }
                };
            }
        });
        return graph;
    }

    /**
     * Adds nothing to MyGraph except the tooltip, which comes from the static getToolTip for the
     * cell under the pointer.
     */
    public static class MyGraphCTMC extends MyGraph {

        /**
         * Constructs a graph with the specified model.
         *
         * @param model the model to create the graph from
         */
        public MyGraphCTMC(GraphModel model) {
            // Delegates to the two-argument constructor with a null layout cache.
            this(model, null);
        }

        /**
         * Constructs a graph with the specified model and layout cache.
         *
         * @param model the model to create the graph from
         * @param layout the layout cache of the graph
         */
        public MyGraphCTMC(GraphModel model, GraphLayoutCache layout) {
            super(model, layout);
        }

        @Override
        public String getToolTipText(MouseEvent e) {
            if (e != null) {
                // Swing may call this with a null event, and then no tooltip is shown. Otherwise
                // the tooltip is built for the top cell at the event's coordinates.
                return GraphEdXCTMC.getToolTip(getFirstCellForLocation(e.getX(), e.getY()));
            }
            return null;
        }
    }

    /**
     * Builds the HTML tooltip. Cells with VIEW_CLASS_KEY are states; any other user object there
     * gives null. Other cells produce text only for metrics and parameters, and null for arcs and
     * labels.
     */
    protected static String getToolTip(Object c) {
        String hint = null;
        if (c instanceof DefaultGraphCell) {
            DefaultGraphCell cell = (DefaultGraphCell) c;

            // The builder starts with <HTML> even in branches that return null or leave hint null.
            // Each branch that produces text appends the closing tag itself.
            StringBuilder sb = new StringBuilder();
            sb.append("<HTML>");
            //Verifica se o elemento possui um viewClassKey (lugar ou transição)
            if (cell.getAttributes().containsKey(GPCellViewFactory.VIEW_CLASS_KEY)) {
                //Verifica se o objeto do usuário existe
                if (cell.getUserObject() == null) {
                    // A state-style cell without a user object gets no tooltip.
                    return null;
                }

                //Verifica se o objeto é de um nó da MRM
                if (!(cell.getUserObject() instanceof MarkovSpace)) {
                    return null;
                }

                //Caso sim, exibe suas informações na tooltip
                MarkovSpace ms = (MarkovSpace) cell.getUserObject();

                // Shows the state's name, its reward, and its description when that is non-blank.
                sb.append("Name: ").append(ms.getName()).append("<br>");
                String rewardExpression = ms.getRewardExpression();
                String reward = String.valueOf(ms.getReward());

                //verifica se a expressão de rewrad representa um valor ou um parametro
                if (rewardExpression != null) {
                    // When the reward expression parses as a number, the stored numeric reward is
                    // shown. Otherwise the expression text is shown. For example, "2.5" shows
                    // String.valueOf(getReward()), "lambda" shows lambda, and a null expression
                    // shows the numeric reward.
                    try {
                        //"rewardExpression" possui um valor constante
                        Double.valueOf(rewardExpression);
                        //a expressão não deve conter um partâmetro se o reward for um valor
                        rewardExpression = null;
                    } catch (NumberFormatException e) {
                        //"rewardExpression" possuí um parâmetro
                        reward = rewardExpression;
                    }
                }
                sb.append("Reward: ").append(reward).append("<br>");
                // Blank or whitespace-only descriptions are left out. Others are split by
                // Util.breakString using "<br>".
                if (ms.getDescription() != null && !ms.getDescription().trim().equalsIgnoreCase("")) {
                    sb.append(Util.breakString("Description: " + ms.getDescription(), "<br>", 10, 50));
                }
                sb.append("</HTML>");

                hint = sb.toString();
            } else {
                //Caso o elemento nao seja um lugar, podera ser um parametro
                Object o = cell.getUserObject();
                // Metrics and parameters get a tooltip. Any other user object, including arcs and
                // labels, leaves hint null.
                if ((o != null) && (o instanceof MarkovMetric)) {

                    MarkovMetric mm = ((MarkovMetric) o);
                    sb.append("Name: ").append(mm.getName()).append("<br>");
                    // The expression string goes through Util.divideExpression, then
                    // Util.escapeCharsforHTML, before it is placed in the HTML.
                    sb.append("Expression: ").append(Util.escapeCharsforHTML(Util.divideExpression(mm.getStringExpression()))).append(" <br>");
                    if (mm.getDescription() != null && !mm.getDescription().trim().equalsIgnoreCase("")) {
                        sb.append(Util.breakString("Description: " + mm.getDescription(), "<br>", 10, 50));
                    }
                    sb.append("</HTML>");

                    hint = sb.toString();
                } else if ((o != null) && (o instanceof MarkovParameter)) {
                    MarkovParameter p = (MarkovParameter) o;

                    // The name is passed through GreekLetters.convertTextToUnicode before display.
                    // The value is appended unchanged.
                    sb.append("Name: ").append((new GreekLetters()).convertTextToUnicode(p.getName())).append("<br>");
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
     * Insere um estado sem o seu label
     *
     * @param local  O point do mouse
     * @param type   O tipo da celula
     * @param object O objeto do usuario
     * @return a celula inserida
     */
    public DefaultGraphCell insertSpaceWithoutLabel(Point2D local, String type, Object object) {
        // Same steps as insert, including the counter refresh and CTMC rebuild, but no label cell
        // is added.
        updateComponentNumbers();
        DefaultGraphCell vertex = createDefaultGraphCell(object);
        int numberTokens = 0;
        vertex.getAttributes().applyMap(createCellAttributes(local, type, numberTokens, 0));
        graph.getGraphLayoutCache().insert(vertex);

        if (JFrameDesdacTool.getInstance().getSelectedCTMC().getGraphView() != null) {
            JFrameDesdacTool.getInstance().getSelectedCTMC().getGraphView().makeCTMC();
        }
        return vertex;
    }

    /**
     * Adds a label without refreshing counters or rebuilding the CTMC. Its height is 15, fixed by
     * createCellAttributes.
     */
    public DefaultGraphCell insertLabel(Point2D local, String type, MarkovLabelModel labelModel) {
        DefaultGraphCell vertex = new DefaultGraphCell(labelModel);

        // The width is the name's pixel length plus 20. A name measuring 18 pixels gives a label
        // 38 wide.
        int labelWidth = StringUtils.stringLengthToPixel(labelModel.getName()) + 20;

        vertex.getAttributes().applyMap(createCellAttributes(local, type, 0, labelWidth));
        graph.getGraphLayoutCache().insert(vertex);
        return vertex;
    }

    /**
     * Inserts the parameter.
     *
     * @param local     The local where the Parameter will be inserted.
     * @param param     New Parameter.
     */
    public DefaultGraphCell insertParam(Point2D local, MarkovParameter param) {
        // Sizes the cell to fit both the value and the name, inserts it and rebuilds the CTMC.
        updateComponentNumbers();
        DefaultGraphCell vertex = new DefaultGraphCell(param);

        // CAlculating the Length of the parameter string in pixels
        int paramWidth = StringUtils.stringLengthToPixel(param.getValue()) + StringUtils.stringLengthToPixel(param.getName()) + 20;
        // The width is the value's pixel length plus the name's plus 20. For example, a 30-pixel
        // value and a 40-pixel name give 90, with a height of 20.
        vertex.getAttributes().applyMap(createCellAttributes(local, "MarkovParameter", 0, paramWidth));
        graph.getGraphLayoutCache().insert(vertex);
        
        if (JFrameDesdacTool.getInstance().getSelectedCTMC().getGraphView() != null) {
            JFrameDesdacTool.getInstance().getSelectedCTMC().getGraphView().makeCTMC();
        }
        return vertex;
    }

    /**
     * Cria atributos para um item
     *
     * @param position   origem
     * @param type           tipo
     * @param numberTokens   numTokens
     * @param cellLabelWidth largura da celula
     * @return os atributos da celula
     */
    public Map createCellAttributes(Point2D position, String type, int numberTokens, int cellLabelWidth) {
        // Returns a fresh attribute map for the given type. As a side effect it swaps the layout
        // cache's view factory: GPCellViewFactory for every call, then CellViewFactoryCTMC for
        // states. Any unknown type gets only the non-editable flag.
        Map map = new Hashtable();

        // Default view factory
        getGraph().getGraphLayoutCache().setFactory(new GPCellViewFactory());

        // Stores image icon for the state
        Icon icon = null;

        // The place icon is loaded on every call, but only states use it.
        icon = new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/0Place_empty.png"));

        // Creates the cell
        if (type.equals("MarkovPlace")) {
            // States need CTMCSpecific views, so this factory replaces the GPCellViewFactory set
            // just above. That factory stays in place until the next call or a popup action resets
            // it.
            getGraph().getGraphLayoutCache().setFactory(new CellViewFactoryCTMC());
            map.put(GPCellViewFactory.VIEW_CLASS_KEY, "MarkovPlace");
            GraphConstants.setResize(map, true);
            GraphConstants.setAutoSize(map, true);
            GraphConstants.setIcon(map, icon);
            // The state's bounds match the icon and are 20 pixels taller. For example, a 30 x 30
            // icon gives 30 x 50 at the given position.
            GraphConstants.setBounds(map, new Rectangle2D.Double(position.getX(), position.getY(), icon.getIconWidth(), icon.getIconHeight() + 20));
            GraphConstants.setOpaque(map, true);
            GraphConstants.setBorderColor(map, Color.BLACK);
            GraphConstants.setLineColor(map, Color.BLACK);
            GraphConstants.setBackground(map, Color.WHITE);
            GraphConstants.setForeground(map, Color.WHITE);
            GraphConstants.setHorizontalTextPosition(map, SwingConstants.CENTER);
            GraphConstants.setLabelEnabled(map, true);
            // A zero-size font is used, so the state's own label text is drawn at size zero. The
            // visible name is the separate label cell that insert adds.
            GraphConstants.setFont(map, new Font("", 0, 0));
        } else if (type.equals("MarkovLabelModel")) {
            GraphConstants.setOpaque(map, true);
            GraphConstants.setBounds(map, new Rectangle2D.Double(position.getX(), position.getY(), cellLabelWidth, 15));
            GraphConstants.setForeground(map, Color.BLACK);
            GraphConstants.setBackground(map, Color.WHITE);
            // Labels, parameters and metrics are marked not connectable, so arcs can only attach
            // to states.
            GraphConstants.setConnectable(map, false);
            GraphConstants.setHorizontalTextPosition(map, SwingConstants.CENTER);
        } else if (type.equals("MarkovParameter")) {
            GraphConstants.setOpaque(map, true);

            GraphConstants.setBorderColor(map, Color.WHITE);
            GraphConstants.setBounds(map, new Rectangle2D.Double(position.getX(), position.getY(), cellLabelWidth, 20));
            GraphConstants.setConnectable(map, false);

            // The map has no font set at this point, so the default font returned is scaled. For
            // example, a size of 10 becomes 12.
            Font fontParam = GraphConstants.getFont(map);
            // The cast to float selects deriveFont(float), which changes the size. deriveFont(int)
            // would change the style instead.
            GraphConstants.setFont(map, fontParam.deriveFont((float)(fontParam.getSize() * 1.2)));
        } else if (type.equals("MarkovMetric")) {//Metrica **********************************************************************************************************

            GraphConstants.setOpaque(map, true);
            GraphConstants.setBorderColor(map, Color.WHITE);
            // Metrics use a fixed width of 100, whatever cellLabelWidth the caller passes.
            GraphConstants.setBounds(map, new Rectangle2D.Double(position.getX(), position.getY(), 100, 20));
            GraphConstants.setConnectable(map, false);

            Font fontMetric = GraphConstants.getFont(map);
            GraphConstants.setFont(map, fontMetric.deriveFont((float)(fontMetric.getSize() * 1.2)));
        }

        // Every type ends non-editable, so changes go through the property dialogs instead of
        // in-place editing.
        GraphConstants.setEditable(map, false);
        return map;
    }

    /**
     * Conecta as portas criando um arco entre os estados
     */
    @Override
    public boolean connect(Port source, Port target, int... multiplicity) {
        //Recupera os objetos pais das portas
        Object objectSource = graph.getModel().getParent(source);
        // The ports' parents are the vertex cells being joined.
        Object objectTarget = graph.getModel().getParent(target);

        // The arc stays null unless the arcType flag is false and both ends are states. In that
        // case the new MarkovArc starts with the value 1.0.
        MarkovArc arc = null;

        //Verifica se é uma conexão entre dois lugares
        if (objectSource instanceof DefaultGraphCell && objectTarget instanceof DefaultGraphCell) {
            objectSource = ((DefaultGraphCell) objectSource).getUserObject();
            objectTarget = ((DefaultGraphCell) objectTarget).getUserObject();
            if (!arcType && objectSource instanceof MarkovSpace && objectTarget instanceof MarkovSpace) {
                arc = new MarkovArc((MarkovSpace) objectSource, (MarkovSpace) objectTarget, 1.0);
            }
        }
        //Cria uma edge default
        DefaultEdge edge = createDefaultEdge();
        //O arco e o objeto do usuario da edge
        edge.setUserObject(arc);

        // The edge is inserted only if the model accepts both ends. If it refuses, nothing is
        // added, yet the CTMC is still rebuilt and true is returned.
        if (graph.getModel().acceptsSource(edge, source)
                && graph.getModel().acceptsTarget(edge, target)) {

            edge.getAttributes().applyMap(createEdgeAttributes());
            graph.getGraphLayoutCache().insertEdge(edge, source, target);

            AttributeMap attrMap = edge.getAttributes();

            // These edge settings are applied to the edge's own attribute map after it has been
            // inserted.
            GraphConstants.setRouting(attrMap, GraphConstants.ROUTING_DEFAULT);
            GraphConstants.setLineEnd(attrMap, 2);
            GraphConstants.setEndSize(attrMap, 8);
            GraphConstants.setConnectable(attrMap, true);
            GraphConstants.setBendable(attrMap, true);

        }
        if (JFrameDesdacTool.getInstance().getSelectedCTMC().getGraphView() != null) {
            JFrameDesdacTool.getInstance().getSelectedCTMC().getGraphView().makeCTMC();
        }
        // Returns true whether or not the edge was inserted.
        return true;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        // Delete first enlarges the selection with the arcs touching a selected state, then
        // deletes. With an empty selection, removeField runs but the remove action does nothing.
        if (e.getKeyCode() == KeyEvent.VK_DELETE) {
            if (!graph.isSelectionEmpty()) {
                selectCell();
            }
            removeField();
        }
    }

    @Override
    public void removeField() {
        // Fires the remove action directly. That action already rebuilds the CTMC, and the
        // following lines rebuild it a second time.
        remove.actionPerformed(null);
        if (JFrameDesdacTool.getInstance().getSelectedCTMC().getGraphView() != null) {
            JFrameDesdacTool.getInstance().getSelectedCTMC().getGraphView().makeCTMC();
        }
    }

    /**
     * Looks only at the first selected cell. If it is a state, every arc cell whose source or
     * target is that same state object is added to the selection, so those arcs are deleted with
     * it.
     */
    private void selectCell() {

        //O objeto desta celula é o conteudo as informaçoes do objeto selecionado
        Object object1 = graph.getSelectionCell();

        //Verifica se o objeto selecionado e um objeto de diagrama
        if (object1 instanceof DefaultGraphCell) {
            //defaultGraphCell será o DefaultGraphCell representante do objeto
            DefaultGraphCell defaultGraphCell = (DefaultGraphCell) object1;

            //Conteudo do DefaultGraphCell - > detalhes do elemento
            Object userObject = defaultGraphCell.getUserObject();

            if (userObject instanceof MarkovLabelModel) {
                // Labels return early, so a selected label never pulls arcs into the selection.
                return;
            }
            if (userObject instanceof MarkovSpace) {

                //Atualiza a CTMC antes de selecionar os arcos envolvidos
                if (JFrameDesdacTool.getInstance().getSelectedCTMC().getGraphView() != null) {
                    // The CTMC is rebuilt first, before the arcs' end references are compared.
                    JFrameDesdacTool.getInstance().getSelectedCTMC().getGraphView().makeCTMC();
                }

                // Scans every cell view, not just the visible ones, so no arc of the state is
                // missed.
                for (int i = 0; i < graph.getGraphLayoutCache().getCellViews().length; i++) {
                    //Verifica se o objeto é um DefaultGraphCell
                    if (graph.getGraphLayoutCache().getCellViews()[i].getCell() instanceof DefaultGraphCell) {
                        //defaultGraphCell2 sera o defaultGraphCell representante do objeto

                        DefaultGraphCell defaultGraphCell2 = (DefaultGraphCell) graph.getGraphLayoutCache().getCellViews()[i].getCell();
                        Object userObject2 = defaultGraphCell2.getUserObject();

                        if (userObject2 instanceof MarkovArc) {
                            MarkovArc arcC = (MarkovArc) userObject2;
                            // we need to test whether one of the adjacent places is equal to the state
                            if (arcC.getPlaceSource() == userObject || arcC.getPlaceTarget() == userObject) {

                                // Ends are matched by identity (==), so only arcs referencing this
                                // exact MarkovSpace instance are selected.
                                graph.addSelectionCell(graph.getGraphLayoutCache().getCellViews()[i].getCell());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Handle Popup
     */
    public void mousePressed(MouseEvent e) {

        // Handle Popup Menus
        if (SwingUtilities.isRightMouseButton(e)) {

            // Find Cell in Model Coordinates
            Object cell = graph.getFirstCellForLocation(e.getX(), e.getY());

            // Create PopupMenu for the Cell
            if (!isPreview()) {
                // The popup is built from the click point and the cell under it, and shown at the
                // event's coordinates on the graph.
                JPopupMenu menu = createPopupMenu(e.getPoint(), cell, e);
                menu.show(graph, e.getX(), e.getY());
            }

        }

    }

    /**
     * The cell argument only decides whether the cell entries appear. Those entries act on
     * graph.getSelectionCell(), and Insert Break uses pt as its coordinates.
     */
    public JPopupMenu createPopupMenu(final Point pt, Object cell, MouseEvent e) {
        JPopupMenu menu = new JPopupMenu();


        // The Remove entry exists only when something is selected.
        if (!graph.isSelectionEmpty()) {
            menu.addSeparator();
            menu.add(new AbstractAction("Remove") {

                public void actionPerformed(ActionEvent e) {

                    Object object = graph.getSelectionCell();
                    if (object instanceof DefaultGraphCell) {
                        //defaultGraphCell será o DefaultGraphCell representante do objeto
                        DefaultGraphCell defaultGraphCell = (DefaultGraphCell) object;
                        //Conteudo do DefaultGraphCell - > detalhes do elemento
                        Object userObject = defaultGraphCell.getUserObject();
                        // If the first selected cell is a label, Remove does nothing, so labels
                        // cannot be deleted from this menu while they come first in the selection.
                        if (userObject instanceof MarkovLabelModel) {
                            return;
                        }
                    }
                    if (!graph.isSelectionEmpty()) {
                        // Adds the arcs touching a selected state before deleting, as keyPressed
                        // does.
                        selectCell();
                    }
                    removeField();
                }
            });
        }

        menu.addSeparator();

        // The arc, Properties and line-style entries appear only when the right click lands on a
        // cell.
        if (cell != null) {
            //O objeto desta celula e o conteudo as informaçoes do objeto selecionado
            Object object = graph.getSelectionCell();

            //Verifica se o objeto selecionado e um objeto de diagrama
            if (object instanceof DefaultGraphCell) {
                //defaultGraphCell será o DefaultGraphCell representante do objeto
                final DefaultGraphCell defaultGraphCell = (DefaultGraphCell) object;

                //Conteudo do DefaultGraphCell - > detalhes do elemento
                final Object userObject = defaultGraphCell.getUserObject();
                if (userObject instanceof MarkovArc) {
                    // An arc without a POINTS attribute is offered "Insert Break". One that has
                    // points is offered "Remove Break".
                    if (defaultGraphCell.getAttributes().get(GraphConstants.POINTS) == null) {
                        menu.add(new AbstractAction("Insert Break") {

                            public void actionPerformed(ActionEvent ev) {
                                // Resets the view factory before editing, because
                                // createCellAttributes may have left CellViewFactoryCTMC
                                // installed.
                                getGraph().getGraphLayoutCache().setFactory(new GPCellViewFactory());

                                List points = new ArrayList();

                                // Three copies of the click point form the new POINTS list. The
                                // edit then applies them through the layout cache.
                                Point2D tempPoint1 = defaultGraphCell.getAttributes().createPoint(pt.x, pt.y);
                                Point2D tempPoint2 = defaultGraphCell.getAttributes().createPoint(pt.x, pt.y);
                                Point2D tempPoint3 = defaultGraphCell.getAttributes().createPoint(pt.x, pt.y);
                                points.add(tempPoint1);
                                points.add(tempPoint2);
                                points.add(tempPoint3);

                                defaultGraphCell.getAttributes().applyValue(GraphConstants.POINTS, points);
                                graph.getGraphLayoutCache().edit(new DefaultGraphCell[]{
                                            defaultGraphCell
                                        }, defaultGraphCell.getAttributes());
                            }
                        });
                    } else {
                        menu.add(new AbstractAction("Remove Break") {

                            public void actionPerformed(ActionEvent ev) {
                                getGraph().getGraphLayoutCache().setFactory(new GPCellViewFactory());
                                // Drops POINTS and edits the cell, so its view goes back to a line
                                // without bends.
                                defaultGraphCell.getAttributes().remove(GraphConstants.POINTS);
                                defaultGraphCell.getAttributes().applyValue("color", Color.WHITE);
                                graph.getGraphLayoutCache().edit(new DefaultGraphCell[]{
                                            defaultGraphCell
                                        }, defaultGraphCell.getAttributes());
                                defaultGraphCell.getAttributes().applyValue("color", Color.BLACK);
                            }
                        });
                    }
                    // The label and the action follow the current LINESTYLE. With 0, the menu
                    // offers "curved" and switches to Bezier. With Bezier, it offers "rectangular"
                    // and switches to 0. The arc's map must hold a LINESTYLE value, because its
                    // string form is parsed as an int.
                    AttributeMap attrMap = defaultGraphCell.getAttributes();
                    String caption = "rectangular";
                    boolean switchToCurved = true;

                    if (Integer.valueOf(attrMap.get(GraphConstants.LINESTYLE).toString()).intValue() == 0) {
                        caption = "curved";
                    } else if (Integer.valueOf(attrMap.get(GraphConstants.LINESTYLE).toString()).intValue() == GraphConstants.STYLE_BEZIER) {
                        switchToCurved = false;
                    }
                    // Copied into a final local so the anonymous action can read it.
                    final boolean toCurved = switchToCurved;
                    menu.add(new AbstractAction("Adjust the line style to " + caption + " line") {

                        public void actionPerformed(ActionEvent ev) {
                            // beginUpdate and endUpdate bracket the edit and the MarkovArc change,
                            // so they form one model update.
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
                                // The chosen style is also stored on the MarkovArc, so the model
                                // agrees with what the view shows.
                                arc.setLineStyle(toCurved ? GraphConstants.STYLE_BEZIER : 0);
                            }
                            graph.getModel().endUpdate();
                        }
                    });
                }
            }
            menu.addSeparator();
            // Properties opens the same dialog as a double click, for the current selection.
            menu.add(new AbstractAction("Properties") {

                public void actionPerformed(ActionEvent ev) {
                    openProperties();
                }
            });
            }
        return menu;

    }

    /**
     * Metodo que abre o JDialog com as propriedades do item selecionado
     */
    private void openProperties() {
        //Retorna a "Célula do grafo" (objeto de diagrama -> lugar / transição)
        Object object = graph.getSelectionCell();

        //Verifica se o objeto selecionado e um objeto de diagrama
        if (object instanceof DefaultGraphCell) {
            //defaultGraphCell será o DefaultGraphCell representante do objeto
            DefaultGraphCell defaultGraphCell = (DefaultGraphCell) object;

            //Conteudo do DefaultGraphCell - > detalhes do elemento
            //Obj recupera o objeto do usuário
            Object userObject = defaultGraphCell.getUserObject();
            // These stay null unless the selection also contains the edited cell's label, which is
            // then renamed after a state edit.
            MarkovLabelModel labelModel = null;
            Object componentEdited = null;
            DefaultGraphCell labelDefaultGraphCell = null;

            // The label search runs only when more than one cell is selected. A selected label
            // matches when its string equals the edited cell's string, for example state "S3" and
            // label "S3".
            if (graph.getSelectionCells().length > 1) {
                for (int i = 0; i < graph.getSelectionCells().length; i++) {
                    //Verifica se o nome é o mesmo da celula de um jLabel
                    if (graph.getSelectionCells()[i].toString().equals(userObject.toString())) {
                        // The cast assumes every selected cell whose string matches is a
                        // DefaultGraphCell.
                        DefaultGraphCell candidateCell = (DefaultGraphCell) graph.getSelectionCells()[i];
                        Object labelUserObject = candidateCell.getUserObject();
                        if (labelUserObject instanceof MarkovLabelModel) {
                            labelDefaultGraphCell = candidateCell;
                            labelModel = (MarkovLabelModel) labelUserObject;
                        }
                    }
                }
            }

            //Verifica se o objeto é de um nó da CTMC
            if (userObject instanceof MarkovSpace) {
                // Only states set componentEdited, so arcs, parameters and metrics never rename a
                // label.
                componentEdited = userObject;
                //Caso sim, edita suas informações
                MarkovSpace state = (MarkovSpace) userObject;

                //Componente edita
                JDialogMarkovStateProperties jDialogStateProperties = new JDialogMarkovStateProperties(
                        null, true, state);
                // After the dialog closes, the same object is set back as the user object, and the
                // cell is passed to edit with its own attributes so the layout cache refreshes its
                // view.
                jDialogStateProperties.setVisible(true);
                //REACIONA OS OBJ MODIFICADOS AO DIARLOG
                defaultGraphCell.setUserObject(state);

                // The edit with the cell's own attributes makes the view redraw the updated state.
                graph.getGraphLayoutCache().edit(new DefaultGraphCell[]{
                            defaultGraphCell
                        }, defaultGraphCell.getAttributes());

                setGraphChanged();
            } else if (userObject instanceof MarkovArc) {//arestas da CTMCV

                //Caso seja de uma aresta, edita suas informações
                MarkovArc arc = (MarkovArc) userObject;

                //Componente edita
                JDialogMarkovArcProperties jDialogArcProperties = new JDialogMarkovArcProperties(
                        null, true, arc);
                // Arcs follow the same pattern as states: dialog, set the user object again, edit,
                // mark the graph changed.
                jDialogArcProperties.setVisible(true);
                //REACIONA OS OBJ MODIFICADOS AO DIARLOG
                defaultGraphCell.setUserObject(arc);

                //Edita a aresta do diagrama
                graph.getGraphLayoutCache().edit(new DefaultGraphCell[]{
                            defaultGraphCell
                        }, defaultGraphCell.getAttributes());

                setGraphChanged();
            } else if (userObject instanceof MarkovParameter) {//Parametros ************************************************************************

                MarkovParameter param = (MarkovParameter) userObject;

                //Componente editor
                JDialogMarkovParameter jDialogMarkovParam = new JDialogMarkovParameter(
                        null, true, param);
                // Parameters follow the same pattern, plus an explicit repaint of the area where
                // the text sits.
                jDialogMarkovParam.setVisible(true);
                //REACIONA OS OBJ MODIFICADOS AO DIARLOG
                defaultGraphCell.setUserObject(param);

                //Edita a celula do diagrama
                graph.getGraphLayoutCache().edit(new DefaultGraphCell[]{
                            defaultGraphCell
                        }, defaultGraphCell.getAttributes());
                Point2D pos = param.getPosition();
                // Repaints a 500 x 20 strip from the parameter's stored position after rounding.
                // For example, (40.6, 12.2) becomes a rectangle at (41, 12).
                graph.repaint(new Rectangle((int) Math.round(pos.getX()), (int) Math.round(pos.getY()), 500, 20));
                setGraphChanged();

            } else if (userObject instanceof MarkovMetric) {//Metricas ***************************************************************************

                MarkovMetric metric = (MarkovMetric) userObject;

                //Componente editor
                JDialogMarkovMetric jDialogMarkovMetric = new JDialogMarkovMetric(
                        null, true, metric);
                // Metrics are handled exactly like parameters, including the 500 x 20 repaint at
                // their stored position.
                jDialogMarkovMetric.setVisible(true);
                //REACIONA OS OBJ MODIFICADOS AO DIARLOG
                defaultGraphCell.setUserObject(metric);

                //Edita a celula do diagrama
                graph.getGraphLayoutCache().edit(new DefaultGraphCell[]{
                            defaultGraphCell
                        }, defaultGraphCell.getAttributes());
                Point2D pos = metric.getPosition();
                graph.repaint(new Rectangle((int) Math.round(pos.getX()), (int) Math.round(pos.getY()), 500, 20));
                setGraphChanged();

            }

            // Renames the found label to the edited state's new string. If the user renamed S3 to
            // Pump, the label now reads "Pump".
            if (labelModel != null && componentEdited != null) {
                labelModel.setName(componentEdited.toString());

                // The label is deselected and reselected. Any exception from the deselect is
                // ignored, so the reselect still runs.
                try {
                    graph.removeSelectionCell(labelDefaultGraphCell);
                } catch (Exception ex) {
                }
                graph.addSelectionCell(labelDefaultGraphCell);

                // Both the state and its label are edited so each view redraws with the new name.
                graph.getGraphLayoutCache().edit(new DefaultGraphCell[]{
                            defaultGraphCell
                        }, defaultGraphCell.getAttributes());


                graph.getGraphLayoutCache().edit(new DefaultGraphCell[]{
                            labelDefaultGraphCell
                        }, labelDefaultGraphCell.getAttributes());

            }
        }
    }

    /**
     * Inserts the metric.
     *
     * @param point  The point where the metric will be inserted.
     * @param metric New Metric.
     */
    DefaultGraphCell insertMetric(Point2D point, MarkovMetric metric) {
        // Inserts a metric with the counters refreshed and the CTMC rebuilt. The width passed is
        // 0, but createCellAttributes always makes metrics 100 wide.
        updateComponentNumbers();
        DefaultGraphCell vertex = new DefaultGraphCell(metric);
        vertex.getAttributes().applyMap(createCellAttributes(point, "MarkovMetric", 0, 0));
        graph.getGraphLayoutCache().insert(vertex);

        // The rebuild is skipped when the selected CTMC has no graph view, as in the other insert
        // methods.
        if (JFrameDesdacTool.getInstance().getSelectedCTMC().getGraphView() != null) {
            JFrameDesdacTool.getInstance().getSelectedCTMC().getGraphView().makeCTMC();
        }
        return vertex;
    }
}
