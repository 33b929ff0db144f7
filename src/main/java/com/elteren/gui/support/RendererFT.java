/*
 * Picks fault tree icons for the nodes of a JTree whose DefaultMutableTreeNode user objects are
 * fault tree entities. Gates (AND, OR, KooN) are matched first through the two gate helpers, which
 * pick the filled or unfilled variant; component nodes then get an icon from their block
 * parameters: filled or not, exponential or not, and whether their state is Default. All twelve
 * icons are loaded once in the constructor; the model root is recognised only by its label, and
 * anything else keeps the inherited icon.
 */
package com.elteren.gui.support;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.obnotec.tools.faulttree.mercuryfx.entities.FaultTreeANDNode;
import org.obnotec.tools.faulttree.mercuryfx.entities.FaultTreeComponentNode;
import org.obnotec.tools.faulttree.mercuryfx.entities.FaultTreeKooNNode;
import org.obnotec.tools.faulttree.mercuryfx.entities.FaultTreeNode;
import org.obnotec.tools.faulttree.mercuryfx.entities.FaultTreeORNode;
import org.obnotec.tools.faulttree.rbd.blocks.BlockParameters;
import org.obnotec.tools.rbd.blocks.BlockState;
import org.obnotec.tools.faulttree.rbd.blocks.InputParameter;

@SuppressWarnings("serial")
public class RendererFT extends DefaultTreeCellRenderer {

	/**
	 * Filled and unfilled variants of each gate and component icon; a Failed variant is used
	 * whenever the block state is not BlockState.Default.
	 */
	private ImageIcon filledAndIcon, unfilledAndIcon, filledOrIcon, 
					unfilledOrIcon, filledKoonIcon, unfilledKoonIcon,  
					filledNonExpComponentIcon, filledNonExpFailedComponentIcon,
					filledExpComponentIcon, filledExpFailedComponentIcon,
					unfilledComponentIcon, unfilledFailedComponentIcon;
	
	public RendererFT() {
		filledAndIcon = new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/FT-AND-Filled.png"));
		unfilledAndIcon = new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/FT-AND-Unfilled.png"));
		filledOrIcon = new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/FT-OR-Filled.png"));
		unfilledOrIcon = new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/FT-OR-Unfilled.png"));
		filledKoonIcon = new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/FT-KN-Filled.png"));
		unfilledKoonIcon = new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/FT-KN-Unfilled.png"));
		filledNonExpComponentIcon = new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/FT-Event-NonExp.png"));	
		filledNonExpFailedComponentIcon = new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/FT-Event-NonExp-Failed.png"));
		filledExpComponentIcon = new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/FT-Event-Exp.png"));
		filledExpFailedComponentIcon = new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/FT-Event-Exp-Failed.png"));
		unfilledComponentIcon = new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/FT-Event-Unfilled.png"));
		unfilledFailedComponentIcon = new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/FT-Event-Unfilled-Failed.png"));
		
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

		// Each gate type is tested twice, filled then unfilled; the two helpers are exclusive for
		// a given node, so at most one of each pair matches.
		if (isFilledGateComponent(value, FaultTreeANDNode.class)) {
			
			setIcon(filledAndIcon);
		} else if (isUnfilledGateComponent(value, FaultTreeANDNode.class)) { 
			
			setIcon(unfilledAndIcon);
		} else if (isFilledGateComponent(value, FaultTreeORNode.class)) {
			
			setIcon(filledOrIcon);
		} else if (isUnfilledGateComponent(value, FaultTreeORNode.class)) { 
	
			setIcon(unfilledOrIcon);
		} else if (isFilledGateComponent(value, FaultTreeKooNNode.class)) {	
			
			setIcon(filledKoonIcon);
		} else if (isUnfilledGateComponent(value, FaultTreeKooNNode.class)) { 	
	
			setIcon(unfilledKoonIcon);
		} 
		
		else {
			
			FaultTreeComponentNode nodeTmp = null;
			
			if(((DefaultMutableTreeNode) value).getUserObject() instanceof FaultTreeComponentNode ) {
				
				nodeTmp = (FaultTreeComponentNode)((DefaultMutableTreeNode) value).getUserObject();
				
				if(nodeTmp.isFilled()){ 
								
					if ( nodeTmp.getBlockParameters().isExponential() ){
						
						BlockParameters params = nodeTmp.getBlockParameters();
						
						// Means default to 0.0; a missing "Mean delay" attribute or generator
						// throws inside the try and is ignored, leaving 0.0.
						double meanRepairTime = 0.0;
						
						try {
							meanRepairTime = params.getRepairRVGenerator().getAttributes().get("Mean delay").getParameterValue();
						} catch(Exception e) {
						}
						
						
						double meanFailureTime = 0.0;
						
						try {
							meanFailureTime = params.getFailureRVGenerator().getAttributes().get("Mean delay").getParameterValue();
						} catch(Exception e) {
						}
						
						
						double failureRate = params.getFailureRate();
						double repairRate = params.getFailureRate();
						
							// By operator precedence this reads: (TIME or RATES) with both means
							// above zero, or AVAILABILITY with failure rate above zero, or
							// RELIABILITY with repairRate above zero. For example, a TIME block
							// whose repair mean stayed 0.0 fails the test and is drawn with the
							// unfilled icons though it is filled.
							if( ( (params.getParameterType() == InputParameter.TIME) || 
								  (params.getParameterType() == InputParameter.RATES) ) && 
								  (meanRepairTime > 0.0 && meanFailureTime > 0.0) ||
								  (params.getParameterType() == InputParameter.AVAILABILITY) && (failureRate > 0.0) ||
								  (params.getParameterType() == InputParameter.RELIABILITY) && (repairRate > 0.0) )
								
							
							if(params.getState() == BlockState.Default) {
								
								setIcon(filledExpComponentIcon);
							
							} else {								
									setIcon(filledExpFailedComponentIcon);									
							}
							
							else if(params.getState() == BlockState.Default) {								
									// This else binds to the outer condition, so a filled
									// exponential block failing it falls back to the unfilled
									// icons by state.
									setIcon(unfilledComponentIcon);
							} else {								
									setIcon(unfilledFailedComponentIcon);
							}				
										
					} else {
						
						// Filled non-exponential blocks need no rate check; only the state picks
						// between the two icons.
						if (nodeTmp.getBlockParameters().getState() == BlockState.Default) {
							
							setIcon(filledNonExpComponentIcon);
						
						} else {
								
								setIcon(filledNonExpFailedComponentIcon);									
						}
					}
					
				} else { // Unfilled components       			
		
					if(nodeTmp.getBlockParameters().getState() == BlockState.Default) {
						
						setIcon(unfilledComponentIcon);
						
					} else {
						
						setIcon(unfilledFailedComponentIcon);
					}
				}
				
			} else if ("FT Model".equalsIgnoreCase(value.toString())) {
				// Reached only for non-component nodes; the label compare ignores case, and other
				// nodes keep the inherited icon.
				setIcon(new ImageIcon(getClass().getResource("/gifs/folder_blue_icon.png")));
			}
		}
		
		return this;
	}
	
	
	/* The filled block component protected method */
	protected boolean isFilledGateComponent(Object value, Class cls) {
		
		// isInstance on a null user object is false, so such nodes return false; cls must be a
		// FaultTreeNode subtype or the cast below throws ClassCastException.
		if(cls.isInstance(((DefaultMutableTreeNode) value).getUserObject())) {
			return ((FaultTreeNode) ((DefaultMutableTreeNode) value).getUserObject()).isFilled();
		}
		
		return false;
	}

	/* The unfilled block component protected method */
	protected boolean isUnfilledGateComponent(Object value, Class cls) {		
		
		// Mirror of the filled helper: false for other types, otherwise the negation of isFilled.
		if(cls.isInstance(((DefaultMutableTreeNode) value).getUserObject())) {
			return !((FaultTreeNode) ((DefaultMutableTreeNode) value).getUserObject()).isFilled();
		}
		
		return false;
	}


}
