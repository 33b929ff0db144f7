package org.obnotec.tools.rbd.evaluatorrbd;

import org.obnotec.tools.spn.experiment.ExperimentResult;

/**
 * Class that represents a result of the experiment executed over rbd's model.
 * Its used to draw the graphs.
 *
 * @see EngineExperimentRBD
 * @see ExperimentParametersRBD
 */
public class ExperimentResultRBD  extends ExperimentResult {
    /**
     *
     * Constructor. Initialized a ExperimentResultRBD.
     *
     * @param delayParameterValue a double value (the value of delay variable parameter)
     * @param result a double value used in the graph
     */
    public ExperimentResultRBD(double delayParameterValue, double result) {
        // The delay value is the x coordinate and the result the y coordinate of one plotted
        // point.
        super(delayParameterValue, result);
    }


}
