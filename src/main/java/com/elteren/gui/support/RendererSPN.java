/*
 * Sets icons for a JTree of a stochastic Petri net model, based on each node's user object. Model
 * elements (places, exponential and immediate transitions, reward measures, definitions) are
 * matched by type first; heading nodes are then matched by label and get the same icon as the
 * elements they group, and the model root gets a folder icon. Unmatched nodes keep the inherited
 * icon.
 */
package com.elteren.gui.support;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.obnotec.tools.spn.model.Definition;
import org.obnotec.tools.spn.model.Place;
import org.obnotec.tools.spn.model.RewardMeasure;
import org.obnotec.tools.spn.model.TransitionExponential;
import org.obnotec.tools.spn.model.TransitionImmediate;

public class RendererSPN extends DefaultTreeCellRenderer {

	 
	public Component getTreeCellRendererComponent(
                    JTree tree,
                    Object value,
                    boolean sel,
                    boolean expanded,
                    boolean leaf,
                    int row,
                    boolean hasFocus) {

        // Sets text, colours and default icon; the branches below override only the icon.
        super.getTreeCellRendererComponent(
                        tree, value, sel,
                        expanded, leaf, row,
                        hasFocus);

       
               
              	// Casting to DefaultMutableTreeNode assumes the tree uses that node class; any
              	// other node type throws ClassCastException.
              	if (((DefaultMutableTreeNode)value).getUserObject() instanceof Place) {
					setIcon(new ImageIcon(getClass().getResource("/gifs/place_icon.png")));
	   		 	
               	} 
	   		 	else if (((DefaultMutableTreeNode)value).getUserObject() instanceof TransitionExponential) {
	   		 	
	   		 		setIcon(new ImageIcon(getClass().getResource("/gifs/exponentialTransition_icon.png")));
	   		 				
	   		 	} else if (((DefaultMutableTreeNode)value).getUserObject() instanceof TransitionImmediate) {
	   		 	
					setIcon(new ImageIcon(getClass().getResource("/gifs/immediateTransition_icon.png")));
					
					
	               	} else if (((DefaultMutableTreeNode)value).getUserObject() instanceof RewardMeasure) {
				   		 	
						setIcon(new ImageIcon(getClass().getResource("/gifs/metric_icon.png")));
							
				   		
					} else if (((DefaultMutableTreeNode)value).getUserObject() instanceof Definition) {
				   		 	
						setIcon(new ImageIcon(getClass().getResource("/gifs/definition_icon.png")));
							
				   		
					} else if ("Places".equalsIgnoreCase(value.toString())) {
						// Label tests run only when the user object is none of the five model
						// types, and they ignore case, so "places" matches too.
						setIcon(new ImageIcon(getClass().getResource("/gifs/place_icon.png")));
	               	} else if ("Timed Transitions".equalsIgnoreCase(value.toString())) {
						setIcon(new ImageIcon(getClass().getResource("/gifs/exponentialTransition_icon.png")));
					} else if ("Immediate Transitions".equalsIgnoreCase(value.toString())) {
						setIcon(new ImageIcon(getClass().getResource("/gifs/immediateTransition_icon.png")));
	               	} else if ("Metrics".equalsIgnoreCase(value.toString())) {
						setIcon(new ImageIcon(getClass().getResource("/gifs/metric_icon.png")));
					} else if ("Definitions".equalsIgnoreCase(value.toString())) {
						setIcon(new ImageIcon(getClass().getResource("/gifs/definition_icon.png")));
					} else if ("SPN Model".equalsIgnoreCase(value.toString())) {
						setIcon(new ImageIcon(getClass().getResource("/gifs/folder_blue_icon.png")));
					}

        // Returns this single renderer component, reused for every row; the super call resets the
        // icon each time, so no earlier row's icon carries over.
        return this;
}

 
}
