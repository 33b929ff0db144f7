package org.obnotec.tools.ctmc.gui;

import java.util.ArrayList;

import org.obnotec.tools.dtmc.gui.JDialogDTMCExperimentOutput;

/**
 * Line chart of an experiment: row 0 of series holds the parameter values, row 1 the metric
 * obtained at each of them. The DTMC dialog under the name the CTMC callers use.
 */
@SuppressWarnings("serial")
public class JDialogExperimentOutput extends JDialogDTMCExperimentOutput {

    public JDialogExperimentOutput(java.awt.Frame parent, boolean modal, double[][] series,
            ArrayList<?> experimentResults, String metricName) {
        super(parent, modal, series, experimentResults, metricName);
    }
}
