package org.obnotec.tools.spn.gui;

/**
 * Progress of a numerical analysis experiment (SPN, CTMC, DTMC): a bar, the messages of the run and
 * a button that closes the dialog once the run is done.
 */
@SuppressWarnings("serial")
public class JDialogTransientSimulationProgress extends JDialogExperimentProgress {

    public JDialogTransientSimulationProgress(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Analysis Progress");
    }
}
