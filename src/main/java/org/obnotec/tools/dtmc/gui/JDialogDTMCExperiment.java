package org.obnotec.tools.dtmc.gui;

import org.obnotec.tools.dtmc.experiment.ExperimentParameters;
import org.obnotec.tools.dtmc.model.DTMC;
import org.obnotec.tools.dtmc.model.MarkovMetric;
import org.obnotec.tools.dtmc.model.MarkovParameter;

/**
 * Sets up an experiment on a DTMC: the parameter to vary from a minimum to a maximum by an interval,
 * and the metric to evaluate at each point. getExperiment() is null unless OK was pressed.
 */
@SuppressWarnings("serial")
public class JDialogDTMCExperiment extends JDialogMarkovExperiment<MarkovParameter, MarkovMetric> {

    private final ExperimentParameters experimentParameters;
    private ExperimentParameters experiment;

    public JDialogDTMCExperiment(java.awt.Frame parent, boolean modal, DTMC dtmc, ExperimentParameters experimentParameters) {
        super(parent, modal, dtmc.getParameters(), dtmc.getMetricList());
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
