/*
 * Keeps an ordered list of blocks that together form one path. Two blocks count as the same when
 * their names match, so add, contains, remove, isEqual and isContained all compare by name.
 * Reliability and availability of the path are the product of each block's own value, as for
 * blocks in series, and compareTo sorts shorter paths first.
 */
package org.obnotec.tools.rbd.blocks.bounds;

import java.util.ArrayList;

import org.obnotec.tools.rbd.blocks.Block;

/**
 * A minimal path is a set of blocks system that are needed to a system RBD to work.
 *
 */
public class MinimalPath implements Comparable{

    /**
     * getBlocks returns this list itself, so a caller that changes the returned list changes this
     * path.
     */
    private ArrayList<Block> blocksOnPath = new ArrayList<Block>();
    
    public MinimalPath(ArrayList<Block> blocks){
        // Copies the references, so later changes to the given list do not reach this path, but
        // the Block objects are shared.
        this.blocksOnPath.addAll(blocks);
    }
    
    public MinimalPath(){
        
    }
    
    public ArrayList<Block> getBlocks(){
        return this.blocksOnPath;
    }
    
    public int size(){
        return blocksOnPath.size();
    }
    
    /**
     * Appends to the blocks already held rather than replacing them; null is ignored.
     */
    public void setBlocks(ArrayList<Block> blocks){
        if(blocks != null)
            this.blocksOnPath.addAll(blocks);
    }

    public boolean remove(Block block){
        int size = blocksOnPath.size();
        for(int i = 0; i< size; i++){
            // Removes only the first block whose name matches and returns at once, so the shifted
            // indexes never matter.
            if(blocksOnPath.get(i).getName().equals(block.getName()))
                return remove(i);
        }
        return false;
    }

    /**
     * Only the upper bound is checked, so the index must not be negative.
     */
    public boolean remove(int index){
        if(index < this.blocksOnPath.size()){
            this.blocksOnPath.remove(index);
            return true;
        }
        return false;
    }

    /**
     * Returns false for null and for a name already on the path, and true when the block was
     * added.
     */
    public boolean add(Block block) {
        if (block != null){
            if (!this.contains(block))
                this.blocksOnPath.add(block);
            else
                return false;
            return true;
        }
        return false;
    }

    /**
     * Returns true for any non-null path, even when every block was a duplicate and nothing was
     * added.
     */
    public boolean append(MinimalPath mp){
        if(mp != null){
            for(Block b : mp.getBlocks())
                this.add(b);
            return true;
        }
        return false;
    }

    public Block getBlock(int index){
        if(index >= 0 && index < this.blocksOnPath.size())
            return this.blocksOnPath.get(index);
        return null;
    }  
    
    public MinimalPath copyPath() {
        return new MinimalPath(this.getBlocks());
    }

    /**
     * True when each path contains every block name of the other, whatever the order: [A,B] and
     * [B,A] give true, [A,B] and [A] give false.
     */
    public boolean isEqual(MinimalPath p){
        boolean part1 = true;
        boolean part2 = true;
        for(Block be : blocksOnPath){
            if(!p.contains(be))
                part1 = false;
        }
        for(Block be : p.getBlocks()){
            if(!this.contains(be))
                part2 = false;
        }

        if(part1 && part2)
            return true;
        else
            return false;
    }
    
    /**
     * True when every block of p is on this path, so this path contains p; an empty p gives true.
     */
    public boolean isContained(MinimalPath p) {
        for (Block be2 : p.getBlocks()) {
            if (!this.contains(be2))
                return false;
        }
        return true;
    }

    public boolean contains(Block b){       
        for(Block be : this.getBlocks()){
            if(b.getName().equals(be.getName()))
                return true;
        }
        return false;
    }

    /**
     * Multiplies block reliabilities starting from 1, so 0.9 and 0.8 give 0.72 and an empty path
     * gives 1; each call also prints the path to standard output.
     */
    public Double calculateReliability(double time){
        double reliability = 1;
        System.out.println("path\t" + blocksOnPath.toString());
        for(Block block : blocksOnPath){
            reliability *= block.calculateReliability(time);
        }    
        return reliability;        
    }
    
    public Double calculateAvailability(double time){
        double availability = 1;
        for(Block block : blocksOnPath){
            availability *= block.calculateAvailability(time);
        }    
        return availability;        
    }
    
    /**
     * Orders by ascending size; paths of equal size compare as 0.
     */
    @Override
    public int compareTo(Object o) {
        if (((MinimalPath) o).size() > blocksOnPath.size())
            return -1;
        else if (((MinimalPath) o).size() < blocksOnPath.size())
            return 1;
        else
            return 0;
    }
    
    @Override
    public String toString(){
        return this.blocksOnPath.toString();
    }

    /**
     * Unlike the name-based methods, this uses the list's contains and remove, which match blocks
     * by Block.equals.
     */
    public void removeBlocks(MinimalPath minimalPath) {
        for(Block b : minimalPath.getBlocks()){
            if(blocksOnPath.contains(b))
                blocksOnPath.remove(b);
        }
    }
}
