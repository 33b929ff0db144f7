/*
 * Base for gate nodes, adding a recursive completeness check and a hover hint. isPropertiesFilled
 * walks the subtree depth first: component children answer through their own isFilled, gate
 * children recurse, and any other child type is not counted.
 */
package org.obnotec.tools.faulttree.mercuryfx.entities;

import java.util.List;

import org.obnotec.tools.Util.Util;

public abstract class FaultTreeGate extends FaultTreeNode {

	public FaultTreeGate() {
		
	}

	public FaultTreeGate(FaultTreeNode[] children) {
		super(children);
	}

	public FaultTreeGate(boolean isRoot, FaultTreeNode[] children) {
		super(isRoot, children);
	}
	
	public FaultTreeGate(boolean isRoot) {
		super(isRoot);
	}

	/**
	 * Every nested gate is visited even after a false result, because the recursive call is
	 * evaluated before the flag test, so each gate's stored filled flag is refreshed in a single
	 * pass from the top.
	 */
	public final boolean isPropertiesFilled() {
		boolean isAllChildrenFilled = true;
		
		if (this.getChildren() != null &&  this.getChildren().size() > 0) {
			List<FaultTreeNode> children = this.getChildren();
			for(int i=0;i<children.size();i++) {
				FaultTreeNode child = children.get(i);
				if (child instanceof FaultTreeComponentNode) {
					if (!child.isFilled() && isAllChildrenFilled == true) {
						isAllChildrenFilled = false;
					}
				} else if(child instanceof FaultTreeGate) {
					if (((FaultTreeGate)child).isPropertiesFilled() == false && isAllChildrenFilled == true) {
						isAllChildrenFilled = false;
					}
				}
			}
			if (this instanceof FaultTreeGate) {
				this.setFilled(isAllChildrenFilled);
			}
		} else {
			// A gate without children reports its stored flag and leaves it unchanged.
			isAllChildrenFilled = this.isFilled();
		}
		
		return isAllChildrenFilled;
	}

	/**
	 * "&#10;" is a character entity for a newline, so the hint spans several lines when rendered;
	 * line breaks in the description become spaces before wrapping.
	 */
	public String getHint() {
		String hint = "Event ID: " + this.getName() + "&#10;" + "Event Type: " + this.getType() + "&#10;Event Name: " + ((this.getEventName() != null) ? this.getEventName() : "") + "&#10;";
		if (this.getDescription() != null && !this.getDescription().trim().equalsIgnoreCase("")) {
			hint += Util.breakString("Description: " + this.getDescription().replaceAll("\r\n|\r|\n", " "), "&#10;", 10, 50);
		}
		return hint;
	}
}
