package org.obnotec.tools.rbd.sdp;

/**
 * A block's name with its value (availability or reliability) used when the disjoint products
 * are summed.
 */
public class BasicBlock {

    private String name;
    private double metric;

    public BasicBlock() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getMetric() {
        return metric;
    }

    public void setMetric(double metric) {
        this.metric = metric;
    }

    /**
     * Blocks are the same block when their names are, so a repeated component is added once.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof BasicBlock && java.util.Objects.equals(name, ((BasicBlock) obj).name);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(name);
    }
}
