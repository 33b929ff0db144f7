/*
 * Provides the EFM graph editor: a GraphEdX subclass that builds its toolbar, places EFM
 * components and their name labels on a JGraph canvas, connects component ports with EfmArc edges
 * and offers Remove and Properties popup actions. Insert mode works through mouse listeners: the
 * insert toggle calls addComponent to register a click listener, and the cursor button or
 * un-toggling removes the graph's last mouse listener, so that listener must still be last when it
 * is removed. A click reads the selected leaf of jTree, finds the available component with that
 * type in projectDesdac's EFM application, creates a new instance by model kind and inserts it
 * with insert. Port-to-port drags end in MarqueeHandlerDataCenter, which calls connect, while a
 * selection listener extends the selection to cells whose text matches a selected component.
 */
package org.obnotec.tools.efm.gui.graphview;

import com.elteren.entities.ProjectDesdac;
import com.elteren.gui.JFrameDesdacTool;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.sound.sampled.Port;
import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.jgraph.event.GraphSelectionEvent;
import org.jgraph.event.GraphSelectionListener;
import org.jgraph.graph.BasicMarqueeHandler;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.GraphConstants;
import org.obnotec.tools.Util.Util;
import org.obnotec.tools.efm.entities.ApplicationEFM;
import org.obnotec.tools.efm.entities.EfmArc;
import org.obnotec.tools.efm.entities.EfmComponent;
import org.obnotec.tools.efm.entities.LabelModel;
import org.obnotec.tools.efm.gui.JDialogAddComponent;
import org.obnotec.tools.efm.gui.JDialogEditComponent;
import org.obnotec.tools.efm.gui.JDialogEfmArcProperties;
import org.obnotec.tools.spn.gui.graphview.GPCellViewFactory;
import org.obnotec.tools.spn.gui.graphview.GraphEd;
import org.obnotec.tools.spn.gui.graphview.GraphEdX;

/**
 * Adds EFM-specific toolbar buttons, cell attributes, insertion, connection and popup menus on top
 * of GraphEdX; the project, application and tree fields below are shared by the anonymous
 * listeners created in its methods.
 */
public class GraphEdXEFM extends GraphEdX implements Serializable {

    protected ProjectDesdac projectDesdac;
    protected ApplicationEFM applicationEFM;
    protected JTree jTree;

    protected static boolean AVAILABILITY = false;
    protected static boolean RELIABILITY = true;

    /**
     * Set only when the constructor's parent is a JFrameDesdacTool; otherwise it stays null.
     */
    protected JFrameDesdacTool jFrame;

    /**
     * When this is null or not selected, connect(Port, Port) applies the default edge attributes;
     * when it is selected, they are left off.
     */
    JToggleButton jToggleButtonLogic;

    public GraphEdXEFM(JToolBar jToolBar1, Object parent, JTree jTree, ProjectDesdac projectDesdac,
            ApplicationEFM applicationEFM) {
        super(jToolBar1, parent);

        this.projectDesdac = projectDesdac;
        this.jTree = jTree;
        this.applicationEFM = applicationEFM;
        if (parent instanceof JFrameDesdacTool) {
            this.jFrame = (JFrameDesdacTool) parent;
        }

        // Called after the fields are assigned; it registers the selection listener on the
        // inherited graph.
        addEvents();
    }

    protected void createAddComponentButton() {
        JToolBarButton jButtonStar = null;
        ImageIcon addIcon = new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/star--plus.png"));
        jButtonStar = new JToolBarButton(addIcon);
        jButtonStar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                JDialogAddComponent jDialogAddComponent = new JDialogAddComponent(null, true, applicationEFM);
                jDialogAddComponent.setVisible(true);
                // Requires parent to be a JFrameDesdacTool, otherwise this cast throws a
                // ClassCastException when the button is pressed.
                JFrameDesdacTool jFrameDesdacTool = (JFrameDesdacTool) parent;
                // Runs once setVisible returns, so the tree is rebuilt from applicationEFM after
                // the dialog has been shown.
                jFrameDesdacTool.updateJTree(applicationEFM);
            }
        });
        jButtonStar.setToolTipText("Add a new component to project");
        toolBar.add(jButtonStar);
        toolBar.addSeparator();
    }

    protected void createInitialButtons() {
        this.toolBar.setFloatable(false);
        // Clears whatever the toolbar held before, which is why createToolBar calls this method
        // first.
        this.toolBar.removeAll();
        ImageIcon cursorIcon = new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/cursor.png"));
        jToggleButtonCursorStandard = new JToolBarButton(cursorIcon);
        jToggleButtonCursorStandard.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Only acts while insert mode is on; it switches the toggle off without firing its
                // listener and then drops the click listener that addComponent registered.
                if (jToggleButtonAddPlace.isSelected()) {
                    jToggleButtonAddPlace.setSelected(false);
                    int temp = graph.getMouseListeners().length;
                    // Takes the last registered mouse listener, relying on the addComponent
                    // listener having been added after every other listener on graph.
                    MouseListener mouseListener = graph.getMouseListeners()[temp - 1];
                    graph.removeMouseListener(mouseListener);
                    graph.setCursor(cursorGraph);
                }
            }
        });
        this.jToggleButtonCursorStandard.setToolTipText("Set Standard Cursor");
        this.toolBar.add(jToggleButtonCursorStandard);
    }

    protected void createAddToModelButton() {
        ImageIcon insertIcon = new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/plug--plus.png"));
        jToggleButtonAddPlace = new JToolBarButton(insertIcon);
        jToggleButtonAddPlace.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Reads the toggle's state after the click, so true means insert mode has just
                // been switched on.
                boolean buttomActive = ((AbstractButton) evt.getSource()).getModel().isSelected();
                if (jToggleButtonCursorStandard.isSelected()) {
                    jToggleButtonCursorStandard.setSelected(false);
                }
                if (buttomActive) {
                    // Each activation registers one new click listener; the else branch removes
                    // one, keeping the count balanced while the toggle alternates.
                    addComponent();
                } else {
                    int temp = graph.getMouseListeners().length;
                    MouseListener mouseListener = graph.getMouseListeners()[temp - 1];
                    graph.removeMouseListener(mouseListener);
                }
            }
        });
        this.jToggleButtonAddPlace.setToolTipText("Insert component to Canvas");
        this.toolBar.add(jToggleButtonAddPlace);
        this.toolBar.addSeparator();
    }

    protected BasicMarqueeHandler createMarqueeHandler() {
        // Supplies the handler whose mouseReleased turns a drag between two ports into an edge.
        return new MarqueeHandlerDataCenter();
    }

    public void createToolBar() {
        //Create the default toolbar if a toolbar was specified
        if (this.toolBar != null) {
            this.createInitialButtons();
            this.createAddToModelButton();
            this.createAddComponentButton();
            this.createStandardActions();
        }
    }

    public void setjTree(JTree jTree) {
        this.jTree = jTree;
    }

    /**
     * Returns the JGraph attribute map for a new cell: EfmComponent values get an icon vertex, and
     * any other object, such as a LabelModel, gets a text cell that cannot be connected but can be
     * edited.
     */
    public Map createCellAttributes(Point2D local, Object component) {
        Map map = new Hashtable();
        //set the view factory for this graph
        //for use of the GPCellView
        getGraph().getGraphLayoutCache().setFactory(new GPCellViewFactory());
        ImageIcon icon = null;
        if (component instanceof EfmComponent) {
            EfmComponent dataCenterComponent = null;
            if (component instanceof EfmComponent) {
                dataCenterComponent = (EfmComponent) component;
            }
            // An empty or null path falls back to the bundled default component icon; a non-empty
            // path must name a class-path resource.
            if ((dataCenterComponent.getPath() != null) && !(dataCenterComponent.getPath().equals(""))) {
                icon = new ImageIcon(getClass().getResource(dataCenterComponent.getPath()));
            } else {
                icon = new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/Component.png"));
            }
            // Source and target points are sized with 21 and every other component with 80, both
            // passed to Util.resizeImage.
            if (dataCenterComponent.getName().startsWith("SourcePoint")
                    || dataCenterComponent.getName().startsWith("TargetPoint")) {
                icon = Util.resizeImage(icon, 21);
            } else {
                icon = Util.resizeImage(icon, 80);
            }
            GraphConstants.setIcon(map, icon);
            GraphConstants.setBounds(map,
                    new Rectangle2D.Double(local.getX(), local.getY(), icon.getIconWidth(), icon.getIconHeight() + 20));
            GraphConstants.setFont(map, new Font("", 0, 0));
            GraphConstants.setOpaque(map, true);
            GraphConstants.setBorderColor(map, Color.WHITE);
            GraphConstants.setResize(map, true);
            GraphConstants.setAutoSize(map, true);
            GraphConstants.setEditable(map, false);
        } else {
            // Zero width and height at the given point; with auto size set, the cell's size is
            // left to the layout.
            GraphConstants.setBounds(map,
                    new Rectangle2D.Double(local.getX(), local.getY(), 0, 0));
            GraphConstants.setAutoSize(map, true);
            GraphConstants.setOpaque(map, true);
            GraphConstants.setBorderColor(map, Color.WHITE);
            GraphConstants.setResize(map, true);
            GraphConstants.setConnectable(map, false);
            GraphConstants.setEditable(map, true);
        }
        return map;
    }

    /**
     * Creates the cell attributes and additionally sets the line style and a
     * red line color.
     *
     * @param local
     * @param component
     * @return
     */
    public Map createCellAttributes2(Point2D local, Object component) {
        // Builds the same map as createCellAttributes and then adds the line style and red line
        // color on top.
        Map map = this.createCellAttributes(local, component);
        GraphConstants.setLineStyle(map, 11);
        GraphConstants.setLineColor(map, Color.RED);
        return map;
    }

    /**
     * Creates the vertex through createDefaultGraphCell, applies the component attributes, inserts
     * it and, unless told otherwise, places a name label below it.
     */
    public DefaultGraphCell insert(Point2D local, EfmComponent powerComponent, Boolean... createLabel) {
        //Create a specific JGraph for the vertex of this model
        DefaultGraphCell vertex = createDefaultGraphCell(powerComponent);
        //set some attributes
        vertex.getAttributes().applyMap(this.createCellAttributes(local, powerComponent));
        //Insert the new DefaultGraphVertex cell on the graph
        graph.getGraphLayoutCache().insert(vertex);
        // Any createLabel argument, even false, suppresses the label; only a call with no extra
        // arguments creates one.
        if (createLabel == null || ((createLabel != null) && (createLabel.length == 0))) {
            //add label automatically
            if (!powerComponent.getName().startsWith("SourcePoint")
                    && !powerComponent.getName().startsWith("TargetPoint")) {
                // For a click mapped to (100, 50), an ordinary component's label goes to (100,
                // 120) and a source or target point's label goes to (100, 75).
                this.insertLabel(new Point2D.Double(local.getX(), local.getY() + 70),
                        new LabelModel(powerComponent.getName()));
            } else {
                this.insertLabel(new Point2D.Double(local.getX(), local.getY() + 25),
                        new LabelModel(powerComponent.getName()));
            }
        }
        //return inserted vertex
        return vertex;

    }

    /**
     * Wraps the LabelModel in a plain DefaultGraphCell, so it takes the non-component branch of
     * createCellAttributes and is not connectable.
     */
    public DefaultGraphCell insertLabel(Point2D local, LabelModel labelModel) {
        //Create a specific JGraph for the vertex of this model
        DefaultGraphCell vertex = new DefaultGraphCell(labelModel);
        //set some attributes
        vertex.getAttributes().applyMap(this.createCellAttributes(local, labelModel));
        //Insert the new DefaultGraphVertex cell on the graph
        graph.getGraphLayoutCache().insert(vertex);
        //return inserted vertex
        return vertex;
    }

    /**
     * Uses the first child of each cell as its port, so both cells must already have a DefaultPort
     * as child zero or this throws; the edge gets a new EfmArc through connect(DefaultPort,
     * DefaultPort).
     */
    public boolean connectCells(DefaultGraphCell defaultGraphCellSource, DefaultGraphCell defaultGraphCellTarget) {
        //get the ports of both cells to be connected (must be only one)
        DefaultPort portSource = (DefaultPort) defaultGraphCellSource.getChildren().get(0);
        DefaultPort portTarget = (DefaultPort) defaultGraphCellTarget.getChildren().get(0);
        if ((portSource != null) && (portTarget != null)) {
            //connect these two selected ports
            return connect(portSource, portTarget);
        }
        return false;
    }

    /**
     * Same as the two-cell version, but passes efmArc on as the edge's user object.
     */
    public boolean connectCells(DefaultGraphCell defaultGraphCellSource, DefaultGraphCell defaultGraphCellTarget, EfmArc efmArc) {
        //get the ports of both cells to be connected (must be only one)
        DefaultPort portSource = (DefaultPort) defaultGraphCellSource.getChildren().get(0);
        DefaultPort portTarget = (DefaultPort) defaultGraphCellTarget.getChildren().get(0);
        if ((portSource != null) && (portTarget != null)) {
            //connect these two selected ports
            return connect(portSource, portTarget, efmArc);
        }
        return false;
    }

    /**
     * Inserts an edge carrying arc between the two ports and reports true, or false when the graph
     * model rejects either end.
     */
    public boolean connect(DefaultPort source, DefaultPort target, EfmArc arc) {
        //Pre-Test Connection Validations
        Object objectSource = graph.getModel().getParent(source);
        Object objectTarget = graph.getModel().getParent(target);
        if (objectSource instanceof DefaultGraphCell && objectTarget instanceof DefaultGraphCell) {
            objectSource = ((DefaultGraphCell) objectSource).getUserObject();
            objectTarget = ((DefaultGraphCell) objectTarget).getUserObject();
            // A null arc is replaced with a new EfmArc only when both port parents are
            // DefaultGraphCells; otherwise the edge keeps a null user object.
            if (arc == null) {
                arc = new EfmArc();
            }
        }
        //JGraphEdge object
        DefaultEdge edge = null;
        edge = this.createDefaultEdge();
        edge.setUserObject(arc);
        if ((graph.getModel().acceptsSource(edge, source)) && (graph.getModel().acceptsTarget(edge, target))) {
            // Edge attributes are applied only after both ends are accepted, right before
            // insertion.
            edge.getAttributes().applyMap(this.createEdgeAttributes());
            graph.getGraphLayoutCache().insertEdge(edge, source, target);
            return true;
        }
        // The result is false when the model refuses the source or target and no edge is
        // inserted.
        return false;
    }

    public boolean connect(DefaultPort source, DefaultPort target) {
        // Every edge made through this overload carries its own new EfmArc.
        return this.connect(source, target, new EfmArc());
    }

    /**
     * Draws the application's stored graphical connection at local, into the graph view held by
     * projectDesdac's EFM application, through the static GraphicalConnectionEFM.paintGraph.
     */
    public void insert(Point2D local, ApplicationEFM applicationDataCenter) {
        GraphicalConnectionEFM.paintGraph(local,
                applicationDataCenter.getGraphicalConnectionEFM(), projectDesdac.getAppEFM().getGraphViewEFM());

    }

    /**
     * Unlike the DefaultPort overloads, the edge always carries a null user object here, and the
     * default edge attributes depend on jToggleButtonLogic.
     */
    public boolean connect(Port source, Port target) {
        //Pre-Test Connection Validations
        Object objectSource = graph.getModel().getParent(source);
        Object objectTarget = graph.getModel().getParent(target);
        EfmArc arc = null;
        if (objectSource instanceof DefaultGraphCell && objectTarget instanceof DefaultGraphCell) {
            objectSource = ((DefaultGraphCell) objectSource).getUserObject();
            objectTarget = ((DefaultGraphCell) objectTarget).getUserObject();
        }
        //JGraphEdge object
        DefaultEdge edge = null;
        edge = this.createDefaultEdge();
        edge.setUserObject(arc);
        if ((graph.getModel().acceptsSource(edge, source)) && (graph.getModel().acceptsTarget(edge, target))) {
            if (jToggleButtonLogic == null || !jToggleButtonLogic.isSelected()) {
                edge.getAttributes().applyMap(this.createEdgeAttributes());
            }
            graph.getGraphLayoutCache().insertEdge(edge, source, target);
            return true;
        }
        return false;
    }

    private void addEvents() {
        // When a cell holding an EfmComponent is selected, every cell in the layout cache whose
        // toString equals the component's toString is added to the selection, so cells showing the
        // same text are selected along with it.
        this.graph.addGraphSelectionListener(new GraphSelectionListener() {
            public void valueChanged(GraphSelectionEvent event) {
                if (!graph.isSelectionEmpty()) {
                    Object object = graph.getSelectionCell();
                    if (object instanceof DefaultGraphCell) {
                        DefaultGraphCell defaultGraphCell = (DefaultGraphCell) object;
                        Object userObject = defaultGraphCell.getUserObject();
                        if (userObject instanceof EfmComponent) {
                            for (int i = 0; i < graph.getGraphLayoutCache().getCellViews().length; i++) {
                                if (userObject.toString()
                                        .equals(graph.getGraphLayoutCache().getCellViews()[i].getCell().toString())) {
                                    // The list holds only the primary selected cell, so the check
                                    // below keeps that cell from being added again.
                                    List l = Arrays.asList(new Object[]{graph.getSelectionCell()});
                                    if (!l.contains(graph.getGraphLayoutCache().getCellViews()[i].getCell())) {
                                        graph.addSelectionCell(graph.getGraphLayoutCache().getCellViews()[i].getCell());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Registers a click listener that stays on graph until the cursor button or un-toggling the
     * insert button removes it as the last mouse listener.
     */
    public void addComponent() {
        this.graph.addMouseListener(new MouseListener() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent e) {
                Point origin = e.getPoint();
                // Shifts the click point up and left before insertion; a click at (200, 150)
                // places the cell at (193, 142).
                origin.setLocation(origin.getX() - 7, origin.getY() - 8);
                String nameSelected = "";
                TreePath[] paths = jTree.getSelectionModel().getSelectionPaths();
                // Walks all selected paths and keeps only leaf nodes, so with several leaves
                // selected the last one wins; a null path array means nothing is selected.
                for (int i = 0; paths != null && i < paths.length; i++) {
                    TreeNode node = (TreeNode) paths[i].getLastPathComponent();
                    if (node != null && node.isLeaf()) {
                        nameSelected = ((DefaultMutableTreeNode) node).getUserObject().toString();
                    }
                }
                // With no leaf selected, an error dialog is shown and nothing is inserted.
                if (nameSelected.equals("")) {
                    JOptionPane.showMessageDialog(null, "Select the desired component on the EFM tab", "Error",
                            JOptionPane.ERROR_MESSAGE);
                } else {
                    EfmComponent efmComponent = null;
                    ArrayList<EfmComponent> efmComponents = null;
                    // Builds a list from the graphical elements only while EfmComponent's static
                    // list is unset; it is stored below only on the POWER path when those elements
                    // exist.
                    if (EfmComponent.getEfmComponents() == null) {
                        ArrayList<ComponentGraphicalElement> components = projectDesdac.getAppEFM()
                                .getGraphicalConnectionEFM().getComponentGraphicalElements();
                        efmComponents = new ArrayList<>();
                        if (components != null) {
                            for (int componentIndex = 0; componentIndex < components.size(); componentIndex++) {
                                ComponentGraphicalElement comp = components.get(componentIndex);
                                efmComponents.add(comp.getEfmComponent());
                            }
                        }
                    }
                    // Scans the available components in order and uses only the first one whose
                    // type equals the selected leaf's text, then stops.
                    for (int i = 0; i < projectDesdac.getAppEFM().getComponentsAvaiables().size(); i++) {
                        EfmComponent component = projectDesdac.getAppEFM().getComponentsAvaiables().get(i);
                        if (component.getType().equals(nameSelected)) {
                            // Models are tested in the order POWER, COOLING, GENERATOR with
                            // contains, so a model string holding both POWER and COOLING is
                            // created as a POWER component.
                            if (component.getModel().contains("POWER")) {
                                if (projectDesdac.getAppEFM().getGraphicalConnectionEFM().getComponentGraphicalElements() != null) {
                                    if (EfmComponent.getEfmComponents() == null) {
                                        EfmComponent.setEfmComponents(efmComponents);
                                    }
                                    efmComponent = component.createNewComponent();
                                } else {
                                    efmComponent = component.createNewComponent();
                                }
                            } else if (component.getModel().contains("COOLING")) {
                                efmComponent = component.createNewComponentCooling();
                            } else if (component.getModel().contains("GENERATOR")) {
                                efmComponent = component.createNewComponentGenerator();
                            }
                            // Inserts with no createLabel argument, so a name label is also
                            // created below the new component.
                            insert(origin, efmComponent);
                            break;
                        }
                    }

                }
            }

            @Override
            public void mousePressed(MouseEvent e) {

            }

            @Override
            public void mouseReleased(MouseEvent e) {

            }

            @Override
            public void mouseEntered(MouseEvent e) {
                Toolkit kit = Toolkit.getDefaultToolkit();
                Image image = kit.createImage(getClass().getResource("/org/obnotec/tools/gui/icons/server--plus.png"));
                Point point = new Point(0, 0);
                String nameCursor = "Place Cursor";
                // Builds the insert-mode cursor from the bundled icon with its hot spot at the
                // top-left corner, while the pointer is over the graph.
                Cursor cursor = kit.createCustomCursor(image, point, nameCursor);
                graph.setCursor(cursor);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                // Leaving the graph restores the cursor saved in cursorGraph.
                graph.setCursor(cursorGraph);
            }

        });
    }

    /**
     * Builds the context menu: Remove appears only when something is selected, and Properties only
     * when the right-click hit a cell.
     */
    public JPopupMenu createPopupMenu(Point pt, Object cell, java.awt.event.MouseEvent e,
            MyMarqueeHandler marqueeHandler) {
        JPopupMenu menu = new JPopupMenu();
        if (!graph.isSelectionEmpty()) {
            menu.addSeparator();
            menu.add(new AbstractAction("Remove") {
                public void actionPerformed(ActionEvent e) {
                    Object object = graph.getSelectionCell();
                    if (object instanceof DefaultGraphCell) {
                        DefaultGraphCell defaultGraphCell = (DefaultGraphCell) object;
                        Object userObject = defaultGraphCell.getUserObject();
                        // A selected label cannot be removed from this menu; the action returns
                        // before removeField.
                        if (userObject instanceof LabelModel) {
                            return;
                        }
                    }
                    removeField();
                }
            });
        }
        menu.addSeparator();
        if (cell != null) {
            menu.add(new AbstractAction("Properties") {
                public void actionPerformed(ActionEvent ev) {
                    // Acts on the primary selected cell, not on the cell parameter that decided
                    // whether this item is shown.
                    Object object = graph.getSelectionCell();
                    if (object instanceof DefaultGraphCell) {
                        DefaultGraphCell defaultGraphCell = (DefaultGraphCell) object;
                        Object userObject = defaultGraphCell.getUserObject();
                        // Components open the component editor and arcs open the arc dialog; any
                        // other user object, such as a label, opens nothing.
                        if (userObject instanceof EfmComponent) {
                            EfmComponent efmComponent = (EfmComponent) userObject;
                            JDialogEditComponent jDialogEditComponent = new JDialogEditComponent(null, true,
                                    efmComponent);
                            jDialogEditComponent.setLocationRelativeTo(null);
                            jDialogEditComponent.setVisible(true);
                        } else if (userObject instanceof EfmArc) {
                            EfmArc efmArc = (EfmArc) userObject;
                            JDialogEfmArcProperties jDialogDataCenterArcProperties
                                    = new JDialogEfmArcProperties(null, true, efmArc);
                            jDialogDataCenterArcProperties.setLocationRelativeTo(null);
                            jDialogDataCenterArcProperties.setVisible(true);
                        }
                    }
                }
            });
        }
        return menu;
    }

    /**
     * Marquee handler for this editor: it keeps the inherited drag behaviour and, on release,
     * connects the two ports it tracked during the drag.
     */
    public class MarqueeHandlerDataCenter extends GraphEd.MyMarqueeHandler {

        public MarqueeHandlerDataCenter() {
            super();
            // Creates the highlight used to mark the port under the pointer; mouseReleased clears
            // it again.
            highlight = createHighlight();
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            // Clears any port highlight before the connection is attempted.
            highlight(graph, null);
            //complete the connection
            if ((e != null) && (port != null) && (firstPort != null) && (firstPort != port)
                    && GraphEdXEFM.this.connect((DefaultPort) firstPort.getCell(), (DefaultPort) port.getCell())) {
                // Consumed only after a successful connection; on any failure the graph is
                // repainted to remove the drag preview.
                e.consume();
            } else {
                graph.repaint();
            }
            // Resets the tracked ports and points before delegating, so the next drag starts with
            // no ports recorded.
            port = null;
            firstPort = null;
            current = null;
            start = null;
            super.mouseReleased(e);
        }
    }

}
