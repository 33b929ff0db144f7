package org.obnotec.tools.ctmc.gui;

import com.elteren.entities.ProjectDesdac;
import com.elteren.gui.JFrameDesdacTool;

import java.awt.Frame;

import org.obnotec.tools.JDialogBase;
import org.obnotec.tools.ctmc.model.CTMC;

/**
 * The JDialogCTMC class is a SubClass of JDialogBase and it represents
 * in a dialog window a CTMC graph of a project Desdac.
 * 
 */
public class JDialogCTMC extends JDialogBase {


    /**
     * Creates new JDialogCTMC
     */
    public JDialogCTMC(Frame parent, boolean modal) {
        super(parent, modal);
    }


    /**
     * Invokes the GraphView in order to update the current view
     */
    protected void updateJTree() {
        // The project is taken from the frame singleton, not from this dialog's parent.
        ProjectDesdac projectDesdac = JFrameDesdacTool.getInstance().getProjectDesdac();
       
        // Rebuilds the CTMC only when a graph view exists; otherwise nothing changes.
        if(projectDesdac.getAppCTMC().getGraphView() != null){
            projectDesdac.getAppCTMC().getGraphView().makeCTMC();
        }
    }
    
    /**
     * Updates the JTree with the given CTMC
     */
    protected void updateJTree(CTMC ctmc) {
        JFrameDesdacTool.getInstance().updateJTreeCTMC(ctmc);
    }
    
 
}
