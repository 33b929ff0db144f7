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
}
