package org.obnotec.tools.rbd.gui;

import java.awt.Frame;

/**
 * Evaluate > RBD Evaluation > Importance Measures: the importance dialog of the RBD View.
 */
public class JDialogComponentImportance extends JDialogImportance {

    public JDialogComponentImportance(Frame parent, boolean modal) {
        super(parent, modal);
    }
}
