/*
 * A dialog for adding to the power structure it was opened for, either a component or a whole
 * model. The list is rebuilt by updateList from three sources, and each selection change runs
 * showImageSelectedComponent to preview either a component icon or a model graph in jPanelView.
 * Import reads a saved project XML in one of two ways: in full, as a model, or compactly, as a new
 * component built from the project's MTTF and MTTR. Imports of both kinds are kept only in this
 * dialog's temporary lists. A selected model goes to the project's imported files on Next. A
 * component needs two presses: the first swaps the list for an edit panel on a copy, and the
 * second appends the panel's component to the structure's available components.
 */
package com.hp.desdac.powerstructure.gui;

import com.hp.desdac.powerstructure.entities.ApplicationPowerStructure;
import com.hp.desdac.powerstructure.entities.DataCenterComponent;
import com.hp.desdac.powerstructure.entities.PowerComponentSet;
import com.hp.desdac.powerstructure.gui.graphview.GraphEdXPowerDataCenter;
import com.hp.desdac.powerstructure.gui.graphview.GraphViewPowerDataCenter;
import com.hp.desdac.powerstructure.gui.graphview.GraphicalConnectionDataCenter;
import com.elteren.entities.ProjectDesdac;
import com.elteren.gui.JFrameDesdacTool;
import com.thoughtworks.xstream.XStream;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.LayoutStyle;
import javax.swing.filechooser.FileFilter;

import org.obnotec.tools.Util.Util;

public class JDialogAddComponent extends JDialog {

    /**
     * Project whose imported files receive a model chosen with Next.
     */
    private ProjectDesdac projectDesdac;
    /**
     * Structure the dialog serves: its PowerComponentSet feeds the list, and its
     * available-components list receives a finished component.
     */
    private ApplicationPowerStructure applicationPowerStructure;
    /**
     * Null until the first Next on a component; once set, the next press of the same button
     * finishes instead of opening the editor.
     */
    private JPanelEditComponent jPanelEditComponent;
    /**
     * Models imported in full while the dialog is open; kept here so each rebuild in updateList
     * shows them again.
     */
    private ArrayList<ApplicationPowerStructure> tempApplicationDataCenters;
    /**
     * Components built by compact import, listed after the catalogue entries; like the models,
     * they exist only in this dialog.
     */
    private ArrayList<DataCenterComponent> tempDataCenterComponents;    

    /**
     * Creates new form JDialogAddComponent
     */
    public JDialogAddComponent(java.awt.Frame parent, boolean modal, ProjectDesdac projectDesdac,ApplicationPowerStructure applicationPowerStructure) {
        super(parent, modal);
        // initComponents must come first because it creates jList1 and the panels that the rest of
        // the constructor and updateList use.
        initComponents();
        this.applicationPowerStructure = applicationPowerStructure;
        this.projectDesdac = projectDesdac;
        ImageIcon icon = new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/server--plus.png"));
        setIconImage(icon.getImage());
        // A null argument centres the dialog on the screen.
        setLocationRelativeTo(null);        
        this.tempApplicationDataCenters=new ArrayList<ApplicationPowerStructure>();
        this.tempDataCenterComponents=new ArrayList<DataCenterComponent>();
        // The temporary lists were just created, so this call sees only the catalogue: an empty
        // keyword matches every type, and selecting the first entry fires the selection listener,
        // which draws its preview.
        updateList("");
    }

    /**
     * Takes every GraphEdXPowerDataCenter child out of jPanelView and leaves jLabelFigure in
     * place. The loop walks the array returned by getComponents, so removing children during the
     * loop does not shift the entries still to be visited.
     */
    public void removeAllGraphsComponents() {
        Component component[] = this.jPanelView.getComponents();
        for (int i = 0; i < component.length; i++) {
            final Component componentActual = component[i];
            if (componentActual instanceof GraphEdXPowerDataCenter) {
                this.jPanelView.remove(componentActual);
                this.jPanelView.updateUI();
            }
        }
    }

    /**
     * Previews the selected entry: a component shows its icon scaled into jLabelFigure, and a
     * model gets a new graph view painted into jPanelView. Both branches call
     * removeAllGraphsComponents, so an older graph preview is not left beside the new one. With
     * nothing selected, neither branch runs and the preview stays as it is; exceptions reach
     * jList1ValueChanged.
     */
    public void showImageSelectedComponent() throws Exception {

        Object object = this.jList1.getSelectedValue();
        //Components
        if (object instanceof DataCenterComponent) {

            this.jLabelFigure.setVisible(true);

            removeAllGraphsComponents();

            DataCenterComponent dataCenterComponent = (DataCenterComponent) object;

            if (dataCenterComponent != null) {

                ImageIcon icon = null;

                // A null or empty icon path falls back to the generic component image.
                if (dataCenterComponent.getPath() != null && !dataCenterComponent.getPath().equals("")) {
                    icon = new ImageIcon(getClass().getResource(dataCenterComponent.getPath()));
                } else {
                    icon = new ImageIcon(getClass().getResource("/gifs/Component.png"));
                }

                // Scales to the larger side of the label: with a 135 by 129 pixel label the target
                // is 135.
                this.jLabelFigure.setIcon(Util.resizeImage(icon, Math.max(jLabelFigure.getWidth(), jLabelFigure.getHeight())));
            }
        }
        //Models
        if (object instanceof ApplicationPowerStructure){            
            
            ApplicationPowerStructure applicationDataCenter = (ApplicationPowerStructure)object;
                                    
            // The toolbar and tree passed here are new and are not placed anywhere in this dialog;
            // only the view's app component is shown.
            GraphViewPowerDataCenter graphViewDataCenter = new GraphViewPowerDataCenter(new JToolBar(), this, new JTree(), applicationPowerStructure);               

            graphViewDataCenter.getApp().setPreview(true);

            // Attaches the view to the selected model before paintGraph is called on that model at
            // the end.
            applicationDataCenter.setGraphViewDataCenter(graphViewDataCenter);                

            graphViewDataCenter.updateUI();

            removeAllGraphsComponents();

            this.jLabelFigure.setVisible(false);

            // Replaces the GroupLayout that positions jLabelFigure, so the graph can be added at
            // BorderLayout.CENTER.
            this.jPanelView.setLayout(new BorderLayout());

            // Sizes the graph to the scroll pane's preferred size so it fills the preview area.
            graphViewDataCenter.getApp().setPreferredSize(this.jScrollPaneView.getPreferredSize());
            
            this.jPanelView.add(graphViewDataCenter.getApp(), BorderLayout.CENTER);

            this.jPanelView.updateUI();

            this.jPanelView.setVisible(true);

            // Painting comes last, after the view is in the panel and attached to the model.
            GraphicalConnectionDataCenter.paintGraph(applicationDataCenter);
        }
    }
    
    /**
     * Rebuilds the list with a new model and compares in lower case. It takes, in order, catalogue
     * components whose type contains subText, then compact imports by type, then full imports by
     * name. For example, "ups" keeps the types "UPS" and "SmallUps"; an empty subText keeps
     * everything.
     */
    public void updateList(String subText) {        
        
        //Components                
        PowerComponentSet dataCenterComponentSet = this.applicationPowerStructure.getPowerComponentSet();
        ArrayList<DataCenterComponent> dataCenterComponents = dataCenterComponentSet.getDataCenterComponents();
        DefaultListModel listModel = new DefaultListModel();
        for (int i = 0; i < dataCenterComponents.size(); i++) {
            DataCenterComponent dataCenterComponent = dataCenterComponents.get(i);
            if (dataCenterComponent.getType().toLowerCase().contains(subText.toLowerCase())) {
               listModel.addElement(dataCenterComponent);                
            }
        }                
        
        //TempDatacenterComponents
        for (int i = 0; i < this.tempDataCenterComponents.size(); i++) {
            DataCenterComponent dataCenterComponent = this.tempDataCenterComponents.get(i);
            if (dataCenterComponent.getType().toLowerCase().contains(subText.toLowerCase())) {
               listModel.addElement(dataCenterComponent);                
            }
        }        
            
        //Imported models                
        ArrayList<ApplicationPowerStructure> importedFiles = this.tempApplicationDataCenters;                            
        for (int i = 0; i < importedFiles.size(); i++) {
            ApplicationPowerStructure applicationDataCenter = importedFiles.get(i);            
            if (applicationDataCenter.getName().toLowerCase().contains(subText.toLowerCase())) {               
               listModel.addElement(applicationDataCenter);                
            }
        }        
              
        // setModel clears the selection. If nothing matches, no entry gets selected and the
        // preview shows the last entry that was previewed.
        this.jList1.setModel(listModel);       

        // Selecting index 0 fires the selection listener, so the preview follows the first match.
        if (this.jList1.getModel().getSize() > 0) {
            this.jList1.setSelectedIndex(0);
        }        
        
        
    }
    
    /**
     * Asks for one file, starting in the working directory; returns null when the chooser is
     * cancelled or closed.
     */
    private File getFile(){        
        
       final JFileChooser fc = new JFileChooser(System.getProperty("user.dir"));        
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
                // The ".xml" test is case-sensitive, so "MODEL.XML" is hidden; directories stay
                // visible so the user can browse into them.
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

        if (fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
            return null;
        }

        return fc.getSelectedFile();        
    }
    
    /**
     * Reads a whole saved project with XStream. An IOException is printed and gives null, which
     * both import methods treat as nothing to import. XStream's runtime errors, or a root object
     * that is not a ProjectDesdac, are not caught here and reach the catch in the Import handler.
     */
    private ProjectDesdac restoreProject(File file)
    {
        ProjectDesdac projectDesdacTemp = null;
        
        XStream xs = new XStream();
        // Reads the types the main window reads projects with.
        JFrameDesdacTool.allowModelTypes(xs);
                                
        // try-with-resources closes the stream even when parsing throws.
        try (FileInputStream fis = new FileInputStream(file)) {
            projectDesdacTemp = (ProjectDesdac) xs.fromXML(fis);
           
        } catch (IOException ex) {
            ex.printStackTrace();
        } 
        
        return projectDesdacTemp;        
    }
    
    /**
     * Full import: the project's power structure becomes a selectable model. It must go into
     * tempApplicationDataCenters because the Import handler rebuilds the list right after, and
     * only entries in the component set or the temporary lists survive that rebuild.
     */
    public void importFile() throws Exception{
        
        File file = this.getFile();
        
        if (file != null){
            
            ProjectDesdac prejectDedacTemp = this.restoreProject(file);
            if (prejectDedacTemp == null) {
                return;
            }
            // The cast holds because updateList always installs a DefaultListModel.
            DefaultListModel defaultListModel = (DefaultListModel)this.jList1.getModel();                        
            defaultListModel.addElement(prejectDedacTemp.getAppPowerStructure());
            this.tempApplicationDataCenters.add(prejectDedacTemp.getAppPowerStructure());
            
        }
    }
    
    /**
     * Compact import: the project becomes one component with the project's stored MTTF and MTTR.
     * Both values must be present; otherwise the user gets a message and nothing is added.
     */
    public void importComponent(){
        
        File file = this.getFile();
        
        if (file != null){
            
            ProjectDesdac projectDesdacTemp = this.restoreProject(file);
            if (projectDesdacTemp == null) {
                return;
            }
                        
            if (projectDesdacTemp.getMttf() != null && projectDesdacTemp.getMttr() != null)
            {
                DefaultListModel defaultListModel = (DefaultListModel)this.jList1.getModel();                        
                
                // The type, and so the initial name, is the file name without its last four
                // characters ("rack.xml" becomes "rack"); the icon is the generic component image.
                DataCenterComponent dataCenterComponent = new DataCenterComponent(
                                    file.getName().substring(0, file.getName().length()-4), 
                                    "/gifs/Component.png", 
                                    projectDesdacTemp.getMttf().doubleValue(), 
                                    projectDesdacTemp.getMttr().doubleValue());
                
                
                // Only the temporary list changes; the component appears when the Import handler
                // calls updateList.
                this.tempDataCenterComponents.add(dataCenterComponent);
            }
            else{
                JOptionPane.showMessageDialog(this, "The MTTR/MTTF Values are not valid");
            }
            
        }
                
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jPanelTemplate = new JPanel();
        jScrollPane1 = new JScrollPane();
        jList1 = new JList<>();
        jLabel2 = new JLabel();
        jTextFieldKeyword = new JTextField();
        jLabel1 = new JLabel();
        jLabel3 = new JLabel();
        jScrollPaneView = new JScrollPane();
        jPanelView = new JPanel();
        jLabelFigure = new JLabel();
        jButtonNext = new JButton();
        jButton2 = new JButton();
        jButton1 = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Add Component");

        jList1.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // A click copies the entry's label into the keyword field; a selection change redraws the
        // preview.
        jList1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jList1MouseClicked(evt);
            }
        });
        jList1.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                jList1ValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(jList1);

        jLabel2.setText("Components:");

        // Each key release filters the list again by the field's current text.
        jTextFieldKeyword.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldKeywordKeyReleased(evt);
            }
        });

        jLabel1.setText("Keyword:");

        jLabel3.setText("Preview");

        jPanelView.setBackground(new java.awt.Color(255, 255, 255));
        jPanelView.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        // This layout only positions jLabelFigure; showImageSelectedComponent switches the panel
        // to a BorderLayout when a model is previewed.
        GroupLayout jPanelViewLayout = new GroupLayout(jPanelView);
        jPanelView.setLayout(jPanelViewLayout);
        jPanelViewLayout.setHorizontalGroup(
            jPanelViewLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanelViewLayout.createSequentialGroup()
                .addContainerGap(309, Short.MAX_VALUE)
                .addComponent(jLabelFigure, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE)
                .addGap(273, 273, 273))
        );
        jPanelViewLayout.setVerticalGroup(
            jPanelViewLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelViewLayout.createSequentialGroup()
                .addGap(207, 207, 207)
                .addComponent(jLabelFigure, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(296, Short.MAX_VALUE))
        );

        jScrollPaneView.setViewportView(jPanelView);

        GroupLayout jPanelTemplateLayout = new GroupLayout(jPanelTemplate);
        jPanelTemplate.setLayout(jPanelTemplateLayout);
        jPanelTemplateLayout.setHorizontalGroup(
            jPanelTemplateLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTemplateLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelTemplateLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelTemplateLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(jTextFieldKeyword, GroupLayout.Alignment.LEADING)
                        .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 126, Short.MAX_VALUE)
                        .addComponent(jLabel2, GroupLayout.Alignment.LEADING))
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelTemplateLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelTemplateLayout.createSequentialGroup()
                        .addComponent(jLabel3)
                        .addGap(436, 436, 436))
                    .addGroup(jPanelTemplateLayout.createSequentialGroup()
                        .addComponent(jScrollPaneView, GroupLayout.DEFAULT_SIZE, 688, Short.MAX_VALUE)
                        .addContainerGap())))
        );
        jPanelTemplateLayout.setVerticalGroup(
            jPanelTemplateLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTemplateLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelTemplateLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelTemplateLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelTemplateLayout.createSequentialGroup()
                        .addComponent(jTextFieldKeyword, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 486, Short.MAX_VALUE))
                    .addComponent(jScrollPaneView, GroupLayout.DEFAULT_SIZE, 538, Short.MAX_VALUE))
                .addContainerGap())
        );

        jButtonNext.setText("Next >>");
        jButtonNext.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonNextActionPerformed(evt);
            }
        });

        jButton2.setText(" Cancel ");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jButton1.setText("Import");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(590, Short.MAX_VALUE)
                .addComponent(jButton1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonNext)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton2)
                .addContainerGap())
            .addComponent(jPanelTemplate, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jPanelTemplate, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(12, 12, 12)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonNext)
                    .addComponent(jButton2)
                    .addComponent(jButton1))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>

    /**
     * Any exception from the preview is printed, and the selection itself stays changed.
     */
    private void jList1ValueChanged(javax.swing.event.ListSelectionEvent evt) {
        
        try {
            
            this.showImageSelectedComponent();            
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
    }

    /**
     * Runs on each key release; text set by code, as in jList1MouseClicked, does not trigger it.
     */
    private void jTextFieldKeywordKeyReleased(java.awt.event.KeyEvent evt) {
        this.updateList(this.jTextFieldKeyword.getText());
    }

    

    /**
     * A selected model is added to the project's imported files and the dialog closes. For a
     * component the first press copies the entry, shows the copy in an edit panel in place of the
     * list and relabels the button Finish; the second press stores it. With nothing selected, the
     * first press does nothing.
     */
    private void jButtonNextActionPerformed(ActionEvent evt) {
        
        
        if (this.jList1.getSelectedValue() instanceof ApplicationPowerStructure) {
            
            this.projectDesdac.getImportedFiles().add((ApplicationPowerStructure)this.jList1.getSelectedValue());
            
            this.dispose();
            
        } else {

            if (this.jPanelEditComponent == null) {

                DataCenterComponent dataCenterComponent = (DataCenterComponent) this.jList1.getSelectedValue();

                if (dataCenterComponent != null) {
                    
                    // createNewDataCenterComponent does not register the copy in the static list
                    // of placed components, and the catalogue entry itself stays unedited.
                    dataCenterComponent = dataCenterComponent.createNewDataCenterComponent();

                    this.jPanelEditComponent = new JPanelEditComponent(dataCenterComponent);

                    Util.refreshScreen(this.jPanelEditComponent, this.jPanelTemplate);

                    this.jButtonNext.setText("Finish");

                }
            } else {
                
                this.jPanelEditComponent.loadParametersSustainability();

                DataCenterComponent dataCenterComponent = this.jPanelEditComponent.getDataCenterComponent();

                // The available-components list may not exist yet; it is created here so the
                // component is not dropped.
                if (applicationPowerStructure.getComponentsAvaiables() != null) {
                    
                    applicationPowerStructure.getComponentsAvaiables().add(dataCenterComponent);
                    
                } else {
                    
                    applicationPowerStructure.setComponentsAvaiables(new ArrayList<DataCenterComponent>());
                    applicationPowerStructure.getComponentsAvaiables().add(dataCenterComponent);
                }

                this.dispose();
            }
        }
    }

    /**
     * Copies the clicked component's type, or the model's name, into the keyword field without
     * filtering; the next key release filters by that text.
     */
    private void jList1MouseClicked(MouseEvent evt) {
                
        Object object = this.jList1.getSelectedValue();
        if (object instanceof DataCenterComponent) {

            DataCenterComponent dataCenterComponent = (DataCenterComponent) object;

            if (dataCenterComponent != null) {

                this.jTextFieldKeyword.setText(dataCenterComponent.getType());

            }
        } else if (object instanceof ApplicationPowerStructure) {

            ApplicationPowerStructure applicationDataCenter = (ApplicationPowerStructure) object;

            if (applicationDataCenter != null) {

                this.jTextFieldKeyword.setText(applicationDataCenter.getName());

            }
        }
        
        
    }

    /**
     * Closes without adding anything to the structure or the project.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {


        dispose();
    }

    /**
     * Import asks how to read the file. Full is option 0, YES_OPTION, and runs importFile; Compact
     * is option 1, NO_OPTION, and runs importComponent. Cancel (2) or closing the box (-1) imports
     * nothing.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {

        // full / compact import choice dialog
        try {

            Object[] options = {"Full", "Compact", "Cancel"};
            int selection = JOptionPane.showOptionDialog(null,
                    "Do you want to import the model in full or compact?", // desc
                    "Confirm", // title
                    JOptionPane.YES_NO_CANCEL_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    null, // icon (can be null)
                    options, // button names in an Object[]
                    options[1] // button which is the default selection
            );

            if (selection == JOptionPane.YES_OPTION) {

                this.importFile();

            } else if (selection == JOptionPane.NO_OPTION) {
                
                this.importComponent();
                
            }
            
            // Runs for every choice, so the list always shows all entries with the first selected,
            // while the keyword field keeps its old text.
            updateList("");

        } catch (Exception ex) {
            // Import failures, including XStream errors passed up by restoreProject, are printed
            // and the dialog stays open.
            ex.printStackTrace();
        }
    }

    private JButton jButton1;
    private JButton jButton2;
    private JButton jButtonNext;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabelFigure;
    private JList jList1;
    private JPanel jPanelTemplate;
    private JPanel jPanelView;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPaneView;
    private JTextField jTextFieldKeyword;
    // End of variables declaration
   
}
