/*
 * Shows the arc's current weight in a text field and, on OK or Enter, parses the text as a double
 * and stores it on the arc. If the text doesn't parse, a message appears, the arc keeps its weight
 * and the dialog stays open so the user can correct the value.
 */
package org.obnotec.tools.efm.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.obnotec.tools.efm.entities.EfmArc;

/**
 * Edits the weight of an EFM arc: the share of the energy that flows through it.
 */
public class JDialogEfmArcProperties extends JDialog {

    private EfmArc efmArc;
    private JTextField jTextFieldWeight;

    public JDialogEfmArcProperties(Frame parent, boolean modal, EfmArc efmArc) {
        super(parent, modal);
        this.efmArc = efmArc;
        initComponents();
        // Filled after initComponents, which creates the field; concatenating with "" turns a
        // weight of 0.5 into the text "0.5".
        jTextFieldWeight.setText(efmArc.getWeight() + "");
    }

    private void initComponents() {
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Arc Properties");
        JPanel jPanelFields = new JPanel(new FlowLayout(FlowLayout.LEFT));
        jPanelFields.setBorder(javax.swing.BorderFactory.createTitledBorder("Arc"));
        jPanelFields.add(new JLabel("Weight:"));
        jTextFieldWeight = new JTextField(10);
        jPanelFields.add(jTextFieldWeight);

        JButton jButtonOK = new JButton("OK");
        jButtonOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonOKActionPerformed(evt);
            }
        });
        JButton jButtonCancel = new JButton("Cancel");
        jButtonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        JPanel jPanelButtons = new JPanel();
        jPanelButtons.add(jButtonOK);
        jPanelButtons.add(jButtonCancel);
        // Pressing Enter triggers OK.
        getRootPane().setDefaultButton(jButtonOK);

        getContentPane().add(jPanelFields, BorderLayout.CENTER);
        getContentPane().add(jPanelButtons, BorderLayout.SOUTH);
        pack();
    }

    private void jButtonOKActionPerformed(ActionEvent evt) {
        try {
            // Surrounding spaces are trimmed first, so " 0.25 " stores 0.25; no range is checked
            // here, and parseDouble also accepts forms such as "1e-2" or "NaN".
            efmArc.setWeight(Double.parseDouble(jTextFieldWeight.getText().trim()));
            // Reached only after a successful store, so bad input keeps the dialog open.
            dispose();
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this, "Incorret Number format.");
        }
    }
}
