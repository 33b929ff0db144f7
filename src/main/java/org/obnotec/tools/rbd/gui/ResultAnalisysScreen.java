/*
 * Displays text in a read-only monospaced area inside a scroll pane, with an OK button that
 * disposes the dialog. addText appends exactly the given string with no separator, so callers
 * supply their own line breaks.
 */
package org.obnotec.tools.rbd.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows the text of an RBD analysis; addText appends more lines.
 */
public class ResultAnalisysScreen extends JDialog {

    private final JTextArea jTextArea = new JTextArea(20, 60);

    public ResultAnalisysScreen(java.awt.Frame parent, boolean modal, String text) {
        super(parent, modal);
        setTitle("Results");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        jTextArea.setEditable(false);
        // A fixed-width font keeps column-aligned result text lined up.
        jTextArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        jTextArea.setText(text);
        getContentPane().add(new JScrollPane(jTextArea), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> dispose());
        buttons.add(ok);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // The packed size follows the 20-row by 60-column text area.
        pack();
    }

    public void addText(String text) {
        jTextArea.append(text);
    }
}
