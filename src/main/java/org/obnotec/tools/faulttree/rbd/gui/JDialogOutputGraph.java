package org.obnotec.tools.faulttree.rbd.gui;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Shows a chart panel of the RBD results in its own window.
 */
public class JDialogOutputGraph extends JDialog {

    public JDialogOutputGraph(java.awt.Frame parent, boolean modal, JPanel chart) {
        super(parent, modal);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        getContentPane().add(chart, BorderLayout.CENTER);
        pack();
    }
}
