package org.obnotec.tools.spn.gui;

import com.elteren.gui.JFrameDesdacTool;

import java.awt.Frame;

import org.obnotec.tools.JDialogBase;
import org.obnotec.tools.spn.model.EDSPN;

/**
 * Superclass for JDialogs for SPN components.
 */
public class JDialogSPN extends JDialogBase {
    
    /**
     * Constructor.
     * @param parent Parent frame.
     * @param modal Type of modal.
     */
    public JDialogSPN(Frame parent, boolean modal) {
        super(parent, modal);
    }
    
    /**
     * Update the JTree in the JFrame.
     */
    protected void updateJTree() {
        // Refreshes the tree from the shared EDSPN instance.
        JFrameDesdacTool jframe = JFrameDesdacTool.getInstance();
        jframe.updateJTreeSPNModelView(EDSPN.getInstance());
    }
    
    /**
     * Update the JTree in the JFrame.
     * @param edspn EDSPN.
     */
    protected void updateJTree(EDSPN edspn) {
        // Refreshes the tree from the given model instead of the shared one.
        JFrameDesdacTool.getInstance().updateJTreeSPNModelView(edspn);        
    }
}
