package com.elteren.gui;
import com.elteren.entities.ProjectDesdac;
import com.thoughtworks.xstream.XStream;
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

public class JFrameDesdacTool extends javax.swing.JFrame
{
    protected ProjectDesdac projectDesdac;
    private JFrameAbout jFrameAbout;

    public ProjectDesdac getProjectDesdac() {
        return projectDesdac;
    }

    public final static String TITLE_TAB_COOLING_AUX = "Cooling View";
    public static final String getTITLE_TAB_IT_MAIN() {
        return TITLE_TAB_IT_MAIN;
    }
    public static final String getTITLE_TAB_COOLING_MAIN() {
        return TITLE_TAB_COOLING_MAIN;
    }
    public final static String TITLE_TAB_COOLING_MAIN = "Cooling";
    /**
     * TITLE_TAB_IT_MAIN and TITLE_TAB_IT_AUX hold the same text, "IT View".
     */
    public final static String TITLE_TAB_IT_MAIN = "IT View";
    public static final String getTITLE_TAB_IT_AUX() {
        return TITLE_TAB_IT_AUX;
    }
    public final static String TITLE_TAB_IT_AUX = "IT View";

    /**
     * Despite the name, this yields the CTMC auxiliary title "CTMC".
     */
    public static String getTITLE_TAB_POWER_AUX() {
        return TITLE_TAB_CTMC_AUX;
    }

    /**
     * Despite the name, this yields the CTMC main title "CTMC View".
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
        ProjectDesdac oldProjectDesdac = this.projectDesdac;
        this.projectDesdac = projectDesdac;
        // The old value is captured before assignment so listeners see both values.
        // PropertyChangeSupport fires nothing when old and new are equal and non-null.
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
        // Overriding routes listeners to propertyChangeSupport, so they receive the events this
        // class fires there, such as PROP_PROJECTDESDAC, rather than the component's own property
        // events.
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
    static
    {
        // Runs once when the class is loaded, before any frame is constructed or any project is
        // read.
        EfmComponentSet.createEfmComponents();
    }
    /**
     * The special case of make a project compatible
     * @param fis
     * @return
     */
    private static ProjectDesdac makeProjectCompatible (FileInputStream fis)
    {
        BufferedReader br = null;
        try {
            // The reader wraps the stream's own descriptor, so it shares the file position with
            // fis. The readLine below consumes the first line, and XStream parses from the second
            // line on.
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
        // Lets XStream pick up the annotations on the model classes as it meets them.
        xs.autodetectAnnotations(true);
        if (br != null)
        {
            return ((ProjectDesdac) xs.fromXML(br));
        }
        return null;
    }

    private SelectedModel selectedModel;

    /**
     * Instantiates the main frame.
     */
    public JFrameDesdacTool()
    {
        initComponents();
        this.jTabbedPaneStateChanged(null);
        //Creates the object to store the list of recently used files
        historyRecentFiles=Preferences.userRoot().node(this.getClass().getName());
        loadRecentFiles();
        loadLastDirectory();
        populateRecentFilesMenu(jMenuRecent);
        jMenuRecent.repaint();
        jMenuRecent.setVisible(true);        
        setTitle("Mercury Tool");
        jFrameAbout = new JFrameAbout();
        // OR-ing keeps the current state bits and adds full maximization.
        this.setExtendedState(getExtendedState() | JFrame.MAXIMIZED_BOTH);
        // Both trees start with the same root node instance, so a change to it shows in both until
        // either tree is replaced.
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
        removeView("tab6","tab6");
        //Hide the results tab
        jTextPaneResults.setVisible(false);
        // The evaluation menus start disabled, and the setXSelected methods enable them once a
        // model is chosen.
        jMenuRBDEvaluation.setEnabled(false);
        jMenuSPNEvaluation.setEnabled(false);
        jMenuCTMCEvaluation.setEnabled(false);
        jMenuEFMEvaluation.setEnabled(false);
        //Expand all the trees, used to the data center tree
        for (int i = 0; i < jTreeDataCenter.getRowCount(); i++) 
            jTreeDataCenter.expandRow(i);
        setStateButtonsRBD(false);
        setStateButtonsSPN(false);
        setStateButtonsEFM(false);
    }
    
    /**
     * Each setXSelected method enables exactly one model's evaluation controls, disables the other
     * three, and records that model in selectedModel.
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
        jMenuRBDEvaluation.setEnabled(enabled);
        jButtonBoundsEvaluation.setEnabled(enabled);
        jButtonRBDEvaluation.setEnabled(enabled);
        jButtonRBDExperiment.setEnabled(enabled);
        jButtonReliabilityImportance.setEnabled(enabled);
        jButtonRBDFunctions.setEnabled(enabled);
    }

    //ADICAO DE UM OUVINTE
    public void addMouseListerJTreeGSPN() {
        jTreeGSPN.addMouseListener(new MouseListener() {
            @Override               
            public void mouseClicked(MouseEvent e) {                
                if (jTreeGSPN.getSelectionPath() != null) {

                    // The path prints as "[root, child, ...]", and skipping past the first comma
                    // and its space leaves the text from the second element on. Example: "[Model,
                    // Places, p0]" gives "Places, p0]". With only the root selected, indexOf
                    // returns -1 and just the "[" is dropped, so no branch below matches.
                    String temp = jTreeGSPN.getSelectionPath().toString();
                    int aux = temp.indexOf(",");
                    temp = temp.substring(aux + 2);

                    if (temp.startsWith("Exponential Transitions")) {
                        try {
                            transitionsEProperties();
                        } catch (Exception ex) {
                            JOptionPane.showMessageDialog(null, ex.getMessage());
                        }
                    } else if (temp.startsWith("Immediate Transitions")) {
                        transitionsIProperties();
                    } else if (temp.startsWith("Places")) {
                        placesProperties();
                    }
                    // Clearing the selection makes the null check above reject the next click
                    // unless that click selects a node again.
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
     * temp is the label name parsed from the labels tree; remove and properties both look the
     * label up by that name.
     */
    public JPopupMenu createPopupMenu(MouseEvent e, final String temp) {
        JPopupMenu menu = new JPopupMenu();
        menu.add(new AbstractAction("Insert label") {                        
            @Override
            public void actionPerformed(ActionEvent e) {
                GraphEdRBD graphEd = GraphViewRBD.graphEd;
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
                RBDLabel rBDLabel = JDEditBlocks.getLabel(temp);
                // Properties does nothing when no label carries that name.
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
        jTreeRBDLabels.addMouseListener(new MouseListener() {
            @Override               
            public void mouseClicked(MouseEvent e) {                
                if (jTreeRBDLabels.getSelectionPath() != null) {
                    // Example: "[Labels, L1: 0.95]" becomes "L1: 0.95]" and then "L1". The text
                    // after the first element must contain ':', since indexOf returning -1 would
                    // make substring(0, -1) throw.
                    String temp = jTreeRBDLabels.getSelectionPath().toString();
                    int aux = temp.indexOf(",");
                    temp = temp.substring(aux + 2);                
                    aux = temp.indexOf(":");
                    temp = temp.substring(0,aux);
                    
                    // Any click, with any button, opens a menu. With a selected label it offers
                    // insert, remove and properties; without one it offers only insert.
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
                // Only a left-button double click on a selected node opens the editor.
                if ((e.getButton() == MouseEvent.BUTTON1) && (e.getClickCount() == 2) &&(jTreeRBDView.getSelectionPath() != null)) 
                {
                    //Abre a janela para editar blocos!
                    DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) jTreeRBDView.getSelectionPath().getLastPathComponent();
                    // The cast holds only for leaves made by createTreeRBDModel; the root and the
                    // group nodes hold Strings.
                    Block block =(Block) dmtn.getUserObject();
                    
                    JDEditBlocks editScreen = new JDEditBlocks(GraphViewRBD.jFrameDesdacTool,true, block);

                    // The mouse coordinates are relative to the tree, yet they are used here as
                    // the dialog's screen position.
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
        // The image is loaded from the classpath on every call rather than cached.
        return Toolkit.getDefaultToolkit().getImage(getClass().getResource("/org/obnotec/tools/gui/icons/MercuryIcon.png"));
    }

    public void setStationaryParameters(StationaryParameters stationaryParameters) 
    {
        // Requires a loaded project, because projectDesdac starts null until setProjectDesdac is
        // called.
        projectDesdac.getAppSPN().setStationaryParameters(stationaryParameters);
    }

    /**
     * Same precondition as setStationaryParameters: projectDesdac must be set.
     */
    public void setTransientParameters(TransientParameters transientParameters) {
        projectDesdac.getAppSPN().setTransientParameters(transientParameters);
    }
    
    /**
     * Update the jTree in the RBD model.
     * @param appRBD -> RBD model that contains the hierarchical model.
     */
    public void updateJTreeRBDModelView(ApplicationRBD appRBD)
    {
        DefaultMutableTreeNode top = new DefaultMutableTreeNode("RBD Model");
        // A new tree replaces the old one on every call. jTreeRBDView must be assigned before
        // createTreeRBDModel, because its leaf branch calls collapseRow on it.
        jTreeRBDView = new JTree(top);
        this.createTreeRBDModel(appRBD.getRBDModel().getModel(), top);
        jTabbedPaneAuxiliar.updateUI();
        jScrollPaneRBDTree.setViewportView(jTreeRBDView);
        
        //Expande a arvore
        for (int i = 0; i < jTreeRBDView.getRowCount(); i++) 
               jTreeRBDView.expandRow(i);
        
        // The listener goes on the new tree only; the discarded tree keeps its own.
        addMouseListenerJTreeRBDView();
    }
    /**
     * This method creates the jTree to represent the hierarquical model structure.
     * @param block: Structure with the RBD tree.
     * @param top: Node to be added to the jTree.
     */
    private void createTreeRBDModel(Block block, DefaultMutableTreeNode top)
    {
               
        // Series, parallel and bridge blocks become group nodes holding a String and are walked
        // recursively. Any other block becomes a leaf whose user object is the Block itself.
        // Example: a series of A and a parallel of B and C gives Series -> A, Parallel -> B, C.
        if (block instanceof BlockSeries){
            DefaultMutableTreeNode series = new DefaultMutableTreeNode("Series");
            top.add(series);
            
            BlockSeries blocoEmSerie = (BlockSeries)block;
            for (int i = 0; i< blocoEmSerie.getBlocks().size(); i++)
                createTreeRBDModel((Block) blocoEmSerie.getBlocks().get(i), series);
        }else
        if (block instanceof BlockParallel){
            DefaultMutableTreeNode parallel = new DefaultMutableTreeNode("Parallel");
            top.add(parallel);
            
            BlockParallel blocoEmParalelo = (BlockParallel)block;
            for (int i = 0; i< blocoEmParalelo.getBlocks().size(); i++)
                createTreeRBDModel((Block) blocoEmParalelo.getBlocks().get(i), parallel);         
        }else
        if (block instanceof BlockBridge){
            DefaultMutableTreeNode bridge = new DefaultMutableTreeNode("Bridge");
            top.add(bridge);
            BlockBridge blocoEmBridge = (BlockBridge)block;
            for (int i = 0; i< blocoEmBridge.getBlocks().size(); i++)
                createTreeRBDModel((Block) blocoEmBridge.getBlocks().get(i), bridge);
        }
        else
        {
            // The expansion loop in updateJTreeRBDModelView runs after the whole tree is built and
            // opens every row.
            jTreeRBDView.collapseRow(1);
            DefaultMutableTreeNode labelNode = new DefaultMutableTreeNode(block);
            top.add(labelNode);
        }
    }       

    // Variables declaration
    private JMenuItem exportModelMenu;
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
    private JSplitPane jSplitPane1;
    private JSplitPane jSplitPane2;
    private JTabbedPane jTabbedPane;
    private JTabbedPane jTabbedPaneAuxiliar;
    private JTextPane jTextPaneResults;
    private JToolBar jToolBar1;
    private JToolBar jToolBarCoolingView;
    private JToolBar jToolBarDataCenterView;
    private JToolBar jToolBarEFM;
    private JToolBar jToolBarGraqphView;
    private JToolBar jToolBarITView;
    private JToolBar jToolBarRBD;
    private JTree jTreeCooling;
    private JTree jTreeDataCenter;
    private JTree jTreeEFM;
    private JTree jTreeGSPN;
    private JTree jTreeIT;
    private JTree jTreeProject;
    private JTree jTreeRBDLabels;
    private JTree jTreeRBDView;
    private JMenuItem scriptMenuItem;
}
