package org.obnotec.tools.rbd.evaluatorrbd.externalmodels;

import java.util.ArrayList;

/**
 * One entry of a parameters (.mpf) file: the RBD model file and the times at which its
 * availability and reliability are evaluated.
 */
public class ExternalEvaluationParameters {

    private String rbdModelFile;
    private ArrayList<Double> availabilityTimes = new ArrayList<Double>();
    private ArrayList<Double> reliabilityTimes = new ArrayList<Double>();

    public ExternalEvaluationParameters() {
    }

    public String getRbdModelFile() {
        return rbdModelFile;
    }

    public void setRbdModelFile(String rbdModelFile) {
        this.rbdModelFile = rbdModelFile;
    }

    public ArrayList<Double> getAvailabilityTimes() {
        return availabilityTimes;
    }

    public ArrayList<Double> getReliabilityTimes() {
        return reliabilityTimes;
    }
}
