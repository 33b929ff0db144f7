/*
 * Base for composite blocks that keep a list of child blocks and derive their measures from them.
 * Reliability, MTTF and availability are left to subclasses. Repair time, costs, edit flags and
 * edited parameters are folded over the children here. addBlock makes this chain the child's
 * father before storing it. updateJTree mirrors the child list as Swing tree nodes under the given
 * parent.
 */
package org.obnotec.tools.faulttree.rbd.blocks;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;

import org.obnotec.tools.faulttree.Util.ArrayListOperation;

public abstract class BlockChain extends Block implements Serializable {
    
    /**
     * setBlocks stores the given list object itself rather than a copy of it.
     */
    protected ArrayList<Block> blocks = new ArrayList<>();
    
    public BlockChain(String name){
        super(name);
    }
    
    public ArrayList<Block> getBlocks(){
        return blocks;
    }
    
    public void setBlocks(ArrayList<Block> val){
        this.blocks = val;
    }
    
    /**
     * A named child is dropped silently when a child with the same name is already present;
     * unnamed children skip that check. An unnamed parallel block holding exactly one child has
     * that child added recursively first.
     */
    public void addBlock(Block block){
        if(block.getName().isEmpty()){
            if((block instanceof BlockParallel)&&(((BlockParallel)block).blocks.size() == 1)){
                block = ((BlockParallel)block).blocks.get(0);
                addBlock(block);
            }
        }else{
            for (int i = 0; i < getBlocks().size(); i++) {
                if(getBlocks().get(i).getName().equals(block.getName())){
                    return;
                }
            }
        }
        
        block.setFatherBlock(this);
        
        ArrayListOperation.addBlock(blocks, block);
    }
    
    @Override
    public void updateJTree(DefaultMutableTreeNode nodeTree){
        DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(this);
        nodeTree.add(newNode);
        for (int i = 0; i < blocks.size(); i++) {
            blocks.get(i).updateJTree(newNode);
        }
    }
    
    @Override
     public abstract double calculateReliability(double time);
    
    @Override
   public abstract double calculateMeanTimeToFailure();
    
    /**
     * Failure-rate-weighted mean of the child MTTRs, with each rate taken as 1/MTTF. Example:
     * children with MTTF 100, MTTR 2 and MTTF 50, MTTR 4 have rates 0.01 and 0.02, giving (0.02 +
     * 0.08) / 0.03 ≈ 3.33. With no children the result is 0/0, which is NaN.
     */
    @Override
    public double calculateMeanTimeToRepair(){
        double tempMTTR = 0;
        double sumOfFailureRate = 0;
        for (int i = 0; i < blocks.size(); i++) {
            tempMTTR+=blocks.get(i).calculateMeanTimeToRepair()*(1/blocks.get(i).calculateMeanTimeToFailure());
            sumOfFailureRate+=(1/blocks.get(i).calculateMeanTimeToFailure());
        }
        return (tempMTTR/sumOfFailureRate);
    }
    /**
     * Shared by all instances; calculateMeanTimeToRepair2 adds each exponential child's failure
     * rate here and nothing in this class resets it.
     */
    public static double sum=0;
    /**
     * Returns the rate-weighted MTTR sum without dividing by the total rate. Non-exponential
     * children are cast to BlockChain and recursed into.
     */
    public double calculateMeanTimeToRepair2(){
        double tempMTTR = 0;
        
        for (int i = 0; i < blocks.size(); i++) {
            if(blocks.get(i) instanceof  BlockExponential )
            {tempMTTR+=blocks.get(i).calculateMeanTimeToRepair()*(1/blocks.get(i).calculateMeanTimeToFailure());
            sum+=(1/blocks.get(i).calculateMeanTimeToFailure());}
            else{
                tempMTTR+=((BlockChain)blocks.get(i)).calculateMeanTimeToRepair2();
            }
        }
        return tempMTTR;
    }
    
    @Override
    public abstract double calculateAvailability(double time);         
    
    /**
     * True only when every child reports edited reliability, so an empty chain yields true; the
     * maintainability check follows the same rule.
     */
    @Override
    public boolean isBlockHasReliabilityEdited(){
        for (int i = 0; i < blocks.size(); i++) {
            if(!blocks.get(i).isBlockHasReliabilityEdited())
                return false;
        }
        return true;
    }
    
    @Override
    public boolean isBlockHasMaintainabilityEdited(){
        for (int i = 0; i < blocks.size(); i++) {
            if(!blocks.get(i).isBlockHasMaintainabilityEdited())
                return false;
        }
        return true;
    }
    
    @Override
    public double computeCosts() {
        double costs = 0;
        for (int i = 0; i < blocks.size(); i++) {
            costs += blocks.get(i).computeCosts();
        }
        return costs;
    }
    
    
    @Override
    public Set<InputParameter> getEditedParameters() {
        Set<InputParameter> parameters =  new HashSet<>();
        for (int i = 0; i < blocks.size(); i++) {
            parameters.addAll(blocks.get(i).getEditedParameters());
        }
        return parameters;
    }
}
