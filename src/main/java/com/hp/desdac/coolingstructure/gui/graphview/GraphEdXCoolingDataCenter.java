/*
 * Graph editor for the cooling data center that adds its own toolbar buttons on top of the power
 * editor. A toggle button attaches a click listener to the graph. Each click takes the last
 * selected leaf in the component tree, looks it up first among the cooling components of the
 * project and then among its imported files, and inserts the match at the clicked point. Turning
 * the toggle off detaches the most recently added mouse listener. A second button opens a dialog
 * that adds a new component, then refreshes the cooling tree of the main frame.
 */
package com.hp.desdac.coolingstructure.gui.graphview;

import com.hp.desdac.powerstructure.entities.ApplicationPowerStructure;
import com.hp.desdac.powerstructure.entities.DataCenterComponent;
import com.hp.desdac.powerstructure.gui.JDialogAddComponent;
import com.hp.desdac.powerstructure.gui.graphview.GraphEdXPowerDataCenter;
import com.elteren.entities.ProjectDesdac;
import com.elteren.gui.JFrameDesdacTool;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class GraphEdXCoolingDataCenter extends GraphEdXPowerDataCenter {

    public GraphEdXCoolingDataCenter(JToolBar toolbar,Object parent,JTree jTree,ProjectDesdac projectDesdac,ApplicationPowerStructure applicationPowerStructure) {
        super(toolbar,parent,jTree,projectDesdac,applicationPowerStructure);
    }
    

    /**
     * Configure the ToolBar to cooling data center application options.
     */
    public void createToolBar(){
        // With no toolbar, as in a view built without one, no buttons are created. The create
        // calls run in this order, so the buttons appear on the toolbar in this order.
        if (toolBar!=null){
            // create specific buttons for the toolbar of Cooling Data Center
            this.createInitialButtons();// Create button that is preparing the edit
            this.createAddToModelButton();//create the button that change for insert node
            this.createAddComponentButton();
            this.createTranslateButtons();
            this.createStandardActions();
            
        }
    }

    public void addComponent(){
        // Every call registers a new anonymous listener, so the listener stays active until the
        // toggle removes it from the end of the graph's listener list.
        graph.addMouseListener(new MouseListener() {
            public void mouseClicked(MouseEvent e) {
                
                // Pick up the mouse position that the step will occur 
                Point origem = e.getPoint();
                // Calc the new origin of Rectangle
                origem.setLocation(origem.getX()-7,origem.getY()-8);
            
                String nameSelected ="";
                TreePath[] treePaths = jTree.getSelectionModel().getSelectionPaths();
                // When several paths are selected, the last leaf overwrites earlier ones, so only
                // that leaf counts. Non-leaf selections and a null selection leave the name empty.
                for (int i=0; treePaths!=null && i<treePaths.length; i++){
                    TreePath tp = treePaths[i];
                    TreeNode tn = (TreeNode)tp.getLastPathComponent();
                    if (tn!= null && tn.isLeaf()){
                        nameSelected = ((DefaultMutableTreeNode)tn).getUserObject().toString();
                    }
                }
                // An empty name means no leaf was selected. The dialog is shown and nothing is
                // inserted.
                if (nameSelected.equals("")){
                    JOptionPane.showMessageDialog(null, "Select at the desired component at Data Center tab", "Error", JOptionPane.ERROR_MESSAGE);
                    return;
                }else{
                    
                    DataCenterComponent  component = null;

                    // Matches by type against the cooling application's list. The first match is
                    // inserted as a fresh copy from createNewComponent, so the template in the
                    // list is never placed directly.
                    for (int i=0; i<projectDesdac.getAppCooling().getComponentsAvaiables().size(); i++){
                        DataCenterComponent  currentComponent = projectDesdac.getAppCooling().getComponentsAvaiables().get(i);
                        if (currentComponent.getType().equals(nameSelected)) {
                            component = currentComponent.createNewComponent();
                            // finally, add the component to the graph at mouse position
                            insert(origem,component,(Boolean[])null);
                            return;
                        }
                    }

                    // Reached only if no available component had that type. Imported structures
                    // are matched by name instead. If neither list matches, the click does
                    // nothing.
                    ArrayList<ApplicationPowerStructure> listComponents = projectDesdac.getImportedFiles();
                    for (int i=0; i<listComponents.size(); i++){
                        ApplicationPowerStructure applicationDataCenter = listComponents.get(i);
                        if (applicationDataCenter.getName().equals(nameSelected)){
                            insert(origem, applicationDataCenter);
                            return;
                        }
                    }
                }

            }

            public void mousePressed(MouseEvent e) {
            }

            public void mouseReleased(MouseEvent e) {

            }
            
            // While the pointer is over the graph, a custom cursor from a classpath icon replaces
            // the normal one. Its hotspot is the image's top-left corner.
            public void mouseEntered(MouseEvent e) {
                Toolkit toolKit = Toolkit.getDefaultToolkit();
                Image imagem = toolKit.createImage(getClass().getResource("/org/obnotec/tools/gui/icons/server--plus.png"));

                // define o ponto de atividade do cursor, ao clicar
                Point point = new Point(0,0);
                
                // define o nome do cursor
                String nome = "Place Cursor";

                Cursor cursor = toolKit.createCustomCursor(imagem,point,nome);
                graph.setCursor(cursor);
                
            }

            public void mouseExited(MouseEvent e) {
                // Restores the cursor saved in cursorGraph by the parent editor.
                graph.setCursor(cursorGraph);
            }
            
        });
    }

    
    
    protected void createAddToModelButton() {
        // add an Add component button to JToggleButton
        ImageIcon ImageAddPlace = new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/plug--plus.png"));
        jToggleButtonAddPlace = new JToggleButton(ImageAddPlace);
        jToggleButtonAddPlace.addActionListener(new ActionListener(){

            public void actionPerformed(ActionEvent evt) {
                AbstractButton abstractButton = (AbstractButton) evt.getSource();
                boolean buttomActive = abstractButton.getModel().isSelected();
                // Switches off the standard-cursor toggle so that only one of the two modes looks
                // active.
                if(jToggleButtonCursorStandard.isSelected())
                    jToggleButtonCursorStandard.setSelected(false);

                if (buttomActive){
                    addComponent();
                }else{
                    // Assumes the listener added by addComponent is still the last one in the
                    // graph's list. If another listener was registered after it, that other
                    // listener is removed instead.
                    int temp = graph.getMouseListeners().length;
                    MouseListener listener = graph.getMouseListeners()[temp-1];                  
                    graph.removeMouseListener(listener);
                }
            }
        });

        jToggleButtonAddPlace.setToolTipText("Insert component to Canvas");
        toolBar.add(jToggleButtonAddPlace);
        toolBar.addSeparator();
    }
    
    public void createAddComponentButton() {
        JButton jButtonStar = null;
        ImageIcon ImageAddComponent = new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/star--plus.png"));
        jButtonStar = new JButton(ImageAddComponent);
        jButtonStar.addActionListener(new ActionListener(){

            public void actionPerformed(ActionEvent evt) {
                // Passes the power structure given to the constructor, which
                // GraphViewCoolingDataCenter sets to the project's cooling application.
                JDialogAddComponent jDialogAdd = new JDialogAddComponent(null, true,projectDesdac,applicationPowerStructure);
                jDialogAdd.setVisible(true);
                // The refresh runs after setVisible returns. The cast requires the parent passed
                // to the constructor to be a JFrameDesdacTool, or a ClassCastException is thrown.
                JFrameDesdacTool jFrameDesdacTool =(JFrameDesdacTool)parent;
                jFrameDesdacTool.updateJTreeCoolingComponents();
            }
        });
        // This button calls dialog to add new component to the set of components avaiables.
        jButtonStar.setToolTipText("Add new component to project");
        toolBar.add(jButtonStar);
        toolBar.addSeparator();
    }
}
