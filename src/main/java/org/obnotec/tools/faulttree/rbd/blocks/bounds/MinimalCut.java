package org.obnotec.tools.faulttree.rbd.blocks.bounds;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

import org.obnotec.tools.faulttree.rbd.blocks.Block;

/**
 * This class represents a minimal cut retrieved from a RBD model
 *
 */
public class MinimalCut implements Comparable, Serializable {

    /**
     * Holds the blocks in insertion order. add keeps block names unique, but the constructor and
     * setBlocks copy lists as given.
     */
    private ArrayList<Block> blocksOnCut = new ArrayList();

    /**
     * Constructor to set a MinimalCut 
     * @param blocks 
     */
    public MinimalCut(ArrayList<Block> blocks) {
        // Copies the list as given, without the name check that add applies, so repeated names are
        // kept.
        this.blocksOnCut.addAll(blocks);
    }
    
    /**
     * Returns the number of blocks
     * @return 
     */
    public int size() {
        return this.blocksOnCut.size();
    }

    /**
     * Empty constructor
     */
    public MinimalCut() {
    }

    /**
     * Returns the list of {@link Block} on the cut
     *
     * @return {@link Block}
     */
    public ArrayList<Block> getBlocks() {
        // Returns the backing list itself, so changes made through it change this cut.
        return this.blocksOnCut;
    }

    /**
     * Adds the given blocks to the cut
     *
     * @param blocks
     */
    public void setBlocks(ArrayList<Block> blocks) {
        if (blocks != null) {
            // Appends to the blocks already held rather than replacing them.
            this.blocksOnCut.addAll(blocks);
        }
    }

    /**
     * Removes a block from the list
     *
     * @param block
     * @return
     */
    public boolean remove(Block block) {
        for (int i = 0; i < this.blocksOnCut.size(); i++) {
            // Blocks match by name, and only the first match is removed.
            if (this.blocksOnCut.get(i).getName().equals(block.getName())) {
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
        if (index < this.blocksOnCut.size()) {
            this.blocksOnCut.remove(index);
            return true;
        }
        return false;
    }

    /**
     * Adds a block to the cut blocks list
     *
     * @param block
     * @return
     */
    public boolean add(Block block) {
        // Rejects null and any block whose name is already on the cut.
        if (block != null && !contains(block)) {
            this.blocksOnCut.add(block);
            return true;
        }
        return false;
    }

    /**
     * Appends blocks to the list
     *
     * @param mc
     *
     * @return
     */
    public boolean append(MinimalCut mc) {
        if (mc != null) {
            for (Block b : mc.getBlocks()) {
                add(b);
            }
            // Returns true for any non-null cut, even if every one of its blocks was already
            // present.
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
        // An index out of range yields null instead of an exception.
        if (index >= 0 && index < this.blocksOnCut.size()) {
            return this.blocksOnCut.get(index);
        }
        return null;
    }

    /**
     * Gets a MinimalCut copy
     *
     * @return
     */
    public MinimalCut copyCut() {
        // The new cut gets its own list, but that list holds the same Block objects.
        return new MinimalCut(getBlocks());
    }

    /**
     * Checks if two cuts are equal
     *
     * @param p
     * @return
     */
    public boolean isEqual(MinimalCut p) {
        // Check if blocks are same even if its out of order

        boolean part1 = true;
        boolean part2 = true;

        // Compares by name in both directions, so order and repeated names are ignored. For
        // example, [A, B] and [B, A, A] count as equal here.
        for (Block be : this.blocksOnCut) {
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
     * Checks if all blocks of the given MinimalCut are contained in this cut
     *
     * @param p {@link MinimalCut}
     * @return
     */
    public boolean isContained(MinimalCut p) {
        // True when every block of p is on this cut. An empty p is always contained.
        for (Block be : p.getBlocks()) {
            if (!contains(be)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks if the MinimalCut contains the block b
     *
     * @param b
     * @return
     */
    public boolean contains(Block b) {

        for (Block be : getBlocks()) {
            // Matching is by name, so two different Block objects that share a name count as the
            // same block.
            if (b.getName().equals(be.getName())) {
                return true;
            }
        }
        return false;
    }
    /*
     * This method returns the product of the unreliabilities of the blocks on the cut
     */

    public Double calculateReliability(double time) {
        double reliability = 1.0;
        for (Block block : this.blocksOnCut) {
            // Multiplies unreliabilities 1 - R. Blocks at 0.9 and 0.8 give 0.1 * 0.2 = 0.02. An
            // empty cut returns 1.0.
            reliability *= (1 - block.calculateReliability(time));
        }
        return reliability;
    }

    /**
     * @return Product of the unavailabilities of the blocks on the cut
     */
    public Double calculateAvailability(double time) {
        double availability = 1.0;
        for (Block block : this.blocksOnCut) {
            // The same product over unavailabilities: availabilities 0.99 and 0.95 give 0.01 *
            // 0.05 = 0.0005.
            availability *= (1 - block.calculateAvailability(time));
        }
        return availability;
    }

    @Override
    public int compareTo(Object o) {
        // Orders cuts by size, with smaller cuts first.
        return Integer.compare(this.blocksOnCut.size(), ((MinimalCut) o).size());
    }

    @Override
    public String toString() {
        return blocksOnCut.toString();
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Derived from the same list that equals compares, so equal cuts hash alike.
        hash = 53 * hash + Objects.hashCode(this.blocksOnCut);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final MinimalCut other = (MinimalCut) obj;
        // Unlike isEqual, this compares the lists in order using Block.equals, so [A, B] and [B,
        // A] differ here.
        if (!Objects.equals(this.blocksOnCut, other.blocksOnCut)) {
            return false;
        }
        return true;
    }
    
}
