package com.elteren.gui;

import cern.colt.matrix.impl.SparseDoubleMatrix2D;
import com.elteren.entities.ProjectDesdac;
import java.awt.Component;
import java.awt.event.ContainerEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.event.ChangeEvent;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.DefaultMutableTreeNode;

import org.jgraph.JGraph;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;
import org.obnotec.tools.ctmc.numeric.GenericMatrix;
import org.obnotec.tools.efm.entities.ApplicationEFM;
import org.obnotec.tools.efm.entities.EfmComponent;
import org.obnotec.tools.rbd.blocks.BlockExponential;
import org.obnotec.tools.rbd.blocks.RBDModel;
import org.obnotec.tools.rbd.evaluatorrbd.ApplicationRBD;
import org.obnotec.tools.rbd.evaluatorrbd.LabelSet;
import org.obnotec.tools.rbd.evaluatorrbd.RBDLabel;
import org.obnotec.tools.rbd.file.FileStream;
import org.obnotec.tools.rbd.file.IFileHandler;
import org.obnotec.tools.rbd.graphrbd.GraphViewRBD;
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

/**
 * Ferramenta DESDAC
 *
 */
public class JFrameDesdacTool extends JFrame { 
    
     protected ProjectDesdac projectDesdac;
     
     private JPanel jPanelDC;
     private JPanel jPanelEFM;
     private JPanel jPanelGraphEditor;
     private JPanel jPanelGraphGSPN;
     private JScrollPane jScrollPane2;
     private JScrollPane jScrollPaneEFM;
     private JScrollPane jScrollPaneGSPN;
     private JScrollPane jScrollPaneGraphRBD;
     private JScrollPane jScrollPaneRBD;
     
     private JMenuItem exportModelMenu;
     private JTabbedPane jTabbedPane;
     private JTabbedPane jTabbedPaneAuxiliar;
     private JTree jTreeEFM;
     private JTree jTreeGSPN;
     private JTree jTreeRBDLabels;   
     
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
        
        // getRowCount is re-read on each pass, so rows that appear when a node is expanded are
        // expanded as well.
        for(int i =0; i < jTreeRBDLabels.getRowCount(); i++){
        jTreeRBDLabels.expandRow(i);
        }
        
        // The listener is attached to the tree created above, which replaces the previous one.
        addMouseListenerJTreeRBD();
   
    }
    
    
      public void evaluateRBD() {
        ReliabilityAnalisysScreen reliabilityAnalisysScreen = new ReliabilityAnalisysScreen(this, true);
        reliabilityAnalisysScreen.setLocationRelativeTo(this);
        reliabilityAnalisysScreen.setVisible(true);
    }  
     public void showRBD() {
        ApplicationRBD appRBD = projectDesdac.getAppRBD();
        
        
        // The view is first set up on jScrollPane2 and then, after the icons are loaded, on
        // jScrollPaneGraphRBD. Only the second one is painted.
        GraphViewRBD.GraphViewInit(appRBD, jScrollPane2, this);

        // The icons are static fields shared by every GraphViewRBD use, and they are reassigned on
        // each call.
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
        projectDesdac.setAppRBD(new ApplicationRBD(null, iFile, new LabelSet()));
        ApplicationRBD appRBD = projectDesdac.getAppRBD();

       
        // This first setup runs before a model is attached. It is repeated below once the RBD
        // model exists.
        GraphViewRBD.GraphViewInit(appRBD, jScrollPaneGraphRBD, this);

        GraphViewRBD.blockIconNotEdited =
                new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/blockIconNotEdited.png"));
        
        GraphViewRBD.blockIconEdited =
                new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/blockIconEdited.png"));
        
        GraphViewRBD.blockIconFailed =
                new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/blockIconFailed.png"));
        
        RBDModel rbdModel = new RBDModel("Teste");
        // The counter is read for the name before it is incremented; with the index at 0, this
        // block is named "b0".
        BlockExponential initBlock = new BlockExponential("b" + rbdModel.getIndexOfBlocks(), null, null);
        rbdModel.incrementIndexOfBlocks();
        rbdModel.setModel(initBlock);
        appRBD.setRBDModel(rbdModel);
        GraphViewRBD.GraphViewInit(appRBD, jScrollPaneGraphRBD, this);
        GraphViewRBD.paint();
   
    }
    public void updateJtree(ApplicationEFM applicationEFM) {
        if (applicationEFM != null) {
            ArrayList<EfmComponent> efmComponents = applicationEFM.getComponentsAvaiables();

            DefaultMutableTreeNode top =
                    new DefaultMutableTreeNode("Components");

            DefaultMutableTreeNode placeNode = null;
            jTreeEFM = new JTree(top);
            // The new tree is handed to the EFM graph view's application so both refer to the same
            // instance.
            applicationEFM.getGraphViewEFM().getApp().setjTree(jTreeEFM);
            for (int i = 0; i < efmComponents.size(); i++) {
                EfmComponent efmComponent = (EfmComponent) efmComponents.get(i);
                placeNode = null;
                // Nodes are labelled by component type, so components sharing a type appear as
                // identical rows.
                placeNode = new DefaultMutableTreeNode(efmComponent.getType());
                top.add(placeNode);
            }

        }
        // If the argument is null, the tree built by an earlier call is expanded and shown again.
        for (int i = 0; i < jTreeEFM.getRowCount(); i++) {
            jTreeEFM.expandRow(i);
        }
        jTreeEFM.updateUI();
        jScrollPaneEFM.setViewportView(jTreeEFM);

    }  
    
    
    public void updateJtree(EDSPN edspn) {
        // The properties dialogs later read the model back through getEdspnJTree. This makes tree
        // selections resolve against the same EDSPN that is shown here.
        projectDesdac.getAppSPN().setEdspnJTree(edspn);
        String name = "Unnamed";
        // The root label is the project file's name, or "Unnamed" when no file is set.
        if (projectDesdac.getFile() != null) {
            name = projectDesdac.getFile().getName();
        }

        DefaultMutableTreeNode top =
                new DefaultMutableTreeNode(name);
        DefaultMutableTreeNode category = null;
        DefaultMutableTreeNode placeNode = null;
        jTreeGSPN = new JTree(top);
        
        category = new DefaultMutableTreeNode("Places");
        addMouseListerJTreeGSPN();
         ImageIcon leafIconTransE = new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/TransExponential.png"));
         ImageIcon leafIconTransI = new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/TransImm.png"));
         ImageIcon leafIconPlace = new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/Place.png"));
        if (leafIconPlace != null && leafIconTransE != null && leafIconTransI != null) {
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

        Iterator it = edspn.getPlaces().iterator();
        while (it.hasNext()) {
            Place place = (Place) it.next();
            placeNode = new DefaultMutableTreeNode(place);
            // Places go under child 0. Reward measures, definitions and delay parameters go under
            // 3, 4 and 5, matching the order in which the categories were added.
            DefaultMutableTreeNode categoryGroup = (DefaultMutableTreeNode) top.getChildAt(0);
            categoryGroup.add(placeNode);
        }
        
        it = edspn.getRewardMeasures().iterator();
        while (it.hasNext()) {
                RewardMeasure rewardMeasure = (RewardMeasure) it.next();
                DefaultMutableTreeNode categoryGroup = (DefaultMutableTreeNode) top.getChildAt(3);
                // Reward measures, definitions and delay parameters are stored as display strings.
                // Places and transitions keep their model objects.
                DefaultMutableTreeNode node = new DefaultMutableTreeNode("Measure: "+rewardMeasure.getStringExpression());
                categoryGroup.add(node);
        }
        
        int length = 0;
        // A null definitions list is treated as empty. Places, reward measures, transitions and
        // delay parameters are used without a null check.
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
        
        for (int i = 0; i < edspn.getDelayParameters().size(); i++) {
            DelayParameter delayParameter = (DelayParameter) edspn.getDelayParameters().get(i);
            DefaultMutableTreeNode categoryGroup = (DefaultMutableTreeNode) top.getChildAt(5);
                DefaultMutableTreeNode node = new DefaultMutableTreeNode("Delay Parameter: "+ delayParameter.toString());
                categoryGroup.add(node);
        }
        
        it = edspn.getTransitions().iterator();
        while (it.hasNext()) {

            Transition transition = (Transition) it.next();
            placeNode = new DefaultMutableTreeNode(transition);
            // Anything that is not exponential is filed under Immediate Transitions (child 2).
            if (transition instanceof TransitionExponential) {
                DefaultMutableTreeNode categoryGroup = (DefaultMutableTreeNode) top.getChildAt(1);
                categoryGroup.add(placeNode);
                
            } else {
                DefaultMutableTreeNode categoryGroup = (DefaultMutableTreeNode) top.getChildAt(2);
                categoryGroup.add(placeNode);
            }
        }
        for (int i = 0; i < jTreeGSPN.getRowCount(); i++) {
            jTreeGSPN.expandRow(i);
        }
        jTreeGSPN.updateUI();
        jScrollPaneGSPN.setViewportView(jTreeGSPN);


    }

    
    private void placesProperties() {
        try {
            boolean exist = false;
            Place place = new Place("",1, null,null,projectDesdac.getAppSPN().getEdspn());
            EDSPN edspnJTree = projectDesdac.getAppSPN().getEdspnJTree();
            // The loop test compares the place fetched on the previous pass, so the search stops
            // just after the first place whose name equals the selected node's text. The seed
            // place has an empty name so the first pass always runs. If no name matches, the loop
            // runs to the end and nothing is edited.
            for (int i = 0; (i < edspnJTree.getPlaces().toArray().length) && (!(place.getName().equals(jTreeGSPN.getSelectionPath().getLastPathComponent().toString()))); i++) {
                place = (Place) edspnJTree.getPlaces().get(i);
                if (place.getName().equals(jTreeGSPN.getSelectionPath().getLastPathComponent().toString())) {
                    exist = true;
                }
            }
            if (exist == true) {
                String name = place.getName();
                JDialogPlaceProperties jDialogPlaceProperties = new JDialogPlaceProperties(null, true, place);
                jDialogPlaceProperties.setVisible(true);
                // Only the first child of the graph editor panel is examined. If that panel is
                // empty, getComponent throws.
                if (jPanelGraphEditor.getComponent(0) instanceof GraphEd) {
                    GraphEd graphEdTemp = (GraphEd) jPanelGraphEditor.getComponent(0);
                    JGraph graphTemp = graphEdTemp.getGraph();
                    DefaultGraphCell defaultGraphCell = null;
                    for (int i = 0; i < graphTemp.getGraphLayoutCache().getAllViews().length; i++) {
                        // This matches against the name captured before the dialog opened, so a
                        // renamed place's cell is still found by its old label. Its LabelModel
                        // then takes the new name.
                        if (name.equals(graphTemp.getGraphLayoutCache().getAllViews()[i].getCell().toString())) {
                            DefaultGraphCell defaultGraphCellTemp = (DefaultGraphCell) graphTemp.getGraphLayoutCache().getAllViews()[i].getCell();
                            if (defaultGraphCellTemp.getUserObject() instanceof LabelModel) {
                                LabelModel labelModel = (LabelModel) defaultGraphCellTemp.getUserObject();
                                labelModel.setName(place.getName());
                                try{
                                // Removing the cell from the selection may fail, and that is
                                // ignored. The cell is selected again and re-edited with its own
                                // attributes so the new label goes into the layout cache.
                                graphTemp.removeSelectionCell(defaultGraphCellTemp);
                                }catch(Exception ex){
                                }
                                graphTemp.addSelectionCell(defaultGraphCellTemp);
                                graphTemp.getGraphLayoutCache().edit(new DefaultGraphCell[]{defaultGraphCellTemp}, defaultGraphCellTemp.getAttributes());

                            }
                        }
                        // This runs after the rename in the same pass, so it finds the cell under
                        // the place's current name. That cell is the one whose icon is refreshed
                        // below.
                        if (place.getName().equals(graphTemp.getGraphLayoutCache().getAllViews()[i].getCell().toString())) {
                            defaultGraphCell = (DefaultGraphCell) graphTemp.getGraphLayoutCache().getAllViews()[i].getCell();
                        }
                    }                    
                    Icon icon = graphEdTemp.getIconPlace(place,false);
                    // If no cell carries the place's name, defaultGraphCell is still null here.
                    // The call then throws, and the outer catch only prints the trace.
                    GraphConstants.setIcon(defaultGraphCell.getAttributes(), icon);
                    graphTemp.getGraphLayoutCache().edit(new DefaultGraphCell[]{defaultGraphCell}, defaultGraphCell.getAttributes());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    private void removeView(String title1, String title2) {
        int index = jTabbedPane.indexOfTab(title1);
        
        // Either title may be missing from its pane; only the tabs that exist are removed.
        if (index != -1) {
            jTabbedPane.removeTabAt(index);
        }        
        
        index = jTabbedPaneAuxiliar.indexOfTab(title2);
        if (index != -1) {
            jTabbedPaneAuxiliar.removeTabAt(index);
        }
        
    }
    
    private void executeNumericAnalisys(GenericMatrix<SparseDoubleMatrix2D> matrix, int stateSpaceSize) {
        // If the graph is still marked as changed after saving, the save did not take effect and
        // the method stops there.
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
        // Same early-stop search as for places, limited to exponential transitions. Other kinds
        // are stepped over without replacing the candidate, so a later matching exponential
        // transition can still be found.
        for (int i = 0; (i < edspnJTree.getTransitions().toArray().length) && (!(transitionExponential.getName().equals(jTreeGSPN.getSelectionPath().getLastPathComponent().toString()))); i++) {
            Transition transition = (Transition) edspnJTree.getTransitions().get(i);
            if (transition instanceof TransitionExponential) {
                transitionExponential = (TransitionExponential) transition;
                if (transitionExponential.getName().equals(jTreeGSPN.getSelectionPath().getLastPathComponent().toString())) {
                    exist = true;
                }
            }
        }
        if (exist == true) {
            String name = transitionExponential.getName();
            JDialogTransitionExponentialProperties jDialogTransitionExponentialProperties = null;
            try {
                jDialogTransitionExponentialProperties = new JDialogTransitionExponentialProperties(null, true, transitionExponential);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // If the dialog could not be built, the trace is printed and this call then throws
            // NullPointerException out of the method.
            jDialogTransitionExponentialProperties.setVisible(true);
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
     * Every exception from the dialog and the graph update is dropped without a trace.
     */
    private void transitionsIProperties() {
        TransitionImmediate transitionImmediate = new TransitionImmediate("");
        boolean exist = false;
        EDSPN edspnJTree = projectDesdac.getAppSPN().getEdspnJTree();
        // The search is limited to immediate transitions, and it stops once the previous
        // candidate's name equals the selected node's text.
        for (int i = 0; (i < edspnJTree.getTransitions().toArray().length) && (!(transitionImmediate.getName().equals(jTreeGSPN.getSelectionPath().getLastPathComponent().toString()))); i++) {
            Transition transition = (Transition) edspnJTree.getTransitions().get(i);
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
            }
        }
    }

    private void exportFile() {

        final JFileChooser fc = new JFileChooser(System.getProperty("user.home"));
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
                // The suffix test is case sensitive. Directories are accepted so the user can
                // browse into them.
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
        // The dialog's return value is not checked. Only getSelectedFile decides whether the
        // export goes ahead.
        fc.showDialog(this, "Export");
        File file = null;
        try {
            // The project's file is replaced by the chooser's selection before any check. A
            // cancelled dialog therefore leaves the project with no file.
            projectDesdac.setFile(fc.getSelectedFile());
            file = projectDesdac.getFile();
            if (file == null) {
                return;
            }
            if (!file.getName().endsWith(".TN")) {
                // The suffix is appended when it is missing. "model" becomes "model.TN", and
                // "model.tn" becomes "model.tn.TN".
                file = new File((file.getAbsolutePath() + ".TN"));                
                projectDesdac.setFile(file);
            }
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
        Component component = jTabbedPane.getSelectedComponent();
        int index = 0;
        if (component == jPanelDC) {
            // indexOfTab returns -1 when the auxiliary tab is absent, and setSelectedIndex(-1)
            // then leaves that pane with no selection.
            index = jTabbedPaneAuxiliar.indexOfTab("CTMC");            
            jTabbedPaneAuxiliar.setSelectedIndex(index);
            setCTMCSelected();
        }
        if (component == jPanelGraphGSPN) {
            index = jTabbedPaneAuxiliar.indexOfTab("SPN");
            jTabbedPaneAuxiliar.setSelectedIndex(index);
            setSPNSelected();
        }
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
        // Exporting is enabled for the CTMC, RBD and SPN tabs only, not for the EFM tab.
        this.exportModelMenu.setEnabled((component == jPanelDC) || (component == jScrollPaneGraphRBD) || (component == jPanelGraphGSPN));
    }

   private void jTabbedPaneMouseClicked(MouseEvent evt) {

    } 
}
