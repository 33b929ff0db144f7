package org.obnotec.tools.faulttree.mercuryfx.entities;

import java.util.ArrayList;
import java.util.List;

public class FaultTreeANDNode extends FaultTreeGate {

    /**
     * A single counter shared by all AND nodes. The constructors that set a name pre-increment it,
     * so names start at and1.
     */
    private static int index = 0;

    public static void adjustIndex(int newValue) {
        index = newValue;
    }

    public FaultTreeANDNode(FaultTreeNode... children) {
        super(children);
        this.setType(Gate.AND);
        this.setName("and" + (++index));
    }

    /**
     * This constructor sets no name and does not advance the counter, so the name stays null until
     * setName is called.
     */
    public FaultTreeANDNode(boolean isRoot, FaultTreeNode... children) {
        super(isRoot, children);
        this.setType(Gate.AND);
    }

    public FaultTreeANDNode(String description, FaultTreeNode... children) {
        super(children);
        this.setType(Gate.AND);
        this.setName("and" + (++index));
        this.setDescription(description);
    }

    public FaultTreeANDNode(boolean isRoot, String description, FaultTreeNode... children) {
        super(isRoot, children);
        this.setType(Gate.AND);
        this.setName("and" + (++index));
        this.setDescription(description);
    }

    /**
     * Creates an AND gate with the given number of new component nodes as its
     * children
     *
     * @param isRoot
     * @param eventName
     * @param description
     * @param numberOfNewNodes
     * @param parent
     * @throws Exception if the number of nodes is not greater than 0
     */
    public FaultTreeANDNode(boolean isRoot, String eventName, String description, int numberOfNewNodes, FaultTreeNode parent) throws Exception {
        // The guard runs before any state is set, so a rejected call does not use up a name index.
        if (numberOfNewNodes <= 0) {
            throw new Exception("Number of nodes to be created must be greater than 0.");
        }
        this.setIsRoot(isRoot);
        this.setType(Gate.AND);
        this.setName("and" + (++index));
        this.setEventName(eventName);
        this.setDescription(description);
        this.setParent(parent);
        this.setFilled(false);
        if (numberOfNewNodes > 0) {
            FaultTreeComponentNode[] newNodes = new FaultTreeComponentNode[numberOfNewNodes];
            for (int i = 0; i < numberOfNewNodes; i++) {
                newNodes[i] = new FaultTreeComponentNode(this);
            }
            this.addChildren(newNodes);
        }
    }

    /**
     * getNextIndex and getNextName predict the next name without advancing the counter.
     */
    public static int getNextIndex() {
        return index + 1;
    }

    public static String getNextName() {
        return "and" + (index + 1);
    }

    public static void restartIndex() {
        index = 0;
    }

    @Override
    public FaultTreeNode clone(FaultTreeNode parent) {
        List<FaultTreeNode> childrenClones = new ArrayList<>();
        // The no-argument call goes through the varargs constructor, which uses up an index. The
        // clone gets a fresh name, not this node's name. For example, with the counter at 5 the
        // clone is named and6.
        FaultTreeNode n = new FaultTreeANDNode();
        n.setParent(parent);
        n.setIsLeaf(this.isLeaf());
        n.setType(this.getType());
        n.setEventName(this.getEventName());
        n.setDescription(this.getDescription());
        n.setIsRoot(this.isRoot());
        // The empty list is attached before the loop, so each child clone is created with the new
        // parent and appended in the same order.
        n.setChildren(childrenClones);
        n.setFilled(this.isFilled());
        if (this.getChildren() != null && this.getChildren().size() > 0) {
            for (int i = 0; i < this.getChildren().size(); i++) {
                FaultTreeNode child = this.getChildren().get(i);
                FaultTreeNode clone = child.clone(n);
                if (child instanceof FaultTreeComponentNode) {
                    ((FaultTreeComponentNode) clone).getBlockParameters().setName(clone.getName());
                }
                childrenClones.add(clone);
            }
        }
        return n;
    }

}
