package org.obnotec.tools.ctmc.gui.graphview;

import org.obnotec.tools.spn.gui.graphview.JGraphEllipseView;

/**
 * Ellipse view of a Markov state; CellViewFactoryCTMC creates it empty and then sets its cell.
 */
public class JGraphEllipseViewMarkov extends JGraphEllipseView {

    public JGraphEllipseViewMarkov() {
        super(null);
    }
}
