package org.obnotec.tools.faulttree.rbd.blocks.bounds;

import java.util.ArrayList;

import org.obnotec.tools.faulttree.rbd.blocks.Block;

/**
 * This class represents a minimal path retrieved from a RBD model
 *
 */
public class MinimalPath implements Comparable {

    /**
     * Blocks in insertion order. add keeps names unique; the constructor and setBlocks do not
     * check.
     */
    private ArrayList<Block> blocksOnPath = new ArrayList();

    /**
     * Constructor with block list to initialize block objects
     * @param blocks 
     */
    public MinimalPath(ArrayList<Block> blocks) {
        // Copies the list as given, so repeated names are kept.
        this.blocksOnPath.addAll(blocks);
    }
    /**
     * Empty constructor
     */
    public MinimalPath() {
    }
        /**
     * Returns the list of {@link Block} on the path
     *
     * @return {@link Block}
     */
    public ArrayList<Block> getBlocks() {
        // Returns the backing list, so edits to it change this path.
        return this.blocksOnPath;
    }
    
    public int size(){
        return this.blocksOnPath.size();
    }
    
    /**
     * Sets the blocks that the path passes
     *
     * @param blocks
     */
    public void setBlocks(ArrayList<Block> blocks) {
        if (blocks != null) {
            // Appends to the blocks already held; nothing is replaced.
            this.blocksOnPath.addAll(blocks);
        }
    }
    /**
     * Removes a block from the list
     *
     * @param block
     * @return
     */
    public boolean remove(Block block) {
        for (int i = 0; i < this.blocksOnPath.size(); i++) {
            // Matches by name and removes only the first match.
            if (this.blocksOnPath.get(i).getName().equals(block.getName())) {
                return remove(i);
            }
        }
        return false;
    }
            /**
     * Removes a block from the list
     *
     * @param index
     * @return
     */
    public boolean remove(int index) {
        if (index < this.blocksOnPath.size()) {
            this.blocksOnPath.remove(index);
            return true;
        }
        return false;
    }
    /**
     * Adds a block to the path blocks list
     *
     * @param block
     * @return
     */
    public boolean add(Block block) {
        // Null blocks and blocks whose name is already on the path are rejected.
        if (block != null && !contains(block)) {
            this.blocksOnPath.add(block);
            return true;
        }
        return false;
    }

    /**
     * Appends blocks to the list
     *
     * @param mp
     *
     * @return
     */
    public boolean append(MinimalPath mp) {
        if (mp != null) {
            for (Block b : mp.getBlocks()) {
                add(b);
            }
            // True for any non-null path, whether or not a block was actually added.
            return true;
        }
        return false;
    }

    /**
     * Return block at index i
     *
     * @param index
     * @return
     */
    public Block getBlock(int index) {
        // An out-of-range index returns null.
        if (index >= 0 && index < this.blocksOnPath.size()) {
            return this.blocksOnPath.get(index);
        }
        return null;
    }

    /**
     * Gets a MinimalPath copy
     *
     * @return
     */
    public MinimalPath copyPath() {
        // The copy has a new list holding the same Block objects.
        return new MinimalPath(getBlocks());
    }
    /**
     * Checks if two paths are equal
     *
     * @param p
     * @return
     */
    public boolean isEqual(MinimalPath p) {
        // Check if blocks are same even if its out of order

        boolean part1 = true;
        boolean part2 = true;

        // Compares names in both directions, so order and repeats are ignored.
        for (Block be : this.blocksOnPath) {
            if (!p.contains(be)) {
                part1 = false;
            }
        }

        for (Block be : p.getBlocks()) {
            if (!contains(be)) {
                part2 = false;
            }
        }
        if (part1 && part2) {
            return true;
        }
        return false;
    }
    /**
     * Checks if all blocks of the given MinimalPath are contained in this path
     *
     * @param p {@link MinimalPath}
     * @return
     */
    public boolean isContained(MinimalPath p) {
        // True when the blocks of p are a subset of this path by name. An empty p gives true.
        for (Block be : p.getBlocks()) {
            if (!contains(be)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks if the MinimalPath contains the block b
     *
     * @param b
     * @return
     */
    public boolean contains(Block b) {

        for (Block be : getBlocks()) {
            if (b.getName().equals(be.getName())) {
                return true;
            }
        }
        return false;
    }
    /*
     * This method returns the sequential reliability of the blocks on the path
     */

    public Double calculateReliability(double time) {
        double reliability = 1.0;
        
        System.out.println("path\t" + this.blocksOnPath.toString());
        
        for (Block block : this.blocksOnPath) {
            // Series product: blocks at 0.9 and 0.8 give 0.72. An empty path returns 1.0.
            reliability *= block.calculateReliability(time);
        }
        return reliability;
    }
    /**
     * @return Equivalent availability
     */
    public Double calculateAvailability(double time) {
        double availability = 1.0;
        for (Block block : this.blocksOnPath) {
            availability *= block.calculateAvailability(time);
        }
        return availability;
    }

    @Override
    public int compareTo(Object o) {
        // Shorter paths sort first.
        if (((MinimalPath) o).size() > this.blocksOnPath.size()) {
            return -1;
        } else if (((MinimalPath) o).size() < this.blocksOnPath.size()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public String toString() {
        return blocksOnPath.toString();
    }
    
    
    public void removeBlocks(MinimalPath minimalPath){
        for (Block b:minimalPath.getBlocks()){
            // Unlike contains, this matches with Block.equals rather than by name. For each block
            // of the given path, only the first equal entry is removed.
            if(this.blocksOnPath.contains(b)){
                this.blocksOnPath.remove(b);
            }
        }
    }
}
