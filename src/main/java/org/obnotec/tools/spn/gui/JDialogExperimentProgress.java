package org.obnotec.tools.spn.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.obnotec.tools.JDialogBase;

/**
 * Progress of a simulation or experiment: a bar, the engine's messages and a button that closes
 * the dialog; ExperimentEngine enables the button when the run is done.
 */
@SuppressWarnings("serial")
public class JDialogExperimentProgress extends JDialogBase {

    private final JPanel jPanel;
    private final JProgressBar jProgressBar;
    private final JTextArea jTextAreaOutputTask;
    private final JButton jButton;

    public JDialogExperimentProgress(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Simulation Progress");
        jProgressBar = new JProgressBar();
        jTextAreaOutputTask = new JTextArea(16, 60);
        jTextAreaOutputTask.setEditable(false);
        jTextAreaOutputTask.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        jButton = new JButton("OK");
        jButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });
        jPanel = new JPanel(new BorderLayout(6, 6));
        jPanel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        jPanel.add(jProgressBar, BorderLayout.NORTH);
        jPanel.add(new JScrollPane(jTextAreaOutputTask), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(jButton);
        jPanel.add(buttons, BorderLayout.SOUTH);
        getContentPane().add(jPanel);
        pack();
    }

    public JPanel getjPanel() {
        return jPanel;
    }

    public JProgressBar getjProgressBar() {
        return jProgressBar;
    }

    public JTextArea getjTextAreaOutputTask() {
        return jTextAreaOutputTask;
    }

    public JButton getjButton() {
        return jButton;
    }
}
