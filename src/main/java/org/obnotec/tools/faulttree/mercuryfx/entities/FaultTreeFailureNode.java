/*
 * Represents the failure node at a tree's top: it is built as root with type FAILURE, and clone
 * rebuilds it with copied flags and description, then clones every child under the new node.
 */
package org.obnotec.tools.faulttree.mercuryfx.entities;

import java.util.ArrayList;
import java.util.List;

public class FaultTreeFailureNode extends FaultTreeNode
{	
	public FaultTreeFailureNode( FaultTreeNode ... children)
	{
		super(true, children);
		this.setType(Gate.FAILURE);
	}
	
	@Override
	public FaultTreeNode clone(FaultTreeNode parent)
	{
		List<FaultTreeNode> childrenClones = new ArrayList<FaultTreeNode>();

		// The empty varargs call builds a root node with no children before its fields are
		// overwritten.
		FaultTreeNode n = new FaultTreeFailureNode();
	    n.setParent(parent);
	    n.setIsLeaf(this.isLeaf());
	    n.setType(this.getType());
	    n.setFilled(this.isFilled());
	    n.setDescription(this.getDescription());
	    n.setIsRoot(this.isRoot());
	    n.setChildren(childrenClones);
	 
	    if(this.getChildren()!=null && getChildren().size() > 0)
	    {
	    	for (int i = 0; i < this.getChildren().size(); i++) {
	    		childrenClones.add(this.getChildren().get(i).clone(n));
	    	}
	    }

	    return n;
	}
}
