/*
 * Main window of a desktop modelling tool. It holds one project with four models: an SPN, an RBD,
 * a power structure and a cooling structure. Each model is shown as a pair of tabs, an editor in
 * jTabbedPane and a side tree in jTabbedPaneAuxiliar, and toolbar and menu actions are routed to
 * evaluation dialogs, simulation engines and sustainability reports. The projectDesdac field is
 * the shared state that nearly every handler reads, so newProject or openFile has to run before
 * most actions. Side trees are rebuilt from the model as new JTree objects, and each gets its own
 * mouse listener that opens property dialogs or popup menus. Projects are written and read as XML
 * with XStream, reading through a package allow-list, and the SPN simulations save the project
 * first and stop if it is still unsaved.
 */
package com.elteren.gui;

import com.quavofen.randomvariategenerator.gui.JFrameRandomVariateGenerator;
import com.hp.desdac.coolingstructure.gui.graphview.GraphViewCoolingDataCenter;
import com.hp.desdac.powerstructure.entities.ApplicationPowerStructure;
import com.hp.desdac.powerstructure.entities.DataCenterComponent;
import com.hp.desdac.powerstructure.entities.PowerComponentSet;
import com.hp.desdac.powerstructure.gui.JDialogDependabilityValues;
import com.hp.desdac.powerstructure.gui.graphview.ComponentGraphicalElement;
import com.hp.desdac.powerstructure.gui.graphview.GraphEdXPowerDataCenter;
import com.hp.desdac.powerstructure.gui.graphview.GraphViewPowerDataCenter;
import com.hp.desdac.powerstructure.gui.graphview.GraphicalConnectionDataCenter;
import com.hp.desdac.sustainability.OperationalExergy;
import com.hp.desdac.sustainability.SustainabilityComponent;
import com.hp.desdac.sustainability.gui.JDialogSustainabilityComponent;
import com.hp.desdac.sustainability.gui.JDialogSustainabilityResults;
import com.jgoodies.looks.plastic.Plastic3DLookAndFeel;
import com.elteren.entities.ProjectDesdac;
import com.thoughtworks.xstream.XStream;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;

import org.jgraph.JGraph;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;
import org.obnotec.tools.rbd.blocks.RBDModel;
import org.obnotec.tools.rbd.evaluatorrbd.ApplicationRBD;
import org.obnotec.tools.rbd.evaluatorrbd.EngineExperimentRBD;
import org.obnotec.tools.rbd.evaluatorrbd.ExperimentParametersRBD;
import org.obnotec.tools.rbd.evaluatorrbd.ExperimentResultRBD;
import org.obnotec.tools.rbd.evaluatorrbd.LabelSet;
import org.obnotec.tools.rbd.evaluatorrbd.RBDLabel;
import org.obnotec.tools.rbd.file.FileStream;
import org.obnotec.tools.rbd.file.IFileHandler;
import org.obnotec.tools.rbd.graphrbd.GraphEdRBD;
import org.obnotec.tools.rbd.graphrbd.GraphViewRBD;
import org.obnotec.tools.rbd.gui.BoundsAnalisysScreen;
import org.obnotec.tools.rbd.gui.JDEditBlocks;
import org.obnotec.tools.rbd.gui.JDialogExperimentRBD;
import org.obnotec.tools.rbd.gui.JDialogFunctions;
import org.obnotec.tools.rbd.gui.JDialogReliabilityImportance;
import org.obnotec.tools.rbd.gui.JDialogResultsExperimentRBD;
import org.obnotec.tools.rbd.gui.ReliabilityAnalisysScreen;
import org.obnotec.tools.rbd.gui.ResultAnalisysScreen;
import org.obnotec.tools.spn.experiment.ExperimentEngine;
import org.obnotec.tools.spn.gui.JDialogExperimentSPN;
import org.obnotec.tools.spn.gui.JDialogGetParametersSimulation;
import org.obnotec.tools.spn.gui.JDialogGetTransientParametersSimulation;
import org.obnotec.tools.spn.gui.JDialogLabelProperties;
import org.obnotec.tools.spn.gui.JDialogMTTFCalculator;
import org.obnotec.tools.spn.gui.JDialogPlaceProperties;
import org.obnotec.tools.spn.gui.JDialogTransitionExponentialProperties;
import org.obnotec.tools.spn.gui.JDialogTransitionImmediateProperties;
import org.obnotec.tools.spn.gui.SplashScreen;
import org.obnotec.tools.spn.gui.graphview.GraphEd;
import org.obnotec.tools.spn.gui.graphview.GraphView;
import org.obnotec.tools.spn.model.DelayParameter;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.model.LabelModel;
import org.obnotec.tools.spn.model.Place;
import org.obnotec.tools.spn.model.RewardMeasure;
import org.obnotec.tools.spn.model.Transition;
import org.obnotec.tools.spn.model.TransitionExponential;
import org.obnotec.tools.spn.model.TransitionImmediate;
import org.obnotec.tools.spn.simulator.engine.Engine;
import org.obnotec.tools.spn.simulator.engine.EngineRemoveTransient;
import org.obnotec.tools.spn.simulator.engine.StationaryParameters;
import org.obnotec.tools.spn.simulator.engine.TransientParameters;
import org.obnotec.tools.spn.simulator.entities.InterfaceModelGenerator;
import org.obnotec.tools.spn.simulator.entities.ModelGenerator;

/**
 * Extends JFrame directly. initComponents builds every widget once, and the methods below then
 * swap editor panel contents, scroll pane viewports and tab membership instead of rebuilding the
 * frame.
 */
public class JFrameDesdacTool extends javax.swing.JFrame {

    /**
     * The open project, null from construction until newProject or openFile assigns it. Most
     * methods below call through it without a null check. saveFile, saveFileAs and experimentRBD
     * return early when it is null, and importFile creates a project when there is none.
     */
    protected ProjectDesdac projectDesdac;
    /**
     * Property name carried by the change event that setProjectDesdac fires.
     */
    public static final String PROP_PROJECTDESDAC = "projectDesdac";

    /**
     * Returns the field as it stands, so it is null before any project has been created or opened.
     */
    public ProjectDesdac getProjectDesdac() {
        return this.projectDesdac;
    }

    /**
     * These static getters return the title constants; initComponents names its tabs through them
     * so the same strings are later found by indexOfTab.
     */
    public static String getTITLE_TAB_POWER_AUX() {
        return TITLE_TAB_POWER_AUX;
    }

    public static String getTITLE_TAB_POWER_MAIN() {
        return TITLE_TAB_POWER_MAIN;
    }

    public static String getTITLE_TAB_SPN_AUX() {
        return TITLE_TAB_SPN_AUX;
    }

    public static String getTITLE_TAB_SPN_MAIN() {
        return TITLE_TAB_SPN_MAIN;
    }

    public static String getTITLE_TAB_RBD_AUX() {
        return TITLE_TAB_RBD_AUX;
    }

    public static String getTITLE_TAB_RBD_MAIN() {
        return TITLE_TAB_RBD_MAIN;
    }

    public static String getTITLE_TAB_COOLING_AUX() {
        return TITLE_TAB_COOLING_AUX;
    }

    public static String getTITLE_TAB_COOLING_MAIN() {
        return TITLE_TAB_COOLING_MAIN;
    }

    /**
     * Fires PROP_PROJECTDESDAC with the old and the new project; PropertyChangeSupport skips the
     * event when both are equal and non-null. newProject and openFile assign the field directly,
     * so listeners hear only of changes made through this setter.
     */
    public void setProjectDesdac(ProjectDesdac projectDesdac) {
        ProjectDesdac oldProjectDesdac = this.projectDesdac;
        this.projectDesdac = projectDesdac;
        propertyChangeSupport.firePropertyChange(PROP_PROJECTDESDAC, oldProjectDesdac, projectDesdac);
    }

    /**
     * Instance field initializers run before the constructor body, so this support object exists
     * before initComponents or any setter can use it.
     */
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    /**
     * Overrides the Component method, so listeners registered here go into this class's own
     * PropertyChangeSupport. They receive only events fired through it, not the frame's built-in
     * bound-property events such as title or font changes.
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Removes only from the class's own support object, matching addPropertyChangeListener above.
     */
    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
    /**
     * Tabs are found with indexOfTab, so these titles are the lookup keys for removeView,
     * insertView and jTabbedPaneStateChanged. The SPN and RBD main tabs are titled "SPN View" and
     * "RBD View" and their side tabs "SPN" and "RBD". The power and cooling main tabs are "Power"
     * and "Cooling" and their side tabs carry the " View" suffix. newGSPN looks up the literal
     * "SPN View", which equals TITLE_TAB_SPN_MAIN.
     */
    public static final String TITLE_TAB_POWER_AUX = "Power View";
    public static final String TITLE_TAB_POWER_MAIN = "Power";
    public static final String TITLE_TAB_COOLING_AUX = "Cooling View";
    public static final String TITLE_TAB_COOLING_MAIN = "Cooling";
    public static final String TITLE_TAB_SPN_AUX = "SPN";
    public static final String TITLE_TAB_SPN_MAIN = "SPN View";
    public static final String TITLE_TAB_RBD_AUX = "RBD";
    public static final String TITLE_TAB_RBD_MAIN = "RBD View";

    static {
        // Runs once when the class loads, before main builds the frame, so both component
        // catalogues exist before any editor below is created.
        PowerComponentSet.createCoolingDataCenterComponents();
        PowerComponentSet.createPowerDataCenterComponents();
    }

    /**
     * Builds the generated components, then strips the window down to the Results tab and the
     * Project side tab until a project is created or opened.
     */
    public JFrameDesdacTool() {
        initComponents();
        // OR-ing MAXIMIZED_BOTH into the current state keeps any other state bits while maximising
        // the window.
        setExtendedState(getExtendedState() | MAXIMIZED_BOTH);
        DefaultMutableTreeNode top = new DefaultMutableTreeNode("WellCome!");
        // Replaces the generated SPN tree with one holding only a greeting root and points the
        // scroll pane at it. updateJtree later does the same with a populated tree.
        jTreeGSPN = new javax.swing.JTree(top);
        this.jTreeGSPN.updateUI();
        this.jScrollPaneGSPN.setViewportView(this.jTreeGSPN);
        // initComponents adds Power, Cooling, SPN View, RBD View and Results to the main pane, and
        // Project, Power View, SPN, Cooling View and tab6 to the side pane. These five calls leave
        // only Results and Project. Titles that are not present, such as "RBD" in the side pane,
        // are skipped by removeView's -1 check.
        removeView(TITLE_TAB_SPN_MAIN, TITLE_TAB_SPN_AUX);
        removeView(TITLE_TAB_RBD_MAIN, TITLE_TAB_RBD_AUX);
        removeView(TITLE_TAB_POWER_MAIN, TITLE_TAB_POWER_AUX);
        removeView(TITLE_TAB_COOLING_MAIN, TITLE_TAB_COOLING_AUX);
        removeView("tab6", "tab6");
        // The results pane stays hidden until stationaryAnalisys fills it with engine output and
        // makes it visible.
        jTextPaneResults.setVisible(false);
        // getRowCount is read again on each pass, and expanding a row adds its children as new
        // rows. The loop therefore also reaches and expands the nodes revealed along the way, and
        // the same pattern fully expands every tree built below.
        for (int i = 0; i < this.jTreeDataCenter.getRowCount(); i++) {    //ABRE OS FILHOS DA ARVORE
            this.jTreeDataCenter.expandRow(i);
        }
        // Removing tabs can change the selected tab and so run jTabbedPaneStateChanged, which
        // enables button groups. Disabling the RBD and SPN groups after the removals sets their
        // state at start-up.
        jMenuRBDEvaluation.setEnabled(false);
        jMenuSPNEvaluation.setEnabled(false);
        setStateButtonsRBD(false);
        setStateButtonsSPN(false);
    }

    /**
     * The three set...Selected methods each enable one button group and disable the other two.
     * jTabbedPaneStateChanged calls them so that only the controls of the selected main tab's
     * model are active.
     */
    public void setDataCenterSelected() {
        setStateButtonsDataCenter(true);
        setStateButtonsRBD(false);
        setStateButtonsSPN(false);
    }

    public void setRBDSelected() {
        setStateButtonsRBD(true);
        setStateButtonsDataCenter(false);
        setStateButtonsSPN(false);
    }

    public void setSPNSelected() {
        setStateButtonsSPN(true);
        setStateButtonsRBD(false);
        setStateButtonsDataCenter(false);
    }

    /**
     * Each group setter toggles an evaluation submenu together with its toolbar buttons, so a menu
     * and its buttons change state together.
     */
    public void setStateButtonsSPN(boolean enabled) {
        jMenuSPNEvaluation.setEnabled(enabled);
        jButtonStationarySimulation.setEnabled(enabled);
        jButtonTransientSimulation.setEnabled(enabled);
    }

    public void setStateButtonsRBD(boolean enabled) {
        jMenuRBDEvaluation.setEnabled(enabled);
        jButtonBoundsEvaluation.setEnabled(enabled);
        jButtonRBDEvaluation.setEnabled(enabled);
        jButtonRBDExperiment.setEnabled(enabled);
        jButtonReliabilityImportance.setEnabled(enabled);
        jButtonRBDFunctions.setEnabled(enabled);
    }

    public void setStateButtonsDataCenter(boolean enabled) {
        jMenuDataCenterEval.setEnabled(enabled);
        jButtonDataCenterBoundsEval.setEnabled(enabled);
        jButtonDataCenterRBDEval.setEnabled(enabled);
        jButtonDataCenterRBDImportance.setEnabled(enabled);
        jButtonDataCenterSPNStationary.setEnabled(enabled);
        jButtonDataCenterSPNTransient.setEnabled(enabled);
    }

    /**
     * Adds a new listener on each call. updateJtree creates a new jTreeGSPN before calling, so
     * every tree it builds carries one. A click opens the properties dialog for the selected place
     * or transition, chosen by the category name in the selection path.
     */
    public void addMouseListerJTreeGSPN() {

        this.jTreeGSPN.addMouseListener(new MouseListener() {

            public void mouseClicked(MouseEvent e) {
                if (jTreeGSPN.getSelectionPath() != null) {
                    String temp = jTreeGSPN.getSelectionPath().toString();
                    // The path text looks like "[Unnamed, Places, P1]"; cutting after the first
                    // comma and the space that follows gives "Places, P1]", whose prefix names the
                    // category. A click on the root alone gives "[Unnamed]", which has no comma:
                    // indexOf returns -1, substring(1) yields "Unnamed]" and no branch matches.
                    int aux = temp.indexOf(",");
                    temp = temp.substring(aux + 2);
                    // These prefixes must equal the category labels built in updateJtree. Reward
                    // Measures and Delay Parameters match none of them, so clicking those nodes
                    // does nothing.
                    if (temp.startsWith("Exponential Transitions")) {
                        transitionsEProperties();
                    } else if (temp.startsWith("Immediate Transitions")) {
                        transitionsIProperties();
                    } else {
                        if (temp.startsWith("Places")) {
                            placesProperties();
                        }
                    }
                    // Clearing the selection means a later click on empty tree space finds no
                    // selection path and does not reopen the last dialog.
                    jTreeGSPN.setSelectionPath(null);
                }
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

    }

    /**
     * Builds the popup for a clicked label node. temp is the text before the first colon of the
     * node's label and serves as the key for removal and lookup. Each action repaints the static
     * RBD graph afterwards.
     */
    public JPopupMenu createPopupMenu(MouseEvent e, final String temp) {
        JPopupMenu menu = new JPopupMenu();
        menu.add(new AbstractAction("Insert label") {

            public void actionPerformed(ActionEvent e) {
                GraphEdRBD.insertLabel();
                GraphViewRBD.paint();
            }
        });
        menu.add(new AbstractAction("Remove label") {

            public void actionPerformed(ActionEvent e) {
                // Removes the label whose key is temp; the repaint on the next line redraws the
                // RBD graph after the removal.
                JDEditBlocks.removeLabel(temp);
                GraphViewRBD.paint();
            }
        });
        menu.add(new AbstractAction("Properties") {

            public void actionPerformed(ActionEvent e) {
                RBDLabel rBDLabel = JDEditBlocks.getLabel(temp);
                // A key that matches no label leaves the Properties action with nothing to edit,
                // so it returns without a dialog.
                if (rBDLabel == null) {
                    return;
                }
                // The dialog is modal, so the repaint below runs only after the user closes it.
                JDialogLabelProperties jDialogLabelProperties = new JDialogLabelProperties(null, true, rBDLabel);
                jDialogLabelProperties.setLocationRelativeTo(null);
                jDialogLabelProperties.setVisible(true);
                GraphViewRBD.paint();
            }
        });
        return menu;
    }

    /**
     * Popup for clicks that do not land on a label node; it offers only insertion.
     */
    public JPopupMenu createPopupMenu(MouseEvent e) {
        JPopupMenu menu = new JPopupMenu();
        menu.add(new AbstractAction("Insert label") {

            public void actionPerformed(ActionEvent e) {
                GraphEdRBD.insertLabel();
                GraphViewRBD.paint();
            }
        });
        return menu;
    }

    /**
     * Any click, with any mouse button, opens a popup at the cursor; the selected node's text
     * decides which popup.
     */
    public void addMouseListenerJTreeRBD() {
        this.jTreeRBDLabels.addMouseListener(new MouseListener() {

            public void mouseClicked(MouseEvent e) {
                if (jTreeRBDLabels.getSelectionPath() != null) {
                    // From a path such as "[Labels, X: rest]", the cut after the first comma gives
                    // "X: rest]", and the part before the colon, "X", becomes the label key. Text
                    // with no colon, such as "Labels]" from the root-only path "[Labels]", gets
                    // the insert-only menu instead.
                    String temp = jTreeRBDLabels.getSelectionPath().toString();
                    int aux = temp.indexOf(",");
                    temp = temp.substring(aux + 2);
                    aux = temp.indexOf(":");
                    if (aux < 0) {
                        createPopupMenu(e).show(jTreeRBDLabels, e.getX(), e.getY());
                        return;
                    }
                    temp = temp.substring(0, aux);
                    JPopupMenu menu = createPopupMenu(e, temp);
                    menu.show(jTreeRBDLabels, e.getX(), e.getY());
                } else {
                    // With nothing selected, the click still offers the insert-only menu.
                    JPopupMenu menu = createPopupMenu(e);
                    menu.show(jTreeRBDLabels, e.getX(), e.getY());
                }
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
    }

    /**
     * Double-clicking a block leaf with the left button opens the modal block editor for that
     * block. The editor is owned by the frame held in GraphViewRBD.jFrameDesdacTool.
     */
    public void addMouseListenerJTreeRBDView() {
        jTreeRBDView.addMouseListener(new MouseListener() {

            public void mouseClicked(MouseEvent e) {
                // Single clicks and other buttons are ignored here, so selecting a node does not
                // open the editor.
                if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
                    if (jTreeRBDView.getSelectionPath() != null) {
                        DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) jTreeRBDView.getSelectionPath().getLastPathComponent();
                        // Series, Parallel and Bridge nodes hold plain strings (see
                        // createTreeRBDModel), so only the leaves that carry a Block reach the
                        // editor.
                        if (!(dmtn.getUserObject() instanceof org.obnotec.tools.rbd.blocks.Block)) {
                            return;
                        }
                        org.obnotec.tools.rbd.blocks.Block block = (org.obnotec.tools.rbd.blocks.Block) dmtn.getUserObject();
                        JDEditBlocks editScreen = new JDEditBlocks(GraphViewRBD.jFrameDesdacTool, true, block);
                        editScreen.setLocation(e.getX(), e.getY());
                        editScreen.setVisible(true);
                    }
                }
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
    }

    /**
     * Overridden so that initComponents can pass it to setIconImage. Each call asks the default
     * Toolkit for the classpath image.
     */
    @Override
    public Image getIconImage() {
        return Toolkit.getDefaultToolkit().getImage(getClass().getResource("/org/obnotec/tools/gui/icons/application-monitor.png"));
    }

    /**
     * Both setters write into the project's SPN application, so projectDesdac must be set.
     * stationaryAnalisys and transientAnalisys read the values back from there after their modal
     * dialogs close.
     */
    public void setStationaryParameters(StationaryParameters stationaryParameters) {
        projectDesdac.getAppSPN().setStationaryParameters(stationaryParameters);
    }

    public void setTransientParameters(TransientParameters transientParameters) {
        projectDesdac.getAppSPN().setTransientParameters(transientParameters);
    }

    /**
     * Rebuilds the block-structure tree from the RBD model into a new JTree and installs it in the
     * top half of the RBD side panel. The tree is fully expanded and gets a new double-click
     * listener.
     */
    public void updateJTreeRBDModelView(ApplicationRBD appRBD) {
        DefaultMutableTreeNode top = new DefaultMutableTreeNode("RBD Model");
        // The field is assigned before createTreeRBDModel runs because that method's leaf branch
        // calls jTreeRBDView.collapseRow.
        jTreeRBDView = new JTree(top);
        createTreeRBDModel(appRBD.getRBDModel().getModel(), top);
        this.jTabbedPaneAuxiliar.updateUI();
        this.jScrollPaneRBDTree.setViewportView(jTreeRBDView);
        for (int i = 0; i < jTreeRBDView.getRowCount(); i++) {
            jTreeRBDView.expandRow(i);
        }
        // The listener is attached to the tree just created; the previous tree object and its
        // listener are dropped with it.
        addMouseListenerJTreeRBDView();
    }

    /**
     * Recursively mirrors the block structure. Each composite block becomes a node labelled
     * Series, Parallel or Bridge with its children beneath, and every other block becomes a leaf
     * holding the block itself, shown through its toString. For example, a series of b0 and a
     * parallel of b1 and b2 gives RBD Model > Series > b0, Parallel > b1, b2.
     */
    private void createTreeRBDModel(org.obnotec.tools.rbd.blocks.Block block, DefaultMutableTreeNode top) {
        if (block instanceof org.obnotec.tools.rbd.blocks.BlockSeries) {
            DefaultMutableTreeNode series = new DefaultMutableTreeNode("Series");
            top.add(series);
            org.obnotec.tools.rbd.blocks.BlockSeries blocoEmSerie = (org.obnotec.tools.rbd.blocks.BlockSeries) block;
            // Children are cast to Block one by one, so every element of getBlocks has to be a
            // Block for the walk to complete.
            for (int i = 0; i < blocoEmSerie.getBlocks().size(); i++) {
                createTreeRBDModel((org.obnotec.tools.rbd.blocks.Block) blocoEmSerie.getBlocks().get(i), series);
            }
        } else if (block instanceof org.obnotec.tools.rbd.blocks.BlockParallel) {
            DefaultMutableTreeNode parallel = new DefaultMutableTreeNode("Parallel");
            top.add(parallel);
            org.obnotec.tools.rbd.blocks.BlockParallel blocoEmParalelo = (org.obnotec.tools.rbd.blocks.BlockParallel) block;
            for (int i = 0; i < blocoEmParalelo.getBlocks().size(); i++) {
                createTreeRBDModel((org.obnotec.tools.rbd.blocks.Block) blocoEmParalelo.getBlocks().get(i), parallel);
            }
        } else if (block instanceof org.obnotec.tools.rbd.blocks.BlockBridge) {
            DefaultMutableTreeNode bridge = new DefaultMutableTreeNode("Bridge");
            top.add(bridge);
            org.obnotec.tools.rbd.blocks.BlockBridge blocoEmBridge = (org.obnotec.tools.rbd.blocks.BlockBridge) block;
            for (int i = 0; i < blocoEmBridge.getBlocks().size(); i++) {
                createTreeRBDModel((org.obnotec.tools.rbd.blocks.Block) blocoEmBridge.getBlocks().get(i), bridge);
            }
        } else {
            jTreeRBDView.collapseRow(1);
            DefaultMutableTreeNode labelNode = new DefaultMutableTreeNode(block);
            top.add(labelNode);
        }
    }

    /**
     * Lists each RBD label as a child of a Labels root and installs the tree in the lower half of
     * the RBD side panel. It then attaches the click listener that opens the label popups.
     */
    public void updateJTreeLabels(ApplicationRBD appRBD) {
        DefaultMutableTreeNode top = new DefaultMutableTreeNode("Labels");
        jTreeRBDLabels = new JTree(top);
        // Labels appear in list order, each shown through its toString, whose text before the
        // first colon the popup listener uses as the label key.
        ArrayList<RBDLabel> labelSets = appRBD.getLabelSet().getLabels();
        for (int i = 0; i < labelSets.size(); i++) {
            RBDLabel labelSet = labelSets.get(i);
            DefaultMutableTreeNode labelNode = new DefaultMutableTreeNode(labelSet);
            top.add(labelNode);
        }
        this.jTabbedPaneAuxiliar.updateUI();
        this.jScrollPaneRBD.setViewportView(jTreeRBDLabels);
        for (int i = 0; i < jTreeRBDLabels.getRowCount(); i++) {
            jTreeRBDLabels.expandRow(i);
        }
        addMouseListenerJTreeRBD();
    }

    /**
     * Opens the modal reliability analysis dialog centred on the frame. setVisible blocks until
     * the dialog closes, so the data center handlers translate the model before calling this.
     */
    public void evaluateRBD() {
        ReliabilityAnalisysScreen reliabilityAnalisysScreen = new ReliabilityAnalisysScreen(this, true);
        reliabilityAnalisysScreen.setLocationRelativeTo(this);
        reliabilityAnalisysScreen.setVisible(true);
    }

    /**
     * Binds the static RBD graph view to the project's RBD application after a project is loaded,
     * then repaints it. GraphViewRBD keeps this state in static fields, so one RBD model is
     * displayed at a time.
     */
    public void showRBD() {
        ApplicationRBD appRBD = projectDesdac.getAppRBD();
        GraphViewRBD.GraphViewInit(appRBD, jScrollPane2, this);
        //PATH TO IMAGES!
        GraphViewRBD.blockIconNotEdited = new ImageIcon(this.getClass().getResource("/org/obnotec/tools/gui/icons/blockIconNotEdited.png"));
        // The three block icons are set between the two GraphViewInit calls, so the call with
        // jScrollPaneGraphRBD runs with them in place.
        GraphViewRBD.blockIconEdited = new ImageIcon(this.getClass().getResource("/org/obnotec/tools/gui/icons/blockIconEdited.png"));
        GraphViewRBD.blockIconFailed = new ImageIcon(this.getClass().getResource("/org/obnotec/tools/gui/icons/blockIconFailed.png"));
        GraphViewRBD.GraphViewInit(appRBD, jScrollPaneGraphRBD, this);
        GraphViewRBD.paint();
    }

    /**
     * Replaces the project's RBD application with an empty one, using a FileStream handler and an
     * empty LabelSet. The new application holds a model with a single exponential block, which is
     * then shown.
     */
    public void newRBD() {
        IFileHandler iFile = new FileStream();
        projectDesdac.setAppRBD(new ApplicationRBD(null, iFile, new LabelSet()));
        ApplicationRBD appRBD = projectDesdac.getAppRBD();
        GraphViewRBD.GraphViewInit(appRBD, jScrollPaneGraphRBD, this);
        GraphViewRBD.blockIconNotEdited = new ImageIcon(this.getClass().getResource("/org/obnotec/tools/gui/icons/blockIconNotEdited.png"));
        GraphViewRBD.blockIconEdited = new ImageIcon(this.getClass().getResource("/org/obnotec/tools/gui/icons/blockIconEdited.png"));
        GraphViewRBD.blockIconFailed = new ImageIcon(this.getClass().getResource("/org/obnotec/tools/gui/icons/blockIconFailed.png"));
        org.obnotec.tools.rbd.blocks.RBDModel rbdModel = new RBDModel("Teste");
        // The first block is named "b" plus the model's block index, and the index is then
        // advanced so that the next block gets a new name. With index 0, this block is b0 and the
        // next one is b1.
        org.obnotec.tools.rbd.blocks.BlockExponential initBlock = new org.obnotec.tools.rbd.blocks.BlockExponential("b" + rbdModel.getIndexOfBlocks(), null, null);
        rbdModel.incrementIndexOfBlocks();
        rbdModel.setModel(initBlock);
        appRBD.setRBDModel(rbdModel);
        // Initialised again now that the application holds the new model, and then painted.
        GraphViewRBD.GraphViewInit(appRBD, jScrollPaneGraphRBD, this);
        GraphViewRBD.paint();
    }

    /**
     * Both wrappers pass the project's structure together with the tree field and scroll pane that
     * belong to its side tab.
     */
    public void updateJTreePowerComponents() {
        this.updateJTreeDataCenterComponents(this.projectDesdac.getAppPowerStructure(), jTreeDataCenter, jScrollPaneDataCenterTree);
    }

    public void updateJTreeCoolingComponents() {
        this.updateJTreeDataCenterComponents(this.projectDesdac.getAppCooling(), jTreeCooling, jScrollPaneCoolingView);
    }

    /**
     * Rebuilds the component tree for a power or cooling structure. The root is named after the
     * project file, and a Components node lists the available components followed by any imported
     * structures. The new tree is handed to the structure's graph editor and shown in the given
     * scroll pane.
     */
    public void updateJTreeDataCenterComponents(ApplicationPowerStructure applicationPowerStructure,
            JTree jtree, JScrollPane jScrollPaneTree) {
        // A null tree argument skips the rebuild entirely.
        if (jtree == null) {
            return;
        }

        ArrayList<DataCenterComponent> components = applicationPowerStructure.getComponentsAvaiables();
        // For a project saved as plant.xml the root reads plant.xml; before the first save it
        // reads Unnamed.
        String name = "Unnamed";
        if (this.projectDesdac.getFile() != null) {
            name = this.projectDesdac.getFile().getName();
        }
        DefaultMutableTreeNode top =
                new DefaultMutableTreeNode(name);
        // Only the parameter is reassigned. The field that was passed in keeps its previous tree,
        // and the new one is reachable through the graph editor and the scroll pane.
        jtree = new JTree(top);
        // Requires a graph view on the structure; newPowerStructure and newCoolingStructure
        // install one before calling here.
        applicationPowerStructure.getGraphViewDataCenter().getApp().setjTree(jtree);
        DefaultMutableTreeNode componentsTree = new DefaultMutableTreeNode("Components");
        top.add(componentsTree);
        for (int i = 0; i < components.size(); i++) {
            DataCenterComponent dataCenterComponent = components.get(i);
            DefaultMutableTreeNode componentNode = new DefaultMutableTreeNode(dataCenterComponent);
            componentsTree.add(componentNode);
        }
        // Imported structures are listed after the built-in components under the same node; a null
        // list adds none.
        ArrayList<ApplicationPowerStructure> importedComponents = this.projectDesdac.getImportedFiles();
        if (importedComponents != null) {
            for (int i = 0; i < importedComponents.size(); i++) {
                ApplicationPowerStructure applicationDataCenter = importedComponents.get(i);
                DefaultMutableTreeNode componentNode = new DefaultMutableTreeNode(applicationDataCenter);
                componentsTree.add(componentNode);
            }
        }

        for (int i = 0; i < jtree.getRowCount(); i++) {
            jtree.expandRow(i);
        }
        jtree.updateUI();
        jScrollPaneTree.setViewportView(jtree);
        // The graph editor receives the tree once more after it is populated and placed in the
        // scroll pane.
        applicationPowerStructure.getGraphViewDataCenter().getApp().setjTree(jtree);
    }

    /**
     * GENERAT JTREE!!!!!!
     * @param edspn
     */
    public void updateJtree(EDSPN edspn) {
        // The EDSPN given here is stored as the tree's net in the SPN application. The property
        // handlers later search that stored net, not the graph, for the clicked name.
        this.projectDesdac.getAppSPN().setEdspnJTree(edspn);
        String name = "Unnamed";
        if (this.projectDesdac.getFile() != null) {
            name = this.projectDesdac.getFile().getName();
        }
        DefaultMutableTreeNode top = new DefaultMutableTreeNode(name);
        // A new tree is created on each call, so the listener and the renderer are attached again
        // below.
        jTreeGSPN = new JTree(top);
        DefaultMutableTreeNode placesTree = new DefaultMutableTreeNode("Places");
        addMouseListerJTreeGSPN();
        ImageIcon iconTransExp = new ImageIcon(
                this.getClass().getResource("/org/obnotec/tools/gui/icons/TransExponential.png"));
        ImageIcon iconTransImm = new ImageIcon(
                this.getClass().getResource("/org/obnotec/tools/gui/icons/TransImm.png"));
        ImageIcon iconPlace = new ImageIcon(this.getClass().getResource("/org/obnotec/tools/gui/icons/Place.png"));
        if ((iconPlace != null) && (iconTransExp != null) && (iconTransImm != null)) {
            // The renderer gives place and transition leaves their icons; category and text nodes
            // keep the default look.
            NetRenderer renderer = new NetRenderer(iconPlace, iconTransImm, iconTransExp);
            jTreeGSPN.setCellRenderer(renderer);
        } else {
            System.err.println("Leaf icon missing; using default.");
        }

        // The category labels added here are the prefixes the click listener tests, so renaming
        // one stops its properties dialog from opening.
        top.add(placesTree);
        DefaultMutableTreeNode transitionsExponentialsTree = new DefaultMutableTreeNode("Exponential Transitions");
        top.add(transitionsExponentialsTree);
        DefaultMutableTreeNode transitionsImmediateTree = new DefaultMutableTreeNode("Immediate Transitions");
        top.add(transitionsImmediateTree);
        DefaultMutableTreeNode rewardMeasuresTree = new DefaultMutableTreeNode("Reward Measures");
        top.add(rewardMeasuresTree);
        DefaultMutableTreeNode delayParametersTree = new DefaultMutableTreeNode("Delay Parameters");
        top.add(delayParametersTree);

        // Each place becomes a leaf that holds the Place object, so NetRenderer can recognise it
        // by type.
        Iterator it = edspn.getPlaces().iterator();
        while (it.hasNext()) {
            Place place = (Place) it.next();
            DefaultMutableTreeNode placeNode = new DefaultMutableTreeNode(place);
            placesTree.add(placeNode);
        }

        // Reward measures and delay parameters become plain text nodes, so they get no renderer
        // icon and no properties dialog.
        Iterator it1 = edspn.getRewardMeasures().iterator();
        while (it1.hasNext()) {
            RewardMeasure rewardMeasure = (RewardMeasure) it1.next();
            rewardMeasuresTree.add(new DefaultMutableTreeNode(
                    "Measure: " + rewardMeasure.getStringExpression()));
        }

        for (int i = 0; i < edspn.getDelayParameters().size(); i++) {
            DelayParameter delayParameter = (DelayParameter) edspn.getDelayParameters().get(i);
            delayParametersTree.add(new DefaultMutableTreeNode(
                    "Delay Parameter: " + delayParameter.toString()));
        }

        // Any transition that is not exponential is filed under Immediate Transitions.
        Iterator it2 = edspn.getTransitions().iterator();
        while (it2.hasNext()) {
            Transition transition = (Transition) it2.next();
            DefaultMutableTreeNode transitionNode = new DefaultMutableTreeNode(transition);
            if (transition instanceof TransitionExponential) {
                transitionsExponentialsTree.add(transitionNode);
            } else {
                transitionsImmediateTree.add(transitionNode);
            }
        }

        for (int i = 0; i < jTreeGSPN.getRowCount(); i++) {
            jTreeGSPN.expandRow(i);
        }

        jTreeGSPN.updateUI();
        // Swapping the viewport view is what makes the new tree visible; the old tree object is
        // dropped.
        this.jScrollPaneGSPN.setViewportView(this.jTreeGSPN);
    }

    /**
     * Opens the properties dialog for the place named by the selected tree node, then updates the
     * SPN graph. The cell carrying the old name is renamed, and the cell carrying the new name
     * gets an icon based on its marking. Any exception is printed and otherwise ignored.
     */
    private void placesProperties() {
        try {
            int temp = 0;
            // A placeholder with an empty name lets the loop condition pass on its first test;
            // real places replace it as the loop advances.
            Place place = new Place("", 1, null, null);
            EDSPN edspnJTree = projectDesdac.getAppSPN().getEdspnJTree();
            // The loop stops right after the place whose name equals the selected node's text.
            // temp records whether such a place was found, since place ends up holding the last
            // place examined either way.
            for (int i = 0; (i < edspnJTree.getPlaces().toArray().length)
                    && (!place.getName().equals(jTreeGSPN.getSelectionPath().getLastPathComponent().toString())); i++) {
                place = (Place) edspnJTree.getPlaces().get(i);
                if (place.getName().equals(jTreeGSPN.getSelectionPath().getLastPathComponent().toString())) {
                    temp = 1;
                }
            }
            if (temp == 1) {
                // The name is read before the dialog because the dialog may rename the place,
                // while the graph still labels the cell with the old name.
                String name = place.getName();
                JDialogPlaceProperties jDialogPlaceProperties = new JDialogPlaceProperties(null, true, place);
                jDialogPlaceProperties.setVisible(true);
                // The editor panel's first child is the graph editor only after a net has been
                // shown; otherwise the graph update is skipped.
                if (this.jPanelGraphEditor.getComponent(0) instanceof GraphEd) {
                    GraphEd graphEdTemp = (GraphEd) this.jPanelGraphEditor.getComponent(0);
                    JGraph graphTemp = graphEdTemp.getGraph();
                    DefaultGraphCell defaultGraphCell = null;
                    for (int i = 0; i < graphTemp.getGraphLayoutCache().getAllViews().length; i++) {
                        // A cell that matches the old name and whose user object is a LabelModel
                        // receives the new name. Removing it from the selection, adding it back
                        // and editing its attributes makes the graph redraw it.
                        if (name.equals(graphTemp.getGraphLayoutCache().getAllViews()[i].getCell().toString())) {
                            DefaultGraphCell defaultGraphCell1 = (DefaultGraphCell) graphTemp.getGraphLayoutCache().getAllViews()[i].getCell();
                            if (defaultGraphCell1.getUserObject() instanceof LabelModel) {
                                ((LabelModel) defaultGraphCell1.getUserObject()).setName(place.getName());
                                try {
                                    graphTemp.removeSelectionCell(defaultGraphCell1);
                                } catch (Exception e) {
                                }
                                graphTemp.addSelectionCell(defaultGraphCell1);
                                graphTemp.getGraphLayoutCache().edit(new DefaultGraphCell[]{defaultGraphCell1}, defaultGraphCell1.getAttributes());
                            }

                        }
                        // Matched against the name after the dialog, so after a rename this finds
                        // the cell that was just relabelled.
                        if (place.getName().equals(graphTemp.getGraphLayoutCache().getAllViews()[i].getCell().toString())) {
                            defaultGraphCell = (DefaultGraphCell) graphTemp.getGraphLayoutCache().getAllViews()[i].getCell();
                        }

                    }
                    // The place icon is chosen from the current marking, which the dialog may also
                    // have changed.
                    Icon icon = ((GraphEd) this.jPanelGraphEditor.getComponent(0)).getIconPlace(place.getMarking());
                    GraphConstants.setIcon(defaultGraphCell.getAttributes(), icon);
                    graphTemp.getGraphLayoutCache().edit(new DefaultGraphCell[]{defaultGraphCell}, defaultGraphCell.getAttributes());

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Removes a view's main tab and side tab by title. Each is looked up separately, so a title
     * absent from one pane is skipped there, and calling this for a hidden view changes nothing.
     */
    private void removeView(String title1, String title2) {
        int index;
        if((index = jTabbedPane.indexOfTab(title1)) != -1){
        jTabbedPane.removeTabAt(index);
        }
        if((index = this.jTabbedPaneAuxiliar.indexOfTab(title2)) != -1){
        jTabbedPaneAuxiliar.removeTabAt(index);
        }
    }

    /**
     * Same flow as placesProperties, for exponential transitions. The search skips other
     * transition kinds, and after the dialog the old-name cell is relabelled and the new-name cell
     * edited again. Unlike the place case, no icon is set and there is no try around the graph
     * update.
     */
    private void transitionsEProperties() {
        TransitionExponential transitionExponential = new TransitionExponential("");
        int temp = 0;
        EDSPN edspnJTree = projectDesdac.getAppSPN().getEdspnJTree();
        // transitionExponential keeps the last exponential transition seen, so temp, not that
        // variable, tells whether the selected name was found.
        for (int i = 0; (i < edspnJTree.getTransitions().toArray().length)
                && (!transitionExponential.getName().equals(jTreeGSPN.getSelectionPath().getLastPathComponent().toString())); i++) {
            Transition transition = (Transition) edspnJTree.getTransitions().get(i);
            if (transition instanceof TransitionExponential) {
                transitionExponential = (TransitionExponential) transition;
                if (transitionExponential.getName().equals(jTreeGSPN.getSelectionPath().getLastPathComponent().toString())) {
                    temp = 1;
                }
            }
        }
        if (temp == 1) {
            String name = transitionExponential.getName();
            JDialogTransitionExponentialProperties jDialogTransitionExponentialProperties = null;
            try {
                jDialogTransitionExponentialProperties = new JDialogTransitionExponentialProperties(null, true,
                        transitionExponential);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The properties dialog is modal; the graph update below runs after the user closes
            // it.
            jDialogTransitionExponentialProperties.setVisible(true);
            if (this.jPanelGraphEditor.getComponent(0) instanceof GraphEd) {
                GraphEd graphEdTemp = (GraphEd) this.jPanelGraphEditor.getComponent(0);
                JGraph graphTemp = graphEdTemp.getGraph();
                DefaultGraphCell defaultGraphCell = null;
                for (int i = 0; i < graphTemp.getGraphLayoutCache().getAllViews().length; i++) {
                    if (name.equals(graphTemp.getGraphLayoutCache().getAllViews()[i].getCell().toString())) {
                        DefaultGraphCell defaultGraphCell1 = (DefaultGraphCell) graphTemp.getGraphLayoutCache().getAllViews()[i].getCell();
                        if (defaultGraphCell1.getUserObject() instanceof LabelModel) {
                            ((LabelModel) defaultGraphCell1.getUserObject()).setName(transitionExponential.getName());
                            try {
                                graphTemp.removeSelectionCell(defaultGraphCell1);
                            } catch (Exception e) {
                            }
                            graphTemp.addSelectionCell(defaultGraphCell1);
                            graphTemp.getGraphLayoutCache().edit(new DefaultGraphCell[]{defaultGraphCell1}, defaultGraphCell1.getAttributes());
                        }

                    }
                    if (transitionExponential.getName().equals(graphTemp.getGraphLayoutCache().getAllViews()[i].getCell().toString())) {
                        defaultGraphCell = (DefaultGraphCell) graphTemp.getGraphLayoutCache().getAllViews()[i].getCell();
                    }

                }
                // Re-applies the found cell's attributes so the graph view refreshes after the
                // rename.
                graphTemp.getGraphLayoutCache().edit(new DefaultGraphCell[]{defaultGraphCell}, defaultGraphCell.getAttributes());

            }
        }
    }

    /**
     * This follows the same flow for immediate transitions. Everything after a match runs inside a
     * try whose catch prints the trace and shows an error dialog.
     */
    private void transitionsIProperties() {
        TransitionImmediate transitionImmediate = new TransitionImmediate("");
        int temp = 0;
        EDSPN edspnJTree = projectDesdac.getAppSPN().getEdspnJTree();
        // Mirrors the exponential search, but only TransitionImmediate entries are candidates. If
        // no immediate transition has that name, temp stays 0 and no dialog opens.
        for (int i = 0; (i < edspnJTree.getTransitions().toArray().length)
                && (!transitionImmediate.getName().equals(jTreeGSPN.getSelectionPath().getLastPathComponent().toString())); i++) {
            Transition transition = (Transition) edspnJTree.getTransitions().get(i);
            if (transition instanceof TransitionImmediate) {
                transitionImmediate = (TransitionImmediate) transition;
                if (transitionImmediate.getName().equals(jTreeGSPN.getSelectionPath().getLastPathComponent().toString())) {
                    temp = 1;
                }
            }
        }
        if (temp == 1) {
            try {
                String name = transitionImmediate.getName();
                JDialogTransitionImmediateProperties jDialogTransitionImmediateProperties = new JDialogTransitionImmediateProperties(null,
                        true, transitionImmediate);
                jDialogTransitionImmediateProperties.setVisible(true);
                if (this.jPanelGraphEditor.getComponent(0) instanceof GraphEd) {
                    GraphEd graphEdTemp = (GraphEd) this.jPanelGraphEditor.getComponent(0);
                    JGraph graphTemp = graphEdTemp.getGraph();
                    DefaultGraphCell defaultGraphCell = null;
                    for (int i = 0; i < graphTemp.getGraphLayoutCache().getAllViews().length; i++) {
                        if (name.equals(graphTemp.getGraphLayoutCache().getAllViews()[i].getCell().toString())) {
                            DefaultGraphCell defaultGraphCell1 = (DefaultGraphCell) graphTemp.getGraphLayoutCache().getAllViews()[i].getCell();
                            if (defaultGraphCell1.getUserObject() instanceof LabelModel) {
                                ((LabelModel) defaultGraphCell1.getUserObject()).setName(transitionImmediate.getName());
                                try {
                                    graphTemp.removeSelectionCell(defaultGraphCell1);
                                } catch (Exception e) {
                                }
                                graphTemp.addSelectionCell(defaultGraphCell1);
                                graphTemp.getGraphLayoutCache().edit(new DefaultGraphCell[]{defaultGraphCell1}, defaultGraphCell1.getAttributes());
                            }

                        }
                        if (transitionImmediate.getName().equals(graphTemp.getGraphLayoutCache().getAllViews()[i].getCell().toString())) {
                            defaultGraphCell = (DefaultGraphCell) graphTemp.getGraphLayoutCache().getAllViews()[i].getCell();
                        }
                    }
                    graphTemp.getGraphLayoutCache().edit(new DefaultGraphCell[]{defaultGraphCell}, defaultGraphCell.getAttributes());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                JOptionPane.showMessageDialog(null, ex.getMessage(),
                        "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Writes the net currently drawn in the SPN editor to a TN file chosen by the user, then
     * confirms; errors are shown in a dialog.
     */
    private void exportFile() {
        JFileChooser fc = new JFileChooser(System.getProperty("user.dir"));
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // Accepts names ending in .TN, case sensitive, and directories, so the user can move
        // through folders; everything else is hidden.
        FileFilter fileFilter = new FileFilter() {

            @Override
            public boolean accept(File f) {
                if (f == null) {
                    return false;
                }
                if (f.getName() == null) {
                    return false;
                }
                if (f.getName().endsWith(".TN")) {
                    return true;
                }
                if (f.isDirectory()) {
                    return true;
                }
                return false;
            }

            @Override
            public String getDescription() {
                return "TN files (.TN)";
            }
        };
        fc.setFileFilter(fileFilter);
        // showDialog blocks until the chooser closes and labels its approve button Export.
        fc.showDialog(this, "Export");
        try {
            // The chosen .TN file is only the export target; the project's own file is kept.
            File file = fc.getSelectedFile();
            if (file == null) {
                return;
            }
            // A name without the suffix gets it: choosing model writes model.TN, while model.TN is
            // kept as is.
            if (!file.getName().endsWith(".TN")) {
                file = new File(file.getAbsolutePath() + ".TN");
            }
            // makeEDSPN builds the net from the graph on screen, so edits not yet saved to the
            // project are exported too.
            EDSPN myEdspn = projectDesdac.getAppSPN().getGraphView().makeEDSPN();
            ModelGenerator.exportFile(myEdspn, file);
            JOptionPane.showMessageDialog(this, "File Exported", "OK", JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated form code; the order of creation and of addTab below fixes the initial tab
        // indices. Main tabs are added as Power, Cooling, SPN View, RBD View and Results, and side
        // tabs as Project, Power View, SPN, Cooling View and tab6.
        jSplitPane1 = new JSplitPane();
        jTabbedPane = new JTabbedPane();
        jPanelDC = new JPanel();
        jScrollPaneDataCenter = new JScrollPane();
        jPanelDataCenterEditor = new JPanel();
        jToolBarDataCenterView = new JToolBar();
        jPanelMainCooling = new JPanel();
        jScrollPaneCoolingMainView = new JScrollPane();
        jPanelCoolingViewEditor = new JPanel();
        jToolBarCoolingView = new JToolBar();
        jPanelGraphGSPN = new JPanel();
        jToolBarGraqphView = new JToolBar();
        jScrollPane2 = new JScrollPane();
        jPanelGraphEditor = new JPanel();
        jPanelGraphRBD = new JPanel();
        jScrollPaneGraphRBD = new JScrollPane();
        jToolBarRBD = new JToolBar();
        jScrollPaneResults = new JScrollPane();
        jTextPaneResults = new JTextPane();
        jTabbedPaneAuxiliar = new JTabbedPane();
        jScrollPaneProject = new JScrollPane();
        jTreeProject = new JTree();
        jScrollPaneDataCenterTree = new JScrollPane();
        jTreeDataCenter = new JTree();
        jScrollPaneGSPN = new JScrollPane();
        jTreeGSPN = new JTree();
        jScrollPaneCoolingView = new JScrollPane();
        jTreeCooling = new JTree();
        jPanelRBD = new JPanel();
        jSplitPane2 = new JSplitPane();
        jScrollPaneRBD = new JScrollPane();
        jTreeRBDLabels = new JTree();
        jScrollPaneRBDTree = new JScrollPane();
        jTreeRBDView = new JTree();
        jToolBar1 = new JToolBar();
        jButton5 = new JButton();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jButton3 = new JButton();
        jSeparator1 = new JToolBar.Separator();
        jButtonDataCenterRBDEval = new JButton();
        jButtonDataCenterBoundsEval = new JButton();
        jButtonDataCenterRBDImportance = new JButton();
        jButtonDataCenterSPNStationary = new JButton();
        jButtonDataCenterSPNTransient = new JButton();
        jSeparator3 = new JToolBar.Separator();
        jButtonRBDEvaluation = new JButton();
        jButtonBoundsEvaluation = new JButton();
        jButtonRBDExperiment = new JButton();
        jButtonReliabilityImportance = new JButton();
        jButtonRBDFunctions = new JButton();
        jSeparator4 = new JToolBar.Separator();
        jButtonStationarySimulation = new JButton();
        jButtonTransientSimulation = new JButton();
        jMenuBar1 = new JMenuBar();
        jMenu1 = new JMenu();
        jMenuItem7 = new JMenuItem();
        jMenuItem1 = new JMenuItem();
        jMenuItem2 = new JMenuItem();
        jMenuItem4 = new JMenuItem();
        jSeparator2 = new JSeparator();
        jMenuItem6 = new JMenuItem();
        jMenuItem8 = new JMenuItem();
        jMenu2 = new JMenu();
        jMenu4 = new JMenu();
        jCheckBoxMenuItemGSPN = new JCheckBoxMenuItem();
        jCheckBoxMenuItemRBD = new JCheckBoxMenuItem();
        jCheckBoxMenuItemDataCenter = new JCheckBoxMenuItem();
        jCheckBoxMenuItemCooling = new JCheckBoxMenuItem();
        jMenu5 = new JMenu();
        jMenuItem12 = new JMenuItem();
        jMenu3 = new JMenu();
        jMenuDataCenterEval = new JMenu();
        jMenuItem17 = new JMenuItem();
        jMenuItem18 = new JMenuItem();
        jMenuItem16 = new JMenuItem();
        jSeparator5 = new JSeparator();
        jMenuItem19 = new JMenuItem();
        jMenuItem20 = new JMenuItem();
        jMenuRBDEvaluation = new JMenu();
        jMenuItem11 = new JMenuItem();
        jMenuItem15 = new JMenuItem();
        jMenuItem13 = new JMenuItem();
        jMenuItem14 = new JMenuItem();
        jMenuItem22 = new JMenuItem();
        jMenuSPNEvaluation = new JMenu();
        jMenuItem3 = new JMenuItem();
        jMenuItem10 = new JMenuItem();
        jMenu7 = new JMenu();
        jMenuItem21 = new JMenuItem();
        jMenuItem23 = new JMenuItem();
        jMenuItemEvaluatePower = new JMenuItem();
        jMenu6 = new JMenu();
        jMenuItem5 = new JMenuItem();
        jMenuItem9 = new JMenuItem();

        // Closing the window exits the JVM.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setTitle("Astro Tool");
        setIconImage(getIconImage());

        // The side pane gets 260 pixels to the left of the divider.
        jSplitPane1.setDividerLocation(260);

        // The three pane listeners forward to handler methods further down; only the state-change
        // handler has a body.
        jTabbedPane.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jTabbedPaneMouseClicked(evt);
            }
        });
        jTabbedPane.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jTabbedPaneStateChanged(evt);
            }
        });
        jTabbedPane.addContainerListener(new ContainerAdapter() {
            @Override
            public void componentAdded(ContainerEvent evt) {
                jTabbedPaneComponentAdded(evt);
            }
        });

        // The empty editor panels reserve 768 by 784 pixels and can grow without limit. The graph
        // editors are added into them later under a BorderLayout that replaces this layout.
        GroupLayout jPanelDataCenterEditorLayout = new GroupLayout(jPanelDataCenterEditor);
        jPanelDataCenterEditor.setLayout(jPanelDataCenterEditorLayout);
        jPanelDataCenterEditorLayout.setHorizontalGroup(
            jPanelDataCenterEditorLayout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 768, Short.MAX_VALUE)
        );
        jPanelDataCenterEditorLayout.setVerticalGroup(
            jPanelDataCenterEditorLayout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 784, Short.MAX_VALUE)
        );

        jScrollPaneDataCenter.setViewportView(jPanelDataCenterEditor);

        jToolBarDataCenterView.setFloatable(false);
        jToolBarDataCenterView.setRollover(true);

        // Each editor tab stacks a fixed 25-pixel toolbar above a scroll pane that takes the
        // remaining height.
        GroupLayout jPanelDCLayout = new GroupLayout(jPanelDC);
        jPanelDC.setLayout(jPanelDCLayout);
        jPanelDCLayout.setHorizontalGroup(
            jPanelDCLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(jScrollPaneDataCenter, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 607, Short.MAX_VALUE)
                .addGroup(jPanelDCLayout.createSequentialGroup()
                    .addComponent(jToolBarDataCenterView, GroupLayout.DEFAULT_SIZE, 597, Short.MAX_VALUE)
                    .addContainerGap())
        );
        jPanelDCLayout.setVerticalGroup(
            jPanelDCLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanelDCLayout.createSequentialGroup()
                    .addComponent(jToolBarDataCenterView, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jScrollPaneDataCenter, GroupLayout.DEFAULT_SIZE, 417, Short.MAX_VALUE))
        );

        // The title comes from the static getter, so indexOfTab with TITLE_TAB_POWER_MAIN finds
        // this tab later.
        jTabbedPane.addTab(getTITLE_TAB_POWER_MAIN(), new ImageIcon(getClass().getResource("/com/elteren/gui/eye.png")), jPanelDC); // NOI18N

        GroupLayout jPanelCoolingViewEditorLayout = new GroupLayout(jPanelCoolingViewEditor);
        jPanelCoolingViewEditor.setLayout(jPanelCoolingViewEditorLayout);
        jPanelCoolingViewEditorLayout.setHorizontalGroup(
            jPanelCoolingViewEditorLayout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 768, Short.MAX_VALUE)
        );
        jPanelCoolingViewEditorLayout.setVerticalGroup(
            jPanelCoolingViewEditorLayout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 784, Short.MAX_VALUE)
        );

        jScrollPaneCoolingMainView.setViewportView(jPanelCoolingViewEditor);

        jToolBarCoolingView.setFloatable(false);
        jToolBarCoolingView.setRollover(true);

        GroupLayout jPanelMainCoolingLayout = new GroupLayout(jPanelMainCooling);
        jPanelMainCooling.setLayout(jPanelMainCoolingLayout);
        jPanelMainCoolingLayout.setHorizontalGroup(
            jPanelMainCoolingLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(jScrollPaneCoolingMainView, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 607, Short.MAX_VALUE)
                .addGroup(jPanelMainCoolingLayout.createSequentialGroup()
                    .addComponent(jToolBarCoolingView, GroupLayout.DEFAULT_SIZE, 597, Short.MAX_VALUE)
                    .addContainerGap())
        );
        jPanelMainCoolingLayout.setVerticalGroup(
            jPanelMainCoolingLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanelMainCoolingLayout.createSequentialGroup()
                    .addComponent(jToolBarCoolingView, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jScrollPaneCoolingMainView, GroupLayout.DEFAULT_SIZE, 417, Short.MAX_VALUE))
        );

        jTabbedPane.addTab(getTITLE_TAB_COOLING_MAIN(), new ImageIcon(getClass().getResource("/com/elteren/gui/eye.png")), jPanelMainCooling); // NOI18N

        jToolBarGraqphView.setFloatable(false);
        jToolBarGraqphView.setRollover(true);

        GroupLayout jPanelGraphEditorLayout = new GroupLayout(jPanelGraphEditor);
        jPanelGraphEditor.setLayout(jPanelGraphEditorLayout);
        jPanelGraphEditorLayout.setHorizontalGroup(
            jPanelGraphEditorLayout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 768, Short.MAX_VALUE)
        );
        jPanelGraphEditorLayout.setVerticalGroup(
            jPanelGraphEditorLayout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 784, Short.MAX_VALUE)
        );

        jScrollPane2.setViewportView(jPanelGraphEditor);

        GroupLayout jPanelGraphGSPNLayout = new GroupLayout(jPanelGraphGSPN);
        jPanelGraphGSPN.setLayout(jPanelGraphGSPNLayout);
        jPanelGraphGSPNLayout.setHorizontalGroup(
            jPanelGraphGSPNLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(jToolBarGraqphView, GroupLayout.DEFAULT_SIZE, 607, Short.MAX_VALUE)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 607, Short.MAX_VALUE)
        );
        jPanelGraphGSPNLayout.setVerticalGroup(
            jPanelGraphGSPNLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanelGraphGSPNLayout.createSequentialGroup()
                    .addComponent(jToolBarGraqphView, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 417, Short.MAX_VALUE))
        );

        jTabbedPane.addTab(getTITLE_TAB_SPN_MAIN(), new ImageIcon(getClass().getResource("/com/elteren/gui/eye.png")), jPanelGraphGSPN); // NOI18N

        jToolBarRBD.setFloatable(false);
        jToolBarRBD.setRollover(true);

        GroupLayout jPanelGraphRBDLayout = new GroupLayout(jPanelGraphRBD);
        jPanelGraphRBD.setLayout(jPanelGraphRBDLayout);
        jPanelGraphRBDLayout.setHorizontalGroup(
            jPanelGraphRBDLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(jToolBarRBD, GroupLayout.DEFAULT_SIZE, 607, Short.MAX_VALUE)
                .addComponent(jScrollPaneGraphRBD, GroupLayout.DEFAULT_SIZE, 607, Short.MAX_VALUE)
        );
        jPanelGraphRBDLayout.setVerticalGroup(
            jPanelGraphRBDLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanelGraphRBDLayout.createSequentialGroup()
                    .addComponent(jToolBarRBD, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jScrollPaneGraphRBD, GroupLayout.DEFAULT_SIZE, 417, Short.MAX_VALUE))
        );

        jTabbedPane.addTab(getTITLE_TAB_RBD_MAIN(), new ImageIcon(getClass().getResource("/com/elteren/gui/eye.png")), jPanelGraphRBD); // NOI18N

        // Results are shown in 14-point Courier New, a fixed-width font.
        jTextPaneResults.setFont(new Font("Courier New", 0, 14));
        jScrollPaneResults.setViewportView(jTextPaneResults);

        // Results is added last here, and setPositionTabResults moves it back to the end whenever
        // insertView adds a view.
        jTabbedPane.addTab("Results", jScrollPaneResults);

        jSplitPane1.setRightComponent(jTabbedPane);

        // Fixed Project tree with DataCenter, RBD and SPN children; no method below rebuilds it.
        DefaultMutableTreeNode treeNode1 = new DefaultMutableTreeNode("Project");
        DefaultMutableTreeNode treeNode2 = new DefaultMutableTreeNode("DataCenter");
        treeNode1.add(treeNode2);
        treeNode2 = new DefaultMutableTreeNode("RBD");
        treeNode1.add(treeNode2);
        treeNode2 = new DefaultMutableTreeNode("SPN");
        treeNode1.add(treeNode2);
        jTreeProject.setModel(new DefaultTreeModel(treeNode1));
        jScrollPaneProject.setViewportView(jTreeProject);

        jTabbedPaneAuxiliar.addTab("Project", jScrollPaneProject);

        // Placeholder component catalogue. updateJTreePowerComponents later shows its own tree in
        // this scroll pane once a power structure exists.
        treeNode1 = new DefaultMutableTreeNode("Components");
        treeNode2 = new DefaultMutableTreeNode("Standard");
        DefaultMutableTreeNode treeNode3 = new DefaultMutableTreeNode("UPS");
        treeNode2.add(treeNode3);
        treeNode3 = new DefaultMutableTreeNode("Transformer");
        treeNode2.add(treeNode3);
        treeNode3 = new DefaultMutableTreeNode("Subpanel");
        treeNode2.add(treeNode3);
        treeNode3 = new DefaultMutableTreeNode("Circuit-breaker");
        treeNode2.add(treeNode3);
        treeNode3 = new DefaultMutableTreeNode("Termination");
        treeNode2.add(treeNode3);
        treeNode1.add(treeNode2);
        treeNode2 = new DefaultMutableTreeNode("Custom");
        treeNode3 = new DefaultMutableTreeNode("N1");
        treeNode2.add(treeNode3);
        treeNode3 = new DefaultMutableTreeNode("N2");
        treeNode2.add(treeNode3);
        treeNode3 = new DefaultMutableTreeNode("N3");
        treeNode2.add(treeNode3);
        treeNode1.add(treeNode2);
        jTreeDataCenter.setModel(new DefaultTreeModel(treeNode1));
        jScrollPaneDataCenterTree.setViewportView(jTreeDataCenter);

        jTabbedPaneAuxiliar.addTab(getTITLE_TAB_POWER_AUX(), jScrollPaneDataCenterTree);

        // Placeholder SPN tree; the constructor and updateJtree replace it with trees of their
        // own.
        treeNode1 = new DefaultMutableTreeNode("WELLCOME");
        jTreeGSPN.setModel(new DefaultTreeModel(treeNode1));
        jScrollPaneGSPN.setViewportView(jTreeGSPN);

        jTabbedPaneAuxiliar.addTab(getTITLE_TAB_SPN_AUX(), jScrollPaneGSPN);

        jScrollPaneCoolingView.setViewportView(jTreeCooling);

        jTabbedPaneAuxiliar.addTab(getTITLE_TAB_COOLING_AUX(), jScrollPaneCoolingView);

        // The RBD side panel splits vertically, with the block-structure tree on top and the label
        // tree below.
        jSplitPane2.setOrientation(JSplitPane.VERTICAL_SPLIT);

        jScrollPaneRBD.setViewportView(jTreeRBDLabels);

        jSplitPane2.setRightComponent(jScrollPaneRBD);

        jScrollPaneRBDTree.setViewportView(jTreeRBDView);

        jSplitPane2.setLeftComponent(jScrollPaneRBDTree);

        GroupLayout jPanelRBDLayout = new GroupLayout(jPanelRBD);
        jPanelRBD.setLayout(jPanelRBDLayout);
        jPanelRBDLayout.setHorizontalGroup(
            jPanelRBDLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(jSplitPane2, GroupLayout.DEFAULT_SIZE, 254, Short.MAX_VALUE)
        );
        jPanelRBDLayout.setVerticalGroup(
            jPanelRBDLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(jSplitPane2, GroupLayout.DEFAULT_SIZE, 434, Short.MAX_VALUE)
        );

        // Added under the title tab6 and removed by the constructor; insertView adds this panel
        // back under the RBD side title.
        jTabbedPaneAuxiliar.addTab("tab6", jPanelRBD);

        jSplitPane1.setLeftComponent(jTabbedPaneAuxiliar);

        // Main toolbar: file buttons first, then the data center, RBD and SPN groups, divided by
        // toolbar separators. The group setters enable and disable these buttons.
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);

        jButton5.setIcon(new ImageIcon(getClass().getResource("/gifs/document--arrow.png"))); // NOI18N
        jButton5.setFocusable(false);
        jButton5.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton5.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton5);

        jButton1.setIcon(new ImageIcon(getClass().getResource("/com/elteren/gui/folder-horizontal-open.png"))); // NOI18N
        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton1);

        jButton2.setIcon(new ImageIcon(getClass().getResource("/com/elteren/gui/disk.png"))); // NOI18N
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton2);

        jButton3.setIcon(new ImageIcon(getClass().getResource("/com/elteren/gui/disks.png"))); // NOI18N
        jButton3.setFocusable(false);
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton3);
        jToolBar1.add(jSeparator1);

        // Data center buttons translate the power model first and then run an RBD or SPN
        // evaluation on the result.
        jButtonDataCenterRBDEval.setIcon(new ImageIcon(getClass().getResource("/gifs/database--plus.png"))); // NOI18N
        jButtonDataCenterRBDEval.setToolTipText("Convert RBD & Evaluate Model");
        jButtonDataCenterRBDEval.setFocusable(false);
        jButtonDataCenterRBDEval.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonDataCenterRBDEval.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonDataCenterRBDEval.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonDataCenterRBDEvalActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonDataCenterRBDEval);

        jButtonDataCenterBoundsEval.setIcon(new ImageIcon(getClass().getResource("/gifs/database-delete.png"))); // NOI18N
        jButtonDataCenterBoundsEval.setToolTipText("Convert RBD & Evaluate Adopting Bounds ");
        jButtonDataCenterBoundsEval.setFocusable(false);
        jButtonDataCenterBoundsEval.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonDataCenterBoundsEval.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonDataCenterBoundsEval.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonDataCenterBoundsEvalActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonDataCenterBoundsEval);

        jButtonDataCenterRBDImportance.setIcon(new ImageIcon(getClass().getResource("/gifs/database-export.png"))); // NOI18N
        jButtonDataCenterRBDImportance.setToolTipText("Convert RBD & Evaluate Importance");
        jButtonDataCenterRBDImportance.setFocusable(false);
        jButtonDataCenterRBDImportance.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonDataCenterRBDImportance.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonDataCenterRBDImportance.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonDataCenterRBDImportanceActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonDataCenterRBDImportance);

        jButtonDataCenterSPNStationary.setIcon(new ImageIcon(getClass().getResource("/gifs/database--arrow.png"))); // NOI18N
        jButtonDataCenterSPNStationary.setToolTipText("Convert SPN & Stationary Simulation");
        jButtonDataCenterSPNStationary.setFocusable(false);
        jButtonDataCenterSPNStationary.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonDataCenterSPNStationary.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonDataCenterSPNStationary.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonDataCenterSPNStationaryActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonDataCenterSPNStationary);

        jButtonDataCenterSPNTransient.setIcon(new ImageIcon(getClass().getResource("/gifs/database--exclamation.png"))); // NOI18N
        jButtonDataCenterSPNTransient.setToolTipText("Convert SPN & Transient Simulation");
        jButtonDataCenterSPNTransient.setFocusable(false);
        jButtonDataCenterSPNTransient.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonDataCenterSPNTransient.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonDataCenterSPNTransient.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonDataCenterSPNTransientActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonDataCenterSPNTransient);
        jToolBar1.add(jSeparator3);

        // RBD buttons act on the static RBD application directly, without a translation step.
        jButtonRBDEvaluation.setIcon(new ImageIcon(getClass().getResource("/com/elteren/gui/block--plus.png"))); // NOI18N
        jButtonRBDEvaluation.setToolTipText("RBD Evaluation");
        jButtonRBDEvaluation.setFocusable(false);
        jButtonRBDEvaluation.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonRBDEvaluation.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonRBDEvaluation.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonRBDEvaluationActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonRBDEvaluation);

        jButtonBoundsEvaluation.setIcon(new ImageIcon(getClass().getResource("/com/elteren/gui/rbd-bounds.png"))); // NOI18N
        jButtonBoundsEvaluation.setToolTipText("RBD Bounds Evaluation");
        jButtonBoundsEvaluation.setFocusable(false);
        jButtonBoundsEvaluation.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonBoundsEvaluation.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonBoundsEvaluation.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonBoundsEvaluationActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonBoundsEvaluation);

        jButtonRBDExperiment.setIcon(new ImageIcon(getClass().getResource("/com/elteren/gui/block--pencil.png"))); // NOI18N
        jButtonRBDExperiment.setToolTipText("Experiment");
        jButtonRBDExperiment.setFocusable(false);
        jButtonRBDExperiment.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonRBDExperiment.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonRBDExperiment.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonRBDExperimentActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonRBDExperiment);

        jButtonReliabilityImportance.setIcon(new ImageIcon(getClass().getResource("/gifs/block--exclamation.png"))); // NOI18N
        jButtonReliabilityImportance.setToolTipText("Reliability Importance");
        jButtonReliabilityImportance.setFocusable(false);
        jButtonReliabilityImportance.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonReliabilityImportance.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonReliabilityImportance.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonReliabilityImportanceActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonReliabilityImportance);

        jButtonRBDFunctions.setIcon(new ImageIcon(getClass().getResource("/com/elteren/gui/block--arrow.png"))); // NOI18N
        jButtonRBDFunctions.setToolTipText("Functions (Structural)");
        jButtonRBDFunctions.setFocusable(false);
        jButtonRBDFunctions.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonRBDFunctions.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonRBDFunctions.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonRBDFunctionsActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonRBDFunctions);
        jToolBar1.add(jSeparator4);

        jButtonStationarySimulation.setIcon(new ImageIcon(getClass().getResource("/com/elteren/gui/gear--arrow.png"))); // NOI18N
        jButtonStationarySimulation.setToolTipText("Stationary Simulation");
        jButtonStationarySimulation.setFocusable(false);
        jButtonStationarySimulation.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonStationarySimulation.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonStationarySimulation.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonStationarySimulationActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonStationarySimulation);

        jButtonTransientSimulation.setIcon(new ImageIcon(getClass().getResource("/com/elteren/gui/gear--exclamation.png"))); // NOI18N
        jButtonTransientSimulation.setToolTipText("Transient Simulation");
        jButtonTransientSimulation.setFocusable(false);
        jButtonTransientSimulation.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonTransientSimulation.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonTransientSimulation.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonTransientSimulationActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonTransientSimulation);

        jMenu1.setText("File");
        jMenu1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenu1ActionPerformed(evt);
            }
        });

        jMenuItem7.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK));
        jMenuItem7.setIcon(new ImageIcon(getClass().getResource("/gifs/document--arrow.png"))); // NOI18N
        jMenuItem7.setText("New");
        jMenuItem7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem7ActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuItem7);

        jMenuItem1.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK));
        jMenuItem1.setIcon(new ImageIcon(getClass().getResource("/com/elteren/gui/folder-horizontal-open.png"))); // NOI18N
        jMenuItem1.setText("Open");
        jMenuItem1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuItem1);

        jMenuItem2.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
        jMenuItem2.setIcon(new ImageIcon(getClass().getResource("/com/elteren/gui/disk.png"))); // NOI18N
        jMenuItem2.setText("Save");
        jMenuItem2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem2ActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuItem2);

        jMenuItem4.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK));
        jMenuItem4.setIcon(new ImageIcon(getClass().getResource("/com/elteren/gui/disks.png"))); // NOI18N
        jMenuItem4.setText("Save As");
        jMenuItem4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem4ActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuItem4);
        jMenu1.add(jSeparator2);

        jMenuItem6.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_MASK));
        jMenuItem6.setIcon(new ImageIcon(getClass().getResource("/gifs/folder--plus.png"))); // NOI18N
        jMenuItem6.setText("Import TN File");
        jMenuItem6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem6ActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuItem6);

        jMenuItem8.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_MASK));
        jMenuItem8.setIcon(new ImageIcon(getClass().getResource("/com/elteren/gui/plug.png"))); // NOI18N
        jMenuItem8.setText("Export TN File");
        jMenuItem8.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem8ActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuItem8);

        jMenuBar1.add(jMenu1);

        jMenu2.setText("Edit");
        jMenuBar1.add(jMenu2);

        jMenu4.setText("View");

        jCheckBoxMenuItemGSPN.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_1, InputEvent.CTRL_MASK));
        jCheckBoxMenuItemGSPN.setText("SPN Model");
        jCheckBoxMenuItemGSPN.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxMenuItemGSPNActionPerformed(evt);
            }
        });
        jMenu4.add(jCheckBoxMenuItemGSPN);

        jCheckBoxMenuItemRBD.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_2, InputEvent.CTRL_MASK));
        jCheckBoxMenuItemRBD.setText("RBD Model");
        jCheckBoxMenuItemRBD.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxMenuItemRBDActionPerformed(evt);
            }
        });
        jMenu4.add(jCheckBoxMenuItemRBD);

        jCheckBoxMenuItemDataCenter.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_3, InputEvent.CTRL_MASK));
        jCheckBoxMenuItemDataCenter.setText("Power Model");
        jCheckBoxMenuItemDataCenter.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxMenuItemDataCenterActionPerformed(evt);
            }
        });
        jMenu4.add(jCheckBoxMenuItemDataCenter);

        jCheckBoxMenuItemCooling.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_4, InputEvent.CTRL_MASK));
        jCheckBoxMenuItemCooling.setText("Cooling Model");
        jCheckBoxMenuItemCooling.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxMenuItemCoolingActionPerformed(evt);
            }
        });
        jMenu4.add(jCheckBoxMenuItemCooling);

        jMenuBar1.add(jMenu4);

        jMenu5.setText("Metrics");

        jMenuItem12.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK));
        jMenuItem12.setText("Dependability Values");
        jMenuItem12.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem12ActionPerformed(evt);
            }
        });
        jMenu5.add(jMenuItem12);

        jMenuBar1.add(jMenu5);

        jMenu3.setText("Evaluate");
        jMenu3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenu3ActionPerformed(evt);
            }
        });

        jMenuDataCenterEval.setText("Data Center Evaluation");

        // Data center evaluations use bare F2 to F6, while the RBD and SPN items below use Ctrl
        // with the same function keys, so the two sets differ by the modifier.
        jMenuItem17.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
        jMenuItem17.setIcon(new ImageIcon(getClass().getResource("/gifs/database--plus.png"))); // NOI18N
        jMenuItem17.setText("Convert RBD & Evaluate Model");
        jMenuItem17.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem17ActionPerformed(evt);
            }
        });
        jMenuDataCenterEval.add(jMenuItem17);

        jMenuItem18.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0));
        jMenuItem18.setIcon(new ImageIcon(getClass().getResource("/gifs/database-delete.png"))); // NOI18N
        jMenuItem18.setText("Convert RBD & Evaluate Adopting Bounds ");
        jMenuItem18.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem18ActionPerformed(evt);
            }
        });
        jMenuDataCenterEval.add(jMenuItem18);

        jMenuItem16.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0));
        jMenuItem16.setIcon(new ImageIcon(getClass().getResource("/gifs/database-export.png"))); // NOI18N
        jMenuItem16.setText("Convert RBD & Evaluate Importance");
        jMenuItem16.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem16ActionPerformed(evt);
            }
        });
        jMenuDataCenterEval.add(jMenuItem16);
        jMenuDataCenterEval.add(jSeparator5);

        jMenuItem19.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
        jMenuItem19.setIcon(new ImageIcon(getClass().getResource("/gifs/database--arrow.png"))); // NOI18N
        jMenuItem19.setText("Convert SPN & Stationary Simulation");
        jMenuItem19.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem19ActionPerformed(evt);
            }
        });
        jMenuDataCenterEval.add(jMenuItem19);

        jMenuItem20.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0));
        jMenuItem20.setIcon(new ImageIcon(getClass().getResource("/gifs/database--exclamation.png"))); // NOI18N
        jMenuItem20.setText("Convert SPN & Transient Simulation");
        jMenuItem20.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem20ActionPerformed(evt);
            }
        });
        jMenuDataCenterEval.add(jMenuItem20);

        jMenu3.add(jMenuDataCenterEval);

        jMenuRBDEvaluation.setText("RBD Evaluation");

        jMenuItem11.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F2, InputEvent.CTRL_MASK));
        jMenuItem11.setIcon(new ImageIcon(getClass().getResource("/com/elteren/gui/block--plus.png"))); // NOI18N
        jMenuItem11.setText("Exact Evaluation");
        jMenuItem11.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem11ActionPerformed(evt);
            }
        });
        jMenuRBDEvaluation.add(jMenuItem11);

        jMenuItem15.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3, InputEvent.CTRL_MASK));
        jMenuItem15.setIcon(new ImageIcon(getClass().getResource("/com/elteren/gui/rbd-bounds.png"))); // NOI18N
        jMenuItem15.setText("Bounds Evaluation");
        jMenuItem15.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem15ActionPerformed(evt);
            }
        });
        jMenuRBDEvaluation.add(jMenuItem15);

        jMenuItem13.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.CTRL_MASK));
        jMenuItem13.setIcon(new ImageIcon(getClass().getResource("/gifs/block--exclamation.png"))); // NOI18N
        jMenuItem13.setText("Reliability Importance");
        jMenuItem13.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem13ActionPerformed(evt);
            }
        });
        jMenuRBDEvaluation.add(jMenuItem13);

        jMenuItem14.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F11, InputEvent.CTRL_MASK));
        jMenuItem14.setIcon(new ImageIcon(getClass().getResource("/com/elteren/gui/block--pencil.png"))); // NOI18N
        jMenuItem14.setText("Experimet");
        jMenuItem14.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem14ActionPerformed(evt);
            }
        });
        jMenuRBDEvaluation.add(jMenuItem14);

        // Get Functions has no accelerator and reuses the toolbar button's handler.
        jMenuItem22.setIcon(new ImageIcon(getClass().getResource("/com/elteren/gui/block--arrow.png"))); // NOI18N
        jMenuItem22.setText("Get Functions");
        jMenuItem22.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonRBDFunctionsActionPerformed(evt);
            }
        });
        jMenuRBDEvaluation.add(jMenuItem22);

        jMenu3.add(jMenuRBDEvaluation);

        jMenuSPNEvaluation.setText("SPN Evaluation");

        jMenuItem3.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, InputEvent.CTRL_MASK));
        jMenuItem3.setIcon(new ImageIcon(getClass().getResource("/com/elteren/gui/gear--arrow.png"))); // NOI18N
        jMenuItem3.setText("Stationary");
        jMenuItem3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem3ActionPerformed(evt);
            }
        });
        jMenuSPNEvaluation.add(jMenuItem3);

        jMenuItem10.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F6, InputEvent.CTRL_MASK));
        jMenuItem10.setIcon(new ImageIcon(getClass().getResource("/com/elteren/gui/gear--exclamation.png"))); // NOI18N
        jMenuItem10.setText("Transient");
        jMenuItem10.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem10ActionPerformed(evt);
            }
        });
        jMenuSPNEvaluation.add(jMenuItem10);

        jMenu3.add(jMenuSPNEvaluation);

        jMenu7.setText("Sustainability");

        jMenuItem21.setText("Sustainability Evaluation");
        jMenuItem21.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem21ActionPerformed(evt);
            }
        });
        jMenu7.add(jMenuItem21);

        // Sustainability actions use bare F12 and F11; F11 with Ctrl belongs to the RBD experiment
        // item.
        jMenuItem23.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0));
        jMenuItem23.setText("Create Power Failure Expression");
        jMenuItem23.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem23ActionPerformed(evt);
            }
        });
        jMenu7.add(jMenuItem23);

        jMenuItemEvaluatePower.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F11, 0));
        jMenuItemEvaluatePower.setText("EvaluatePower");
        jMenuItemEvaluatePower.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItemEvaluatePowerActionPerformed(evt);
            }
        });
        jMenu7.add(jMenuItemEvaluatePower);

        jMenu3.add(jMenu7);

        jMenuBar1.add(jMenu3);

        jMenu6.setText("Tools");
        jMenu6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenu6ActionPerformed(evt);
            }
        });

        jMenuItem5.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK));
        jMenuItem5.setText("RVG");
        jMenuItem5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem5ActionPerformed(evt);
            }
        });
        jMenu6.add(jMenuItem5);

        jMenuItem9.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK));
        jMenuItem9.setText("MTTR/F Calc");
        jMenuItem9.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem9ActionPerformed(evt);
            }
        });
        jMenu6.add(jMenuItem9);

        jMenuBar1.add(jMenu6);

        setJMenuBar(jMenuBar1);

        // The toolbar is fixed at 25 pixels high above the split pane, which takes all remaining
        // space.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, 878, Short.MAX_VALUE)
                .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 878, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Menu and toolbar handlers below forward to shared methods, so a menu item and its button run
     * the same code.
     */
    private void jMenuItem1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem1ActionPerformed
        openFile();
    }//GEN-LAST:event_jMenuItem1ActionPerformed

    private void jMenuItem3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem3ActionPerformed
        stationaryAnalisys();
    }//GEN-LAST:event_jMenuItem3ActionPerformed

    private void jMenu3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenu3ActionPerformed
        ResultAnalisysScreen result = new ResultAnalisysScreen(this, rootPaneCheckingEnabled, "projectDesdac");
        result.addText("aphsg pahdgashgkashgdlkashdgpashgpash gpash gpaihs ");
        result.setVisible(true);
    }//GEN-LAST:event_jMenu3ActionPerformed

    private void jMenuItem2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem2ActionPerformed
        saveFile();
    }//GEN-LAST:event_jMenuItem2ActionPerformed

    private void jButtonStationarySimulationActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonStationarySimulationActionPerformed
        stationaryAnalisys();
    }//GEN-LAST:event_jButtonStationarySimulationActionPerformed

    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        openFile();

    }//GEN-LAST:event_jButton1ActionPerformed

    private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        saveFile();
    }//GEN-LAST:event_jButton2ActionPerformed

    private void jMenu6ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenu6ActionPerformed
    }//GEN-LAST:event_jMenu6ActionPerformed

    private void jMenuItem5ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem5ActionPerformed
        try {
            // Starts the random variate generator through its main method on a separate thread.
            // The catch covers only starting the thread, since exceptions inside run are thrown on
            // that thread.
            new Thread() {

                @Override
                public void run() {
                    JFrameRandomVariateGenerator.main(new String[0]);
                }
            }.start();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, "Error Opening Tool",
                    "Error", JOptionPane.ERROR_MESSAGE);
            ex.printStackTrace();
        }

    }//GEN-LAST:event_jMenuItem5ActionPerformed

    private void jMenuItem6ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem6ActionPerformed
        importFile();
    }//GEN-LAST:event_jMenuItem6ActionPerformed

    private void jMenuItem4ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem4ActionPerformed
        this.saveFileAs();
    }//GEN-LAST:event_jMenuItem4ActionPerformed

    private void jButton3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        this.saveFileAs();
    }//GEN-LAST:event_jButton3ActionPerformed

    private void jMenu1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenu1ActionPerformed
        saveFile();
    }//GEN-LAST:event_jMenu1ActionPerformed

    private void jButton5ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        newProject();
    }//GEN-LAST:event_jButton5ActionPerformed

    private void jMenuItem7ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem7ActionPerformed
        newProject();
    }//GEN-LAST:event_jMenuItem7ActionPerformed

    private void jMenuItem8ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem8ActionPerformed
        exportFile();

    }//GEN-LAST:event_jMenuItem8ActionPerformed

    private void jMenuItem9ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem9ActionPerformed
        JDialogMTTFCalculator dialog = new JDialogMTTFCalculator(this, true);
        dialog.setVisible(true);
    }//GEN-LAST:event_jMenuItem9ActionPerformed

    private void jButtonTransientSimulationActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonTransientSimulationActionPerformed
        transientAnalisys();
    }//GEN-LAST:event_jButtonTransientSimulationActionPerformed

    private void jMenuItem10ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem10ActionPerformed
        transientAnalisys();
    }//GEN-LAST:event_jMenuItem10ActionPerformed

    private void jButtonRBDEvaluationActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonRBDEvaluationActionPerformed
        evaluateRBD();
    }//GEN-LAST:event_jButtonRBDEvaluationActionPerformed

    private void jMenuItem11ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem11ActionPerformed
        evaluateRBD();
    }//GEN-LAST:event_jMenuItem11ActionPerformed

    /**
     * View check boxes show or hide a view's two tabs. The box is already toggled when the action
     * fires, so its new state decides which.
     */
    private void jCheckBoxMenuItemRBDActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCheckBoxMenuItemRBDActionPerformed
        if (!jCheckBoxMenuItemRBD.isSelected()) {
            removeView(TITLE_TAB_RBD_MAIN, TITLE_TAB_RBD_AUX);
        } else {
            insertView(TITLE_TAB_RBD_MAIN, TITLE_TAB_RBD_AUX, jScrollPaneGraphRBD, jPanelRBD);
        }
    }//GEN-LAST:event_jCheckBoxMenuItemRBDActionPerformed

    /**
     * Adds a main tab and a side tab for a view and moves Results back to the end. JTabbedPane
     * removes a component that is already in the pane before inserting it, so calling this for a
     * visible view moves its tabs to the end instead of duplicating them.
     */
    public void insertView(final String title1, final String title2, Container container1,
            Container container2) {
        jTabbedPane.addTab(title1, new ImageIcon(getClass().getResource("/org/obnotec/tools/spn/gui/eye.png")),
                container1);
        jTabbedPaneAuxiliar.addTab(title2, container2);
        // Runs after both additions, because the new main tab has just been appended after
        // Results.
        setPositionTabResults();

    }

    private void jCheckBoxMenuItemGSPNActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCheckBoxMenuItemGSPNActionPerformed
        if (!jCheckBoxMenuItemGSPN.isSelected()) {
            removeView(TITLE_TAB_SPN_MAIN, TITLE_TAB_SPN_AUX);
        } else {
            insertView(TITLE_TAB_SPN_MAIN, TITLE_TAB_SPN_AUX, jPanelGraphGSPN, jScrollPaneGSPN);
        }
    }//GEN-LAST:event_jCheckBoxMenuItemGSPNActionPerformed

    private void jCheckBoxMenuItemDataCenterActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCheckBoxMenuItemDataCenterActionPerformed
        if (!jCheckBoxMenuItemDataCenter.isSelected()) {
            removeView(TITLE_TAB_POWER_MAIN, TITLE_TAB_POWER_AUX);
        } else {
            insertView(TITLE_TAB_POWER_MAIN, TITLE_TAB_POWER_AUX, jPanelDC, jScrollPaneDataCenterTree);
        }
    }//GEN-LAST:event_jCheckBoxMenuItemDataCenterActionPerformed

    private void jTabbedPaneMouseClicked(MouseEvent evt) {//GEN-FIRST:event_jTabbedPaneMouseClicked

    }//GEN-LAST:event_jTabbedPaneMouseClicked

    /**
     * Picks the power or cooling structure from the selected editor tab; returns null when neither
     * is selected.
     */
    private ApplicationPowerStructure getCurrentPowerView() {
        if (isPowerViewSelected()) {
            return projectDesdac.getAppPowerStructure();
        } else if (isCoolingViewSelected()) {
            return projectDesdac.getAppCooling();
        }
        return null;
    }

    private boolean isPowerViewSelected() {
        // Compares the selected component by identity with the panel that initComponents and
        // insertView put under the tab.
        return jTabbedPane.getSelectedComponent() == jPanelDC;
    }

    private boolean isCoolingViewSelected() {
        return jTabbedPane.getSelectedComponent() == jPanelMainCooling;
    }

    /**
     * Keeps the side pane and the button groups in step with the main tab. If the matching side
     * tab is absent, indexOfTab returns -1 and setSelectedIndex(-1) leaves the side pane with no
     * selection. The Results tab matches none of the branches and leaves both unchanged.
     */
    private void jTabbedPaneStateChanged(ChangeEvent evt) {//GEN-FIRST:event_jTabbedPaneStateChanged
        Component component = this.jTabbedPane.getSelectedComponent();
        int index = 0;
        if (component == jPanelDC) {
            index = jTabbedPaneAuxiliar.indexOfTab(TITLE_TAB_POWER_AUX);
            jTabbedPaneAuxiliar.setSelectedIndex(index);
            setDataCenterSelected();
        }
        if (component == jPanelMainCooling) {
            index = jTabbedPaneAuxiliar.indexOfTab(TITLE_TAB_COOLING_AUX);
            jTabbedPaneAuxiliar.setSelectedIndex(index);
            // Cooling shares the data center button group with power.
            setDataCenterSelected();
        }
        if (component == jPanelGraphGSPN) {
            index = jTabbedPaneAuxiliar.indexOfTab(TITLE_TAB_SPN_AUX);
            jTabbedPaneAuxiliar.setSelectedIndex(index);
            setSPNSelected();
        }
        // The RBD main tab holds jScrollPaneGraphRBD itself, which is the component insertView
        // adds, rather than the jPanelGraphRBD panel built in initComponents.
        if (component == jScrollPaneGraphRBD) {
            index = jTabbedPaneAuxiliar.indexOfTab(TITLE_TAB_RBD_AUX);
            jTabbedPaneAuxiliar.setSelectedIndex(index);
            setRBDSelected();
        }
    }//GEN-LAST:event_jTabbedPaneStateChanged

    private void jTabbedPaneComponentAdded(ContainerEvent evt) {//GEN-FIRST:event_jTabbedPaneComponentAdded
    }//GEN-LAST:event_jTabbedPaneComponentAdded

    /**
     * The dependability values dialog receives the whole project and is modal.
     */
    private void jMenuItem12ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem12ActionPerformed
        JDialogDependabilityValues dependabilityValues = new JDialogDependabilityValues(this, true, projectDesdac);
        dependabilityValues.setVisible(true);
    }//GEN-LAST:event_jMenuItem12ActionPerformed

    public void evaluateImportance() {
        JDialogReliabilityImportance rImportance = new JDialogReliabilityImportance(this, true);
        rImportance.setLocationRelativeTo(this);
        rImportance.setVisible(true);
    }

    /**
     * Runs an RBD experiment. The modal setup dialog collects parameters using the labels of the
     * static RBD application. The engine runs only when an evaluation type and a non-empty delay
     * name were chosen, and the results dialog opens either way, with null results when the engine
     * did not run.
     */
    public void experimentRBD() {
        if (projectDesdac != null) {
            JDialogExperimentRBD jDialogExperimentRBD = new JDialogExperimentRBD(this, true, GraphViewRBD.app.getLabelSet().getLabels());
            jDialogExperimentRBD.setLocationRelativeTo(this);
            jDialogExperimentRBD.setVisible(true);
            ExperimentParametersRBD experimentParametersRBD = jDialogExperimentRBD.getExperimentParametersRBD();
            ArrayList<ExperimentResultRBD> results = null;
            if (((experimentParametersRBD.getEvaluationType() != null)
                    && (experimentParametersRBD.getNameDelayRBD() != null)) && (!experimentParametersRBD.getNameDelayRBD().isEmpty())) {
                results = EngineExperimentRBD.executeExperimentRBD(experimentParametersRBD);
            }
            JDialogResultsExperimentRBD jDialogResultsExperimentRBD = new JDialogResultsExperimentRBD(this, true,
                    results, experimentParametersRBD);
            jDialogResultsExperimentRBD.setLocationRelativeTo(this);
            jDialogResultsExperimentRBD.setVisible(true);


        }
    }

    /**
     * Opens the modal bounds analysis dialog centred on the frame.
     */
    public void boundsEvaluation() {
        String[] options = new String[]{"I don't know (Yes)", "Not contains"};
        BoundsAnalisysScreen boundsReliabity = new BoundsAnalisysScreen(this, true);
        boundsReliabity.setLocationRelativeTo(this);
        boundsReliabity.setVisible(true);
    }

    private void jButtonRBDExperimentActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonRBDExperimentActionPerformed
        experimentRBD();
    }//GEN-LAST:event_jButtonRBDExperimentActionPerformed

    private void jButtonBoundsEvaluationActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonBoundsEvaluationActionPerformed
        boundsEvaluation();
    }//GEN-LAST:event_jButtonBoundsEvaluationActionPerformed

    private void jMenuItem13ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem13ActionPerformed
        evaluateImportance();
}//GEN-LAST:event_jMenuItem13ActionPerformed

    private void jMenuItem14ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem14ActionPerformed
        experimentRBD();
}//GEN-LAST:event_jMenuItem14ActionPerformed

    private void jButtonReliabilityImportanceActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonReliabilityImportanceActionPerformed
        evaluateImportance();
}//GEN-LAST:event_jButtonReliabilityImportanceActionPerformed

    private void jMenuItem15ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem15ActionPerformed
}//GEN-LAST:event_jMenuItem15ActionPerformed

/**
 * Data center actions share one shape: translate the power structure into the target model, then
 * run the matching RBD or SPN evaluation.
 */
private void jMenuItem17ActionPerformed(ActionEvent evt) {                                            
    translateRBD();
    evaluateRBD();
}                           

private void jButtonDataCenterSPNStationaryActionPerformed(ActionEvent evt) {                                                               
    translateSPNStationary();
    stationaryAnalisys();
}                                                              

private void jButtonDataCenterSPNTransientActionPerformed(ActionEvent evt) {                                                              
    translateSPNTransient();
    transientAnalisys();
}                                                             

public void translateRBD(){
    translateRBD(projectDesdac.getAppPowerStructure());
}

/**
 * Translation runs in the structure's graph editor. An exception is reported in a dialog and not
 * rethrown, so the caller's evaluation still starts afterwards.
 */
public void translateRBD(ApplicationPowerStructure applicationPowerStructure){
    GraphEdXPowerDataCenter graphEdXDataCenter = applicationPowerStructure.getGraphViewDataCenter().getApp();
    try {
        graphEdXDataCenter.translateRBD();
    } catch (Exception ex) {
        JOptionPane.showMessageDialog(null, "Error Translate RBD");
    }
}

/**
 * Both SPN translations use the power structure, never the cooling one.
 */
public void translateSPNTransient(){
    GraphEdXPowerDataCenter graphEdXDataCenter = projectDesdac.getAppPowerStructure().getGraphViewDataCenter().getApp();
    try {
        graphEdXDataCenter.translateSPNTransient();
    } catch (Exception ex) {
        JOptionPane.showMessageDialog(null, "Error Translate SPN");
    }
}

public void translateSPNStationary(){
    GraphEdXPowerDataCenter graphEdXDataCenter = projectDesdac.getAppPowerStructure().getGraphViewDataCenter().getApp();
    try {
        graphEdXDataCenter.translateSPNStationary();
    } catch (Exception ex) {
        JOptionPane.showMessageDialog(null, "Error Translate SPN");
    }
}

private void jButtonDataCenterRBDEvalActionPerformed(ActionEvent evt) {
    translateRBD();
    evaluateRBD();
}

private void jButtonDataCenterBoundsEvalActionPerformed(ActionEvent evt) {
    translateRBD();
    boundsEvaluation();
}

private void jButtonDataCenterRBDImportanceActionPerformed(ActionEvent evt) {
    translateRBD();
    evaluateImportance();
}

private void jMenuItem18ActionPerformed(ActionEvent evt) {
    translateRBD();
    boundsEvaluation();
}

private void jMenuItem16ActionPerformed(ActionEvent evt) {
    translateRBD();
    evaluateImportance();
}

private void jMenuItem19ActionPerformed(ActionEvent evt) {
    translateSPNStationary();
    stationaryAnalisys();
}

private void jMenuItem20ActionPerformed(ActionEvent evt) {
    translateSPNTransient();
    transientAnalisys();
}

/**
 * Opens the sustainability component dialog for whichever of the power and cooling editors is
 * selected, or asks the user to select one.
 */
private void jMenuItem21ActionPerformed(ActionEvent evt) {
    if(isPowerViewSelected()){
        JDialogSustainabilityComponent susComponent =
            new JDialogSustainabilityComponent(this, true, projectDesdac.getAppPowerStructure());
        susComponent.setLocationRelativeTo(this);
        susComponent.setVisible(true);
    } else if(isCoolingViewSelected()){
        JDialogSustainabilityComponent susComponent =
            new JDialogSustainabilityComponent(this, true, projectDesdac.getAppCooling());
        susComponent.setLocationRelativeTo(this);
        susComponent.setVisible(true);        
    } else{
        JOptionPane.showMessageDialog(null, "Select Power or Cooling Editor");
    }
}

private void jCheckBoxMenuItemCoolingActionPerformed(ActionEvent evt) {
    if (!jCheckBoxMenuItemCooling.isSelected()) {
        removeView(TITLE_TAB_COOLING_MAIN, TITLE_TAB_COOLING_AUX);
    } else {
        insertView(TITLE_TAB_COOLING_MAIN, TITLE_TAB_COOLING_AUX, jPanelMainCooling,
                jScrollPaneCoolingView);
    }
}

private void jButtonRBDFunctionsActionPerformed(ActionEvent evt) {
    structuralAndLogicFunctions();
}

    /**
     * Evaluates power flow for a typed output power and shows a text report: first overall
     * efficiency, then each loaded component's current and maximum power and its working state.
     */
    void testPower() {
        try {
            String message = JOptionPane.showInputDialog("Type Output Power");
            // Cancelling the prompt returns null and ends here; non-numeric text throws
            // NumberFormatException, which is caught at the bottom.
            if (message == null) {
                return;
            }
            double outputPower = Double.parseDouble(message);
            OperationalExergy operationalExergy = null;
            if (isPowerViewSelected()) {
                operationalExergy = new OperationalExergy(projectDesdac.getAppPowerStructure(), outputPower);
            } else if (isCoolingViewSelected()) {
                operationalExergy = new OperationalExergy(projectDesdac.getAppCooling(), outputPower);
            } else {
                JOptionPane.showMessageDialog(null, "Select Power or Cooling Editor");
                return;
            }
            // Failures are propagated before evaluatePowerDependencies runs, and the report reads
            // the state left by both steps.
            operationalExergy.propagateFailComponents();
            String result = "";
            try {
                boolean isEvaluationOk = operationalExergy.evaluatePowerDependencies();
                result += "EVALUATION: \t\t" + isEvaluationOk + "\n\r";
                result += "INPUT POWER: \t" + operationalExergy.getSystemInputPower() + "\n\r";
                result += "OUTPUT POWER: \t\t" + outputPower + "\n\r";
                // Efficiency is output over input power, so 80 out of an input of 100 gives 0.8.
                // An input of zero gives Infinity or NaN under double division rather than an
                // exception.
                result += "EFFICIENCY: \t\t" + (outputPower / operationalExergy.getSystemInputPower()) + "\n\r\n\r";
                ArrayList<ComponentGraphicalElement> graphicalElements = operationalExergy.getGraphicalConnectionDataCenter().getComponentGraphicalElements();
                for (int i = 0; i < graphicalElements.size(); i++) {
                    DataCenterComponent dataCenterComponent = graphicalElements.get(i).getDataCenterComponent();
                    SustainabilityComponent sustainabilityComponent = dataCenterComponent.getSustainabilityComponent();
                    // Components with zero output, and those whose names start with Target or
                    // Source, are left out of the per-component list.
                    if (sustainabilityComponent.getOutputPower() != 0 && !dataCenterComponent.getName().startsWith("Target") && !dataCenterComponent.getName().startsWith("Source")) {
                        result += "*********************************************\n\r"
                                + "Component: \t\t" + dataCenterComponent.getName() + "\n\r"
                                + "Current Power: \t\t" + sustainabilityComponent.getOutputPower() + "\n\r"
                                + "Max Power: \t\t" + sustainabilityComponent.getMaxPower() + "\n\r"
                                + "Working: \t\t" + dataCenterComponent.isWorking() + "\n\r"
                                + "\n\r";
                    }
                }
            } catch (Exception ex) {
                // An evaluation error is shown, and the dialog below still opens with whatever
                // part of the report was built.
                JOptionPane.showMessageDialog(null, ex.getMessage());
            }
            JDialogSustainabilityResults susResults =
                    new JDialogSustainabilityResults(null, true, result);
            susResults.setLocationRelativeTo(this);
            susResults.setVisible(true);
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Incorret Number format.");
        }
    }

    /**
     * Builds the power failure table for a typed output power and shows it in the sustainability
     * results dialog.
     */
    void constuctPowerTable() {
        try {
            String message = JOptionPane.showInputDialog("Type Output Power");
            // A cancelled prompt gives null, and parseDouble then throws; the catch below reports
            // it with the other failures.
            double outputPower = Double.parseDouble(message);
            message = "";
            OperationalExergy operationalExergy = null;
            if (isPowerViewSelected()) {
                operationalExergy = new OperationalExergy(projectDesdac.getAppPowerStructure(), outputPower);
            } else if (isCoolingViewSelected()) {
                operationalExergy = new OperationalExergy(projectDesdac.getAppCooling(), outputPower);
            } else {
                JOptionPane.showMessageDialog(null, "Select Power or Cooling Editor");
                return;
            }
            // evaluateFail returns the finished table text, which replaces the prompt string in
            // message.
            message = operationalExergy.evaluateFail(outputPower);
            JDialogSustainabilityResults susResults =
                    new JDialogSustainabilityResults(null, true, message);
            susResults.setLocationRelativeTo(this);
            susResults.setVisible(true);

        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "Exception in power table construction\n\r" + ex.getMessage());
        }
    }

private void jMenuItemEvaluatePowerActionPerformed(ActionEvent evt) {
    testPower();
}

private void jMenuItem23ActionPerformed(ActionEvent evt) {
    constuctPowerTable();
}

    /**
     * Move the results tab in the main tab pane to the last position.
     * If this tab is not in the pane, then nothing is done.
     */
    public void setPositionTabResults() {
        // Moves Results to the end of the main pane by removing it and inserting it again; when
        // the tab is absent nothing happens.
        int src = jTabbedPane.indexOfTab("Results");
        if (src!=-1){
            JTabbedPane pane = jTabbedPane;
            // dst is taken before the removal. With four tabs and Results at index 2, dst is 3;
            // removing leaves three tabs, and inserting at 3 appends Results. With Results already
            // last at index 3, it is removed and put back at 3.
            int dst =  pane.getTabCount()-1;

            // Every tab property is copied first because remove discards them along with the tab.
            Component comp = pane.getComponentAt(src);
            String label = pane.getTitleAt(src);
            Icon icon = pane.getIconAt(src);
            Icon iconDis = pane.getDisabledIconAt(src);
            String tooltip = pane.getToolTipTextAt(src);
            boolean enabled = pane.isEnabledAt(src);
            int keycode = pane.getMnemonicAt(src);
            int mnemonicLoc = pane.getDisplayedMnemonicIndexAt(src);
            Color fg = pane.getForegroundAt(src);
            Color bg = pane.getBackgroundAt(src);
            
            pane.remove(src);
            pane.insertTab(label, icon, comp, tooltip, dst);
            pane.setDisabledIconAt(dst, iconDis);
            pane.setEnabledAt(dst, enabled);
            pane.setMnemonicAt(dst, keycode);
            pane.setDisplayedMnemonicIndexAt(dst, mnemonicLoc);
            pane.setForegroundAt(dst, fg);
            pane.setBackgroundAt(dst, bg);
            }
        }

    /**
     * Shows the splash for about one second on the calling thread: 101 steps from 0 to 100 percent
     * with a 10 ms sleep each, then hides it.
     */
    public static void splashScreenInit(SplashScreen screen) throws InterruptedException {
        ImageIcon myImage = new ImageIcon(JFrameDesdacTool.class.getResource("prevail_logo2.png"));
        screen = new SplashScreen(myImage);
        screen.setLocationRelativeTo(null);
        screen.setProgressMax(100);
        screen.setScreenVisible(true);
        for (int i = 0; i <= 100; i++) {
            Thread.sleep(10);
            screen.setProgress("Loading ..." + i + "%", i);
        }
        screen.setScreenVisible(false);
    }

    /**
     * Entry point: splash, rendering and look-and-feel setup on the main thread, then the frame is
     * built on the event dispatch thread.
     */
    public static void main(String args[]) throws InterruptedException {
        //SPLASH SCREEN
        SplashScreen screen = null;
        splashScreenInit(screen);
        // Turns off the JDK's Direct3D rendering pipeline, before any frame exists.
        System.setProperty("sun.java2d.d3d","false");
        // Fixed to false, so the JGoodies Plastic 3D look is installed and the system
        // look-and-feel branch does not run.
        boolean lookAndFeelLocal = false;
        if (lookAndFeelLocal) {
            try {
                String lookAndFeel = UIManager.getSystemLookAndFeelClassName();
                UIManager.setLookAndFeel(lookAndFeel);
            } catch (Exception ex) {
            }
        } else {
            try {
                UIManager.setLookAndFeel(new Plastic3DLookAndFeel());
            } catch (UnsupportedLookAndFeelException ex) {
                ex.printStackTrace();
            }
        }

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {

            // The frame and all its Swing components are created on the event dispatch thread.
            public void run() {
                new JFrameDesdacTool().setVisible(true);
            }
        });
    }

    /**
     * Imports a TN file into the SPN view. It generates an EDSPN from the file, rebuilds the tree,
     * replaces the graph editor with a view of the new net and marks the project changed.
     */
    private void importFile() throws HeadlessException {
        JFileChooser fc = new JFileChooser(System.getProperty("user.dir"));
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        FileFilter fileFilter = new FileFilter() {

            @Override
            public boolean accept(File f) {
                if (f == null) {
                    return false;
                }
                if (f.getName() == null) {
                    return false;
                }
                if (f.getName().endsWith(".TN")) {
                    return true;
                }
                if (f.isDirectory()) {
                    return true;
                }
                return false;
            }

            @Override
            public String getDescription() {
                return "TN files (.TN)";
            }
        };
        fc.setFileFilter(fileFilter);
        fc.showDialog(this, "Import");
        try {
            // A cancelled chooser returns before the project's file is replaced.
            File file = fc.getSelectedFile();
            // newProject runs before the cancel check, so cancelling the chooser with no open
            // project still leaves a new, empty project.
            if (this.projectDesdac == null) {
                newProject();
            }
            if (file == null) {
                return;
            }
            // The project's file becomes the TN file. Since its name does not end in .xml, a later
            // saveFile goes to saveFileAs instead of overwriting it.
            this.projectDesdac.setFile(file);
            // The importing flag is set only around model generation and is cleared again in the
            // catch, so a failed import does not leave it set.
            ProjectDesdac.setIsImpoting(true);
            org.obnotec.tools.spn.model.EDSPN edspn = new ModelGenerator(file).generateModel();
            ProjectDesdac.setIsImpoting(false);

            updateJtree(edspn);
            // The generated net is also installed as EDSPN's static instance, after the tree has
            // been built from it.
            EDSPN.setInstance(edspn);
            // An existing editor is cleared before the new view is added, because the property
            // handlers read the graph editor as the panel's child 0.
            if (this.projectDesdac.getAppSPN().getGraphView() != null) {
                // Cleaning screen
                jPanelGraphEditor.removeAll();
                jPanelGraphEditor.updateUI();
                // Requests a garbage collection after the old editor is dropped; the JVM may
                // ignore the request.
                System.gc();
            }
            this.projectDesdac.getAppSPN().setGraphView(new GraphView(edspn, jToolBarGraqphView, this));
            org.obnotec.tools.spn.gui.graphview.GraphView graphView = this.projectDesdac.getAppSPN().getGraphView();
            graphView.updateUI();
            // The new editor is sized to the current panel and added under a BorderLayout so it
            // fills the panel.
            graphView.getApp().setSize(jPanelGraphEditor.getSize());
            jPanelGraphEditor.setLayout(new java.awt.BorderLayout());
            jPanelGraphEditor.add(graphView.getApp());
            jPanelGraphEditor.updateUI();

            this.setTitle("Astro Tool - Unsaved");
            // Marked as changed so that stationaryAnalisys and transientAnalisys demand a save
            // first.
            this.projectDesdac.setGraphChanged(true);
        } catch (Exception ex) {
            ProjectDesdac.setIsImpoting(false);
            JOptionPane.showMessageDialog(null, ex.getMessage(),
                    "Error", JOptionPane.ERROR_MESSAGE);
            ex.printStackTrace();
        }
    }

    /**
     * Called when a graph is edited. The title gains a ** prefix once the project has a file, and
     * the changed flag is set either way.
     */
    public void setGraphChanged() {
        if (this.projectDesdac.getFile() != null) {
            this.setTitle("**Astro Tool - " + this.projectDesdac.getFile().getName());
        }
        this.projectDesdac.setGraphChanged(true);
    }

    /**
     * Replaces the power editor with a new graph view for the project's power structure and
     * rebuilds the components tree; errors are shown in a dialog.
     */
    public void newPowerStructure() {
        try {
            if (jPanelDataCenterEditor != null) {
                jPanelDataCenterEditor.removeAll();
                jPanelDataCenterEditor.updateUI();
                System.gc();
            }
            // The graph view has to be installed before updateJTreePowerComponents, which hands
            // the new tree to it.
            projectDesdac.getAppPowerStructure().setGraphViewDataCenter(new GraphViewPowerDataCenter(jToolBarDataCenterView, this, jTreeDataCenter, projectDesdac));
            GraphViewPowerDataCenter graphViewDataCenter = projectDesdac.getAppPowerStructure().getGraphViewDataCenter();
            graphViewDataCenter.updateUI();

            jPanelDataCenterEditor.setLayout(new java.awt.BorderLayout());
            // The editor takes the scroll pane's preferred size and is placed in the centre of the
            // panel.
            graphViewDataCenter.getApp().setPreferredSize(jScrollPaneDataCenter.getPreferredSize());
            jPanelDataCenterEditor.add(graphViewDataCenter.getApp(), java.awt.BorderLayout.CENTER);
            jPanelDataCenterEditor.updateUI();
            // The power toolbar is made visible once its editor is in place.
            jToolBarDataCenterView.setVisible(true);
            this.updateJTreePowerComponents();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage(),
                    "Error", JOptionPane.ERROR_MESSAGE);
            ex.printStackTrace();
        }
    }

    /**
     * Cooling counterpart of newPowerStructure, using the cooling graph view and tree. It also
     * takes its preferred size from the power editor's scroll pane.
     */
    public void newCoolingStructure() {
        try {
            if (jPanelCoolingViewEditor != null) {
                jPanelCoolingViewEditor.removeAll();
                jPanelCoolingViewEditor.updateUI();
                System.gc();
            }
            // The graph view is read back and cast to the cooling type, so the structure's getter
            // has to return the object just set.
            projectDesdac.getAppCooling().setGraphViewDataCenter(new GraphViewCoolingDataCenter(jToolBarCoolingView, this, jTreeCooling, projectDesdac));
            GraphViewCoolingDataCenter graphViewDataCenter =
                    (GraphViewCoolingDataCenter) projectDesdac.getAppCooling().getGraphViewDataCenter();
            graphViewDataCenter.updateUI();

            jPanelCoolingViewEditor.setLayout(new java.awt.BorderLayout());
            graphViewDataCenter.getApp().setPreferredSize(jScrollPaneDataCenter.getPreferredSize());
            jPanelCoolingViewEditor.add(graphViewDataCenter.getApp(), java.awt.BorderLayout.CENTER);
            jPanelCoolingViewEditor.updateUI();
            jPanelCoolingViewEditor.setVisible(true);
            this.updateJTreeCoolingComponents();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage(),
                    "Error", JOptionPane.ERROR_MESSAGE);
            ex.printStackTrace();
        }
    }

    /**
     * Replaces the SPN editor with an empty graph view bound to the project's file. Exceptions
     * from building the view propagate to newGSPN.
     */
    public void clearScreenGSPN() throws Exception {
        org.obnotec.tools.spn.gui.graphview.GraphView graphView = this.projectDesdac.getAppSPN().getGraphView();
        // Cleaning screen
        jPanelGraphEditor.removeAll();
        jPanelGraphEditor.updateUI();
        System.gc();
        // Built without a net, unlike showSPN and importFile, which pass the EDSPN to show.
        this.projectDesdac.getAppSPN().setGraphView(new GraphView(jToolBarGraqphView, this));
        graphView = this.projectDesdac.getAppSPN().getGraphView();
        graphView.setFile(this.projectDesdac.getFile());

        graphView.updateUI();
        graphView.getApp().setSize(jPanelGraphEditor.getSize());
        jPanelGraphEditor.setLayout(new java.awt.BorderLayout());
        jPanelGraphEditor.add(graphView.getApp());
        jPanelGraphEditor.updateUI();
    }

    /**
     * Starts an empty SPN. It brings the SPN tabs to the front when they are shown, resets the
     * title, clears the editor and shows a tree built from an EDSPN with five empty lists.
     */
    public void newGSPN() {
        try {
            // The SPN main tab is titled "SPN View" (TITLE_TAB_SPN_MAIN); when it is hidden the
            // current selection is left alone.
            int index = jTabbedPane.indexOfTab("SPN View");
            if (index != -1) {
                jTabbedPane.setSelectedComponent(jPanelGraphGSPN);
                jTabbedPaneAuxiliar.setSelectedComponent(jScrollPaneGSPN);
            }
            this.setTitle("Astro Tool");
            clearScreenGSPN();
            // The empty net is also stored as the tree's net, so the property handlers search an
            // empty model until something is imported or loaded.
            this.updateJtree(new EDSPN(new ArrayList<Place>(), new ArrayList<Transition>(),
                    new ArrayList<RewardMeasure>(), new ArrayList<DelayParameter>(),
                    new ArrayList<LabelModel>()));

        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage(),
                    "Error", JOptionPane.ERROR_MESSAGE);
            ex.printStackTrace();
        }
    }

    /**
     * Creates an empty project and its four models in order. Each new... method reads
     * projectDesdac, so the field is assigned first. Afterwards the power and cooling views are
     * shown, their View boxes are ticked and the SPN and RBD boxes are cleared.
     */
    public void newProject() {
        projectDesdac = new ProjectDesdac();
        newGSPN();
        newRBD();
        newPowerStructure();
        newCoolingStructure();


        // insertView also moves Results to the end after each view is added.
        insertView(TITLE_TAB_POWER_MAIN, TITLE_TAB_POWER_AUX, jPanelDC, jScrollPaneDataCenterTree);
        insertView(TITLE_TAB_COOLING_MAIN, TITLE_TAB_COOLING_AUX, jPanelMainCooling, jScrollPaneCoolingView);
        jCheckBoxMenuItemGSPN.setSelected(false);
        jCheckBoxMenuItemRBD.setSelected(false);
        jCheckBoxMenuItemDataCenter.setSelected(true);
        jCheckBoxMenuItemCooling.setSelected(true);
    }

    /**
     * Shows the SPN stored in a loaded project. It rebuilds the tree, replaces the editor with a
     * graph view of the net and writes the net to the temporary file.
     */
    void showSPN() throws Exception {
        org.obnotec.tools.spn.model.EDSPN myEdspn = this.projectDesdac.getAppSPN().getEdspn();
        updateJtree(myEdspn);
        org.obnotec.tools.spn.gui.graphview.GraphView graphView = this.projectDesdac.getAppSPN().getGraphView();
        if (this.jPanelGraphEditor != null) {
            // Cleaning screen
            jPanelGraphEditor.removeAll();
            jPanelGraphEditor.updateUI();
            System.gc();
        }
        // The new view receives the stored net and the project's file, and its getApp component is
        // what the panel shows.
        this.projectDesdac.getAppSPN().setGraphView(new GraphView(myEdspn, jToolBarGraqphView, this));
        graphView = this.projectDesdac.getAppSPN().getGraphView();
        graphView.setFile(this.projectDesdac.getFile());
        this.saveEdspn(myEdspn);
        graphView.updateUI();
        graphView.getApp().setSize(jPanelGraphEditor.getSize());
        jPanelGraphEditor.setLayout(new java.awt.BorderLayout());
        jPanelGraphEditor.add(graphView.getApp());
        jPanelGraphEditor.updateUI();
    }

    /**
     * Opens an XML project and shows its four models. It then leaves the power and cooling views
     * visible and the SPN and RBD views hidden, with the check boxes set to match.
     */
    private void openFile() {
        JFileChooser fc = new JFileChooser(System.getProperty("user.dir"));
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        FileFilter fileFilter = new FileFilter() {

            @Override
            public boolean accept(File f) {
                if (f == null) {
                    return false;
                }
                if (f.getName() == null) {
                    return false;
                }
                // Project files are picked by the .xml suffix, matching what saveFileAs writes.
                if (f.getName().endsWith(".xml")) {
                    return true;
                }
                if (f.isDirectory()) {
                    return true;
                }
                return false;
            }

            @Override
            public String getDescription() {
                return "dpn files (.xml)";
            }
        };
        fc.setFileFilter(fileFilter);
        fc.showOpenDialog(this);
        try {
            File file = fc.getSelectedFile();
            if (file == null) {
                return;
            }
            // XStream errors from an unreadable file, or from one holding types outside the
            // allow-list, surface here as exceptions and are shown by the catch below.
            this.projectDesdac = restoreProject(file);
            this.projectDesdac.setFile(file);
            this.setTitle("Astro Tool - " + this.projectDesdac.getFile().getName());
            // The paint counter is reset before the power and cooling graphs are painted again
            // from the loaded project.
            GraphicalConnectionDataCenter.counterPaint = 0;
            // Order: RBD, SPN, power, cooling. showSPN can throw, which stops the sequence and
            // jumps to the catch.
            showRBD();
            showSPN();
            showDataCenter();
            showCooling();
            // Inserting all four views places each editor and tree component into its tab; the two
            // removeView calls below then hide SPN and RBD again.
            insertView(TITLE_TAB_POWER_MAIN, TITLE_TAB_POWER_AUX, jPanelDC, jScrollPaneDataCenterTree);
            insertView(TITLE_TAB_COOLING_MAIN, TITLE_TAB_COOLING_AUX, jPanelMainCooling, jScrollPaneCoolingView);
            insertView(TITLE_TAB_SPN_MAIN, TITLE_TAB_SPN_AUX, jPanelGraphGSPN, jScrollPaneGSPN);
            insertView(TITLE_TAB_RBD_MAIN, TITLE_TAB_RBD_AUX, jScrollPaneGraphRBD, jPanelRBD);
            jCheckBoxMenuItemDataCenter.setSelected(true);
            jCheckBoxMenuItemGSPN.setSelected(false);
            jCheckBoxMenuItemRBD.setSelected(false);
            removeView(TITLE_TAB_SPN_MAIN, TITLE_TAB_SPN_AUX);
            removeView(TITLE_TAB_RBD_MAIN, TITLE_TAB_RBD_AUX);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage(),
                    "Error", JOptionPane.ERROR_MESSAGE);
            ex.printStackTrace();
        }
    }

    /**
     * Puts jpanel into template as its only child under a BorderLayout, sized to the template's
     * current size.
     */
    private void refreshScreen(JPanel jpanel, final JPanel template) {
        jpanel.setSize(template.getSize());
        template.removeAll();
        template.setLayout(new java.awt.BorderLayout());
        template.add(jpanel);
        template.updateUI();
    }

    /**
     * Writes the net as XML to GSPN_Temp.xml, resolved against the working directory and
     * overwritten on each call. The stream is closed in finally even when serialising fails.
     */
    public void saveEdspn(org.obnotec.tools.spn.model.EDSPN myEdspn) {
        File file = new File("GSPN_Temp.xml");
        try {
            XStream xstream = new XStream();
            try {
                OutputStream fs = null;
                fs = new FileOutputStream(file);
                try {
                    xstream.toXML(myEdspn, fs);
                } finally {
                    fs.close();
                }
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.getMessage(),
                    "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * XStream reader for projects. Default security denies types unless allowed, and the wildcards
     * admit the application's packages and their subpackages plus java.awt and ImageIcon. A saved
     * file that contains any other type fails to load, so new model classes must fall under one of
     * these patterns.
     */
    private static XStream createReadingXStream() {
        XStream xstream = new XStream();
        XStream.setupDefaultSecurity(xstream);
        xstream.allowTypesByWildcard(new String[]{
            "com.elteren.**", "com.hp.desdac.**", "com.quavofen.**", "org.obnotec.**", "org.jgraph.**", "java.awt.**"
        });
        xstream.allowTypes(new Class[]{ImageIcon.class});
        return xstream;
    }

    /**
     * Reads the temporary net back from GSPN_Temp.xml; returns null when the file is missing.
     */
    @SuppressWarnings("unused")
    private EDSPN restoreEdspn() {
        EDSPN myEdspn = null;
        File file = new File("GSPN_Temp.xml");
        XStream xs = createReadingXStream();
        try {
            InputStream fis = new FileInputStream(file);
            myEdspn = (EDSPN) xs.fromXML(fis);
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        }
        return myEdspn;
    }

    /**
     * Deserialises a project with the restricted reader and closes the stream in finally. An
     * IOException is printed and yields null, while XStream's own runtime exceptions propagate to
     * the caller.
     */
    private ProjectDesdac restoreProject(File file) {
        ProjectDesdac projectDesdacTemp = null;
        XStream xs = createReadingXStream();
        try {
            InputStream fis = new FileInputStream(file);
            try {
                projectDesdacTemp = (ProjectDesdac) xs.fromXML(fis);
            } finally {
                fis.close();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return projectDesdacTemp;
    }

    /**
     * Saves the project to file. It rebuilds the SPN from the editor into the project, writes the
     * temporary net, refreshes the power and cooling graphical connections and serialises the
     * project. Only then does it set the title and clear the changed flag.
     */
    private void save(File file) {
        try {
            if (file == null) {
                return;
            }
            org.obnotec.tools.spn.gui.graphview.GraphView graphView = this.projectDesdac.getAppSPN().getGraphView();
            // The stored EDSPN is replaced with one built from the graph editor, so the saved
            // project matches the screen.
            this.projectDesdac.getAppSPN().setEdspn(graphView.makeEDSPN());
            org.obnotec.tools.spn.model.EDSPN myEdspn = this.projectDesdac.getAppSPN().getEdspn();
            graphView.setFile(file);
            this.saveEdspn(myEdspn);
            // Both connection refreshes run before saveProject serialises the whole project.
            GraphicalConnectionDataCenter.createGraphicalConnection(projectDesdac.getAppPowerStructure());
            GraphicalConnectionDataCenter.createGraphicalConnection(projectDesdac.getAppCooling());
            this.saveProject(this.projectDesdac);
            this.setTitle("Astro Tool - " + file.getName());
            this.projectDesdac.setGraphChanged(false);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage(),
                    "Error", JOptionPane.ERROR_MESSAGE);
            ex.printStackTrace();
        }
    }

    /**
     * Saves over the project's file when it is an XML file. Otherwise, as for a new project with
     * no file or one imported from TN, it asks for a name.
     */
    private void saveFile() {
        if (this.projectDesdac == null) {
            return;
        }
        File file = this.projectDesdac.getFile();
        if ((file != null) && file.getName().endsWith(".xml")) {
            save(file);
            return;
        }
        this.saveFileAs();
    }

    /**
     * Asks for a target file, stores it as the project's file, adds .xml when it is missing and
     * saves; does nothing without a project.
     */
    private void saveFileAs() throws HeadlessException {
        if (this.projectDesdac == null) {
            return;
        }
        JFileChooser fc = new JFileChooser(System.getProperty("user.dir"));
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        FileFilter fileFilter = new FileFilter() {

            @Override
            public boolean accept(File f) {
                if (f == null) {
                    return false;
                }
                if (f.getName() == null) {
                    return false;
                }
                if (f.getName().endsWith(".xml")) {
                    return true;
                }
                if (f.isDirectory()) {
                    return true;
                }
                return false;
            }

            @Override
            public String getDescription() {
                return "dpn files (.xml)";
            }
        };
        fc.setFileFilter(fileFilter);
        fc.showSaveDialog(this);
        // The chooser's result is stored before the null check, so when nothing was chosen the
        // project's file becomes null.
        this.projectDesdac.setFile(fc.getSelectedFile());
        File file = this.projectDesdac.getFile();
        if (file == null) {
            return;
        }
        // plant becomes plant.xml. This keeps saveFile's .xml test and saveProject's
        // four-character trim consistent.
        if (!file.getName().endsWith(".xml")) {
            file = new File(file.getAbsolutePath() + ".xml");
            this.projectDesdac.setFile(file);
        }
        save(file);
    }

    /**
     * Stationary SPN simulation. It saves first and stops if the project is still marked as
     * changed, collects parameters in a modal dialog and picks the engine. It then runs either a
     * single simulation or an experiment.
     */
    public void stationaryAnalisys() {
        saveFile();
        // save clears the flag only when it completes, so a cancelled Save As or a failed write
        // ends here.
        if (projectDesdac.isGraphChanged()) {
            JOptionPane.showMessageDialog(null, "File not Saved!");
            return;
        }
        JDialogGetParametersSimulation dialogGetParametersSimulation;
        dialogGetParametersSimulation = new JDialogGetParametersSimulation(this, true);
        dialogGetParametersSimulation.setLocationRelativeTo(this);
        dialogGetParametersSimulation.setVisible(true);
        // Parameters are read from the SPN application after the dialog closes. Values stored by
        // an earlier run are still there, and null means none were ever set.
        if (this.projectDesdac.getAppSPN().getStationaryParameters() != null) {
            try {
                InterfaceModelGenerator modelGenerator = this.projectDesdac.getAppSPN().getGraphView();
                // The remove-transient option selects EngineRemoveTransient, otherwise the plain
                // Engine; both receive the graph view as the model generator.
                if (this.projectDesdac.getAppSPN().getStationaryParameters().isRemoveTransient()) {
                    this.projectDesdac.getAppSPN().setEngine(new EngineRemoveTransient(modelGenerator));
                } else {
                    this.projectDesdac.getAppSPN().setEngine(new Engine(modelGenerator));
                }
                Engine engine = this.projectDesdac.getAppSPN().getEngine();
                // With experiment mode off, the simulation runs once and the user may keep the
                // availability result in the project. The results go to the Results tab, which is
                // made visible and selected.
                if (!this.projectDesdac.getAppSPN().getStationaryParameters().getExperiment()) {
                    ExperimentEngine experimentEngine = new ExperimentEngine(this, engine,
                            this.projectDesdac.getAppSPN().getStationaryParameters(),
                            this.projectDesdac.getAppSPN().getGraphView());
                    experimentEngine.executeStationary();
                    int selection = JOptionPane.showOptionDialog(null,
                            "Do you want to save the availability value for future projects?",
                            "Confirm", JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE, null, null, null);
                    if (selection == JOptionPane.YES_OPTION) {
                        projectDesdac.setAvailability(new Double(engine.getResult()));
                    }
                    jTextPaneResults.setText(engine.getResults());
                    jTextPaneResults.setVisible(true);
                    jTabbedPane.setSelectedComponent(jScrollPaneResults);
                    JOptionPane.showMessageDialog(null, "Simulation Finish!");
                } else {
                    // Experiment mode collects its settings in a modal dialog over the stored net,
                    // then runs the experiment with the same engine.
                    final org.obnotec.tools.spn.experiment.ExperimentParameters experimentParameters =
                            new org.obnotec.tools.spn.experiment.ExperimentParameters();
                    JDialogExperimentSPN jDialogExperiment =
                            new JDialogExperimentSPN(this, true,
                            this.projectDesdac.getAppSPN().getEdspn(), experimentParameters);
                    jDialogExperiment.setLocationRelativeTo(null);
                    jDialogExperiment.setVisible(true);

                    ExperimentEngine experimentEngine = new ExperimentEngine(this, engine,
                            this.projectDesdac.getAppSPN().
                            getStationaryParameters(),
                            experimentParameters, this.projectDesdac.getAppSPN().getGraphView());
                    experimentEngine.executeExperiment();
                }
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, ex.getMessage(),
                        "Error", JOptionPane.ERROR_MESSAGE);
                ex.printStackTrace();
            }
        }
    }

    /**
     * Transient simulation: the same save check and parameter step as stationaryAnalisys, but
     * always with the plain Engine. The user may keep the generated MTTF, and the finish message
     * names the output file from the transient parameters.
     */
    public void transientAnalisys() {
        saveFile();
        if (projectDesdac.isGraphChanged()) {
            JOptionPane.showMessageDialog(null, "File not Saved!");
            return;
        }
        JDialogGetTransientParametersSimulation dialogGetParametersSimulation;
        dialogGetParametersSimulation = new JDialogGetTransientParametersSimulation(this, true);
        dialogGetParametersSimulation.setLocationRelativeTo(this);
        dialogGetParametersSimulation.setVisible(true);
        if (this.projectDesdac.getAppSPN().getTransientParameters() != null) {
            try {
                InterfaceModelGenerator modelGenerator = this.projectDesdac.getAppSPN().getGraphView();
                this.projectDesdac.getAppSPN().setEngine(new Engine(modelGenerator));
                Engine engine = this.projectDesdac.getAppSPN().getEngine();
                ExperimentEngine experimentEngine = new ExperimentEngine(this, engine,
                        this.projectDesdac.getAppSPN().getTransientParameters(), this.projectDesdac.getAppSPN().getGraphView());
                experimentEngine.executeTransient();
                int selection = JOptionPane.showOptionDialog(null,
                        "Do you want to save the MTTF/MTTR values for future projects?",
                        "Confirm", JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE, null, null, null);
                if (selection == JOptionPane.YES_OPTION) {
                    projectDesdac.setMttf(engine.generateMTTF(this.projectDesdac.getAppSPN().getTransientParameters()));
                }
                JOptionPane.showMessageDialog(null, "Simulation Finish!" +
                        "\nSee the Selected File " + this.projectDesdac.getAppSPN().getTransientParameters().getFile().getAbsolutePath());

            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, ex.getMessage(),
                        "Error", JOptionPane.ERROR_MESSAGE);
                ex.printStackTrace();
            }
        }
    }

    /**
     * Serialises the project to its file with XStream after setting the project's name to the file
     * name minus its last four characters, so plant.xml gives plant. Does nothing when the project
     * has no file.
     */
    private void saveProject(ProjectDesdac projectDesdac) {
        if (projectDesdac.getFile() != null) {
            String name = projectDesdac.getFile().getName();
            projectDesdac.setName(name.substring(0, name.length() - 4));
            try {
                XStream xstream = new XStream();
                try {
                    OutputStream fs = null;
                    fs = new FileOutputStream(projectDesdac.getFile());
                    try {
                        xstream.toXML(projectDesdac, fs);
                    } finally {
                        fs.close();
                    }
                } catch (FileNotFoundException e1) {
                    // Passed on to save, which shows the error and leaves the project unsaved.
                    e1.printStackTrace();
                    throw new IllegalStateException(e1.getMessage(), e1);
                }

            } catch (IllegalStateException e) {
                // Lets the wrapped FileNotFoundException pass the generic catch below. Other
                // exceptions are shown there and not rethrown, so save goes on to update the title
                // and clear the changed flag.
                throw e;
            } catch (Exception e) {
                e.printStackTrace();
                JOptionPane.showMessageDialog(null, e.getMessage(),
                        "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Returns the field, which updateJTreeDataCenterComponents does not reassign, so the tree
     * shown after a power rebuild is a different object.
     */
    public JTree getJTreeDataCenter() {
        return jTreeDataCenter;
    }

    /**
     * Builds a new power editor and then paints the loaded structure into it; paintGraph runs
     * after the editor is installed.
     */
    private void showDataCenter() {
        newPowerStructure();
        GraphicalConnectionDataCenter.paintGraph(projectDesdac.getAppPowerStructure());
    }

    /**
     * Cooling counterpart of showDataCenter, painting the project's cooling structure into its new
     * editor.
     */
    private void showCooling() {
        newCoolingStructure();
        GraphicalConnectionDataCenter.paintGraph(projectDesdac.getAppCooling());
        }

    /**
     * Public wrappers that show or hide the RBD view pair with the same titles and components
     * openFile uses.
     */
    public void insertRBDView() {
        insertView(TITLE_TAB_RBD_MAIN, TITLE_TAB_RBD_AUX, jScrollPaneGraphRBD, jPanelRBD);
    }

    public void removeRBDView() {
        removeView(TITLE_TAB_RBD_MAIN, TITLE_TAB_RBD_AUX);
    }

    /**
     * Opens the structural and logic functions dialog only when the static RBD model reports its
     * block reliabilities as edited; otherwise it shows an error.
     */
    private void structuralAndLogicFunctions() {
        if (!GraphViewRBD.app.getRBDModel().isModelHasReliabilityEdited()) {
            JOptionPane.showMessageDialog(null, "Blocks not Edited", "ERROR", JOptionPane.ERROR_MESSAGE);
        } else {
            JDialogFunctions st = new JDialogFunctions(this, rootPaneCheckingEnabled);
            //Centraliza a tela
            st.setLocationRelativeTo(this);
            //Torna a tela vislvel
            st.setVisible(true);
        }
    }
    /**
     * Generated component fields. Several tree fields are given new JTree objects at run time by
     * the update methods.
     */
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButtonBoundsEvaluation;
    private javax.swing.JButton jButtonDataCenterBoundsEval;
    private javax.swing.JButton jButtonDataCenterRBDEval;
    private javax.swing.JButton jButtonDataCenterRBDImportance;
    private javax.swing.JButton jButtonDataCenterSPNStationary;
    private javax.swing.JButton jButtonDataCenterSPNTransient;
    private javax.swing.JButton jButtonRBDEvaluation;
    private javax.swing.JButton jButtonRBDExperiment;
    private javax.swing.JButton jButtonRBDFunctions;
    private javax.swing.JButton jButtonReliabilityImportance;
    private javax.swing.JButton jButtonStationarySimulation;
    private javax.swing.JButton jButtonTransientSimulation;
    private javax.swing.JCheckBoxMenuItem jCheckBoxMenuItemCooling;
    private javax.swing.JCheckBoxMenuItem jCheckBoxMenuItemDataCenter;
    private javax.swing.JCheckBoxMenuItem jCheckBoxMenuItemGSPN;
    private javax.swing.JCheckBoxMenuItem jCheckBoxMenuItemRBD;
    private javax.swing.JMenu jMenu1;
    private javax.swing.JMenu jMenu2;
    private javax.swing.JMenu jMenu3;
    private javax.swing.JMenu jMenu4;
    private javax.swing.JMenu jMenu5;
    private javax.swing.JMenu jMenu6;
    private javax.swing.JMenu jMenu7;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JMenu jMenuDataCenterEval;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JMenuItem jMenuItem10;
    private javax.swing.JMenuItem jMenuItem11;
    private javax.swing.JMenuItem jMenuItem12;
    private javax.swing.JMenuItem jMenuItem13;
    private javax.swing.JMenuItem jMenuItem14;
    private javax.swing.JMenuItem jMenuItem15;
    private javax.swing.JMenuItem jMenuItem16;
    private javax.swing.JMenuItem jMenuItem17;
    private javax.swing.JMenuItem jMenuItem18;
    private javax.swing.JMenuItem jMenuItem19;
    private javax.swing.JMenuItem jMenuItem2;
    private javax.swing.JMenuItem jMenuItem20;
    private javax.swing.JMenuItem jMenuItem21;
    private javax.swing.JMenuItem jMenuItem22;
    private javax.swing.JMenuItem jMenuItem23;
    private javax.swing.JMenuItem jMenuItem3;
    private javax.swing.JMenuItem jMenuItem4;
    private javax.swing.JMenuItem jMenuItem5;
    private javax.swing.JMenuItem jMenuItem6;
    private javax.swing.JMenuItem jMenuItem7;
    private javax.swing.JMenuItem jMenuItem8;
    private javax.swing.JMenuItem jMenuItem9;
    private javax.swing.JMenuItem jMenuItemEvaluatePower;
    private javax.swing.JMenu jMenuRBDEvaluation;
    private javax.swing.JMenu jMenuSPNEvaluation;
    private javax.swing.JPanel jPanelCoolingViewEditor;
    private javax.swing.JPanel jPanelDC;
    private javax.swing.JPanel jPanelDataCenterEditor;
    private javax.swing.JPanel jPanelGraphEditor;
    private javax.swing.JPanel jPanelGraphGSPN;
    private javax.swing.JPanel jPanelGraphRBD;
    private javax.swing.JPanel jPanelMainCooling;
    private javax.swing.JPanel jPanelRBD;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPaneCoolingMainView;
    private javax.swing.JScrollPane jScrollPaneCoolingView;
    private javax.swing.JScrollPane jScrollPaneDataCenter;
    private javax.swing.JScrollPane jScrollPaneDataCenterTree;
    private javax.swing.JScrollPane jScrollPaneGSPN;
    private javax.swing.JScrollPane jScrollPaneGraphRBD;
    private javax.swing.JScrollPane jScrollPaneProject;
    private javax.swing.JScrollPane jScrollPaneRBD;
    private javax.swing.JScrollPane jScrollPaneRBDTree;
    private javax.swing.JScrollPane jScrollPaneResults;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator3;
    private javax.swing.JToolBar.Separator jSeparator4;
    private javax.swing.JSeparator jSeparator5;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JSplitPane jSplitPane2;
    /**
     * Main editor tab pane. Tabs are located by title, and insertView also moves Results to the
     * end.
     */
    private javax.swing.JTabbedPane jTabbedPane;
    private javax.swing.JTabbedPane jTabbedPaneAuxiliar;
    /**
     * Hidden at start-up; stationaryAnalisys sets its text and shows it.
     */
    private javax.swing.JTextPane jTextPaneResults;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBarCoolingView;
    private javax.swing.JToolBar jToolBarDataCenterView;
    private javax.swing.JToolBar jToolBarGraqphView;
    private javax.swing.JToolBar jToolBarRBD;
    private javax.swing.JTree jTreeCooling;
    private javax.swing.JTree jTreeDataCenter;
    /**
     * Replaced by the constructor and by updateJtree; the click handlers read whichever tree is
     * current through this field.
     */
    private javax.swing.JTree jTreeGSPN;
    private javax.swing.JTree jTreeProject;
    /**
     * Replaced by updateJTreeLabels; the popup listener reads the selection through this field.
     */
    private javax.swing.JTree jTreeRBDLabels;
    private javax.swing.JTree jTreeRBDView;

    // RBD Tree Icon in JTree
    private class NetRendererRDB extends DefaultTreeCellRenderer {

        /**
         * Icons for series and bridge nodes; the renderer swaps them in when a node's user object
         * is a BlockSeries or a BlockBridge.
         */
        Icon seriesIcon;
        Icon bridgeIcon;

        public NetRendererRDB(Icon seriesIcon, Icon bridgeIcon) {
            this.seriesIcon = seriesIcon;
            this.bridgeIcon = bridgeIcon;
        }

        /**
         * Lets the default renderer set text and icons first, then overrides the icon. The bridge
         * check runs last, so it would win if both ever matched.
         */
        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value,
                boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
            super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf,
                    row, hasFocus);
            if (isSeries(value)) {
                setIcon(seriesIcon);
            }
            if (isBridge(value)) {
                setIcon(bridgeIcon);
            }
            return this;
        }

        /**
         * Casts value to DefaultMutableTreeNode, so the tree it renders must use that node type.
         */
        protected boolean isSeries(Object value) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
            if (node.getUserObject() instanceof org.obnotec.tools.rbd.blocks.BlockSeries) {
                return true;
            }
            return false;
        }

        protected boolean isBridge(Object value) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
            if (node.getUserObject() instanceof org.obnotec.tools.rbd.blocks.BlockBridge) {
                return true;
            }
            return false;
        }
    }

    /**
     * Renderer for the SPN tree. Leaves whose user object is a Place, an exponential transition or
     * an immediate transition get the matching icon; other nodes keep the defaults.
     */
    private class NetRenderer extends DefaultTreeCellRenderer {

        Icon placeIcon;
        Icon tiIcon;
        Icon teIcon;

        public NetRenderer(Icon pi, Icon ti, Icon te) {
            placeIcon = pi;
            tiIcon = ti;
            teIcon = te;
        }

        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value,
                boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
            super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf,
                    row, hasFocus);
            // Only leaves are checked. An empty category such as Places with no places is also a
            // leaf, but it holds a String and keeps its default icon.
            if (leaf) {
                if (isPlace(value)) {
                    setIcon(placeIcon);
                }
                if (isTransExp(value)) {
                    setIcon(teIcon);
                }
                if (isTransImm(value)) {
                    setIcon(tiIcon);
                }
            }
            return this;
        }

        /**
         * Each test casts the value to DefaultMutableTreeNode, which updateJtree uses for every
         * node.
         */
        protected boolean isPlace(Object value) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
            if (node.getUserObject() instanceof org.obnotec.tools.spn.model.Place) {
                return true;
            }
            return false;
        }

        protected boolean isTransExp(Object value) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
            if (node.getUserObject() instanceof org.obnotec.tools.spn.model.TransitionExponential) {
                return true;
            }
            return false;
        }

        protected boolean isTransImm(Object value) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
            if (node.getUserObject() instanceof org.obnotec.tools.spn.model.TransitionImmediate) {
                return true;
            }
            return false;
        }
    }
}
