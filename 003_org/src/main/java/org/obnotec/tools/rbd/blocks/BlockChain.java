/*
 * Abstract composite of child blocks: it keeps the children in a list, links each child back to
 * this block as its father when added, and builds its tree view, repair time and edited flags by
 * recursing into the children. Subclasses supply reliability, MTTF, availability and drawing.
 */
package org.obnotec.tools.rbd.blocks;

import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;

import org.obnotec.tools.Util.ArrayListOperation;
import org.obnotec.tools.rbd.graphrbd.ConnectionBlock;

/**
*<p>Title: BlockChain.java</p>
*<p>Description: Blocks whose components interact among themselves</p>
*/
public abstract class BlockChain extends Block implements Serializable{

  protected ArrayList<Block> blocks;

  public BlockChain(String name){
    super(name);
    blocks = new ArrayList<Block>();
  }

  public ArrayList<Block> getBlocks() {
    return blocks;
  }

  public void setBlocks(ArrayList<Block> val) {
    this.blocks = val;
  }

  /**
   * Sets the father link before the list insert so a child can reach its container.
   */
  public void addBlock(Block block) {
    block.setFatherBlock(this);
    ArrayListOperation.addBlock(blocks, block);
  }

  /**
   * Adds this block's node under nodeTree, then recurses with that node as parent so the tree
   * mirrors the nesting.
   */
  public void updateJTree(DefaultMutableTreeNode nodeTree) {
    DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(this);
	  nodeTree.add(newNode);
    for(int i = 0; i < blocks.size(); i++){
      blocks.get(i).updateJTree(newNode);
    }
  }

  public abstract double calculateReliability(double time);

  public abstract double calculateMeanTimeToFailure();

  /**
   * Failure-rate-weighted mean of child repair times, with each MTTR weighted by 1/MTTF; children
   * with MTTF 100, MTTR 2 and MTTF 50, MTTR 4 give (0.02 + 0.08) / 0.03 ≈ 3.33.
   */
  public double calculateMeanTimeToRepair(){
    double tempMTTR = (double)0;
    double sumOfFailureRate = (double)0;
    for(int i = 0; i < blocks.size(); i++){
      tempMTTR += blocks.get(i).calculateMeanTimeToRepair() * (1 / blocks.get(i).calculateMeanTimeToFailure());
      sumOfFailureRate += (1 / blocks.get(i).calculateMeanTimeToFailure());
    }
    return tempMTTR / sumOfFailureRate;
  }

  public static double sum;
  /**
   * Each non-exponential child must be a BlockChain or the cast fails; weighted repair times are
   * summed recursively while rates accumulate in the static sum, shared by all chains and kept
   * across calls.
   */
  public double calculateMeanTimeToRepair2(){
    double tempMTTR = (double)0;
    for(int i= 0; i < blocks.size(); i++){
      if(blocks.get(i) instanceof BlockExponential){
        tempMTTR += blocks.get(i).calculateMeanTimeToRepair() * 1 / blocks.get(i).calculateMeanTimeToFailure();
        sum += 1 / blocks.get(i).calculateMeanTimeToFailure();
      }
      else{
        tempMTTR += ((BlockChain)blocks.get(i)).calculateMeanTimeToRepair2();
      }
    }
    return tempMTTR;
  }

  public abstract double calculateAvailability(double time);

  public abstract ConnectionBlock drawBlock(int x, int y);

  /**
   * True only if every child is edited; an empty chain yields true.
   */
  public boolean isBlockHasReliabilityEdited(){
    for(int i = 0; i < blocks.size(); i++){
      if(blocks.get(i).isBlockHasReliabilityEdited() == false)
        return false;
    }
    return true;
  }

  public boolean isBlockHasMaintainabilityEdited(){
    for(int i = 0; i < blocks.size(); i++){
      if(blocks.get(i).isBlockHasMaintainabilityEdited() == false)
        return false;
    }
    return true;
  }
}
