/*
 * Sets the icon of each node in a JTree of a discrete-time Markov chain model, on top of the
 * label, colours and default icon from the inherited renderer. Each check casts the node to
 * DefaultMutableTreeNode, so the tree must use that node type; unmatched nodes keep the inherited
 * icon.
 */
package com.elteren.gui.support;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.obnotec.tools.dtmc.model.MarkovParameter;
import org.obnotec.tools.dtmc.model.MarkovSpace;

public class RendererDTMC extends DefaultTreeCellRenderer {

	/**
	 * Shown for nodes whose user object is a MarkovSpace; a null value leaves those nodes with no
	 * icon.
	 */
	Icon statesIcon;
	
	
	public RendererDTMC(Icon statesIcon) {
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

        super.getTreeCellRendererComponent(
                        tree, value, sel,
                        expanded, leaf, row,
                        hasFocus);
        if (isState(value))

            setIcon(statesIcon);
        else if (isRoot(value)) {
        	// Only a root labelled "DTMC Model", in any case, gets the folder icon; other roots
        	// keep the default one and never reach the parameter test.
        	if("DTMC Model".equalsIgnoreCase(value.toString()))
        		setIcon(new ImageIcon(getClass().getResource("/gifs/folder_blue_icon.png")));
        } 
		else 
		if (isParamMetricTransition(value)) {
		 					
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
        	// True when the user object is a MarkovParameter or a String; a null user object fails
        	// both instanceof tests and gives false.
        	if(!(node. getUserObject() instanceof MarkovParameter) &&	
        			!(node. getUserObject() instanceof String)
        	) {
        		return false;	
        	}
        	return true;
        }

}
