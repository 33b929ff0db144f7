package org.obnotec.tools.rbd.evaluatorrbd;

public class BlockImportance implements Comparable<BlockImportance> {

    private String blockName;
    private double importance;
    private double nomalizedImportance;
    private double mttf;
    private double rBlockIn;
    private double rBlockOut;
    private boolean visited;

    /**
     * Methods to verify if the block has been visited
     * @return true if the block has been visited
     */
    public boolean isVisited() {
        return visited;
    }

     /**
     * Marks whether the block has been visited
     * @param visited
     */
    public void setVisited(boolean visited) {
        this.visited = visited;
    }

    /**
     * @return the blockName
     */
    public String getName() {
        return blockName;
    }

    /**
     * @param blockName the blockName to set
     */
    public void setName(String blockName) {
        this.blockName = blockName;
    }

    /**
     * @return the importance
     */
    public double getImportance() {
        return importance;
    }

    /**
     * @param importanceValue the importance to set
     */
    public void setImportance(double importanceValue) {
        this.importance = importanceValue;
    }

    public double getNormalizedImportance() {
        return nomalizedImportance;
    }

    public void setNormalizedImportance(double normalizedValueOfImportance) {
        this.nomalizedImportance = normalizedValueOfImportance;
    }

    /**
     * @return the mttf
     */
    public double getMttf() {
        return mttf;
    }

    /**
     * @param mttf the mttf to set
     */
    public void setMttf(double mttf) {
        this.mttf = mttf;
    }

    /**
     * @return the rBlockIn
     */
    public double getReliabilityBlockIn() {
        return rBlockIn;
    }

    /**
     * @param rBlockIn the rBlockIn to set
     */
    public void setReliabilityBlockIn(double rBlockIn) {
        this.rBlockIn = rBlockIn;
    }

    /**
     * @return the rBlockOut
     */
    public double getReliabilityBlockOut() {
        return rBlockOut;
    }

    /**
     * @param rBlockOut the rBlockOut to set
     */
    public void setReliabilityBlockOut(double rBlockOut) {
        this.rBlockOut = rBlockOut;
    }

    /*
     * Orders blocks by descending importance.
     */
    public int compareTo(BlockImportance blockImportance) {
        return (int) Math.signum(blockImportance.importance - this.importance);
    }

    public boolean equals(BlockImportance obj) {
        if ((obj != null) && (obj.getName().equals(getName()))) {
            return true;
        }

        return false;
    }
}
