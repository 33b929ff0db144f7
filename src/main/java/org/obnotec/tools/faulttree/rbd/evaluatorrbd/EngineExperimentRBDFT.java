package org.obnotec.tools.faulttree.rbd.evaluatorrbd;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import org.obnotec.tools.faulttree.rbd.graphrbd.GraphViewRBDFT;
import org.obnotec.tools.faulttree.rbd.gui.JDialogBlockParametersFT;

/**
 * Engine to execute the experiments over RBDs.
 * 
 * See documentation for ExperimentParametersRBDFT and ExperimentResultRBDFT too.
 */
public class EngineExperimentRBDFT {


    /**
     * @return the number of points that the graph have in the sense of interval
     */
    public static int getNumberPoints(ExperimentParametersRBDFT experimentParametersRBD) {

        // The count is negative when maximum is more than one interval below minimum, and then the
        // experiment evaluates no point.
        double finalValue   = experimentParametersRBD.getMaxValue();

        double initialValue = experimentParametersRBD.getMinValue();

        double interval     = experimentParametersRBD.getInterval();

        // The division truncates toward zero, so a partial last step is dropped. For example, min
        // 0, max 1 and interval 0.3 give 3.33, truncated to 3, and the caller then evaluates 4
        // points: 0, 0.3, 0.6 and 0.9. The interval must be non-zero.
        int numberPoints     = BigDecimal.valueOf(finalValue).subtract(BigDecimal.valueOf(initialValue))
                .divide(BigDecimal.valueOf(interval), 0, RoundingMode.DOWN).intValue();

        return numberPoints;
    }

    /**
     *
     * Executes the defined experiment over the rbd's model and returns the results
     * used to draw a graph.
     *
     * @param experimentParametersRBD a ExperimentParametersRBDFT for the graph
     * @return the list of results, one for each value of the delay parameter
     *
     * @see ExperimentParametersRBDFT
     * @see ExperimentResultRBDFT
     */
    public static ArrayList<ExperimentResultRBDFT>  executeExperimentRBD(ExperimentParametersRBDFT experimentParametersRBD) {

        // Results keep sweep order, one per point, and are ascending by delay value when the
        // interval is positive.
        ArrayList<ExperimentResultRBDFT> results = new ArrayList<ExperimentResultRBDFT>();
        //get the delay parameter specified in ExperimentParametersRBD
        FTLabel ftLabel = JDialogBlockParametersFT.getLabel(experimentParametersRBD.getNameDelayRBD());
        //get the value of delay parameter specified in ExperimentParametersRBD
        double initialValueLabel = ftLabel.getValue();


        // Each point is computed as minimum plus i intervals rather than by repeated addition, so
        // rounding error does not build up across the sweep.
        double initialValue = experimentParametersRBD.getMinValue();

        double interval     = experimentParametersRBD.getInterval();

        //Beginning the simulation
        for (int i = 0; i < getNumberPoints(experimentParametersRBD) + 1; i++) {

            //Defying the value of delay parameter to be used in this simulation
            double delayParameterValue = initialValue + i*interval;
            // This changes the shared label itself, so every evaluation below runs with this
            // point's value until the original value is put back after the loop.
            ftLabel.setValue(delayParameterValue);

            // Stays 0 when the evaluation type matches no case below.
            double resultTemp = 0;

            //execute the type of Evaluation choices by the user (ExperimentParametersRBD)
            EvaluationType evaluationType = experimentParametersRBD.getEvaluationType();

            // A null evaluation type throws NullPointerException here.
            switch(evaluationType) {
                case INSTANTANEOUS_AVAILABILITY_EVAL: {
                    resultTemp = GraphViewRBDFT.app.getRBDModel().getModel().calculateAvailability(experimentParametersRBD.getEvaluationTime());
                    break;
                }
                // MTTF and MTTR ignore the evaluation time.
                case MTTF_EVAL: {
                    resultTemp = GraphViewRBDFT.app.getRBDModel().getModel().calculateMeanTimeToFailure();
                                       break;
                }
                case MTTR_EVAL: {
                    resultTemp = GraphViewRBDFT.app.getRBDModel().getModel().calculateMeanTimeToRepair();

                    break;
                }
                case RELIABILITY_EVAL: {
                    resultTemp = GraphViewRBDFT.app.getRBDModel().getModel().calculateReliability(experimentParametersRBD.getEvaluationTime());

                    break;
                }
                case STEADY_STATE_AVAILABILITY_EVAL: {
                    // Steady-state availability is taken as the availability at the largest long
                    // time, so the evaluation time is not used.
                    resultTemp = GraphViewRBDFT.app.getRBDModel().getModel().calculateAvailability(Long.MAX_VALUE);
                    break;
                }
                case UNRELIABILITY_EVAL: {
                    resultTemp = GraphViewRBDFT.app.getRBDModel().getModel().calculateReliability(experimentParametersRBD.getEvaluationTime());
                    // Unreliability is the complement of reliability: a reliability of 0.92 gives
                    // 0.08.
                    resultTemp = 1 - resultTemp;
                    break;
                }
                default: break;
            }
            System.out.println("--->" + delayParameterValue + ", " + resultTemp);
            //add the result to result list
            results.add(new ExperimentResultRBDFT(delayParameterValue, resultTemp));
        }
        //reassign a value to the delay parameter
        ftLabel.setValue(initialValueLabel);
        //return the results to draw graph
        return results;
    }
}
