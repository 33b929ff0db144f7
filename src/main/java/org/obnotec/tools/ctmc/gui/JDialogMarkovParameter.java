package org.obnotec.tools.ctmc.gui;

import org.obnotec.tools.ctmc.model.MarkovParameter;
import org.obnotec.tools.dtmc.gui.JDialogDTMCMarkovParameter;

/**
 * Edits a CTMC parameter's name, value and description: the DTMC parameter dialog, since a CTMC
 * parameter is the DTMC parameter class.
 */
@SuppressWarnings("serial")
public class JDialogMarkovParameter extends JDialogDTMCMarkovParameter {

    public JDialogMarkovParameter(java.awt.Frame parent, boolean modal, MarkovParameter parameter) {
        super(parent, modal, parameter);
    }
}
