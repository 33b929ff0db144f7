package com.elteren.gui;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.JToolBar.Separator;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

// Main window of the tool: sets up the menu bar, the toolbar, the tabbed editor views
// and the auxiliary tree panels, and wires their actions.
public class JFrameDesdacTool extends JFrame{

    /**
     * Every field below is null until initComponents runs, and each is assigned there exactly
     * once.
     */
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
    private Separator jSeparator1;
    private JSeparator jSeparator2;
    private Separator jSeparator4;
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

    /**
     * Builds and wires the whole frame in one pass. It first constructs every component, then sets
     * up the view tabs, the auxiliary trees, the toolbar buttons and the menus, and finally lays
     * out the content pane and packs. Calling it a second time would build a second set of
     * components and register every listener again.
     */
    private void initComponents() {
        
    	// Every component is constructed before any is configured, because the layout and listener
    	// code below refers to components across panels. GroupLayout rejects a null component, so
    	// a component used before its construction line would fail here.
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

        // Closing this window ends the whole JVM, not just this frame.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setTitle("Mercury Tool");
        setIconImage(getIconImage());
        // The divider starts 260 px from the left edge, which is the initial width of the
        // auxiliary tab pane.
        this.jSplitPane1.setDividerLocation(260);
        // Clicks and selection changes are reported separately. Clicking the tab that is already
        // selected fires mouseClicked but no stateChanged, because the selection model only fires
        // when the index actually changes.
        this.jTabbedPane.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jTabbedPaneMouseClicked(evt);
            }
        });
        // This is registered while the pane is still empty. Adding the first tab makes JTabbedPane
        // select index 0, which fires stateChanged from inside initComponents.
        this.jTabbedPane.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jTabbedPaneStateChanged(evt);
            }
        });
        // This listener is registered before any addTab call below, so jTabbedPaneComponentAdded
        // runs once for each of the seven tabs added later in this method. At that point most
        // components are still unconfigured and the frame has not been packed.
        this.jTabbedPane.addContainerListener(new ContainerAdapter() {
            public void componentAdded(ContainerEvent evt) {
                jTabbedPaneComponentAdded(evt);
            }
        });
        this.jTabbedPane.addVetoableChangeListener(new VetoableChangeListener() {
            public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
                jTabbedPaneVetoableChange(evt);
            }
        });

        // An empty panel has no size of its own. This gap gives it minimum 0, preferred 768 and
        // unbounded maximum width, and the 784 gap below does the same for height. The scroll pane
        // therefore starts with a 768 x 784 view and shows scrollbars only when its viewport is
        // smaller.
        GroupLayout jPanelDataCenterEditorLayout = new GroupLayout(this.jPanelDataCenterEditor);
        this.jPanelDataCenterEditor.setLayout(jPanelDataCenterEditorLayout);
        jPanelDataCenterEditorLayout.setHorizontalGroup(
            jPanelDataCenterEditorLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 768, Short.MAX_VALUE)
        );
        jPanelDataCenterEditorLayout.setVerticalGroup(
            jPanelDataCenterEditorLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 784, Short.MAX_VALUE)
        );

        this.jScrollPaneDataCenter.setViewportView(this.jPanelDataCenterEditor);

        // Setting floatable to false keeps the toolbar from being dragged out of its panel. The IT
        // and EFM toolbars skip this call and stay floatable, which is the JToolBar default.
        this.jToolBarDataCenterView.setFloatable(false);
        this.jToolBarDataCenterView.setRollover(true);

        GroupLayout jPanelDCLayout = new GroupLayout(this.jPanelDC);
        this.jPanelDC.setLayout(jPanelDCLayout);
        // The scroll pane prefers 786 px and can grow without limit. The toolbar prefers 774 px
        // and is followed by a container gap, so its right edge stops short of the panel border.
        jPanelDCLayout.setHorizontalGroup(
            jPanelDCLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(this.jScrollPaneDataCenter, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 786, Short.MAX_VALUE)
            .addGroup(jPanelDCLayout.createSequentialGroup()
                .addComponent(this.jToolBarDataCenterView, GroupLayout.DEFAULT_SIZE, 774, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Passing PREFERRED_SIZE as both minimum and maximum pins the toolbar at 25 px high. Only
        // the scroll pane below it, starting at 551 px, absorbs changes in window height.
        jPanelDCLayout.setVerticalGroup(
            jPanelDCLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanelDCLayout.createSequentialGroup()
                .addComponent(this.jToolBarDataCenterView, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(this.jScrollPaneDataCenter, GroupLayout.DEFAULT_SIZE, 551, Short.MAX_VALUE))
        );

        // The leading slash makes the resource path absolute from the classpath root. If the image
        // is missing, getResource returns null and ImageIcon's URL constructor throws a
        // NullPointerException, so one missing icon aborts building the whole window. Tabs are
        // indexed in the order added: this is 0, then cooling 1, IT 2, SPN 3, RBD 4, EFM 5,
        // Results 6. Moving an addTab call shifts the index of every tab after it.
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

        // Unlike the data center, cooling, SPN and RBD toolbars, this one is left floatable.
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
        // The scroll pane here is added without explicit sizes, so its own minimum, preferred and
        // maximum sizes govern it. The toolbar may stretch to any width.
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

        // This tab has no icon, like the EFM View and Results tabs.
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
        // Here the toolbar spans the full panel width with no trailing container gap, unlike the
        // data center and cooling views.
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

        // This toolbar is also left floatable.
        this.jToolBarEFM.setRollover(true);

        GroupLayout jPanelEFMLayout = new GroupLayout(this.jPanelEFM);
        this.jPanelEFM.setLayout(jPanelEFMLayout);
        // The toolbar sits in a trailing-aligned sequential group followed by a container gap, so
        // it keeps the standard margin from the right border. The scroll pane spans the full
        // width.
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

        this.jTabbedPane.addTab("EFM View", this.jPanelEFM);

        // Style 0 is Font.PLAIN. A monospaced face keeps column-aligned text in the results pane
        // lined up. If Courier New is not installed, Java substitutes a logical font, and the
        // alignment is no longer guaranteed.
        this.jTextPaneResults.setFont(new Font("Courier New", 0, 14));
        this.jScrollPaneResults.setViewportView(this.jTextPaneResults);

        // The Results tab holds the scroll pane directly, with no toolbar above it.
        this.jTabbedPane.addTab("Results", this.jScrollPaneResults);

        this.jSplitPane1.setRightComponent(this.jTabbedPane);

        // The project tree is a fixed skeleton: a "Project" root with RBD, SPN, CTMC and EFM
        // children in that order. treeNode2 is pointed at a new node before each add, so the four
        // children are distinct. Adding the same node a second time would move it rather than
        // duplicate it.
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

        // Both node variables are reused for this tree, which leaves the nodes already in the
        // project model untouched. The result is a "Components" root with a single "States" child.
        treeNode1 = new DefaultMutableTreeNode("Components");
        treeNode2 = new DefaultMutableTreeNode("States");
        treeNode1.add(treeNode2);
        this.jTreeDataCenter.setModel(new DefaultTreeModel(treeNode1));
        this.jScrollPaneDataCenterTree.setViewportView(this.jTreeDataCenter);

        this.jTabbedPaneAuxiliar.addTab(getTITLE_TAB_POWER_AUX(), this.jScrollPaneDataCenterTree);

        // No model is set on this tree, so it keeps the sample model that JTree's no-argument
        // constructor supplies until other code replaces it. The same holds for the cooling, RBD
        // label, RBD view and EFM trees below.
        this.jScrollPaneIT.setViewportView(this.jTreeIT);

        this.jTabbedPaneAuxiliar.addTab(getTITLE_TAB_IT_AUX(), this.jScrollPaneIT);

        // This tree gets a root only, with no children.
        treeNode1 = new DefaultMutableTreeNode("WELLCOME");
        this.jTreeGSPN.setModel(new DefaultTreeModel(treeNode1));
        this.jScrollPaneGSPN.setViewportView(this.jTreeGSPN);

        this.jTabbedPaneAuxiliar.addTab(getTITLE_TAB_SPN_AUX(), this.jScrollPaneGSPN);

        this.jScrollPaneCoolingView.setViewportView(this.jTreeCooling);

        this.jTabbedPaneAuxiliar.addTab(getTITLE_TAB_COOLING_AUX(), this.jScrollPaneCoolingView);

        // In a VERTICAL_SPLIT pane the left component is drawn on top and the right one below. So
        // the RBD view tree sits above the label tree, and the divider starts 180 px from the top.
        this.jSplitPane2.setDividerLocation(180);
        this.jSplitPane2.setOrientation(JSplitPane.VERTICAL_SPLIT);

        this.jScrollPaneRBD.setViewportView(this.jTreeRBDLabels);

        this.jSplitPane2.setRightComponent(this.jScrollPaneRBD);

        this.jScrollPaneRBDTree.setViewportView(this.jTreeRBDView);

        this.jSplitPane2.setLeftComponent(this.jScrollPaneRBDTree);

        // The RBD panel prefers 254 x 568 px and stretches in both directions with the auxiliary
        // tab pane.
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

        // The tab title is the literal "tab6".
        this.jTabbedPaneAuxiliar.addTab("tab6", this.jPanelRBD);

        this.jScrollPaneEFM.setViewportView(this.jTreeEFM);

        this.jTabbedPaneAuxiliar.addTab("EFM", this.jScrollPaneEFM);

        // The auxiliary tabs take the left side of the main split, the 260 px side set near the
        // top of this method.
        this.jSplitPane1.setLeftComponent(this.jTabbedPaneAuxiliar);

        this.jToolBar1.setFloatable(false);
        this.jToolBar1.setRollover(true);

        // Toolbar buttons are not focusable, so clicking one leaves keyboard focus with whatever
        // component had it. The text positions only take effect if text is set; these buttons
        // carry an icon only. This button shows the same icon as File > New but calls its own
        // handler.
        this.jButton5.setIcon(new ImageIcon(getClass().getResource("/gifs/document--arrow.png"))); // NOI18N
        this.jButton5.setFocusable(false);
        this.jButton5.setHorizontalTextPosition(SwingConstants.CENTER);
        this.jButton5.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.jButton5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        this.jToolBar1.add(this.jButton5);

        // This uses the same icon as File > Open, with a handler separate from jMenuItem1's.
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

        // This uses the same icon as File > Save, with a separate handler.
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

        // This uses the same icon as File > Save As, with a separate handler.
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

        // Each RBD toolbar button reuses the icon of its counterpart under Evaluate > RBD
        // Evaluation. The handlers are separate methods, except for Get Functions.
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

        // The two simulation buttons reuse the icons of the SPN Stationary and Transient
        // Simulation menu items.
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

        // The accelerator fires Ctrl+N anywhere in the frame without opening the menu. The
        // mnemonic N applies only while the File menu is open.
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

        // The Shift and Ctrl masks are combined with a bitwise OR. The mnemonic is A because S
        // already belongs to Save in this menu.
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
        // The separator divides the project file commands from TN import and export.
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

        // The four View check boxes are not in a ButtonGroup, so any combination can be checked at
        // once. Ctrl+1 to Ctrl+4 follow their menu order.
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
        // Only the CTMC item starts checked; the SPN, RBD and EFM items start cleared.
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
        // This menu item calls the toolbar button's handler, so Get Functions and the Functions
        // (Structural) button always run the same code.
        this.jMenuItem22.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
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

        // Submenus appear under Evaluate in the order added: RBD, SPN, CTMC, then EFM.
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

        // Flow Optimization is nested inside EFM Evaluation, one level deeper than the other
        // evaluation items.
        this.jMenuEFMEvaluation.add(this.jMenu7);

        this.jMenu3.add(this.jMenuEFMEvaluation);

        this.jMenuBar1.add(this.jMenu3);

        this.jMenu6.setText("Tools");
        this.jMenu6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenu6ActionPerformed(evt);
            }
        });

        // Tools accelerators combine Ctrl with Shift or Alt to stay clear of the plain Ctrl
        // shortcuts in the File menu.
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

        // The menu bar lives outside the content pane, so the layout below arranges only the
        // toolbar and the main split.
        setJMenuBar(this.jMenuBar1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(this.jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(this.jSplitPane1)
        );
        // The toolbar is fixed at 25 px high. The main split pane takes all the remaining height
        // and the full width.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(this.jToolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(this.jSplitPane1))
        );

        // pack sizes the frame from the preferred sizes the layouts above produce, so it must run
        // after every component has been added. The frame is not made visible here.
        pack();
    }
}
