/*
 * Base type for fault tree nodes: each holds a name, event name, description, root and filled
 * flags, a gate type and a parent link, plus a child list whose add methods also set each child's
 * parent. Depth-first walks over the tree build a name-to-node map, write a nested single-quoted
 * object text, and gather node and gate names. adjustClassIndex uses those names' numeric suffixes
 * to reset the per-type name counters. The four name lists are scratch state that exist only while
 * adjustClassIndex runs. Subclasses supply clone(parent) to copy a subtree under a new parent.
 */
package org.obnotec.tools.faulttree.mercuryfx.entities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class FaultTreeNode {

    /**
     * Set by the add methods; removeChildNode and replaceChildNode never change it.
     */
    private FaultTreeNode parent;
    /**
     * The add and remove methods need this non-null, while the traversal and JSON methods also
     * accept null.
     */
    protected List<FaultTreeNode> children;
    /**
     * When true, addNode and both addChildren overloads add nothing and report nothing.
     */
    private boolean isLeaf;
    private Gate type;
    private String name;
    private String description;
    private boolean isRoot;
    private boolean isFilled;
    private String eventName;
    /**
     * Filled by generateNodeNameList during adjustClassIndex and set back to null at its end;
     * transient keeps them out of Java serialization.
     */
    private transient List<String> nodesList;
    private transient List<String> gateANDList;
    private transient List<String> gateORList;
    private transient List<String> gateKNList;

    abstract public FaultTreeNode clone(FaultTreeNode parent);

    /**
     * Keys are node names, so among nodes sharing a name only the first met in depth-first
     * pre-order is kept, and this node always wins; a null name is still a valid HashMap key.
     */
    public Map<String, FaultTreeNode> getAllNodesInMap() {
        Map<String, FaultTreeNode> map = new HashMap<>();
        map.put(this.getName(), this);
        if (children != null && !children.isEmpty()) {
            getAllChildrenNodes(this, map);
        }
        return map;
    }

    /**
     * Each child is added before its own subtree is walked, so one child's whole subtree is
     * visited before its next sibling.
     */
    private void getAllChildrenNodes(FaultTreeNode node, Map<String, FaultTreeNode> nodeMap) {
        if (node.children != null && !node.children.isEmpty()) {
            for (FaultTreeNode child : node.children) {
                if (!nodeMap.containsKey(child.getName())) {
                    nodeMap.put(child.getName(), child);
                }
                if (child.children != null && !child.children.isEmpty()) {
                    getAllChildrenNodes(child, nodeMap);
                }
            }
        }
    }
    
    /**
     * Builds a single-quoted, comma-terminated object text for this node and, recursively, its
     * subtree, e.g. a childless gate gives {'name': 'or1', ..., 'type': 'or', 'hint': '...',},
     * followed by a blank line.
     */
    public String getJson() {
        StringBuilder sb = new StringBuilder();
        sb.append("{\n");
        sb.append(getString("name", getName()));
        sb.append(getString("eventName", this.getEventName() != null ? this.getEventName() : ""));
        sb.append(getString("description", this.getDescription() != null ? this.getDescription() : ""));
        sb.append(getString("isRoot", isRoot()));
        sb.append(getString("isFilled", isFilled()));
        // The type must be set before this call; the enum name is lowercased, so KooN is written
        // as 'koon'.
        sb.append(getString("type", getType().toString().toLowerCase()));
        // Because of the exact-class check, a subclass of FaultTreeKooNNode with type KooN gets
        // neither k, n nor hint.
        if (this.getType() == Gate.KooN && this.getClass() == FaultTreeKooNNode.class) {
            FaultTreeKooNNode koonNode = (FaultTreeKooNNode) this;
            sb.append(getString("k", koonNode.getK()));
            sb.append(getString("n", koonNode.getN()));
            sb.append(getString("hint", koonNode.getHint()));
        } else if (getType() == Gate.AND || getType() == Gate.OR) {
            sb.append(getString("hint", ((FaultTreeGate) this).getHint()));
        }

        // The children array is written only when there are children, each child's text ending
        // with its own "},".
        if (children != null && this.children.size() > 0) {
            sb.append("'className': 'product-dept',\n");
            sb.append("'children': [\n");
            for (FaultTreeNode node : children) {
                sb.append(node.getJson());
            }
            sb.append("]\n");
        }
        sb.append("},\n\n");
        return sb.toString();
    }

    /**
     * Backslashes are escaped first so the backslashes added for quotes and line breaks are not
     * doubled again; a null value is concatenated as the text null, e.g. 'hint': 'null'.
     */
    protected String getString(String field, String value) {
        String text = value == null ? null : value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        return "'" + field + "': '" + text + "',\n";
    }

    /**
     * Booleans and ints are written unquoted, while the double overload below quotes its value,
     * e.g. 'x': '0.5'.
     */
    protected String getString(String field, boolean value) {
        return "'" + field + "': " + value + ",\n";
    }

    protected String getString(String field, int value) {
        return "'" + field + "': " + value + ",\n";
    }

    protected String getString(String field, double value) {
        return "'" + field + "': '" + value + "',\n";
    }

    /**
     * constructor for a node with a List of children
     *
     * @param children
     */
    public FaultTreeNode(FaultTreeNode[] children) {
        // The node is marked non-leaf before adding, so addChildren accepts the array.
        this.children = new ArrayList<>();
        this.setIsLeaf(false);
        this.addChildren(children);
    }

    /**
     * constructor for a node created without children
     */
    public FaultTreeNode() {
        this.children = new ArrayList<>();
    }

    /**
     *
     * @param isRoot true if is a root node, false otherwise
     * @param children
     */
    public FaultTreeNode(boolean isRoot, FaultTreeNode[] children) {
        this(children);
        this.isRoot = isRoot;
    }
    
    /**
     * Unlike the other constructors, this one leaves children null.
     */
    public FaultTreeNode(boolean isRoot) {
        this.isRoot = isRoot;
    }    

    /**
     * Add a list of children to a parent node
     *
     * @param children the list of children
     */
    public final void addChildren(List<FaultTreeNode> children) {
        // The children are appended after any existing ones in list order, and duplicates are not
        // filtered out.
        if (!isLeaf) {
            this.children.addAll(children);
            for (int i = 0; i < children.size(); i++) {
                children.get(i).setParent(this);
            }
        }
    }

    /**
     * Add a list of children to a parent node
     *
     * @param children the list of children
     */
    public final void addChildren(FaultTreeNode[] children) {
        // Same effect as the List overload, but it assigns the parent field directly.
        if (!isLeaf) {
            for (FaultTreeNode ftn : children) {
                this.children.add(ftn);
                ftn.parent = this;
            }
        }
    }

    /**
     * Add one node to a parent node
     *
     * @param node the node to be added
     */
    public final void addNode(FaultTreeNode node) {
        // The node is not taken out of any earlier parent's list; only its parent link is
        // overwritten.
        if (!isLeaf) {
            this.children.add(node);
            node.parent = this;
        }
    }

    public final void setParent(FaultTreeNode parent) {
        this.parent = parent;
    }

    public FaultTreeNode getParent() {
        return parent;
    }

    public final void setType(Gate type) {
        this.type = type;
    }

    public final Gate getType() {
        return type;
    }

    protected final void setIsLeaf(boolean isLeaf) {
        this.isLeaf = isLeaf;
    }

    public final boolean isLeaf() {
        return isLeaf;
    }

    public boolean isFilled() {
        return isFilled;
    }

    public final void setFilled(boolean isFilled) {
        this.isFilled = isFilled;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getEventName() {
        return eventName;
    }

    public final void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show up in this node,
     * which clone relies on.
     */
    protected final void setChildren(List<FaultTreeNode> children) {
        this.children = children;
    }

    public final void setIsRoot(boolean isRoot) {
        this.isRoot = isRoot;
    }

    public boolean isRoot() {
        return this.isRoot;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<FaultTreeNode> getChildren() {
        return children;
    }

    @Override
    public String toString() {
        return getName();
    }

    /**
     * Collects the names in this subtree, finds the highest numeric suffix for each prefix (e,
     * and, or, kn) and passes each value to the matching class's static adjustIndex; for OR nodes,
     * or1 and or4 set the counter to 4, so the next generated name is or5.
     */
    public void adjustClassIndex() {

        nodesList = new ArrayList<>();
        gateANDList = new ArrayList<>();
        gateORList = new ArrayList<>();
        gateKNList = new ArrayList<>();

        generateNodeNameList(this);

        int highestNodeIndex = getHighestComponentIndex(nodesList, "e");
        FaultTreeComponentNode.adjustIndex(highestNodeIndex);

        int highestAndIndex = getHighestComponentIndex(gateANDList, "and");
        FaultTreeANDNode.adjustIndex(highestAndIndex);

        int highestOrIndex = getHighestComponentIndex(gateORList, "or");
        FaultTreeORNode.adjustIndex(highestOrIndex);

        int highestKnIndex = getHighestComponentIndex(gateKNList, "kn");
        FaultTreeKooNNode.adjustIndex(highestKnIndex);

        nodesList = null;
        gateANDList = null;
        gateORList = null;
        gateKNList = null;
    }

    /**
     * Returns the highest numeric suffix found after the base name in the
     * given names (for example 11 for {e5, e10, e11} with base name "e"). If
     * a name has no numeric suffix, 999 is used instead.
     *
     * @param listNames list of components with a pattern name
     * @param baseName the name prefix before the index
     * @return the highest index found
     */
    private int getHighestComponentIndex(List<String> listNames, String baseName) {
        int highestValueFound = 0;
        for (int i = 0; i < listNames.size(); i++) {
            try {
                // The first baseName.length() characters are dropped without checking them, and
                // the rest must parse as an int, e.g. and12 with base and gives 12.
                int index = Integer.valueOf(listNames.get(i).substring(baseName.length()));
                if (index > highestValueFound) {
                    highestValueFound = index;
                }
            } catch (Exception e) {
                // This applies to any name whose suffix isn't an integer, including null or
                // too-short names. It raises the highest value found so far to at least 999, so
                // {e1200, x} gives 1200 and {e5, x} gives 999.
                highestValueFound = Math.max(highestValueFound, 999);
            }
        }
        return highestValueFound;
    }

    /**
     * Collects the names of the nodes and gates below the given node into the
     * name lists
     *
     * @param model the node to start from
     */
    private void generateNodeNameList(FaultTreeNode model) {
        // Only a root starting node records its own name; non-root AND and OR nodes were already
        // recorded in their parent's loop below.
        if (model.isRoot()) {
            // A KooN root records itself and its first child's name, then returns without scanning
            // anything deeper.
            if (model.getType() == Gate.KooN) {
                gateKNList.add(model.getName());
                if (model.getChildren() != null && model.getChildren().size() > 0) {
                    nodesList.add(model.getChildren().get(0).getName());
                }
                return;
            } else if (model.getType() == Gate.OR) {
                gateORList.add(model.getName());
            } else if (model.getType() == Gate.AND) {
                gateANDList.add(model.getName());
            }
        }
        if (model.getChildren() != null && model.getChildren().size() > 0) {

            List<FaultTreeNode> tmpChildren = model.getChildren();
            boolean hasGates = false;
            FaultTreeNode tmp;
            for (int i = 0; i < tmpChildren.size(); i++) {
                tmp = tmpChildren.get(i);
                if (tmp instanceof FaultTreeANDNode) {
                    gateANDList.add(tmp.getName());
                    hasGates = true;
                } else if (tmp instanceof FaultTreeORNode) {
                    gateORList.add(tmp.getName());
                    hasGates = true;
                } else if (tmp instanceof FaultTreeComponentNode) {
                    nodesList.add(tmp.getName());
                } else if (tmp instanceof FaultTreeKooNNode) {
                    gateKNList.add(tmp.getName());
                    if (tmp.getChildren() != null && tmp.getChildren().size() > 0) {
                        nodesList.add(tmp.getChildren().get(0).getName());
                    }
                }
            }

            //Se houver gates filhos recursivamente os leva
            if (hasGates) {
                // Recursion goes only into AND and OR children; component and KooN children were
                // fully handled in the loop above.
                for (int i = 0; i < tmpChildren.size(); i++) {
                    tmp = tmpChildren.get(i);
                    if (tmp instanceof FaultTreeANDNode || tmp instanceof FaultTreeORNode) {
                        generateNodeNameList(tmp);
                    }
                }
            }
        }
    }

    /**
     * Matches by identity, removes only the first match and returns false when the node is not a
     * direct child.
     */
    public boolean removeChildNode(FaultTreeNode child) {
        FaultTreeNode ftn;
        for (int i = 0; i < children.size(); i++) {
            ftn = children.get(i);
            if (ftn == child) {
                children.remove(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Swaps the child at the same position, matched by identity; the parent links of both nodes
     * stay as they were.
     */
    public boolean replaceChildNode(FaultTreeNode childNodeToDelete, FaultTreeNode newChildNode) {
        FaultTreeNode ftn;
        for (int i = 0; i < children.size(); i++) {
            ftn = children.get(i);
            if (ftn == childNodeToDelete) {
                children.set(i, newChildNode);
                return true;
            }
        }
        return false;
    }
}
