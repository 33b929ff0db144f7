package org.obnotec.tools.spn.gui;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Text window for the messages of a simulation run; the engines keep a reference to it and place
 * their charts beside it.
 */
@SuppressWarnings("serial")
public class JDialogSimulationOutput extends JDialog {

    private final JTextArea jTextArea;

    public JDialogSimulationOutput(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Simulation Output");
        jTextArea = new JTextArea(20, 60);
        jTextArea.setEditable(false);
        jTextArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        getContentPane().add(new JScrollPane(jTextArea), BorderLayout.CENTER);
        pack();
    }

    public JTextArea getjTextArea() {
        return jTextArea;
    }
}
