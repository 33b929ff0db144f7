/*
 * Picks icons for nodes of a JTree of a reliability block diagram, from the block type of each
 * DefaultMutableTreeNode's user object or, failing that, its label text. Icons are loaded from the
 * classpath on each call; nodes matching no rule keep the icon set by the inherited renderer.
 */
package com.elteren.gui.support;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.obnotec.tools.rbd.blocks.Block;
import org.obnotec.tools.rbd.blocks.BlockExponential;
import org.obnotec.tools.rbd.blocks.BlockHierarchicalSPN;
import org.obnotec.tools.rbd.blocks.BlockKOutOfN;

public class RendererRBD extends DefaultTreeCellRenderer {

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
		
					// Type tests run in this order, so an object matching several of these types
					// gets the first matching icon.
					if (((DefaultMutableTreeNode)value).getUserObject() instanceof BlockHierarchicalSPN) {
					
			setIcon(new ImageIcon(getClass().getResource("/gifs/non_exponential_block_icon.png")));
		
		}else if (((DefaultMutableTreeNode)value).getUserObject() instanceof BlockKOutOfN) {
						
				BlockKOutOfN bkoon=((BlockKOutOfN)((DefaultMutableTreeNode)value).getUserObject());
				
				Block b=bkoon.getBlock();
				
				// The K-out-of-N icon follows the wrapped block: hierarchical SPN, or exponential
				// split by edit flags; any other inner block leaves the default icon.
				if(b instanceof BlockHierarchicalSPN) {
					setIcon(new ImageIcon(getClass().getResource("/gifs/koon_non_exponential_block_icon.png")));
					
				}else {
					if(b instanceof BlockExponential) {
						
						BlockExponential be = (BlockExponential)b;					
						
						if(be.getIsMaintainabilityEdited()  ||	 be.getIsReliabilityEdited())	
							setIcon(new ImageIcon(getClass().getResource("/gifs/koon_exponential_block_icon.png")));
						else
							setIcon(new ImageIcon(getClass().getResource("/gifs/koon_new_block_icon.png")));
					}
				}
			} else if (((DefaultMutableTreeNode)value).getUserObject() instanceof BlockExponential) {

				BlockExponential b=(BlockExponential)((DefaultMutableTreeNode)value).getUserObject();					
				
				// Either edited flag set means the exponential icon; a block with neither edited
				// gets the new-block icon.
				if(b.getIsMaintainabilityEdited() || b.getIsReliabilityEdited())				
					setIcon(new ImageIcon(getClass().getResource("/gifs/exponential_block_icon.png")));
				else
					setIcon(new ImageIcon(getClass().getResource("/gifs/new_block_icon.png")));
				
			} else if ("Series".equalsIgnoreCase(value.toString())) {			
				// Labels compare ignoring case; a node with a null user object has a null label
				// and matches none.
				setIcon(new ImageIcon(getClass().getResource("/gifs/series_icon.png")));
			} else if ("Parallel".equalsIgnoreCase(value.toString())) {
				setIcon(new ImageIcon(getClass().getResource("/gifs/parallel_icon.png")));
			} else if ("RBD Model".equalsIgnoreCase(value.toString())) {
				setIcon(new ImageIcon(getClass().getResource("/gifs/folder_blue_icon.png")));
			}
		
		return this;
	}

}
