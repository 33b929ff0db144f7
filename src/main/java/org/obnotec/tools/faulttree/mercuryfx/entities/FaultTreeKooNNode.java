/*
 * A K-out-of-N gate holding the two counts k and n alongside its children. Names come from a
 * static counter kept apart from the component counter (kn1, kn2, …). getNextIndex and getNextName
 * peek at the next value without consuming it, and restartIndex or adjustIndex reset it. The
 * constructor that takes a parent rejects n <= 0 and starts the gate with one component child,
 * which also takes a component name.
 */
package org.obnotec.tools.faulttree.mercuryfx.entities;

import java.util.ArrayList;
import java.util.List;

import org.obnotec.tools.Util.Util;
import org.obnotec.tools.faulttree.rbd.blocks.BlockParameters;

public class FaultTreeKooNNode extends FaultTreeGate
{
	/**
	 * Shared by all instances; each constructor, and so each clone, pre-increments it.
	 */
	private static int index = 0;
	private int k;
	private int n;
	
	public static void adjustIndex(int newValue){
		index = newValue;
	}
	
	public  FaultTreeKooNNode(FaultTreeNode ... children)
	{
		super(children);
		this.setType(Gate.KooN);
		setName("kn"+ (++index));
	}
	
	public  FaultTreeKooNNode(boolean isRoot, int k, int n, FaultTreeNode ... children)
	{
		super(isRoot, children);
		this.setType(Gate.KooN);
		setK(k);
		setN(n);
		setName("kn"+ (++index));
	}
	
	public  FaultTreeKooNNode(boolean isRoot, int k, int n)
	{
		super(isRoot);
		this.setType(Gate.KooN);
		setK(k);
		setN(n);
		setName("kn"+ (++index));
	}
	
	protected FaultTreeKooNNode( String description, int k, int n, FaultTreeNode ... children)
	{
		super(children);
		this.setType(Gate.KooN);
		setK(k);
		setN(n);
		setName("kn"+ (++index));
		setDescription(description);
	}
	
	protected FaultTreeKooNNode(boolean isRoot, String description, int k, int n, FaultTreeNode ... children)
	{
		super(isRoot, children);
		this.setType(Gate.KooN);
		setK(k);
		setN(n);
		setName("kn"+ (++index));
		setDescription(description);
	}
	
	/**
	 * Unlike the other constructors, this one checks n and marks the gate unfilled; k is stored as
	 * given.
	 */
	public FaultTreeKooNNode(boolean isRoot, String eventName, String description, int k, int n, FaultTreeNode parent) throws Exception
	{
		if (n <= 0) {
			throw new Exception("Number of new nodes must be greater than 0.");
		}
		this.setIsRoot(isRoot);
		this.setType(Gate.KooN);
		setName("kn"+ (++index));
		this.setEventName(eventName);
		this.setDescription(description);
		this.setK(k);
		this.setN(n);
		this.setParent(parent);
		this.setFilled(false);
		FaultTreeComponentNode newNodes[] = new FaultTreeComponentNode[1];
		// The child is made through the parent-taking constructor, so it already points at this
		// gate, and it draws the next e-number.
		newNodes[0] = new FaultTreeComponentNode(this);
		this.addChildren(newNodes);
	}
   
	public final int getK()
	{
		return k;
	}
	
	public void setK(int k)
	{
		this.k = k;
	}
	
	public final int getN()
	{
		return n;
	}
	
	public void setN(int n)
	{
		this.n = n;
	}
	
	public static int getNextIndex(){ return index+1;}
	public static String getNextName(){ return "kn"+(index+1);}
	
	public static void restartIndex(){
		index=0;
	}
	
	@Override
	public FaultTreeNode clone(FaultTreeNode parent)
	{
		List<FaultTreeNode> childrenClones = new ArrayList<FaultTreeNode>();

		// The no-argument varargs constructor takes a fresh kn name, so the clone is named
		// differently from the source: kn2 cloned while the counter is 4 becomes kn5.
		FaultTreeKooNNode n = new FaultTreeKooNNode();
	    n.setParent(parent);
	    n.setIsLeaf(this.isLeaf());
	    n.setType(this.getType());
	    n.setEventName(this.getEventName());
	    n.setDescription(this.getDescription());
	    n.setIsRoot(this.isRoot());
	    n.setChildren(childrenClones);
	    n.setK(this.getK());
	    n.setN(this.getN());
	    n.setFilled(this.isFilled());
	 
	    if(this.getChildren()!=null && getChildren().size() > 0)
	    {
	    	for (int i = 0; i < this.getChildren().size(); i++) {
	    		FaultTreeNode child = this.getChildren().get(i);
	    		FaultTreeNode clone = child.clone(n);
	    		// Component clones have their block parameter name set again to the clone's name,
	    		// keeping the two equal.
	    		if(child instanceof FaultTreeComponentNode){
	    			BlockParameters blockParams = ((FaultTreeComponentNode)clone).getBlockParameters();
	    			blockParams.setName(clone.getName());
	    		}
	    		childrenClones.add(clone);
	    	}
	    }
	    
	    return n;
	}
	
	@Override
	public String getHint() {
		// Same layout as the base hint, but with Event Name before Event Type and with K and N
		// lines added.
		String hint = "Event ID: " + this.getName() + "&#10;Event Name: " + ((this.getEventName() != null) ? this.getEventName() : "") + "&#10;Event Type: " + this.getType() + "&#10;K: " + this.getK() + "&#10;N: " + this.getN() + "&#10;";
		if (this.getDescription() != null && !this.getDescription().trim().equalsIgnoreCase("")) {
			hint += Util.breakString("Description: " + this.getDescription().replaceAll("\r\n|\r|\n", " "), "&#10;", 10, 50);
		}
		return hint;
	}
}
