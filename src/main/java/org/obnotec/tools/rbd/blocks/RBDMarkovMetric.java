package org.obnotec.tools.rbd.blocks;

import java.io.Serializable;

/**
 * A metric of a CTMC sub-model that gives a block's failure or repair parameter: the metric's
 * name, the analysis that solves it ("Stationary" or "Transient") and the time of a transient
 * analysis.
 */
public class RBDMarkovMetric implements Serializable {

    private String metric;
    private String analysisType;
    private Double time;

    public RBDMarkovMetric() {
    }

    public RBDMarkovMetric(String metric, String analysisType, Double time) {
        this.metric = metric;
        this.analysisType = analysisType;
        this.time = time;
    }

    public String getMetric() {
        return metric;
    }

    public void setMetric(String metric) {
        this.metric = metric;
    }

    public String getAnalysisType() {
        return analysisType;
    }

    public void setAnalysisType(String analysisType) {
        this.analysisType = analysisType;
    }

    public Double getTime() {
        return time;
    }

    public void setTime(Double time) {
        this.time = time;
    }

    /**
     * The text shown in the parameter fields: the metric's name.
     */
    @Override
    public String toString() {
        return metric;
    }
}
