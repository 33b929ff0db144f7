/*
 * Sets the icon of each node in a JTree of a continuous-time Markov chain model, after the
 * inherited renderer has set label, colours and default icon. Every node must be a
 * DefaultMutableTreeNode, since each check casts to it; nodes that match no rule keep the
 * inherited icon.
 */
package com.elteren.gui.support;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.obnotec.tools.ctmc.model.MarkovParameter;
import org.obnotec.tools.ctmc.model.MarkovSpace;

public class RendererCTMC extends DefaultTreeCellRenderer {

	Icon statesIcon;
	
	
	public RendererCTMC(Icon statesIcon) {
		super();
		this.statesIcon = statesIcon;
	}
	


public Component getTreeCellRendererComponent(
                    JTree tree,
                    Object value,
                    boolean sel,
                    boolean expanded,
                    boolean leaf,
                    int row,
                    boolean hasFocus) {

        // Runs first so text, colours and default icon are set; the checks below only replace the
        // icon.
        super.getTreeCellRendererComponent(
                        tree, value, sel,
                        expanded, leaf, row,
                        hasFocus);
        // Checked before the root test, so a root holding a MarkovSpace gets the states icon.
        if (isState(value))

            setIcon(statesIcon);
        else if (isRoot(value)) {
        	// Label match ignores case; a root with any other label keeps its default icon and
        	// skips the parameter test below.
        	if("CTMC Model".equalsIgnoreCase(value.toString()))
        		setIcon(new ImageIcon(getClass().getResource("/gifs/folder_blue_icon.png")));
        	else if("Components".equalsIgnoreCase(value.toString()))
        		setIcon(new ImageIcon(getClass().getResource("/gifs/folder_blue_icon.png")));
        } 
		else 
		if (isParamMetricTransition(value)) {
		 					
			// MarkovParameter or String user objects are shown with no icon at all.
			setIcon(null);
		}
		return this;
	}

 
        protected boolean isState(Object value) {
                DefaultMutableTreeNode node =
                                (DefaultMutableTreeNode)value;
                if (node.getUserObject() instanceof MarkovSpace)
                        return true;
                return false;
        }

        protected boolean isRoot(Object value) {
            DefaultMutableTreeNode node =
                            (DefaultMutableTreeNode)value;
            if (node.isRoot())
                    return true;
            return false;
    }
        
        private boolean isParamMetricTransition(Object value) {
        	DefaultMutableTreeNode node =
        		(DefaultMutableTreeNode)value;
        	if(!(node. getUserObject() instanceof MarkovParameter) &&	
        			!(node. getUserObject() instanceof String)
        	) {
        		return false;	
        	}
        	return true;
        }

}
