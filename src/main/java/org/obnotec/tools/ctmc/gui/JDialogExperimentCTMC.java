package org.obnotec.tools.ctmc.gui;

import org.obnotec.tools.ctmc.experiment.ExperimentParameters;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.ctmc.model.MarkovMetric;
import org.obnotec.tools.ctmc.model.MarkovParameter;
import org.obnotec.tools.dtmc.gui.JDialogMarkovExperiment;

/**
 * Sets up an experiment on a CTMC: the parameter to vary from a minimum to a maximum by an interval,
 * and the metric to evaluate at each point. getExperiment() is null unless OK was pressed.
 */
@SuppressWarnings("serial")
public class JDialogExperimentCTMC extends JDialogMarkovExperiment<MarkovParameter, MarkovMetric> {

    private final ExperimentParameters experimentParameters;
    private ExperimentParameters experiment;

    public JDialogExperimentCTMC(java.awt.Frame parent, boolean modal, CTMC ctmc, ExperimentParameters experimentParameters) {
        super(parent, modal, ctmc.getParameters(), ctmc.getMetricList());
        this.experimentParameters = experimentParameters;
    }

    @Override
    protected void store(MarkovParameter parameter, MarkovMetric metric, double min, double max, double interval) {
        experimentParameters.setParameterHoldValue(parameter);
        experimentParameters.setOutputMetric(metric);
        experimentParameters.setMinValue(min);
        experimentParameters.setMaxValue(max);
        experimentParameters.setInterval(interval);
        experiment = experimentParameters;
    }

    public ExperimentParameters getExperiment() {
        return experiment;
    }
}
