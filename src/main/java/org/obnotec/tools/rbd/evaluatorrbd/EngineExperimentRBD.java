/*
 * Runs a parameter sweep. The label named in the experiment parameters is set to each value from
 * the minimum to the maximum in fixed steps, and for each value the chosen measure of the model
 * held by GraphViewRBD.app is evaluated. The label is then put back to its starting value. Each
 * result pairs the parameter value with the measure.
 */
package org.obnotec.tools.rbd.evaluatorrbd;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import org.obnotec.tools.rbd.graphrbd.GraphEdRBD;
import org.obnotec.tools.rbd.graphrbd.GraphViewRBD;

/**
 * Reliability: Engine Experiment RBD
 *
 */
public class EngineExperimentRBD {

    public static int getNumberPoints(final ExperimentParametersRBD experimentParametersRBD) {
        // Counts whole steps from min to max using BigDecimal built from each double's decimal
        // form. With min 0, max 0.3 and interval 0.1 this gives 3, rather than the 2 that double
        // division would floor to. A zero interval makes divide throw ArithmeticException.
        return BigDecimal.valueOf(experimentParametersRBD.getMaxValue()).subtract(BigDecimal.valueOf(experimentParametersRBD.getMinValue()))
                .divide(BigDecimal.valueOf(experimentParametersRBD.getInterval()), 0, RoundingMode.DOWN).intValue();
    }

    public static ArrayList<ExperimentResultRBD> executeExperimentRBD(ExperimentParametersRBD experimentParametersRBD) {

        ArrayList<ExperimentResultRBD> results = new ArrayList<ExperimentResultRBD>();
        GraphEdRBD graphEd = GraphViewRBD.graphEd;
        RBDLabel rbdLabel = GraphEdRBD.getLabel(experimentParametersRBD.getNameDelayRBD());

        double initialValueLabel = rbdLabel.getValue();

        // The extra iteration includes the maximum, so the example above gives four points.
        for (int i = 0; i < getNumberPoints(experimentParametersRBD) + 1; i++) {

            double delayParameterValue = experimentParametersRBD.getMinValue() + (i * experimentParametersRBD.getInterval());
            rbdLabel.setValue(delayParameterValue);
            double resultTemp = 0;
            switch (experimentParametersRBD.getEvaluationType()) {
                case INSTANTANEOUS_AVAILABILITY_EVAL:
                    resultTemp = GraphViewRBD.app.getRBDModel().getModel()
                            .calculateAvailability(experimentParametersRBD.getEvaluationTime());
                    break;
                case MTTF_EVAL:
                    resultTemp = GraphViewRBD.app.getRBDModel().getModel().calculateMeanTimeToFailure();
                    break;
                case MTTR_EVAL:
                    resultTemp = GraphViewRBD.app.getRBDModel().getModel().calculateMeanTimeToRepair();
                    break;
                case RELIABILITY_EVAL:
                    resultTemp = GraphViewRBD.app.getRBDModel().getModel()
                            .calculateReliability(experimentParametersRBD.getEvaluationTime());
                    break;
                case STEADY_STATE_AVAILABILITY_EVAL:
                    // Steady state is taken as the availability at time Long.MAX_VALUE.
                    resultTemp = GraphViewRBD.app.getRBDModel().getModel().calculateAvailability(Long.MAX_VALUE);
                    break;
                case UNRELIABILITY_EVAL:
                    resultTemp = GraphViewRBD.app.getRBDModel().getModel()
                            .calculateReliability(experimentParametersRBD.getEvaluationTime());
                    resultTemp = 1 - resultTemp;
                    break;
                // Any other evaluation type records 0.
                default:
                    break;
            }
            
            results.add(new ExperimentResultRBD(delayParameterValue, resultTemp));
        }
        
        // Restores the label, so the sweep leaves the model's parameter as it found it.
        rbdLabel.setValue(initialValueLabel);
        return results;
    }

}
