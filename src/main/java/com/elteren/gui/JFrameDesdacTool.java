/*
 * Main window for building and evaluating the models of one ProjectDesdac. The right tabbed pane
 * holds the SPN, RBD, CTMC, EFM, IT and cooling editors, and the left tabbed pane holds a tree for
 * each. Selecting a main tab selects the matching left tab and enables only that model family's
 * evaluation menu and buttons. Opening restores the project from XML with XStream, and the show
 * methods then rebuild every view. Saving rebuilds the SPN and CTMC from their canvases and writes
 * the whole project back; most evaluation actions save first and stop while the project is still
 * marked as changed.
 */
package com.elteren.gui;
import com.elteren.entities.ProjectDesdac;
import com.thoughtworks.xstream.XStream;
import com.hp.desdac.powerstructure.entities.ApplicationPowerStructure;
import com.hp.desdac.powerstructure.entities.DataCenterComponent;
import com.hp.desdac.coolingstructure.gui.graphview.GraphViewCoolingDataCenter;
import com.hp.desdac.powerstructure.entities.PowerComponentSet;
import com.hp.desdac.powerstructure.gui.graphview.GraphEdXPowerDataCenter;
import com.hp.desdac.powerstructure.gui.graphview.GraphViewPowerDataCenter;
import com.hp.desdac.powerstructure.gui.graphview.GraphicalConnectionDataCenter;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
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
import javax.swing.tree.DefaultMutableTreeNode;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.ctmc.entities.ApplicationCTMC;
import org.obnotec.tools.dtmc.entities.ApplicationDTMC;
import org.obnotec.tools.faulttree.entities.ApplicationFT;
import org.obnotec.tools.spn.entities.ApplicationSPN;
import org.obnotec.tools.efm.entities.EfmComponentSet;
import org.obnotec.tools.rbd.blocks.Block;
import org.obnotec.tools.rbd.blocks.BlockBridge;
import org.obnotec.tools.rbd.blocks.BlockParallel;
import org.obnotec.tools.rbd.blocks.BlockSeries;
import org.obnotec.tools.rbd.evaluatorrbd.ApplicationRBD;
import org.obnotec.tools.rbd.evaluatorrbd.RBDLabel;
import org.obnotec.tools.rbd.graphrbd.GraphEdRBD;
import org.obnotec.tools.rbd.graphrbd.GraphViewRBD;
import org.obnotec.tools.rbd.gui.JDEditBlocks;
import org.obnotec.tools.spn.gui.JDialogLabelProperties;
import org.obnotec.tools.spn.simulator.engine.StationaryParameters;
import org.obnotec.tools.spn.simulator.engine.TransientParameters;
import cern.colt.matrix.impl.SparseDoubleMatrix2D;
import java.awt.Component;
import java.awt.event.ContainerEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.event.ChangeEvent;
import javax.swing.filechooser.FileFilter;
import org.jgraph.JGraph;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;
import org.obnotec.tools.ctmc.numeric.GenericMatrix;
import org.obnotec.tools.efm.entities.ApplicationEFM;
import org.obnotec.tools.efm.entities.EfmComponent;
import org.obnotec.tools.rbd.blocks.BlockExponential;
import org.obnotec.tools.rbd.blocks.RBDModel;
import org.obnotec.tools.rbd.evaluatorrbd.LabelSet;
import org.obnotec.tools.rbd.file.FileStream;
import org.obnotec.tools.rbd.file.IFileHandler;
import org.obnotec.tools.rbd.gui.ReliabilityAnalisysScreen;
import org.obnotec.tools.spn.gui.JDialogPlaceProperties;
import org.obnotec.tools.spn.gui.JDialogTransitionExponentialProperties;
import org.obnotec.tools.spn.gui.JDialogTransitionImmediateProperties;
import org.obnotec.tools.spn.gui.graphview.GraphEd;
import org.obnotec.tools.spn.model.Definition;
import org.obnotec.tools.spn.model.DelayParameter;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.model.LabelModel;
import org.obnotec.tools.spn.model.Place;
import org.obnotec.tools.spn.model.RewardMeasure;
import org.obnotec.tools.spn.model.Transition;
import org.obnotec.tools.spn.model.TransitionExponential;
import org.obnotec.tools.spn.model.TransitionImmediate;
import org.obnotec.tools.spn.simulator.entities.ModelGenerator;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.ContainerAdapter;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JToolBar.Separator;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultTreeModel;
import com.quavofen.randomvariategenerator.gui.JFrameRandomVariateGenerator;
import gui.MomentMatchingFrame;
import java.awt.Color;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import org.obnotec.tools.ctmc.gui.JPanelStationaryAnalysis;
import org.obnotec.tools.ctmc.gui.JPanelTransientAnalysis;
import org.obnotec.tools.efm.analisys.engine.EnergyFlow;
import org.obnotec.tools.efm.entities.EfmResults;
import org.obnotec.tools.efm.gui.JDialogEfmEvaluationParameters;
import org.obnotec.tools.efm.gui.JDialogEfmResults;
import org.obnotec.tools.mathematica.GenerateCTMCMathematicaDialog;
import org.obnotec.tools.mathematica.GenerateSPNMathematicaDialog;
import org.obnotec.tools.parser.gui.ScriptFrame;
import org.obnotec.tools.parser.model.CTMCModel;
import org.obnotec.tools.parser.model.SPNModel;
import org.obnotec.tools.rbd.evaluatorrbd.EngineExperimentRBD;
import org.obnotec.tools.rbd.evaluatorrbd.ExperimentParametersRBD;
import org.obnotec.tools.rbd.evaluatorrbd.ExperimentResultRBD;
import org.obnotec.tools.rbd.evaluatorrbd.externalmodels.JDialogExternalRBDAnalisys;
import org.obnotec.tools.rbd.gui.JDialogBoundsAnalisys;
import org.obnotec.tools.rbd.gui.JDialogComponentImportance;
import org.obnotec.tools.rbd.gui.JDialogExperimentRBD;
import org.obnotec.tools.rbd.gui.JDialogResultsExperimentRBD;
import org.obnotec.tools.rbd.gui.JDialogSensitivityRBD;
import org.obnotec.tools.rbd.gui.ResultAnalisysScreen;
import org.obnotec.tools.spn.gui.JDialogMTTFCalculator;
import org.obnotec.tools.spn.gui.JDialogSPNStationaryAnalysis;
import org.obnotec.tools.spn.gui.JDialogSPNStructuralAnalysisNew;
import org.obnotec.tools.spn.gui.JDialogSPNTransientAnalysis;
import com.jgoodies.looks.plastic.Plastic3DLookAndFeel;
import com.jgoodies.looks.plastic.PlasticLookAndFeel;
import com.jgoodies.looks.plastic.theme.DarkStar;
import java.awt.BorderLayout;
import java.awt.HeadlessException;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import org.obnotec.tools.ctmc.gui.JDialogCTMCTransientAnalysis;
import org.obnotec.tools.ctmc.gui.graphview.GraphViewCTMC;
import org.obnotec.tools.efm.ff.DistributeFlowDepth;
import org.obnotec.tools.efm.ff.DistributeFlowWidht;
import org.obnotec.tools.efm.gui.graphview.ComponentGraphicalElement;
import org.obnotec.tools.efm.gui.graphview.GraphViewEFM;
import org.obnotec.tools.spn.gui.SplashScreen;
import org.obnotec.tools.spn.gui.graphview.GraphView;
import org.obnotec.tools.spn.simulator.engine.Engine;
import org.obnotec.tools.spn.simulator.engine.ResultsStationary;
import org.obnotec.tools.Util.Util;
import org.obnotec.tools.ctmc.gui.JDialogCTMCStationaryAnalysis;
import org.obnotec.tools.ctmc.gui.graphview.GraphEdXCTMC;
import org.obnotec.tools.ctmc.model.MarkovMetric;
import org.obnotec.tools.efm.gui.graphview.GraphicalConnectionEFM;
import org.obnotec.tools.rbd.blocks.InterfaceCalculatorRBD;
import org.obnotec.tools.rbd.blocks.bounds.SDPMethod;
import org.obnotec.tools.rbd.evaluatorrbd.ParametersResultsRBD;
import org.obnotec.tools.spn.experiment.ExperimentEngine;
import org.obnotec.tools.spn.experiment.ExperimentParameters;
import org.obnotec.tools.spn.gui.JDialogExperimentSPN;
import org.obnotec.tools.spn.gui.JDialogGetParametersSimulation;
import org.obnotec.tools.spn.gui.JDialogGetTransientParametersSimulation;
import org.obnotec.tools.spn.simulator.entities.InterfaceModelGenerator;
import java.util.Enumeration;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;
import org.obnotec.tools.ctmc.gui.JDialogSensitivityCTMC;
import org.obnotec.tools.ctmc.model.MarkovArc;
import org.obnotec.tools.ctmc.model.MarkovParameter;
import org.obnotec.tools.ctmc.model.MarkovSpace;
import org.obnotec.tools.efm.analisys.engine.Cost;
import org.obnotec.tools.efm.analisys.engine.Exergy;
import org.obnotec.tools.efm.entities.EfmParameters;
import org.obnotec.tools.rbd.gui.JDialogFunctions;

/**
 * Instance methods build and read Swing components, which Swing expects to happen on the event
 * dispatch thread; initDefault creates the frame there through EventQueue.invokeLater. The static
 * helpers near the end work on a ProjectDesdac or EDSPN passed to them and read none of the
 * frame's fields, so they can run without a window being built.
 */
public class JFrameDesdacTool extends javax.swing.JFrame
{
    /**
     * The current project. It is null until newProject, importFile or openProject assigns one.
     * saveFile, saveFileAs, openFile, importFile, experimentRBD and the RBD sensitivity action
     * test it for null, but most other handlers read it directly, so they need a project to have
     * been created or opened first.
     */
    protected ProjectDesdac projectDesdac;
    /**
     * Created once in the constructor and only made visible by the About menu item, so each
     * request shows the same window again instead of creating a new one.
     */
    private JFrameAbout jFrameAbout;

    public ProjectDesdac getProjectDesdac() {
        return projectDesdac;
    }

    /**
     * Tab titles are matched by their text. removeView, insertView, newGSPN, newEFM and
     * jTabbedPaneStateChanged find tabs through indexOfTab, and several of those calls pass string
     * literals equal to these constants, so renaming a title means changing both the constant and
     * those literals.
     */
    public final static String TITLE_TAB_COOLING_AUX = "Cooling View";
    public static final String getTITLE_TAB_IT_MAIN() {
        return TITLE_TAB_IT_MAIN;
    }
    public static final String getTITLE_TAB_COOLING_MAIN() {
        return TITLE_TAB_COOLING_MAIN;
    }
    public final static String TITLE_TAB_COOLING_MAIN = "Cooling";
    public final static String TITLE_TAB_IT_MAIN = "IT View";
    public static final String getTITLE_TAB_IT_AUX() {
        return TITLE_TAB_IT_AUX;
    }
    /**
     * Same text as TITLE_TAB_IT_MAIN. Each tabbed pane is searched on its own, so the shared title
     * does not make removeView or insertView act on a tab in the other pane.
     */
    public final static String TITLE_TAB_IT_AUX = "IT View";

    /**
     * Returns the CTMC auxiliary title, so initComponents adds the data-center state tree under
     * the title CTMC. jTabbedPaneStateChanged selects that tab by the same literal when the CTMC
     * editor panel is chosen.
     */
    public static String getTITLE_TAB_POWER_AUX() {
        return TITLE_TAB_CTMC_AUX;
    }

    /**
     * Returns the CTMC main title. initComponents adds jPanelDC, the panel that hosts the CTMC
     * editor, under this title as the first main tab, so it starts as the selected tab.
     */
    public static String getTITLE_TAB_POWER_MAIN() {
        return TITLE_TAB_CTMC_MAIN;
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

    public static String getTITLE_TAB_EFM_AUX() {
        return TITLE_TAB_EFM_AUX;
    }

    public static String getTITLE_TAB_EFM_MAIN() {
        return TITLE_TAB_EFM_MAIN;
    }

    /**
     * The Constant PROP_PROJECTDESDAC.
     */
    public static final String PROP_PROJECTDESDAC = "projectDesdac";

    /**
     * Sets the project.
     *
     * @param projectDesdac
     *                the new project
     */
    public void setProjectDesdac(ProjectDesdac projectDesdac)
    {
        // The old value is passed along so listeners receive both values. PropertyChangeSupport
        // skips the event when the old and new values are equal and not null, so setting the same
        // project twice notifies nobody.
        ProjectDesdac oldProjectDesdac = this.projectDesdac;
        this.projectDesdac = projectDesdac;
        // Only this setter fires PROP_PROJECTDESDAC. newProject and openProject assign the field
        // directly, so listeners added through addPropertyChangeListener hear nothing from them.
        propertyChangeSupport.firePropertyChange(PROP_PROJECTDESDAC, oldProjectDesdac, projectDesdac);
    }

    //Strings used to show the names of the tabs
    /** The Constant TITLE_TAB_CTMC_AUX. */
    public final static String TITLE_TAB_CTMC_AUX = "CTMC";

    /** The Constant TITLE_TAB_CTMC_MAIN. */
    public final static String TITLE_TAB_CTMC_MAIN = "CTMC View";


    /** The Constant TITLE_TAB_SPN_AUX. */
    public final static String TITLE_TAB_SPN_AUX = "SPN";

    /** The Constant TITLE_TAB_SPN_MAIN. */
    public final static String TITLE_TAB_SPN_MAIN = "SPN View";

    /** The Constant TITLE_TAB_RBD_AUX. */
    public final static String TITLE_TAB_RBD_AUX = "RBD";

    /** The Constant TITLE_TAB_RBD_MAIN. */
    public final static String TITLE_TAB_RBD_MAIN = "RBD View";

    /** The Constant TITLE_TAB_EFM_AUX. */
    public final static String TITLE_TAB_EFM_AUX = "EFM";

    /** The Constant TITLE_TAB_EFM_MAIN. */
    public final static String TITLE_TAB_EFM_MAIN = "EFM View";

    /**
     * Property change support used when object attributes change.
     */
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    /**
     * Adds the property change listener.
     * 
     * @param listener
     *                the listener
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        // Overrides the Component method so that listeners go to this class's own support object.
        // They then hear PROP_PROJECTDESDAC from setProjectDesdac but none of the bound properties
        // that Swing fires through the support object inside Component.
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Removes the property change listener.
     * 
     * @param listener
     *                the listener
     */
    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        // Removes from the same private support object, so it only affects listeners that were
        // added through the override above.
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
    
    /**
     * Creates the object to store the list of recently used files.
     */
    public LinkedHashSet<String> recentFiles = new LinkedHashSet<>();

    /**
     * The preferences.
     */
    public Preferences historyRecentFiles;
    
    /**
     * The string used to write and read to the recent file history.
     */
    public static final String RECENT_FILES_STRING = "mercury.recent.";
    
    /**
     * String to store the last directory.
     */
    public static final String LAST_DIRECTORY_STRING = "mercury.lastdir";

    /**
     * The last directory used.
     */
    public String lastDirectory;

    /**
     * The maximum number of files stored in the application.
     */
    public static final int MAX_RECENT_FILES = 5;
    /**
     * Runs once when the class is loaded, before any frame or static helper of this class is used,
     * so the EFM, cooling and power component catalogs are set up before the constructor builds
     * views or a project is restored.
     */
    static
    {
        EfmComponentSet.createEfmComponents();
        PowerComponentSet.createCoolingDataCenterComponents();
        PowerComponentSet.createPowerDataCenterComponents();
    }
    /**
     * The special case of make a project compatible
     * @param fis
     * @return
     */
    private static ProjectDesdac makeProjectCompatible (FileInputStream fis)
    {
        // A FileReader over the stream's file descriptor reads from the same open file. The first
        // readLine consumes one line, and XStream parses from the line after it. An IOException is
        // logged and parsing is still attempted.
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(fis.getFD()));
            br.readLine();
        } catch (IOException ex) {
            Logger.getLogger(JFrameDesdacTool.class.getName()).log(Level.SEVERE, null, ex);
        }
        XStream xs = new XStream();
        // Beyond XStream's default allowed set, only classes under com.elteren and org.obnotec,
        // including subpackages, are created from the file. Any other type raises an exception
        // inside fromXML.
        XStream.setupDefaultSecurity(xs);
        xs.allowTypesByWildcard(new String[] {
            "com.elteren.**",
            "org.obnotec.**"
        });
        xs.autodetectAnnotations(true);
        // br stays null only when getFD threw before the reader was built; in that case nothing is
        // parsed and null is returned. A failure in readLine leaves br set, and parsing goes ahead
        // from wherever the reader stands.
        if (br != null)
        {
            return ((ProjectDesdac) xs.fromXML(br));
        }
        return null;
    }

    /**
     * Set by setCTMCSelected, setSPNSelected, setRBDSelected and setEFMSelected, which
     * jTabbedPaneStateChanged calls; scriptMenuItemActionPerformed switches on it. It keeps its
     * last value when a tab with no model family, such as Results, IT or Cooling, is selected.
     */
    private SelectedModel selectedModel;

    /**
     * The running main window, set by the constructor.
     */
    private static JFrameDesdacTool instance;

    /**
     * Returns the frame whose constructor ran last; this is null until a frame is constructed.
     */
    public static JFrameDesdacTool getInstance() {
        return instance;
    }

    /**
     * These getters read projectDesdac without a null test, so they throw NullPointerException
     * until a project has been created or opened.
     */
    public ApplicationSPN getSelectedSPN() {
        return projectDesdac.getAppSPN();
    }

    public ApplicationCTMC getSelectedCTMC() {
        return projectDesdac.getAppCTMC();
    }

    public ApplicationDTMC getSelectedDTMC() {
        return projectDesdac.getAppDTMC();
    }

    public ApplicationFT getSelectedFT() {
        return projectDesdac.getAppFT();
    }

    /**
     * Public entry points that let other classes rebuild the SPN, CTMC or EFM tree; each one only
     * forwards to the matching updateJtree overload.
     */
    public void updateJTreeSPNModelView(EDSPN edspn) {
        updateJtree(edspn);
    }

    public void updateJTreeCTMC(CTMC ctmc) {
        updateJtree(ctmc);
    }

    public void updateJTree(ApplicationEFM applicationEFM) {
        updateJtree(applicationEFM);
    }

    /**
     * Instantiates the main frame.
     */
    public JFrameDesdacTool()
    {
        // Assigned first, so any getInstance call made during the rest of construction already
        // returns this frame.
        instance = this;
        initComponents();
        // Called once by hand after the components exist, so selectedModel, the menus and the
        // export item match whichever tab is selected at this point, not only after the user's
        // first tab change.
        this.jTabbedPaneStateChanged(null);
        //Creates the object to store the list of recently used files
        historyRecentFiles=Preferences.userRoot().node(this.getClass().getName());
        // The recent files and last directory must be loaded before populateRecentFilesMenu, which
        // builds its items from recentFiles.
        loadRecentFiles();
        loadLastDirectory();
        populateRecentFilesMenu(jMenuRecent);
        jMenuRecent.repaint();
        jMenuRecent.setVisible(true);        
        setTitle("Mercury Tool");
        jFrameAbout = new JFrameAbout();
        // OR-ing MAXIMIZED_BOTH into the current state keeps any other state bits while maximizing
        // the window that pack sized in initComponents.
        this.setExtendedState(getExtendedState() | JFrame.MAXIMIZED_BOTH);
        // jTreeGSPN and jTreeEFM are given the same placeholder root node. Each tree is replaced
        // with a new JTree once updateJtree builds the SPN or EFM tree for a project.
        DefaultMutableTreeNode top = new DefaultMutableTreeNode("Welcome!");
        jTreeGSPN = new JTree(top);
        jTreeGSPN.updateUI();
        jScrollPaneGSPN.setViewportView(jTreeGSPN);
        jTreeEFM = new JTree(top);
        jTreeEFM.updateUI();
        jScrollPaneEFM.setViewportView(jTreeEFM);
        //Remove the views and assign initial situation
        removeView(TITLE_TAB_EFM_MAIN, TITLE_TAB_EFM_AUX);
        removeView(TITLE_TAB_SPN_MAIN, TITLE_TAB_SPN_AUX);
        removeView(TITLE_TAB_RBD_MAIN, TITLE_TAB_RBD_AUX);
        removeView(TITLE_TAB_CTMC_MAIN, TITLE_TAB_CTMC_AUX);
        removeView(TITLE_TAB_COOLING_MAIN, TITLE_TAB_COOLING_AUX);
        removeView(TITLE_TAB_IT_MAIN, TITLE_TAB_IT_AUX);
        // initComponents adds the RBD side panel under the placeholder title tab6, so it has to be
        // removed under that title; insertView adds it back later under the title RBD.
        removeView("tab6","tab6");
        //Hide the results tab
        jTextPaneResults.setVisible(false);
        // All four evaluation menus start disabled; a set*Selected call enables one of them once a
        // project's view tab is chosen.
        jMenuRBDEvaluation.setEnabled(false);
        jMenuSPNEvaluation.setEnabled(false);
        jMenuCTMCEvaluation.setEnabled(false);
        jMenuEFMEvaluation.setEnabled(false);
        //Expand all the trees, used to the data center tree
        for (int i = 0; i < jTreeDataCenter.getRowCount(); i++) 
            jTreeDataCenter.expandRow(i);
        // The CTMC counterpart is not called because setStateButtonsCTMC only toggles the CTMC
        // menu, which was already disabled above.
        setStateButtonsRBD(false);
        setStateButtonsSPN(false);
        setStateButtonsEFM(false);
    }
    
    /**
     * Each set*Selected method enables one family's controls and disables the other three, so at
     * most one evaluation menu and one group of toolbar buttons is active at a time.
     */
    public void setEFMSelected()
    {
        this.setStateButtonsRBD(false);
        this.setStateButtonsSPN(false);
        this.setStateButtonsCTMC(false);
        this.setStateButtonsEFM(true);
        selectedModel = SelectedModel.EFM;
    }
    
    public void setCTMCSelected()
    {
        this.setStateButtonsRBD(false);
        this.setStateButtonsSPN(false);
        this.setStateButtonsCTMC(true);
        this.setStateButtonsEFM(false);
        selectedModel = SelectedModel.CTMC;
    }
    
    public void setRBDSelected()
    {
        this.setStateButtonsRBD(true);
        this.setStateButtonsSPN(false);
        this.setStateButtonsCTMC(false);
        this.setStateButtonsEFM(false);
        selectedModel = SelectedModel.RBD;
    }

    public void setSPNSelected()
    {
        this.setStateButtonsSPN(true);
        this.setStateButtonsRBD(false);
        this.setStateButtonsCTMC(false);
        this.setStateButtonsEFM(false);
        selectedModel = SelectedModel.PETRI_NET;
    }
    
    /**
     * EFM has no toolbar buttons, so only its evaluation menu is toggled.
     */
    public void setStateButtonsEFM(boolean enabled)
    {
        jMenuEFMEvaluation.setEnabled(enabled);
    }
    
    /**
     * Metodo para alterar o estado dos botoes dos menus SPN
     * @param enabled
     */
    public void setStateButtonsSPN(boolean enabled)
    {
        // Besides the menu, the SPN family owns the two simulation buttons on the main toolbar.
        jMenuSPNEvaluation.setEnabled(enabled);
        jButtonStationarySimulation.setEnabled(enabled);
        jButtonTransientSimulation.setEnabled(enabled);
    }
    
    public void setStateButtonsCTMC(boolean enabled)
    {
        jMenuCTMCEvaluation.setEnabled(enabled);
    }
    
    /**
     * Metodo para alterar o estado dos botoes RBD
     * @param enabled
     */
    public void setStateButtonsRBD(boolean enabled)
    {
        // The RBD family owns five toolbar buttons: exact evaluation, bounds, experiment,
        // importance and functions.
        jMenuRBDEvaluation.setEnabled(enabled);
        jButtonBoundsEvaluation.setEnabled(enabled);
        jButtonRBDEvaluation.setEnabled(enabled);
        jButtonRBDExperiment.setEnabled(enabled);
        jButtonReliabilityImportance.setEnabled(enabled);
        jButtonRBDFunctions.setEnabled(enabled);
    }

    //ADICAO DE UM OUVINTE
    public void addMouseListerJTreeGSPN() {
        // Adds a new listener on each call. updateJtree(EDSPN) creates a new jTreeGSPN just before
        // calling this, so each tree ends up with exactly one listener.
        jTreeGSPN.addMouseListener(new MouseListener() {
            @Override               
            public void mouseClicked(MouseEvent e) {                
                if (jTreeGSPN.getSelectionPath() != null) {

                    String temp = jTreeGSPN.getSelectionPath().toString();
                    int aux = temp.indexOf(",");
                    // The path text looks like [root, category, item]. For example "[Unnamed,
                    // Places, P0]" has its first comma at index 8, and substring(10) gives
                    // "Places, P0]", so startsWith tests the category name. A path holding only
                    // the root has no comma: indexOf gives -1, substring(1) drops only the
                    // bracket, and no branch matches.
                    temp = temp.substring(aux + 2);

                    if (temp.startsWith("Timed Transitions")) {
                        try {
                            // transitionsEProperties declares Exception, so its failures are shown
                            // here in a message dialog; the other two property methods handle
                            // their own errors.
                            transitionsEProperties();
                        } catch (Exception ex) {
                            JOptionPane.showMessageDialog(null, ex.getMessage());
                        }
                    } else if (temp.startsWith("Immediate Transitions")) {
                        transitionsIProperties();
                    } else if (temp.startsWith("Places")) {
                        placesProperties();
                    }
                    // Clearing the selection means the next click must select a node again, and a
                    // later click on empty space finds no leftover path from this click.
                    jTreeGSPN.setSelectionPath(null);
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
            }
            @Override
            public void mouseExited(MouseEvent e) {
            }
          });            
        }

    /**
     * Builds the popup for a clicked label node. temp is the label's name, the text before the
     * colon of the node. Remove label and Properties look the label up by that name through
     * JDEditBlocks, and every action repaints the RBD view afterwards.
     */
    public JPopupMenu createPopupMenu(MouseEvent e, final String temp) {
        JPopupMenu menu = new JPopupMenu();
        menu.add(new AbstractAction("Insert label") {                        
            @Override
            public void actionPerformed(ActionEvent e) {
                GraphEdRBD graphEd = GraphViewRBD.graphEd;
                // insertLabel is static on GraphEdRBD, so no editor instance is needed to insert a
                // label; paint then redraws the static RBD view.
                GraphEdRBD.insertLabel();
                GraphViewRBD.paint();
            }
        });
        menu.add(new AbstractAction("Remove label") {                        
            @Override
            public void actionPerformed(ActionEvent e) {                
                JDEditBlocks.removeLabel(temp);
                GraphViewRBD.paint();
            }
        });                
        menu.add(new AbstractAction("Properties") {                        
            @Override
            public void actionPerformed(ActionEvent e) {                
                // A name with no matching label gives null, and the action then returns without
                // opening a dialog or repainting.
                RBDLabel rBDLabel = JDEditBlocks.getLabel(temp);
                if (rBDLabel == null)
                    return;
                JDialogLabelProperties jDialogLabelProperties = new JDialogLabelProperties (null, true, rBDLabel);
                jDialogLabelProperties.setLocationRelativeTo(null);
                jDialogLabelProperties.setVisible(true);
                GraphViewRBD.paint();
            }
        });           
        return menu;    
    }
    
    /**
     * Insert-only popup, used for a click on the root node, on a node whose text has no colon, or
     * when nothing is selected.
     */
    public JPopupMenu createPopupMenu(MouseEvent e) {
        JPopupMenu menu = new JPopupMenu();
        menu.add(new AbstractAction("Insert label") {                        
            @Override
            public void actionPerformed(ActionEvent e) {
                GraphEdRBD graphEd = GraphViewRBD.graphEd;
                GraphEdRBD.insertLabel();
                GraphViewRBD.paint();
            }
        });
        return menu;    
    }
    
    /**
     * Method to add the mouse listener to the labels' jtree.
     * It allows the insertion and removal of labels.
     */
    public void addMouseListenerJTreeRBD() {
        // Any click with any mouse button opens a popup. updateJTreeLabels calls this once for
        // each new labels tree it builds.
        jTreeRBDLabels.addMouseListener(new MouseListener() {
            @Override               
            public void mouseClicked(MouseEvent e) {                
                if (jTreeRBDLabels.getSelectionPath() != null) {
                    // Example: "[Labels, L1: 0.95]" becomes "L1: 0.95]" and then "L1". Text
                    // without a ':', such as the root node's, gets the insert-only menu.
                    String temp = jTreeRBDLabels.getSelectionPath().toString();
                    int aux = temp.indexOf(",");
                    temp = temp.substring(aux + 2);                
                    aux = temp.indexOf(":");
                    if (aux < 0) {
                        createPopupMenu(e).show(jTreeRBDLabels, e.getX(), e.getY());
                        return;
                    }
                    temp = temp.substring(0,aux);
                    
                    JPopupMenu menu = createPopupMenu(e, temp);                              
                    menu.show(jTreeRBDLabels, e.getX(), e.getY());
                } else {
                    JPopupMenu menu = createPopupMenu(e);                              
                    menu.show(jTreeRBDLabels, e.getX(), e.getY());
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
            }

            @Override
            public void mouseExited(MouseEvent e) {
            }
          });
    }
    /**
     * Adiciona o ouvinte de mouse a JTree de RBD na opcao de visualizar o modelo RBD
     */
    public void addMouseListenerJTreeRBDView()
    {
        jTreeRBDView.addMouseListener(new MouseListener() {
            @Override
            public void mouseClicked(MouseEvent e) 
            {
                // Only a left-button double-click on a selected node opens the block editor;
                // single clicks and other buttons leave normal tree behaviour alone.
                if ((e.getButton() == MouseEvent.BUTTON1) && (e.getClickCount() == 2) &&(jTreeRBDView.getSelectionPath() != null)) 
                {
                    //Abre a janela para editar blocos!
                    DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) jTreeRBDView.getSelectionPath().getLastPathComponent();
                    // Category nodes such as Series, Parallel and Bridge hold plain strings, so
                    // only the leaves that createTreeRBDModel filled with a Block open the editor.
                    if (!(dmtn.getUserObject() instanceof Block))
                        return;
                    Block block =(Block) dmtn.getUserObject();
                    
                    JDEditBlocks editScreen = new JDEditBlocks(GraphViewRBD.jFrameDesdacTool,true, block);

                    editScreen.setLocation(e.getX(),e.getY());
                    editScreen.setVisible(true);
                    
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
            }
            @Override
            public void mouseExited(MouseEvent e) {
            }
          });          
    }

    /* (non-Javadoc)
     * @see java.awt.Window#getIconImage()
     */
    @Override
    public Image getIconImage()
    {
        // initComponents passes this image to setIconImage. Toolkit.getImage loads the image
        // lazily from the classpath URL.
        return Toolkit.getDefaultToolkit().getImage(getClass().getResource("/org/obnotec/tools/gui/icons/MercuryIcon.png"));
    }

    /**
     * Both parameter setters write into the project's SPN application, so they need a project to
     * exist.
     */
    public void setStationaryParameters(StationaryParameters stationaryParameters) 
    {
        projectDesdac.getAppSPN().setStationaryParameters(stationaryParameters);
    }

    public void setTransientParameters(TransientParameters transientParameters) {
        projectDesdac.getAppSPN().setTransientParameters(transientParameters);
    }
    
    /**
     * Update the jTree in the RBD model.
     * @param appRBD -> RBD model that contains the hierarchical model.
     */
    public void updateJTreeRBDModelView(ApplicationRBD appRBD)
    {
        // A new JTree replaces jTreeRBDView on every call, instead of editing the old tree's
        // model. The field must hold the new tree before createTreeRBDModel runs, because that
        // method collapses rows on it.
        DefaultMutableTreeNode top = new DefaultMutableTreeNode("RBD Model");
        jTreeRBDView = new JTree(top);
        // getModel returns the root Block of the RBD, which is walked recursively under the "RBD
        // Model" node.
        this.createTreeRBDModel(appRBD.getRBDModel().getModel(), top);
        jTabbedPaneAuxiliar.updateUI();
        jScrollPaneRBDTree.setViewportView(jTreeRBDView);
        
        //Expande a arvore
        for (int i = 0; i < jTreeRBDView.getRowCount(); i++) 
               jTreeRBDView.expandRow(i);
        
        // The new tree has no listeners yet, so the double-click editor listener is attached to it
        // here.
        addMouseListenerJTreeRBDView();
    }

    public void updateJTreePowerComponents() {
        // The IT tree is built from the project's power structure, and the cooling tree below it
        // from the project's cooling structure; both go through the same builder.
        this.updateJTreeDataCenterComponents(this.projectDesdac.getAppPowerStructure(), jTreeIT, jScrollPaneIT);
    }

    public void updateJTreeCoolingComponents() {
        this.updateJTreeDataCenterComponents(this.projectDesdac.getAppCooling(), jTreeCooling, jScrollPaneCoolingView);
    }

    /**
     * The jtree argument is only checked for null. A new JTree is then built into the local
     * parameter, so the caller's field keeps its old tree; the new one is reached only through the
     * scroll pane and the editor's setjTree.
     */
    public void updateJTreeDataCenterComponents(ApplicationPowerStructure applicationPowerStructure,
            JTree jtree, JScrollPane jScrollPaneTree) {
        if (jtree == null) {
            return;
        }

        // Each available component becomes a child node holding the component itself, so the tree
        // shows its toString text.
        ArrayList<DataCenterComponent> components = applicationPowerStructure.getComponentsAvaiables();
        String name = "Unnamed";
        if (this.projectDesdac.getFile() != null) {
            name = this.projectDesdac.getFile().getName();
        }
        DefaultMutableTreeNode top =
                new DefaultMutableTreeNode(name);
        jtree = new JTree(top);
        applicationPowerStructure.getGraphViewDataCenter().getApp().setjTree(jtree);
        DefaultMutableTreeNode componentsTree = new DefaultMutableTreeNode("Components");
        top.add(componentsTree);
        for (int i = 0; i < components.size(); i++) {
            DataCenterComponent dataCenterComponent = components.get(i);
            DefaultMutableTreeNode componentNode = new DefaultMutableTreeNode(dataCenterComponent);
            componentsTree.add(componentNode);
        }
        // The imported files come from the project rather than from the structure passed in, so
        // the IT and cooling trees both list the same imported files after their components.
        ArrayList<ApplicationPowerStructure> importedComponents = this.projectDesdac.getImportedFiles();
        if (importedComponents != null) {
            for (int i = 0; i < importedComponents.size(); i++) {
                ApplicationPowerStructure applicationDataCenter = importedComponents.get(i);
                DefaultMutableTreeNode componentNode = new DefaultMutableTreeNode(applicationDataCenter);
                componentsTree.add(componentNode);
            }
        }

        // Expanding while getRowCount grows also opens the rows revealed by earlier expansions.
        for (int i = 0; i < jtree.getRowCount(); i++) {
            jtree.expandRow(i);
        }
        jtree.updateUI();
        jScrollPaneTree.setViewportView(jtree);
        applicationPowerStructure.getGraphViewDataCenter().getApp().setjTree(jtree);
    }

/**
 * With no argument, the power structure's editor is translated.
 */
public void translateRBD(){
    translateRBD(projectDesdac.getAppPowerStructure());
}

public void translateRBD(ApplicationPowerStructure applicationPowerStructure){
    GraphEdXPowerDataCenter graphEdXDataCenter = applicationPowerStructure.getGraphViewDataCenter().getApp();
    try {
        // Any failure of the translation collapses into one fixed error message, and the
        // exception's own text is not shown.
        graphEdXDataCenter.translateRBD();
    } catch (Exception ex) {
        JOptionPane.showMessageDialog(null, "Error Translate RBD");
    }
}

    /**
     * This method creates the jTree to represent the hierarquical model structure.
     * @param block: Structure with the RBD tree.
     * @param top: Node to be added to the jTree.
     */
    private void createTreeRBDModel(Block block, DefaultMutableTreeNode top)
    {
               
        // Depth-first walk: each series, parallel or bridge block adds a labelled node and
        // recurses into its children in list order, and any other block becomes a leaf holding the
        // Block itself. Example: series(b0, parallel(b1, b2)) gives RBD Model > Series > [b0,
        // Parallel > [b1, b2]].
        if (block instanceof BlockSeries){
            DefaultMutableTreeNode series = new DefaultMutableTreeNode("Series");
            top.add(series);
            
            BlockSeries blocoEmSerie = (BlockSeries)block;
            for (int i = 0; i< blocoEmSerie.getBlocks().size(); i++)
                createTreeRBDModel(blocoEmSerie.getBlocks().get(i), series);
        }else
        if (block instanceof BlockParallel){
            DefaultMutableTreeNode parallel = new DefaultMutableTreeNode("Parallel");
            top.add(parallel);
            
            BlockParallel blocoEmParalelo = (BlockParallel)block;
            for (int i = 0; i< blocoEmParalelo.getBlocks().size(); i++)
                createTreeRBDModel(blocoEmParalelo.getBlocks().get(i), parallel);         
        }else
        if (block instanceof BlockBridge){
            DefaultMutableTreeNode bridge = new DefaultMutableTreeNode("Bridge");
            top.add(bridge);
            BlockBridge blocoEmBridge = (BlockBridge)block;
            for (int i = 0; i< blocoEmBridge.getBlocks().size(); i++)
                createTreeRBDModel(blocoEmBridge.getBlocks().get(i), bridge);
        }
        else
        {
            // Runs for every leaf, before updateJTreeRBDModelView's expand loop, so after that
            // loop the final rows are still all expanded.
            jTreeRBDView.collapseRow(1);
            DefaultMutableTreeNode labelNode = new DefaultMutableTreeNode(block);
            top.add(labelNode);
        }
    }       

    // Variables declaration
    private JMenuItem exportModelMenu;
    /**
     * jButton5, jButton1, jButton2 and jButton3 are the New, Open, Save and Save As toolbar
     * buttons, as wired in initComponents.
     */
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton5;
    private JButton jButtonBoundsEvaluation;
    private JButton jButtonRBDEvaluation;
    private JButton jButtonRBDExperiment;
    private JButton jButtonRBDFunctions;
    private JButton jButtonReliabilityImportance;
    private JButton jButtonStationarySimulation;
    private JButton jButtonTransientSimulation;
    private JCheckBoxMenuItem jCheckBoxMenuItemCTMC2;
    private JCheckBoxMenuItem jCheckBoxMenuItemEFM;
    private JCheckBoxMenuItem jCheckBoxMenuItemGSPN;
    private JCheckBoxMenuItem jCheckBoxMenuItemRBD;
    /**
     * jMenu1 is File, jMenu2 Help, jMenu3 Evaluate, jMenu4 View, jMenu5 Metrics, jMenu6 Tools,
     * jMenu7 the flow-optimization submenu and jMenu8 Script.
     */
    private JMenu jMenu1;
    private JMenu jMenu2;
    private JMenu jMenu3;
    private JMenu jMenu4;
    private JMenu jMenu5;
    private JMenu jMenu6;
    private JMenu jMenu7;
    private JMenu jMenu8;
    private JMenuBar jMenuBar1;
    private JMenu jMenuCTMCEvaluation;
    private JMenu jMenuEFMEvaluation;
    /**
     * By initComponents, File holds items 7, 1, 2, 4, 6 and 8; RBD holds 11, 15, 13, 14 and 22;
     * SPN holds 3, 10, 18, 21, 27 and 28; CTMC holds 12 and 19; flow optimization holds 25 and 23;
     * Tools holds 5, 26, 9, 16, 17, 20 and 29; Help holds 24.
     */
    private JMenuItem jMenuItem1;
    private JMenuItem jMenuItem10;
    private JMenuItem jMenuItem11;
    private JMenuItem jMenuItem12;
    private JMenuItem jMenuItem13;
    private JMenuItem jMenuItem14;
    private JMenuItem jMenuItem15;
    private JMenuItem jMenuItem16;
    private JMenuItem jMenuItem17;
    private JMenuItem jMenuItem18;
    private JMenuItem jMenuItem19;
    private JMenuItem jMenuItem2;
    private JMenuItem jMenuItem20;
    private JMenuItem jMenuItem21;
    private JMenuItem jMenuItem22;
    private JMenuItem jMenuItem23;
    private JMenuItem jMenuItem24;
    private JMenuItem jMenuItem25;
    private JMenuItem jMenuItem26;
    private JMenuItem jMenuItem27;
    private JMenuItem jMenuItem28;
    private JMenuItem jMenuItem29;
    private JMenuItem jMenuItem3;
    private JMenuItem jMenuItem4;
    private JMenuItem jMenuItem5;
    private JMenuItem jMenuItem6;
    private JMenuItem jMenuItem7;
    private JMenuItem jMenuItem8;
    private JMenuItem jMenuItem9;
    private JMenuItem jMenuItemCTMCSensitivity;
    private JMenuItem jMenuItemCostEvaluation;
    private JMenuItem jMenuItemEnergyFlow;
    private JMenuItem jMenuItemExergy;
    private JMenuItem jMenuItemSens;
    private JMenuItem jMenuItemSustainability;
    private JMenu jMenuRBDEvaluation;
    private JMenu jMenuRecent;
    private JMenu jMenuSPNEvaluation;
    private JPanel jPanelCoolingViewEditor;
    private JPanel jPanelDC;
    private JPanel jPanelDataCenterEditor;
    private JPanel jPanelEFM;
    private JPanel jPanelEFMEditor;
    private JPanel jPanelGraphEditor;
    private JPanel jPanelGraphGSPN;
    private JPanel jPanelGraphRBD;
    private JPanel jPanelITViewEditor;
    private JPanel jPanelMainCooling;
    private JPanel jPanelMainIT;
    private JPanel jPanelRBD;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPaneCoolingMainView;
    private JScrollPane jScrollPaneCoolingView;
    private JScrollPane jScrollPaneDataCenter;
    private JScrollPane jScrollPaneDataCenterTree;
    private JScrollPane jScrollPaneEFM;
    private JScrollPane jScrollPaneGSPN;
    private JScrollPane jScrollPaneGraphEFM;
    private JScrollPane jScrollPaneGraphRBD;
    private JScrollPane jScrollPaneIT;
    private JScrollPane jScrollPaneITMainView;
    private JScrollPane jScrollPaneProject;
    private JScrollPane jScrollPaneRBD;
    private JScrollPane jScrollPaneRBDTree;
    private JScrollPane jScrollPaneResults;
    private JToolBar.Separator jSeparator1;
    private JSeparator jSeparator2;
    private JToolBar.Separator jSeparator4;
    /**
     * jSplitPane1 splits the window into the left auxiliary pane and the right main pane.
     */
    private JSplitPane jSplitPane1;
    /**
     * jSplitPane2 is the vertical split inside the RBD side panel, with the structure tree above
     * the labels tree.
     */
    private JSplitPane jSplitPane2;
    /**
     * Main tabbed pane holding the editors and the Results tab; its change listener drives the
     * family switching in jTabbedPaneStateChanged.
     */
    private JTabbedPane jTabbedPane;
    /**
     * Auxiliary tabbed pane holding the project tree and one tree tab for each model family.
     */
    private JTabbedPane jTabbedPaneAuxiliar;
    private JTextPane jTextPaneResults;
    private JToolBar jToolBar1;
    private JToolBar jToolBarCoolingView;
    private JToolBar jToolBarDataCenterView;
    private JToolBar jToolBarEFM;
    /**
     * Toolbar handed to every new SPN GraphView, so the SPN editor can place its tools on it.
     */
    private JToolBar jToolBarGraqphView;
    private JToolBar jToolBarITView;
    private JToolBar jToolBarRBD;
    private JTree jTreeCooling;
    /**
     * Shows the CTMC states, parameters, metrics and transitions; updateJtree(CTMC) replaces it
     * with a new tree each time it runs.
     */
    private JTree jTreeDataCenter;
    private JTree jTreeEFM;
    /**
     * Replaced by a new tree on each updateJtree(EDSPN) call, which also attaches the properties
     * listener to the new tree.
     */
    private JTree jTreeGSPN;
    private JTree jTreeIT;
    private JTree jTreeProject;
    /**
     * Labels tree at the bottom of the RBD side panel, rebuilt by updateJTreeLabels.
     */
    private JTree jTreeRBDLabels;
    /**
     * Block-structure tree at the top of the RBD side panel, rebuilt by updateJTreeRBDModelView.
     */
    private JTree jTreeRBDView;
    private JMenuItem scriptMenuItem;
   
     
    /**
     * Builds a new labels tree with one node per RBDLabel, shown through its toString. The label
     * listener splits the node text at the first colon to get a name, so it relies on that text
     * starting with the label's name followed by a colon.
     */
    public void updateJTreeLabels(ApplicationRBD appRBD){
       DefaultMutableTreeNode top =
                new DefaultMutableTreeNode("Labels");
        DefaultMutableTreeNode labelNode = null;
        jTreeRBDLabels = new JTree(top); 
       
        ArrayList<RBDLabel> labelSets = appRBD.getLabelSet().getLabels();
        for(int i =0; i<labelSets.size();i++){
            RBDLabel labelSet = labelSets.get(i);
            labelNode = new DefaultMutableTreeNode(labelSet);
            top.add(labelNode);
        }
        
        jTabbedPaneAuxiliar.updateUI();
        jScrollPaneRBD.setViewportView(jTreeRBDLabels);
        
        for(int i =0; i < jTreeRBDLabels.getRowCount(); i++){
        jTreeRBDLabels.expandRow(i);
        }
        
        // Each rebuilt tree needs its own listener, because the previous listener stays attached
        // to the tree that was replaced.
        addMouseListenerJTreeRBD();
   
    }
    
    
      /**
       * Opens the exact-evaluation screen with this frame as owner; it is shared by the toolbar
       * button and the menu item.
       */
      public void evaluateRBD() {
        ReliabilityAnalisysScreen reliabilityAnalisysScreen = new ReliabilityAnalisysScreen(this, true);
        reliabilityAnalisysScreen.setLocationRelativeTo(this);
        reliabilityAnalisysScreen.setVisible(true);
    }  
     /**
      * GraphViewRBD is static. It is initialized with jScrollPane2 and then again with
      * jScrollPaneGraphRBD, the three block icons are set on it in between, and paint then draws
      * the restored model.
      */
     public void showRBD() {
        ApplicationRBD appRBD = projectDesdac.getAppRBD();
        
        
        GraphViewRBD.GraphViewInit(appRBD, jScrollPane2, this);

        GraphViewRBD.blockIconNotEdited =
                new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/blockIconNotEdited.png"));
        
        GraphViewRBD.blockIconEdited =
                new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/blockIconEdited.png"));
        
        GraphViewRBD.blockIconFailed =
                new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/blockIconFailed.png"));

        GraphViewRBD.GraphViewInit(appRBD, jScrollPaneGraphRBD, this);
        GraphViewRBD.paint();

    }

public void newRBD() {

        IFileHandler iFile = new FileStream();
        // Replaces the project's RBD with a new application over a FileStream handler and an empty
        // LabelSet, so the old RBD model and labels are dropped.
        projectDesdac.setAppRBD(new ApplicationRBD(null, iFile, new LabelSet()));
        ApplicationRBD appRBD = projectDesdac.getAppRBD();

       
        GraphViewRBD.GraphViewInit(appRBD, jScrollPaneGraphRBD, this);

        GraphViewRBD.blockIconNotEdited =
                new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/blockIconNotEdited.png"));
        
        GraphViewRBD.blockIconEdited =
                new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/blockIconEdited.png"));
        
        GraphViewRBD.blockIconFailed =
                new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/blockIconFailed.png"));
        
        RBDModel rbdModel = new RBDModel("Teste");
        // The seed block's name is "b" followed by the model's current block index, for example b0
        // when the index is 0; incrementing the index afterwards keeps the next block's name from
        // repeating it.
        BlockExponential initBlock = new BlockExponential("b" + rbdModel.getIndexOfBlocks(), null, null);
        rbdModel.incrementIndexOfBlocks();
        rbdModel.setModel(initBlock);
        appRBD.setRBDModel(rbdModel);
        // The view is initialized a second time after setRBDModel, so the new model with its seed
        // block is the one painted.
        GraphViewRBD.GraphViewInit(appRBD, jScrollPaneGraphRBD, this);
        GraphViewRBD.paint();
   
    }
    public void updateJtree(ApplicationEFM applicationEFM) {
        if (applicationEFM != null) {
            // With a non-null application, the tree is rebuilt as a flat Components list and
            // handed to the EFM editor through setjTree. With null, the existing jTreeEFM is only
            // re-expanded and shown again.
            ArrayList<EfmComponent> efmComponents = applicationEFM.getComponentsAvaiables();

            DefaultMutableTreeNode top =
                    new DefaultMutableTreeNode("Components");

            DefaultMutableTreeNode placeNode = null;
            jTreeEFM = new JTree(top);
            applicationEFM.getGraphViewEFM().getApp().setjTree(jTreeEFM);
            for (int i = 0; i < efmComponents.size(); i++) {
                EfmComponent efmComponent = efmComponents.get(i);
                placeNode = null;
                // The node holds the component's type string rather than the component, so two
                // components of one type give two nodes with the same text.
                placeNode = new DefaultMutableTreeNode(efmComponent.getType());
                top.add(placeNode);
            }

        }
        for (int i = 0; i < jTreeEFM.getRowCount(); i++) {
            jTreeEFM.expandRow(i);
        }
        jTreeEFM.updateUI();
        jScrollPaneEFM.setViewportView(jTreeEFM);

    }  
    
    
    public void updateJtree(EDSPN edspn) {
        // Recording edspn as the tree's model matters because placesProperties,
        // transitionsEProperties and transitionsIProperties later search that model by name.
        projectDesdac.getAppSPN().setEdspnJTree(edspn);
        String name = "Unnamed";
        if (projectDesdac.getFile() != null) {
            name = projectDesdac.getFile().getName();
        }

        DefaultMutableTreeNode top =
                new DefaultMutableTreeNode(name);
        DefaultMutableTreeNode category = null;
        DefaultMutableTreeNode placeNode = null;
        // The root shows the project file's name, or Unnamed before the project has a file.
        jTreeGSPN = new JTree(top);
        
        category = new DefaultMutableTreeNode("Places");
        // The listener goes onto the tree created just above, so every rebuilt tree gets exactly
        // one listener.
        addMouseListerJTreeGSPN();
         ImageIcon leafIconTransE = new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/TransExponential.png"));
         ImageIcon leafIconTransI = new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/TransImm.png"));
         ImageIcon leafIconPlace = new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/Place.png"));
        if (leafIconPlace != null && leafIconTransE != null && leafIconTransI != null) {
            // The renderer swaps in icons by the type of each leaf's user object, so only places
            // and transitions, which are stored as objects, get the model icons.
            NetRenderer renderer = new NetRenderer(leafIconPlace,leafIconTransI,leafIconTransE);
            jTreeGSPN.setCellRenderer(renderer);
        } else {
            System.err.println("Leaf icon missing; using default.");
        }
       
        // Category children of top, by index: 0 places, 1 timed, 2 immediate,
        // 3 reward measures, 4 definitions, 5 delay parameters
        top.add(category);
        category = new DefaultMutableTreeNode("Timed Transitions");
        top.add(category);
        category = new DefaultMutableTreeNode("Immediate Transitions");
        top.add(category);
         category = new DefaultMutableTreeNode("Reward Measures");
        top.add(category);
        category = new DefaultMutableTreeNode("Definitions");
        top.add(category);
        category = new DefaultMutableTreeNode("Delay Parameters");
        top.add(category);

        // Places are added in the model's list order under the first category node.
        Iterator it = edspn.getPlaces().iterator();
        while (it.hasNext()) {
            Place place = (Place) it.next();
            placeNode = new DefaultMutableTreeNode(place);
            DefaultMutableTreeNode categoryGroup = (DefaultMutableTreeNode) top.getChildAt(0);
            categoryGroup.add(placeNode);
        }
        
        it = edspn.getRewardMeasures().iterator();
        while (it.hasNext()) {
                RewardMeasure rewardMeasure = (RewardMeasure) it.next();
                DefaultMutableTreeNode categoryGroup = (DefaultMutableTreeNode) top.getChildAt(3);
                // Reward measures are added as "Measure: " strings, not as objects, so the
                // renderer leaves their icon unchanged and the click handler does not react to
                // them.
                DefaultMutableTreeNode node = new DefaultMutableTreeNode("Measure: "+rewardMeasure.getStringExpression());
                categoryGroup.add(node);
        }
        
        int length = 0;
        // Definitions may be null, and that case is treated as an empty list.
        if(edspn.getDefinitions() == null)length = 0;
        else length = edspn.getDefinitions().size();
        
        if(length != 0){
            it = edspn.getDefinitions().iterator();
            while (it.hasNext()) {
                Definition definition = (Definition) it.next();
                DefaultMutableTreeNode categoryGroup = (DefaultMutableTreeNode) top.getChildAt(4);
                DefaultMutableTreeNode node = new DefaultMutableTreeNode("Definition: "+definition.getValue());
                categoryGroup.add(node);
            }
        }
        
        // Each delay parameter is shown through its toString after a fixed "Delay Parameter: "
        // prefix.
        for (int i = 0; i < edspn.getDelayParameters().size(); i++) {
            DelayParameter delayParameter = edspn.getDelayParameters().get(i);
            DefaultMutableTreeNode categoryGroup = (DefaultMutableTreeNode) top.getChildAt(5);
                DefaultMutableTreeNode node = new DefaultMutableTreeNode("Delay Parameter: "+ delayParameter.toString());
                categoryGroup.add(node);
        }
        
        it = edspn.getTransitions().iterator();
        while (it.hasNext()) {

            Transition transition = (Transition) it.next();
            placeNode = new DefaultMutableTreeNode(transition);
            // Every transition that is not TransitionExponential lands in child 2, so any other
            // Transition subclass is listed under Immediate Transitions.
            if (transition instanceof TransitionExponential) {
                DefaultMutableTreeNode categoryGroup = (DefaultMutableTreeNode) top.getChildAt(1);
                categoryGroup.add(placeNode);
                
            } else {
                DefaultMutableTreeNode categoryGroup = (DefaultMutableTreeNode) top.getChildAt(2);
                categoryGroup.add(placeNode);
            }
        }
        // Expanding while getRowCount grows opens every category and its items.
        for (int i = 0; i < jTreeGSPN.getRowCount(); i++) {
            jTreeGSPN.expandRow(i);
        }
        jTreeGSPN.updateUI();
        jScrollPaneGSPN.setViewportView(jTreeGSPN);


    }

    
    private void placesProperties() {
        try {
            boolean exist = false;
            // The placeholder place has an empty name, so the loop's stop test fails at once for
            // any non-empty selected node text and the search begins.
            Place place = new Place("",1, null,null,projectDesdac.getAppSPN().getEdspn());
            EDSPN edspnJTree = projectDesdac.getAppSPN().getEdspnJTree();
            // Linear search by name over the tree's EDSPN: the loop stops as soon as the current
            // place's name equals the selected node's text, so place then holds the match and
            // exist is true.
            for (int i = 0; (i < edspnJTree.getPlaces().toArray().length) && (!(place.getName().equals(jTreeGSPN.getSelectionPath().getLastPathComponent().toString()))); i++) {
                place = edspnJTree.getPlaces().get(i);
                if (place.getName().equals(jTreeGSPN.getSelectionPath().getLastPathComponent().toString())) {
                    exist = true;
                }
            }
            // exist stays false when the node text matches no place, for example after a click on
            // the Places category itself, and nothing is opened.
            if (exist == true) {
                // The name is saved before the dialog so the graph cell can still be found by its
                // old label after a rename in the dialog.
                String name = place.getName();
                JDialogPlaceProperties jDialogPlaceProperties = new JDialogPlaceProperties(null, true, place);
                jDialogPlaceProperties.setVisible(true);
                // The first child of the SPN editor panel is the component installed by showSPN,
                // importFile or clearScreenGSPN; the instanceof test skips the canvas update when
                // it is not a GraphEd.
                if (jPanelGraphEditor.getComponent(0) instanceof GraphEd) {
                    GraphEd graphEdTemp = (GraphEd) jPanelGraphEditor.getComponent(0);
                    JGraph graphTemp = graphEdTemp.getGraph();
                    DefaultGraphCell defaultGraphCell = null;
                    // Every cell view whose text equals the old name has its LabelModel renamed.
                    // The remove/add selection and the edit call push the changed attributes into
                    // the layout cache so the canvas redraws it.
                    for (int i = 0; i < graphTemp.getGraphLayoutCache().getAllViews().length; i++) {
                        if (name.equals(graphTemp.getGraphLayoutCache().getAllViews()[i].getCell().toString())) {
                            DefaultGraphCell defaultGraphCellTemp = (DefaultGraphCell) graphTemp.getGraphLayoutCache().getAllViews()[i].getCell();
                            if (defaultGraphCellTemp.getUserObject() instanceof LabelModel) {
                                LabelModel labelModel = (LabelModel) defaultGraphCellTemp.getUserObject();
                                labelModel.setName(place.getName());
                                try{
                                graphTemp.removeSelectionCell(defaultGraphCellTemp);
                                }catch(Exception ex){
                                }
                                graphTemp.addSelectionCell(defaultGraphCellTemp);
                                graphTemp.getGraphLayoutCache().edit(new DefaultGraphCell[]{defaultGraphCellTemp}, defaultGraphCellTemp.getAttributes());

                            }
                        }
                        // defaultGraphCell ends up as the last cell whose text equals the place's
                        // current name, which is the cell whose icon is refreshed below.
                        if (place.getName().equals(graphTemp.getGraphLayoutCache().getAllViews()[i].getCell().toString())) {
                            defaultGraphCell = (DefaultGraphCell) graphTemp.getGraphLayoutCache().getAllViews()[i].getCell();
                        }
                    }                    
                    // The place icon is rebuilt from the edited place and written into that cell's
                    // attributes before the edit call applies it.
                    Icon icon = graphEdTemp.getIconPlace(place,false);
                    GraphConstants.setIcon(defaultGraphCell.getAttributes(), icon);
                    graphTemp.getGraphLayoutCache().edit(new DefaultGraphCell[]{defaultGraphCell}, defaultGraphCell.getAttributes());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Each title is looked up in its own pane, and a tab is removed only when found, so hiding a
     * view that is already hidden does nothing. indexOfTab returns the first tab with that title.
     */
    private void removeView(String title1, String title2) {
        int index = jTabbedPane.indexOfTab(title1);
        
        if (index != -1) {
            jTabbedPane.removeTabAt(index);
        }        
        
        index = jTabbedPaneAuxiliar.indexOfTab(title2);
        if (index != -1) {
            jTabbedPaneAuxiliar.removeTabAt(index);
        }
        
    }
    
    private void executeNumericAnalisys(GenericMatrix<SparseDoubleMatrix2D> matrix, int stateSpaceSize) {
        saveFile();
        if (projectDesdac.isGraphChanged()) {
            JOptionPane.showMessageDialog(null, "File not Saved!");
            return;
        }
        
    }

    private void transitionsEProperties() throws Exception {
        TransitionExponential transitionExponential = new TransitionExponential("");
        boolean exist = false;
        EDSPN edspnJTree = projectDesdac.getAppSPN().getEdspnJTree();
        // Same name search as placesProperties, but over all transitions: only exponential ones
        // become the candidate, so the stop test keeps comparing the last exponential transition
        // seen.
        for (int i = 0; (i < edspnJTree.getTransitions().toArray().length) && (!(transitionExponential.getName().equals(jTreeGSPN.getSelectionPath().getLastPathComponent().toString()))); i++) {
            Transition transition = edspnJTree.getTransitions().get(i);
            if (transition instanceof TransitionExponential) {
                transitionExponential = (TransitionExponential) transition;
                if (transitionExponential.getName().equals(jTreeGSPN.getSelectionPath().getLastPathComponent().toString())) {
                    exist = true;
                }
            }
        }
        if (exist == true) {
            // The old name is kept so the canvas cell can be found by its previous label after the
            // dialog renames the transition.
            String name = transitionExponential.getName();
            JDialogTransitionExponentialProperties jDialogTransitionExponentialProperties = null;
            try {
                jDialogTransitionExponentialProperties = new JDialogTransitionExponentialProperties(null, true, transitionExponential);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            jDialogTransitionExponentialProperties.setVisible(true);
            // Like placesProperties, the matching label cells are renamed and pushed to the layout
            // cache, but no icon is rebuilt for the transition.
            if (jPanelGraphEditor.getComponent(0) instanceof GraphEd) {
                GraphEd graphEdTemp = (GraphEd) jPanelGraphEditor.getComponent(0);
                JGraph graphTemp = graphEdTemp.getGraph();
                DefaultGraphCell defaultGraphCell = null;
                for (int i = 0; i < graphTemp.getGraphLayoutCache().getAllViews().length; i++) {
                    if (name.equals(graphTemp.getGraphLayoutCache().getAllViews()[i].getCell().toString())) {
                        DefaultGraphCell defaultGraphCellTemp = (DefaultGraphCell) graphTemp.getGraphLayoutCache().getAllViews()[i].getCell();
                        if (defaultGraphCellTemp.getUserObject() instanceof LabelModel) {
                            LabelModel labelModel = (LabelModel) defaultGraphCellTemp.getUserObject();
                            labelModel.setName(transitionExponential.getName());
                            try{
                                graphTemp.removeSelectionCell(defaultGraphCellTemp);
                            }catch(Exception ex){}
                            graphTemp.addSelectionCell(defaultGraphCellTemp);
                            graphTemp.getGraphLayoutCache().edit(new DefaultGraphCell[]{defaultGraphCellTemp}, defaultGraphCellTemp.getAttributes());

                        }
                    }
                    if (transitionExponential.getName().equals(graphTemp.getGraphLayoutCache().getAllViews()[i].getCell().toString())) {
                        defaultGraphCell = (DefaultGraphCell) graphTemp.getGraphLayoutCache().getAllViews()[i].getCell();
                    }
                }
               
                graphTemp.getGraphLayoutCache().edit(new DefaultGraphCell[]{defaultGraphCell}, defaultGraphCell.getAttributes());
            }
        }
    }
    
    /**
     * An exception from the dialog or the graph update prints its trace and shows an error dialog.
     */
    private void transitionsIProperties() {
        TransitionImmediate transitionImmediate = new TransitionImmediate("");
        boolean exist = false;
        EDSPN edspnJTree = projectDesdac.getAppSPN().getEdspnJTree();
        // Same search as transitionsEProperties, restricted to immediate transitions.
        for (int i = 0; (i < edspnJTree.getTransitions().toArray().length) && (!(transitionImmediate.getName().equals(jTreeGSPN.getSelectionPath().getLastPathComponent().toString()))); i++) {
            Transition transition = edspnJTree.getTransitions().get(i);
            if (transition instanceof TransitionImmediate) {
                transitionImmediate = (TransitionImmediate) transition;
                if (transitionImmediate.getName().equals(jTreeGSPN.getSelectionPath().getLastPathComponent().toString())) {
                    exist = true;
                }
            }
        }
        if (exist == true) {
            try {
                String name = transitionImmediate.getName();
                JDialogTransitionImmediateProperties jDialogTransitionImmediateProperties = new JDialogTransitionImmediateProperties(null, true, transitionImmediate);
                jDialogTransitionImmediateProperties.setVisible(true);
                if (jPanelGraphEditor.getComponent(0) instanceof GraphEd) {
                    GraphEd graphEdTemp = (GraphEd) jPanelGraphEditor.getComponent(0);
                    JGraph graphTemp = graphEdTemp.getGraph();
                    DefaultGraphCell defaultGraphCell = null;
                    for (int i = 0; i < graphTemp.getGraphLayoutCache().getAllViews().length; i++) {
                        if (name.equals(graphTemp.getGraphLayoutCache().getAllViews()[i].getCell().toString())) {
                            DefaultGraphCell defaultGraphCellTemp = (DefaultGraphCell) graphTemp.getGraphLayoutCache().getAllViews()[i].getCell();
                            if (defaultGraphCellTemp.getUserObject() instanceof LabelModel) {
                                LabelModel labelModel = (LabelModel) defaultGraphCellTemp.getUserObject();
                                labelModel.setName(transitionImmediate.getName());
                                try{
                                    graphTemp.removeSelectionCell(defaultGraphCellTemp);
                                }catch(Exception ex){
                                }
                                graphTemp.addSelectionCell(defaultGraphCellTemp);
                                graphTemp.getGraphLayoutCache().edit(new DefaultGraphCell[]{defaultGraphCellTemp}, defaultGraphCellTemp.getAttributes());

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
                JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    private void exportFile() {

        // The chooser starts in the user's home directory, not in lastDirectory.
        final JFileChooser fc = new JFileChooser(System.getProperty("user.home"));
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        FileFilter fileFilter = new FileFilter() {

            @Override
            public boolean accept(File f) {
                // The filter shows files ending in .TN, with a case-sensitive test, plus
                // directories so the user can move through folders.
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
        // showDialog uses Export as the approve button's text; any other close of the dialog ends
        // the export.
        if (fc.showDialog(this, "Export") != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = null;
        try {
            // The chooser's selection is used for the export only; the project's own file is
            // left as it is. A cancelled dialog yields no file.
            file = fc.getSelectedFile();
            if (file == null) {
                return;
            }
            // The suffix test is case-sensitive: "report" becomes "report.TN", and "a.tn" becomes
            // "a.tn.TN".
            if (!file.getName().endsWith(".TN")) {
                file = new File((file.getAbsolutePath() + ".TN"));                
            }
            // The export uses an EDSPN built from the current canvas through makeEDSPN, rather
            // than the EDSPN stored in the project.
            EDSPN myEdspn = projectDesdac.getAppSPN().getGraphView().makeEDSPN();
            ModelGenerator.exportFile(myEdspn, file);
            JOptionPane.showMessageDialog(this, "File Exported", "OK", JOptionPane.INFORMATION_MESSAGE);
            
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }


    }

    private void jTabbedPaneComponentAdded(ContainerEvent evt) {
    }

    private void jTabbedPaneStateChanged(ChangeEvent evt) {
        // Keeps the left pane and the menus in step with the right pane: each model's editor
        // component selects its tree tab by title and calls the matching set*Selected method.
        Component component = jTabbedPane.getSelectedComponent();
        int index = 0;
        if (component == jPanelDC) {
            index = jTabbedPaneAuxiliar.indexOfTab("CTMC");            
            // If that tree tab is absent, indexOfTab gives -1, and setSelectedIndex(-1) clears the
            // left pane's selection.
            jTabbedPaneAuxiliar.setSelectedIndex(index);
            setCTMCSelected();
        }
        if (component == jPanelGraphGSPN) {
            index = jTabbedPaneAuxiliar.indexOfTab("SPN");
            jTabbedPaneAuxiliar.setSelectedIndex(index);
            setSPNSelected();
        }
        // The RBD test compares against jScrollPaneGraphRBD, the component that insertView places
        // in the RBD View tab; the panel added under that title in initComponents is removed by
        // the constructor.
        if (component == jScrollPaneGraphRBD) {
            index = jTabbedPaneAuxiliar.indexOfTab("RBD");
            jTabbedPaneAuxiliar.setSelectedIndex(index);
            setRBDSelected();
        }
        if (component == jPanelEFM) {
            index = jTabbedPaneAuxiliar.indexOfTab("EFM");
            jTabbedPaneAuxiliar.setSelectedIndex(index);
            setEFMSelected();
        }
        // The export item is enabled only while the CTMC, RBD or SPN editor is the selected main
        // tab.
        this.exportModelMenu.setEnabled((component == jPanelDC) || (component == jScrollPaneGraphRBD) || (component == jPanelGraphGSPN));
    }

   private void jTabbedPaneMouseClicked(MouseEvent evt) {

    }


    /**
     * Creates every Swing component, lays them out and wires each listener to a named handler. It
     * reads no project state, so it can run before any project exists; the order of addTab calls
     * fixes the tab indices.
     */
    private void initComponents() {
        
    	this.jSplitPane1 = new JSplitPane();
        this.jTabbedPane = new JTabbedPane();
        this.jPanelDC = new JPanel();
        this.jScrollPaneDataCenter = new JScrollPane();
        this.jPanelDataCenterEditor = new JPanel();
        this.jToolBarDataCenterView = new JToolBar();
        this.jPanelMainCooling = new JPanel();
        this.jScrollPaneCoolingMainView = new JScrollPane();
        this.jPanelCoolingViewEditor = new JPanel();
        this.jToolBarCoolingView = new JToolBar();
        this.jPanelMainIT = new JPanel();
        this.jToolBarITView = new JToolBar();
        this.jScrollPaneITMainView = new JScrollPane();
        this.jPanelITViewEditor = new JPanel();
        this.jPanelGraphGSPN = new JPanel();
        this.jToolBarGraqphView = new JToolBar();
        this.jScrollPane2 = new JScrollPane();
        this.jPanelGraphEditor = new JPanel();
        this.jPanelGraphRBD = new JPanel();
        this.jScrollPaneGraphRBD = new JScrollPane();
        this.jToolBarRBD = new JToolBar();
        this.jPanelEFM = new JPanel();
        this.jScrollPaneGraphEFM = new JScrollPane();
        this.jPanelEFMEditor = new JPanel();
        this.jToolBarEFM = new JToolBar();
        this.jScrollPaneResults = new JScrollPane();
        this.jTextPaneResults = new JTextPane();
        this.jTabbedPaneAuxiliar = new JTabbedPane();
        this.jScrollPaneProject = new JScrollPane();
        this.jTreeProject = new JTree();
        this.jScrollPaneDataCenterTree = new JScrollPane();
        this.jTreeDataCenter = new JTree();
        this.jScrollPaneIT = new JScrollPane();
        this.jTreeIT = new JTree();
        this.jScrollPaneGSPN = new JScrollPane();
        this.jTreeGSPN = new JTree();
        this.jScrollPaneCoolingView = new JScrollPane();
        this.jTreeCooling = new JTree();
        this.jPanelRBD = new JPanel();
        this.jSplitPane2 = new JSplitPane();
        this.jScrollPaneRBD = new JScrollPane();
        this.jTreeRBDLabels = new JTree();
        this.jScrollPaneRBDTree = new JScrollPane();
        this.jTreeRBDView = new JTree();
        this.jScrollPaneEFM = new JScrollPane();
        this.jTreeEFM = new JTree();
        this.jToolBar1 = new JToolBar();
        this.jButton5 = new JButton();
        this.jButton1 = new JButton();
        this.jButton2 = new JButton();
        this.jButton3 = new JButton();
        this.jSeparator1 = new Separator();
        this.jButtonRBDEvaluation = new JButton();
        this.jButtonBoundsEvaluation = new JButton();
        this.jButtonRBDExperiment = new JButton();
        this.jButtonReliabilityImportance = new JButton();
        this.jButtonRBDFunctions = new JButton();
        this.jSeparator4 = new Separator();
        this.jButtonStationarySimulation = new JButton();
        this.jButtonTransientSimulation = new JButton();
        this.jMenuBar1 = new JMenuBar();
        this.jMenu1 = new JMenu();
        this.jMenuItem7 = new JMenuItem();
        this.jMenuItem1 = new JMenuItem();
        this.jMenuRecent = new JMenu();
        this.jMenuItem2 = new JMenuItem();
        this.jMenuItem4 = new JMenuItem();
        this.jSeparator2 = new JSeparator();
        this.jMenuItem6 = new JMenuItem();
        this.jMenuItem8 = new JMenuItem();
        this.jMenu4 = new JMenu();
        this.jCheckBoxMenuItemGSPN = new JCheckBoxMenuItem();
        this.jCheckBoxMenuItemRBD = new JCheckBoxMenuItem();
        this.jCheckBoxMenuItemCTMC2 = new JCheckBoxMenuItem();
        this.jCheckBoxMenuItemEFM = new JCheckBoxMenuItem();
        this.jMenu5 = new JMenu();
        this.jMenu3 = new JMenu();
        this.jMenuRBDEvaluation = new JMenu();
        this.jMenuItem11 = new JMenuItem();
        this.jMenuItem15 = new JMenuItem();
        this.jMenuItem13 = new JMenuItem();
        this.jMenuItem14 = new JMenuItem();
        this.jMenuItem22 = new JMenuItem();
        this.jMenuItemSens = new JMenuItem();
        this.jMenuSPNEvaluation = new JMenu();
        this.jMenuItem3 = new JMenuItem();
        this.jMenuItem10 = new JMenuItem();
        this.jMenuItem18 = new JMenuItem();
        this.jMenuItem21 = new JMenuItem();
        this.jMenuItem27 = new JMenuItem();
        this.jMenuItem28 = new JMenuItem();
        this.jMenuCTMCEvaluation = new JMenu();
        this.jMenuItem12 = new JMenuItem();
        this.jMenuItem19 = new JMenuItem();
        this.jMenuItemCTMCSensitivity = new JMenuItem();
        this.jMenuEFMEvaluation = new JMenu();
        this.jMenuItemCostEvaluation = new JMenuItem();
        this.jMenuItemExergy = new JMenuItem();
        this.jMenuItemEnergyFlow = new JMenuItem();
        this.jMenuItemSustainability = new JMenuItem();
        this.jMenu7 = new JMenu();
        this.jMenuItem25 = new JMenuItem();
        this.jMenuItem23 = new JMenuItem();
        this.jMenu6 = new JMenu();
        this.jMenuItem5 = new JMenuItem();
        this.jMenuItem26 = new JMenuItem();
        this.jMenuItem9 = new JMenuItem();
        this.jMenuItem16 = new JMenuItem();
        this.jMenuItem17 = new JMenuItem();
        this.jMenuItem20 = new JMenuItem();
        this.jMenuItem29 = new JMenuItem();
        this.exportModelMenu = new JMenuItem();
        this.jMenu8 = new JMenu();
        scriptMenuItem = new JMenuItem();
        this.jMenu2 = new JMenu();
        this.jMenuItem24 = new JMenuItem();

        // EXIT_ON_CLOSE ends the JVM when this window closes, which also ends the windows that the
        // tool menu items start on their own threads.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setTitle("Mercury Tool");
        setIconImage(getIconImage());
        // The left auxiliary pane starts 260 pixels wide.
        this.jSplitPane1.setDividerLocation(260);
        this.jTabbedPane.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jTabbedPaneMouseClicked(evt);
            }
        });
        this.jTabbedPane.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jTabbedPaneStateChanged(evt);
            }
        });
        this.jTabbedPane.addContainerListener(new ContainerAdapter() {
            public void componentAdded(ContainerEvent evt) {
                jTabbedPaneComponentAdded(evt);
            }
        });
        // The container, mouse and vetoable listeners forward to handlers that have empty bodies;
        // only the change listener drives behaviour.
        this.jTabbedPane.addVetoableChangeListener(new VetoableChangeListener() {
            public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
                jTabbedPaneVetoableChange(evt);
            }
        });

        GroupLayout jPanelDataCenterEditorLayout = new GroupLayout(this.jPanelDataCenterEditor);
        this.jPanelDataCenterEditor.setLayout(jPanelDataCenterEditorLayout);
        // The empty editor panel gets a minimum of 0, a preferred size of 768 wide by 784 high,
        // and no upper bound, until an editor component replaces its contents.
        jPanelDataCenterEditorLayout.setHorizontalGroup(
            jPanelDataCenterEditorLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 768, Short.MAX_VALUE)
        );
        jPanelDataCenterEditorLayout.setVerticalGroup(
            jPanelDataCenterEditorLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 784, Short.MAX_VALUE)
        );

        this.jScrollPaneDataCenter.setViewportView(this.jPanelDataCenterEditor);

        this.jToolBarDataCenterView.setFloatable(false);
        this.jToolBarDataCenterView.setRollover(true);

        GroupLayout jPanelDCLayout = new GroupLayout(this.jPanelDC);
        this.jPanelDC.setLayout(jPanelDCLayout);
        jPanelDCLayout.setHorizontalGroup(
            jPanelDCLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(this.jScrollPaneDataCenter, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 786, Short.MAX_VALUE)
            .addGroup(jPanelDCLayout.createSequentialGroup()
                .addComponent(this.jToolBarDataCenterView, GroupLayout.DEFAULT_SIZE, 774, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The toolbar keeps a fixed height of 25 pixels, and the scroll pane below takes the
        // remaining height.
        jPanelDCLayout.setVerticalGroup(
            jPanelDCLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanelDCLayout.createSequentialGroup()
                .addComponent(this.jToolBarDataCenterView, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(this.jScrollPaneDataCenter, GroupLayout.DEFAULT_SIZE, 551, Short.MAX_VALUE))
        );

        // The CTMC editor panel is added first, so it has index 0 and is the initially selected
        // main tab.
        this.jTabbedPane.addTab(getTITLE_TAB_POWER_MAIN(), new ImageIcon(getClass().getResource("/com/elteren/gui/eye.png")), this.jPanelDC);

        GroupLayout jPanelCoolingViewEditorLayout = new GroupLayout(this.jPanelCoolingViewEditor);
        this.jPanelCoolingViewEditor.setLayout(jPanelCoolingViewEditorLayout);
        jPanelCoolingViewEditorLayout.setHorizontalGroup(
            jPanelCoolingViewEditorLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 768, Short.MAX_VALUE)
        );
        jPanelCoolingViewEditorLayout.setVerticalGroup(
            jPanelCoolingViewEditorLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 784, Short.MAX_VALUE)
        );

        this.jScrollPaneCoolingMainView.setViewportView(this.jPanelCoolingViewEditor);

        this.jToolBarCoolingView.setFloatable(false);
        this.jToolBarCoolingView.setRollover(true);

        GroupLayout jPanelMainCoolingLayout = new GroupLayout(this.jPanelMainCooling);
        this.jPanelMainCooling.setLayout(jPanelMainCoolingLayout);
        jPanelMainCoolingLayout.setHorizontalGroup(
            jPanelMainCoolingLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(this.jScrollPaneCoolingMainView, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 786, Short.MAX_VALUE)
            .addGroup(jPanelMainCoolingLayout.createSequentialGroup()
                .addComponent(this.jToolBarCoolingView, GroupLayout.DEFAULT_SIZE, 774, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanelMainCoolingLayout.setVerticalGroup(
            jPanelMainCoolingLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanelMainCoolingLayout.createSequentialGroup()
                .addComponent(this.jToolBarCoolingView, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(this.jScrollPaneCoolingMainView, GroupLayout.DEFAULT_SIZE, 551, Short.MAX_VALUE))
        );

        this.jTabbedPane.addTab(getTITLE_TAB_COOLING_MAIN(), new ImageIcon(getClass().getResource("/com/elteren/gui/eye.png")), this.jPanelMainCooling);

        this.jToolBarITView.setRollover(true);

        GroupLayout jPanelITViewEditorLayout = new GroupLayout(this.jPanelITViewEditor);
        this.jPanelITViewEditor.setLayout(jPanelITViewEditorLayout);
        jPanelITViewEditorLayout.setHorizontalGroup(
            jPanelITViewEditorLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 784, Short.MAX_VALUE)
        );
        jPanelITViewEditorLayout.setVerticalGroup(
            jPanelITViewEditorLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 549, Short.MAX_VALUE)
        );

        this.jScrollPaneITMainView.setViewportView(this.jPanelITViewEditor);

        GroupLayout jPanelMainITLayout = new GroupLayout(this.jPanelMainIT);
        this.jPanelMainIT.setLayout(jPanelMainITLayout);
        jPanelMainITLayout.setHorizontalGroup(
            jPanelMainITLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(this.jToolBarITView, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(this.jScrollPaneITMainView)
        );
        jPanelMainITLayout.setVerticalGroup(
            jPanelMainITLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanelMainITLayout.createSequentialGroup()
                .addComponent(this.jToolBarITView, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(this.jScrollPaneITMainView))
        );

        // The IT tab is added without an icon, unlike the other editor tabs.
        this.jTabbedPane.addTab(getTITLE_TAB_IT_MAIN(), this.jPanelMainIT);

        this.jToolBarGraqphView.setFloatable(false);
        this.jToolBarGraqphView.setRollover(true);

        GroupLayout jPanelGraphEditorLayout = new GroupLayout(this.jPanelGraphEditor);
        this.jPanelGraphEditor.setLayout(jPanelGraphEditorLayout);
        jPanelGraphEditorLayout.setHorizontalGroup(
            jPanelGraphEditorLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 768, Short.MAX_VALUE)
        );
        jPanelGraphEditorLayout.setVerticalGroup(
            jPanelGraphEditorLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 784, Short.MAX_VALUE)
        );

        this.jScrollPane2.setViewportView(this.jPanelGraphEditor);

        GroupLayout jPanelGraphGSPNLayout = new GroupLayout(this.jPanelGraphGSPN);
        this.jPanelGraphGSPN.setLayout(jPanelGraphGSPNLayout);
        jPanelGraphGSPNLayout.setHorizontalGroup(
            jPanelGraphGSPNLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(this.jToolBarGraqphView, GroupLayout.DEFAULT_SIZE, 784, Short.MAX_VALUE)
            .addComponent(this.jScrollPane2, GroupLayout.DEFAULT_SIZE, 786, Short.MAX_VALUE)
        );
        jPanelGraphGSPNLayout.setVerticalGroup(
            jPanelGraphGSPNLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanelGraphGSPNLayout.createSequentialGroup()
                .addComponent(this.jToolBarGraqphView, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(this.jScrollPane2, GroupLayout.DEFAULT_SIZE, 551, Short.MAX_VALUE))
        );

        this.jTabbedPane.addTab(getTITLE_TAB_SPN_MAIN(), new ImageIcon(getClass().getResource("/com/elteren/gui/eye.png")), this.jPanelGraphGSPN);

        this.jToolBarRBD.setFloatable(false);
        this.jToolBarRBD.setRollover(true);

        GroupLayout jPanelGraphRBDLayout = new GroupLayout(this.jPanelGraphRBD);
        this.jPanelGraphRBD.setLayout(jPanelGraphRBDLayout);
        jPanelGraphRBDLayout.setHorizontalGroup(
            jPanelGraphRBDLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(this.jToolBarRBD, GroupLayout.DEFAULT_SIZE, 786, Short.MAX_VALUE)
            .addComponent(this.jScrollPaneGraphRBD, GroupLayout.DEFAULT_SIZE, 784, Short.MAX_VALUE)
        );
        jPanelGraphRBDLayout.setVerticalGroup(
            jPanelGraphRBDLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanelGraphRBDLayout.createSequentialGroup()
                .addComponent(this.jToolBarRBD, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(this.jScrollPaneGraphRBD, GroupLayout.DEFAULT_SIZE, 551, Short.MAX_VALUE))
        );

        this.jTabbedPane.addTab(getTITLE_TAB_RBD_MAIN(), new ImageIcon(getClass().getResource("/com/elteren/gui/eye.png")), this.jPanelGraphRBD);

        GroupLayout jPanelEFMEditorLayout = new GroupLayout(this.jPanelEFMEditor);
        this.jPanelEFMEditor.setLayout(jPanelEFMEditorLayout);
        jPanelEFMEditorLayout.setHorizontalGroup(
            jPanelEFMEditorLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 784, Short.MAX_VALUE)
        );
        jPanelEFMEditorLayout.setVerticalGroup(
            jPanelEFMEditorLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 549, Short.MAX_VALUE)
        );

        this.jScrollPaneGraphEFM.setViewportView(this.jPanelEFMEditor);

        this.jToolBarEFM.setRollover(true);

        GroupLayout jPanelEFMLayout = new GroupLayout(this.jPanelEFM);
        this.jPanelEFM.setLayout(jPanelEFMLayout);
        jPanelEFMLayout.setHorizontalGroup(
            jPanelEFMLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanelEFMLayout.createSequentialGroup()
                .addComponent(this.jToolBarEFM, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(this.jScrollPaneGraphEFM)
        );
        jPanelEFMLayout.setVerticalGroup(
            jPanelEFMLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanelEFMLayout.createSequentialGroup()
                .addComponent(this.jToolBarEFM, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(this.jScrollPaneGraphEFM))
        );

        // The literal equals TITLE_TAB_EFM_MAIN, which removeView in the constructor uses to
        // remove this tab again.
        this.jTabbedPane.addTab("EFM View", this.jPanelEFM);

        // Font style 0 is Font.PLAIN; a 14-point face is used for the results text.
        this.jTextPaneResults.setFont(new Font("Courier New", 0, 14));
        this.jScrollPaneResults.setViewportView(this.jTextPaneResults);

        // Added last, so Results is the final main tab; setPositionTabResults moves it back to the
        // end after each insertView.
        this.jTabbedPane.addTab("Results", this.jScrollPaneResults);

        this.jSplitPane1.setRightComponent(this.jTabbedPane);

        // The project tree is a fixed list of family names and is not tied to the models'
        // contents.
        DefaultMutableTreeNode treeNode1 = new DefaultMutableTreeNode("Project");
        DefaultMutableTreeNode treeNode2 = new DefaultMutableTreeNode("RBD");
        treeNode1.add(treeNode2);
        treeNode2 = new DefaultMutableTreeNode("SPN");
        treeNode1.add(treeNode2);
        treeNode2 = new DefaultMutableTreeNode("CTMC");
        treeNode1.add(treeNode2);
        treeNode2 = new DefaultMutableTreeNode("EFM");
        treeNode1.add(treeNode2);
        this.jTreeProject.setModel(new DefaultTreeModel(treeNode1));
        this.jScrollPaneProject.setViewportView(this.jTreeProject);

        this.jTabbedPaneAuxiliar.addTab("Project", this.jScrollPaneProject);

        // A placeholder with a single States node; updateJtree(CTMC) replaces this tree with the
        // real one.
        treeNode1 = new DefaultMutableTreeNode("Components");
        treeNode2 = new DefaultMutableTreeNode("States");
        treeNode1.add(treeNode2);
        this.jTreeDataCenter.setModel(new DefaultTreeModel(treeNode1));
        this.jScrollPaneDataCenterTree.setViewportView(this.jTreeDataCenter);

        this.jTabbedPaneAuxiliar.addTab(getTITLE_TAB_POWER_AUX(), this.jScrollPaneDataCenterTree);

        this.jScrollPaneIT.setViewportView(this.jTreeIT);

        this.jTabbedPaneAuxiliar.addTab(getTITLE_TAB_IT_AUX(), this.jScrollPaneIT);

        // Placeholder root, which the constructor replaces with the Welcome! tree before any
        // project is loaded.
        treeNode1 = new DefaultMutableTreeNode("WELLCOME");
        this.jTreeGSPN.setModel(new DefaultTreeModel(treeNode1));
        this.jScrollPaneGSPN.setViewportView(this.jTreeGSPN);

        this.jTabbedPaneAuxiliar.addTab(getTITLE_TAB_SPN_AUX(), this.jScrollPaneGSPN);

        this.jScrollPaneCoolingView.setViewportView(this.jTreeCooling);

        this.jTabbedPaneAuxiliar.addTab(getTITLE_TAB_COOLING_AUX(), this.jScrollPaneCoolingView);

        // In a vertical split, the left component is drawn on top and the right one below, so the
        // structure tree sits above the labels tree.
        this.jSplitPane2.setDividerLocation(180);
        this.jSplitPane2.setOrientation(JSplitPane.VERTICAL_SPLIT);

        this.jScrollPaneRBD.setViewportView(this.jTreeRBDLabels);

        this.jSplitPane2.setRightComponent(this.jScrollPaneRBD);

        this.jScrollPaneRBDTree.setViewportView(this.jTreeRBDView);

        this.jSplitPane2.setLeftComponent(this.jScrollPaneRBDTree);

        GroupLayout jPanelRBDLayout = new GroupLayout(this.jPanelRBD);
        this.jPanelRBD.setLayout(jPanelRBDLayout);
        jPanelRBDLayout.setHorizontalGroup(
            jPanelRBDLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(this.jSplitPane2, GroupLayout.DEFAULT_SIZE, 254, Short.MAX_VALUE)
        );
        jPanelRBDLayout.setVerticalGroup(
            jPanelRBDLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(this.jSplitPane2, GroupLayout.DEFAULT_SIZE, 568, Short.MAX_VALUE)
        );

        // tab6 is a placeholder title; the constructor removes the tab by it, and insertView later
        // adds the same panel as RBD.
        this.jTabbedPaneAuxiliar.addTab("tab6", this.jPanelRBD);

        this.jScrollPaneEFM.setViewportView(this.jTreeEFM);

        this.jTabbedPaneAuxiliar.addTab("EFM", this.jScrollPaneEFM);

        this.jSplitPane1.setLeftComponent(this.jTabbedPaneAuxiliar);

        this.jToolBar1.setFloatable(false);
        this.jToolBar1.setRollover(true);

        // getResource with a leading slash resolves from the classpath root; if the icon were
        // missing, new ImageIcon with a null URL would throw and stop construction.
        this.jButton5.setIcon(new ImageIcon(getClass().getResource("/gifs/document--arrow.png"))); // NOI18N
        this.jButton5.setFocusable(false);
        this.jButton5.setHorizontalTextPosition(SwingConstants.CENTER);
        this.jButton5.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Each anonymous listener only forwards the event to a named handler method further down,
        // which carries the behaviour.
        this.jButton5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        this.jToolBar1.add(this.jButton5);

        this.jButton1.setIcon(new ImageIcon(getClass().getResource("/com/elteren/gui/folder-horizontal-open.png"))); // NOI18N
        this.jButton1.setFocusable(false);
        this.jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        this.jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        this.jToolBar1.add(this.jButton1);

        this.jButton2.setIcon(new ImageIcon(getClass().getResource("/com/elteren/gui/disk.png"))); // NOI18N
        this.jButton2.setFocusable(false);
        this.jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        this.jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        this.jToolBar1.add(this.jButton2);

        this.jButton3.setIcon(new ImageIcon(getClass().getResource("/com/elteren/gui/disks.png"))); // NOI18N
        this.jButton3.setFocusable(false);
        this.jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        this.jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        this.jToolBar1.add(this.jButton3);
        this.jToolBar1.add(this.jSeparator1);

        this.jButtonRBDEvaluation.setIcon(new ImageIcon(getClass().getResource("/com/elteren/gui/block--plus.png"))); // NOI18N
        this.jButtonRBDEvaluation.setToolTipText("RBD Evaluation");
        this.jButtonRBDEvaluation.setFocusable(false);
        this.jButtonRBDEvaluation.setHorizontalTextPosition(SwingConstants.CENTER);
        this.jButtonRBDEvaluation.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.jButtonRBDEvaluation.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonRBDEvaluationActionPerformed(evt);
            }
        });
        this.jToolBar1.add(this.jButtonRBDEvaluation);

        this.jButtonBoundsEvaluation.setIcon(new ImageIcon(getClass().getResource("/com/elteren/gui/rbd-bounds.png"))); // NOI18N
        this.jButtonBoundsEvaluation.setToolTipText("RBD Bounds Evaluation");
        this.jButtonBoundsEvaluation.setFocusable(false);
        this.jButtonBoundsEvaluation.setHorizontalTextPosition(SwingConstants.CENTER);
        this.jButtonBoundsEvaluation.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.jButtonBoundsEvaluation.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonBoundsEvaluationActionPerformed(evt);
            }
        });
        this.jToolBar1.add(this.jButtonBoundsEvaluation);

        this.jButtonRBDExperiment.setIcon(new ImageIcon(getClass().getResource("/com/elteren/gui/block--pencil.png"))); // NOI18N
        this.jButtonRBDExperiment.setToolTipText("Experiment");
        this.jButtonRBDExperiment.setFocusable(false);
        this.jButtonRBDExperiment.setHorizontalTextPosition(SwingConstants.CENTER);
        this.jButtonRBDExperiment.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.jButtonRBDExperiment.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonRBDExperimentActionPerformed(evt);
            }
        });
        this.jToolBar1.add(this.jButtonRBDExperiment);

        this.jButtonReliabilityImportance.setIcon(new ImageIcon(getClass().getResource("/com/elteren/gui/block--exclamation.png"))); // NOI18N
        this.jButtonReliabilityImportance.setToolTipText("Component Importance");
        this.jButtonReliabilityImportance.setFocusable(false);
        this.jButtonReliabilityImportance.setHorizontalTextPosition(SwingConstants.CENTER);
        this.jButtonReliabilityImportance.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.jButtonReliabilityImportance.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonReliabilityImportanceActionPerformed(evt);
            }
        });
        this.jToolBar1.add(this.jButtonReliabilityImportance);

        this.jButtonRBDFunctions.setIcon(new ImageIcon(getClass().getResource("/com/elteren/gui/application-monitor.png"))); // NOI18N
        this.jButtonRBDFunctions.setToolTipText("Functions (Structural)");
        this.jButtonRBDFunctions.setFocusable(false);
        this.jButtonRBDFunctions.setHorizontalTextPosition(SwingConstants.CENTER);
        this.jButtonRBDFunctions.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.jButtonRBDFunctions.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonRBDFunctionsActionPerformed(evt);
            }
        });
        this.jToolBar1.add(this.jButtonRBDFunctions);
        this.jToolBar1.add(this.jSeparator4);

        this.jButtonStationarySimulation.setIcon(new ImageIcon(getClass().getResource("/com/elteren/gui/gear--arrow.png"))); // NOI18N
        this.jButtonStationarySimulation.setToolTipText("Stationary Simulation");
        this.jButtonStationarySimulation.setFocusable(false);
        this.jButtonStationarySimulation.setHorizontalTextPosition(SwingConstants.CENTER);
        this.jButtonStationarySimulation.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.jButtonStationarySimulation.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonStationarySimulationActionPerformed(evt);
            }
        });
        this.jToolBar1.add(this.jButtonStationarySimulation);

        this.jButtonTransientSimulation.setIcon(new ImageIcon(getClass().getResource("/com/elteren/gui/gear--exclamation.png"))); // NOI18N
        this.jButtonTransientSimulation.setToolTipText("Transient Simulation");
        this.jButtonTransientSimulation.setFocusable(false);
        this.jButtonTransientSimulation.setHorizontalTextPosition(SwingConstants.CENTER);
        this.jButtonTransientSimulation.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.jButtonTransientSimulation.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonTransientSimulationActionPerformed(evt);
            }
        });
        this.jToolBar1.add(this.jButtonTransientSimulation);

        this.jMenu1.setText("File");
        this.jMenu1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenu1ActionPerformed(evt);
            }
        });

        this.jMenuItem7.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK));
        this.jMenuItem7.setIcon(new ImageIcon(getClass().getResource("/gifs/document--arrow.png"))); // NOI18N
        this.jMenuItem7.setMnemonic('N');
        this.jMenuItem7.setText("New");
        this.jMenuItem7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem7ActionPerformed(evt);
            }
        });
        this.jMenu1.add(this.jMenuItem7);

        this.jMenuItem1.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK));
        this.jMenuItem1.setIcon(new ImageIcon(getClass().getResource("/com/elteren/gui/folder-horizontal-open.png"))); // NOI18N
        this.jMenuItem1.setMnemonic('O');
        this.jMenuItem1.setText("Open");
        this.jMenuItem1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        this.jMenu1.add(this.jMenuItem1);

        // Open Recent starts empty; populateRecentFilesMenu fills it from recentFiles in the
        // constructor and after each save or open.
        this.jMenuRecent.setMnemonic('R');
        this.jMenuRecent.setText("Open Recent");
        this.jMenu1.add(this.jMenuRecent);

        this.jMenuItem2.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
        this.jMenuItem2.setIcon(new ImageIcon(getClass().getResource("/com/elteren/gui/disk.png"))); // NOI18N
        this.jMenuItem2.setMnemonic('S');
        this.jMenuItem2.setText("Save");
        this.jMenuItem2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem2ActionPerformed(evt);
            }
        });
        this.jMenu1.add(this.jMenuItem2);

        // Save As uses Ctrl+Shift+S, while plain Save uses Ctrl+S.
        this.jMenuItem4.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK));
        this.jMenuItem4.setIcon(new ImageIcon(getClass().getResource("/com/elteren/gui/disks.png"))); // NOI18N
        this.jMenuItem4.setMnemonic('A');
        this.jMenuItem4.setText("Save As");
        this.jMenuItem4.setToolTipText("");
        this.jMenuItem4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem4ActionPerformed(evt);
            }
        });
        this.jMenu1.add(this.jMenuItem4);
        this.jMenu1.add(this.jSeparator2);

        this.jMenuItem6.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_MASK));
        this.jMenuItem6.setIcon(new ImageIcon(getClass().getResource("/gifs/folder--plus.png"))); // NOI18N
        this.jMenuItem6.setMnemonic('I');
        this.jMenuItem6.setText("Import TN File");
        this.jMenuItem6.setToolTipText("");
        this.jMenuItem6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem6ActionPerformed(evt);
            }
        });
        this.jMenu1.add(this.jMenuItem6);

        this.jMenuItem8.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_MASK));
        this.jMenuItem8.setIcon(new ImageIcon(getClass().getResource("/com/elteren/gui/plug.png"))); // NOI18N
        this.jMenuItem8.setMnemonic('E');
        this.jMenuItem8.setText("Export TN File");
        this.jMenuItem8.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem8ActionPerformed(evt);
            }
        });
        this.jMenu1.add(this.jMenuItem8);

        this.jMenuBar1.add(this.jMenu1);

        this.jMenu4.setText("View");

        // Ctrl+1 to Ctrl+4 toggle the SPN, RBD, CTMC and EFM views through the check-box handlers.
        this.jCheckBoxMenuItemGSPN.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_1, InputEvent.CTRL_MASK));
        this.jCheckBoxMenuItemGSPN.setText("SPN Model");
        this.jCheckBoxMenuItemGSPN.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxMenuItemGSPNActionPerformed(evt);
            }
        });
        this.jMenu4.add(this.jCheckBoxMenuItemGSPN);

        this.jCheckBoxMenuItemRBD.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_2, InputEvent.CTRL_MASK));
        this.jCheckBoxMenuItemRBD.setText("RBD Model");
        this.jCheckBoxMenuItemRBD.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxMenuItemRBDActionPerformed(evt);
            }
        });
        this.jMenu4.add(this.jCheckBoxMenuItemRBD);

        this.jCheckBoxMenuItemCTMC2.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_3, InputEvent.CTRL_MASK));
        this.jCheckBoxMenuItemCTMC2.setSelected(true);
        this.jCheckBoxMenuItemCTMC2.setText("CTMC Model");
        this.jCheckBoxMenuItemCTMC2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxMenuItemCTMC2ActionPerformed(evt);
            }
        });
        this.jMenu4.add(this.jCheckBoxMenuItemCTMC2);

        this.jCheckBoxMenuItemEFM.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_4, InputEvent.CTRL_MASK));
        this.jCheckBoxMenuItemEFM.setText("EFM Model");
        this.jCheckBoxMenuItemEFM.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxMenuItemEFMActionPerformed(evt);
            }
        });
        this.jMenu4.add(this.jCheckBoxMenuItemEFM);

        this.jMenuBar1.add(this.jMenu4);

        this.jMenu5.setText("Metrics");
        this.jMenuBar1.add(this.jMenu5);

        this.jMenu3.setText("Evaluate");
        this.jMenu3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenu3ActionPerformed(evt);
            }
        });

        // The four evaluation submenus are enabled and disabled as whole menus by the
        // setStateButtons methods.
        this.jMenuRBDEvaluation.setText("RBD Evaluation");

        this.jMenuItem11.setIcon(new ImageIcon(getClass().getResource("/com/elteren/gui/block--plus.png"))); // NOI18N
        this.jMenuItem11.setText("Exact Evaluation");
        this.jMenuItem11.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem11ActionPerformed(evt);
            }
        });
        this.jMenuRBDEvaluation.add(this.jMenuItem11);

        this.jMenuItem15.setIcon(new ImageIcon(getClass().getResource("/com/elteren/gui/rbd-bounds.png"))); // NOI18N
        this.jMenuItem15.setText("Bounds Evaluation");
        this.jMenuItem15.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem15ActionPerformed(evt);
            }
        });
        this.jMenuRBDEvaluation.add(this.jMenuItem15);

        this.jMenuItem13.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.CTRL_MASK));
        this.jMenuItem13.setIcon(new ImageIcon(getClass().getResource("/com/elteren/gui/block--exclamation.png"))); // NOI18N
        this.jMenuItem13.setText("Importance Measures");
        this.jMenuItem13.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem13ActionPerformed(evt);
            }
        });
        this.jMenuRBDEvaluation.add(this.jMenuItem13);

        this.jMenuItem14.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F11, InputEvent.CTRL_MASK));
        this.jMenuItem14.setIcon(new ImageIcon(getClass().getResource("/com/elteren/gui/block--pencil.png"))); // NOI18N
        this.jMenuItem14.setText("Experiment");
        this.jMenuItem14.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem14ActionPerformed(evt);
            }
        });
        this.jMenuRBDEvaluation.add(this.jMenuItem14);

        this.jMenuItem22.setIcon(new ImageIcon(getClass().getResource("/com/elteren/gui/application-monitor.png"))); // NOI18N
        this.jMenuItem22.setText("Get Functions");
        this.jMenuItem22.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // The Get Functions item reuses the toolbar button's handler, so both run
                // structuralAndLogicFunctions.
                jButtonRBDFunctionsActionPerformed(evt);
            }
        });
        this.jMenuRBDEvaluation.add(this.jMenuItem22);

        this.jMenuItemSens.setText("Sensitivity Analysis");
        this.jMenuItemSens.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItemSensActionPerformed(evt);
            }
        });
        this.jMenuRBDEvaluation.add(this.jMenuItemSens);

        this.jMenu3.add(this.jMenuRBDEvaluation);

        this.jMenuSPNEvaluation.setText("SPN Evaluation");

        this.jMenuItem3.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, InputEvent.CTRL_MASK));
        this.jMenuItem3.setIcon(new ImageIcon(getClass().getResource("/com/elteren/gui/gear--arrow.png"))); // NOI18N
        this.jMenuItem3.setText("Stationary Simulation");
        this.jMenuItem3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem3ActionPerformed(evt);
            }
        });
        this.jMenuSPNEvaluation.add(this.jMenuItem3);

        this.jMenuItem10.setIcon(new ImageIcon(getClass().getResource("/com/elteren/gui/gear--exclamation.png"))); // NOI18N
        this.jMenuItem10.setText("Transient Simulation");
        this.jMenuItem10.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem10ActionPerformed(evt);
            }
        });
        this.jMenuSPNEvaluation.add(this.jMenuItem10);

        this.jMenuItem18.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F7, InputEvent.CTRL_MASK));
        this.jMenuItem18.setIcon(new ImageIcon(getClass().getResource("/com/elteren/gui/gear.png"))); // NOI18N
        this.jMenuItem18.setText("Stationary Analysis");
        this.jMenuItem18.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem18ActionPerformed(evt);
            }
        });
        this.jMenuSPNEvaluation.add(this.jMenuItem18);

        this.jMenuItem21.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F8, InputEvent.CTRL_MASK));
        this.jMenuItem21.setIcon(new ImageIcon(getClass().getResource("/com/elteren/gui/star--plus.png"))); // NOI18N
        this.jMenuItem21.setText("Transient Analysis");
        this.jMenuItem21.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem21ActionPerformed(evt);
            }
        });
        this.jMenuSPNEvaluation.add(this.jMenuItem21);

        this.jMenuItem27.setText("Structural Analysis");
        this.jMenuItem27.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem27ActionPerformed(evt);
            }
        });
        this.jMenuSPNEvaluation.add(this.jMenuItem27);

        this.jMenuItem28.setText("Convert to Mercury Script");
        this.jMenuItem28.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem28ActionPerformed(evt);
            }
        });
        this.jMenuSPNEvaluation.add(this.jMenuItem28);

        this.jMenu3.add(this.jMenuSPNEvaluation);

        this.jMenuCTMCEvaluation.setText("CTMC Evaluation");

        this.jMenuItem12.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F8, InputEvent.CTRL_MASK));
        this.jMenuItem12.setText("Stationary Analysis");
        this.jMenuItem12.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem12ActionPerformed(evt);
            }
        });
        this.jMenuCTMCEvaluation.add(this.jMenuItem12);

        this.jMenuItem19.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F9, InputEvent.CTRL_MASK));
        this.jMenuItem19.setText("Transient Analysis");
        this.jMenuItem19.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem19ActionPerformed(evt);
            }
        });
        this.jMenuCTMCEvaluation.add(this.jMenuItem19);

        this.jMenuItemCTMCSensitivity.setText("Sensitivity Analysis");
        this.jMenuItemCTMCSensitivity.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItemCTMCSensitivityActionPerformed(evt);
            }
        });
        this.jMenuCTMCEvaluation.add(this.jMenuItemCTMCSensitivity);

        this.jMenu3.add(this.jMenuCTMCEvaluation);

        this.jMenuEFMEvaluation.setText("EFM Evaluation");

        this.jMenuItemCostEvaluation.setText("Cost Evaluation");
        this.jMenuItemCostEvaluation.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItemCostEvaluationActionPerformed(evt);
            }
        });
        this.jMenuEFMEvaluation.add(this.jMenuItemCostEvaluation);

        this.jMenuItemExergy.setText("Exergy Evaluation");
        this.jMenuItemExergy.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItemExergyActionPerformed(evt);
            }
        });
        this.jMenuEFMEvaluation.add(this.jMenuItemExergy);

        this.jMenuItemEnergyFlow.setText("Energy Flow Evaluation");
        this.jMenuItemEnergyFlow.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItemEnergyFlowActionPerformed(evt);
            }
        });
        this.jMenuEFMEvaluation.add(this.jMenuItemEnergyFlow);

        this.jMenuItemSustainability.setText("Combined Evaluation");
        this.jMenuItemSustainability.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItemSustainabilityActionPerformed(evt);
            }
        });
        this.jMenuEFMEvaluation.add(this.jMenuItemSustainability);

        this.jMenu7.setText("Flow Optimization");

        this.jMenuItem25.setText("PLDA-D");
        this.jMenuItem25.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem25ActionPerformed(evt);
            }
        });
        this.jMenu7.add(this.jMenuItem25);

        this.jMenuItem23.setText("PLDA");
        this.jMenuItem23.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem23ActionPerformed(evt);
            }
        });
        this.jMenu7.add(this.jMenuItem23);

        this.jMenuEFMEvaluation.add(this.jMenu7);

        this.jMenu3.add(this.jMenuEFMEvaluation);

        this.jMenuBar1.add(this.jMenu3);

        this.jMenu6.setText("Tools");
        this.jMenu6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenu6ActionPerformed(evt);
            }
        });

        this.jMenuItem5.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK));
        this.jMenuItem5.setText("RVG");
        this.jMenuItem5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem5ActionPerformed(evt);
            }
        });
        this.jMenu6.add(this.jMenuItem5);

        this.jMenuItem26.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK));
        this.jMenuItem26.setText("Moment Matching");
        this.jMenuItem26.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem26ActionPerformed(evt);
            }
        });
        this.jMenu6.add(this.jMenuItem26);

        this.jMenuItem9.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK));
        this.jMenuItem9.setText("MTTR/F Calc");
        this.jMenuItem9.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem9ActionPerformed(evt);
            }
        });
        this.jMenu6.add(this.jMenuItem9);

        this.jMenuItem16.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.ALT_MASK | InputEvent.CTRL_MASK));
        this.jMenuItem16.setText("Evaluate External RBDs");
        this.jMenuItem16.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem16ActionPerformed(evt);
            }
        });
        this.jMenu6.add(this.jMenuItem16);

        this.jMenuItem17.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.ALT_MASK | InputEvent.CTRL_MASK));
        this.jMenuItem17.setText("Evaluate External Model");
        this.jMenuItem17.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem17ActionPerformed(evt);
            }
        });
        this.jMenu6.add(this.jMenuItem17);

        this.jMenuItem20.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.ALT_MASK | InputEvent.CTRL_MASK));
        this.jMenuItem20.setText("Remote SPN Evaluation");
        this.jMenuItem20.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem20ActionPerformed(evt);
            }
        });
        this.jMenu6.add(this.jMenuItem20);

        this.jMenuItem29.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK));
        this.jMenuItem29.setText("Generate Random Numbers");
        this.jMenuItem29.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem29ActionPerformed(evt);
            }
        });
        this.jMenu6.add(this.jMenuItem29);

        // Ctrl+Alt+X; whether the item is enabled is set by jTabbedPaneStateChanged.
        this.exportModelMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.ALT_MASK | InputEvent.CTRL_MASK));
        this.exportModelMenu.setText("Export model to Mathematica");
        this.exportModelMenu.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exportModelMenuActionPerformed(evt);
            }
        });
        this.jMenu6.add(this.exportModelMenu);

        this.jMenuBar1.add(this.jMenu6);

        this.jMenu8.setText("Script");

        this.scriptMenuItem.setText("Generate script...");
        this.scriptMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                scriptMenuItemActionPerformed(evt);
            }
        });
        this.jMenu8.add(this.scriptMenuItem);

        this.jMenuBar1.add(this.jMenu8);

        this.jMenu2.setText("Help");

        this.jMenuItem24.setText("About");
        this.jMenuItem24.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem24ActionPerformed(evt);
            }
        });
        this.jMenu2.add(this.jMenuItem24);

        this.jMenuBar1.add(this.jMenu2);

        // The menu bar is installed before the content layout is built.
        setJMenuBar(this.jMenuBar1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(this.jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(this.jSplitPane1)
        );
        // The main toolbar has a fixed height of 25 pixels, and the split pane fills the rest of
        // the window.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(this.jToolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(this.jSplitPane1))
        );

        // pack sizes the frame from the preferred sizes; the constructor then maximizes it.
        pack();
    }

	
	/**
	 * Open from the menu and from the toolbar both go through openFile.
	 */
	private void jMenuItem1ActionPerformed (java.awt.event.ActionEvent evt) {
        openFile();
    }
		
	/**
	 * The menu item and the toolbar button both run the instance stationaryAnalisys.
	 */
	private void jMenuItem3ActionPerformed (java.awt.event.ActionEvent evt) {
        stationaryAnalisys();        
    }
	
	private void jMenu3ActionPerformed (java.awt.event.ActionEvent evt) {
        ResultAnalisysScreen result = new ResultAnalisysScreen(this, rootPaneCheckingEnabled, "projectDesdac");
        result.addText("aphsg pahdgashgkashgdlkashdgpashgpash gpash gpaihs ");
        result.setVisible(true);
    }
	
    /**
     * Save from the menu and from the toolbar both go through saveFile.
     */
    private void jMenuItem2ActionPerformed (java.awt.event.ActionEvent evt) {
        saveFile();
    }
			
	private void jButtonStationarySimulationActionPerformed (java.awt.event.ActionEvent evt) {
        stationaryAnalisys();
    }
	
	private void jButton1ActionPerformed (java.awt.event.ActionEvent evt) {
        openFile();
    }
	
    private void jButton2ActionPerformed (java.awt.event.ActionEvent evt) {
        saveFile();
    }
	
	private void jMenu6ActionPerformed (java.awt.event.ActionEvent evt) {
    }
	
	/**
	 * Starts the random-variate generator's main method on a new thread. The surrounding try only
	 * covers creating and starting the thread, so an exception inside run is not caught here.
	 */
	private void jMenuItem5ActionPerformed (java.awt.event.ActionEvent evt) {
        try {
            Thread uniqueThread = new Thread() {

                @Override
                public void run() {
                    JFrameRandomVariateGenerator.main(new String[0]);
                }
            };
            uniqueThread.start();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, "Error Opening Tool", "Error", JOptionPane.ERROR_MESSAGE);
            ex.printStackTrace();
        }
    }

    private void jMenuItem6ActionPerformed (java.awt.event.ActionEvent evt) {
        importFile();
    }
	
	private void jMenuItem4ActionPerformed (java.awt.event.ActionEvent evt) {
        saveFileAs();
    }
	
	private void jButton3ActionPerformed (java.awt.event.ActionEvent evt) {
        saveFileAs();
    }

    /**
     * Listener on the File menu itself; it calls saveFile, which returns at once while no project
     * exists.
     */
    private void jMenu1ActionPerformed (java.awt.event.ActionEvent evt) {      
        saveFile();
    }    
    
    private void jButton5ActionPerformed (java.awt.event.ActionEvent evt) {
        newProject();
    }
	
	/**
	 * New from the menu and from the toolbar both call newProject.
	 */
	private void jMenuItem7ActionPerformed (java.awt.event.ActionEvent evt) {
		newProject();
	}
	
	private void jMenuItem8ActionPerformed (java.awt.event.ActionEvent evt) {        
        exportFile();
    }	 
	
	private void jMenuItem9ActionPerformed (java.awt.event.ActionEvent evt) {            
        // Opens the MTTF calculator with this frame as owner.
        JDialogMTTFCalculator dialog = new JDialogMTTFCalculator(this, true);        
        dialog.setVisible(true);
    }
	
	/**
	 * The toolbar button and the menu item both run the instance transientAnalisys.
	 */
	private void jButtonTransientSimulationActionPerformed (java.awt.event.ActionEvent evt) {
		transientAnalisys();    		
    }
	
	private void jMenuItem10ActionPerformed (java.awt.event.ActionEvent evt) {        		
		transientAnalisys();    
	}
	
	/**
	 * The toolbar button and the Exact Evaluation item both open the exact-evaluation screen.
	 */
	private void jButtonRBDEvaluationActionPerformed (java.awt.event.ActionEvent evt) {        		
		evaluateRBD();
	}
	
	private void jMenuItem11ActionPerformed (java.awt.event.ActionEvent evt) {        		
		evaluateRBD();
	}
	
	/**
	 * Unchecking removes the view tabs by title, and checking re-inserts them with the same
	 * components as newProject uses.
	 */
	private void jCheckBoxMenuItemRBDActionPerformed (java.awt.event.ActionEvent evt) {        
		if (!jCheckBoxMenuItemRBD.isSelected()) {
			removeView("RBD View", "RBD");			          
        } else {
			insertView("RBD View", "RBD", jScrollPaneGraphRBD, jPanelRBD);			
		}		
	}
	
	/**
	 * addTab appends, which would leave Results before the new tab, so setPositionTabResults moves
	 * Results back to the end. JTabbedPane.insertTab first removes a tab that already holds the
	 * component, so inserting a view that is shown moves it rather than duplicating it.
	 */
	public void insertView(String title1, String title2, Container container1, Container container2) {		
		jTabbedPane.addTab(title1, new ImageIcon(getClass().getResource("/org/obnotec/tools/spn/gui/eye.png")), container1); 
		jTabbedPaneAuxiliar.addTab (title2, container2);						
		setPositionTabResults();
	}
	
	private void jCheckBoxMenuItemGSPNActionPerformed (java.awt.event.ActionEvent evt) {     
		if (!jCheckBoxMenuItemGSPN.isSelected()) {			
			removeView("SPN View", "SPN");
        } else {
			insertView("SPN View", "SPN", jPanelGraphGSPN, jScrollPaneGSPN);
		}		
	}
	
	private boolean isPowerViewSelected() {
        return jTabbedPane.getSelectedComponent() == jPanelDC;
    }

    private boolean isCoolingViewSelected() {
        return jTabbedPane.getSelectedComponent() == jPanelMainCooling;
    }

	private boolean isITViewSelected() {
		return jTabbedPane.getSelectedComponent() == jPanelMainIT;
	}
	
	/**
	 * Opens the component importance dialog, shared by the toolbar button and the menu item.
	 */
	public void evaluateImportance() {
		JDialogComponentImportance rImportance = new JDialogComponentImportance(this, true);
		rImportance.setLocationRelativeTo(this);
		rImportance.setVisible(true);
	}
	
	@SuppressWarnings("empty-statement")	
	public void experimentRBD() {
		// Nothing happens without a project; the label list comes from the static RBD view's
		// application.
		if (projectDesdac != null) {
			ArrayList<ExperimentResultRBD> results = null;
			JDialogExperimentRBD jDialogExperimentRBD = new JDialogExperimentRBD(this, true, GraphViewRBD.app.getLabelSet().getLabels());
			jDialogExperimentRBD.setLocationRelativeTo(this);
			jDialogExperimentRBD.setVisible(true);
			ExperimentParametersRBD experimentParametersRBD = jDialogExperimentRBD.getExperimentParametersRBD();
			// results stays null unless the dialog leaves an evaluation type and a non-empty delay
			// name, and the results dialog is opened anyway, then with null.
			if (experimentParametersRBD.getEvaluationType() != null && 
					experimentParametersRBD.getNameDelayRBD() != null && 
					!experimentParametersRBD.getNameDelayRBD().isEmpty()) {				
				results = EngineExperimentRBD.executeExperimentRBD(experimentParametersRBD);
			}
			JDialogResultsExperimentRBD jDialogResultsExperimentRBD = new JDialogResultsExperimentRBD(this, true, results, experimentParametersRBD);
			jDialogResultsExperimentRBD.setLocationRelativeTo(this);
			jDialogResultsExperimentRBD.setVisible(true);
		}
	}
	
	/**
	 * Opens the bounds dialog with this frame as owner; it is shared by the toolbar button and the
	 * menu item.
	 */
	public void boundsEvaluation() {
		JDialogBoundsAnalisys boundsAnalisys = new JDialogBoundsAnalisys(this, true);
		boundsAnalisys.setVisible(true);
	}

	private void jButtonRBDExperimentActionPerformed(java.awt.event.ActionEvent evt) {
		experimentRBD();
	}

	private void jButtonBoundsEvaluationActionPerformed(java.awt.event.ActionEvent evt) {
		boundsEvaluation();
	}

	private void jMenuItem13ActionPerformed(java.awt.event.ActionEvent evt) {
		evaluateImportance();	
	}

	private void jMenuItem14ActionPerformed(java.awt.event.ActionEvent evt) {
		experimentRBD();
	}

	private void jButtonReliabilityImportanceActionPerformed(java.awt.event.ActionEvent evt) {
		evaluateImportance();	
	}

	private void jMenuItem15ActionPerformed(java.awt.event.ActionEvent evt) {
		boundsEvaluation();
	}

	/**
	 * Shared by the toolbar button and the Get Functions menu item.
	 */
	private void jButtonRBDFunctionsActionPerformed(java.awt.event.ActionEvent evt) {
		structuralAndLogicFunctions();
	}
	
	/**
	 * Runs the CTMC stationary analysis, which saves first and stops while the project is unsaved.
	 */
	private void jMenuItem12ActionPerformed(java.awt.event.ActionEvent evt) {
		CTMCstationaryAnalisys();
	}
	
	/**
	 * Same toggle as the RBD one, for the CTMC editor panel and the data-center tree.
	 */
	private void jCheckBoxMenuItemCTMC2ActionPerformed (java.awt.event.ActionEvent evt) {     
		if (!jCheckBoxMenuItemCTMC2.isSelected()) {			
			removeView("CTMC View", "CTMC");
        } else {			
			insertView("CTMC View", "CTMC", jPanelDC, jScrollPaneDataCenterTree);
		}	
	}

	/**
	 * Opens the external RBD dialog with this frame as owner; the external-model item reuses this
	 * handler.
	 */
	private void jMenuItem16ActionPerformed(java.awt.event.ActionEvent evt) {
		JDialogExternalRBDAnalisys jDialogExternalRBDAnalisys = new JDialogExternalRBDAnalisys(this, true);
		jDialogExternalRBDAnalisys.setLocationRelativeTo(this);
		jDialogExternalRBDAnalisys.setVisible(true);
	}
	
	private void jMenuItem17ActionPerformed(java.awt.event.ActionEvent evt) {
		// The external models the program evaluates are the RBD files of a parameters file.
		jMenuItem16ActionPerformed(evt);
	}
	
	/**
	 * saveFile runs first and may open Save As. A model with non-exponential transitions is
	 * refused before the saved state is checked, and an unsaved project stops the action.
	 */
	private void jMenuItem18ActionPerformed(java.awt.event.ActionEvent evt) {
		saveFile();		
		if (!projectDesdac.getAppSPN().getEdspn().hasOnlyExponentialTransitions()) {
			JOptionPane.showMessageDialog(this,"The model has non exponential transitions. \nPlease, try simulate the model.","Error",JOptionPane.ERROR_MESSAGE);	
			return;
		}
		if (projectDesdac.isGraphChanged()) {
			JOptionPane.showMessageDialog(null, "File not Saved!");
			return;		
		}
		try {
			JPanelStationaryAnalysis jPanel = new JPanelStationaryAnalysis(this, true, true);
			JDialogSPNStationaryAnalysis dialogStationaryAnalysis = new JDialogSPNStationaryAnalysis(this, true, jPanel, projectDesdac.getAppSPN().getEdspn());
			dialogStationaryAnalysis.setLocationRelativeTo(this);
			dialogStationaryAnalysis.setVisible(true);
			// setModal(false) runs only after setVisible returns.
			dialogStationaryAnalysis.setModal(false);
			EDSPN edspn = projectDesdac.getAppSPN().getEdspn();
			// After the dialog, each place's marking is set back to its initial marking.
			for (int i = 0; i < edspn.getPlaces().size(); i++) {
				edspn.getPlaces().get(i).setStringMarking(edspn.getPlaces().get(i).getInitialStringMarking());
			}			
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(this, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
			ex.printStackTrace();
		}

		// refresh reward measures edition.
		updateRewardMeasuresGUI();
	}

	private void updateRewardMeasuresGUI() {
		// The first child of the SPN editor panel is cast to GraphEd without a test, so this needs
		// an SPN view installed there.
		GraphEd graphEdTemp = (GraphEd) jPanelGraphEditor.getComponent(0);
		JGraph graphTemp = graphEdTemp.getGraph();
		for (int i = 0; i < graphTemp.getGraphLayoutCache().getAllViews().length; i++) {
			DefaultGraphCell defaultGraphCell1 = (DefaultGraphCell)graphTemp.getGraphLayoutCache().getAllViews()[i].getCell();
			// Only cells that hold a RewardMeasure are touched; places, transitions and arcs are
			// left as they are.
			if (defaultGraphCell1.getUserObject() instanceof RewardMeasure) {
				try {
					graphTemp.removeSelectionCell(defaultGraphCell1);
				} catch (Exception e) {}
				// The display attributes are applied again each time, so a measure cell stays
				// opaque, white-bordered, auto-sized and not connectable.
				defaultGraphCell1.getAttributes().applyValue("opaque", true);
				defaultGraphCell1.getAttributes().applyValue("bordercolor", Color.white);
				defaultGraphCell1.getAttributes().applyValue("resize", true);
				defaultGraphCell1.getAttributes().applyValue("autosize", true);
				defaultGraphCell1.getAttributes().applyValue("connectable", false); 
				// Selecting and then deselecting, followed by the edit call, pushes the changed
				// attributes into the layout cache so the cell is redrawn with its current text.
				graphTemp.addSelectionCell(defaultGraphCell1);
				graphTemp.removeSelectionCell(defaultGraphCell1);
				graphTemp.getGraphLayoutCache().edit(new DefaultGraphCell[] {defaultGraphCell1} , defaultGraphCell1.getAttributes());
			}
		}
	}
	
	private void jMenuItem19ActionPerformed(java.awt.event.ActionEvent evt) {
		ctmcTransientAnalisys();
	}
	
	private void jMenuItem20ActionPerformed(java.awt.event.ActionEvent evt) {
	}
	
	/**
	 * Same gate as the stationary analysis: save, refuse non-exponential models, stop while
	 * unsaved, then open the transient dialog and refresh the reward cells.
	 */
	private void jMenuItem21ActionPerformed(java.awt.event.ActionEvent evt) {		
		saveFile();		
		if (!projectDesdac.getAppSPN().getEdspn().hasOnlyExponentialTransitions()) {
			JOptionPane.showMessageDialog(this,"The model has non exponential transitions. \nPlease, try simulate the model.","Error",JOptionPane.ERROR_MESSAGE);	
			return;
		}
		if (projectDesdac.isGraphChanged()) {
			JOptionPane.showMessageDialog(null, "File not Saved!");
			return;		
		}
		try {
			JPanelTransientAnalysis jpanel = new JPanelTransientAnalysis(this, true);
			JDialogSPNTransientAnalysis dialog = new JDialogSPNTransientAnalysis(this, true, jpanel, projectDesdac.getAppSPN().getEdspn());
			dialog.setLocationRelativeTo(this);
			dialog.setVisible(true);
			dialog.setModal(false);
		} catch (Exception e) {}

		// refresh reward measures edition.
		updateRewardMeasuresGUI();
	}
	
	/**
	 * Same toggle for the EFM editor and its component tree.
	 */
	private void jCheckBoxMenuItemEFMActionPerformed(java.awt.event.ActionEvent evt) {
		if (!jCheckBoxMenuItemEFM.isSelected()) {			
			removeView("EFM View", "EFM");
        } else {			
			insertView("EFM View", "EFM", jPanelEFM, jScrollPaneEFM);
		}			
	}
	
	/**
	 * Each EFM evaluation item saves first and returns while the project is still unsaved; the
	 * dialog then gets one of the COST, EXERGY or COMBINED modes.
	 */
	private void jMenuItemCostEvaluationActionPerformed(java.awt.event.ActionEvent evt) {		
		saveFile();				
		if (projectDesdac.isGraphChanged()) {
			JOptionPane.showMessageDialog(null, "File not Saved!");
			return;		
		}
		ApplicationEFM app = projectDesdac.getAppEFM();
		JDialogEfmEvaluationParameters jDialogEfmEvaluationParameters = new JDialogEfmEvaluationParameters(this, true, app, JDialogEfmEvaluationParameters.COST);
		jDialogEfmEvaluationParameters.setLocationRelativeTo(this);
		jDialogEfmEvaluationParameters.setVisible(true);
	}
	
	private void jMenuItemExergyActionPerformed(java.awt.event.ActionEvent evt) {
		saveFile();				
		if (projectDesdac.isGraphChanged()) {
			JOptionPane.showMessageDialog(null, "File not Saved!");
			return;		
		}
		ApplicationEFM app = projectDesdac.getAppEFM();
		JDialogEfmEvaluationParameters jDialogEfmEvaluationParameters = new JDialogEfmEvaluationParameters(this, true, app, JDialogEfmEvaluationParameters.EXERGY);
		jDialogEfmEvaluationParameters.setLocationRelativeTo(this);
		jDialogEfmEvaluationParameters.setVisible(true);
	}
	
	private void jMenuItemEnergyFlowActionPerformed(java.awt.event.ActionEvent evt) {
		saveFile();				
		if (projectDesdac.isGraphChanged()) {
			JOptionPane.showMessageDialog(null, "File not Saved!");
			return;		
		}
		ApplicationEFM app = projectDesdac.getAppEFM();
		String result = "";
		EnergyFlow energyFlow = new EnergyFlow(app);
		// initializeEnergyFlow reports whether the energy flow check passes; on failure,
		// getEfmComponent names the component where the problem was found.
		boolean checkEnergyFlow = energyFlow.initializeEnergyFlow();
		if (checkEnergyFlow) {
			result = result +
					"\n\nEnergy Flow\n======" + "\nEnergy Flow Success is " + checkEnergyFlow + "\n";
		} else {
			// The failure text shows the component's name, its maximum capacity and the energy
			// flowing through it, which is read through getCcu.
			result = result +
					"\n\nEnergy Flow\n======" +
					"\nEnergy Flow Success is " + checkEnergyFlow +
					"\n1st Component with energy flow issue detected: " + energyFlow.getEfmComponent().getName() + 
					"\nMaximum Energy Capacity: " + energyFlow.getEfmComponent().getMaximumEnergyCapacity() + 
					"\nEnergy Flowing: " + energyFlow.getEfmComponent().getCcu() +"\n";
		}
		// The results dialog gets a one-element list whose entry carries only the energy-flow
		// outcome and the legend Results.
		ArrayList<EfmResults> arraySustainabilityResults = new ArrayList<>();
		EfmResults efmResults = new EfmResults();
		efmResults.setLegend("Results");
		efmResults.setEnergyFlow (checkEnergyFlow);
		arraySustainabilityResults.add(efmResults);
		JDialogEfmResults susResults = new JDialogEfmResults(null, true, result, arraySustainabilityResults);
		susResults.setLocationRelativeTo(this);
		susResults.setVisible(true);
	}
	
	private void jMenuItemSustainabilityActionPerformed(java.awt.event.ActionEvent evt) {
		saveFile();				
		if (projectDesdac.isGraphChanged()) {
			JOptionPane.showMessageDialog(null, "File not Saved!");
			return;		
		}
		ApplicationEFM app = projectDesdac.getAppEFM();
		JDialogEfmEvaluationParameters jDialogEfmEvaluationParameters = new JDialogEfmEvaluationParameters(this, true, app, JDialogEfmEvaluationParameters.COMBINED);
		jDialogEfmEvaluationParameters.setLocationRelativeTo(this);
		jDialogEfmEvaluationParameters.setVisible(true);
	}

	/**
	 * Shows the About window created in the constructor.
	 */
	private void jMenuItem24ActionPerformed(java.awt.event.ActionEvent evt) {
		jFrameAbout.setVisible(true);		
	}	

	private void jMenuItemCTMCSensitivityActionPerformed(java.awt.event.ActionEvent evt) {
		CTMCSensitivityAnalysis();
	}
	
	/**
	 * Starts the moment-matching tool's main method on its own thread, as the RVG item does;
	 * errors inside run are not caught by this try.
	 */
	private void jMenuItem26ActionPerformed(java.awt.event.ActionEvent evt) {
		try {					
			Thread uniqueThread = new Thread() {
				@Override
				public void run()
				{
					MomentMatchingFrame.main(new String[0]);
				}
			};
			uniqueThread.start();
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(this, "Error Opening Tool", "Error", JOptionPane.ERROR_MESSAGE);
			ex.printStackTrace();
		}
	}            

	/**
	 * Opens the RBD sensitivity dialog, and only when a project exists.
	 */
	private void jMenuItemSensActionPerformed(java.awt.event.ActionEvent evt) {
		if (projectDesdac != null) { 						
			JDialogSensitivityRBD jDialogSens = new JDialogSensitivityRBD(this, true);
			jDialogSens.setLocationRelativeTo(this);
			jDialogSens.setVisible(true);
		}
	}
	
	/**
	 * Works on the selected main tab: the CTMC editor exports the project's CTMC, and the SPN
	 * editor exports the project's stored EDSPN.
	 */
	private void exportModelMenuActionPerformed(java.awt.event.ActionEvent evt) {
		Component component = jTabbedPane.getSelectedComponent();
		if (component == jPanelDC){
		    final CTMC ctmc = projectDesdac.getAppCTMC().getCTMC();
		    // The dialog is created later on the event queue with a new JFrame as its owner; the
		    // model is held in a final local so the Runnable can read it.
		    EventQueue.invokeLater(new Runnable() {
		        public void run() {
		            GenerateCTMCMathematicaDialog dialog =
		                    new GenerateCTMCMathematicaDialog(new JFrame(), true, ctmc);
		            // Closing the dialog disposes it, which releases its native resources.
		            dialog.addWindowListener(new WindowAdapter() {
		                public void windowClosing(WindowEvent e) {
		                    e.getWindow().dispose();
		                }
		            });
		            dialog.setVisible(true);
		        }
		    });
		} else if (component == jPanelGraphGSPN){
		    final EDSPN edspn = projectDesdac.getAppSPN().getEdspn();
		    EventQueue.invokeLater(new Runnable() {
		        public void run() {
		            GenerateSPNMathematicaDialog dialog =
		                    new GenerateSPNMathematicaDialog(new JFrame(), true, edspn);
		            dialog.addWindowListener(new WindowAdapter() {
		                public void windowClosing(WindowEvent e) {
		                    e.getWindow().dispose();
		                }
		            });
		            dialog.setVisible(true);
		        }
		    });
		}
		if (component == jScrollPaneGraphRBD){
		}
	}
	private void jMenuItem27ActionPerformed(
			java.awt.event.ActionEvent evt) {       
		// The analysis uses an EDSPN built from the current canvas, not the one stored in the
		// project.
		final EDSPN myEdspn = projectDesdac.getAppSPN().getGraphView().makeEDSPN();
		final JFrame parent = this;
		try {
			boolean valid = false;
			int numberPlaces = myEdspn.getPlaces().size();
			int numberTrans = myEdspn.getTransitions().size();
			// The dialog opens only when the model has at least one place and at least one
			// transition; otherwise a message is shown.
			if ( numberPlaces > 0 && numberTrans > 0 ){
				valid = true;
			}                   
			if (valid) {
				EventQueue.invokeLater(new Runnable() {
					public void run() {
						JDialogSPNStructuralAnalysisNew dialog =
								new JDialogSPNStructuralAnalysisNew(parent, true, myEdspn);
						// Closing disables and hides the dialog rather than disposing it.
						dialog.addWindowListener(new WindowAdapter() {
							public void windowClosing(WindowEvent e) {
								e.getWindow().setEnabled(false);
								e.getWindow().setVisible(false);
								e = null;
							}
						});
						dialog.setVisible(true);
					}
				});
			} else {
				JOptionPane.showMessageDialog(
						parent,
						"Number of Places or Transtions egual to zero.");
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(
					parent,
					"Failed to complete the process. Resume and try again.");
		}
	}
	
	private void jMenuItem28ActionPerformed(java.awt.event.ActionEvent evt) {
		ScriptFrame frame = new ScriptFrame();
		frame.setVisible(true);
		// The frame is shown before the script text is set; the conversion works on the project's
		// stored EDSPN.
		frame.setScript(SPNModel.convertModelToScript(projectDesdac.getAppSPN().getEdspn()));
	}

	/**
	 * The frame is shown before the model is converted. If the conversion throws, including for
	 * EFM, the frame is closed and the error is shown.
	 */
	private void scriptMenuItemActionPerformed(java.awt.event.ActionEvent evt) {		
			ScriptFrame frame = new ScriptFrame();
			frame.setVisible(true);			
			String str = "";
			try {
				// A null selectedModel makes this switch throw inside the try, so the error is
				// reported below.
				switch (selectedModel) {
				case PETRI_NET:
					str = SPNModel.convertModelToScript(projectDesdac.getAppSPN().getEdspn()); break;
				case CTMC:
					str = CTMCModel.convertCTMCToScript(projectDesdac.getAppCTMC().getCTMC()); break;
				case RBD:
					str = RBDModel.convertRBDToScript(projectDesdac.getAppRBD().getRBDModel()); break;
				case EFM:
					throw new RuntimeException("Model not supported yet."); 
				default:
					break;					
				}	
				// The default branch leaves str empty, so the frame then shows an empty script.
				frame.setScript(str);
			} catch (Exception ex) {
				frame.dispose();
				JOptionPane.showMessageDialog(this, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
			}
	}


    private void jTabbedPaneVetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {}
    
    /**
     * Opens the random number window; any failure is only logged.
     */
    private void jMenuItem29ActionPerformed(ActionEvent evt) {
        try {
            JFrameGenerateRandomNumber frame = new JFrameGenerateRandomNumber();
            frame.setVisible(true);
        } catch (Exception ex) {
            Logger.getLogger(JFrameDesdacTool.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Saves first, then runs the width-based distribution over the EFM and reports the minimum
     * energy, PUE, DCiE and the flow through each component.
     */
    private void jMenuItem23ActionPerformed(ActionEvent evt) {

        saveFile();
        ApplicationEFM app = this.projectDesdac.getAppEFM();

        DistributeFlowWidht flow = new DistributeFlowWidht(app);

        ArrayList<ComponentGraphicalElement> listaTargets = new ArrayList<ComponentGraphicalElement>();
        listaTargets = flow.getAllTargets();

        String result = "Optimized Flow Evaluation\n" +
                "================\n\n" +
                "Minimum Energy Consumed: " + flow.getMinEnergyNecessity() + "\n\n" +
                "================\n";

        // Demanded energy is summed over the target points. PUE is the minimum energy divided by
        // that sum, and DCiE is 100 divided by PUE. For example, 150 and 100 give a PUE of 1.5 and
        // a DCiE of about 66.67.
        double cargadeTI = 0;

        for (int i = 0; i < listaTargets.size(); i++) {
            cargadeTI = cargadeTI + listaTargets.get(i).getEfmComponent().getDemandedEnergy();
        }

        double cargadaInfraestrutura = flow.getMinEnergyNecessity();

        double pue = cargadaInfraestrutura / cargadeTI;

        result = result + " PUE: " + pue + "\n " + "----------------";

        double dcie = (1 / pue) * 100;

        result = result + "\n DCiE: " + dcie + "% \n " + "================ \n\n";

        for (int i = 0; i < flow.getAllElements().size(); i++) {
            ComponentGraphicalElement element = flow.getAllElements().get(i);

            // Source and target points are left out of the listing; every other component is shown
            // with its name and the flow read through getCcu.
            if (!element.getEfmComponent().getType().equals("TargetPoint") && !element.getEfmComponent().getType().equals("SourcePoint")) {
                result = result + "Name: " + element.getEfmComponent().getName() + "\n";
                result = result + "  Flow: " + element.getEfmComponent().getCcu() + "\n";
            }
        }

        JDialogEfmResults susResults = new JDialogEfmResults(null, true, result);
        susResults.setLocationRelativeTo(this);
        susResults.setVisible(true);
    }

    /**
     * Same report as the handler above, computed with the depth-based distribution instead of the
     * width-based one.
     */
    private void jMenuItem25ActionPerformed(ActionEvent evt) {

        saveFile();
        ApplicationEFM app = this.projectDesdac.getAppEFM();

        DistributeFlowDepth flow = new DistributeFlowDepth(app);

        ArrayList<ComponentGraphicalElement> listaTargets = new ArrayList<ComponentGraphicalElement>();

        listaTargets = flow.getAllTargets();

        String result = "Optimized Flow Evaluation\n"
                + "================\n\n"
                + "Minimum Energy Consumed: " + flow.getMinEnergyNecessity() + "\n\n"
                + "================\n";

        //calculo PUE e DCiE
        double cargadeTI = 0;
        for (int i = 0; i < listaTargets.size(); i++) {
            cargadeTI = cargadeTI + listaTargets.get(i).getEfmComponent().getDemandedEnergy();
        }
        double cargadaInfraestrutura = flow.getMinEnergyNecessity();
        // As above, the PUE is the minimum energy over the demanded total of the targets, and the
        // DCiE is its inverse as a percentage.
        double pue = cargadaInfraestrutura / cargadeTI;

        result = result + " PUE: " + pue + "\n " + "----------------";
        double dcie = (1 / pue) * 100;

        result = result + "\n DCiE: " + dcie + "% \n " + "================ \n\n";

        for (int i = 0; i < flow.getAllElements().size(); i++) {
            ComponentGraphicalElement element = flow.getAllElements().get(i);
            if (!element.getEfmComponent().getType().equals("TargetPoint") && !element.getEfmComponent().getType().equals("SourcePoint")) {
                result = result + "Name: " + element.getEfmComponent().getName() + "\n";
                result = result + "  Flow: " + element.getEfmComponent().getCcu() + "\n";
            }
        }

        JDialogEfmResults susResults = new JDialogEfmResults(null, true, result);
        susResults.setLocationRelativeTo(this);
        susResults.setVisible(true);

    }
    
    /**
     * Salva Mundando o Nome
     */
    private void saveRBDModelAs() throws HeadlessException {
        //sava file rbd
        JFileChooser fc = new JFileChooser(System.getProperty("user.home"));
        // Writes only the RBD model, not the whole project, to an .xml file the user picks.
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
                return "rbd model files (.xml)";
            }
        };
        fc.setFileFilter(fileFilter);
        fc.showSaveDialog(this);
        File file = fc.getSelectedFile();
        if (file == null) {
            return;
        }
        // The suffix test is case-sensitive, so "model" becomes "model.xml".
        if (!file.getName().endsWith(".xml")) {
            file = new File(file.getAbsolutePath() + ".xml");
        }
        XStream xstream = new XStream();
        xstream.autodetectAnnotations(true);
        try {
            FileOutputStream fs = new FileOutputStream(file);
            xstream.toXML(this.projectDesdac.getAppRBD().getRBDModel(), fs);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
    }
    
    /**
     * Analisa os estados transientes do CTMC
     */
    public void ctmcTransientAnalisys() {
        // Saves first, and stops while the project is still marked as changed.
        saveFile();
        if (projectDesdac.isGraphChanged()) {
            JOptionPane.showMessageDialog(null, "File not Saved!");
            return;
        }

        // The matrices are generated from the CTMC canvas before the panel reads the project's
        // CTMC.
        projectDesdac.getAppCTMC().getGraphView().generateMatrix(false);

        JPanelTransientAnalysis panel = new JPanelTransientAnalysis(this, true, this.projectDesdac.getAppCTMC().getCTMC());
        JDialogCTMCTransientAnalysis jDialogCTMCTransientAnalisys = new JDialogCTMCTransientAnalysis(this, true, panel);
        jDialogCTMCTransientAnalisys.setLocationRelativeTo(this);
        jDialogCTMCTransientAnalisys.setVisible(true);

        // update the CTMC metrics
        updateCTMCMetricsGUI();
    }
    
    /**
     * select a file with the given extension
     * 
     * @return the selected file, or null if none
     */
    public File selectFile(final String extension) {
        // The file is returned as getSelectedFile leaves it after the dialog closes, whichever
        // button closed it, and it may be null. The description reads ".csv" when the extension is
        // csv.
        File file = null;
        JFileChooser fc = new JFileChooser(System.getProperty("user.home"));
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
                // The suffix test is case-sensitive, and directories are accepted so the user can
                // move through folders.
                if (f.getName().endsWith("." + extension)) {
                    return true;
                }
                if (f.isDirectory()) {
                    return true;
                }
                return false;
            }

            @Override
            public String getDescription() {
                return "." + extension + "";
            }
        };
        fc.setFileFilter(fileFilter);
        fc.showOpenDialog(this);
        try {
            file = fc.getSelectedFile();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            ex.printStackTrace();
        }
        return file;
    }
    
    /**
     * Verifica se existe uma Aba com o tilulo Results, se existir altera sua
     * posição para aparecer no fim do JTabbedPane
     */
    public void setPositionTabResults() {
        // Moves Results to the last index by removing it and inserting it again, after copying
        // every per-tab setting, since removal drops them.
        int index = jTabbedPane.indexOfTab("Results");
        if (index != -1) {
            JTabbedPane pane = jTabbedPane;
            int src = index;
            // dst is taken before the removal as the tab count minus one, which after removal
            // equals the new count, so the insert appends. Example: with 4 tabs and Results at 1,
            // dst is 3; 3 tabs remain, and inserting at 3 makes Results the fourth tab.
            int dst = pane.getTabCount() - 1;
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
     * Inicia a Splash Screen que será mostrara no login do programa
     */
    public static void splashScreenInit(SplashScreen screen) throws InterruptedException {
        // The logo is looked up relative to this class's package, with no leading slash. The
        // screen passed in is replaced by a new SplashScreen, so the caller's variable does not
        // see it.
        ImageIcon myImage = new ImageIcon(JFrameDesdacTool.class.getResource("prevail_logo2.png"));
        screen = new SplashScreen(myImage);
        screen.setLocationRelativeTo(null);
        screen.setProgressMax(100);
        screen.setScreenVisible(true);
        // 101 steps of 10 ms each, counting 0 to 100, keep the splash on screen for about one
        // second while sleeping on the calling thread.
        for (int i = 0; i <= 100; i++) {
            Thread.sleep(10);
            screen.setProgress("Loading ..." + i + "%", i);
        }
        screen.setScreenVisible(false);
    }

    private static void initDefault() {
        //Disable the Direct3D pipeline of Java2D
        System.setProperty("sun.java2d.d3d", "false");

        boolean lookAndFeelLocal = false;

        // With the flag false, the Plastic 3D look with the DarkStar theme is installed rather
        // than the system look and feel.
        if (lookAndFeelLocal) {
            try {
                String lookAndFeel = UIManager.getSystemLookAndFeelClassName();
                UIManager.setLookAndFeel(lookAndFeel);

            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, ex.getStackTrace());
            }
        } else {
            try {
                PlasticLookAndFeel.setPlasticTheme(new DarkStar());
                UIManager.setLookAndFeel(new Plastic3DLookAndFeel());
            } catch (UnsupportedLookAndFeelException ex) {
                JOptionPane.showMessageDialog(null, ex.getStackTrace());
            }
        }

        // The frame is built on the event thread after the look and feel is set, so its components
        // take on the chosen look.
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                JFrameDesdacTool d = new JFrameDesdacTool();
                d.setVisible(true);
            }
        });
    }
    
    /**
     * Método que roda uma análise transiente.
     */
    public static void transientAnalisys(ProjectDesdac projectDesdac, TransientParameters transientParameters) {
        // Null parameters do nothing. Otherwise a new Engine is built from the whole project,
        // stored on its SPN application and run; errors are shown in a dialog and not thrown.
        if (transientParameters != null) {
            try {
                projectDesdac.getAppSPN().setEngine(new Engine(projectDesdac));
                Engine engine = projectDesdac.getAppSPN().getEngine();
                engine.runTransient(transientParameters);
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                ex.printStackTrace();
            }
        }
    }

    /**
     * Export TN files from EDSPN
     * 
     * @param edspn EDSPN de entrada 
     * @param file arquivo de saida 
     */
    public static void exportTnFile(EDSPN edspn, File file) {
        try {
            // The shared EDSPN instance is set to this model first, so the export works on it.
            // Exceptions are caught here and reported in an error dialog.
            EDSPN.setInstance(edspn);
            ModelGenerator.exportFile(edspn, file);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            ex.printStackTrace();
        }
    }
    
    /**
     * Método que roda uma análise estacionária
     *
     * @return os resultados, ou null se não houver parâmetros ou a análise falhar
     */
    public static ArrayList<ResultsStationary> stationaryAnalisys(EDSPN edspn, StationaryParameters stationary) {
        ProjectDesdac projectDesdac = new ProjectDesdac();

        // The temporary project file is named relative to the working directory and is overwritten
        // on each call.
        projectDesdac.setFile(new File("ProjectTemp.xml"));

        projectDesdac.getAppSPN().setEdspn(edspn);

        // The shared EDSPN instance is set before the project is written and analysed.
        EDSPN.setInstance(edspn);

        //sava file
        XStream xstream = new XStream();
        xstream.autodetectAnnotations(true);
        // A failed write is only printed, so the analysis still runs on the in-memory project.
        try (FileOutputStream fs = new FileOutputStream(projectDesdac.getFile())) {
            xstream.toXML(projectDesdac, fs);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        return stationaryAnalisys(projectDesdac, stationary);
    }

    public static ArrayList<ResultsStationary> stationaryAnalisys(ProjectDesdac projectDesdac, StationaryParameters stationary) {
        // Returns the engine's results, or null when the parameters are null or the run throws;
        // errors are shown in a dialog.
        if (stationary != null) {
            try {
                projectDesdac.getAppSPN().setEngine(new Engine(projectDesdac));
                Engine engine = projectDesdac.getAppSPN().getEngine();
                engine.runStationary(stationary);
                return engine.getResultObject();
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                ex.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public static void main(String[] args) throws InterruptedException {
        // Sets up the look and feel and then schedules creation of the frame on the event thread.
        initDefault();
    }
    
    /**
     * Importa um model de TN como EDSPN
     */
    private void importFile() throws HeadlessException {
        JFileChooser fc = new JFileChooser(System.getProperty("user.home"));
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
        // Import is the approve button's text; any other close of the dialog cancels the import.
        if (fc.showDialog(this, "Import") != JFileChooser.APPROVE_OPTION) {
            return;
        }
        try {
            File file = fc.getSelectedFile();
            //Criando o edspn no workspace atual
            if (this.projectDesdac == null) {
                this.newProject();
            }

            // The project's file becomes the .TN file, so a later saveFile finds no .xml suffix
            // and goes through Save As instead of overwriting the import.
            this.projectDesdac.setFile(file);

            if (file == null) {
                return;
            }

            // The import flag brackets generateModel, and the catch below clears it too, so a
            // failed parse does not leave it set.
            ProjectDesdac.setIsImpoting(true);
            EDSPN edspn = new ModelGenerator(file).generateModel();
            ProjectDesdac.setIsImpoting(false);

            EDSPN.setInstance(edspn);
            // An existing SPN view is removed from the panel before the new one is added;
            // System.gc is only a hint to the JVM.
            if (this.projectDesdac.getAppSPN().getGraphView() != null) {
                jPanelGraphEditor.removeAll();
                jPanelGraphEditor.updateUI();
                java.lang.System.gc();
            }
            this.projectDesdac.getAppSPN().setGraphView(new GraphView(edspn, jToolBarGraqphView, this, true));
            GraphView graphView = this.projectDesdac.getAppSPN().getGraphView();
            graphView.updateUI();
            graphView.getApp().setSize(jPanelGraphEditor.getSize());
            jPanelGraphEditor.setLayout(new BorderLayout());
            jPanelGraphEditor.add(graphView.getApp());
            jPanelGraphEditor.updateUI();
            // As in showSPN, the tree is built once the view stands: building the view rebuilds
            // the tree from the places inserted so far.
            updateJtree(edspn);
            // The imported model is marked as changed, so save-gated actions first require it to
            // be saved as a project.
            this.setTitle("Mercury Tool - " + "Unsaved");
            this.projectDesdac.setGraphChanged(true);
        } catch (Exception ex) {
            ProjectDesdac.setIsImpoting(false);
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            ex.printStackTrace();
        }
    }

    /**
     * Marca o projeto como modificado
     */
    public void setGraphChanged() {

        // The ** prefix marks unsaved changes, and save sets the title again without it. With no
        // file yet the title is left as it is, but the flag is still set.
        if (this.projectDesdac.getFile() != null) {
            this.setTitle("**Mercury Tool - " + this.projectDesdac.getFile().getName());
        }
        this.projectDesdac.setGraphChanged(true);
    }

    /**
     * Zera Area de Desenho GSPN
     */
    public void clearScreenGSPN() throws Exception {
        GraphView graphView = this.projectDesdac.getAppSPN().getGraphView();
        jPanelGraphEditor.removeAll();
        jPanelGraphEditor.updateUI();
        java.lang.System.gc();
        // A new empty GraphView replaces the old one, bound to the SPN toolbar and to this frame.
        this.projectDesdac.getAppSPN().setGraphView(new GraphView(jToolBarGraqphView, this));
        graphView = this.projectDesdac.getAppSPN().getGraphView();
        // The new view is given the project's file, which may still be null for a new project.
        graphView.setFile(this.projectDesdac.getFile());
        graphView.updateUI();
        graphView.getApp().setSize(jPanelGraphEditor.getSize());
        jPanelGraphEditor.setLayout(new BorderLayout());
        jPanelGraphEditor.add(graphView.getApp());
        jPanelGraphEditor.updateUI();
    }
    
    /**
     * Cria nova view do CTMC
     */
    public void newCTMC() {
        try {
            // The old editor is removed before a new GraphViewCTMC is built over the current
            // jTreeDataCenter field and the project.
            if (jPanelDataCenterEditor != null) {
                jPanelDataCenterEditor.removeAll();
                jPanelDataCenterEditor.updateUI();
                java.lang.System.gc();
            }
            projectDesdac.getAppCTMC().setGraphView(new GraphViewCTMC(jToolBarDataCenterView, this, jTreeDataCenter, this.projectDesdac));
            GraphViewCTMC graphViewCTMC = projectDesdac.getAppCTMC().getGraphView();
            graphViewCTMC.updateUI();
            jPanelDataCenterEditor.setLayout(new BorderLayout());
            // The editor takes the scroll pane's preferred size and sits in the center of a
            // BorderLayout, so it grows with the panel.
            graphViewCTMC.getApp().setPreferredSize(jScrollPaneDataCenter.getPreferredSize());
            jPanelDataCenterEditor.add(graphViewCTMC.getApp(), BorderLayout.CENTER);
            jPanelDataCenterEditor.updateUI();
            jToolBarDataCenterView.setVisible(true);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            ex.printStackTrace();
        }
    }

    /**
     * Cria nova View do EDSPN
     */
    public void newGSPN() {
        try {
            //seleciona a aba SPN View
            int index = jTabbedPane.indexOfTab("SPN View");
            // The SPN tabs are selected only when the SPN View tab is present; after the
            // constructor removes it, this step is skipped.
            if (index != -1) {
                jTabbedPane.setSelectedComponent(jPanelGraphGSPN);
                jTabbedPaneAuxiliar.setSelectedComponent(jScrollPaneGSPN);
            }
            this.setTitle("Mercury Tool");
            // Clears the canvas first, then shows an empty tree built from an EDSPN with empty
            // lists.
            this.clearScreenGSPN();

            this.updateJtree(new EDSPN(new ArrayList<Place>(), new ArrayList<Transition>(), new ArrayList<RewardMeasure>(), new ArrayList<DelayParameter>(), new ArrayList<LabelModel>()));
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            ex.printStackTrace();
        }
    }

    /**
     * Cria nova view do EFM
     */
    public void newEFM() {
        try {
            // The static value held by EfmComponent is set to null before the new view is built.
            EfmComponent.setEfmComponents(null);
            int index = jTabbedPane.indexOfTab("EFM View");
            if (index != -1) {
                jTabbedPane.setSelectedComponent(jPanelEFM);
                jTabbedPaneAuxiliar.setSelectedComponent(jScrollPaneEFM);
            }
            if (this.projectDesdac.getFile() != null) {
                this.setTitle("Mercury Tool - " + this.projectDesdac.getFile().getName());
            } else {
                this.setTitle("Mercury Tool");
            }
            if (jPanelEFMEditor != null) {
                jPanelEFMEditor.removeAll();
                jPanelEFMEditor.updateUI();
                java.lang.System.gc();
            }
            GraphViewEFM graphViewEFM = this.projectDesdac.getAppEFM().getGraphViewEFM();
            // A view from before gets its tree refreshed before being replaced; the tree is
            // rebuilt again after the new view exists, so the new view's setjTree receives it.
            if (graphViewEFM != null) {
                this.updateJtree(this.projectDesdac.getAppEFM());
            }
            this.projectDesdac.getAppEFM().setGraphViewEFM(new GraphViewEFM(jToolBarEFM, this, jTreeEFM, this.projectDesdac));
            graphViewEFM = this.projectDesdac.getAppEFM().getGraphViewEFM();
            graphViewEFM.updateUI();
            this.updateJtree(this.projectDesdac.getAppEFM());
            jPanelEFMEditor.setLayout(new BorderLayout());
            graphViewEFM.getApp().setPreferredSize(jScrollPaneEFM.getPreferredSize());
            jPanelEFMEditor.add(graphViewEFM.getApp(), BorderLayout.CENTER);
            jPanelEFMEditor.updateUI();
            jToolBarEFM.setVisible(true);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            ex.printStackTrace();
        }
    }
    
    /**
     * Cria um novo projeto
     */
    public void newProject() {
        // new instance
        projectDesdac = new ProjectDesdac();
        //inicializar os modelos
        this.newGSPN();

        // newProject has to assign the new project before these calls, because each new* method
        // reads projectDesdac to replace one editor view.
        this.newRBD();

        this.newCTMC();

        this.newEFM();

        newPowerStructure();
        newCoolingStructure();

        // The views are inserted in a fixed order, and each insertView moves Results back to the
        // end.
        insertView("SPN View", "SPN", jPanelGraphGSPN, jScrollPaneGSPN);
        insertView("RBD View", "RBD", jScrollPaneGraphRBD, jPanelRBD);
        insertView("EFM View", "EFM", jPanelEFM, jScrollPaneEFM);
        insertView("CTMC View", "CTMC", jPanelDC, jScrollPaneDataCenterTree);
        insertView(TITLE_TAB_IT_MAIN, TITLE_TAB_IT_AUX, jPanelMainIT, jScrollPaneIT);
        insertView(TITLE_TAB_COOLING_MAIN, TITLE_TAB_COOLING_AUX, jPanelMainCooling, jScrollPaneCoolingView);
    }

    public void newPowerStructure() {
        try {
            if (jPanelITViewEditor != null) {
                jPanelITViewEditor.removeAll();
                jPanelITViewEditor.updateUI();
                System.gc();
            }
            // The new power view gets the IT toolbar and the current jTreeIT, and replaces the old
            // editor in the IT panel.
            projectDesdac.getAppPowerStructure().setGraphViewDataCenter(new GraphViewPowerDataCenter(jToolBarITView, this, jTreeIT, projectDesdac));
            GraphViewPowerDataCenter graphViewDataCenter = projectDesdac.getAppPowerStructure().getGraphViewDataCenter();
            graphViewDataCenter.updateUI();

            jPanelITViewEditor.setLayout(new java.awt.BorderLayout());
            graphViewDataCenter.getApp().setPreferredSize(jScrollPaneITMainView.getPreferredSize());
            jPanelITViewEditor.add(graphViewDataCenter.getApp(), java.awt.BorderLayout.CENTER);
            jPanelITViewEditor.updateUI();
            jToolBarITView.setVisible(true);
            // The IT tree is rebuilt last, so it lists the power structure's components.
            this.updateJTreePowerComponents();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage(),
                    "Error", JOptionPane.ERROR_MESSAGE);
            ex.printStackTrace();
        }
    }

    public void newCoolingStructure() {
        try {
            if (jPanelCoolingViewEditor != null) {
                jPanelCoolingViewEditor.removeAll();
                jPanelCoolingViewEditor.updateUI();
                System.gc();
            }
            // The cooling view is stored through the same setter as the power view and cast back
            // to its cooling type.
            projectDesdac.getAppCooling().setGraphViewDataCenter(new GraphViewCoolingDataCenter(jToolBarCoolingView, this, jTreeCooling, projectDesdac));
            GraphViewCoolingDataCenter graphViewDataCenter =
                    (GraphViewCoolingDataCenter) projectDesdac.getAppCooling().getGraphViewDataCenter();
            graphViewDataCenter.updateUI();

            jPanelCoolingViewEditor.setLayout(new java.awt.BorderLayout());
            graphViewDataCenter.getApp().setPreferredSize(jScrollPaneCoolingMainView.getPreferredSize());
            jPanelCoolingViewEditor.add(graphViewDataCenter.getApp(), java.awt.BorderLayout.CENTER);
            jPanelCoolingViewEditor.updateUI();
            jPanelCoolingViewEditor.setVisible(true);
            // The cooling tree is rebuilt from the cooling structure after the view is installed.
            this.updateJTreeCoolingComponents();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage(),
                    "Error", JOptionPane.ERROR_MESSAGE);
            ex.printStackTrace();
        }
    }

    /**
     * A new power view is built, and paintGraph then draws the project's stored power structure
     * into it.
     */
    private void showDataCenter() {
        newPowerStructure();
        GraphicalConnectionDataCenter.paintGraph(projectDesdac.getAppPowerStructure());
    }

    /**
     * Same sequence for the cooling structure.
     */
    private void showCooling() {
        newCoolingStructure();
        GraphicalConnectionDataCenter.paintGraph(projectDesdac.getAppCooling());
    }



	/**
	 * Needs the project to hold an EDSPN. A new GraphView is built over it and given the file, a
	 * side copy is written to GSPN_Temp.xml, the editor is installed, and the SPN tree is rebuilt
	 * last.
	 */
	void showSPN() throws Exception {
		EDSPN myEdspn = projectDesdac.getAppSPN().getEdspn();

		GraphView graphView = projectDesdac.getAppSPN().getGraphView();
		if(jPanelGraphEditor != null) {
			jPanelGraphEditor.removeAll();
			jPanelGraphEditor.updateUI();
			System.gc();
		}
		projectDesdac.getAppSPN().setGraphView(new GraphView(myEdspn,
			jToolBarGraqphView, this));

		graphView = projectDesdac.getAppSPN().getGraphView();
		graphView.setFile(projectDesdac.getFile());
	   	saveEdspn(myEdspn);
		graphView.updateUI();
		graphView.getApp().setSize(jPanelGraphEditor.getSize());
		jPanelGraphEditor.setLayout(new BorderLayout());
		jPanelGraphEditor.add(graphView.getApp());
		jPanelGraphEditor.updateUI();
		updateJtree(myEdspn);
	}

  private void showEFM() {
      	newEFM();
        GraphicalConnectionEFM.paintGraph(projectDesdac.getAppEFM());
  }

	void showCTMC() throws Exception {

		CTMC	myCtmc 		= projectDesdac.getAppCTMC().getCTMC();
			 	 // The CTMC tree is built from the stored CTMC before the new view is made.
			 	 updateJtree(myCtmc);
        GraphViewCTMC graphView	= projectDesdac.getAppCTMC().getGraphView();

		if(jPanelDataCenterEditor != null) {
			jPanelDataCenterEditor.removeAll();
			jPanelDataCenterEditor.updateUI();
			System.gc();
		}

		// The new view is built over the restored CTMC, given the file, and a copy is written to
		// CTMC_Temp.xml before it is installed.
		projectDesdac.getAppCTMC().setGraphView(
			new GraphViewCTMC(jToolBarDataCenterView, this, jTreeDataCenter, projectDesdac, myCtmc));

		graphView = projectDesdac.getAppCTMC().getGraphView();
		graphView.setFile(projectDesdac.getFile());
	   	saveCtmc(myCtmc);
		graphView.updateUI();
		graphView.getApp().setSize(jPanelDataCenterEditor.getSize());
		jPanelDataCenterEditor.setLayout(new BorderLayout());
		jPanelDataCenterEditor.add(graphView.getApp());
		jPanelDataCenterEditor.updateUI();
	}

	private void openFile() {
		// An open project is saved first, which may show Save As before the open dialog appears.
		if(projectDesdac != null) {
			saveFile();
		}

		String dir = "";
		// The chooser starts in lastDirectory, or in the user's home when that is null or empty.
		if(lastDirectory != null && !lastDirectory.isEmpty()) {
			dir = lastDirectory;
		} else {
			dir = System.getProperty("user.home");
		}

		JFileChooser fc = new JFileChooser(dir);
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		FileFilter fileFilter = 
			new FileFilter() {

				@Override
				public boolean accept(File f) {
					if(f == null) {
						return false;
					}
					if(f.getName() == null) {
						return false;
					}
					if(f.getName().endsWith (".xml")) {
						return true;
					}
					if(f.isDirectory()){
						return true;
					}
					return false;
				}

				@Override
				public String getDescription() {
					return "dpn files (.xml)";
				}
			};
		fc.setFileFilter(fileFilter );
		// Any close other than Open leaves the current project in place.
		if(fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		try {
			File file = fc.getSelectedFile();
			if(file == null) {
				return;
			}

            // openProject returns without change when the file cannot be restored; other failures
            // are shown here.
            openProject(file);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null,ex.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
            ex.printStackTrace();
        }
	}

	private void loadRecentFiles() {

		for(int i=0; i<MAX_RECENT_FILES; i++) {
			// Keys are RECENT_FILES_STRING followed by 0 to 4, read in order; the first missing or
			// empty entry ends the loop, so a gap hides every later entry.
			String val = historyRecentFiles.get("mercury.recent." + i, "");
			if(val.equals("")) {
				break;
			}
			recentFiles.add(val);
		}
	}

	/**
	 * Walks the set oldest first. While more than MAX_RECENT_FILES entries remain, the oldest
	 * entry's key is removed and the entry is queued; the rest are written to keys 0 upward.
	 * Example: seven entries A to G drop A and B, then C to G go to keys 0 to 4.
	 */
	private void storeRecentFiles() {
		Iterator<String> it = recentFiles.iterator();
		int oldInd = 0;
		int newInd = 0;
		ArrayList<String> oldEntries = new ArrayList<>();

		int size = recentFiles.size();
		while(it.hasNext()) {
			if(size > MAX_RECENT_FILES) {
				historyRecentFiles.remove("mercury.recent." + oldInd);
				oldEntries.add(it.next());
				size--;
			} else {
				historyRecentFiles.put("mercury.recent." + newInd, it.next());
				newInd++;
			}
			oldInd++;
		}

		// Queued entries are removed only after the loop, since removing from the set during
		// iteration would throw ConcurrentModificationException.
		for(String s : oldEntries) {
			recentFiles.remove(s);
		}
	}

	private void refreshScreen(JPanel jpanel, JPanel template) {
		jpanel.setSize   (template.getSize());
		template.removeAll();
		template.setLayout(new BorderLayout());
		template.add (jpanel);
		template.updateUI();
	}

	public void saveEdspn(EDSPN myEdspn) {
		// The copy goes to GSPN_Temp.xml in the working directory and is overwritten on each call;
		// restoreEdspn reads that same file.
		File file	= new File("GSPN_Temp.xml");
		try {
			XStream xstream = new XStream();
			xstream.autodetectAnnotations(true);
			try (FileOutputStream fs = new FileOutputStream(file)) {
				xstream.toXML(myEdspn, fs);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null,e.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Writes the CTMC to CTMC_Temp.xml in the working directory in the same way.
	 */
	public void saveCtmc(CTMC myCtmc) {
		File file	= new File("CTMC_Temp.xml");
		try {
			XStream xstream = new XStream();
			xstream.autodetectAnnotations(true);
			try (FileOutputStream fs = new FileOutputStream(file)) {
				xstream.toXML(myCtmc, fs);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null,e.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
		}
	}

	private EDSPN restoreEdspn() {
		EDSPN myEdspn 		= null;
		File file	= new File("GSPN_Temp.xml");
		XStream xs 	= new XStream();
		// Reads the side copy under the same type permissions used for projects; a missing file
		// gives null.
		allowModelTypes(xs);
		xs.autodetectAnnotations(true);
		try {
			FileInputStream fis = new FileInputStream(file);
		     myEdspn  = (EDSPN) xs.fromXML(fis);
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		}

		return myEdspn;
	}

	/**
	 * XStream reads only the default permitted types plus these package patterns, except
	 * java.beans.EventHandler. A model class outside these packages has to be added here, or
	 * loading files that contain it fails.
	 */
	public static void allowModelTypes(XStream xs) {
		XStream.setupDefaultSecurity(xs);
		xs.allowTypesByWildcard(new String[] {
			"com.elteren.**", "com.hp.desdac.**", "org.obnotec.**", "org.jgraph.**", "java.awt.**", "java.beans.**"
		});
		// The deny is added after the wildcard allowances; XStream lets the most recently added
		// matching permission decide, so the class stays refused.
		xs.denyTypes(new Class[] { java.beans.EventHandler.class });
	}

	/**
	 * Returns null on any failure. A missing file is only logged, while a parse error, a refused
	 * type or a root of another type is also reported in a dialog; the stream is closed in finally
	 * either way.
	 */
	public static ProjectDesdac restoreProject(File file) {
		ProjectDesdac projectDesdacTemp		= null;
		XStream xs 	= new XStream();
		allowModelTypes(xs);
		xs.autodetectAnnotations(true);
		FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				projectDesdacTemp  = (ProjectDesdac) xs.fromXML(fis);
			} catch (FileNotFoundException ex) {
				Logger.getLogger(JFrameDesdacTool.class.getName()).log(Level.SEVERE, "File not found", ex);
			} catch (Exception ex) {
				Logger.getLogger(JFrameDesdacTool.class.getName()).log(Level.SEVERE, "File not found", ex);
				JOptionPane.showMessageDialog(null,
						"The file could not be loaded. Please check if it is compatible with current Mercury version",
						"Error while loading file", JOptionPane.ERROR_MESSAGE);
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException ex) {
						Logger.getLogger(JFrameDesdacTool.class.getName()).log(Level.WARNING, null, ex);
					}
				}
			}
		return projectDesdacTemp;
	}

	private void save(File file) {
		try {
			if(file == null) {
				return;
			}

			// The EDSPN is rebuilt from the canvas into the project, so the saved file reflects
			// the current drawing.
			GraphView graphView	= projectDesdac.getAppSPN().getGraphView();
			projectDesdac.getAppSPN().setEdspn(graphView.makeEDSPN());
			EDSPN	myEdspn 	= projectDesdac.getAppSPN().getEdspn();

			
			// The CTMC is rebuilt from its canvas in the same way.
			GraphViewCTMC graphViewCTMC	= projectDesdac.getAppCTMC().getGraphView(); 		
			 projectDesdac.getAppCTMC().setCTMC(graphViewCTMC.makeCTMC());
		    CTMC myCTMC = projectDesdac.getAppCTMC().getCTMC();
			// Both views are pointed at the target file before the side copies are written.
			graphView.setFile(file);
			graphViewCTMC.setFile(file);
		   	saveEdspn(myEdspn);
		   	saveCtmc(myCTMC);
		   	// The graphical connections of the EFM, power and cooling structures are built before
		   	// the project is serialized.
		   	GraphicalConnectionEFM.createGraphicalConnection(projectDesdac.getAppEFM());
		   	GraphicalConnectionDataCenter.createGraphicalConnection(projectDesdac.getAppPowerStructure());
		   	GraphicalConnectionDataCenter.createGraphicalConnection(projectDesdac.getAppCooling());
		   	// saveProject rethrows a missing or unwritable file as IllegalStateException, which
		   	// lands in the catch below; the changed flag then stays set.
		   	saveProject(projectDesdac);
			// Removing and adding again moves the path to the end of the insertion order, which
			// storeRecentFiles treats as newest.
			recentFiles.remove(file.getAbsolutePath());
			recentFiles.add(file.getAbsolutePath());
			storeRecentFiles();
			populateRecentFilesMenu(jMenuRecent);
			lastDirectory = file.getParent();
			storeLastDirectory();
			recentFiles.remove(file.getAbsolutePath());
			recentFiles.add(file.getAbsolutePath());
			storeRecentFiles();
			populateRecentFilesMenu(jMenuRecent);
			lastDirectory = file.getParent();
			storeLastDirectory();
			// The title is reset without the ** prefix that setGraphChanged adds.
			setTitle("Mercury Tool - "+file.getName());
			// The flag is cleared only after every step has succeeded, so the save-gated actions
			// proceed only after a complete save.
			projectDesdac.setGraphChanged(false);
		} catch (Exception ex) {
		    JOptionPane.showMessageDialog(null,ex.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
		    ex.printStackTrace();
		}
	}

	private void saveFile() {
		if(projectDesdac == null) {
			return;
		}
		File file = projectDesdac.getFile();
		// A project with no file, or with one not named *.xml such as an imported .TN, goes
		// through Save As. If Save As is cancelled, the changed flag stays set.
		if(file == null || !file.getName().endsWith (".xml")){
				saveFileAs();
				return;
		}
		save(file);
	}

	private void saveFileAs() throws HeadlessException {
		if(projectDesdac == null) {
			return;
		}
		// The chooser starts in the user's home directory, not in lastDirectory.
		JFileChooser fc = new JFileChooser(System.getProperty("user.home"));
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		FileFilter fileFilter = 
			new FileFilter() {

				@Override
				public boolean accept(File f) {
					if(f == null) {
						return false;
					}
					if(f.getName() == null) {
						return false;
					}
					if(f.getName().endsWith (".xml")) {
						return true;
					}
					if(f.isDirectory()){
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
		if(fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION || fc.getSelectedFile()==null) {
			return;
		}
		if(fc.getSelectedFile()==null) {
			return;
		}
		// The project's file is replaced before the suffix is checked, so it changes even if the
		// save below fails.
		projectDesdac.setFile(fc.getSelectedFile());
		File file = projectDesdac.getFile();
		if(file == null) {
			return;
		}

		// The suffix test is case-sensitive, so "model" becomes "model.xml" and the project's file
		// is updated to match.
		if(!file.getName().endsWith (".xml")){
			file = new File(file.getAbsolutePath()+".xml");
			projectDesdac.setFile(file);
		}

		save(file);
	}

	private void CTMCstationaryAnalisys() {
		saveFile();

		if(projectDesdac.isGraphChanged()) {
			JOptionPane.showMessageDialog(null, "File not Saved!");
			return;
		}
		
		// The matrices are generated from the CTMC canvas before the panel reads the project's
		// CTMC.
		projectDesdac.getAppCTMC().getGraphView().generateMatrix(false);
		JPanelStationaryAnalysis jPanel = 
			new JPanelStationaryAnalysis(this, true, projectDesdac.getAppCTMC().getCTMC(), true);

		JDialogCTMCStationaryAnalysis dialogStationaryAnalysis =
			new JDialogCTMCStationaryAnalysis(this, true, jPanel, projectDesdac.getAppSPN().getEdspn());
		dialogStationaryAnalysis.setLocationRelativeTo(this);
		dialogStationaryAnalysis.setVisible(true);
		dialogStationaryAnalysis.setModal(false);
        // After the dialog, the metric cells on the CTMC canvas are refreshed.
        updateCTMCMetricsGUI();
    }

    private void updateCTMCMetricsGUI() {
        // The first child of the CTMC editor panel is cast to GraphEdXCTMC without a test, so a
        // CTMC view must be installed there.
        GraphEdXCTMC graphEdTemp = (GraphEdXCTMC) jPanelDataCenterEditor.getComponent(0);
        JGraph graphTemp = graphEdTemp.getGraph();
        for(int i=0; i<graphTemp.getGraphLayoutCache().getAllViews().length; i++) {
            DefaultGraphCell defaultGraphCell1 = (DefaultGraphCell) graphTemp.getGraphLayoutCache().getAllViews()[i].getCell();
            // Only MarkovMetric cells get the attribute refresh, using the same select and
            // deselect steps as the reward-measure refresh.
            if(defaultGraphCell1.getUserObject() instanceof MarkovMetric) {
                try{
                    graphTemp.removeSelectionCell(defaultGraphCell1);
                }catch(Exception e) {

                }
                defaultGraphCell1.getAttributes().applyValue("opaque", true);
                defaultGraphCell1.getAttributes().applyValue("bordercolor", Color.white);
                defaultGraphCell1.getAttributes().applyValue("resize", true);
                defaultGraphCell1.getAttributes().applyValue("autosize", true);
                defaultGraphCell1.getAttributes().applyValue("connectable", false);
                graphTemp.addSelectionCell(defaultGraphCell1);
                graphTemp.removeSelectionCell(defaultGraphCell1);
                graphTemp.getGraphLayoutCache().edit(new DefaultGraphCell[]{defaultGraphCell1}, defaultGraphCell1.getAttributes());
            }
        }
    }

	private void updateRewardMeasures(Engine engine) {
		ArrayList<ResultsStationary> results = engine.getResultObject();
		int i=0;
		for(ResultsStationary resultsStationary : results) {
			// Results are paired with reward measures by position: result i's mean becomes measure
			// i's value as a string, so there must be at least as many measures as results or
			// get(i) throws.
			projectDesdac.getAppSPN().getEdspn().getRewardMeasures().get(i).setValue(String.valueOf(resultsStationary.getMeanValue()));
			i++;
		}
	}

	public void stationaryAnalisys() {
		saveFile();

		if(projectDesdac.isGraphChanged()) {
			JOptionPane.showMessageDialog(null, "File not Saved!");
			return;
		}
		// The dialog's outcome is read back from the project's SPN application through
		// getStationaryParameters; when that is null, nothing runs.
		JDialogGetParametersSimulation dialogGetParametersSimulation = 
			new JDialogGetParametersSimulation(this, true);
		dialogGetParametersSimulation.setLocationRelativeTo(this);
		dialogGetParametersSimulation.setVisible(true);
		if(projectDesdac.getAppSPN().getStationaryParameters() != null) {
			try {
				// The current SPN graph view serves as the engine's model generator.
				InterfaceModelGenerator modelGenerator = projectDesdac.getAppSPN().getGraphView();
				projectDesdac.getAppSPN().setEngine(new Engine(modelGenerator));
				Engine engine = projectDesdac.getAppSPN().getEngine();
				
				// When experiment mode is off, a single stationary run is done and its results are
				// shown on the Results tab. Otherwise the experiment settings are collected first
				// and the run uses them.
				if(!projectDesdac.getAppSPN().getStationaryParameters().isExperiment()) {
					ExperimentEngine experimentEngine = 
						new ExperimentEngine(this, engine, projectDesdac.getAppSPN().getStationaryParameters(), 
								projectDesdac.getAppSPN().getGraphView());
					experimentEngine.executeStationary();
					jTextPaneResults.setText(engine.getResults());
					jTextPaneResults.setVisible(true);
					// The Results tab is selected only when it is present in the main pane.
					if (jTabbedPane.indexOfComponent(jScrollPaneResults) != -1)
						jTabbedPane.setSelectedComponent(jScrollPaneResults);
					updateRewardMeasures(engine);
					updateRewardMeasuresGUI();
				} else {
					// In experiment mode, a second dialog fills the ExperimentParameters object
					// before the experiment engine runs with it.
					ExperimentParameters experimentParameters = new ExperimentParameters();
		    		JDialogExperimentSPN jDialogExperiment =
		    			new JDialogExperimentSPN(this, true, projectDesdac.getAppSPN().getEdspn(), experimentParameters);
		    		jDialogExperiment.setLocationRelativeTo(null);
		    		jDialogExperiment.setVisible(true);
					ExperimentEngine experimentEngine = 
						new ExperimentEngine(this, engine, projectDesdac.getAppSPN().getStationaryParameters(), 
								experimentParameters, projectDesdac.getAppSPN().getGraphView());
					experimentEngine.executeExperiment();
				}
			} catch (Exception ex) {
				JOptionPane.showMessageDialog(null,ex.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
				ex.printStackTrace();
			}
		}
	}

	public void transientAnalisys() {
		saveFile();

		if(projectDesdac.isGraphChanged()) {
			JOptionPane.showMessageDialog(null, "File not Saved!");
			return;
		}
		JDialogGetTransientParametersSimulation dialogGetParametersSimulation = 
			new JDialogGetTransientParametersSimulation(this, true);
		dialogGetParametersSimulation.setLocationRelativeTo(this);
		dialogGetParametersSimulation.setVisible(true);
		// Runs only when the dialog left transient parameters on the project's SPN application.
		if(projectDesdac.getAppSPN().getTransientParameters() != null) {
			try {
				InterfaceModelGenerator modelGenerator = projectDesdac.getAppSPN().getGraphView();
				projectDesdac.getAppSPN().setEngine(new Engine(modelGenerator));
				Engine engine = projectDesdac.getAppSPN().getEngine();
				ExperimentEngine experimentEngine = 
					new ExperimentEngine(this, engine, projectDesdac.getAppSPN().getTransientParameters(), 
							projectDesdac.getAppSPN().getGraphView());
				experimentEngine.executeTransient();
				// The message names the output file taken from the transient parameters.
				JOptionPane.showMessageDialog(null, "Simulation Finished!\nSee the Selected File " +
						projectDesdac.getAppSPN().getTransientParameters().getFile().getAbsolutePath());

				ArrayList<RewardMeasure> rewards = projectDesdac.getAppSPN().getEdspn().getRewardMeasures();
				for(int i=0; i<rewards.size(); i++) {
					RewardMeasure rew = rewards.get(i);
					// Each reward measure gets the engine's last transient value at the same
					// index, so the list of values is expected to have at least as many entries as
					// measures.
					rew.setValue(projectDesdac.getAppSPN().getEngine().getLastTransientValues().get(i)+"");
				}
				updateRewardMeasuresGUI();
			} catch (Exception ex) {
				JOptionPane.showMessageDialog(null,ex.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
				ex.printStackTrace();
			}
		}
	}

	public static ParametersResultsRBD rbdAnalysis(ProjectDesdac projectDesdac, int typeRbdCalculation) {
		double time=0.0;
		int sampingPoints=0;

		InterfaceCalculatorRBD icalculatorRBD;
		// Type 0 evaluates with the RBD model itself, and any other value wraps the model in
		// SDPMethod.
		if (typeRbdCalculation == 0) {
			icalculatorRBD = projectDesdac.getAppRBD().getRBDModel();
		} else {
			icalculatorRBD = new SDPMethod(projectDesdac.getAppRBD().getRBDModel());
		}

		ParametersResultsRBD parametersResultsRBD = new ParametersResultsRBD();
	   	if(time > 0.0) {
    		parametersResultsRBD.setTotaltime(time);
    		parametersResultsRBD.setSamplingPoints(sampingPoints);
	   		boolean reliability = false;
	   		if(reliability) {
	    		ArrayList<Double> doublesNines = new ArrayList<>();
	    		ArrayList<Double> doubles = new ArrayList<>();
	    		for(int i=0;i<sampingPoints;i++) {
	    			double reliabilityValue = icalculatorRBD.getReliability(time/sampingPoints*(i+1));
	    			doubles.add(new Double(reliabilityValue));
						reliabilityValue = Util.numberOfNines(reliabilityValue);
	    			doublesNines.add(new Double(reliabilityValue));
	    		}
    			parametersResultsRBD.setReliabilityValuesAsNines(doublesNines);
    			parametersResultsRBD.setReliabilityValues(doubles);
	   		}
	   		boolean jCheckBoxAvailabilityInstant = true;
	   		if(jCheckBoxAvailabilityInstant) {
	    		ArrayList<Double> doubles = new ArrayList<>();
	    		for(int i=0;i<sampingPoints;i++) {
	    			double availabilityValue = icalculatorRBD.getAvailability(time/sampingPoints*(i+1));
						availabilityValue = Util.numberOfNines(availabilityValue);
	    			doubles.add(new Double(availabilityValue));
	    		}
    			parametersResultsRBD.setInstantAvailabilityValues(doubles);
	   		}
    	}
    	boolean jCheckBoxMTTF = false;
    	if(jCheckBoxMTTF) {
    		double mttf = projectDesdac.getAppRBD().getRBDModel().getModel().calculateMeanTimeToFailure();
    		projectDesdac.setMttf(new Double(mttf));
    		parametersResultsRBD.setMttf(mttf);
    	}
    	boolean jCheckBoxMTTR = false;
    	if(jCheckBoxMTTR) {
    		double mttr = projectDesdac.getAppRBD().getRBDModel().getModel().calculateMeanTimeToRepair();
    		projectDesdac.setMttr(new Double(mttr));
    		parametersResultsRBD.setMttr(mttr);
    	}
    	// The steady-state availability is written both to the project and to the returned result
    	// object.
    	boolean jCheckBoxAvailability = true;
    	if(jCheckBoxAvailability) {
    		double av = icalculatorRBD.getAvailability();
    		projectDesdac.setAvailability(av);
    		parametersResultsRBD.setAvailability(av);
    	}
    	return parametersResultsRBD;
	}


	public static ArrayList<EfmResults> efmAnalysis(ProjectDesdac projectDesdac, EfmParameters efmParameters) {

		double eletricityCost = efmParameters.getEletricityCost();
		ApplicationEFM app = projectDesdac.getAppEFM();

		double time = efmParameters.getTime();
		double availability = efmParameters.getAvailability();

		EfmResults efmResults = new EfmResults();
		String result = "";

		// Runs the energy-flow check, then the exergy and cost computations, on the project's EFM
		// and collects them into one EfmResults.
		EnergyFlow energyFlow = new EnergyFlow(app);
		boolean checkEnergyFlow = energyFlow.initializeEnergyFlow();

		// Energy Flow Analysis Result
		efmResults.setEnergyFlow(checkEnergyFlow);
		if (checkEnergyFlow) {
			result += "Energy Flow\n======\n" + "Energy Flow Success.\n";
		} else {
			result += "Energy Flow\n======\n" + "Energy Flow Fail at " + checkEnergyFlow
					+ "\n1st Component with energy flow issue detected is " + energyFlow.getEfmComponent().getName()
					+ "\nMaximum Energy Capacity: " + energyFlow.getEfmComponent().getMaximumEnergyCapacity()
					+ "\nEnergy Flowing: " + energyFlow.getEfmComponent().getCcu() + "\n";
		}

		// Embedded exergy does not depend on time, while operational exergy uses the time and
		// availability from the parameters.
		Exergy exergy = new Exergy(app);
		double embExergy = exergy.computeEmbeddedExergy();
		double operExergy = exergy.computeOperationalExergy(time, availability);
		result += "\nExergy\n======\n" + "Embedded Exergy: " + embExergy + "\nOperational Exergy: " + operExergy
				+ "\nTotal Exergy: " + (operExergy + embExergy) + "\n";

		// The cost engine receives the electricity cost when it is built and again for the
		// operational cost.
		Cost cost = new Cost(eletricityCost, app);

		double iniCost = cost.computeInitialCost();
		double operCost = cost.computeOperationalCost(time, eletricityCost, availability);

		result += "\nCost\n======\n" + "Initial Cost: " + iniCost + "\nOperational Cost: " + operCost + "\nTotal Cost: "
				+ (operCost + iniCost) + "\n";

		// Energy Efficiency
		double in, out, ef;
		in = cost.getEnergyConsumed();
		out = exergy.getDemanddedEnergy();

		// Efficiency is the demanded energy divided by the energy consumed; for example, 80 over
		// 100 gives 0.8.
		ef = out / in; // Energy Efficiency

		double number9s = Util.numberOfNines(availability);

		result += "\nAvailability: " + availability;
		result += "\nNumber of 9s: " + number9s;

		// Compute Downtime
		double downtime = (1 - availability) * time;
		// Downtime is (1 - availability) × time; for example, availability 0.999 over 8760 hours
		// gives 8.76 hours.
		result += "\nDowntime (h): " + downtime;

		if (ef != 0) {
			result += "\nInput Power (kw): " + in;
			result += "\nSystem Efficiency: " + ef;
		} else {
			result += "\nPower Consumed: " + cost.getEnergyConsumed();

		}

		ArrayList<EfmResults> arraySustainabilityResults = new ArrayList<EfmResults>();
		efmResults.setLegend("Results");
		efmResults.setEmbeddedExergy(embExergy);
		efmResults.setOperationalExergy(operExergy);
		efmResults.setLifetimeExergy(embExergy + operExergy);
		efmResults.setEfficiency(ef);
		efmResults.setNumber9s(number9s);
		efmResults.setOperationalCost(operCost);
		efmResults.setInitialCost(iniCost);
		efmResults.setTotalCost(operCost + iniCost);
		efmResults.setAvailability(availability);

		arraySustainabilityResults.add(efmResults);

		return arraySustainabilityResults;

	}

	public static void saveProject(ProjectDesdac projectDesdac) {

		// A project with no file is not written.
		if (projectDesdac.getFile() != null) {
			String name = projectDesdac.getFile().getName();
			// The name is the file name without its last four characters, so "model.xml" gives
			// "model"; a name shorter than four characters makes substring throw.
			projectDesdac.setName(name.substring(0, name.length() - 4));
			try {

				XStream xstream = new XStream();
				xstream.autodetectAnnotations(true);

				try (FileOutputStream fs = new FileOutputStream(projectDesdac.getFile())) {
					// A missing or unwritable file is passed on to the caller; the error dialog
					// below shows only for other exceptions.
					xstream.toXML(projectDesdac, fs);
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
					throw new IllegalStateException(e1.getMessage(), e1);
				}
			} catch (IllegalStateException e) {
				throw e;
			} catch (Exception e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(null, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	public static void saveProjectAs(ProjectDesdac projectDesdac, String fileName) {

		// Runs only when the project already has a file; the file is then replaced by fileName
		// before the name is derived and the project is written.
		if (projectDesdac.getFile() != null) {

			projectDesdac.setFile(new File(fileName));

			String name = projectDesdac.getFile().getName();
			projectDesdac.setName(name.substring(0, name.length() - 4));
			try {

				XStream xstream = new XStream();
				xstream.autodetectAnnotations(true);
				FileOutputStream fs;
				try {
					fs = new FileOutputStream(projectDesdac.getFile());
					xstream.toXML(projectDesdac, fs);
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(null, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Public wrappers that show or hide the RBD tabs from outside this class.
	 */
	public void insertRBDView() {
		insertView("RBD View", "RBD", jScrollPaneGraphRBD, jPanelRBD);
	}

	public void removeRBDView() {
		removeView("RBD View", "RBD");
	}

	private void structuralAndLogicFunctions() {
		// The functions dialog opens only when the static RBD view's model reports its blocks'
		// reliability as edited.
		if (!GraphViewRBD.app.getRBDModel().isModelHasReliabilityEdited()) {
			JOptionPane.showMessageDialog(null, "Blocks not Edited", "ERROR", JOptionPane.ERROR_MESSAGE);
			return;
		}
		JDialogFunctions st = new JDialogFunctions(this, rootPaneCheckingEnabled);
		st.setLocationRelativeTo(this);
		st.setVisible(true);

	}

	public void updateJtree(CTMC ctmc) {
		// The CTMC is recorded as the tree's source first; the root then shows the project file's
		// name, or Unnamed.
		projectDesdac.getAppCTMC().setCTMCJTree(ctmc);
		// Create the nodes.
		String name = "Unnamed";
		if (projectDesdac.getFile() != null)
			name = projectDesdac.getFile().getName();
		DefaultMutableTreeNode top = new DefaultMutableTreeNode(name);
		jTreeDataCenter = new JTree(top);
		DefaultMutableTreeNode placesTree = new DefaultMutableTreeNode("States");
		// Set the icon for state nodes.
		ImageIcon iconState = new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/Place.png"));

		if (iconState != null) {
			NetRendererCTMC renderer = new NetRendererCTMC(iconState);
			jTreeDataCenter.setCellRenderer(renderer);
		} else {
			System.err.println("Leaf icon missing; using default.");
		}
		top.add(placesTree);
		// Each state node holds the MarkovSpace itself, which gets the state icon, and has one
		// child string with its reward.
		if (ctmc != null && ctmc.getSpaces() != null && !ctmc.getSpaces().isEmpty()) {
			for (MarkovSpace state : ctmc.getSpaces()) {
				DefaultMutableTreeNode stateNode = new DefaultMutableTreeNode(state);
				stateNode.add(new DefaultMutableTreeNode("Reward: " + state.getReward()));
				placesTree.add(stateNode);

			}
		}
		// The categories are added in a fixed order: States, Parameters, Metrics and Transitions.
		// A null CTMC leaves all four empty.
		DefaultMutableTreeNode paramTree = new DefaultMutableTreeNode("Parameters");
		top.add(paramTree);
		if (ctmc != null && ctmc.getParameters() != null && !ctmc.getParameters().isEmpty()) {
			for (MarkovParameter param : ctmc.getParameters()) {
				DefaultMutableTreeNode paramNode = new DefaultMutableTreeNode(param);
				paramTree.add(paramNode);
			}
		}
		DefaultMutableTreeNode metricTree = new DefaultMutableTreeNode("Metrics");
		top.add(metricTree);
		if (ctmc != null && ctmc.getMetricList() != null && !ctmc.getMetricList().isEmpty()) {
			for (MarkovMetric metric : ctmc.getMetricList()) {

				// Metric nodes are "name: expression" strings, so the renderer gives them no icon.
				DefaultMutableTreeNode metricNode = new DefaultMutableTreeNode(
						metric.getName() + ": " + metric.getStringExpression());
				metricTree.add(metricNode);
			}
		}
		DefaultMutableTreeNode transitionTree = new DefaultMutableTreeNode("Transitions");
		top.add(transitionTree);

		if (ctmc != null && ctmc.getSpaces() != null && !ctmc.getSpaces().isEmpty()) {

			for (MarkovSpace state : ctmc.getSpaces()) {
				if (state.getArcOutputs() == null)
					continue;
				else {
					for (MarkovArc arc : state.getArcOutputs()) {
						// One node per output arc, as "source→target: arc", for example "S0→S1: "
						// followed by the arc's text.
						DefaultMutableTreeNode transitionNode = new DefaultMutableTreeNode(
								state.getName() + "\u2192" + arc.getPlaceTarget().getName() + ": " + arc.toString());
						transitionTree.add(transitionNode);
					}
				}
			}
		}
		// Each category node under the root is expanded, so all four lists start open.
		Enumeration e = top.children();
		while (e.hasMoreElements()) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
			jTreeDataCenter.expandPath(new TreePath(n.getPath()));
		}
		jTreeDataCenter.expandPath(new TreePath(top.getFirstChild()));
		jTreeDataCenter.updateUI();

		jScrollPaneDataCenterTree.setViewportView(jTreeDataCenter);
	}

	private void CTMCSensitivityAnalysis() {

		// Saves first and stops while unsaved, then generates the matrices before the dialog reads
		// the static CTMC of GraphViewCTMC.
		saveFile();

		if (projectDesdac.isGraphChanged()) {
			JOptionPane.showMessageDialog(null, "File not Saved!");
			return;
		}

		// Construct Markov Chain, Matrices and Equations
		projectDesdac.getAppCTMC().getGraphView().generateMatrix(false);

		// Show the CTMC sensitivity dialog
		JDialogSensitivityCTMC dialog = new JDialogSensitivityCTMC(this, true, GraphViewCTMC.ctmc);
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);

	}

	private void openProject(File file) throws Exception {
		// The field is replaced only after the null check, so a failed restore keeps the current
		// project.
		ProjectDesdac restored = restoreProject(file);

		// Nothing Restored
		if (restored == null) {
			return;
		}
		// The restored project's file is set to the chosen path, which the title, the recent list
		// and the views then use.
		projectDesdac = restored;

		projectDesdac.setFile(file);
		// The opened path becomes the newest recent entry, and its folder becomes the starting
		// folder for the next open dialog.
		recentFiles.remove(file.getAbsolutePath());
		recentFiles.add(file.getAbsolutePath());
		storeRecentFiles();
		populateRecentFilesMenu(jMenuRecent);
		lastDirectory = file.getParent();
		storeLastDirectory();

		setTitle("Mercury Tool" + " - " + projectDesdac.getFile().getName());

		// Insert RBD View
		showRBD();
		// Refresh SPN Graph View
		showSPN();

		// Insert CTMC Graph View
		showCTMC();

		// The EFM view is rebuilt through newEFM, and its graph is then painted from the project.
		showEFM();

		// The static paint counter is set to zero before the power and cooling graphs are painted.
		GraphicalConnectionDataCenter.counterPaint = 0;
		showDataCenter();
		showCooling();

		// Every view is inserted again, and insertView moves tabs that are already shown rather
		// than duplicating them.
		insertView("SPN View", "SPN", jPanelGraphGSPN, jScrollPaneGSPN);
		insertView("RBD View", "RBD", jScrollPaneGraphRBD, jPanelRBD);
		insertView("CTMC View", "CTMC", jPanelDC, jScrollPaneDataCenterTree);
		insertView("EFM View", "EFM", jPanelEFM, jScrollPaneEFM);
		insertView(TITLE_TAB_IT_MAIN, TITLE_TAB_IT_AUX, jPanelMainIT, jScrollPaneIT);
		insertView(TITLE_TAB_COOLING_MAIN, TITLE_TAB_COOLING_AUX, jPanelMainCooling, jScrollPaneCoolingView);

		// Mark all views as shown
		jCheckBoxMenuItemGSPN.setSelected(true);
		jCheckBoxMenuItemRBD.setSelected(true);
		jCheckBoxMenuItemCTMC2.setSelected(true);
		jCheckBoxMenuItemEFM.setSelected(true);
	}

	private void populateRecentFilesMenu(JMenu jMenuRecent) {
		ArrayList<String> filesList = new ArrayList<String>();
		// Paths are fed oldest first into one shared list, and each call rebuilds the whole menu,
		// so the menu left at the end is the one from the last call.
		for (String f : recentFiles) {
			addRecentMenuItem(jMenuRecent, filesList, f);
		}
	}

	private void addRecentMenuItem(JMenu posOptionMenu, ArrayList<String> filelist, String filepath) {
		if (!posOptionMenu.isEnabled())
			posOptionMenu.setEnabled(true);
		// The menu is cleared on every call and refilled from filelist below.
		posOptionMenu.removeAll();

		int size = filelist.size();
		int i = size - 1;
		// Entries are shifted one place toward the end, growing the list up to MAX_RECENT_FILES,
		// and the new path goes to index 0. Fed A, B, C, the list becomes [A], [B, A], then [C, B,
		// A]; at five entries, the last one is overwritten.
		while (i >= 0) {
			if (filelist.get(i) != null) {
				if (!filelist.get(i).equalsIgnoreCase(filepath)) {

					if (i + 1 < size)
						filelist.set(i + 1, filelist.get(i));
					else if ((i + 1) < MAX_RECENT_FILES)
						filelist.add(filelist.get(i));
				}
			}
			i--;
		}
		if (filelist.isEmpty())
			filelist.add(filepath);
		else
			filelist.set(0, filepath);

		for (int j = 0; j < filelist.size(); j++) {

			final String name = filelist.get(j);

			JMenuItem mi = new JMenuItem();
			mi.setText(name);
			mi.setVisible(true);
			mi.setEnabled(true);
			mi.setActionCommand(name);
			// Each item opens its path directly through openProject, so unlike openFile it does
			// not save the current project first; failures are only logged.
			mi.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						openProject(new File(e.getActionCommand()));
					} catch (Exception ex) {
						Logger.getLogger(JFrameDesdacTool.class.getName()).log(Level.SEVERE, null, ex);
					}
				}
			});
			posOptionMenu.add(mi);
		}
	}

	/**
	 * The last directory is kept under LAST_DIRECTORY_STRING in the same Preferences node as the
	 * recent files.
	 */
	private void storeLastDirectory() {
		historyRecentFiles.put("mercury.lastdir", lastDirectory);
	}

	/**
	 * Falls back to the user's home directory when nothing has been stored yet.
	 */
	private void loadLastDirectory() {
		lastDirectory = historyRecentFiles.get("mercury.lastdir", System.getProperty("user.home"));
	}

	/**
	 * Gives series and bridge block nodes their own icons; every other node keeps the default
	 * renderer's icon. Each value is cast to DefaultMutableTreeNode.
	 */
	private class NetRendererRDB extends DefaultTreeCellRenderer {
		Icon seriesIcon;
		Icon bridgeIcon;

		public NetRendererRDB(Icon series, Icon bridge) {
			seriesIcon = series;
			bridgeIcon = bridge;
		}

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
				boolean leaf, int row, boolean hasFocus) {

			// The superclass call first sets the text, colours and default icon, and the overrides
			// below replace only the icon.
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

			if (isSeries(value))
				setIcon(seriesIcon);

			if (isBridge(value))
				setIcon(bridgeIcon);

			return this;
		}

		protected boolean isSeries(Object value) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			if (node.getUserObject() instanceof BlockSeries) {
				return true;
			}
			return false;
		}

		protected boolean isBridge(Object value) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			if (node.getUserObject() instanceof BlockBridge) {
				return true;
			}
			return false;
		}
	}

	/**
	 * State nodes get the state icon. Parameter nodes and every String node other than the root
	 * get no icon, which removes the default icons from category, reward, metric and transition
	 * rows.
	 */
	private class NetRendererCTMC extends DefaultTreeCellRenderer {
		Icon statesIcon;

		public NetRendererCTMC(Icon states) {
			statesIcon = states;
		}

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
				boolean leaf, int row, boolean hasFocus) {

			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

			// The root's user object is also a String, so isRoot is tested first to let it keep
			// its default icon.
			if (isState(value))
				setIcon(statesIcon);
			else if (!isRoot(value) && isParamMetricTransition(value))
				setIcon(null);

			return this;
		}

		protected boolean isState(Object value) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			if (node.getUserObject() instanceof MarkovSpace) {
				return true;
			}
			return false;
		}

		protected boolean isRoot(Object value) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			if (node.isRoot()) {
				return true;
			}
			return false;
		}

		private boolean isParamMetricTransition(Object value) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			if (node.getUserObject() instanceof MarkovParameter || node.getUserObject() instanceof String) {
				return true;
			}
			return false;
		}
	}

	/**
	 * This class overrides "DefaultTreeCellRenderer" and displays the correct
	 * small icon next to each node in the tab.
	 */
	private class NetRenderer extends DefaultTreeCellRenderer {
		Icon placeIcon;
		Icon tiIcon;
		Icon teIcon;

		public NetRenderer(Icon pi, Icon ti, Icon te) {
			super();
			placeIcon = pi;
			tiIcon = ti;
			teIcon = te;
		}

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
				boolean leaf, int row, boolean hasFocus) {
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

			// Only leaves are given model icons, so a category that still has children keeps its
			// folder icon.
			if (leaf) {
				if (isPlace(value))
					setIcon(placeIcon);
				if (isTransExp(value))
					setIcon(teIcon);
				if (isTransImm(value))
					setIcon(tiIcon);
			}
			return this;
		}

		protected boolean isPlace(Object value) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			if (node.getUserObject() instanceof Place) {
				return true;
			}
			return false;
		}

		protected boolean isTransExp(Object value) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			if (node.getUserObject() instanceof TransitionExponential) {
				return true;
			}
			return false;
		}

		protected boolean isTransImm(Object value) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			if (node.getUserObject() instanceof TransitionImmediate) {
				return true;
			}
			return false;
		}
	}
}
