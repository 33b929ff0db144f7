package org.obnotec.tools.faulttree.rbd.evaluatorrbd;

import org.obnotec.tools.spn.experiment.ExperimentResult;

/**
 * Class that represents a result of the experiment executed over rbd's model.
 * Its used to draw the graphs.
 *
 * @see EngineExperimentRBDFT
 * @see ExperimentParametersRBDFT
 */
public class ExperimentResultRBDFT  extends ExperimentResult {
    /**
     *
     * Constructor. Initialized a ExperimentResultRBDFT.
     *
     * @param delayParameterValue a double value (the value of delay variable parameter)
     * @param result a double value used in the graph
     */
    public ExperimentResultRBDFT(double delayParameterValue, double result) {
        // The delay value is the x coordinate and the result the y coordinate of one plotted
        // point.
        super(delayParameterValue, result);
    }


}
