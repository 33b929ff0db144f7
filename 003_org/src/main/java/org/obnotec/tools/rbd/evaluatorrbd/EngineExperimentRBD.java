/*
 * Sweeps one named label across a range of values and evaluates the model held by GraphViewRBD.app
 * once per value. At each step the label is set, the metric chosen by the evaluation type is
 * computed, and the pair (label value, result) is appended. After the sweep the label gets back
 * the value it had before the experiment.
 */
package org.obnotec.tools.rbd.evaluatorrbd;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import org.obnotec.tools.rbd.graphrbd.GraphViewRBD;
import org.obnotec.tools.rbd.gui.JDEditBlocks;

public class EngineExperimentRBD {
    public static int getNumberPoints(ExperimentParametersRBD experimentParametersRBD) {

        double finalValue = experimentParametersRBD.getMaxValue();
        double initialValue = experimentParametersRBD.getMinValue();
        double interval = experimentParametersRBD.getInterVal();

        // BigDecimal.valueOf uses each double's decimal form, so 0.3 / 0.1 gives exactly 3 rather
        // than the 2.999… of double division. The quotient is then truncated: max 10, min 0,
        // interval 3 gives 3.33, which becomes 3. An interval of 0 throws ArithmeticException.
        int numberPoints = BigDecimal.valueOf(finalValue).subtract(BigDecimal.valueOf(initialValue))
                .divide(BigDecimal.valueOf(interval), 0, RoundingMode.DOWN).intValue();
        return numberPoints;
    }

    public static ArrayList<ExperimentResultRBD> executeExperimentRBD(ExperimentParametersRBD experimentParametersRBD) {

        ArrayList<ExperimentResultRBD> results = new ArrayList<ExperimentResultRBD>();

        // The label is looked up by name, and its current value is saved so it can be put back at
        // the end.
        RBDLabel rBDLabel = JDEditBlocks.getLabel(experimentParametersRBD.getNameDelayRBD());
        double initialValueLabel = rBDLabel.getValue();

        double initialValue = experimentParametersRBD.getMinValue();

        double interval = experimentParametersRBD.getInterVal();
        // The loop runs numberPoints + 1 times so the minimum is included. With min 0, max 10 and
        // interval 3 the values are 0, 3, 6 and 9, so 10 is never reached.
        for (int i = 0; i < getNumberPoints(experimentParametersRBD)+1; i++) {
                // Each value is computed from the index rather than accumulated, so rounding error
                // does not build up over the steps.
                double delayParameterValue = initialValue+i*interval;
                // Changing the shared label changes every block that reads it, so the evaluation
                // below sees the new value.
                rBDLabel.setValue(delayParameterValue);

                double resultTemp = 0;
                EvaluationType evaluationType = experimentParametersRBD.getEvaluationType();

                switch (evaluationType) {
                    case INSTANTANEOUS_AVAILABILITY_EVAL: {
                        resultTemp = GraphViewRBD.app.getRBDModel().getModel().calculateAvailability(experimentParametersRBD.getEvaluationTime());
                        break;
                    }
                    case STEADY_STATE_AVAILABILITY_EVAL: {
                        // Steady-state availability is taken as the availability at time
                        // Long.MAX_VALUE.
                        resultTemp = GraphViewRBD.app.getRBDModel().getModel().calculateAvailability(Long.MAX_VALUE);
                        break;
                    }
                    case RELIABILITY_EVAL: {
                        resultTemp = GraphViewRBD.app.getRBDModel().getModel().calculateReliability(experimentParametersRBD.getEvaluationTime());
                        break;
                    }
                    case UNRELIABILITY_EVAL: {
                        resultTemp = GraphViewRBD.app.getRBDModel().getModel().calculateReliability(experimentParametersRBD.getEvaluationTime());
                        // Unreliability is the complement of reliability at the same time.
                        resultTemp = 1-resultTemp;
                        break;
                    }
                    case MTTF_EVAL: {
                        resultTemp = GraphViewRBD.app.getRBDModel().getModel().calculateMeanTimeToFailure();
                        break;
                    }
                    case MTTR_EVAL: {
                        resultTemp = GraphViewRBD.app.getRBDModel().getModel().calculateMeanTimeToRepair();
                        break;
                    }
                }

                results.add(new ExperimentResultRBD(delayParameterValue, resultTemp));


            }

        // Restores the label so later evaluations are not left with the last swept value.
        rBDLabel.setValue(initialValueLabel);


        return results;
    }
}
