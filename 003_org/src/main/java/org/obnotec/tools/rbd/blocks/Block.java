package org.obnotec.tools.rbd.blocks;

import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;

import org.obnotec.tools.Util.Coeficient;
import org.obnotec.tools.rbd.blocks.bounds.BinaryDecisionDiagram;
import org.obnotec.tools.rbd.blocks.bounds.MinimalCut;
import org.obnotec.tools.rbd.blocks.bounds.MinimalPath;
import org.obnotec.tools.rbd.evaluatorrbd.SystemsFunction;
import org.obnotec.tools.rbd.graphrbd.ConnectionBlock;

/**
 * <p>
 * Title: Block.java
 * </p>
 * <p>
 * Description: Basic prototype for Blocks
 * </p>
 */
public abstract class Block implements Serializable {

  /**
   * Base of every diagram block. It holds the name, parent, graph neighbours, BDD node and
   * evaluation state, and subclasses supply evaluation and drawing.
   */
  protected String name;
  /**
   * Set by BlockChain.addBlock and null until then.
   */
  protected Block fatherBlock;

  /**
   * State of this Block used by evaluators
   */
  private String state = "DEFAULT";

  /**
   * Previews Nodes in a Directed Acyclic Graph
   */
  private ArrayList<Integer> previewsNode;

  /**
   * Next Nodes in a Directed Acyclic Graph
   */
  private ArrayList<Integer> nextNode;

  /**
   * Nodes of BDD
   */
  private BinaryDecisionDiagram bdd;

  public Block(String name) {
    this.name = name;
    // Both neighbour lists start empty and are never null, so the add and clear methods need no
    // null checks.
    previewsNode = new ArrayList<Integer>();
    nextNode = new ArrayList<Integer>();
  }

  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setFatherBlock(Block fatherBlock) {
    this.fatherBlock = fatherBlock;
  }

  public Block getFatherBlock() {
    return fatherBlock;
  }

  public abstract double calculateReliability(double time);

  public abstract double calculateMeanTimeToFailure();

  public abstract Coeficient[] getCoeficientsMeanTimeToFailure();

  public abstract double calculateMeanTimeToRepair();

  public abstract double calculateAvailability(double time);

  public abstract boolean isBlockHasReliabilityEdited();

  public abstract boolean isBlockHasMaintainabilityEdited();

  public abstract void updateJTree(DefaultMutableTreeNode nodeTree);

  public abstract int getLengthX();

  public abstract int getLengthY();

  public abstract int getLengthXPixels();

  public abstract int getLengthYPixels();

  public abstract ConnectionBlock drawBlock(int x, int y);

  public abstract void copy(Block block);

  public abstract MinimalPath[] getMinimalPaths();

  public abstract MinimalCut[] getMinimalCuts();

  public abstract int getNumberOfPaths();

  public abstract int getNumberOfCuts();

  public abstract BinaryDecisionDiagram generateBDD();

  public abstract void clearBdd();

  /**
   * Method that set the state of blocks equal to <code>block</code>, i.e., works at imported blocks.
   */
  public abstract void setStateOfEqualBlocks(Block block);

  /**
   * Build and return a string representing the Block Structural Function
   * @return A string representing the Block Structural Function
   */
  public abstract String getStructuralFunction();

  /**
   * Calculate Block Structural function value, i.e., 0 to fail or 1 to work
   * @param st System function that collects the failed components
   * @return structuralFunction value
   */
  public abstract int calculateStructuralFunction(SystemsFunction st);

  /**
   * Method that build a logic function from an object Block
   * @return A string representing the Block Logic Function
   */
  public abstract String getLogicFunction();

  /**
   * Calculate Block Logic function value, i.e., False to fail or True to work
   * @param st System function that collects the failed components
   * @return Boolean value indicating the state of the Block
   */
  public abstract boolean calculateLogicFunction(SystemsFunction st);

  @Override
	public String toString() {
    // The name is what a JTree node shows, since DefaultMutableTreeNode displays its user object's
    // toString.
    return getName();
  }

  /**
   * Returns the live list, so changes made by callers affect this block.
   */
  public ArrayList<Integer> getPreviewsNode() {
    return previewsNode;
  }

  public void addPreviewsNodes(ArrayList<Integer> newPreviewsNodes) {
    // Ids already present are skipped, so each neighbour appears once in order of first arrival.
    for (int i = 0; i < newPreviewsNodes.size(); i++)
      if (!previewsNode.contains(newPreviewsNodes.get(i)))
        previewsNode.add(newPreviewsNodes.get(i));
  }

  public ArrayList<Integer> getNextNode() {
    return nextNode;
  }

  public void addNextNodes(ArrayList<Integer> newNextNodes) {
    for (int i = 0; i < newNextNodes.size(); i++)
      if (!nextNode.contains(newNextNodes.get(i)))
        nextNode.add(newNextNodes.get(i));
  }

  public boolean clearNodes() {
    try {
      nextNode.clear();
      previewsNode.clear();
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * Cached node reused by generateBDD, null until one is built.
   */
  public BinaryDecisionDiagram getNodeBDD() {
    return bdd;
  }

  public void setNodeBDD(BinaryDecisionDiagram node) {
    bdd = node;
  }

  /**
   * State is one of "DEFAULT", "BROKEN" or "WORKING". Evaluators compare these exact strings.
   */
  public String getState() {
    return state;
  }

  public void setStateBroken() {
    state = "BROKEN";
  }

  public void setStateWorking(){
    state = "WORKING";
  }

  public void setStateDefault(){
    state = "DEFAULT";
  }

  /**
   * Only "BROKEN" counts as failed. "DEFAULT" and "WORKING" both count as up.
   */
  public boolean isFailed() {
    if (state.equals("BROKEN"))
      return true;
    return false;
  }
}
